/*
 * A WebView subclass that installs its own chrome client, view client and download listener, and
 * routes any client set later into those wrappers. Alongside the WebView's native history it keeps
 * a list of Bundles, one per page. Each Bundle records the URL, title, home flag and an optional
 * search keyword or input. The package-private hooks onPageStart, onReceivedTitle,
 * onProgressChanged and onPageFinished update the shown address, the site type, a bit set of load
 * progress, per-URL usage time and saved history. load and loadUrl set loadNewUrl and a pending
 * tempStatus Bundle, which a later title appends to the list so that finished pages can look up
 * their entry by the native current index.
 */
package com.cydador.childbrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaderel.time.UrlUseTime;
import com.cydador.applock.Blacklist;
import com.cydador.common.CydaDor;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint({ "Override", "NewApi" })
public class MyWebView extends WebView{
	
	private MyWebChromeClient myWebChromeClient;
	private MyWebViewClient myWebViewClient;
	private DownloadListener defaultDownloadListener;
	
	private String homeUrl;
	
	public static Context mContext;
	
	private boolean inProgess;
	
	public static String history_url;
	public static String lastUrl;
	public  int op=0;
	
	public Blacklist blist;
	
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initWebview(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebview(context);
	}

	public MyWebView(Context context){
		super(context);
		initWebview(context);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		initWebview(context);
	}

