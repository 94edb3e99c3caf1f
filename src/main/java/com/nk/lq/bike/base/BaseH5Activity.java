/*
 * Shows a web page inside the app. The launching intent supplies the toolbar title and the URL.
 * initData, called from the base activity's onCreate after view binding, runs initView. initView
 * sets the title, applies cache and page settings, and only then calls loadPage. loadPage keeps a
 * loading dialog up until a page finishes, keeps followed links inside this WebView and cancels
 * any page whose certificate fails.
 */
package com.nk.lq.bike.base;

import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.DialogUtil;
import com.fitsleep.sunshinelibrary.utils.LogUtil;
import com.nk.lq.bike.R;

public class BaseH5Activity extends RxBaseActivity {
	private String name;
	private String url;
	private String content;
	@BindView(R.id.web_view)
	WebView webView;

	private Dialog progressDialog;

	private void initView() {
		name = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");
		content = getIntent().getStringExtra("content");
		// ButterKnife has already bound this field in the base onCreate before initData runs, so
		// this lookup assigns the same view again.
		webView = (WebView) findViewById(R.id.web_view);
		setupToolbar(name, true);
		// Must run after webView is assigned, because it reads and changes the view's settings.
		initWebCache();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webSettings.setAllowFileAccess(true); // 允许访问文件
		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		loadPage(url);

	}


	@Override
	public void initData(Bundle savedInstanceState) {
		initView();
	}

	/**
	 * The dialog is created once and reused. Each call shows it again and installs a fresh
	 * WebViewClient before starting the load.
	 */
	public void loadPage(String url) {
		if (progressDialog == null) {
			progressDialog = DialogUtil.createLoadingDialog(this, "");
		}
		progressDialog.show();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinished fires for every page, including later navigations. The isShowing
				// check keeps an already dismissed dialog from being dismissed again.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling refuses the load, so a page whose certificate fails to verify is
				// never shown.
				handler.cancel();// 拒绝无效证书
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every followed link in this
				// WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);

	}

	@Override
	public int getLayoutId() {
		// This layout must contain web_view, because the generated binding requires that view.
		return R.layout.activity_how_bind_device;
	}

	public void initWebCache() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached copies are used whenever present, even if stale. The network is used only for
		// resources not yet cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式

		// 开启DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		//开启database storage API功能
		webView.getSettings().setDatabaseEnabled(true);

		// One directory under the app's private files directory serves as both the database path
		// and the app cache path.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		LogUtil.log("cachePath", cacheDirPath);
		// 设置数据库缓存路径
		webView.getSettings().setDatabasePath(cacheDirPath);
		// 设置Application Caches 缓存目录
		webView.getSettings().setAppCachePath(cacheDirPath);
		// 开启Application Cache功能
		webView.getSettings().setAppCacheEnabled(true);
		LogUtil.log("databasepath", webView.getSettings().getDatabasePath());
	}
}
