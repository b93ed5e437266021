package com.cydador.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cydador.R;
import com.quarador.share.KUtil;

/** 账号: 登录、注册、重置密码，各页面在 account_fragment 中切换 */
public class AccountActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KUtil.Init(this);
		setContentView(R.layout.layout_account_activity);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.account_fragment, new LoginFragment()).commit();
	}
}
