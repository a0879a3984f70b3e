/*
 * Creates and configures a location client for the given context with one lazily built option set:
 * high-accuracy mode, bd09ll coordinates, a repeating scan, and address, description and nearby
 * POI data in each result.
 */
package com.nordetec.api;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * 百度LBS定位服务工具类
 */
public class LocationHelper {

	private LocationClient locationClient = null;
	
	private Object lock = new Object();
	
	private LocationClientOption locationOption;

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new LocationClient(context);
				locationClient.setLocOption(getLocationOption());
			}
		}
	}

	/**
	 * 定位服务参数配置
	 */
	public LocationClientOption getLocationOption() {
		// Built only on the first call and cached, so every later caller gets the same option
		// object that the constructor handed to the client.
		if (locationOption == null) {
			locationOption = new LocationClientOption();
			locationOption.setLocationMode(LocationMode.Hight_Accuracy); // 置定位模式
			locationOption.setCoorType("bd09ll"); // BD09ll为百度经纬度坐标系
			// The interval is in milliseconds, so 3000 asks for a new fix every three seconds.
			locationOption.setScanSpan(3000); // 设置间隔
			locationOption.setIsNeedAddress(true); // 返回详细地址
			locationOption.setIsNeedLocationDescribe(true); // 返回位置语义化信息
			locationOption.setNeedDeviceDirect(false); // 是否提供设备方向
			locationOption.setLocationNotify(false);
			locationOption.setIgnoreKillProcess(true);
			locationOption.setIsNeedLocationDescribe(true); // 是否需要位置描述
			locationOption.setIsNeedLocationPoiList(true); // 是否需要POI
			locationOption.SetIgnoreCacheException(false);
			locationOption.setIsNeedAltitude(false); // 是否需要海拔
		}
		return locationOption;
	}

}
