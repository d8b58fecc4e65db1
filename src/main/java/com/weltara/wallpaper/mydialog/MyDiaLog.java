/*
 * Shows the app's styled two-button dialogs: no Wi-Fi, no network, app update, picture saved or
 * set, and delete confirmation. Every method fills a NiftyDialogBuilder for the given context with
 * the same colors, a 700 ms duration and no cancel on outside touch, then wires the two buttons
 * and shows it. The builder is kept in one shared field, and the click handlers read that field
 * when clicked, so they cancel whichever dialog was shown last. Callers reach these through the
 * shared instance from GetInstance.
 */
package com.weltara.wallpaper.mydialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.UpDateState;
import com.weltara.wallpaper.mainui.HomeActivity;
import com.weltara.wallpaper.other.KImageTools;
import com.weltara.wallpaper.other.SetActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;
import com.weltara.wallpaper.uitools.UpdateManager;

import java.io.File;

import kingwin.tools.basicphone.KPhoneTools;

public class MyDiaLog {
	private NiftyDialogBuilder dialogBuilder;
	/**
	 * Created eagerly; the null check in GetInstance only matters if this public field is set to
	 * null elsewhere.
	 */
	public static MyDiaLog m_oInstance = new MyDiaLog();
	
	public static MyDiaLog GetInstance(){
		
		if (m_oInstance == null) {
			m_oInstance = new MyDiaLog();
		}
		
		return m_oInstance;
	}
	
	/**
	 * Button 1 goes to HomeActivity and finishes the caller, so context must be an Activity or the
	 * cast throws; button 2 opens system settings.
	 */
	public void ShowNoWifiDiaLog(final Context context){
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
		.withTitle(context.getResources().getString(R.string.wifi_tips))
		.withTitleColor("#66000000")
	    .withDividerColor("#11000000")
	    .withMessage(context.getResources().getString(R.string.advice_open_wifi))
	    .withMessageColor("#66000000")
	    .withDialogColor("#FFFFFF")
	    .isCancelableOnTouchOutside(false)
	    .withDuration(700)
	    .withButton1Text(context.getResources().getString(R.string.entered_home))
	    .withButton2Text(context.getResources().getString(R.string.soon_setup))
	    .setButton1Click(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				dialogBuilder.cancel();
				Intent t = new Intent(context, HomeActivity.class);
				context.startActivity(t);
				((Activity) context).finish();
 			}
 		 })
 		.setButton2Click(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				dialogBuilder.cancel();
 				// Above API 10 the general settings screen is opened; on API 10 and below, the
 				// wireless settings screen.
 				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
					  context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}else{
					  context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
 				
 			}
 		}).show();
	}
	
	/**
	 * Like the Wi-Fi dialog, except button 1 only closes the dialog, so any Context works here.
	 */
	public void ShowNoIsNetDiaLog(final Context context){
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
		.withTitle(context.getResources().getString(R.string.network_tips))
		.withTitleColor("#66000000")
	    .withDividerColor("#11000000")
	    .withMessage(context.getResources().getString(R.string.network_message_tips))
	    .withMessageColor("#66000000")
	    .withDialogColor("#FFFFFF")
	    .isCancelableOnTouchOutside(false)
	    .withDuration(700)
	    .withButton1Text(context.getResources().getString(R.string.know))
	    .withButton2Text(context.getResources().getString(R.string.soon_setup))
	    .setButton1Click(new View.OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialogBuilder.cancel();
		 			}
		 		 })
		 		.setButton2Click(new View.OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialogBuilder.cancel();
						  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
							  context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
						  } else {
							  context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						  }
		 			}
		 		}).show();
	}
	
	/******************************检查更新弹出框******************************/
	public void ShowUpLoadAppDiaLog(final Context context){
		// The message text is read from UpDateState.version_content at the moment of this call,
		// not when a button is clicked; button 2 hands the download to UpdateManager.
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
		.withTitle(context.getResources().getString(R.string.version_update))
		.withTitleColor("#66000000")
	    .withDividerColor("#11000000")
	    .withMessage(UpDateState.version_content)
	    .withMessageColor("#66000000")
	    .withDialogColor("#FFFFFF")
	    .isCancelableOnTouchOutside(false)
	    .withDuration(700)
	    .withButton1Text(context.getResources().getString(R.string.discuss_later))
	    .withButton2Text(context.getResources().getString(R.string.soon_update))
	    .setButton1Click(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			dialogBuilder.cancel();
		 		}
		 	 })
		 	.setButton2Click(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			dialogBuilder.cancel();
		 			UpdateManager manager = new UpdateManager(context);
		    			manager.showDownloadDialog(context);				    						    			
		 		}
		 		}).show();
	}

	/**
	 * htmltxt is shown as the message; bitmap and picID are kept for button 1, which saves the
	 * picture.
	 */
	public void ShowOneContentPageTips(final Context context, final String htmltxt,final Bitmap bitmap,final String picID) {
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
				.withTitle(context.getResources().getString(R.string.downpic_tips))
				.withTitleColor("#66000000")
				.withDividerColor("#11000000")
				.withMessage(htmltxt)
				.withMessageColor("#66000000")
				.withDialogColor("#FFFFFF")
				.isCancelableOnTouchOutside(false)
				.withDuration(700)
				.withButton1Text(context.getResources().getString(R.string.know))
				.withButton2Text(
						context.getResources().getString(R.string.setup))
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.cancel();
						// Saved as picID plus .jpg in the save folder; the same folder and name
						// are rebuilt with File.separator for Refresh, so both must stay in step
						// if the naming changes.
						KImageTools.GetInstance(context).SaveBitmapForID(PhoneAttribute.GetInstance().GetPicSavaRoute(), picID+".jpg", bitmap, -1);
						PhoneAttribute.GetInstance().Refresh(context, PhoneAttribute.GetInstance().GetPicSavaRoute()+File.separator+picID+".jpg");
						KPhoneTools.GetInstance().ShowToastCENTER(context, "图片已保存至  "+PhoneAttribute.GetInstance().GetPicSavaRoute());
					}
				})
				.setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This button opens SetActivity without cancelling the dialog first,
						// unlike every other button here.
						Intent intent=new Intent(context, SetActivity.class);
						context.startActivity(intent);
					}
				}).show();

	}
	
	/**
	 * Both buttons only close the dialog and report no choice back to the caller.
	 */
	public void ShowDeleteDiaLog(final Context context){
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
		.withTitle(context.getResources().getString(R.string.dele_tips))
		.withTitleColor("#66000000")
	    .withDividerColor("#11000000")
	    .withMessage(UpDateState.version_content)
	    .withMessageColor("#66000000")
	    .withDialogColor("#FFFFFF")
	    .isCancelableOnTouchOutside(false)
	    .withDuration(700)
	    .withButton1Text(context.getResources().getString(R.string.soft_update_cancel))
	    .withButton2Text(context.getResources().getString(R.string.agree))
	    .setButton1Click(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			dialogBuilder.cancel();
		 		}
		 	 })
	    .setButton2Click(new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {
		 			dialogBuilder.cancel();
		 		}
		 		}).show();
	}
	
}
