package com.cydador.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cydador.bean.TimeUsed4App;
import com.quaderel.service.TaskEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import standin.ParentServer;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppBlacklistAndIconTest {
	@Test
	public void serverBlacklistReplacesTheTable() throws Exception {
		StandIn.signedInDevice();
		Context context = RuntimeEnvironment.getApplication();
		ParentServer.appBlacklists.get(1).add("com.game.one");
		ParentServer.appBlacklists.get(2).add("com.game.two");
		Blacklist.getAppBlackListFromNetwork(context);
		List<TimeUsed4App> list = Blacklist.getAppBlackList(context);
		assertEquals(2, list.size());

		ParentServer.appBlacklists.get(1).clear();
		Blacklist.getAppBlackListFromNetwork(context);
		list = Blacklist.getAppBlackList(context);
		assertEquals(1, list.size());
		assertEquals("com.game.two", list.get(0).packageName);
		assertEquals(2, list.get(0).op);
	}

	@Test
	public void iconUploadTaskReachesServer() throws Exception {
		StandIn.signedInDevice();
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.game.one";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(game);
		Shadows.shadowOf(context.getPackageManager()).setApplicationIcon("com.game.one", new ColorDrawable(Color.RED));
		new TaskEntity(context, new JSONObject().put("tasktype", "uploadappicon").put("taskinfo", "com.game.one")).run();
		assertEquals(1, ParentServer.uploads.size());
		ParentServer.Upload upload = ParentServer.uploads.get(0);
		assertTrue(upload.query, upload.query.contains("packageName=com.game.one"));
		assertTrue(new String(upload.body, "ISO-8859-1").contains("filename=\"com.game.one.png\""));
	}
}
