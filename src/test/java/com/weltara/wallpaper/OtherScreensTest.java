/*
 * Checks the settings, about, web and introduction screens: their titles, the rows that start
 * other activities or the cache service, the toasts shown when offline, and the back buttons that
 * finish each screen. MyService is run directly against files of chosen size and age to check its
 * cache trimming. The web tests load a page from the test server and call the WebChromeClient
 * callbacks by hand to check the progress dialog and the title.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.weltara.wallpaper.mainui.WebActivity;
import com.weltara.wallpaper.manage.BasicsAttribute;
import com.weltara.wallpaper.other.AboutActivity;
import com.weltara.wallpaper.other.FeedbackActivity;
import com.weltara.wallpaper.other.IntroduceActivity;
import com.weltara.wallpaper.other.SetActivity;
import com.weltara.wallpaper.uitools.MyService;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import kingwin.tools.file.KFileTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings, about, web page, introduction. */
public class OtherScreensTest extends AppTest {
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void settingsClearsCacheOpensAboutAndCloses() throws Exception {
		SetActivity set = launch(SetActivity.class, null);
		assertEquals(str(R.string.setup), text(set, R.id.tv_titlename));
		click(set, R.id.relative_removecache);
		// Clearing the cache starts MyService and toasts at once.
		assertEquals(MyService.class.getName(), target(shadowOf(set).getNextStartedService()));
		assertEquals(str(R.string.cancel_cache_ing), toast());
		click(set, R.id.relative_about);
		assertEquals(AboutActivity.class.getName(), target(next(set)));
		click(set, R.id.relative_back);
		assertTrue(set.isFinishing());
	}

	@Test
	public void serviceTrimsBothCachesOldestFirstToLimitThenStops() throws Exception {
		// Both cache directories are KFileTools' root followed by the paths PhoneAttribute gives.
		String zero = KFileTools.GetInstance().GetZeroFile();
		File content = new File(zero + PhoneAttribute.GetInstance().GetContentCacheFile());
		File list = new File(zero + PhoneAttribute.GetInstance().GetListFile());
		// Content holds three 8 MB files with c0 the oldest; list holds 12, 8 and 12 MB with l0
		// the oldest. Only the oldest of each may go, so content drops from 24 MB to 16 MB and
		// list from 32 MB to 20 MB.
		file(content, "c0", 8, 300); file(content, "c1", 8, 200); file(content, "c2", 8, 100);
		file(list, "l0", 12, 300); file(list, "l1", 8, 100); file(list, "l2", 12, 200);
		// The trim may end before create() returns, so the flag is cleared first and waited for.
		BasicsAttribute.IsCacheing = false;
		Robolectric.buildService(MyService.class).create();
		// Waits for at most ten settles for the service to set the flag.
		for (int i = 0; i < 10 && !BasicsAttribute.IsCacheing; i++)
			settle();
		assertTrue(BasicsAttribute.IsCacheing);
		assertEquals(Arrays.asList("c1", "c2"), sorted(content));
		assertEquals(Arrays.asList("l1", "l2"), sorted(list));
		// The service must stop itself after trimming.
		assertEquals(MyService.class.getName(), target(shadowOf((Application) app).getNextStoppedService()));
	}

	/**
	 * Creates a file of mb mebibytes without writing its contents and sets its modified time
	 * ageSeconds in the past, so sizes and ages can be arranged.
	 */
	private static void file(File dir, String name, int mb, long ageSeconds) throws Exception {
		File f = new File(dir, name);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(mb * 1024L * 1024);
		}
		f.setLastModified(System.currentTimeMillis() - ageSeconds * 1000);
	}

	private static java.util.List<String> sorted(File dir) {
		// dir.list gives no fixed order, so the names are sorted before comparing.
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void aboutShowsVersionAndRowsOpenTheirScreens() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		assertEquals(str(R.string.about), text(about, R.id.tv_titlename));
		// Both version fields show the same text.
		assertEquals("当前版本：V2.0", text(about, R.id.tv_version));
		assertEquals("当前版本：V2.0", text(about, R.id.tv_version_name));
		click(about, R.id.tv_toscore);
		Intent market = next(about);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The score row opens the store's details page for the app's package.
		assertEquals("market://details?id=com.weltara.wallpaper", market.getDataString());
		click(about, R.id.tv_appabout);
		assertEquals(IntroduceActivity.class.getName(), target(next(about)));
		click(about, R.id.tv_feenback);
		assertEquals(FeedbackActivity.class.getName(), target(next(about)));
		click(about, R.id.tv_statement);
		Intent web = next(about);
		assertEquals(WebActivity.class.getName(), target(web));
		// The statement row opens WebActivity with the agreement URL and a fixed title.
		assertEquals(PhoneAttribute.GetInstance().AGREEMENTURL, web.getStringExtra("URL"));
		assertEquals("使用协议", web.getStringExtra("titlename"));
		click(about, R.id.relative_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void aboutWithoutNetworkToastsForIntroductionAndAgreementOnly() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		networkOff();
		// Offline, the introduction and agreement rows toast isnetwork and start nothing, while
		// feedback still opens.
		for (int id : new int[] { R.id.tv_appabout, R.id.tv_statement }) {
			click(about, id);
			assertNull(next(about));
			assertEquals(str(R.string.isnetwork), toast());
		}
		click(about, R.id.tv_feenback);
		assertEquals(FeedbackActivity.class.getName(), target(next(about)));
	}

	private WebActivity web(String title) throws Exception {
		// The page comes from the test server; the title is passed in the titlename extra.
		Intent i = new Intent().putExtra("URL", server.base() + "page.html").putExtra("titlename", title);
		return launch(WebActivity.class, i);
	}

	@Test
	public void webPageLoadsUrlWithDialogUntilPast75AndTakesPageTitle() throws Exception {
		WebActivity page = web("");
		WebView view = page.findViewById(R.id.web_webview);
		assertEquals(server.base() + "page.html", shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertNotNull(shadowOf(view).getWebViewClient());
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebChromeClient chrome = shadowOf(view).getWebChromeClient();
		// The loading dialog is still showing at 75 and closes at 76, so progress must pass 75.
		chrome.onProgressChanged(view, 75);
		assertTrue(dialog.isShowing());
		chrome.onProgressChanged(view, 76);
		assertFalse(dialog.isShowing());
		chrome.onProgressChanged(view, 100);
		// With an empty titlename extra, the title the page reports fills the bar.
		chrome.onReceivedTitle(view, "Stand-in page");
		assertEquals("Stand-in page", text(page, R.id.tv_titlename));
	}

	@Test
	public void webTitleFromExtraWinsOverPageTitle() throws Exception {
		WebActivity page = web("使用协议");
		WebView view = page.findViewById(R.id.web_webview);
		// A non-empty titlename extra is kept even when the page reports its own title.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Stand-in page");
		assertEquals("使用协议", text(page, R.id.tv_titlename));
		click(page, R.id.relative_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void introductionShowsTitleAndTextAndBackCloses() throws Exception {
		IntroduceActivity intro = launch(IntroduceActivity.class, null);
		assertEquals("软件介绍", text(intro, R.id.tv_titlename));
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Exactly one view holds the app_about text, and it is visible.
		intro.getWindow().getDecorView().findViewsWithText(found, str(R.string.app_about), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertEquals(View.VISIBLE, found.get(0).getVisibility());
		click(intro, R.id.relative_back);
		assertTrue(intro.isFinishing());
	}
}
