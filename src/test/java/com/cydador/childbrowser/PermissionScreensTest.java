package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
	@Test
	public void listShowsThePhonesPermissionAppsAndOpensTheGuide() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo manager = new PackageInfo();
		manager.packageName = "com.coloros.safecenter";
		manager.applicationInfo = new ApplicationInfo();
		manager.applicationInfo.packageName = manager.packageName;
		manager.applicationInfo.name = "手机管家";
		Shadows.shadowOf(context.getPackageManager()).installPackage(manager);

		PermissionListActivity list = Robolectric.buildActivity(PermissionListActivity.class).setup().get();
		ListView view = (ListView) list.findViewById(R.id.lv_permission_list);
		assertTrue(StandIn.waitFor(() -> view.getAdapter() != null));
		assertEquals(2, view.getAdapter().getCount());
		TextView name = (TextView) view.getAdapter().getView(1, null, view).findViewById(R.id.tv_permission_item_name);
		assertEquals("com.coloros.safecenter", ((AppInfo) view.getAdapter().getItem(1)).getPackageName());
		assertTrue(name.getText().length() > 0);

		view.performItemClick(null, 1, 1);
		Intent guide = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
		PermissionGuideActivity guideActivity = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
		assertEquals(name.getText().toString(),
				((TextView) guideActivity.findViewById(R.id.tv_permission_guide_name)).getText().toString());
	}
}
