/*
 * Shows the page from the "URL" extra in a WebView under a title bar, with a progress dialog until
 * loading passes 75 percent. KCreate reads the extras before the base class runs, and KInit shows
 * the dialog, finds the views and starts loading. The title is the "titlename" extra, or the
 * page's own title when that extra is empty.
 */
package com.weltara.wallpaper.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.CustomProgressDialog;
import com.weltara.wallpaper.uitools.MyActivity;

import kingwin.tools.basicphone.KWebViewState;

public class WebActivity extends MyActivity 
implements View.OnClickListener{

	private WebView wb_webview;
	private TextView tv_titlename;
	private RelativeLayout relative_back;
	private KWebViewState web = new KWebViewState();
	/**
	 * Replaced by the intent extra in KCreate; onReceivedTitle calls equals on it, so the extra
	 * must be present.
	 */
	private String m_sTitlename = "";
	private String m_sURL = "";
	
	Context mContext = this;
	
	String mPageName = "OtherWebActivity";

	private CustomProgressDialog progressDialog = null; 
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
		Intent it = getIntent();
		m_sURL = it.getStringExtra("URL");
		m_sTitlename = it.getStringExtra("titlename");
		super.KCreate(savedInstanceState);
	}

	@Override
	public void KInit() {
		// Shown before loading starts, so it covers the blank page until progress passes 75.
		startProgressDialog();
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename = findViewById(R.id.tv_titlename);
		WebLoadState();
		super.KInit();
	}
	
	
	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}


	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	/**
	 * 启动进度条 
	 */ 
	private void startProgressDialog(){ 
	    if (progressDialog == null){ 
	        progressDialog = CustomProgressDialog.createDialog(mContext, 0);
	    } 
	     
	    progressDialog.show(); 
	} 
	   
	/**
	 * 停止进度条 
	 */ 
	private void stopProgressDialog(){ 
	    // Nulling the field makes later calls do nothing, and onProgressChanged calls this for
	    // every step above 75.
	    if (progressDialog != null){ 
	        progressDialog.dismiss(); 
	        progressDialog = null; 
	    } 
	} 
	
	private void WebLoadState()
	{
		wb_webview = findViewById(R.id.web_webview);
		web.setBrower(wb_webview);
		// Set before loadUrl so the first progress and title callbacks are caught.
		wb_webview.setWebChromeClient(new WebViewChromeClient());
		web.loadUrl(m_sURL, wb_webview);
	}
	
	//添加进度条显示

	private class WebViewChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Example: progress 76 or more dismisses the dialog, while 75 leaves it showing.
			if(newProgress>75)
			{
				stopProgressDialog();
			}
			super.onProgressChanged(view, newProgress);
		}
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// tv_titlename is found in KInit before loading starts, so it is set by the time a
			// title arrives.
			if(m_sTitlename.equals(""))
			{
				tv_titlename.setText(title);
			}
			else
			{
				tv_titlename.setText(m_sTitlename);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.relative_back:
			finish();
			break;
		default:
			break;
		}
	}

	
}
