/*
 * Sets the device wallpaper from a cropped part of a picture, and reports whether the current
 * wallpaper is at least as wide as it is tall. SetDeskPic shows a progress dialog, then crops and
 * pads the bitmap on a worker thread. It then posts SetDeskCompleteR or SetDeskFailR through the
 * Handler, and each of those dismisses the dialog and shows a toast. Every method reads the static
 * context stored by the most recent GetInstance call, so callers fetch the instance before using
 * it.
 */
package com.weltara.wallpaper.uitools;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;

public class SetWallPaper { 
	/**
	 * Created eagerly when the class loads, so the null check in GetInstance only matters if this
	 * field is cleared.
	 */
	private static SetWallPaper m_oInstance = new  SetWallPaper();
	/**
	 * Overwritten on every GetInstance call; dialogs, toasts and wallpaper calls all use whichever
	 * context was passed last.
	 */
	private static Context mContext = null;
	private CustomProgressDialog progressDialog = null;
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the instance, and the
	 * result runnables are posted to that thread.
	 */
	private Handler m_oHandler = new Handler();
	/**
	 * Copied from SetDeskPic's argument so the worker thread can clamp it in place.
	 */
	private int left = 0 ;
	public static SetWallPaper GetInstance(Context context) {
		SetWallPaper.mContext = context;
		if (m_oInstance == null)
			m_oInstance = new  SetWallPaper();
		return m_oInstance;
	}

