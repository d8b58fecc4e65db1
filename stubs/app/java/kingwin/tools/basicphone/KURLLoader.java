// Stand-in for the kingwin toolkit: an HTTP request on a worker thread with callbacks on the main thread.
package kingwin.tools.basicphone;

import android.os.Handler;
import android.os.Looper;

public class KURLLoader {
	public enum METHOD {
		GET, POST
	}

	public interface OnHttpResultListener {
		void onStart();

		void onProgress(int cur, int total);

		void onFault();

		void onComplete(Object result);
	}

	private OnHttpResultListener m_oListener = null;
	private Handler m_oHandler = new Handler(Looper.getMainLooper());

	public void setOnHttpResultListener(OnHttpResultListener listener) {
		m_oListener = listener;
	}

	/** Fetches url (the app sends only GETs, with params ""). */
	public void load(final String url, final METHOD method, final String params) {
		m_oListener.onStart();
		new Thread() {
			@Override
			public void run() {
				final String result = KHttp.GetInstance().HttpForGet(url);
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result.equals(KHttp.IOERR) || result.equals(KHttp.SEVERERR)) {
							m_oListener.onFault();
						} else {
							m_oListener.onComplete(result);
						}
					}
				});
			}
		}.start();
	}
}
