// Stand-in for the kingwin toolkit: an ActivityGroup whose lifecycle calls the K hooks.
package kingwin.uitools.mainui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Menu;

@SuppressWarnings("deprecation")
public class KActivityGroup extends ActivityGroup {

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
}
