package com.quaderel.window;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base for overlay views; subclasses build their views in initView, which runs from this
 * constructor before subclass fields are initialised.
 */
public abstract class AbstractWindow extends RelativeLayout {
    protected Context context;
    protected boolean homeResponsed;
    private HomeEventManager.OnHomePressedListener homeListener;


    public AbstractWindow(Context context, boolean homeResponsed) {
        super(context);
        this.context = context;
        this.homeResponsed = homeResponsed;

        initView();
        initData();
    }


    private void initData() {
        if (homeResponsed) {
            // The manager holds the listener only through a SoftReference, so this window keeps
            // it in homeListener; it hands each event on to the window's hooks.
            homeListener = new HomeEventManager.OnHomePressedListener() {

                @Override
                public void onHomePressed() {
                    AbstractWindow.this.onHomePressed();
                }

                @Override
                public void onHomeLongPressed() {
                    AbstractWindow.this.onHomeLongPressed();
                }

            };
            HomeEventManager.getInstance(context).registerListener(homeListener);
        }
    }

    protected void onHomePressed() {
    }

    protected void onHomeLongPressed() {
    }

    protected abstract void initView();


}