	// After halting the load, re-syncs currentStatus and the address with the saved entry at the
	// WebView's current history index. The bounds check skips this when the index is -1 (empty
	// history) or when the saved list is shorter than the native one.
	public void stopLoading()
	{
		super.stopLoading();
		
		int currentpos=copyBackForwardList().getCurrentIndex();
		if( currentpos >= 0 && currentpos <backForwardList.size() )
		{
			currentStatus = backForwardList.get(currentpos);
			updateAddress(currentStatus);
		}
	}
    /**
     * 更新地址栏
     * @param currentStatus 当前状态
     */
    private void updateAddress(Bundle currentStatus){
		// Home entries show an empty address and keyword entries show the keyword, both as search
		// type; any other entry shows the page title as a URL-type address.
		if (currentStatus.getBoolean(EXTRA_IS_HOME)) {
			address = "";
			webSiteType = WEBSITETYPE_SEARCH;
		} else if (currentStatus.getString(EXTRA_KEYWORLD) != null) {
			address = currentStatus.getString(EXTRA_KEYWORLD);
			webSiteType = WEBSITETYPE_SEARCH;
		} else {
			address = getTitle();
			webSiteType = WEBSITETYPE_URL;
		}
    }
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initWebview(context);
	}
	   // JavaScript bridge registered as HTMLOUT; page script can pass page HTML to showSource,
	   // the only annotated and therefore script-callable method.
	   class InJavaScriptLocalObj 
	   {
	        @JavascriptInterface
	        public void showSource(String html) 
	        {
	            System.out.println("====>html=" + html);
	            String info="时间考虑到广发控股哪款呢来那个";
	            // When the HTML contains the fixed marker string, the page is replaced with the
	            // content of the notconnect.html asset.
	            if( html.indexOf(info) != -1 )
	            {
	            	final String data   = CydaDor.getHtmlText("notconnect.html");
	            	// The bridge runs off the UI thread, so the WebView is called from there.
	            	post(new Runnable() {
	            		public void run() {
	            			loadDataWithBaseURL("",data,"text/html", "UTF-8", "");
	            		}
	            	});
	            	System.out.println("包含非法字符串");
	            }
	        }
	    }
	   
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initWebview(Context context) {
		
		
		// Skipped in layout-editor previews, so no clients or settings are created there.
		if(isInEditMode())return;
		
		this.mContext = context;
		myWebChromeClient = new MyWebChromeClient(this);
		myWebViewClient = new MyWebViewClient(this);
		defaultDownloadListener = new MyDownloadListener(this);

		// super is called directly because this class's overrides of these setters wrap clients
		// instead of installing them.
		super.setWebChromeClient(myWebChromeClient);
		super.setWebViewClient(myWebViewClient);
		super.setDownloadListener(defaultDownloadListener);
		
		//启用javaScript
		InJavaScriptLocalObj jsobj = new InJavaScriptLocalObj();
		WebSettings settings=getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);  
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);  
        settings.setDomStorageEnabled(true);  
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		this.addJavascriptInterface(jsobj,  "HTMLOUT");
		
        // General file access stays on, but file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // setAcceptThirdPartyCookies only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
            CookieManager cookieManager = CookieManager.getInstance(); 
            cookieManager.setAcceptThirdPartyCookies(this, true);  
        }  
	}

	@Override
	public void setDownloadListener(DownloadListener listener) {
		// Passing null restores the built-in listener rather than removing download handling.
		if(listener == null){
			super.setDownloadListener(defaultDownloadListener);
		} else {
			super.setDownloadListener(listener);
		}
	}

	
	String address;
	// currentStatus is the saved entry of the page that last finished; tempStatus is the entry
	// being built for a load in progress, cleared once inserted or when the page finishes.
	private Bundle currentStatus;
	private Bundle tempStatus;
	
	/**
	 * 记录webview状态
	 */
	private final ArrayList<Bundle> backForwardList=new ArrayList<Bundle>();
	
	
	/**
	 * webview 后退
	 */
	public void goBack() {
		// stopLoading runs first so that currentStatus reflects the page being left before
		// navigating.
		stopLoading();
		super.goBack();
	}
	
	/**
	 * webview 前进
	 */
	public void goForward() {
		// Forward is ignored while a page is loading (inProgess is set in onPageStart and cleared
		// in onPageFinished); goBack has no such check.
		if(!inProgess){
			stopLoading();
			super.goForward();
		} 
	}
	
	/**
	 * webview 前进或后退指定步数
	 */
	@Override
	public void goBackOrForward(int steps) {
		   super.goBackOrForward(steps);
	}
	
	
	public String getAddress(boolean hasfocus){
		// The pending entry wins, so the bar shows what is loading. With focus, a non-keyword page
		// shows its real URL; otherwise it shows address. For example, an entry with keyWorld
		// "cats" returns "cats" either way.
		Bundle b = tempStatus!=null?tempStatus:currentStatus;
		if(b == null){
			return "";
		} else if(b.getBoolean(EXTRA_IS_HOME)) {
			return "";
		} else {
			String ret = b.getString(EXTRA_KEYWORLD);
			if(ret==null){
				ret = hasfocus?getUrl():address;
			}
			return ret;
		}
	}
	
	/**
	 * 该对象为bundle，有如下三个字段
	 * extra_title 页面标题
	 * extra_url	页面url
	 * extra_ishome	是否为home页 true or false
	 */
	public Bundle getExtras(){
		// Unlike getAddress, the finished page's entry takes priority here.
		return currentStatus==null?tempStatus:currentStatus;
	}
	
	public Bundle getNewExtras(){
		// Replaces any pending entry; onPageStart keeps an existing tempStatus instead of creating
		// one, so a caller can fill this before loading.
		tempStatus =  new Bundle();
		return tempStatus;
	}
	
	public void setHomeUrl(String url){
		this.homeUrl = url;
	}

	 public  void resume()
	 {
	    	// Restarts usage timing for the last started URL with an empty title; pause stops it.
	    	if( starturl != null ){
	    	   UrlUseTime.SetUrl(starturl, "", 0);
	    	}
	 }
	 
	public void pause()
	{
		UrlUseTime.Stop();
	}
	 
	 public  String starturl; 
	void onPageStart(String url){
			
			
			Log.i("onPageStart", url);
			starturl = url; 
			UrlUseTime.SetUrl(starturl, "", 0);
			
			// lastUrl keeps the previous history_url before it is overwritten below.
			if( history_url != null )
			{
				lastUrl = history_url;
			}
			
			if( (history_url != null )&& (!history_url.equals("file:///android_asset/index.html")))
			{
				System.out.println("searchupdateurl:"+history_url);	
				Log.e("searchupdateurl", history_url);	
				history_url.equals("about:blank");
			}
			
			// A blank page is recorded as blist.url instead, so blist must be non-null whenever
			// about:blank starts.
			if( url.equals("about:blank") )
			{
				history_url = blist.url;
			}else
			{
				history_url = url;
			}
 				
 
			progressState |= STATE_PAGE_STARTED;
			webSiteType = WEBSITETYPE_URL;
			inProgess = true;
			// For loads started by loadUrl or load, the pending entry decides the address. For
			// example, load with keyword "cats" gives address "cats" as search type, and a plain
			// URL gives the URL itself. Other navigations fall back to the page title.
			if(loadNewUrl){
				if(tempStatus == null){
					tempStatus = new Bundle();
					tempStatus.putString("url", url);
					// homeUrl is read here without a null check, so setHomeUrl must be called
					// before the first loadUrl.
					if(homeUrl.equals(url)){
						tempStatus.putBoolean("isHome", true);
						address = "";
						webSiteType = WEBSITETYPE_SEARCH;
					}else{
						tempStatus.putBoolean("isHome", false);
						address = url;
						webSiteType= WEBSITETYPE_URL;
					}
				}
				if(tempStatus.getBoolean(EXTRA_IS_HOME)){
					address = "";
					webSiteType = WEBSITETYPE_SEARCH;
				}else if(tempStatus.getString(EXTRA_KEYWORLD) != null){
					address = tempStatus.getString(EXTRA_KEYWORLD);
					webSiteType = WEBSITETYPE_SEARCH;
				}else{
					address = url;
					webSiteType= WEBSITETYPE_URL;
				}
			}else {
				address = getTitle();
			}
			// Images load automatically on KitKat and later. On older versions they are held back
			// until onPageFinished turns automatic loading on again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getSettings().setLoadsImagesAutomatically(true);
			} else {
				getSettings().setLoadsImagesAutomatically(false);
			}
	}
	
	public void onReceivedIcon(Bitmap icon) {
		 
		 UrlHistoryMgr.UpdateIcon(mContext ,icon, starturl);
		 
	}

	void onReceivedTitle(String title){
		Log.i("onReceivedTitle", title);
		
		// The usage record started with an empty title in onPageStart is updated with the real
		// title.
		UrlUseTime.SetUrl(starturl, title, 0);
		
		UrlHistoryMgr.UpdateTitle(mContext ,title, starturl); 
		
		// Each title sets the next title bit only when the earlier bit is present. The first bit
		// is set only when no state bits are set at all.
		if((progressState == 0)){
			progressState |= STATE_RECEIVED_TITLE_1ST;
		}else if((progressState & STATE_RECEIVED_TITLE_1ST) == STATE_RECEIVED_TITLE_1ST){
			progressState |= STATE_RECEIVED_TITLE_2ND;
		}else if((progressState & STATE_RECEIVED_TITLE_2ND) == STATE_RECEIVED_TITLE_2ND){
			progressState |= STATE_RECEIVED_TITLE_3RD;
		}
		
		WebBackForwardList list = copyBackForwardList();
		
		int size = list.getSize();
		int i = list.getCurrentIndex()  - 1 ;
		
		// A history entry is recorded when the load came from loadUrl, the page already finished,
		// or a third title arrived; the progress bits then reset to 0.
		if(loadNewUrl || ((progressState & STATE_PAGE_FINISHED) == STATE_PAGE_FINISHED) || ((progressState & STATE_RECEIVED_TITLE_3RD) == STATE_RECEIVED_TITLE_3RD)){
			// Removes saved entries from index size-1 upward, so the new entry lands at the native
			// list's last position. Example: native size 3 with 5 saved removes indices 4, 3 and
			// 2, and the insert brings the list back to 3. With 2 saved nothing is removed and the
			// append makes 3.
			trimBackForwardList(size);
			backForwardListInsert(title);
			progressState=0;
		}
		
		//记录搜索页面中输入的内容
		if( curresult != null && !starturl.equals("file:///android_asset/index.html")){
			if (TextUtils.isEmpty(title)) {
				address = getUrl();
			} else {
				address = title;
			}
			if(curresult.input != null)
			{
			String input = curresult.input;
			BrowserInputHistory bi = new BrowserInputHistory();
			bi.setInput(input);
			//非搜索关键词时保存标题
			if (curresult.keyWorld == null) {
				bi.setTitle(title);
			}
			bi.save(mContext);
			}
		}
	}
	
	private void backForwardListInsert(String title){
		// Builds an entry from the current URL when none is pending, as for a page reached without
		// load or loadUrl.
		if(tempStatus == null){
			tempStatus = new Bundle();
			tempStatus.putString("url", getUrl());
			if(homeUrl != null && homeUrl.equals(getUrl())){
				tempStatus.putBoolean("isHome", true);
			}else{
				tempStatus.putBoolean("isHome", false);
			}
		}
		tempStatus.putString("title", title);
		backForwardList.add(tempStatus);
		// Clearing both stops later titles of the same page from inserting again through the
		// loadNewUrl path.
		tempStatus = null;
		loadNewUrl = false;
	}
	
	private void trimBackForwardList(int size){
		if(backForwardList.size() > size-1){
			for(int i=backForwardList.size()-1; i>=size-1; i--){
				backForwardList.remove(i);
			}
		}
	}

	void onPageFinished(String url) {
		 
	    	progressState |= STATE_PAGE_FINISHED;
			Log.i("onPageFinished", url);
			// Search type is kept; every other type becomes finished.
			if(webSiteType != WEBSITETYPE_SEARCH){
				webSiteType = WEBSITETYPE_FINISH;
			}
			inProgess = false;
			int currentIndex = copyBackForwardList().getCurrentIndex(); 
			if(currentIndex>=0 && currentIndex<backForwardList.size()){
				currentStatus = backForwardList.get(currentIndex);
				if(currentStatus.getBoolean(EXTRA_IS_HOME)){
					address = "";
					webSiteType = WEBSITETYPE_SEARCH;
				}else if(currentStatus.getString(EXTRA_KEYWORLD) != null){
					address = currentStatus.getString(EXTRA_KEYWORLD);
					webSiteType = WEBSITETYPE_SEARCH;
				}else{
					address = getTitle();
					webSiteType= WEBSITETYPE_URL;
				}
			}
			tempStatus = null;
			// Undoes the image deferral set in onPageStart on older versions.
			getSettings().setBlockNetworkImage(false);
			if (!getSettings().getLoadsImagesAutomatically()) {
				getSettings().setLoadsImagesAutomatically(true);
			}
	}

	void onProgressChanged(int newProgress){
			// During navigations not started by loadUrl, the address shows the title once one
			// exists, but only while progress is below 50.
			if(!loadNewUrl){
				if(newProgress < 50){
	    			String title = getTitle();
	    			if(!TextUtils.isEmpty(title)){
	    				address = title;
	    			}
	    		}
			}
	}

	boolean  loadNewUrl;
	
	@Override
	public void loadUrl(String url) {
		// Marks the next onPageStart as a new load, so it uses or builds tempStatus.
		loadNewUrl = true;
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> extraHeaders) {
		loadNewUrl = true;
		super.loadUrl(url, extraHeaders);
	}
	
    public final static int WEBSITETYPE_SEARCH = 0;
    public final static int WEBSITETYPE_URL = 1;
    public final static int WEBSITETYPE_FINISH = 2;
    
    /**
     * 当前页面的类型，取值为WEBSITETYPE_*
     */
    private int webSiteType = WEBSITETYPE_URL;
    
    public int getWebSiteType(){
    	return webSiteType;
    }
	
	SimpleUrlChecker.Result curresult;
	// Null is ignored. Otherwise the current page is stopped and a pending entry is built with the
	// keyword, input and URL before loading; a keyword also makes the address show it at once.
	public void load(SimpleUrlChecker.Result result)  
	{
		if(result != null){
			curresult = result;
			
			stopLoading();
			
			tempStatus = new Bundle();
			if( result.keyWorld != null )
			{
			 webSiteType = WEBSITETYPE_SEARCH;
			 address = result.keyWorld;
			 tempStatus.putString(EXTRA_KEYWORLD, result.keyWorld);
			}else {
				webSiteType = WEBSITETYPE_URL;
			}	
			
			if( result.input != null )
			{
				tempStatus.putString(EXTRA_INPUT, result.input);
			}

			tempStatus.putString(EXTRA_URL, result.url);

			loadUrl(result.url);
		}
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// Outer clients go inside the wrappers so this view's own hooks keep receiving events.
		myWebChromeClient.setWebChromeClient(client);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		myWebViewClient.setWebViewClient(client);
	}
	
	public static String EXTRA_TITLE = "title";
	public static String EXTRA_URL = "url";
	public static String EXTRA_IS_HOME = "isHome";
	public static String EXTRA_KEYWORLD = "keyWorld";
	public static String EXTRA_INPUT = "input";
	// Bit flags combined in progressState.
	public static final int STATE_PAGE_STARTED = 0x0001;
	public static final int STATE_RECEIVED_TITLE_1ST = 0x0002;
	public static final int STATE_RECEIVED_TITLE_2ND = 0x0004;
	public static final int STATE_RECEIVED_TITLE_3RD = 0x0008;
	public static final int STATE_PAGE_FINISHED = 0x0010;
	private int progressState=0;
	
}
