// Stand-in for the kingwin toolkit: phone and package helpers.
package kingwin.tools.basicphone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

public class KPhoneTools {
	private static KPhoneTools m_oInstance = null;
	/** Time of the first Back of an exitBy2Click pair; 0 when none is pending. */
	private long m_lExitTime = 0;

	public static KPhoneTools GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new KPhoneTools();
		}
		return m_oInstance;
	}

	private PackageInfo GetPackageInfo(Context c) throws PackageManager.NameNotFoundException {
		return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
	}

	public String GetVersionName(Context c) {
		try {
			return GetPackageInfo(c).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public String GetVersionCode(Context c) {
		try {
			return String.valueOf(GetPackageInfo(c).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A meta-data value of the manifest's application element, as text. */
	public String getAppMetaData(Context c, String key) {
		try {
			return String.valueOf(c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** True when a network is connected. */
	@SuppressWarnings("deprecation")
	public boolean IsBreakNetWork(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void ShowToastCENTER(Context c, String text) {
		Toast toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void ShowToast(Context c, String text, int duration, int gravity, int xOffset, int yOffset) {
		Toast toast = Toast.makeText(c, text, duration);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}

	/** The first call toasts; a second within 2 s finishes the activity. */
	public void exitBy2Click(Context c) {
		long now = SystemClock.uptimeMillis();
		if (m_lExitTime != 0 && now - m_lExitTime < 2000) {
			m_lExitTime = 0;
			((Activity) c).finish();
		} else {
			m_lExitTime = now;
			ShowToastCENTER(c, "再按一次退出程序");
		}
	}

	public int dip2px(Context c, float dp) {
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen's width (x) and height (y) in pixels. */
	public Point GetPhotoScreenWidth(Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}
