/*
 * Guide screen that pages through four full-size images in a ViewPager. Each page is a
 * RelativeLayout wrapping an ImageView, tagged with its index and set to listen for clicks. Only a
 * click on the last page calls goHome, which calls Welcome.WriteNavFlag and opens AccountActivity
 * through CommonActivity.StartActivity. The page-change callbacks are empty.
 */
package com.cydador.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.share2.CommonActivity;
import com.quarador.share2.ViewPagerAdapter;
import com.cydador.R;
import com.cydador.login.AccountActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航，显示导航界面并能够跳转到指定Activity
 */
public class GuideNav extends CommonActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;

	static int[] idImage = { 
		R.drawable.nav_01, R.drawable.nav_02,
			R.drawable.nav_03, R.drawable.nav_04 };
	
	/**
	 * The page count follows the array, so adding a drawable adds a page and moves the exit page
	 * to the new last index.
	 */
	static int iViewCount = idImage.length;

	/**
	 * 初始化
	 * */
	public GuideNav() {
		// layoutID is assigned in the constructor, before onCreate runs.
		layoutID = R.layout.guide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initNavViews();

	}
	
	private void initNavViews() {
		views = new ArrayList<View>();

		for (int i = 0; i < iViewCount; i++) {
			RelativeLayout layout = new RelativeLayout(this);

			ImageView view = new ImageView(this);
			view.setBackgroundResource(idImage[i]);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(view, lp);
			views.add(layout);

			layout.setOnClickListener(this);
			// Stored as a boxed Integer; onClick reads it back to tell which page was tapped.
			layout.setTag(i);
		}
		vpAdapter = new ViewPagerAdapter(views, this);
		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Description: 当点击最后一张导航页后，跳转首页
	 */
	@Override
	public void onClick(View v) {
		Integer iPageTag = (Integer) v.getTag();
		// Comparing an Integer with an int unboxes it and compares values; with four images, only
		// the page tagged 3 leads on.
		if (iPageTag == (iViewCount - 1))
			goHome();
	}


	/**
	 * Description: 跳转Activity
	 */
	public void goHome() {
		Welcome.WriteNavFlag();
		StartActivity(AccountActivity.class, true);		//跳转到指定Activity
	}

}
