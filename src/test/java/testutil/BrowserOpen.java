package testutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydador.childbrowser.BrowserActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the browser opened on a signed-in device, as DevicePolicyActivity opens it. */
public class BrowserOpen {
	public static BrowserActivity open(String url, boolean firstRun) throws Exception {
		String activityUrl = standin.ParentServer.activityUrl;
		StandIn.signedInDevice();
		standin.ParentServer.activityUrl = activityUrl;
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("showkids", firstRun)
				.putString("deviceChildName", "小明").commit();
		Intent intent = new Intent(context, BrowserActivity.class);
		if (url != null)
			intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
		ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
		StandIn.settle();
		return controller.get();
	}
}
