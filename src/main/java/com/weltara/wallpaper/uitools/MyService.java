/*
 * On creation, starts a worker thread that trims two cache directories by deleting each one's
 * oldest file until its size is at or below the configured limit. BasicsAttribute.IsCacheing is
 * false while trimming runs. When both loops finish, RemoveR sets it to true and stops the service
 * on the handler's thread.
 */
package com.weltara.wallpaper.uitools;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.weltara.wallpaper.manage.BasicsAttribute;

import java.io.File;

import kingwin.tools.file.KFileTools;

public class MyService extends Service {
	Handler handler = new Handler();
	/**
	 * Combined size of both cache directories in whole megabytes, measured before trimming starts.
	 */
	float AllCacheSize = 0;
	private Runnable RemoveR = new Runnable() {
		public void run() {
			BasicsAttribute.IsCacheing = true;
			stopService(new Intent(getApplicationContext(), MyService.class));
			onDestroy();
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		RemoveFile();
	}
	@Override
	public void onStart(Intent intent,int startid){
		
	}
	@Override
	public void onDestroy() {
	}
	
	private void RemoveFile(){
		BasicsAttribute.IsCacheing = false;
		AllCacheSize = CacheSize();
		new Thread(){
			@Override
			public void run() {
				while(true){
					// Each pass re-measures the directory after one deletion, so the loop ends
					// only when the size no longer exceeds the limit.
					if(KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()))>
					PhoneAttribute.GetInstance().GetContentCaCheSize()){
						KFileTools.GetInstance().deleteOldestFile(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()));
					}else{
						break;
					}
				}
				
				// The list directory is held to the same GetContentCaCheSize limit as the content
				// directory.
				while(true){
					if(KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetListFile()))>
					PhoneAttribute.GetInstance().GetContentCaCheSize()){
						KFileTools.GetInstance().deleteOldestFile(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetListFile()));
					}else{
						break;
					}
				}
				// A zero delay still moves RemoveR off the worker thread onto the handler's
				// looper.
				handler.postDelayed(RemoveR, 0);
			}
			
		}.start();
	}
	private float CacheSize(){
		long allcachesize = 0;
		allcachesize += KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()));
		allcachesize += KFileTools.GetInstance().dirSize(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetListFile()));
		// Divides as a long before widening to float, so fractions are dropped: 5,500,000 bytes
		// gives 5 and then 5.0.
		return allcachesize/1024/1024;
	}
	}
