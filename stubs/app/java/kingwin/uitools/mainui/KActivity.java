// Stand-in for the kingwin toolkit: an Activity whose lifecycle calls the K hooks.
package kingwin.uitools.mainui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import kingwin.tools.basicphone.KHttp;

public class KActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		KStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		KPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		KStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		KRestart();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return KonPrepareOptionsMenu(menu);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		KSaveInstanceState(outState);
	}

	/** Subclasses set their layout first, then call this, which runs KInit. */
	protected void KCreate(Bundle savedInstanceState) {
		KInit();
	}

	protected void KInit() {
	}

	protected void KStart() {
	}

	protected void KResume() {
	}

	protected void KPause() {
	}

	protected void KStop() {
	}

	protected void KDestroy() {
	}

	protected void KRestart() {
	}

	protected boolean KonPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	protected void KSaveInstanceState(Bundle outState) {
	}

	/** Fetches url on a worker thread and hands the reply to KSetGetData on the main thread. */
	protected void KInitData(final String url) {
		new Thread() {
			@Override
			public void run() {
				final String result = KHttp.GetInstance().HttpForGet(url);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						KSetGetData(result);
					}
				});
			}
		}.start();
	}

	protected void KSetGetData(String httpcallback) {
		KGetDataCallBack();
	}

	protected void KGetDataCallBack() {
	}
}
