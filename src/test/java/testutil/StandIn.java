package testutil;

import android.content.Context;

import com.cydador.common.CydaDor;
import com.cydador.common.Md5Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.ParentServer;

/** Test helper: the server stand-in with one parent account and this device bound to it. */
public class StandIn {
	public static ParentServer.Account account;
	public static ParentServer.Device device;

	public static ParentServer.Device signedInDevice() throws Exception {
		ParentServer.start();
		ParentServer.reset();
		account = ParentServer.addAccount("13800000000", Md5Utils.encode("secret1"));
		device = ParentServer.addDevice(account, "dev1", "kid");
		Context context = RuntimeEnvironment.getApplication();
		CydaDor.init(context);
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("AccountKey", account.key).putString("TerminalKey", device.key)
				.putString("phone_number", account.phone).putString("passwd", account.pass).commit();
		return device;
	}

	/** lets the background work that was started finish */
	public static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	/** runs the main looper until the condition holds or 10 s pass */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (condition.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
