package testutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quaderel.service.MonitorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ParentServer;

/** Test helper: a signed-in device whose MonitorService was started as its callers start it. */
public class MonitorRunning {
	public static ParentServer.Device device;

	public static MonitorService start() throws Exception {
		device = StandIn.signedInDevice();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorService.class).setAction("start");
		MonitorService service = Robolectric.buildService(MonitorService.class, intent).create().startCommand(0, 1).get();
		// the start's report runs first on the scheduler's thread; later tasks queue behind it
		if (!StandIn.waitFor(() -> !device.reports.isEmpty()))
			throw new AssertionError("no report from the service's start");
		return service;
	}

	/** the actions of the broadcasts sent to the browser from now on */
	public static List<String> browserBroadcasts(String... actions) {
		final List<String> got = new CopyOnWriteArrayList<String>();
		IntentFilter filter = new IntentFilter();
		for (String a : actions)
			filter.addAction(a);
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				got.add(intent.getAction());
			}
		}, filter);
		return got;
	}
}
