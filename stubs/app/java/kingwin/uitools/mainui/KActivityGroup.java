// Stand-in for the kingwin toolkit: an ActivityGroup whose creation calls the K hooks.
package kingwin.uitools.mainui;

import android.app.ActivityGroup;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public class KActivityGroup extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KCreate(savedInstanceState);
	}

	/** Subclasses set their layout first, then call this, which runs KInit. */
	protected void KCreate(Bundle savedInstanceState) {
		KInit();
	}

	protected void KInit() {
	}
}
