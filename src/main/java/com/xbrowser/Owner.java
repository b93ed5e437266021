package com.xbrowser;

import android.app.Activity;

public interface Owner {
	Activity GetActivity();
}
