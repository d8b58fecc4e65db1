/*
 * Robolectric tests for the search screen (SaerchActivity), its two-tab results pager
 * (SaerchViewPageActivity) and the bag search list (SaerchPicGatherListActivity), driven against
 * the data served for each term. The helpers build the results intent from a term, read the stored
 * search history, type and submit a search, and reach into the pager's embedded child activities
 * "activity01" (pictures) and "activity02" (bags). The expected counts follow from that data: for
 * "动漫", pictures page 20, 40, then 48, and bags page 20, then 24. The history assertions rely on
 * one store that outlives a single screen, so each test starts from whatever AppTest leaves empty.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.mainui.ImgListActivity;
import com.weltara.wallpaper.mainui.bigPicModeContentActivity;
import com.weltara.wallpaper.saerch.*;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.file.KFileTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Search, search results, bag search list. */
public class SearchTest extends AppTest {
	/**
	 * The results screens take the term from the "titletxt" extra, and SaerchActivity puts the
	 * cleaned term in the same extra when it starts them (see the checks at 73).
	 */
	private static Intent term(String t) {
		return new Intent().putExtra("titletxt", t);
	}

	/**
	 * Stored history is newest-first, with each term followed by a comma, e.g. "星空,动漫,". After
	 * clearing it is "".
	 */
	private static String history() {
		return KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetSearchFile(), PhoneAttribute.GetInstance().GetHitSearchTxt());
	}

	/**
	 * Returns whatever next(s) yields after the click, so blank or offline searches give null
	 * because nothing was started.
	 */
	private static Intent search(SaerchActivity s, String text) throws Exception {
		((EditText) s.findViewById(R.id.et_search)).setText(text);
		click(s, R.id.btn_searcha);
		return next(s);
	}

	/** Scrolls a list to pos; returns the visible tv_his / tv_name with this text (text null: the first cell), or null. */
	private static View scrollTo(AbsListView lv, int pos, int textId, String text) throws Exception {
		// Settling after setSelection lays the list out at the new position before its children
		// are read; only visible children are searched. In the paging tests this scroll to the end
		// is also what makes the screen load its next page.
		lv.setSelection(pos);
		settle();
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView t = lv.getChildAt(i).findViewById(textId);
			// With text null the whole first visible row is returned; otherwise the matching
			// TextView is returned, and clicking that view is how the history tests pick a term.
			if (text == null || t.getText().toString().equals(text))
				return text == null ? lv.getChildAt(i) : t;
		}
		// Callers chain performClick() on the result, so a term that is not visible fails the test
		// with a NullPointerException rather than a clean assertion.
		return null;
	}

	private static GridView grid(SaerchViewPageActivity v, String id) {
		// Both child activities use the same layout ids (gv_view, tv_tips), so only the
		// LocalActivityManager id tells the picture tab from the bag tab.
		return v.getLocalActivityManager().getActivity(id).findViewById(R.id.gv_view);
	}

	/**
	 * VISIBLE when that tab found nothing and GONE otherwise, as nothingFoundShowsTips checks for
	 * each tab.
	 */
	private static int tips(SaerchViewPageActivity v, String id) {
		return v.getLocalActivityManager().getActivity(id).findViewById(R.id.tv_tips).getVisibility();
	}

	@Test
	public void searchOpensResultsAndHistoryOutlivesTheScreen() throws Exception {
		SaerchActivity s = launch(SaerchActivity.class, null);
		// Inner spaces are stripped as well as outer ones: " 星 空 " starts a search for "星空".
		Intent i = search(s, " 星 空 ");
		assertEquals(SaerchViewPageActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("星空", i.getStringExtra("titletxt"));
		search(s, "动漫");
		// Searching "星空" again moves it back to the front instead of adding a second entry, so
		// history holds two terms.
		assertEquals("星空", search(s, "星空").getStringExtra("titletxt"));
		assertEquals("星空,动漫,", history());
		SaerchActivity again = launch(SaerchActivity.class, null);
		// 3 rows: the two stored terms plus the clear-history row that always ends the list.
		assertEquals(3, ((AbsListView) again.findViewById(R.id.list_view)).getAdapter().getCount());
		scrollTo(again.findViewById(R.id.list_view), 0, R.id.tv_his, "动漫").performClick();
		assertEquals("动漫", next(again).getStringExtra("titletxt"));
	}

	@Test
	public void historyKeepsTenNewestAndLastRowClearsIt() throws Exception {
		SaerchActivity s = launch(SaerchActivity.class, null);
		// After 12 searches only the 10 newest are kept, newest first, so t1 and t2 are dropped.
		for (int n = 1; n <= 12; n++)
			search(s, "t" + n);
		assertEquals("t12,t11,t10,t9,t8,t7,t6,t5,t4,t3,", history());
		AbsListView list = s.findViewById(R.id.list_view);
		// 11 rows are the 10 terms plus the clear row at position 10, which is the position
		// scrolled to next.
		assertEquals(11, list.getAdapter().getCount());
		scrollTo(list, 10, R.id.tv_his, "清除历史记录").performClick();
		settle();
		// Clearing empties both the shown list and the stored text, and the next search starts a
		// new history holding only that term.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("", history());
		search(s, "樱花");
		assertEquals("樱花,", history());
	}

	@Test
	public void emptyInputOfflineAndClearBox() throws Exception {
		SaerchActivity s = launch(SaerchActivity.class, null);
		// Spaces only count as empty: nothing starts, a toast is shown and nothing is stored.
		assertNull(search(s, "   "));
		assertEquals("输入不能为空", toast());
		assertEquals("", history());
		search(s, "猫咪");
		click(s, R.id.iv_deleteal);
		assertEquals("", ((EditText) s.findViewById(R.id.et_search)).getText().toString());
		// While offline, a typed search and a history click both start nothing. The offline term
		// "城市" is not recorded, so history keeps only "猫咪,".
		networkOff();
		assertNull(search(s, "城市"));
		assertEquals(str(R.string.isnetwork), toast());
		scrollTo(s.findViewById(R.id.list_view), 0, R.id.tv_his, "猫咪").performClick();
		assertNull(next(s));
		assertEquals("猫咪,", history());
	}

	@Test
	public void resultsShowTermTabsPicturesAndBags() throws Exception {
		SaerchViewPageActivity v = launch(SaerchViewPageActivity.class, term("动漫"));
		assertEquals("动漫", ((TextView) v.findViewById(R.id.tv_titlename)).getText().toString());
		// The tab labels have ids 1 and 2 assigned in code, not resource ids, and id 2 is also the
		// tab clicked at 130.
		assertEquals(str(R.string.pic), ((TextView) v.findViewById(1)).getText().toString());
		assertEquals(str(R.string.pic_bag), ((TextView) v.findViewById(2)).getText().toString());
		GridView pics = grid(v, "activity01"), bags = grid(v, "activity02");
		assertEquals(20, pics.getCount());
		assertEquals(View.GONE, tips(v, "activity01"));
		pics.getChildAt(3).performClick();
		Intent i = next(v);
		assertEquals(bigPicModeContentActivity.class.getName(), i.getComponent().getClassName());
		// pos is the tapped grid position. pictype SAERCHPIC tells the viewer that it is browsing
		// the search picture list.
		assertEquals(3, i.getIntExtra("pos", -1));
		assertEquals(ShowListType.SAERCHPIC, i.getSerializableExtra("pictype"));
		click(v, 2);
		ViewPager pager = v.findViewById(R.id.pager);
		// Clicking the second tab moves the pager to page index 1.
		assertEquals(1, pager.getCurrentItem());
		LinearLayout tabs = v.findViewById(R.id.ll_main);
		// Tab i sits at child index i*2 of ll_main, so child 2 is the bag tab. Its underline is
		// the child tagged with Integer 1, which is shown only on the current tab.
		assertEquals(View.VISIBLE, ((RelativeLayout) tabs.getChildAt(2)).findViewWithTag(1).getVisibility());
		assertEquals(View.GONE, ((RelativeLayout) tabs.getChildAt(0)).findViewWithTag(1).getVisibility());
		assertEquals(20, bags.getCount());
		assertEquals("动漫·樱花", ((TextView) bags.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		bags.getChildAt(1).performClick();
		i = next(v);
		assertEquals(ImgListActivity.class.getName(), i.getComponent().getClassName());
		// The bag at grid position 1 opens with id "2" and list type SAERCH.
		assertEquals("2", i.getStringExtra("picbagid"));
		assertEquals(ShowPicBagListData.SAERCH, i.getSerializableExtra("picbagtype"));
	}

	@Test
	public void resultListsPageByItemsHeld() throws Exception {
		SaerchViewPageActivity v = launch(SaerchViewPageActivity.class, term("动漫"));
		GridView pics = grid(v, "activity01"), bags = grid(v, "activity02");
		// Pictures grow by whole pages of 20 and then by the short last page: 20, 40, 48. Bags go
		// from 20 to 24.
		failedScroll(pics, 19);
		scrollTo(pics, 19, R.id.tv_name, null);
		assertEquals(40, pics.getCount());
		scrollTo(pics, 39, R.id.tv_name, null);
		assertEquals(48, pics.getCount());
		click(v, 2);
		failedScroll(bags, 19);
		scrollTo(bags, 19, R.id.tv_name, null);
		assertEquals(24, bags.getCount());
		// The short last page ends the bag list: "动漫·花海 二" is at 23, and scrolling onto it loads
		// nothing more.
		assertNotNull(scrollTo(bags, 23, R.id.tv_name, "动漫·花海 二"));
		assertEquals(24, bags.getCount());
	}

	@Test
	public void viewerNearTheEndAsksSearchListForMore() throws Exception {
		SaerchViewPageActivity v = launch(SaerchViewPageActivity.class, term("动漫"));
		GridView pics = grid(v, "activity01");
		// The viewer opens at pos 1. Eighteen next clicks reach pos 19, the last of the first 20,
		// and that approach makes the search grid load its second page.
		pics.getChildAt(1).performClick();
		Activity big = launch(bigPicModeContentActivity.class, next(v));
		for (int k = 0; k < 18; k++) {
			big.findViewById(R.id.ib_next).performClick();
			// Idling after each click lets the viewer's posted work run before the next step.
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
		assertEquals(40, pics.getCount());
		// These viewers are started without the grid, so they find the list to extend only through
		// pictype SAERCHPIC.
		Intent at = new Intent().putExtra("pictype", ShowListType.SAERCHPIC);
		click(launch(bigPicModeContentActivity.class, new Intent(at).putExtra("pos", 39)), R.id.ib_next);
		assertEquals(48, pics.getCount());
		// Next at pos 47, the last of 48, loads nothing more and puts the load_finished text into
		// the picture tab's loading bar.
		launch(bigPicModeContentActivity.class, new Intent(at).putExtra("pos", 47)).findViewById(R.id.ib_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView bar = v.getLocalActivityManager().getActivity("activity01").findViewById(R.id.tv_textloading);
		assertEquals(str(R.string.load_finished), bar.getText().toString());
	}

	@Test
	public void closedResultsNoLongerLoadForTheViewer() throws Exception {
		// A first results screen for "动漫" is created and then fully destroyed. Next at the last of
		// the 4 "雪山" pictures must then leave the count at 4, the full result, so the viewer works
		// only with the screen that is still open.
		ActivityController<SaerchViewPageActivity> closed = Robolectric.buildActivity(SaerchViewPageActivity.class, term("动漫").setClass(app, SaerchViewPageActivity.class)).setup();
		settle();
		closed.pause().stop().destroy();
		SaerchViewPageActivity v = launch(SaerchViewPageActivity.class, term("雪山"));
		GridView pics = grid(v, "activity01");
		assertEquals(4, pics.getCount());
		Intent at = new Intent().putExtra("pictype", ShowListType.SAERCHPIC).putExtra("pos", 3);
		launch(bigPicModeContentActivity.class, at).findViewById(R.id.ib_next).performClick();
		settle();
		assertEquals(4, pics.getCount());
	}

	@Test
	public void nothingFoundShowsTips() throws Exception {
		// "海洋" finds nothing on either tab, so both show tips. "画集" finds only bags (8), so only
		// the picture tab shows tips.
		SaerchViewPageActivity v = launch(SaerchViewPageActivity.class, term("海洋"));
		assertEquals(0, grid(v, "activity01").getCount());
		assertEquals(View.VISIBLE, tips(v, "activity01"));
		assertEquals(View.VISIBLE, tips(v, "activity02"));
		SaerchViewPageActivity w = launch(SaerchViewPageActivity.class, term("画集"));
		assertEquals(View.VISIBLE, tips(w, "activity01"));
		assertEquals(View.GONE, tips(w, "activity02"));
		assertEquals(8, grid(w, "activity02").getCount());
	}

	@Test
	public void bagSearchListShowsPagesOpensAndCloses() throws Exception {
		SaerchPicGatherListActivity g = launch(SaerchPicGatherListActivity.class, term("动漫"));
		assertEquals("动漫", ((TextView) g.findViewById(R.id.tv_titlename)).getText().toString());
		GridView bags = g.findViewById(R.id.gv_view);
		assertEquals(20, bags.getCount());
		// Position 2 opens a bag whose screen title is the bag name "动漫·海边", read from that bag's
		// data rather than from the search term.
		bags.getChildAt(2).performClick();
		Intent i = next(g);
		assertEquals(ShowPicBagListData.SAERCH, i.getSerializableExtra("picbagtype"));
		ImgListActivity bag = launch(ImgListActivity.class, i);
		assertEquals("动漫·海边", ((TextView) bag.findViewById(R.id.tv_titlename)).getText().toString());
		failedScroll(bags, 19);
		scrollTo(bags, 19, R.id.tv_name, null);
		assertEquals(24, bags.getCount());
		click(g, R.id.relative_back);
		assertTrue(g.isFinishing());
	}

	@Test
	public void bagSearchListDropsAnEarlierSearchsBags() throws Exception {
		// A results screen for "动漫" loads its bags first. The later "星空" bag list must show only
		// its own 3 bags, none carried over from the earlier search.
		launch(SaerchViewPageActivity.class, term("动漫"));
		SaerchPicGatherListActivity g = launch(SaerchPicGatherListActivity.class, term("星空"));
		GridView bags = g.findViewById(R.id.gv_view);
		assertEquals(3, bags.getCount());
		for (int k = 0; k < 3; k++)
			assertTrue(((TextView) bags.getChildAt(k).findViewById(R.id.tv_name)).getText().toString().contains("星空"));
	}
}
