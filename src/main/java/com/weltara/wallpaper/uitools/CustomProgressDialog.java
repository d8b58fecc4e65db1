/*
 * Dialog around the customprogressdialog layout that starts the progress_round animation on its
 * picture each time it is shown. The two factories differ: one may hide the text, and the other
 * keeps a DialogFinishEvent. onBackPressed fires that event after cancelling, so the caller can
 * stop its work when the user backs out.
 */
package com.weltara.wallpaper.uitools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.weltara.wallpaper.R;

/**
 * Waiting dialog: a turning picture over the text id_tv_loadingmsg.
 */
public class CustomProgressDialog extends Dialog {
	private DialogFinishEvent m_oEvent = null;

	public CustomProgressDialog(Context context) {
		super(WindowContext(context), R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
	}

	/**
	 * A child screen of an ActivityGroup has no window token of its own: its parent's is used.
	 */
	public static Context WindowContext(Context context) {
		// Only an Activity with a parent is swapped; any other Context, such as the Application,
		// is returned as is.
		if (context instanceof Activity && ((Activity) context).getParent() != null)
			return ((Activity) context).getParent();
		return context;
	}

	/**
	 * type 3 shows the turning picture alone; the others show the text under it too.
	 */
	public static CustomProgressDialog createDialog(Context context, int type) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		if (type == 3)
			dialog.findViewById(R.id.id_tv_loadingmsg).setVisibility(View.GONE);
		return dialog;
	}

	public static CustomProgressDialog createDialog(Context context, DialogFinishEvent event) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.m_oEvent = event;
		return dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
		findViewById(R.id.loadingImageView).startAnimation(
				AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
	}

	@Override
	public void onBackPressed() {
		// cancel runs before OnFinish, so the event sees the dialog already closed.
		cancel();
		if (m_oEvent != null)
			m_oEvent.OnFinish();
	}
}
