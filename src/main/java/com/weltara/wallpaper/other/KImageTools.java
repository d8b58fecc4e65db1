/*
 * disPlayImage answers from MemoryCache at once when it can. Otherwise it shows the placeholder
 * and hands LoadBitmap to a fixed pool, which reads the cached file, downloads it when missing,
 * trims the folder and fills the memory cache. The result is posted to the main thread and applied
 * only if the view still maps to that url, so a recycled list cell never gets an older picture.
 * m_oViewUrls is touched by both threads, hence the synchronized map, and its weak keys let
 * dropped views go.
 */
package com.weltara.wallpaper.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.weltara.wallpaper.uitools.MemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kingwin.tools.file.KFileTools;

/**
 * Loads pictures into ImageViews: memory cache, then the cache folder, then the network.
 */
public class KImageTools {
	private static KImageTools m_oInstance = null;
	private ExecutorService m_oPool = Executors.newFixedThreadPool(5);
	private MemoryCache m_oMemoryCache = new MemoryCache();
	/** The url each view was last given; a finished load shows only in a view still waiting for it. */
	private Map<ImageView, String> m_oViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * The Context is not used; the first call creates the instance with a pool of five threads.
	 */
	public static KImageTools GetInstance(Context context) {
		if (m_oInstance == null) {
			m_oInstance = new KImageTools();
		}
		return m_oInstance;
	}

	public void SetThreadNum(int num) {
		// Tasks already queued on the old pool still run after shutdown; only new ones go to the
		// new pool.
		m_oPool.shutdown();
		m_oPool = Executors.newFixedThreadPool(num);
	}

	/**
	 * Shows placeholderRes, then the picture of url. done (may be null) gets OnComplete(id) on
	 * the main thread once the picture is set or has failed.
	 */
	public void disPlayImage(final String url, final ImageView view, final String cacheFolder,
			int placeholderRes, final int cacheBytes, final ImgLoadEvent done, final int id) {
		// Recorded before the cache check, so a hit also overrides any pending load for this view.
		m_oViewUrls.put(view, url);
		Bitmap bitmap = m_oMemoryCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			if (done != null)
				done.OnComplete(id);
			return;
		}
		view.setImageResource(placeholderRes);
		m_oPool.execute(new Runnable() {
			public void run() {
				final Bitmap b = LoadBitmap(url, cacheFolder, cacheBytes);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (!url.equals(m_oViewUrls.get(view)))
							return;
						if (b != null)
							view.setImageBitmap(b);
						if (done != null)
							done.OnComplete(id);
					}
				});
			}
		});
	}

	private Bitmap LoadBitmap(String url, String cacheFolder, int cacheBytes) {
		File folder = new File(KFileTools.GetInstance().GetZeroFile() + cacheFolder);
		File file = new File(folder, KFileTools.GetInstance().GetImgFileName("", url));
		Bitmap bitmap = DecodeFile(file);
		// The download runs only when no readable file is cached. A file that downloads but does
		// not decode is removed, so the next call fetches it again.
		if (bitmap == null && DownLoadFile(url, file)) {
			bitmap = DecodeFile(file);
			if (bitmap == null)
				file.delete();
			// Oldest files go one at a time until the folder's size is at most cacheBytes, and
			// only after a fresh download.
			while (KFileTools.GetInstance().dirSize(folder) > cacheBytes) {
				KFileTools.GetInstance().deleteOldestFile(folder);
			}
		}
		if (bitmap != null)
			m_oMemoryCache.put(url, bitmap);
		return bitmap;
	}

	private Bitmap DecodeFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			// decodeStream returns null for data it cannot read; a missing file ends in the catch
			// and also gives null.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	private boolean DownLoadFile(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			// A partly written file is deleted on any read or write error, so it is not taken for
			// a cached picture later.
			file.delete();
			return false;
		}
	}

	/**
	 * Writes bitmap as folderPath/fileName in JPEG; quality is 0..100, -1 for 100.
	 */
	public void SaveBitmapForID(String folderPath, String fileName, Bitmap bitmap, int quality) {
		File folder = new File(folderPath);
		folder.mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(folder, fileName));
			// Example: quality -1 is saved at 100, and 80 at 80.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 0 ? 100 : quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
