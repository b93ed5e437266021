package com.cydador.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydador.R;
import com.cydador.main.DevicePolicyActivity;
import com.xbrowser.CommonFragment;

/** 注册成功后的说明页，点击后像登录成功一样继续(DevicePolicyActivity) */
public class UserGuideFragment extends CommonFragment implements View.OnClickListener {
	public UserGuideFragment() {
		layoutID = R.layout.login_newuser;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), DevicePolicyActivity.class));
		getActivity().finish();
	}
}
