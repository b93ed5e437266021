/*
 * Hosts one browser tab: it inflates the tab layout, connects the address bar, suggestion list and
 * toolbar buttons to a MyWebView, and loads the start url given to the constructor.
 * SimpleUrlChecker sorts typed text into a search keyword or an address. The resulting Result is
 * stored as the action button's tag and handed to webView.load when the user confirms with the
 * button, the keyboard Go key or a suggestion tap. Focus on the address bar drives the mode:
 * gaining focus shows history suggestions and the editable address, and losing it hides them and
 * the keyboard. Context menus, the settings and pages popups, full screen changes and file chooser
 * results are also handled here.
 */
package com.cydador.childbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cydador.R;
import com.cydador.childbrowser.SimpleUrlChecker.Result;
import com.cydador.common.CydaDor;

import java.util.List;

/**
 * Implements OnClickListener itself so every toolbar and address bar button shares one onClick,
 * which tells the buttons apart by comparing view identity.
 */
@SuppressLint("NewApi")
public class BrowserFragment extends Fragment implements OnClickListener {

	/**
	 * Counts constructed instances across the process; it is incremented in the constructor and
	 * never decremented here.
	 */
	public static int fragNo = 0;

	/**
	 * Bundled asset pages; HomeUrl is the default start page and the url that onHomeClick and the
	 * bookmark check compare against.
	 */
	static final String SysBlackUrl = "file:///android_asset/forbid-sys.html";
	static final String ParentBlackUrl = "file:///android_asset/forbid-parent.html";
	static final String HomeUrl = "file:///android_asset/index.html";

	/**
	 * Icon codes for setWebsetType, where 0 gives the search icon and 1 the url icon;
	 * onClickImageActionButton also compares the image button's tag against them.
	 */
	final public static int TAG_STOP_LOADING = 0;

	final public static int TAG_REFRESH = 1;

	/**
	 * Evaluated once at class initialisation, when fragNo is still 0, so every instance logs under
	 * the same tag.
	 */
	final public static String TAG = BrowserFragment.class.getSimpleName()
			+ fragNo;
	/**
	 * Created in onCreate and used to defer addressBar.selectAll until the focus listener has
	 * finished replacing the text.
	 */
	public Handler mHandler;
	Activity activity;

	FrameLayout videoView;
	/**
	 * True from onPause until the next onResume.
	 */
	boolean isPaseResume = false;
	MyWebView webView;
	ProgressBar progressBar;
	/**
	 * Start url only, not the current page; a null argument becomes HomeUrl.
	 */
	String url;

	ImageButton imageActionButton;
	Button actionButton;
	EditText addressBar;
	ImageButton urlAddressBarClear;

	public ImageButton pages;
	ImageButton home;
	ImageButton forward;
	ImageButton back;
	private ImageButton setting;

	private PopupWindow settingWindow;
	PagesPopupwindowWrapper pagesPopupwindowWrapper;
	public View contentView;
	public LayoutInflater inflater;
	public View footerView;
	private ListView listView;
	/**
	 * Suggestion list fetched when the address bar last gained focus.
	 */
	List<IBrowserData> list_writedata;
	private AddressBarAdapter adapter;
	/**
	 * Kept from onCreateContextMenu; the menu items carry their own intents, so
	 * onContextItemSelected does not read it.
	 */
	private WebView.HitTestResult webViewHitTestResult;
	/**
	 * Static, so each onCreateView overwrites it, and barGone and barVISIBLE act on the most
	 * recently created tab.
	 */
	public static LinearLayout linearLayout;
	public static LinearLayout linearLayout2;
	/**
	 * Pending upload callback; onActivityResult delivers the chosen Uri or null to it and then
	 * clears it.
	 */
	public ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that onActivityResult matches for file chooser results.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;

	/**
	 * Decides whether the favicon is used when adding a bookmark; the add handler resets it to
	 * false after every attempt.
	 */
	public boolean isReceivedIcon = false;
	/**
	 * Set to 1 after the text is classified as a search keyword and 2 after it is classified as an
	 * address.
	 */
	public int searchType = 1;
	ImageView websetType;

