/*
 * Static introduction page: sets the layout, fixes the title text and closes on a tap of the back
 * bar. It extends plain Activity, not MyActivity, so it reports resume and pause to StatService
 * itself.
 */
package com.weltara.wallpaper.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;

public class IntroduceActivity extends Activity{
	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;
	Context mContext = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		Init();
	}
	
	public void onResume() {
		super.onResume();
        StatService.onResume(mContext);
	}
	
	public void onPause() {
		super.onPause();
        StatService.onPause(mContext);
	}
	
	private void Init()
	{
		// Widgets must be found before listeners are added, since InitAddListener uses
		// relative_back.
		InitAddWidget();
		InitAddListener();
	}
	private void InitAddWidget()
	{
		relative_back = findViewById(R.id.relative_back);
		tv_titlename = findViewById(R.id.tv_titlename);
		tv_titlename.setText("软件介绍");
	}
	private void InitAddListener()
	{
		relative_back.setOnClickListener(backListener);
	
	}
	
	/**
	 * Built with the instance, so it is ready before onCreate attaches it.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
}
