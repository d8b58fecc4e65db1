/*
 * Settings screen built on MyActivity. KCreate sets the layout before calling super, and KInit
 * binds the back, clear-cache and about rows to this one click listener. onClick then picks the
 * action by the clicked view's ID.
 */
package com.weltara.wallpaper.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.MyService;

import kingwin.tools.basicphone.KPhoneTools;

/**
 * Settings: clear the picture caches, open About.
 */
public class SetActivity extends MyActivity implements View.OnClickListener {
	private Context mContext = this;
	private RelativeLayout relative_back = null;
	private TextView tv_titlename = null;
	private RelativeLayout relative_removecache = null;
	private RelativeLayout relative_about = null;

	@Override
	public void KCreate(Bundle bundle) {
		setContentView(R.layout.setup_activity);
		super.KCreate(bundle);
	}

	@Override
	public void KInit() {
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename = findViewById(R.id.tv_titlename);
		tv_titlename.setText(getResources().getString(R.string.setup));
		relative_removecache = findViewById(R.id.relative_removecache);
		relative_removecache.setOnClickListener(this);
		relative_about = findViewById(R.id.relative_about);
		relative_about.setOnClickListener(this);
		super.KInit();
	}

	@Override
	public void onClick(View v) {
		// Each case matches a row bound in KInit; any other view ID falls to the default and does
		// nothing.
		switch (v.getId()) {
		case R.id.relative_back:
			finish();
			break;
		case R.id.relative_removecache:
			// MyService trims ListCache and ContentCache on its own thread, then stops.
			startService(new Intent(mContext, MyService.class));
			// The toast shows as soon as the service is asked to start, without waiting for the
			// trimming to end.
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.cancel_cache_ing));
			break;
		case R.id.relative_about:
			startActivity(new Intent(mContext, AboutActivity.class));
			break;
		default:
			break;
		}
	}
}
