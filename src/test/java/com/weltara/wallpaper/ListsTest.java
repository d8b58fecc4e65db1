/*
 * Exercises the picture and bag grids: the first page, paging on scroll, the loading bar and its
 * finished text, taps that open the viewer or a bag, the on-disk cache used offline, and the tip
 * for an empty reply. Screens are launched alone or reached as activities embedded in
 * HomeActivity. They are then driven with setSelection and settle, and counts are read from the
 * adapters and the list stores. Stores and cache files persist between steps, so reset clears the
 * stores to act like a new process before the cache is read back.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.mainui.BeautiFulPicListActivity;
import com.weltara.wallpaper.mainui.EveryimgActivity;
import com.weltara.wallpaper.mainui.HomeActivity;
import com.weltara.wallpaper.mainui.ImgListActivity;
import com.weltara.wallpaper.mainui.bigPicModeContentActivity;
import com.weltara.wallpaper.manage.BasicsAttribute;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.manage.PicShowListManage;

import java.time.Duration;

import kingwin.tools.file.KFileTools;

import org.junit.Test;

/** Beautiful pictures and bag grids. */
public class ListsTest extends AppTest {
	private static GridView grid(Activity a) {
		return a.findViewById(R.id.gv_view);
	}

	private static String name(GridView g, int child) {
		return ((TextView) g.getChildAt(child).findViewById(R.id.tv_name)).getText().toString();
	}

	/**
	 * Checks that the beautiful-picture store holds exactly n items whose ids are the odd numbers
	 * 1, 3, 5 … in order; for n = 32 the last id is 63.
	 */
	private static void assertAppindexIds(int n) {
		PicListData list = PicShowListManage.GetInstance().GetPicListData(ShowListType.BEAUTIFULPIC);
		assertEquals(n, list.DataListSize());
		for (int i = 0; i < n; i++)
			assertEquals(String.valueOf(2 * i + 1), list.DataForItemPos(i).GetID());
	}

	/**
	 * Checks the loading bar's visibility and that its label equals the given string resource.
	 */
	private static void assertBar(Activity a, int visibility, int text) {
		assertEquals(visibility, a.findViewById(R.id.rl_listloading).getVisibility());
		assertEquals(a.getString(text), ((TextView) a.findViewById(R.id.tv_textloading)).getText().toString());
	}

	/**
	 * The unchecked cast lets one helper launch any activity class with the bag type in the type
	 * extra; a null type still puts the key.
	 */
	@SuppressWarnings("unchecked")
	private Activity start(Class<?> cls, ShowPicBagListData type) throws Exception {
		return launch((Class<Activity>) cls, new Intent().putExtra("type", type));
	}

	/**
	 * Returns the text of a cache file in the Cache directory.
	 */
	private String cache(String name) {
		return KFileTools.GetInstance().ReadTxtForFile("Cache", name);
	}

