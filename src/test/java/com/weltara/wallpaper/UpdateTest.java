/*
 * Robolectric tests for the update check against AppTest's server, which by default offers a newer
 * version than the installed 2.0. Starting HomeActivity or BeautiFulPicListActivity shows a
 * NiftyDialogBuilder offer: button1 postpones, and button2 downloads into the "UpDataVerion"
 * folder with a progress AlertDialog and then starts the package installer on the file.
 * AboutActivity's check_update row repeats the check on demand. server.setVersion and server.stop
 * switch the server to "up to date" and "unreachable".
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltara.wallpaper.mainui.BeautiFulPicListActivity;
import com.weltara.wallpaper.mainui.HomeActivity;
import com.weltara.wallpaper.mydialog.NiftyDialogBuilder;
import com.weltara.wallpaper.other.AboutActivity;

import java.io.File;

import kingwin.tools.file.KFileTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Update check. */
public class UpdateTest extends AppTest {
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * The folder path is GetZeroFile() followed directly by "UpDataVerion", with no separator
	 * added here.
	 */
	private static File apk() {
		return new File(KFileTools.GetInstance().GetZeroFile() + "UpDataVerion", "wallpaper-2.1.apk");
	}

	// A newer version shows the dialog; soon_update downloads with a progress dialog, then opens the installer on the file
	@Test
	public void newerVersionDownloadsAndOpensInstaller() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof NiftyDialogBuilder && d.isShowing());
		assertEquals(str(R.string.version_update), text(d, R.id.alertTitle));
		assertEquals("修复了一些问题，图片加载更快。", text(d, R.id.message));
		assertEquals(str(R.string.discuss_later), text(d, R.id.button1));
		assertEquals(str(R.string.soon_update), text(d, R.id.button2));
		d.findViewById(R.id.button2).performClick();
		assertFalse(d.isShowing());
		Dialog p = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(p.isShowing());
		assertEquals(str(R.string.soft_updating), shadowOf((AlertDialog) p).getTitle().toString());
		// Settling lets the download finish. The progress dialog then closes at 100, and the file
		// holds exactly the 65536 bytes served.
		settle();
		assertFalse(p.isShowing());
		assertEquals(100, ((ProgressBar) p.findViewById(R.id.update_progress)).getProgress());
		assertEquals(65536, apk().length());
		Intent install = next(home);
		// The installer is reached through ACTION_VIEW on the file Uri with the package-archive
		// MIME type, not through a component.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk()), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	// Same version: no dialog at start, and About's check toasts noupdataversion
	@Test
	public void sameVersionNoDialogAndAboutToastsLatest() throws Exception {
		// Reporting version 20 / "2.0" matches the installed version, so no offer is made.
		server.setVersion(20, "2.0");
		launch(BeautiFulPicListActivity.class, null);
		Dialog d = ShadowDialog.getLatestDialog();
		// getLatestDialog may be null or some other dialog here, so the check only rules out a
		// showing update offer.
		assertFalse(d instanceof NiftyDialogBuilder && d.isShowing());
		AboutActivity about = launch(AboutActivity.class, null);
		click(about, R.id.relative_check_update);
		assertEquals(str(R.string.noupdataversion), toast());
		assertNull(next(about));
	}

	// discuss_later closes without a download; About's check reopens it; a failed download leaves no file and no installer
	@Test
	public void laterClosesAndFailedDownloadInstallsNothing() throws Exception {
		launch(BeautiFulPicListActivity.class, null);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.button1).performClick();
		settle();
		assertFalse(d.isShowing());
		// The folder exists (list() would otherwise give null) but holds no file after "later".
		assertEquals(0, apk().getParentFile().list().length);
		Activity about = launch(AboutActivity.class, null);
		click(about, R.id.relative_check_update);
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again instanceof NiftyDialogBuilder && again.isShowing());
		// The server goes down only after the offer is shown, so the download itself fails. The
		// progress dialog closes, no file remains and no installer starts.
		server.stop();
		again.findViewById(R.id.button2).performClick();
		settle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(apk().exists());
		assertNull(next(about));
	}
}
