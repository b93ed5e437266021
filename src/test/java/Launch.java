import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.ParentServer;

/**
 * The start command (README): starts the server stand-in and launches the app as Android does,
 * the Application first, then the launcher activity, following each activity it starts. It
 * prints which activity shows and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		ParentServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int step = 1; intent != null && step <= 5; step++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			File png = new File(dir, step + "-" + cls.getSimpleName() + ".png");
			save(activity.getWindow().getDecorView(), png);
			System.out.println("[launch] showing " + cls.getName() + " -> " + png);
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			intent = Shadows.shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("[launch] waiting for the user on the last screen");
	}

	private static void save(View view, File file) throws Exception {
		int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
