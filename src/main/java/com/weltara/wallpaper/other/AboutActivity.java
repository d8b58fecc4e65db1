/*
 * About screen: shows the version name and routes taps to store rating, the introduction page,
 * feedback, an update check and a web page with the usage agreement. KCreate sets the layout,
 * KInit looks up the views and attaches this activity as their click listener, and onClick
 * dispatches by view id. The introduction and agreement pages need a network connection; without
 * one a toast appears instead. The lifecycle hooks defer to MyActivity's MyResume and MyPause.
 */
package com.weltara.wallpaper.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.mainui.WebActivity;
import com.weltara.wallpaper.manage.UpVersionManage;
import com.weltara.wallpaper.mydialog.MyDiaLog;
import com.weltara.wallpaper.uitools.MyActivity;

import kingwin.tools.basicphone.KPhoneTools;

public class AboutActivity extends MyActivity implements View.OnClickListener{

	/**
	 * Points at this activity itself and serves wherever the click handlers need a Context.
	 */
	private Context mContext = this;
	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;
	private TextView tv_version = null;
    private TextView tv_toscore = null;
    private TextView tv_appabout = null;
    private TextView tv_feenback = null;
    private RelativeLayout relative_check_update = null;
    private TextView tv_version_name = null;
    private TextView tv_statement = null;
    
    
	/**
	 * The layout goes in first, ahead of the base class's own create work, since KInit relies on
	 * findViewById finding these views.
	 */
	@Override
	public void KCreate(Bundle bundle) {
		setContentView(R.layout.activity_about);
	 	super.KCreate(bundle);

	}
	
	@Override
	public void MyResume(Context mContext) {
		super.MyResume(mContext);

	}
	
	@Override
	public void MyPause(Context mContext) {
		super.MyPause(mContext);

	}
	@Override
	public void KInit() {
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename = findViewById(R.id.tv_titlename);
		tv_titlename.setText(mContext.getResources().getString(R.string.about));
		tv_version = findViewById(R.id.tv_version);
		// The version text is the current_version string joined directly to the package version
		// name; the same text also fills tv_version_name below.
		tv_version.setText(getResources().getString(R.string.current_version)+KPhoneTools.GetInstance().GetVersionName(mContext).toString());
		
		tv_toscore = findViewById(R.id.tv_toscore);
		tv_toscore.setOnClickListener(this);
		tv_appabout = findViewById(R.id.tv_appabout);
		tv_appabout.setOnClickListener(this);
		tv_feenback = findViewById(R.id.tv_feenback);
		tv_feenback.setOnClickListener(this);
		relative_check_update = findViewById(R.id.relative_check_update);
		relative_check_update.setOnClickListener(this);
		tv_version_name = findViewById(R.id.tv_version_name);
		tv_version_name.setText(getResources().getString(R.string.current_version)+KPhoneTools.GetInstance().GetVersionName(mContext).toString());
		tv_statement = findViewById(R.id.tv_statement);
		tv_statement.setOnClickListener(this);
		super.KInit();
	}


	/**
	 * Opens the store page for this package through the market scheme; if no store app can handle
	 * it, the exception is only printed. Either way the result is set to OK with result=back, so a
	 * caller that started this for a result sees that even when no store opened.
	 */
	private void ToScore() {
		String marketUrl = "market://details?id=" + getPackageName();
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(marketUrl));
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {// 没有安装应用市场
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("result", "back");
		setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Both K hooks pass to the base class's MyPause and MyResume with this activity as the
	 * context.
	 */
	@Override
	protected void KPause() {
	    super.MyPause(mContext);
	}

	@Override
	protected void KResume() {
		super.MyResume(mContext);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			finish();
			break;
		case R.id.tv_toscore:
			ToScore();
			break;
		case R.id.tv_appabout:		
			// IsBreakNetWork returning false means no connection: a toast shows and the break
			// skips starting IntroduceActivity.
			if (!KPhoneTools.GetInstance().IsBreakNetWork(mContext)) {
				KPhoneTools
						.GetInstance()
						.ShowToastCENTER(
								mContext,
								mContext.getResources().getString(
										R.string.isnetwork));
				break;
			}
			startActivity(new Intent(mContext, IntroduceActivity.class));
			break;
		case R.id.tv_feenback:
			startActivity(new Intent(mContext, FeedbackActivity.class));
			break;
		case R.id.relative_check_update:		
			StatService.onEvent(mContext, "check_version_click", "");
			// The tap is logged as a stat event first; only when CheckVersionUpData reports a
			// newer version is the update dialog shown, otherwise a toast says there is none.
			if (UpVersionManage.GetInstance().CheckVersionUpData()) {
				MyDiaLog.GetInstance().ShowUpLoadAppDiaLog(mContext);
			} else {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.noupdataversion));
			}
			break;
		case R.id.tv_statement:
            if (!KPhoneTools.GetInstance().IsBreakNetWork(mContext)) {
				KPhoneTools
						.GetInstance()
						.ShowToastCENTER(
								mContext,
								mContext.getResources().getString(
										R.string.isnetwork));
				break;
			}
			// WebActivity gets its title and page address through the titlename and URL extras.
			Intent intent=new Intent(mContext, WebActivity.class);
			intent.putExtra("titlename", "使用协议");
			intent.putExtra("URL", "http://news.example/article.php?m=Index&a=content2&aid=2946");
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	
}
