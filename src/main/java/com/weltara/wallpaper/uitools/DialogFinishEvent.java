/*
 * Callback that MyActivity passes to CustomProgressDialog.createDialog with its progress dialog.
 */
package com.weltara.wallpaper.uitools;

public interface DialogFinishEvent {
	public void OnFinish();
}
