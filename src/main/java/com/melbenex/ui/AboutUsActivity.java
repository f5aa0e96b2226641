/*
 * Shows one web page in a WebView, picking its address and title from the "from" extra of the
 * starting intent, and sets up the title bar's buttons for that same value. initView fills the url
 * and title fields before setMyAppTitle reads title, then configures and loads the WebView.
 * onResume and onPause unmute or mute the default audio stream and report page views to MobUtils
 * for most "from" values. onDestroy unmutes, destroys the WebView and posts a restart string on
 * the default EventBus, while type, set only for "ad_splash", makes leaving the page open
 * MainActivity.
 */
package com.melbenex.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;

import de.greenrobot.event.EventBus;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity{
	private WebView mWebView;
	private AudioManager mAudioManager;
	private String url;
	private String title;
	/**
	 * Stays null unless "from" is "ad_splash"; onBackPressed compares it to that value.
	 */
	private String type;

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so a page opened from the splash ad then starts
		// MainActivity with a fade transition.
		if("ad_splash".equals(type)){
			Intent intent = new Intent(AboutUsActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_editor, R.anim.hold_eidtor);
		}
	}

	@Override
	public void initView(View mRoot) {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mWebView = (WebView) mRoot.findViewById(R.id.webview);
		
		//接收要显示网页类型
		if (getIntent().getStringExtra("from")!=null) {
			if("about".equals(getIntent().getStringExtra("from"))){
				url = "https://www.sample-site.example/Explain.html";
				title = "关于";
			}
			if ("contribute".equals(getIntent().getStringExtra("from"))) {
				url = "https://www.sample-site.example/Contribute.html";
				title="我要投稿";
			}
			if ("guide".equals(getIntent().getStringExtra("from"))) {
				url = " https://www.sample-site.example/project/materialGuide.html";
				title="两三分钟玩法指南";
			}
			if ("approve".equals(getIntent().getStringExtra("from"))) {
				url = "https://www.sample-site.example/applyFor/project/Approve.html";
				title="申请认证";
			}
			if("ad".equals(getIntent().getStringExtra("from"))){
				// For "ad" only a null title extra falls back to the fixed label. For "ad_splash"
				// below, TextUtils.isEmpty turns both null and "" into an empty title.
				url = getIntent().getStringExtra("url");
				if(getIntent().getStringExtra("title") != null){
					title = getIntent().getStringExtra("title");
				} else {
					title = "广告";
				}
			}
			if("ad_splash".equals(getIntent().getStringExtra("from"))){
				type = "ad_splash";
				url = getIntent().getStringExtra("url");
				String tmpTitle = getIntent().getStringExtra("title");
				if(!TextUtils.isEmpty(tmpTitle)){
					title = tmpTitle;
				} else {
					title = "";
				}
			}
		}
		LogUtil.e("zhqw", "AboutUsActivity url : " + url);
		
		// Must follow the branch above, because setMyAppTitle reads the title field.
		setMyAppTitle(mRoot);
				
		WebSettings ws = mWebView.getSettings();
		ws.setSavePassword(false);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		// 启用支持javascript
		ws.setJavaScriptEnabled(true);
		// 设置出现缩放工具
		ws.setBuiltInZoomControls(true);
		// 设置可在大视野范围内上下左右拖动，并且可以任意比例缩放
		ws.setSupportZoom(true);
		mWebView.loadUrl(url);
		
		
		/* 允许加载混合内容 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The method exists only from Lollipop, hence the version check. Compatibility mode
			// lets an HTTPS page load some HTTP content such as images.
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		
		mWebView.setWebViewClient(new WebViewClient() {
			// Every link is loaded in this same WebView, and returning true stops it from being
			// handed to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// The default WebViewClient handling cancels the load when an SSL error occurs.
				super.onReceivedSslError(view, handler, error);
			}
		});
	}
	/*设置标题栏*/
	public void setMyAppTitle(View mRoot){
		MyAppTitle mNewAppTitle=(MyAppTitle)mRoot.findViewById(R.id.title);
		mNewAppTitle.setBackArrowImage(false);
		mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
		mNewAppTitle.setAppTitle(title);
		// Only "approve" and "ad_splash" get a right-button label; other pages set none here.
		if(getIntent().getStringExtra("from") != null && "approve".equals(getIntent().getStringExtra("from"))){
			mNewAppTitle.setRightTitle("去申请");
		}
		if("ad_splash".equals(getIntent().getStringExtra("from"))){
			mNewAppTitle.setRightTitle("分享");
		}
		mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
				if ("about".equals(getIntent().getStringExtra("from"))) {
					MobUtils.onEvent(AboutUsActivity.this, "b_about_close");
				}

				if ("guide".equals(getIntent().getStringExtra("from"))) {
					MobUtils.onEvent(AboutUsActivity.this, "b_jhzn_close");
				}


				 // The back arrow reuses onBackPressed, so the splash-ad jump to MainActivity
				 // applies here too.
				 onBackPressed();

			}
		});
		mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {

			@Override
			public void OnRightButtonClick(View v) {
				if(getIntent().getStringExtra("from") != null) {
					// A logged-in user with a non-empty phone goes to QualificationActivity, one
					// with an empty phone goes to BindingPhoneActivity, and a logged-out user gets
					// no action.
					if ("approve".equals(getIntent().getStringExtra("from"))&& (UserInfoUtils.isLogin(AboutUsActivity.this))) {
						if(!"".equals(UserInfoUtils.getPhone(AboutUsActivity.this))){
							Intent intent = new Intent(AboutUsActivity.this, QualificationActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(AboutUsActivity.this, BindingPhoneActivity.class);
							startActivity(intent);
						}

					}

					if("ad_splash".equals(getIntent().getStringExtra("from"))){
						// Shares the raw title and url extras, not the title field, so a missing
						// title extra is passed as null.
						ShareUtils.shareViewShow(AboutUsActivity.this, 0, 0,
								getIntent().getStringExtra("title"), "两三分钟",
								getIntent().getStringExtra("url"), "http://media.sample-site.example/fz-images/userPic/2HMECH5mfD.jpg",0);
					}
				}
			}
		});
	}
	@Override
	public void widgetClick(View v) {
	}
	@Override
	protected void onResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
		
		// Paired with the mute in onPause, so the default stream stays muted only while the
		// activity is not in the foreground.
		mAudioManager
		.setStreamMute(AudioManager.USE_DEFAULT_STREAM_TYPE, false);
		super.onResume();
		// "ad_splash" has no page-view label, so it is not reported here or in onPause.
		String from = getIntent().getStringExtra("from");
		if(from != null){
			if ("about".equals(from)) {
				MobUtils.onResumeActivityOnly(this, "关于");
			}
			if ("contribute".equals(from)) {
				MobUtils.onResumeActivityOnly(this, "我要投稿");
			}
			if ("guide".equals(from)) {
				MobUtils.onResumeActivityOnly(this, "聚合指南");
			}
			if ("approve".equals(from)) {
				MobUtils.onResumeActivityOnly(this, "申请认证");
			}
			if("ad".equals(from)){
				MobUtils.onResumeActivityOnly(this, "广告");
			}
		}
	}
	
	@Override
	protected void onPause() {
		if (mWebView != null) {
			mWebView.onPause();
		}
		
		mAudioManager
				.setStreamMute(AudioManager.USE_DEFAULT_STREAM_TYPE, true);
		super.onPause();
		String from = getIntent().getStringExtra("from");
		if(from != null){
			if ("about".equals(from)) {
				MobUtils.onPauseActivityOnly(this, "关于");
			}
			if ("contribute".equals(from)) {
				MobUtils.onPauseActivityOnly(this, "我要投稿");
			}
			if ("guide".equals(from)) {
				MobUtils.onPauseActivityOnly(this, "聚合指南");
			}
			if ("approve".equals(from)) {
				MobUtils.onPauseActivityOnly(this, "申请认证");
			}
			if("ad".equals(from)){
				MobUtils.onPauseActivityOnly(this, "广告");
			}
		}
	}

	@Override
	public void finish() {
		// Clearing the decor view first detaches the WebView from the window before the activity
		// finishes.
		ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (mAudioManager != null) {
			mAudioManager
					.setStreamMute(AudioManager.USE_DEFAULT_STREAM_TYPE, false);
			mAudioManager = null;
		}
		
		if (mWebView != null) {
			// The WebView is hidden, then destroyed and nulled, so the null checks in onResume and
			// onPause skip it afterwards.
			mWebView.setVisibility(View.GONE);
		}
			
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		// Delivered to any EventBus subscriber that receives String events.
		EventBus.getDefault().post("#*restart*#");
		super.onDestroy();
	}
	
	

	@Override
	public int bindLayout() {
		return R.layout.activity_about;
	}
}
