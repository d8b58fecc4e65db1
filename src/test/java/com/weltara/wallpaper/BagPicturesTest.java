/*
 * Robolectric tests of the bag picture grid, ImgListActivity, fed by the StubServer that AppTest
 * sets up. openBag reaches the grid as a user does, from the first cell of an EveryimgActivity bag
 * list. The tests check the first page, paging and its failure, opening the viewer, a bag opened
 * by ID alone, and the title bar hiding and showing on drags.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.mainui.EveryimgActivity;
import com.weltara.wallpaper.mainui.ImgListActivity;
import com.weltara.wallpaper.mainui.bigPicModeContentActivity;
import com.weltara.wallpaper.manage.PicShowListManage;

import java.time.Duration;

import org.junit.Test;

/** Bag pictures. */
public class BagPicturesTest extends AppTest {
	private ImgListActivity openBag(ShowPicBagListData type) throws Exception {
		EveryimgActivity bags = launch(EveryimgActivity.class, new Intent().putExtra("type", type));
		((GridView) bags.findViewById(R.id.gv_view)).getChildAt(0).performClick();
		return launch(ImgListActivity.class, next(bags));
	}

	private static String title(ImgListActivity a) {
		return ((TextView) a.findViewById(R.id.tv_titlename)).getText().toString();
	}

	private static void drag(View v, float fromY, float toY) {
		// All three events carry the same time stamp; X stays at 100 while Y moves from fromY to
		// toY.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void bagShowsItsPicturesAndTapOpensViewer() throws Exception {
		ImgListActivity list = openBag(ShowPicBagListData.FAN);
		assertEquals("动漫·星空", title(list));
		GridView grid = list.findViewById(R.id.gv_imglist);
		assertEquals(20, grid.getAdapter().getCount());
		View cell = grid.getChildAt(3);
		// The viewer's pos extra must equal the clicked position, 3.
		grid.performItemClick(cell, grid.getPositionForView(cell), 3);
		Intent viewer = next(list);
		assertEquals(bigPicModeContentActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(3, viewer.getIntExtra("pos", -1));
		assertEquals(ShowListType.NOMAL, viewer.getSerializableExtra("pictype"));
	}

	@Test
	public void pagingAsksFromItemsHeldThenShowsFinished() throws Exception {
		ImgListActivity list = openBag(ShowPicBagListData.FAN);
		GridView grid = list.findViewById(R.id.gv_imglist);
		// The first scroll to the end runs while requests fail; the load bar must be hidden
		// afterwards.
		failedScroll(grid, 19);
		assertEquals(View.GONE, list.findViewById(R.id.rl_listloading).getVisibility());
		// The same scroll, with the server answering again, asks once more; items 21 to 25 arrive
		// after the 20 already held.
		grid.setSelection(19);
		settle();
		PicListData held = PicShowListManage.GetInstance().GetPicListData(ShowListType.NOMAL);
		assertEquals(25, grid.getAdapter().getCount());
		assertEquals("21", held.DataForItemPos(20).GetID());
		assertEquals("25", held.DataForItemPos(24).GetID());
		grid.setSelection(24);
		// 100 ms of main-looper time lets the end-of-list bar appear with its finished text once
		// the 25 items are all shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View bar = list.findViewById(R.id.rl_listloading);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(str(R.string.load_finished), ((TextView) list.findViewById(R.id.tv_textloading)).getText().toString());
		// Another 5 seconds lets the bar hide itself again, and the count stays at 25 because
		// nothing more was added.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(25, grid.getAdapter().getCount());
	}

	@Test
	public void bagMissingFromItsListShowsPicturesAndViewerReadsTheSameList() throws Exception {
		// Opened with only a bag ID and a list type, with no bag list loaded first.
		Intent i = new Intent().putExtra("picbagid", "1").putExtra("picbagtype", ShowPicBagListData.OTHERUSERPICBAG);
		ImgListActivity list = launch(ImgListActivity.class, i);
		GridView grid = list.findViewById(R.id.gv_imglist);
		assertEquals(20, grid.getAdapter().getCount());
		View cell = grid.getChildAt(3);
		grid.performItemClick(cell, grid.getPositionForView(cell), 3);
		// The viewer gets the OTHERUSER picture list for this bag type, not NOMAL.
		assertEquals(ShowListType.OTHERUSER, next(list).getSerializableExtra("pictype"));
	}

	@Test
	public void dragsToggleTitleBackTopJumpsAndBackCloses() throws Exception {
		ImgListActivity list = openBag(ShowPicBagListData.FAN);
		GridView grid = list.findViewById(R.id.gv_imglist);
		View bar = list.findViewById(R.id.relative_title), top = list.findViewById(R.id.ib_back_top);
		int pad = grid.getPaddingTop();
		// Dragging up hides the title bar and the back-to-top button and drops the grid's top
		// padding to 0; dragging down restores all three.
		drag(grid, 300, 200);
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(0, grid.getPaddingTop());
		drag(grid, 200, 300);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(pad, grid.getPaddingTop());
		settle();
		// Position 12 scrolls the grid away from the top, so the back-to-top click has ground to
		// cover; that click returns to 0 and hides the button.
		grid.setSelection(12);
		settle();
		assertTrue(grid.getFirstVisiblePosition() > 0);
		click(list, R.id.ib_back_top);
		assertEquals(0, grid.getFirstVisiblePosition());
		assertEquals(View.GONE, top.getVisibility());
		click(list, R.id.relative_back);
		assertTrue(list.isFinishing());
	}
}
