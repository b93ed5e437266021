/*
 * Turns a list of views into ViewPager pages, each wrapped in a clickable full-size layout tagged
 * with its index, and can auto-advance them in an endless loop. For looping, BuildImageListByFile
 * pads the list with a copy of the last image in front and of the first at the end, and
 * CreateViewPagers starts on page 1. onPageSelected then jumps silently from either padding page
 * to its real counterpart, while mHandler re-posts itself every delayMillis to move one page
 * forward.
 */
package com.quarador.share2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.share0.KUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerEx implements View.OnClickListener,ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;   	
	CommonActivity ownerActivity;
	int delayMillis = 3000;//默认3秒
	int iViewCount;
	public boolean blLoop;
	
	public ViewPagerEx(CommonActivity ownerActivity) {
	    this.ownerActivity = ownerActivity;
	    blLoop = true;
	}
	
	
	List<View> BuildImageList(int[] idImage){
	    List<View> views = new ArrayList<View>(); 	
    	// Counts into a local variable; the field iViewCount is set only by CreateViewPagers, and
    	// no loop padding is added here.
    	int iViewCount = idImage.length;
    	for (int i = 0; i < iViewCount; i++){
    		ImageView img = new ImageView(ownerActivity);
    		img.setBackgroundResource(idImage[i]);
    		views.add(img);
    	}           	
        return views;
	}
	
	ImageView CreateImageView(String name, int loac){
		ImageView img = new ImageView(ownerActivity);
		Bitmap bm=null;
		// A loac of 0 loads from a local path and 1 over HTTP; any other value, or a failed load,
		// returns null.
		if(loac==0){
			bm = KImage.getLoacalBitmap(name);
		}
		else if(loac==1){
			bm = KImage.getHttpBitmap(name);
		}
		if(bm!=null){
			img.setImageBitmap(bm);		
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			return img;
		}
		return null;
	}
	
	List<View> BuildImageListByFile(List<String> images, int loac){
	    List<View> views = new ArrayList<View>(); 	
    	int iViewCount = images.size();
    	// Adds the padding pages to the caller's own list and needs at least one entry. For
    	// example, [A, B, C] becomes [C, A, B, C, A], because get(1) is A after the front insert,
    	// and the count goes from 3 to 5.
    	if(blLoop){
	    	images.add(0, images.get(iViewCount-1));
	    	images.add(images.get(1));
	    	iViewCount += 2;
    	}
    	
    	for (int i = 0; i < iViewCount; i++){
    		ImageView img = CreateImageView(images.get(i),loac);
    		if(img==null){
    			// A single image that fails to load discards the whole list, so callers must
    			// handle null.
    			views = null;
    			break;
    		}
    		else 
    			views.add(img);
    	}      	
    	
        return views;
	}

	RelativeLayout CreateLayout(View pager, int iPageTag){
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout lay = new RelativeLayout(ownerActivity);
		lay.addView(pager,relativeParams);
		lay.setOnClickListener(this);
		// In loop mode the tag is the padded index, so the first real page carries tag 1.
		lay.setTag(iPageTag);
		return lay;
	}

	public void CreateViewPagers(List<View> images, ViewPager vp){
	    List<View> pagers = new ArrayList<View>(); 	
    	iViewCount = images.size();
    	for (int i = 0; i < iViewCount; i++){
    		RelativeLayout lay = CreateLayout(images.get(i), i);
            pagers.add(lay);
    	}           	

		viewPager = vp;

		vpAdapter = new ViewPagerAdapter(pagers, ownerActivity);         
	
    	vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);		
		
		if(blLoop){
	    	viewPager.setCurrentItem(1,false);//初始化显示的下标位置，因为第一项是放的尾下标，所以初始页为1			
			mHandler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}
	
	@Override
	public void onClick(View v) {		
		Integer iPageTag = (Integer) v.getTag();
		KUtil.ToastNotifyMessage("Click "+(iPageTag+1));
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// With 5 padded pages, selecting 0 jumps to 3 (the real last page) and selecting 4 jumps
		// to 1 (the real first page); the jump is not animated, so the wrap isn't visible.
		int pager = arg0;
		if(blLoop){		
			if(arg0<1)
				pager = iViewCount - 2;
			else if(arg0>iViewCount-2){
				pager = 1;
			}
			if(pager!=arg0)
				viewPager.setCurrentItem(pager, false);
		}
	}
    
	void AutoChangePage(){		
		// Moves forward with animation; past the last real page this lands on a padding page, and
		// onPageSelected wraps it to page 1. The next step is queued every time, so the cycle
		// keeps running until its messages are removed.
		int idx = viewPager.getCurrentItem() + 1;
		viewPager.setCurrentItem(idx, true);
		mHandler.sendEmptyMessageDelayed(0, delayMillis);
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ViewPagerEx.this.AutoChangePage();
			super.handleMessage(msg);
		}
	};
}
