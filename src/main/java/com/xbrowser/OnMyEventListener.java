package com.xbrowser;

public interface OnMyEventListener {
	void OnEvent(int event, int error, Object data);
}
