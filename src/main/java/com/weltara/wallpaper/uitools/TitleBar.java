/*
 * Wraps an Activity's action bar in a custom title layout and caches its child views, so that
 * callers can restyle the back area, title area, icon button and title text. InitActionBarTitle
 * must run first, and the context it receives must be an Activity. Before that, most setters do
 * nothing because their views are null, while GetView and AddView need the initialized views.
 */
package com.weltara.wallpaper.uitools;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;

public class TitleBar {
	
	private LinearLayout line_view = null ;
	private RelativeLayout relative_back = null ;
	private RelativeLayout relative_title = null ;
	private Button btn_back = null ;
	private TextView tv_titlename = null ; 
	private ActionBar actionBar = null ;
	@SuppressLint("NewApi")
	public void InitActionBarTitle(Context c){
		// Throws if the activity has no action bar or the context is not an Activity.
		actionBar = ((Activity)c).getActionBar();
		actionBar.setCustomView(R.layout.actionbar_title); 
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// These lookups search the inflated custom view, so the layout must contain each of these
		// ids or the field stays null.
		line_view = actionBar.getCustomView().findViewById(R.id.line_view) ;
		relative_back = actionBar.getCustomView().findViewById(R.id.relative_back) ;
		relative_title = actionBar.getCustomView().findViewById(R.id.relative_title) ;
		btn_back = actionBar.getCustomView().findViewById(R.id.btn_back) ;
		tv_titlename = actionBar.getCustomView().findViewById(R.id.tv_titlename) ;
	}
	
	@SuppressLint("NewApi")
	public View GetView(){
		return actionBar.getCustomView() ;
	}
	
	public void SetBackTitleBackgroundResource(int bg){
		if(relative_back != null){
			relative_back.setBackgroundResource(bg) ;
		}
	}
	
	/**
	 * If the bar was never initialized, this returns a new, detached layout instead of the one
	 * inside the bar.
	 */
	public View GetRelativeBack(Context c){
		if(relative_back == null){
			relative_back = new RelativeLayout(c) ;
		}
		return relative_back ;
	}
	
	public void SetTitleBackgroundResource(int bg){
		if(relative_title != null){
			relative_title.setBackgroundResource(bg) ;
		}
	}
	
	@SuppressLint("NewApi")
	public void setTitleBackground(Drawable drawable){
		if(relative_title != null && drawable != null){
			relative_title.setBackground(drawable);
		}
	}
	
	/**
	 * Changes the existing layout params in place, so the title view must already have params from
	 * its parent.
	 */
	public void SetTitleSize(int w,int h){
		if(relative_title != null){
			ViewGroup.LayoutParams p = relative_title.getLayoutParams(); 
			p.width = w ;
			p.height = h ;
			relative_title.setLayoutParams(p) ;
		}
	}
	
	public void SetTitleIconBackgroundResource(int bg){
		if(btn_back != null){
			btn_back.setBackgroundResource(bg) ;
		}
	}
	@SuppressLint("NewApi")
	public void SetTitleIconBackground(Drawable drawable){
		if(btn_back != null && drawable != null){
			btn_back.setBackground(drawable);
		}
	}
	/**
	 * Like GetRelativeBack, this creates a detached Button when initialization has not run.
	 */
	public Button GetTitleIconBackground(Context c){
		if(btn_back == null){
			btn_back = new Button(c) ;
		}
		return btn_back ;
	}
	
	public void SetTitleNameBackgroundResource(int bg){
		if(tv_titlename != null){
			tv_titlename.setBackgroundResource(bg) ;
		}
	}
	
	public void SetTitleNameTextColor(int color){
		if(tv_titlename != null){
			tv_titlename.setTextColor(color);
		}
	}
	
	public void SetTitleNameTextSize(float size){
		if(tv_titlename != null){
			tv_titlename.setTextSize(size);
		}
	}
	
	public void SetTitleNameTxt(String txt){
		if(tv_titlename != null){
			tv_titlename.setText(txt);
		}
	}
	
	/**
	 * Adds to the cached container, so it needs InitActionBarTitle; null views are ignored.
	 */
	public void AddView(View view){
		if(view != null){
			line_view.addView(view) ;
		}
	}
	
}
