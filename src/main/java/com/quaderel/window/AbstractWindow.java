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


    public AbstractWindow(Context context, boolean homeResponsed) {
        super(context);
        this.context = context;
        this.homeResponsed = homeResponsed;

        initView();
        initData();
    }


    private void initData() {
        if (homeResponsed) {
            // The anonymous listener is held only through a SoftReference with nothing else
            // referencing it, so it may be collected and stop receiving events.
            HomeEventManager.getInstance(context).registerListener(new HomeEventManager.OnHomePressedListener() {

                @Override
                public void onHomePressed() {
                }

                @Override
                public void onHomeLongPressed() {
                }

            });
        }
    }

    protected void onHomePressed() {
    }

    protected void onHomeLongPressed() {
    }

    protected abstract void initView();


}
