package testutil;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.quaderel.control.TimeControler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Test helper: the lock screen as the child sees it. */
public class LockScreen {
	public static boolean locked() {
		return (TimeControler.GetRunFlag() & 2) != 0;
	}

	/** a view of the windows the app added (lock overlay and its popup) */
	public static View find(int id) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			View v = root.findViewById(id);
			if (v != null)
				return v;
		}
		return null;
	}
}
