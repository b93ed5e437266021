/*
 * Lists the installed apps that PermissionAppUtils selects. The scan runs on a background thread,
 * and the result goes back to the UI thread through a Handler. Tapping a row opens
 * PermissionGuideActivity for that app.
 */
package com.cydador.childbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cydador.R;
import com.cydador.bean.AppInfo;
import com.cydador.childbrowser.adapter.PermissionAdapter;
import com.cydador.childbrowser.utils.PermissionAppUtils;

import java.util.List;

public class PermissionListActivity extends Activity {
	private ListView		lvPermissions;
	private List<AppInfo>	mAppInfos;
	/**
	 * Created during instance setup on the main thread, so posted runnables run on the UI thread.
	 */
	private Handler			mHandler	= new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_list);
		initViews();
		showAppInfos();
	}

	private void initViews() {
		lvPermissions = (ListView) findViewById(R.id.lv_permission_list);
		lvPermissions.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 matches no entry. Row n maps to mAppInfos index n - 1, so row 3 opens
				// the app at index 2.
				if (position != 0) {
					Intent intent = new Intent(PermissionListActivity.this, PermissionGuideActivity.class);
					AppInfo appInfo = mAppInfos.get(position - 1);
					// The icon is nulled on the list entry itself before the entry is serialized
					// into the extra. The guide screen therefore receives it without an icon.
					appInfo.setIcon(null);
					intent.putExtra("appInfo", appInfo);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.iv_permission_list_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showAppInfos() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The package scan and filtering run off the main thread. mAppInfos is assigned
				// here and later read by the click handler.
				mAppInfos = PermissionAppUtils.getMobilePermissionApps(PermissionListActivity.this,
						getPackageManager().getInstalledPackages(0));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The adapter is attached on the UI thread once the list is ready.
						lvPermissions.setAdapter(new PermissionAdapter(PermissionListActivity.this, mAppInfos));
					}
				});
			}
		}).start();
	}
}