	/**
	 * Adds two entries for each resolved home activity, its process name and then its package
	 * name, so index 0 holds the first launcher's process name.
	 */
	public static List<String> getLaunchers(Context context) {
		List<String> packageNames = new ArrayList<String>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resolveInfos) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			if (activityInfo != null) {
				packageNames.add(resolveInfo.activityInfo.processName);
				packageNames.add(resolveInfo.activityInfo.packageName);
			}
		}
		return packageNames;
	}

	/**
	 * Tests only the last dot-separated segment: "com.x.launcher" gives true and "com.x.home"
	 * gives false; a name without dots is compared whole.
	 */
	public Boolean islauncher(String packageName) {
		String rolepara = "";
		String[] para = packageName.split("\\.");
		rolepara = para[para.length - 1];
		if (rolepara.equals("launcher") || rolepara.equals("easylauncher")) {
			return true;
		}
		return false;
	}


	/**
	 * Returns true when the current wallpaper bitmap is landscape or square, for example
	 * 2160x1920, and false for a portrait one such as 1080x1920. It reads the first launcher
	 * entry, so an empty launcher list throws.
	 */
	public boolean SetMyWallPaper() {
		boolean flag;  
		List<String> list = getLaunchers(mContext);
		String firstLauncher = list.get(0);
		islauncher(firstLauncher);
		WallpaperManager wp = WallpaperManager.getInstance(mContext);
		Bitmap m_oCurShowPic = ((BitmapDrawable) wp.getDrawable()).getBitmap();
		if (m_oCurShowPic == null || m_oCurShowPic.getWidth() < m_oCurShowPic.getHeight())
			flag = false;
		else
			flag = true; 
		return flag;
	}	
	
	
	/**
	 * Crops the part of the picture visible at scroll offset m_nleft to the screen's aspect ratio.
	 * Example: view 2000, picture 1000x1600, left -400, screen 1080x1920 gives scale 0.5, cropX 200,
	 * cropWidth 900; 1100 >= 1000 moves cropX to 100; newWidth 901 becomes 899.
	 */
	public void SetDeskPic(final Bitmap m_oCurShowPic,int m_nleft,final int viewWidth,final int picWidth,final int picHeight) { 
		startProgressDialog();
		left = m_nleft;
		new Thread() {
			public void run() {
				try {  
					Matrix m = new Matrix();  
					m.setScale(1.0f, 1.0f); 
					// Clamps the offset so the visible window never passes the right end of the
					// view. With view 2000 and screen 1080, any left below -920 becomes -925.
					if ( left < -(viewWidth - PhoneAttribute.GetInstance().GetScWidth(mContext)) )
						left = -(viewWidth - PhoneAttribute.GetInstance().GetScWidth(mContext) + 5) ;
					if (left > 0)
						left = 0;
					// Converts view pixels to picture pixels, so the scroll offset can be mapped
					// onto the source bitmap.
					float scale = picWidth /(float) viewWidth ;
					float cropX = (0 - left) * scale ;
					float screenRatio = (float)PhoneAttribute.GetInstance().GetScHigth(mContext) / PhoneAttribute.GetInstance().GetScWidth(mContext) ;
					// Crop width that gives the screen's height-to-width ratio at full picture
					// height. A picture narrower than that is cropped from its left edge.
					float cropWidth = picHeight / screenRatio ;
					// Shifts the crop left so that it ends inside the picture, without going below
					// 0.
					if (cropWidth+cropX >= picWidth)
						cropX = Math.max(0, picWidth - cropWidth) ;
					int newWidth = (int)(cropWidth + 1) ; 
					// Keeps the rounded-up width from reaching the picture's right edge, because
					// createBitmap needs cropX + width to stay within the bitmap.
					if (newWidth+cropX >= picWidth)
						newWidth =   (int) (picWidth-cropX - 1);
					Bitmap savedeskbitmap = Bitmap.createBitmap(m_oCurShowPic, (int)cropX, 0, newWidth, m_oCurShowPic.getHeight(), m, true); 
				    try {
				    	// The canvas is twice the crop's width, and the crop is drawn at half its
				    	// width. The picture therefore fills the middle half, with transparent
				    	// strips on both sides; a 900-wide crop sits at x 450 to 1350 on an
				    	// 1800-wide bitmap.
				    	Bitmap newbmp =  Bitmap.createBitmap(savedeskbitmap.getWidth()*2, savedeskbitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
				    	Canvas cv = new Canvas(newbmp);
						cv.drawBitmap(savedeskbitmap, savedeskbitmap.getWidth()/2, 0, null);
						cv.save(Canvas.ALL_SAVE_FLAG);
						cv.restore();
						if (newbmp != null)
					    	WallpaperManager.getInstance(mContext).setBitmap(newbmp);
				    	} catch (Exception e) { 
				    		e.printStackTrace();
				    		m_oHandler.post(SetDeskFailR);
				    		// Returns so that the success runnable is not posted after a failure.
				    		return ;
				    	}				    
					m_oHandler.post(SetDeskCompleteR);
				} catch (Exception e) {
					e.printStackTrace(); 
					m_oHandler.post(SetDeskFailR);
				}
			}
		}.start();
	}

	/**
	 * Builds a file URI under the cache directory from the image's file name. The file is not
	 * checked for existence.
	 */
	public Uri GetImageUri(String picpath) {
		String file = KFileTools.GetInstance().GetImgFileName("", picpath);
		String path = KFileTools.GetInstance().GetZeroFile()
				+ PhoneAttribute.GetInstance().GetContentCacheFile()
				+ File.separator + file;
		return Uri.fromFile(new File(path));
	}

	private void startProgressDialog(){
        // Reuses the open dialog; stopProgressDialog clears it, so the next start creates one for
        // the current context.
        if (progressDialog == null){
        	progressDialog = CustomProgressDialog.createDialog(mContext,0);
        }
        progressDialog.show();
    }

    private void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs on the Handler's thread: it dismisses the dialog, shows the success toast and logs a
     * StatService event for single-screen mode.
     */
    Runnable SetDeskCompleteR = new Runnable() {
		public void run() {
			stopProgressDialog();
    		KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
    		StatService.onEvent(mContext, "set_desktop_click", "单屏模式") ;
		} 
    }; 

    Runnable SetDeskFailR = new Runnable() {
		public void run() {
			stopProgressDialog();
    		KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
		} 
    }; 

}
