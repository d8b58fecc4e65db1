/*
 * Builds a two-tab search screen inside an ActivityGroup. Each page is the decor view of a child
 * activity started through the local activity manager and shown in a ViewPager, above which sits a
 * row of text tabs, each with an underline image. InitViewPager runs its steps in order: page
 * views, tab row, first selection, listeners, adapter. Tab taps go to the hosting activity's click
 * listener through view ids 1 and 2, and page swipes call setSelector to move the underline. All
 * state sits in one shared instance, so a second InitViewPager replaces the views of the first.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.saerch.SaerchPicBagListActivity;
import com.weltara.wallpaper.saerch.SaerchPicListActivity;

import java.util.ArrayList;

public class SaerchViewPagerTools {

	public static SaerchViewPagerTools m_oInstance=null;
	
	/**
	 * Tab labels; the array length sets the tab count used for the width split and by setSelector.
	 */
	private String[] title = new String[2];
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ArrayList<RelativeLayout> tabViews;

	private HorizontalScrollView horizontalScrollView = null;
	
	public static SaerchViewPagerTools GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new SaerchViewPagerTools();
		}
		return m_oInstance;
	}
	
	/**
	 * Order matters. Pages must exist before the adapter reads pageViews, and tabs must exist
	 * before setSelector reads tabViews.
	 */
	public void InitViewPager(ActivityGroup activity, String titleText){

		title[0] = activity.getResources().getString(R.string.pic);
		title[1] = activity.getResources().getString(R.string.pic_bag);
		viewPager = activity.findViewById(R.id.pager);
		horizontalScrollView = activity.findViewById(R.id.horizontalScrollView);


		InItActivityView(activity,titleText);
		
		InItTitle1(activity);
		// Shows the first tab's underline and hides the other one.
		setSelector(0);


		SetViewPagerEventListener(viewPager);	
		viewPager.setAdapter(new myPagerView());
		viewPager.clearAnimation();

	}
	
	
	
	public void InItActivityView(ActivityGroup context,String titleText) {

		pageViews = new ArrayList<View>();

		Intent picbag = new Intent(context, SaerchPicBagListActivity.class);
		picbag.putExtra("titletxt", titleText);

		Intent pic = new Intent(context, SaerchPicListActivity.class);
		pic.putExtra("titletxt", titleText);

		// Started under fixed ids; the picture list is added first so that page 0 matches title[0]
		// and page 1 matches title[1].
		View view01 = context.getLocalActivityManager().startActivity("activity01", pic).getDecorView();

		View view02 = context.getLocalActivityManager().startActivity("activity02", picbag).getDecorView();
		
		pageViews.add(view01);
		pageViews.add(view02);
	}


	public void SetViewPagerEventListener(ViewPager viewPager){
		// On each touch, parents are told not to intercept, so an enclosing scroll view does not
		// take the swipe; returning false lets the pager handle the event as usual.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ViewPager) v).requestDisallowInterceptTouchEvent(true);
				return false;

			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab underline in step with swiped pages.
				setSelector(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Serves the prebuilt pageViews; the page view itself is returned as the key object, which is
	 * why isViewFromObject compares by identity.
	 */
	class myPagerView extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	void InItTitle1(Activity activity) {

		tabViews = new ArrayList<RelativeLayout>();

		// Each tab gets an equal share of screen width: 720 / 2 gives 360 px, so the underline is
		// 360 / 3 * 2 = 240 px wide and 3 px tall.
		int width = PhoneAttribute.GetInstance().GetScWidth(activity)/ (title.length);

		LinearLayout linearLayout = activity.findViewById(R.id.ll_main);
		linearLayout.setGravity(Gravity.CENTER);

		RelativeLayout rt;

		for (int i = 0; i < title.length; i++) {

			rt = new RelativeLayout(activity);

			TextView textView = new TextView(activity);

			textView.setText(title[i]);

			textView.setTextSize(14);
			textView.setTextColor(Color.BLACK);
			textView.setWidth(width);
			textView.setGravity(Gravity.CENTER);
			// Ids 1 and 2 let the activity's onClick tell the tabs apart and give the BELOW rule
			// an anchor for the underline.
			textView.setId(i + 1);

			// The activity must implement View.OnClickListener, or this cast throws
			// ClassCastException.
			textView.setOnClickListener((View.OnClickListener) activity);

			ImageView imageview = new ImageView(activity);
			// Tag 1 is how setSelector finds this underline inside the tab.
			imageview.setTag(1);
			imageview.setBackgroundResource(R.drawable.selectidx);

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 3 * 2, 3);
			param.addRule(RelativeLayout.BELOW, textView.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			param.topMargin = 3;
			imageview.setLayoutParams(param);

			rt.addView(textView);
			rt.addView(imageview);

			tabViews.add(rt);

			// A 1x30 divider that is added only between tabs, never after the last one.
			View view = new View(activity);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.width = 1;
			layoutParams.height = 30;

			layoutParams.gravity = Gravity.CENTER;

			view.setLayoutParams(layoutParams);

			linearLayout.addView(rt);
			if (i != title.length-1) {
				linearLayout.addView(view);
			}
		}
	}

	/**
	 * Shows the underline of tab id, hides the others, and moves the pager to that page; an id
	 * outside 0..1 hides all the underlines and leaves the page unchanged.
	 */
	public void setSelector(int id) {
		for (int i = 0; i < title.length; i++) {

			if (id == i) {

				ImageView selimg = tabViews.get(i).findViewWithTag(1);
				if (selimg != null) {
					selimg.setVisibility(View.VISIBLE);
				}
				viewPager.setCurrentItem(id);
			} else {
				ImageView selimg = tabViews.get(i).findViewWithTag(1);
				if (selimg != null) {
					selimg.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
