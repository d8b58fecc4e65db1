/*
 * Robolectric tests for the launcher splash (ReadAppActivity) and the home screen's three-tab
 * pager (HomeActivity). On a normal launch the splash shows the version, creates every folder from
 * PhoneAttribute.GetFileList() under AcgWallpaper on external storage, and opens home after more
 * than 400 ms but no more than 500 ms. A launch that is not the task root finishes at once and
 * never opens home. On home, tabs with ids 1 to 3 and pager swipes keep the pager page and the
 * Integer-1-tagged underline in step, and back has to be pressed twice within 3 seconds to leave.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.mainui.HomeActivity;
import com.weltara.wallpaper.mainui.ReadAppActivity;
import com.weltara.wallpaper.other.SetActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Splash and home pager. */
public class SplashHomeTest extends AppTest {
	/**
	 * The same main/launcher intent is used in both splash tests, so the task-root check alone
	 * decides between opening home and finishing.
	 */
	private Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ReadAppActivity.class);
	}

	@Test
	public void splashShowsVersionMakesFoldersThenOpensHome() throws Exception {
		ActivityController<ReadAppActivity> c = Robolectric.buildActivity(ReadAppActivity.class, launcher()).setup();
		ReadAppActivity splash = c.get();
		// The version label carries id 3 assigned in code, not a resource id.
		TextView version = splash.findViewById(3);
		assertEquals("V2.0", version.getText().toString());
		File root = new File(Environment.getExternalStorageDirectory(), "AcgWallpaper");
		for (String folder : PhoneAttribute.GetInstance().GetFileList())
			assertTrue(folder, new File(root, folder).isDirectory());
		// The 400 ms idle is not enough to open home, while 100 ms more is, which places the
		// splash delay between 400 and 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(next(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void secondLauncherStartJustFinishes() {
		ActivityController<ReadAppActivity> c = Robolectric.buildActivity(ReadAppActivity.class, launcher());
		// This is set before setup so that onCreate already sees a task that is not the root.
		shadowOf(c.get()).setIsTaskRoot(false);
		c.setup();
		assertTrue(c.get().isFinishing());
		// A full second later still nothing has started, so no delayed jump to home was scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(next(c.get()));
	}

	@Test
	public void homeTabsMovePagerAndUnderline() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		LinearLayout tabs = home.findViewById(R.id.ll_main);
		ViewPager pager = home.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		String[] titles = { str(R.string.goodimg_txt), str(R.string.fan_txt), str(R.string.gallery_txt) };
		for (int i = 0; i < 3; i++)
			assertEquals(titles[i], ((TextView) home.findViewById(i + 1)).getText().toString());
		home.findViewById(3).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, underline(tabs, 2));
		assertEquals(View.GONE, underline(tabs, 0));
		// Moving the pager directly also moves the underline, not only a tab click.
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, underline(tabs, 1));
		assertEquals(View.GONE, underline(tabs, 2));
	}

	private static int underline(LinearLayout tabs, int i) {
		// Tabs are the even children of ll_main, so tab i is child i*2.
		RelativeLayout tab = (RelativeLayout) tabs.getChildAt(i * 2);
		return tab.findViewWithTag(1).getVisibility();
	}

	@Test
	public void setupOpensSettingsAndBackTwiceLeaves() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		click(home, R.id.iv_setup);
		assertEquals(SetActivity.class.getName(), next(home).getComponent().getClassName());
		// The first back only shows a toast. After 3 seconds another back only toasts again, so
		// the exit window is shorter than that. A second back pressed straight after finishes the
		// activity.
		home.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
