/*
 * Common view of bookmarks, input history and browsing history, letting one adapter list and
 * delete any of them.
 */
package com.cydador.childbrowser;

import android.content.Context;

public interface IBrowserData {
	public int getId();
	public int getType();
	public String getTitle();
	public String getUrl();
	public byte[] getIcon();
	public long getTime();
	
	public void delete(Context context);
	
}
