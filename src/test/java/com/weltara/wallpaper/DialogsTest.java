/*
 * Drives the app's pop-up dialogs, picture saving, wallpaper setting, action-bar title and stored
 * settings under Robolectric, then checks the widgets, toasts, started intents, media-store writes
 * and wallpaper that each call leaves behind. Most tests launch an AboutActivity as host and call
 * the singleton under test. They then read the latest dialog with shown, click its buttons and
 * inspect what the host started. The Wallpaper shadow keeps the last bitmap in a static field that
 * the wallpaper test reads back, and its refuse flag must be cleared again because static fields
 * outlive a single call.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import com.weltara.wallpaper.data.UpDateState;
import com.weltara.wallpaper.mainui.HomeActivity;
import com.weltara.wallpaper.mydialog.MyDiaLog;
import com.weltara.wallpaper.other.*;
import com.weltara.wallpaper.uitools.*;

import java.io.*;

import kingwin.tools.file.KFileTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** MyDiaLog's dialogs, DownPic, SetWallPaper, TitleBar and PhoneAttribute's settings. */
public class DialogsTest extends AppTest {
	/**
	 * Takes the most recently shown dialog and checks its title, message and two button labels, in
	 * that order. b1 and b2 are string resource ids, resolved with str, for button1 and button2.
	 * The assertion fails if that dialog is not showing.
	 */
	private Dialog shown(String title, String message, int b1, int b2) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		String[] want = { title, message, str(b1), str(b2) };
		int[] ids = { R.id.alertTitle, R.id.message, R.id.button1, R.id.button2 };
		for (int i = 0; i < 4; i++)
			assertEquals(want[i], ((TextView) d.findViewById(ids[i])).getText().toString());
		return d;
	}

	/**
	 * Draws a laid-out view into an ARGB bitmap and writes it as a PNG under /tmp for looking at
	 * by hand; nothing asserts on the file. The view must already have a non-zero size, because
	 * createBitmap throws on zero width or height.
	 */
	private static void shot(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/" + name + ".png"));
	}

	/**
	 * Builds a solid one-colour bitmap, so later pixel reads can tell which part of a source ended
	 * up where.
	 */
	private static Bitmap picture(int w, int h, int colour) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		return b;
	}

	@Test
	public void noWifiDialogOpensSettingsOrHome() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		MyDiaLog.GetInstance().ShowNoWifiDiaLog(about);
		Dialog d = shown(str(R.string.wifi_tips), str(R.string.advice_open_wifi), R.string.entered_home, R.string.soon_setup);
		settle();
		shot(d.getWindow().getDecorView(), "dialog_nowifi");
		// button2 carries soon_setup: it must close the dialog and start the system settings
		// screen.
		d.findViewById(R.id.button2).performClick();
		assertFalse(d.isShowing());
		assertEquals(Settings.ACTION_SETTINGS, next(about).getAction());
		// The dialog is shown again, but d is not fetched anew, so the click below relies on the
		// second show reusing the same dialog.
		MyDiaLog.GetInstance().ShowNoWifiDiaLog(about);
		d.findViewById(R.id.button1).performClick();
		// button1 (entered_home) opens HomeActivity and also finishes the host.
		assertEquals(HomeActivity.class.getName(), next(about).getComponent().getClassName());
		assertTrue(about.isFinishing());
	}

	@Test
	public void noNetAndDeleteDialogsCloseOrOpenSettings() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		MyDiaLog.GetInstance().ShowNoIsNetDiaLog(about);
		Dialog d = shown(str(R.string.network_tips), str(R.string.network_message_tips), R.string.know, R.string.soon_setup);
		// Here button1 (know) only dismisses the dialog; next returning null shows that nothing
		// was started.
		d.findViewById(R.id.button1).performClick();
		assertFalse(d.isShowing());
		assertNull(next(about));
		MyDiaLog.GetInstance().ShowNoIsNetDiaLog(about);
		d.findViewById(R.id.button2).performClick();
		assertEquals(Settings.ACTION_SETTINGS, next(about).getAction());
		// The delete dialog takes its message from the shared static UpDateState.version_content,
		// so that field is set right before the call.
		UpDateState.version_content = "删除这个图包？";
		MyDiaLog.GetInstance().ShowDeleteDiaLog(about);
		d = shown(str(R.string.dele_tips), "删除这个图包？", R.string.soft_update_cancel, R.string.agree);
		// In this dialog button2 is agree; the test expects it to close the dialog without
		// starting anything.
		d.findViewById(R.id.button2).performClick();
		assertFalse(d.isShowing());
		assertNull(next(about));
	}

	@Test
	public void downloadTipsSavesPictureOrOpensSettings() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		// The save route is pointed at a directory under the app's external files dir, so the test
		// can read back the file that gets written.
		File route = new File(app.getExternalFilesDir(null), "saved");
		PhoneAttribute.GetInstance().SetPicSavaRoute(route.getPath());
		// The last argument becomes the file name: "42" is saved as 42.jpg under the route.
		MyDiaLog.GetInstance().ShowOneContentPageTips(about, "保存这张图片？", picture(40, 60, Color.RED), "42");
		Dialog d = shown(str(R.string.downpic_tips), "保存这张图片？", R.string.know, R.string.setup);
		// button2 (setup) opens SetActivity; no dismissal is asserted here, so button1 can still
		// be clicked next.
		d.findViewById(R.id.button2).performClick();
		assertEquals(SetActivity.class.getName(), next(about).getComponent().getClassName());
		// button1 (know) both saves and closes. The file must be non-empty, a toast must name the
		// route, and the media scanner must have been given the saved path.
		d.findViewById(R.id.button1).performClick();
		assertFalse(d.isShowing());
		File saved = new File(route, "42.jpg");
		assertTrue(saved.length() > 0);
		assertEquals("图片已保存至  " + route.getPath(), toast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
	}

	@Test
	public void sevaAlbumInsertsIntoMediaStoreAndToasts() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		// SevaAlbum toasts a waiting message at once and a success message only after settle, so
		// the save finishes later than the call returns.
		DownPic.GetInstance(about).SevaAlbum(about, picture(30, 50, Color.BLUE), "77");
		assertEquals("图片保存中，请稍后...", toast());
		settle();
		assertEquals("已保存到相册中！", toast());
		ShadowContentResolver cr = shadowOf(app.getContentResolver());
		// The first insert the content resolver received must target the external images table
		// with the display name passed in, and nothing may have been deleted.
		ShadowContentResolver.InsertStatement insert = cr.getInsertStatements().get(0);
		assertEquals(Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals("77", insert.getContentValues().getAsString(Media.DISPLAY_NAME));
		assertTrue(cr.getDeletedUris().isEmpty());
		// The first recorded broadcast must be a media-mounted intent.
		assertEquals(Intent.ACTION_MEDIA_MOUNTED, shadowOf((Application) app).getBroadcastIntents().get(0).getAction());
		// With the route pointed at a directory the test never creates, WriteAbumImg returns false
		// for a one-byte image rather than throwing.
		PhoneAttribute.GetInstance().SetPicSavaRoute(new File(app.getExternalFilesDir(null), "missing").getPath());
		assertFalse(DownPic.GetInstance(about).WriteAbumImg(new byte[] { 1 }, "78"));
	}

	/** The host's wallpaper service: keeps what the app sets and gives it back. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		/**
		 * Last bitmap given to setBitmap. It is static so the test can read it after the app's
		 * WallpaperManager call, and volatile so a write from another thread is visible to the
		 * test.
		 */
		static volatile Bitmap current;
		/**
		 * When true, setBitmap throws IOException to drive the failure path; the test must clear
		 * it, since a static field outlives the test.
		 */
		static volatile boolean refuse;

		@Implementation
		protected void setBitmap(Bitmap b) throws IOException {
			if (refuse)
				throw new IOException("wallpaper refused");
			current = b;
		}

		@Implementation
		protected Drawable getDrawable() {
			// Wraps whatever bitmap was set last, which is null if nothing was set.
			return new BitmapDrawable(null, current);
		}
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi", shadows = Wallpaper.class)
	public void setDeskPicSetsCroppedWallpaperAndToasts() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		// Registers one activity for the home-screen intent, so a query for the launcher resolves
		// to something.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = home.activityInfo.processName = "com.example.launcher";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// A 1000x1600 green picture with a red stripe over its left 100 columns, so pixels show
		// which source columns were used.
		Bitmap pic = picture(1000, 1600, Color.GREEN);
		Canvas left = new Canvas(pic);
		left.clipRect(0, 0, 100, 1600);
		left.drawColor(Color.RED);
		// The results observed for offset -400, 2000 and the picture's 1000x1600 size: a 1798-wide
		// wallpaper that is transparent at x=440 and green at x=460.
		SetWallPaper.GetInstance(about).SetDeskPic(pic, -400, 2000, 1000, 1600);
		settle();
		assertEquals("设置壁纸成功", toast());
		Bitmap wall = Wallpaper.current;
		assertEquals(1798, wall.getWidth());
		assertEquals(Color.TRANSPARENT, wall.getPixel(440, 0));
		assertEquals(Color.GREEN, wall.getPixel(460, 0));
		// SetMyWallPaper is expected to report success once a wallpaper has been set.
		assertTrue(SetWallPaper.GetInstance(about).SetMyWallPaper());
		// With offset 50 instead of -400, x=460 turns red where it was green, so the offset moves
		// the source across the wallpaper.
		SetWallPaper.GetInstance(about).SetDeskPic(pic, 50, 2000, 1000, 1600);
		settle();
		assertEquals(Color.RED, Wallpaper.current.getPixel(460, 0));
		// A 500-wide blue picture with 0 and 600 gives a wallpaper 998 wide whose column 499 is
		// still blue.
		SetWallPaper.GetInstance(about).SetDeskPic(picture(500, 1600, Color.BLUE), 0, 600, 500, 1600);
		settle();
		assertEquals(998, Wallpaper.current.getWidth());
		assertEquals(Color.BLUE, Wallpaper.current.getPixel(499, 0));
		// While the shadow refuses, the app must toast a failure and close any dialog it showed.
		// refuse is cleared before the asserts so that a failing assert cannot leave it set.
		Wallpaper.refuse = true;
		SetWallPaper.GetInstance(about).SetDeskPic(pic, -400, 2000, 1000, 1600);
		settle();
		Wallpaper.refuse = false;
		assertEquals("设置壁纸失败", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A null picture must not leave a dialog showing either.
		SetWallPaper.GetInstance(about).SetDeskPic(null, -400, 2000, 1000, 1600);
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void titleBarFillsActionBar() throws Exception {
		// The theme is set before setup, so the activity is created with a Holo action bar for
		// TitleBar to fill.
		ActivityController<IntroduceActivity> c = Robolectric.buildActivity(IntroduceActivity.class);
		c.get().setTheme(android.R.style.Theme_Holo_Light);
		IntroduceActivity a = c.setup().visible().get();
		TitleBar bar = new TitleBar();
		bar.InitActionBarTitle(a);
		bar.SetTitleNameTxt("壁纸标题");
		bar.AddView(new Button(a));
		LinearLayout line = bar.GetView().findViewById(R.id.line_view);
		// The bar's line_view must be the very view installed as the action bar's custom view.
		assertSame(a.getActionBar().getCustomView(), line);
		assertEquals("壁纸标题", ((TextView) line.findViewById(R.id.tv_titlename)).getText().toString());
		settle();
		shot(a.getWindow().getDecorView(), "titlebar");
	}

	@Test
	public void phoneAttributeSettingsAndChecks() throws Exception {
		// The Set calls write text files under Setup and the Init calls read them back into the
		// flags, so each Set/Init pair checks both the stored value and the parsed flag.
		PhoneAttribute pa = PhoneAttribute.GetInstance();
		KFileTools files = KFileTools.GetInstance();
		// The two settings use opposite codes: false is stored as "1" for reading mode but read
		// back as "2" for image saving.
		pa.SetReadIngMode(false);
		pa.SetImgSaveState(false);
		assertEquals("1", files.ReadTxtForFile("Setup", "readingmode.txt"));
		assertEquals("2", pa.GetOneImgSaveState());
		pa.InitReadIngMode();
		pa.InitImgSaveState();
		assertFalse(pa.GetReadIngMode() || pa.GetImgSaveState());
		pa.SetReadIngMode(true);
		pa.SetImgSaveState(true);
		assertEquals("2", files.ReadTxtForFile("Setup", "readingmode.txt"));
		assertEquals("1", pa.GetOneImgSaveState());
		// After the unknown value x is written, Init still gives true for both flags.
		files.SaveTxtForFile("Setup", "readingmode.txt", "x");
		pa.InitReadIngMode();
		pa.InitImgSaveState();
		assertTrue(pa.GetReadIngMode() && pa.GetImgSaveState());
		// isEmail accepts a bracketed IP address as the domain, but rejects a domain with no dot
		// and an address that contains a space.
		assertTrue(pa.isEmail("ke.li@weltara.cn") && pa.isEmail("a_b@[10.0.0.1]"));
		assertFalse(pa.isEmail("ke.li@weltara") || pa.isEmail("ke li@weltara.cn"));
		// isMobile accepts eleven digits starting with 13 or 18. It rejects 12, a ten-digit number
		// and a leading 2.
		assertTrue(pa.isMobile("13812345678") && pa.isMobile("18800001111"));
		assertFalse(pa.isMobile("12812345678") || pa.isMobile("1381234567") || pa.isMobile("23812345678"));
		// IsAccount accepts 2 characters and a mix of Chinese, underscore and digits. It rejects 1
		// character, a space and a 21-character string.
		assertTrue(pa.IsAccount("小明_01") && pa.IsAccount("ab"));
		assertFalse(pa.IsAccount("a") || pa.IsAccount("abc def") || pa.IsAccount("abcdefghij0123456789x"));
	}
}
