/*
 * Builds the home screen's three-tab pager. InitViewPager loads three title strings and starts
 * three child activities inside the ActivityGroup, using their decor views as pages. It then
 * builds a tab strip with an underline indicator per tab and links page changes to setSelector.
 * The order matters: titles and viewPager must be set before InItTitle1 and setSelector, because
 * both read title, tabViews and viewPager. All of these are held on the shared singleton, so a new
 * InitViewPager call replaces the earlier pages and tabs.
 */
package com.weltara.wallpaper.uitools;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.mainui.BeautiFulPicListActivity;
import com.weltara.wallpaper.mainui.EveryimgActivity;

import java.util.ArrayList;

public class HomeViewPagerTools {
	public static HomeViewPagerTools m_oInstance = null;
	public static HomeViewPagerTools GetInstance(){
		if (m_oInstance == null){
			m_oInstance = new HomeViewPagerTools();
		}
		return m_oInstance;
	}
	
	private ArrayList<RelativeLayout> tabViews;
	private String[] title = new String[3];
	private ViewPager viewPager;
	private ArrayList<View> pageViews;

	/**
	 * setSelector(0) runs before the adapter is attached, so it relies on tabViews already being
	 * filled by InItTitle1.
	 */
	public void InitViewPager(ActivityGroup activity){
		title[0] = activity.getResources().getString(R.string.goodimg_txt);
		title[1] = activity.getResources().getString(R.string.fan_txt);
		title[2] = activity.getResources().getString(R.string.gallery_txt);
		viewPager = activity.findViewById(R.id.pager);
		InItActivityView(activity);
		InItTitle1(activity);
		setSelector(0);
		SetViewPagerEventListener(viewPager);
		viewPager.setAdapter(new myPagerView());
		viewPager.clearAnimation();
	}
	/**
	 * 初始化多窗体集合
	 * @param context	上下文
	 * */
	public void InItActivityView(ActivityGroup context){
		// Each call starts a fresh list; the two EveryimgActivity pages differ only by the "type"
		// extra (FAN or GALLERY).
		pageViews = new ArrayList<View>();
		Intent intentgoodimg = new Intent(context, BeautiFulPicListActivity.class); 
		Intent intentfan = new Intent(context, EveryimgActivity.class); 
		intentfan.putExtra("type", ShowPicBagListData.FAN);
		Intent intentgallery = new Intent(context, EveryimgActivity.class);
		intentgallery.putExtra("type", ShowPicBagListData.GALLERY);
		// Each child activity is started under a fixed id, and its decor view becomes the page
		// shown at that index.
		View view01 = context.getLocalActivityManager().startActivity("activity01", intentgoodimg)
		.getDecorView();    
		View view02 = context.getLocalActivityManager().startActivity("activity02", intentfan)
		.getDecorView();   
		View view03 = context.getLocalActivityManager().startActivity("activity03", intentgallery)
		.getDecorView();  
		pageViews.add(view01);
		pageViews.add(view02);
		pageViews.add(view03);
	}
	/**
	 * 设置viewpager事件侦听器
	 * @param viewPager	viewpager控件
	 * */
	public void SetViewPagerEventListener(ViewPager viewPager){
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				((ViewPager) v).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 状态改变时调用
			public void onPageScrollStateChanged(int state) {
			}
			// 刚刚跳转到一个新页时调用
			public void onPageSelected(int position) {
				// Keeps the tab indicator in step with swipes; the setCurrentItem inside
				// setSelector then targets the page already shown.
				setSelector(position);
			}
			// 滑动并且偏移时调用
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
	});
	}
	/**
	 * view适配器
	 * */
	class myPagerView extends PagerAdapter {
		public int getCount() {
			return pageViews.size();
		}
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		/**
		 * The view stays in pageViews, so instantiateItem can re-add the same instance later.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
	
	void InItTitle1(Activity activity){
		tabViews = new ArrayList<RelativeLayout>();
		// Each tab gets an equal share of screen width, for example 720 px / 3 = 240 px; the
		// underline below is then 240/5*2 = 96 px wide and 3 px high, using integer division.
		int width = PhoneAttribute.GetInstance().GetScWidth(activity)/title.length;
		LinearLayout linearLayout = activity.findViewById(R.id.ll_main);  
		linearLayout.setGravity(Gravity.CENTER);  
		for (int i = 0; i < title.length; i++) {  
			RelativeLayout rt = new RelativeLayout(activity);
			TextView textView = new TextView(activity);  
			textView.setText(title[i]);  
			textView.setTextSize(14.0f);
			textView.setTextColor(Color.BLACK);
			textView.setWidth(width);
			textView.setGravity(Gravity.CENTER);
			// Ids 1 to 3 are non-zero so the indicator's BELOW rule can refer to them; the
			// activity must implement View.OnClickListener or this cast throws.
			textView.setId(i+1);
			textView.setOnClickListener((View.OnClickListener)activity);
			ImageView imageview = new ImageView(activity);
			// The Integer tag 1 is how setSelector finds the indicator inside each tab.
			imageview.setTag(1);
			imageview.setBackgroundResource(R.drawable.selectidx);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width/5*2,3);
			param.addRule(RelativeLayout.BELOW,textView.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			param.topMargin = 3;
			imageview.setLayoutParams(param);
			rt.addView(textView);
			rt.addView(imageview);
			tabViews.add(rt);
			// A 1×30 px divider is placed between tabs; the check below leaves none after the last
			// tab.
			View view = new View(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(  
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
			layoutParams.width = 1;  
			layoutParams.height = 30;  
			layoutParams.gravity = Gravity.CENTER; 
			view.setLayoutParams(layoutParams);
			linearLayout.addView(rt);  
			if (i != title.length - 1)  
				linearLayout.addView(view);  
		}
	}
/**
 * 设置选项卡
 * @param id:选项卡id
 * */
	public void setSelector(int id) {
		// Shows the indicator only for the matching index and hides the rest; an id outside 0–2
		// hides every indicator and does not move the pager.
		for (int i = 0; i < title.length; i++) {
			if (id == i) {
				ImageView selimg = tabViews.get(i).findViewWithTag(1);
				if (selimg != null)
					selimg.setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(id);
			} else {
				ImageView selimg = tabViews.get(i).findViewWithTag(1);
				if (selimg != null)
					selimg.setVisibility(View.GONE);
			}
		}
	}
}
