/*
 * Opens with a serialized AppInfo passed as the "appInfo" extra and shows that app's name. Tapping
 * the open link launches the app by its package name and closes this screen. If the extra is
 * missing, the name stays blank and the link does nothing.
 */
package com.cydador.childbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.bean.AppInfo;

public class PermissionGuideActivity extends Activity {
	private TextView	tvOpen;
	private AppInfo		mAppInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_guide);
		Intent intent = getIntent();
		mAppInfo = (AppInfo) intent.getSerializableExtra("appInfo");
		initViews();
	}

	public void initViews() {
		TextView tvName = (TextView) findViewById(R.id.tv_permission_guide_name);
		if (mAppInfo != null) {
			tvName.setText(mAppInfo.getName());
		}
		tvOpen = (TextView) findViewById(R.id.tv_permission_guide_open);
		tvOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAppInfo != null) {

					// Any exception from looking up or starting the launch intent is only logged.
					// finish() is then skipped, so the screen stays open.
					try {
						Intent intent = getPackageManager().getLaunchIntentForPackage(mAppInfo.getPackageName());
						startActivity(intent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		findViewById(R.id.iv_permission_guide_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
