// Stand-in for the kingwin toolkit: WebView set-up.
package kingwin.tools.basicphone;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KWebViewState {
	/** Turns on JavaScript and keeps followed links inside the view. */
	@SuppressLint("SetJavaScriptEnabled")
	public void setBrower(WebView view) {
		view.getSettings().setJavaScriptEnabled(true);
		view.setWebViewClient(new WebViewClient());
	}

	public void loadUrl(String url, WebView view) {
		view.loadUrl(url);
	}
}
