/*
 * Robolectric tests for the full-screen viewer bigPicModeContentActivity, opened from the image
 * grid of the first FAN bag on a 360x800 dp screen. tapCell walks the real route (bag grid, then
 * the bag's ImgListActivity, then a grid cell) and keeps that image list in the field list, so
 * tests can watch it load more while the viewer pages. The first picture is 720x1280, so fitting
 * it to the full 800 height makes it 450 wide (720*800/1280), centred at left -45 ((360-450)/2).
 * The tests cover stepping, paging, dragging within the screen, saving, setting the wallpaper and
 * load failures.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.mainui.EveryimgActivity;
import com.weltara.wallpaper.mainui.ImgListActivity;
import com.weltara.wallpaper.mainui.bigPicModeContentActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Viewer, opened from bag 1's grid on a 360x800 screen. */
@Config(qualifiers = "w360dp-h800dp")
public class ViewerTest extends AppTest {
	/**
	 * This is set by tapCell, so it refers to the list from the most recent tapCell call.
	 */
	private ImgListActivity list;

	private Intent tapCell(int i) throws Exception {
		EveryimgActivity bags = launch(EveryimgActivity.class, new Intent().putExtra("type", ShowPicBagListData.FAN));
		((GridView) bags.findViewById(R.id.gv_view)).getChildAt(0).performClick();
		list = launch(ImgListActivity.class, next(bags));
		GridView grid = list.findViewById(R.id.gv_imglist);
		// Clicking through the grid, with position and id both i, makes the list start the viewer
		// with its own extras, which next(list) returns.
		grid.performItemClick(grid.getChildAt(i), i, i);
		return next(list);
	}

	private static Bitmap shown(bigPicModeContentActivity v) {
		return ((BitmapDrawable) ((ImageView) v.findViewById(R.id.iv_showimage)).getDrawable()).getBitmap();
	}

	/**
	 * Every event is stamped with the current time at y 300, so only the x position differs
	 * between calls.
	 */
	private static void move(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 300, 0));
	}

	@Test
	public void showsPictureFullHeightStepsAndCloses() throws Exception {
		bigPicModeContentActivity v = launch(bigPicModeContentActivity.class, tapCell(0));
		ImageView iv = v.findViewById(R.id.iv_showimage);
		assertEquals(720, shown(v).getWidth());
		// The picture fills the screen height, and its width keeps the 720:1280 ratio.
		assertEquals(800, iv.getLayoutParams().height);
		assertEquals(450, iv.getLayoutParams().width);
		// Previous at pos 0 only toasts and stays on the same picture.
		click(v, R.id.ib_last);
		assertEquals("第一张了", toast());
		click(v, R.id.ib_next);
		assertEquals(1080, shown(v).getWidth());
		// The second picture is 1080 wide but is still shown 450 wide, so it is scaled to the same
		// height with the same aspect ratio.
		assertEquals(450, iv.getLayoutParams().width);
		click(v, R.id.ib_back);
		assertTrue(v.isFinishing());
		bigPicModeContentActivity again = launch(bigPicModeContentActivity.class, tapCell(1));
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void nearTheEndTheListLoadsMoreUntilTheLast() throws Exception {
		// Starting at pos 18 of the first 20, one next reaches pos 19 and makes the list load its
		// last 5 items (25). Five more steps reach pos 24, the last, where next only toasts.
		bigPicModeContentActivity v = launch(bigPicModeContentActivity.class, tapCell(0).putExtra("pos", 18));
		GridView grid = list.findViewById(R.id.gv_imglist);
		assertEquals(20, grid.getAdapter().getCount());
		click(v, R.id.ib_next);
		assertEquals(25, grid.getAdapter().getCount());
		for (int i = 19; i < 24; i++)
			click(v, R.id.ib_next);
		assertEquals(720, shown(v).getWidth());
		click(v, R.id.ib_next);
		assertEquals("最后一张了", toast());
	}

	@Test
	public void sidewaysDragStaysWithinTheScreen() throws Exception {
		bigPicModeContentActivity v = launch(bigPicModeContentActivity.class, tapCell(0));
		ImageView iv = v.findViewById(R.id.iv_showimage);
		// -45 centres the 450-wide picture on the 360-wide screen.
		assertEquals(-45, iv.getLeft());
		move(iv, MotionEvent.ACTION_DOWN, 100);
		move(iv, MotionEvent.ACTION_MOVE, 130);
		assertEquals(-15, iv.getLeft());
		// A move to 330 would put the left edge at 185 and open a gap, so it is ignored.
		move(iv, MotionEvent.ACTION_MOVE, 330);
		assertEquals(-15, iv.getLeft());
		move(iv, MotionEvent.ACTION_MOVE, 60);
		// The move to 60 gives left -85 and right 365, both edges still outside the 0 to 360
		// screen.
		assertEquals(-85, iv.getLeft());
		assertEquals(365, iv.getRight());
		move(iv, MotionEvent.ACTION_UP, 60);
		// Letting go does not snap the picture back to the centre.
		settle();
		assertEquals(-85, iv.getLeft());
	}

	@Test
	public void downloadSavesJpegAndWallpaperIsTheCrop() throws Exception {
		bigPicModeContentActivity v = launch(bigPicModeContentActivity.class, tapCell(0));
		click(v, R.id.ib_down);
		assertEquals("壁纸已保存到“图库（相册）”中", toast());
		Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "壁咚壁纸/1.jpg").getPath());
		// The saved JPEG keeps the picture's full 720x1280 size.
		assertEquals(720, saved.getWidth());
		assertEquals(1280, saved.getHeight());
		click(v, R.id.ib_wallpaper);
		assertEquals("装饰桌面成功", toast());
		Bitmap wall = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(720, wall.getWidth());
		// The wallpaper is 720x642, smaller than the 720x1280 picture.
		assertEquals(642, wall.getHeight());
	}

	@Test
	public void wallpaperBeforeThePictureLoadsFails() throws Exception {
		// The activity is only created, not started, so no picture has loaded when the wallpaper
		// is set and the attempt fails.
		bigPicModeContentActivity v = Robolectric.buildActivity(bigPicModeContentActivity.class, tapCell(0)).create().get();
		v.findViewById(R.id.ib_wallpaper).performClick();
		settle();
		assertEquals("装饰桌面失败", toast());
	}

	@Test
	public void pictureThatFailsToLoadClosesTheViewer() throws Exception {
		// The intent is taken while the server is up. The viewer then starts with the server
		// stopped, so its picture fetch fails, which toasts and closes the viewer.
		Intent at = tapCell(3);
		server.stop();
		bigPicModeContentActivity v = launch(bigPicModeContentActivity.class, at);
		assertEquals("加载图片失败", toast());
		assertTrue(v.isFinishing());
	}
}
