/*
 * showDownloadDialog must run on the main thread: it shows a progress dialog that cannot be
 * cancelled and starts DownLoadR on a new thread. That thread streams
 * UpDateState.version_download_url to a file and posts percent updates through m_oHandler. The
 * cancel button only sets m_bCancel, which the copy loop checks between reads. Back on the main
 * thread the dialog is dismissed, and the installer opens only for a complete download.
 */
package com.weltara.wallpaper.uitools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.UpDateState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kingwin.tools.file.KFileTools;

/**
 * Downloads the new version's package into the UpDataVerion folder and opens the installer on it.
 */
public class UpdateManager {
	private Context m_oContext;
	private Handler m_oHandler = new Handler(Looper.getMainLooper());
	private Dialog m_oDialog = null;
	private ProgressBar m_oProgress = null;
	/**
	 * Volatile because the main thread sets it and the download thread reads it.
	 */
	private volatile boolean m_bCancel = false;

	public UpdateManager(Context context) {
		m_oContext = context;
	}

	public void showDownloadDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.my_progress, null);
		m_oProgress = view.findViewById(R.id.update_progress);
		m_oDialog = new AlertDialog.Builder(CustomProgressDialog.WindowContext(context))
				.setTitle(R.string.soft_updating)
				.setView(view)
				.setCancelable(false)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_bCancel = true;
					}
				}).create();
		m_oDialog.show();
		new Thread(DownLoadR).start();
	}

	private Runnable DownLoadR = new Runnable() {
		public void run() {
			String url = UpDateState.version_download_url;
			final File file = new File(KFileTools.GetInstance().GetZeroFile()
					+ PhoneAttribute.GetInstance().GetUpDataVersionFile(),
					url.substring(url.lastIndexOf('/') + 1));
			boolean done = false;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// -1 when the server sends no length; then no progress is posted and the bar stays
				// where it was.
				long total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				long count = 0;
				int len;
				while (!m_bCancel && (len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					count += len;
					if (total > 0)
						SetProgress((int) (count * 100 / total));
				}
				out.close();
				in.close();
				// A cancel that stops the loop early leaves done false, so the partial file is
				// deleted below.
				done = !m_bCancel;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!done)
				file.delete();
			final boolean install = done;
			m_oHandler.post(new Runnable() {
				public void run() {
					m_oDialog.dismiss();
					if (install)
						InstallApk(file);
				}
			});
		}
	};

	private void SetProgress(final int progress) {
		m_oHandler.post(new Runnable() {
			public void run() {
				m_oProgress.setProgress(progress);
			}
		});
	}

	private void InstallApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_oContext.startActivity(intent);
	}
}