	/**
	 * A null url falls back to HomeUrl, so onCreateView always has something to load.
	 */
	public BrowserFragment(String url) {
		fragNo++;
		this.url = url == null ? HomeUrl : url;
	}

	public BrowserFragment() {

		this(null);
	}

	/**
	 * The Handler binds to the thread that calls onCreate, the main thread for fragments, so
	 * runnables posted to it run on the UI thread.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mHandler = new Handler();

	}

	/**
	 * Keeps its own activity reference; quitFullScreen falls back to it when getActivity returns
	 * null.
	 */
	@Override
	public void onAttach(Activity activity) {

		this.activity = activity;

		super.onAttach(activity);
	}

	/**
	 * Inflates the tab, looks up every view, wires the listeners, then configures and loads the
	 * web view. The order matters: initUrlBlank and initWebView use the views found above, and
	 * loadUrl runs only after the clients are attached.
	 */
	@SuppressLint("InflateParams")
	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		this.inflater = inflater;
		// The popup is created once per view creation and refilled each time showSettingWindow
		// runs.
		settingWindow = new PopupWindow(inflater.getContext());
		contentView = inflater.inflate(R.layout.fragment_browser, null);
		footerView = inflater.inflate(R.layout.footerview_input, null);

		linearLayout = (LinearLayout) contentView
				.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) contentView
				.findViewById(R.id.linearLayout2);
		websetType = (ImageView) linearLayout.findViewById(R.id.webset_type);
		addressBar = (EditText) linearLayout.findViewById(R.id.urlAddressBar);
		imageActionButton = (ImageButton) linearLayout
				.findViewById(R.id.imageActionButton);
		actionButton = (Button) linearLayout.findViewById(R.id.actionButton);
		urlAddressBarClear = (ImageButton) linearLayout
				.findViewById(R.id.urlAddressBarClear);
		videoView = (FrameLayout) contentView.findViewById(R.id.videoView);
		webView = (MyWebView) contentView.findViewById(R.id.webView);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.progressBar1);
		back = (ImageButton) contentView.findViewById(R.id.back);
		forward = (ImageButton) contentView.findViewById(R.id.forward);
		home = (ImageButton) contentView.findViewById(R.id.home);
		setting = (ImageButton) contentView.findViewById(R.id.setting);
		pages = (ImageButton) contentView.findViewById(R.id.pages);
		listView = (ListView) contentView.findViewById(R.id.listView);
		pages_num = (TextView) contentView
				.findViewById(R.id.pages_num_browser);
		// Shows the current tab count, taken from the activity's fragment list.
		pages_num.setText(BrowserActivity.gInstance.fragments.size() + "");

		// 绑定数据

		adapter = new AddressBarAdapter(activity, addressBar);

		// Wraps the footer so that the wrapper is the clickable list footer, while footerView
		// visibility is toggled on its own.
		final LinearLayout footerParent = new LinearLayout(activity);
		footerParent.addView(footerView);

		// On older platform versions ListView accepts footers only before setAdapter, so this call
		// comes first.
		listView.addFooterView(footerParent);

		listView.setAdapter(adapter);

		/**
		 * 设置点击事件
		 */
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions index the adapter's data set directly; the footer sits after the last
				// item and has its own click handler.
				String url = ((IBrowserData) adapter.getDataSet().get(position))
						.getUrl();
				// Runs the stored url through the same keyword or address classification as typed
				// input.
				Result result = SimpleUrlChecker.checkUrl(url);

				webView.load(result);

				// Moving focus to the toolbar layout takes it from the address bar, which fires
				// the blur branch that hides the suggestions and the keyboard.
				linearLayout.setFocusable(true);
				linearLayout.setFocusableInTouchMode(true);
				linearLayout.requestFocus();

				// Runs after that focus change, so this text replaces the one the blur branch set:
				// the keyword for searches, otherwise the resolved url.
				addressBar.setText(result.keyWorld != null ? result.keyWorld
						: result.url);

			}
		});

		// 绑定点击事件

		footerParent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("点我干啥");
				// Deletes the stored input history, then empties the list and hides the footer so
				// the cleared state shows at once.
				BrowserInputHistory deleteData = new BrowserInputHistory();
				deleteData.delete(activity);

				// 清空后改为null
				adapter.setDataSet(null);
				footerView.setVisibility(View.GONE);

			}
		});

		imageActionButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		urlAddressBarClear.setOnClickListener(this);

		back.setOnClickListener(this);
		forward.setOnClickListener(this);
		home.setOnClickListener(this);
		setting.setOnClickListener(this);
		pages.setOnClickListener(this);

		initUrlBlank();

		initWebView();

		// Forces software rendering of the web view on API 11 and below.
		if (Build.VERSION.SDK_INT <= 11) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// 设置首页

		webView.setHomeUrl(HomeUrl);

		webView.loadUrl(url);

		return contentView;
	}

	/**
	 * Wires the address bar: focus switches between edit and display modes, each text change
	 * reclassifies the input and refreshes the suggestions, and the keyboard Go key acts like the
	 * action button.
	 */
	private void initUrlBlank() {
		addressBar.setSelectAllOnFocus(true);
		addressBar.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				System.out.println("urlblank hasFocus:" + hasFocus);
				if (hasFocus) {
					imageActionButton.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					urlAddressBarClear.setVisibility(View.VISIBLE);

					listView.setVisibility(View.VISIBLE);

					// Fills the box from getAddress(true) for editing; the blur branch below uses
					// getAddress(false) instead.
					addressBar.setText(webView.getAddress(true));

					// 我需要数据 写入数据
					list_writedata = UrlHistoryMgr.searchKeyword(
							BrowserFragment.this.activity, addressBar.getText()
									.toString());
					adapter.setDataSet(list_writedata);

					// Posted so it runs after this listener and the setText above have finished,
					// which leaves the whole new text selected.
					mHandler.post(new Runnable() {

						@Override
						public void run() {

							// 加载后全选
							addressBar.selectAll();

						}
					});

				} else {
					imageActionButton.setVisibility(View.VISIBLE);
					actionButton.setVisibility(View.GONE);
					urlAddressBarClear.setVisibility(View.GONE);

					// 关闭显示键盘
					InputMethodManager inputmanger = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(
							addressBar.getWindowToken(), 0);

					listView.setVisibility(View.GONE);
					adapter.setDataSet(null);

					addressBar.setText(webView.getAddress(false));
				}
			}
		});

		addressBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only changes made while the bar has focus count, so the setText calls made after
				// blur neither reclassify the text nor refresh the suggestions.
				if (addressBar.hasFocus()) {
					// Empty input clears the tag and relabels the button, so a later
					// onClickActionButton only drops focus.
					if (TextUtils.isEmpty(s)) {
						actionButton.setText("取消");
						actionButton.setTag(null);
						urlAddressBarClear.setVisibility(View.GONE);
						setWebsetType(TAG_STOP_LOADING);
					} else {
						urlAddressBarClear.setVisibility(View.VISIBLE);
						// A Result with keyWorld set gets the search icon and searchType 1; any
						// other Result gets the url icon and searchType 2. Either way it is kept
						// as the button tag for onClickActionButton.
						Result result = SimpleUrlChecker.checkUrl(s.toString());
						actionButton.setTag(result);
						if (result.keyWorld != null) {
							actionButton.setText("搜索");
							setWebsetType(TAG_STOP_LOADING);
							searchType = 1;
						} else {
							actionButton.setText("进入");
							setWebsetType(TAG_REFRESH);
							searchType = 2;
						}
					}
					List<IBrowserData> list = UrlHistoryMgr.searchKeyword(
							activity, s.toString());
					adapter.setDataSet(list);

					// The clear-history footer appears only when the box is empty and stored
					// history exists.
					if (list.size() > 0
							&& (s.toString() == null || s.toString().length() == 0)) {
						footerView.setVisibility(View.VISIBLE);
					} else {
						footerView.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Go from the keyboard runs the same path as tapping the action button and consumes the
		// event; other actions return false.
		addressBar.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean retVal = false;

				if (actionId == EditorInfo.IME_ACTION_GO) {
					retVal = true;
					onClickActionButton();
				}

				return retVal;
			}
		});

		// 设置键盘动作为前往(跟ACTION_GO回调一一对应)
		addressBar.setImeOptions(EditorInfo.IME_ACTION_GO);
	}

	/**
	 * Attaches the chrome and view clients, applies the saved text zoom and screen size from the
	 * browser_settings preferences, and registers the web view for context menus. Both values are
	 * stored as strings, so parseInt throws NumberFormatException on a non-numeric entry; the
	 * defaults are 100 percent and 1.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		Log.i(TAG, "initWebView");
		webView.setWebChromeClient(new TWebChromeClient(this));
		webView.setWebViewClient(new TWebViewClient(this));

		//配置文件设置字体
		SharedPreferences sp = webView.getContext().getSharedPreferences(
				"browser_settings",
				Context.MODE_MULTI_PROCESS);
		String fontsize = sp.getString("webview_font_size", "100");
		int zoom = Integer.parseInt(fontsize);

		webView.getSettings().setTextZoom(zoom);
		
		String sreensize = sp.getString("webview_screen_size", "1");
		int zoom_s = Integer.parseInt(sreensize);

		// Screen size is applied at activity level through the shared BrowserActivity instance.
		BrowserActivity.gInstance.updateScreen(zoom_s);

		// Makes long presses on the web view call onCreateContextMenu.
		registerForContextMenu(webView);

	}

	/**
	 * API 14 and later take the percentage directly. Older levels map 50, 75, 150 and 200 to the
	 * TextSize steps and any other value, 100 included, to NORMAL. For example, 120 gives
	 * setTextZoom(120) on a newer device but NORMAL on an older one.
	 */
	@SuppressLint("NewApi")
	public void updateFontSize(int size) {
		WebSettings settings = webView.getSettings();

		if (Build.VERSION.SDK_INT >= 14) {
			settings.setTextZoom(size);
		} else {
			switch (size) {
			case 50:
				settings.setTextSize(TextSize.SMALLEST);
				break;
			case 75:
				settings.setTextSize(TextSize.SMALLER);
				break;
			case 150:
				settings.setTextSize(TextSize.LARGER);
				break;
			case 200:
				settings.setTextSize(TextSize.LARGEST);
				break;
			default:
				settings.setTextSize(TextSize.NORMAL);
				break;
			}
		}

	}

	/**
	 * Shows the icon for the web view's current site type.
	 */
	public void setWebsetType() {
		setWebsetType(webView.getWebSiteType());

	}

	/**
	 * 0 gives the search icon, 1 the url icon and 2 the finish icon; any other value leaves the
	 * icon unchanged.
	 */
	public void setWebsetType(int websetType) {
		switch (websetType) {
		case 0:
			this.websetType.setImageResource(R.drawable.item_search);
			break;
		case 1:
			this.websetType.setImageResource(R.drawable.item_url);
			break;
		case 2:
			this.websetType.setImageResource(R.drawable.item_finish);
			break;
		default:
			break;
		}
	}

	/**
	 * Pauses the web view before the superclass call and records the paused state.
	 */
	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
		webView.pause();
		super.onPause();

		isPaseResume = true;
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		isPaseResume = false;
		webView.resume();
		super.onResume();
	}

	/**
	 * Tells buttons apart by identity against the fields set in onCreateView; any other view is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {

		if (v == imageActionButton) {
			onClickImageActionButton();
		} else if (v == actionButton) {
			onClickActionButton();
		} else if (v == urlAddressBarClear) {
			addressBar.setText("");
		} else if (v == back) {
			onBackClick();
		} else if (v == forward) {
			onForwardClick();
		} else if (v == home) {
			onHomeClick();
		} else if (v == setting) {
			onSettingClick();
		} else if (v == pages) {
			onPagesClick();
		}
	}

	/**
	 * Builds menu items from the hit test under the long press. Phone numbers get call and
	 * add-contact items, email addresses get send and add-contact items, and links get new tab,
	 * background and copy items. Phone and email items hold system intents, while link items hold
	 * custom actions that onContextItemSelected handles itself; other hit types add nothing.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		if (v == webView) {

			this.webViewHitTestResult = webView.getHitTestResult();

			switch (webViewHitTestResult.getType()) {
			case HitTestResult.PHONE_TYPE:
				String phoneNumber = webViewHitTestResult.getExtra();
				MenuItem item = menu.add("拨打电话");
				item.setIcon(android.R.drawable.sym_action_call);
				// For example, an extra of 12345 gives tel:12345; ACTION_CALL places the call
				// directly rather than opening the dialer.
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				item.setIntent(intent);
				item = menu.add("添加为联系人");
				Intent insertIntent = new Intent(Intent.ACTION_INSERT);
				insertIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
				insertIntent
						.putExtra(ContactsContract.Intents.Insert.PHONE,
								phoneNumber);
				item.setIntent(insertIntent);
				break;
			case HitTestResult.EMAIL_TYPE:
				item = menu.add("发送邮件");
				item.setIcon(android.R.drawable.sym_action_email);
				intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:"
						+ webViewHitTestResult.getExtra()));
				item.setIntent(intent);
				item = menu.add("添加为联系人");
				insertIntent = new Intent(Intent.ACTION_INSERT);
				insertIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
				insertIntent.putExtra(ContactsContract.Intents.Insert.EMAIL,
						webViewHitTestResult.getExtra());
				item.setIntent(insertIntent);
				break;
			case HitTestResult.SRC_ANCHOR_TYPE:
			case HitTestResult.ANCHOR_TYPE:
				item = menu.add("新标签页打开");
				// Custom action strings act only as markers here, and the extra carries the link
				// url.
				Intent intentUrl = new Intent("OPEN_URL");
				intentUrl.putExtra("extra", webViewHitTestResult.getExtra());
				item.setIntent(intentUrl);
				item = menu.add("后台打开");
				Intent intentBackgroundUrl = new Intent("OPEN_URL_BACKGROUND");
				intentBackgroundUrl.putExtra("extra",
						webViewHitTestResult.getExtra());
				item.setIntent(intentBackgroundUrl);
				item = menu.add("复制链接");
				Intent intentOpenUrlClip = new Intent("COPY_TO_CLIPBOARD");
				intentOpenUrlClip.putExtra("extra",
						webViewHitTestResult.getExtra());
				item.setIntent(intentOpenUrlClip);
				break;
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Any item with an intent is handled here and returns true. The three marker actions are
	 * served inside the app; anything else is started as an activity, with a toast if no app can
	 * take it. Items without an intent go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.i(TAG, "onContextItemSelected");
		if (item.getIntent() != null) {
			String action = item.getIntent().getAction();
			String extra = item.getIntent().getStringExtra("extra");
			if ("OPEN_URL".equals(action)) {
				BrowserActivity.newPage(extra, false);
				return true;
			} else if ("OPEN_URL_BACKGROUND".equals(action)) {
				BrowserActivity.newPage(extra, true);
				return true;
			} else if ("COPY_TO_CLIPBOARD".equals(action)) {
				// The content clipboard is used above API 11; API 11 and below fall back to the
				// text-package clipboard.
				if (Build.VERSION.SDK_INT > 11) {
					ClipboardManager c = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The url serves as both the clip label and its text.
					c.setPrimaryClip(ClipData.newPlainText(extra, extra));
					return true;
				} else {
					android.text.ClipboardManager c = (android.text.ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					c.setText(extra);
					return true;
				}
			}
			try {
				activity.startActivity(item.getIntent());
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		return super.onContextItemSelected(item);
	}

	// click image button
	private void onClickImageActionButton() {
		System.out.println("onClickImageActionButton");
		linearLayout.requestFocus();
		System.out.println("linearLayout.requestFocus");
		// Checks the start url field, not the current page.
		if (!TextUtils.isEmpty(url)) { // 加载url不为空进行其他操作

			int tag = (Integer) imageActionButton.getTag();

			switch (tag) {
			case TAG_STOP_LOADING:
				webView.stopLoading();

				addressBar.setText(webView.getAddress(false));
				break;

			case TAG_REFRESH:
				webView.reload();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Chooses display text from the web view's extras. Off the home page it prefers the keyword,
	 * then the title, then the url; on the home page it clears the bar. It expects getExtras to
	 * return a bundle.
	 */
	public void setUrlBlankText() {

		Bundle bundle = webView.getExtras();

		if (!bundle.getBoolean(MyWebView.EXTRA_IS_HOME)) {
			String text = bundle.getString(MyWebView.EXTRA_KEYWORLD);
			if (text == null) {
				text = bundle.getString(MyWebView.EXTRA_TITLE);
				if (text == null)
					text = bundle.getString(MyWebView.EXTRA_URL);
			}
			addressBar.setText(text);
		} else {
			addressBar.setText("");
		}
	}

	/**
	 * Moves by one on each back or forward click from this fragment.
	 */
	int index = 0;

	// click address bar button
	private void onClickActionButton() {
		System.out.println("onClickActionButton");
		Result result = (Result) actionButton.getTag();
		if (result == null) {
			linearLayout.requestFocus();

			System.out.println("linearLayout.requestFocus()");

		} else {
			webView.load(result);
			String str = addressBar.getText().toString();
			linearLayout.requestFocus();
		}
	}

	// click back button
	public void onBackClick() {
		Log.i(TAG, "onBackClick");
		index--;
		webView.goBack();
	}

	// click forward button
	public void onForwardClick() {
		Log.i(TAG, "onForwardClick");
		index++;
		webView.goForward();
	}

	// click home button
	public void onHomeClick() {
		Log.i(TAG, "onHomeClick");
		webView.stopLoading();
		Bundle bundle = webView.getExtras();
		if (bundle != null) {
			if (!bundle.getBoolean("isHome")) {
				webView.loadUrl(HomeUrl);
				webView.getNewExtras().putBoolean("isHome", true);
			}
		} else {
			webView.loadUrl(HomeUrl);
			webView.getNewExtras().putBoolean("isHome", true);
		}
	}

	// click setting button
	public void onSettingClick() {
		showSettingWindow();
	}

	/**
	 * For the file chooser request, passes the picked Uri, or null when cancelled or empty, to the
	 * waiting callback. It then clears the callback so each request gets one answer.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == FILECHOOSER_RESULTCODE) {
			Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null
					: data.getData();

			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// click pages button
	public void onPagesClick() {

		if (pagesPopupwindowWrapper == null) {
			pagesPopupwindowWrapper = new PagesPopupwindowWrapper(getActivity(),
					this);

		}
		pagesPopupwindowWrapper.show();

	}

	public String getTitle() {
		return webView.getTitle();
	}

	public String getUrl() {
		return webView.getUrl();
	}

	/**
	 * Renders the whole tab through its drawing cache and center-crops it to a 320 by 160
	 * thumbnail. extractThumbnail makes a new bitmap, so the thumbnail survives the cache being
	 * disabled afterwards.
	 */
	public Bitmap getSnapshot() {
		contentView.setDrawingCacheEnabled(true);
		contentView.buildDrawingCache();
		Bitmap bitmap = contentView.getDrawingCache();

		if (bitmap != null) {
			try {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, 320, 160);
			} catch (Exception e) {

			}
		}
		contentView.setDrawingCacheEnabled(false);

		return bitmap;
	}

	/**
	 * Sets FLAG_FULLSCREEN on the attached activity's window, so getActivity must be non-null
	 * here.
	 */
	void setFullScreen() {
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, using the stored activity when getActivity
	 * returns null.
	 */
	void quitFullScreen() {

		FragmentActivity activity = getActivity();

		if (activity != null) {
			WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {

			WindowManager.LayoutParams attrs = this.activity.getWindow()
					.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.activity.getWindow().setAttributes(attrs);
			this.activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		}
	}

	/**
	 * 处理物理返回键
	 */
	public boolean onBackPressed() {

		// Also false before onCreateView, while contentView is still null.
		if (contentView instanceof ViewGroup) {
			Integer tag = (Integer) imageActionButton.getTag();

			if (addressBar.hasFocus()) {
				linearLayout.requestFocus();
				return true;
			}
			if (tag != null && tag == 2) {
				onBackClick();

				return true;
			}
			if (webView.canGoBack()) {
				onBackClick();

				return true;
			}
		}

		return false;
	}

	/**
	 * 设置窗口
	 */
	public void showSettingWindow() {
		View view = View.inflate(getActivity(), R.layout.setting_pop_dialog,
				null);
		settingWindow.setContentView(view);

		// 设置窗口大小
		settingWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		settingWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		settingWindow.setFocusable(true);
		// Focusable and outside-touchable with a background drawable, so a tap outside or Back
		// dismisses the popup, older platform versions included.
		settingWindow.setOutsideTouchable(true);
		settingWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		settingWindow.setAnimationStyle(R.style.AnimationPreview);

		LinearLayout settingAdd = (LinearLayout) view
				.findViewById(R.id.setting_add);
		LinearLayout settingBook = (LinearLayout) view
				.findViewById(R.id.setting_book);
		LinearLayout settingHository = (LinearLayout) view
				.findViewById(R.id.setting_hository);
		LinearLayout settingBack = (LinearLayout) view
				.findViewById(R.id.setting_back);
		settingAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the icon database in a private app directory so favicons can be fetched.
				WebIconDatabase.getInstance().open(
						activity.getDir("icons", Context.MODE_PRIVATE)
								.getPath());

				System.out.println("webView.getFavicon():" + webView.getUrl());
				Bitmap bitm = null;
				if (isReceivedIcon) {
					bitm = webView.getFavicon();
				}
				// Refuses the home page as a bookmark; any other url is saved with its title, plus
				// the favicon only if isReceivedIcon was set.
				if (!webView.getUrl().equals(HomeUrl)) {
					BrowserBookmark.add(activity, webView.getUrl(),
							webView.getTitle(), bitm);
				} else {
					Toast.makeText(activity, "添加失败，是首页", Toast.LENGTH_LONG)
							.show();
				}

				isReceivedIcon = false;
				settingWindow.dismiss();
			}
		});
		settingBook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bookmark row passes 0 and the history row 1 to the same data popup.
				showBrowserDate(0);
				settingWindow.dismiss();

			}
		});
		settingHository.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBrowserDate(1);
				settingWindow.dismiss();
				

			}
		});
		settingBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settingWindow.dismiss();
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
		});

		settingWindow.update();
		settingWindow.showAtLocation(contentView, Gravity.TOP, 0,
				webView.getBottom());
	}

	/**
	 * Creates a new popup of the given type on every call and anchors it at the top-left of the
	 * tab view.
	 */
	public void showBrowserDate(int type) {

		IBrowserDataPopupwindow iPopupwindow = new IBrowserDataPopupwindow(
				getActivity(), type);

		iPopupwindow.showAtLocation(contentView, Gravity.TOP, 0, 0);

	}

	/**
	 * Stops the current load before starting the new one.
	 */
	public void open(String newUrl) {
		webView.stopLoading();
		webView.loadUrl(newUrl);

	}

	/**
	 * Requires onCreateView to have run at least once, since both static layouts are set there.
	 */
	public static void barGone() {
		linearLayout.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
	}

	public static void barVISIBLE() {

		linearLayout.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.VISIBLE);
	}

	public TextView getPages_num(){
		// The counter shown in this fragment.
		return pages_num;
		
	}
	/**
	 * Receives page HTML; when it contains a fixed marker string, it replaces the page with the
	 * notconnect.html text from CydaDor.
	 */
	class InJavaScriptLocalObj {

		public void showSource(String html) {

			
			System.out.println("====>html=" + html);
		
			if (html.indexOf("百度一下") != -1) {
			
			// Read on the calling thread; only the WebView call is posted.
			final String content=CydaDor.getHtmlText("notconnect.html");
				
				// The bridge runs off the UI thread, so the WebView is called from there.
				webView.post(new Runnable() {
					public void run() {
						// Uses an empty base url and history url and loads the content as UTF-8
						// HTML.
						webView.loadDataWithBaseURL("", content,
								"text/html", "UTF-8", "");
					}
				});
				

				
				System.out.println("包含非法字符串");
			
		    
			}
		}
	}

	/**
	 * Tab count label, set in onCreateView from the fragment list size.
	 */
	public TextView pages_num;
	
}
