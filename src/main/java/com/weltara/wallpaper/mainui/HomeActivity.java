/*
 * Home screen: a view pager that HomeViewPagerTools builds for this activity, a settings button
 * that opens SetActivity, and page selection for other clicked views. Resume and pause are also
 * reported to Baidu statistics.
 */
package com.weltara.wallpaper.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.other.SetActivity;
import com.weltara.wallpaper.uitools.HomeViewPagerTools;

import kingwin.tools.basicphone.KPhoneTools;
import kingwin.uitools.mainui.KActivityGroup;

/**
 * APP的首页界面，承载ViewPager
 */
public class HomeActivity extends KActivityGroup implements View.OnClickListener {
	Handler handler=new Handler();
	Context mContext=this;//对应的上下文对象
	private ImageView  iv_setup=null;
	ImageView  iv_homebg,imageView2;
	
	
	@SuppressLint("NewApi")
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.homeviewpager);
		// Runs before the base class's creation step, so the pager already exists when that step
		// continues.
		HomeViewPagerTools.GetInstance().InitViewPager(this);//ViewPager的初始化操作
		super.KCreate(savedInstanceState);
	}

	
	@Override
	public void KInit() {
		InitView();//对界面控件进行初始化
		
		super.KInit();
	}
	
	//自动以布局中控件的初始化操作
	private void InitView(){
		iv_setup=findViewById(R.id.iv_setup);
		iv_setup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setup://点击设置按钮，跳转到设置界面
            Intent intent = new Intent(mContext, SetActivity.class);
            startActivity(intent);
			break;
		default:
			// Uses the clicked view's id minus one as the page index, e.g. id 1 selects page 0.
			HomeViewPagerTools.GetInstance().setSelector(v.getId()-1);
			break;
		}
		
	}
	
	public void onBackPressed()
	{
		 KPhoneTools.GetInstance().exitBy2Click(mContext);
	}
	
	public void onResume() {  
	    // Paired with StatService.onPause below so the statistics service sees when this screen
	    // starts and stops.
	    StatService.onResume(mContext);
	    super.onResume();
	}  
	
	public void onPause() {  
	    StatService.onPause(mContext);
		super.onPause();
	}  
}
