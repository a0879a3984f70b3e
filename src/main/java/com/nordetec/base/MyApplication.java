/*
 * Application class that publishes itself as a static singleton. In onCreate it sets up the
 * location helper, vibrator, map SDK, xUtils, Weibo SDK, a shared layout inflater and the image
 * loader. Other code reads the static fields instance, layoutInflater, cookies and sessionId;
 * instance and layoutInflater are set only in onCreate.
 */
package com.nordetec.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;

import com.baidu.mapapi.SDKInitializer;
import com.nordetec.R;
import com.nordetec.api.LocationHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.util.List;

import org.xutils.x;

public class MyApplication extends BaseApplication {

	private static Handler mainHandler;
	
	private Activity currentActivity;
	
	public static MyApplication instance;
	
	public LocationHelper locationHelper;

	public static LayoutInflater layoutInflater;
	
	public static List cookies = null;
	
	public static String sessionId;
	
	public Vibrator vibrator;

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}
	
	private void initImageLoader() {
		// Empty or failed image loads fall back to the launcher icon, and loaded images are cached
		// both in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true).build();

		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).writeDebugLogs()
				.build();

		ImageLoader.getInstance().init(config);
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so getInstance is already non-null while the base
		// class's onCreate runs.
		instance = this;
		// Created on the main thread in onCreate, so this handler posts to the main looper.
		mainHandler = new Handler();
		super.onCreate();
		locationHelper = new LocationHelper(getApplicationContext());
		
		vibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		
		SDKInitializer.initialize(this.getApplicationContext());
		x.Ext.init(this); 

		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com", "");
		 WbSdk.install(this, authInfo);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageLoader();
	}

}
