/*
 * Connects WebView page events to the BrowserFragment's controls. Title and progress callbacks
 * refresh the address bar and the back, forward and home buttons. onShowCustomView moves a
 * full-screen video into the fragment's video container, forces landscape and hooks the video's
 * end, so that onHideCustomView can undo all of it. The callback saved by onShowCustomView is the
 * state those two methods share, so hiding only makes sense after showing. The file choosers store
 * the page's callback in the fragment's mUploadMessage and start a content picker with request
 * code 1, which leaves the fragment to deliver the chosen Uri when the result comes back.
 */
package com.cydador.childbrowser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

final class TWebChromeClient extends WebChromeClient implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public static final String TAG = TWebChromeClient.class.getSimpleName();
	/**
	 * Saved by the last onShowCustomView so that onHideCustomView can tell WebView the custom view
	 * is gone; it stays null until a video first goes full screen.
	 */
	private CustomViewCallback customViewCallback;
	private BrowserFragment fragment;

	public TWebChromeClient(BrowserFragment browserFragment) {
		this.fragment = browserFragment;
	}

	/**
	 * 获取网页标题
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The address bar is rewritten only while the user is not typing in it, so an edit in
		// progress is never overwritten.
		if (!fragment.addressBar.hasFocus()) {
			fragment.addressBar.setText(fragment.webView.getAddress(false));
		}
		super.onReceivedTitle(view, title);
	}

	/**
	 * 获得网页加载的进度
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		fragment.back.setEnabled(fragment.webView.canGoBack());
		fragment.forward.setEnabled(fragment.webView.canGoForward());
		// Home is enabled once index is nonzero; TWebViewClient.onPageStarted raises index for
		// each page other than the local start page.
		fragment.home.setEnabled(fragment.index != 0);
		// At progress 0 the address bar is left unchanged.
		if (newProgress > 0 && !fragment.addressBar.hasFocus()) {
			fragment.addressBar.setText(fragment.webView.getAddress(false));
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#onShowCustomView");
		System.out.println("！！！！！！！！！！！！！！全屏");
		customViewCallback = callback;
		// The page's full-screen view fills the fragment's container, which is then shown while
		// the normal layout switches to full screen and the activity turns landscape.
		fragment.videoView.addView(view, FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		fragment.videoView.setVisibility(View.VISIBLE);
		fragment.setFullScreen();
		fragment.getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Only a FrameLayout wrapper is inspected. A focused VideoView gets this class as its
		// error, completion and prepared listener, so its completion closes the full-screen view.
		if (view instanceof FrameLayout) {
			FrameLayout frame = (FrameLayout) view;
			View focusedChild = frame.getFocusedChild();
			if (focusedChild instanceof VideoView) {
				VideoView videoView = (VideoView) focusedChild;
				videoView.setOnErrorListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnPreparedListener(this);
			} else if (focusedChild instanceof SurfaceView) {
				fragment.webView.addJavascriptInterface(new Object() {

					@JavascriptInterface
					public void notifyVideoEnd() // Called by the injected script
													// when the video ends
					{
						// The bridge runs off the UI thread, so the views are changed from there.
						fragment.webView.post(new Runnable() {
							public void run() {
								onHideCustomView();
							}
						});
					}
				}, "_VideoEnabledWebView");
				String js = "javascript:";
				// _ytrp_html5_video_last remembers the element already hooked, so running the
				// script again for the same video adds no second listener.
				js += "var _ytrp_html5_video_last;";
				// Only the first video element on the page is watched; if there is none, the
				// condition fails and nothing is added.
				js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
				js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
				{
					js += "_ytrp_html5_video_last = _ytrp_html5_video;";
					js += "function _ytrp_html5_video_ended() {";
					{
						js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must
																		// match
																		// the
																		// interface
																		// name
																		// and
																		// method
																		// above
					}
					js += "}";
					js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
				}
				js += "}";
				fragment.webView.loadUrl(js);
			}

		}

		super.onShowCustomView(view, callback);

	}

	/**
	 * Calls the two-argument version first, then replaces its forced landscape with the
	 * orientation WebView asked for.
	 */
	@Override
	@Deprecated
	@SuppressLint("NewApi")
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		Log.i(BrowserFragment.TAG,
				"TWebChromeClient#onShowCustomView(View,int,CustomViewCallback)");
		onShowCustomView(view, callback);

		fragment.getActivity().setRequestedOrientation(requestedOrientation);
		super.onShowCustomView(view, requestedOrientation, callback);
	}

	@Override
	public void onHideCustomView() {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#onHideCustomView");
		int currentapiVersion = Build.VERSION.SDK_INT;
		// WebView is told first; then the container is emptied and hidden, the normal layout is
		// restored and orientation returns to the user's setting.
		if (customViewCallback != null)
			customViewCallback.onCustomViewHidden();
		fragment.videoView.removeAllViews();
		fragment.videoView.setVisibility(View.GONE);
		fragment.quitFullScreen();
		// getActivity() is null once the fragment is detached, so the fragment's stored activity
		// field is used in that case.
		if (fragment.getActivity() != null) {
			fragment.getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
		super.onHideCustomView();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#onError");
		// Returning false lets MediaPlayer go on to call its completion listener, which here
		// closes the full-screen view.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#onCompletion");
		onHideCustomView();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#onPrepared");

	}

	/**
	 * Returning true tells WebView that this class will answer the callback; a null Uri from the
	 * picker is passed on as null, which cancels the request.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean onShowFileChooser(WebView webView,
			final ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		Log.i(BrowserFragment.TAG,
				"TWebChromeClient#onShowFileChooser,fileChooserParams="
						+ fileChooserParams);
		// The same chooser as the older openFileChooser; its one answer is handed on as an array.
		openFileChooser(new ValueCallback<Uri>() {
			public void onReceiveValue(Uri uri) {
				filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		});
		return true;
	}

	/**
	 * No openFileChooser overload uses acceptType or capture beyond logging. Each one asks for any
	 * image and stores the callback on the fragment, replacing any earlier callback that was never
	 * answered.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		Log.i(BrowserFragment.TAG,
				"TWebChromeClient#openFileChooser,acceptType=" + acceptType);
		fragment.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		fragment.startActivityForResult(i, 1);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		Log.i(BrowserFragment.TAG, "TWebChromeClient#openFileChooser");
		fragment.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		fragment.startActivityForResult(i, 1);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		Log.i(BrowserFragment.TAG,
				"TWebChromeClient#openFileChooser,acceptType=" + acceptType
						+ ",capture=" + capture);
		fragment.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		fragment.startActivityForResult(i, 1);

	}

	/**
	 * Unlike openFileChooser, this picker accepts any MIME type; it still uses request code 1 and
	 * the same fragment field.
	 */
	public void showPicker(ValueCallback<Uri> uploadMsg) {
		fragment.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		fragment.startActivityForResult(i, 1);
	}
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		// The flag is set even when icon is null, so it marks that the callback arrived, not that
		// a usable bitmap exists.
		fragment.isReceivedIcon = true;
		if (icon != null) {
			fragment.websetType.setImageBitmap(icon);
		}
		super.onReceivedIcon(view, icon);
	}

}
