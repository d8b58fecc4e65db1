/*
 * KActivity subclass that shows a progress dialog at creation or through StartLoading and
 * dismisses it in KGetDataCallBack. MyResume and MyPause also report to the stat service. The
 * remaining lifecycle methods pass straight through to the superclass.
 */
package com.weltara.wallpaper.uitools;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.baidu.mobstat.StatService;

import kingwin.uitools.mainui.KActivity;

public class MyActivity extends KActivity {
	private CustomProgressDialog progressDialog = null;

	public void KCreate(Bundle savedInstanceState, int dialogfinshtype) {
		// Type 2 means the activity is created with no loading dialog; any other value is passed
		// on as the dialog style.
		if (dialogfinshtype != 2)
			startProgressDialog(dialogfinshtype);
		super.KCreate(savedInstanceState);
	}

	public void KCreate(Bundle savedInstanceState,
			final DialogFinishEvent event) {
		startProgressDialog(event);
		super.KCreate(savedInstanceState);
	}

	public void KInit() {
		super.KInit();
	}

	public void KStart() {
		super.KStart();

	}

	public void MyResume(Context context) {
		StatService.onResume(context);
		super.KResume();
	}

	public void MyPause(Context context) {
		StatService.onPause(context);
		super.KPause();
	}

	public void KStop() {
		super.KStop();
	}

	public void KDestroy() {
		super.KDestroy();
	}

	public boolean KonPrepareOptionsMenu(Menu menu) {
		super.KonPrepareOptionsMenu(menu);
		// Returns false whatever the superclass call produced.
		return false;
	}

	public void KRestart() {
		super.KRestart();
	}

	public void StartLoading() {
		startProgressDialog(1);
	}
	public void StartLoading3() {
		startProgressDialog(3);
	}
	/**
	 * 获取数据
	 * 
	 * @param reqhttpint
	 *            URL地址
	 * @param dialogfinshtype
	 *            等待框样式
	 * */
	public void KInitData(String reqhttpint, int dialogfinshtype) {
		// dialogfinshtype is not passed on; only the URL reaches the superclass.
		super.KInitData(reqhttpint);
	}

	/**
	 * 将业务绑定到网络请求回调对象
	 * 
	 * @param httpcallback
	 *            回调对象接口
	 * */
	public void KSetGetData(String httpcallback) {
		super.KSetGetData(httpcallback);
	}

	public void KGetDataCallBack() {
		// Closes the loading dialog before the superclass handles the result.
		stopProgressDialog();
		super.KGetDataCallBack();
	}

	public void KSaveInstanceState(Bundle outState) {
		super.KSaveInstanceState(outState);
	}

	// 启动影藏进度条显示
	private void startProgressDialog(int dialogfinshtype) {
		// An existing dialog is kept, so a second start keeps the style or event of the first
		// until stopProgressDialog clears it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this,
					dialogfinshtype);

		}
		progressDialog.show();
	}

	private void startProgressDialog(DialogFinishEvent event) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(this, event);

		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
