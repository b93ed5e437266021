package com.xbrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 基础Fragment: 子类在构造时设置layoutID，onCreateView加载它 */
public class CommonFragment extends Fragment {
	public int layoutID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layoutID, container, false);
	}
}
