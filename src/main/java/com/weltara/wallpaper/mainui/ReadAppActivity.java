/*
 * Launch screen: when the task already has a root activity and this was started as a launcher MAIN
 * intent, it finishes at once. Otherwise it shows a full-screen background with the version label,
 * creates the app's folder, and opens HomeActivity after 500 ms. Back presses are ignored during
 * the wait, and StatService gets the resume and pause calls.
 */
package com.weltara.wallpaper.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;
import com.weltara.wallpaper.other.KImageTools;

public class ReadAppActivity extends Activity {

	Context mContext = this;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isLaunch = !isTaskRoot();
		// Only launcher MAIN intents are dropped; any other intent that reaches a non-root
		// instance goes on to the splash.
		if(isLaunch){
			//防止重复开启的操作
			final Intent intent = getIntent();
			final String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		Init();

		KFileTools.GetInstance().CreateFile(mContext,
				PhoneAttribute.GetInstance().GetFileList(), "AcgWallpaper");
		handler.postDelayed(runnable, 500);
		KImageTools.GetInstance(mContext).SetThreadNum(10);
	}

	Runnable runnable = new Runnable() {
		public void run() {
			Intent start;
			try {
				// Finishing after starting HomeActivity keeps Back on the home screen from
				// returning here.
				start = new Intent(mContext, HomeActivity.class);
				startActivity(start);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		StatService.onResume(mContext);
		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPause(mContext);
		super.onPause();
	}

	public void Init() {
		RelativeLayout rl = new RelativeLayout(this);
		ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rlParams);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Draw image
		ImageView iv = new ImageView(this);
		iv.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.read_bg));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 保持长宽比缩放图片，缩放后的宽度或高度其中之一等于view的对应维度大小
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(screenWidth,
				screenHeight);
		rl.addView(iv, ivParams);
		// Logo view; it is never added to the layout
		ImageView foreground = new ImageView(this);
		foreground.setImageResource(R.drawable.read_bg);
		// The integer division comes first: width 1080 gives 1080 / 5 * 3 = 648 px, with a top
		// margin of 360 px.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(screenWidth / 5 * 3,
				screenWidth / 5 * 3);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, foreground.getId());
		rlp.topMargin = screenWidth / 3;

		// Draw app version
		TextView tv_appversion = new TextView(this);
		tv_appversion
				.setId(3);
		tv_appversion.setText("V"+KPhoneTools.GetInstance().GetVersionName(mContext));
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// foreground has no ID, so getId() returns View.NO_ID (-1), which equals
		// RelativeLayout.TRUE, so this rule centers the label horizontally.
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, foreground.getId());
		tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 25 is in pixels, not dp.
		tvParams.bottomMargin = 25;
		rl.addView(tv_appversion, tvParams);

		setContentView(rl);
	}
}
