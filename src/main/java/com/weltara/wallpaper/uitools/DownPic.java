/*
 * Saves a bitmap to the system gallery on a worker thread while a progress dialog and a toast are
 * shown, then reports success or failure by posting a Runnable to a Handler. GetInstance must be
 * called first: it stores the context in a static field that the dialog and result toasts use, and
 * it logs a stat event on each call. WriteAbumImg is separate and writes raw bytes to a jpg under
 * the app's picture save path.
 */
package com.weltara.wallpaper.uitools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kingwin.tools.basicphone.KPhoneTools;

/**
 * 下载图片操作类，用于统一调用图片下载方法
 * */
public class DownPic {
	public static DownPic m_oInstance = new DownPic();
	/**
	 * Created during static initialisation of the singleton, so it posts to the looper of the
	 * thread that first loads this class.
	 */
	private Handler m_oHandler = new Handler();
	private static Context mContext = null;

	private CustomProgressDialog progressDialog = null;

	public static DownPic GetInstance(Context context) {
		mContext = context;
		StatService.onEvent(mContext, "downlaod_pic_click", "");
		// m_oInstance is public and can be reassigned, so it is recreated here if something has
		// set it to null.
		if (m_oInstance == null) {
			m_oInstance = new DownPic();
		}
		return m_oInstance;
	}

	// 启动影藏进度条显示
	public void startProgressDialog() {
		// The dialog is reused while it exists; stopProgressDialog nulls it, so the next start
		// builds a new one from the current mContext.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mContext, 0);

		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 保存到相册
	 * @param context	上下文
	 * @param bit		保存的图片数据
	 * @param picID		图片ID
	 * */
	public void SevaAlbum(final Context context, final Bitmap bit,
			final String picID) {

		startProgressDialog();
		KPhoneTools.GetInstance().ShowToast(context, "图片保存中，请稍后...",
				200, Gravity.CENTER_HORIZONTAL, 0, -300);
		new Thread() {
			@Override
			public void run() {
				// insertImage returns null when the gallery insert fails, which ends the thread
				// after posting the failure toast.
				if (MediaStore.Images.Media.insertImage(context
						.getContentResolver(), bit, picID, "") == null) {
					m_oHandler.post(AlbumFail);
					return;
				}
				try {
					// Asks for a media rescan of external storage; if that broadcast throws, the
					// catch block instead scans DCIM/<picID>.jpg directly and announces it as a
					// new picture.
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
									+ Environment.getExternalStorageDirectory())));
				}

				catch (Exception e)

				{
					MediaScannerConnection
							.scanFile(context, new String[] { Environment
									.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_DCIM)
									.getPath()
									+ "/" + picID + ".jpg" }, new String[] { "image/*" },

							new MediaScannerConnection.OnScanCompletedListener()

							{

								public void onScanCompleted(String path, Uri uri)

								{

									context
											.sendBroadcast(new Intent(
													"android.hardware.action.NEW_PICTURE",
													uri));

									context
											.sendBroadcast(new Intent(
													"com.android.camera.NEW_PICTURE",
													uri));

								}

							});

					scanPhotos(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM).getPath()
							+ "/" + picID + ".jpg", mContext);

				}
				// Success is reported about 200 ms later on the handler's thread, after either
				// branch above.
				m_oHandler.postDelayed(Album, 200);
			}
		}.start();
	}

	public static void scanPhotos(String filePath, Context context) {

		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		Uri uri = Uri.fromFile(new File(filePath));

		intent.setData(uri);

		context.sendBroadcast(intent);

	}

	Runnable Album = new Runnable() {
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToast(mContext, "已保存到相册中！",
					200, Gravity.CENTER_HORIZONTAL, 0, -300);
		}
	};
	Runnable AlbumFail = new Runnable() {
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToast(mContext, "保存到相册失败！",
					200, Gravity.CENTER_HORIZONTAL, 0, -300);
		}
	};
	/**
	 * Dismisses the dialog and shows the configured picture save path.
	 */
	Runnable SDCard = new Runnable() {
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					"图片已保存至  " + PhoneAttribute.GetInstance().GetPicSavaRoute());
		}
	};

	/**
	 * 写入相册文件
	 * @param FileBuffer	写入的文件数据
	 * @param PicName		图片标识
	 * */
	public Boolean WriteAbumImg(byte[] FileBuffer, String PicName)
			throws IOException {
		// An empty buffer returns false without touching the file; a null buffer throws
		// NullPointerException here.
		if (FileBuffer.length < 1)
			return false;
		System.currentTimeMillis();
		FileOutputStream fos;

		File imagehome = new File(PhoneAttribute.GetInstance().GetPicSavaRoute() + File.separator + PicName
				+ ".jpg");
		// Removes any earlier file with the same name first; a failed delete is ignored.
		imagehome.delete();
		// FileNotFoundException is caught and the method returns false. Other IOExceptions from
		// write or close propagate, after the stream is closed.
		try {

			fos = new FileOutputStream(imagehome);
			try {
				fos.write(FileBuffer);
			} finally {
				fos.close();
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return false;

		}
		return true;

	}
}