	// Thumbnails of page 1, a tap opens the viewer, scrolling pages on by count held, then the finished bar
	@Test
	public void beautifulGridPagesToEndAndTapOpensViewer() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		Activity b = home.getLocalActivityManager().getActivity("activity01");
		GridView g = grid(b);
		assertEquals(20, g.getAdapter().getCount());
		Bitmap thumb = ((BitmapDrawable) ((ImageView) g.getChildAt(0).findViewById(R.id.iv_img)).getDrawable()).getBitmap();
		// The first thumbnail is 180 px wide, and its colour is checked at (5,5); beautiful
		// pictures show no name.
		assertEquals(180, thumb.getWidth());
		assertEquals(0xFFD8C361, thumb.getPixel(5, 5));
		assertEquals(View.GONE, g.getChildAt(0).findViewById(R.id.tv_name).getVisibility());
		// Tapping the third cell starts the viewer with pos 2 and the list type.
		g.getChildAt(2).performClick();
		Intent viewer = next(home);
		assertEquals(bigPicModeContentActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getIntExtra("pos", -1));
		assertEquals(ShowListType.BEAUTIFULPIC, viewer.getSerializableExtra("pictype"));
		// A failed scroll to the last cell must leave the loading bar hidden.
		failedScroll(g, 19);
		assertEquals(View.GONE, b.findViewById(R.id.rl_listloading).getVisibility());
		// Scrolling to 19 loads page two, 32 in all. Scrolling to the last item, 31, shows
		// load_finished within 200 ms, hides it again within 5 s and adds nothing.
		g.setSelection(19);
		settle();
		assertAppindexIds(32);
		g.setSelection(31);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertBar(b, View.VISIBLE, R.string.load_finished);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, b.findViewById(R.id.rl_listloading).getVisibility());
		settle();
		assertEquals(32, g.getAdapter().getCount());
	}

	// The viewer near the end asks the list for more; at the very end the list shows load_finished, which hides
	@Test
	public void viewerAtListEndLoadsMoreThenShowsFinished() throws Exception {
		BeautiFulPicListActivity b = launch(BeautiFulPicListActivity.class, null);
		Intent at = new Intent().putExtra("pictype", ShowListType.BEAUTIFULPIC);
		// Pressing next at pos 18 in the viewer loads the next page into the shared store, without
		// the grid's bar showing.
		click(launch(bigPicModeContentActivity.class, new Intent(at).putExtra("pos", 18)), R.id.ib_next);
		assertAppindexIds(32);
		assertEquals(View.GONE, b.findViewById(R.id.rl_listloading).getVisibility());
		// At pos 31, the last of 32, next toasts instead of moving on, and the grid shows
		// load_finished.
		launch(bigPicModeContentActivity.class, new Intent(at).putExtra("pos", 31)).findViewById(R.id.ib_next).performClick();
		assertEquals("最后一张了", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertBar(b, View.VISIBLE, R.string.load_finished);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, b.findViewById(R.id.rl_listloading).getVisibility());
		assertEquals(32, grid(b).getAdapter().getCount());
	}

	// The first reply is cached and fills the grid on the next start (new process) with no network, where a tap toasts isnetwork
	@Test
	public void firstReplyCachedAndShownWithoutNetwork() throws Exception {
		// Parallel arrays hold the screen, the bag type, the cache file, the page_count of the
		// first reply and the number of items shown from the cache.
		Class<?>[] screens = { BeautiFulPicListActivity.class, EveryimgActivity.class, EveryimgActivity.class };
		ShowPicBagListData[] types = { null, ShowPicBagListData.FAN, ShowPicBagListData.GALLERY };
		String[] files = { "goodimg.txt", "fan.txt", "gallery.txt" };
		String[] totals = { "32", "24", "8" };
		int[] counts = { 20, 20, 8 };
		for (int i = 0; i < 3; i++) {
			start(screens[i], types[i]);
			// Each cache file holds the raw first reply, which begins with its page_count.
			assertTrue(cache(files[i]).startsWith("{\"page_count\":\"" + totals[i] + "\""));
		}
		// The stores are reset and the network cut, so the second launch can only fill from the
		// cache.
		reset(PicShowListManage.class.getName());
		reset(PicBagShowListManage.class.getName());
		networkOff();
		for (int i = 0; i < 3; i++) {
			Activity a = start(screens[i], types[i]);
			assertEquals(counts[i], grid(a).getAdapter().getCount());
			// Offline, a tap toasts isnetwork and opens nothing.
			grid(a).getChildAt(0).performClick();
			assertEquals(str(R.string.isnetwork), toast());
			assertNull(next(a));
		}
		// The tip stays hidden because the cached list is not empty.
		assertEquals(View.GONE, launch(BeautiFulPicListActivity.class, null).findViewById(R.id.tv_tips).getVisibility());
	}

	// A grid filled from the cache with no network pages on once the network is back
	@Test
	public void cachedGridPagesOnWhenNetworkReturns() throws Exception {
		// The first launch, online, writes fan.txt; after the reset the offline launch fills the
		// grid from it.
		start(EveryimgActivity.class, ShowPicBagListData.FAN);
		reset(PicBagShowListManage.class.getName());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		networkOff();
		GridView g = grid(start(EveryimgActivity.class, ShowPicBagListData.FAN));
		// Putting the saved NetworkInfo back restores the network; after two scrolls to 19 the
		// grid reaches the full 24.
		shadowOf(cm).setActiveNetworkInfo(online);
		for (int k = 0; k < 2; k++) {
			g.setSelection(19);
			settle();
		}
		assertEquals(24, g.getAdapter().getCount());
	}

	// A reply with no pictures shows tv_tips
	@Test
	public void emptyReplyShowsTips() throws Exception {
		// The app is pointed at a search for input_tag=none. The trailing # turns whatever the app
		// appends into a URL fragment, so the request stays that search.
		BasicsAttribute.HttpName = server.base() + "api.php?m=wallpaper&a=searchpic&input_tag=none#";
		BeautiFulPicListActivity b = launch(BeautiFulPicListActivity.class, null);
		assertEquals(0, grid(b).getAdapter().getCount());
		assertEquals(View.VISIBLE, b.findViewById(R.id.tv_tips).getVisibility());
	}

	// FAN in 3 columns, GALLERY in 2, with names; FAN pages to 24 then shows load_finished; a tap opens the bag
	@Test
	public void bagGridsShowNamesPageAndTapOpensBag() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		Activity fan = home.getLocalActivityManager().getActivity("activity02");
		Activity gallery = home.getLocalActivityManager().getActivity("activity03");
		// Clicking the home screen's view with id 3, followed by settle, is what lets both bag
		// grids fill before they are read.
		home.findViewById(3).performClick();
		settle();
		GridView f = grid(fan), g = grid(gallery);
		assertEquals(3, f.getNumColumns());
		assertEquals(2, g.getNumColumns());
		assertEquals(20, f.getAdapter().getCount());
		assertEquals(8, g.getAdapter().getCount());
		assertEquals("动漫·海边", name(f, 2));
		assertEquals("画集·星空", name(g, 0));
		// Each image is as wide as the screen divided by its grid's column count.
		int w = app.getResources().getDisplayMetrics().widthPixels;
		assertEquals(w / 3, f.getChildAt(0).findViewById(R.id.iv_img).getLayoutParams().width);
		assertEquals(w / 2, g.getChildAt(0).findViewById(R.id.iv_img).getLayoutParams().width);
		assertTrue(cache("gallery.txt").startsWith("{\"page_count\":\"8\""));
		f.getChildAt(1).performClick();
		Intent bag = next(home);
		assertEquals(ImgListActivity.class.getName(), bag.getComponent().getClassName());
		assertEquals("2", bag.getStringExtra("picbagid"));
		assertEquals(ShowPicBagListData.FAN, bag.getSerializableExtra("picbagtype"));
		// FAN pages from 20 to its page_count of 24, after which the bar text is load_finished,
		// and scrolling to 23 loads no more.
		failedScroll(f, 19);
		f.setSelection(19);
		settle();
		assertEquals(24, f.getAdapter().getCount());
		assertEquals(str(R.string.load_finished), ((TextView) fan.findViewById(R.id.tv_textloading)).getText().toString());
		f.setSelection(23);
		settle();
		assertEquals("动漫·花海 二", name(f, f.getChildCount() - 1));
		assertEquals(24, f.getAdapter().getCount());
	}
}
