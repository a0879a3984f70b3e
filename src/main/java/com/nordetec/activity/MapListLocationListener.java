/*
 * Takes one location fix for MapListActivity after locationEnabled is cleared, copies its fields
 * onto the activity and starts the list's first load on the UI thread. It then shows the fix as
 * the map's my-location point, drops a marker there and animates the map to it. Callbacks that
 * arrive while locationEnabled is already true are ignored. A relocate click clears the flag and
 * calls startLocation, which lets the next fix through.
 */
package com.nordetec.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nordetec.R;

public class MapListLocationListener implements BDLocationListener {
    final MapListActivity activity;

    public MapListLocationListener(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!activity.locationEnabled) {
            // The flag is set before the null checks, so a null fix or a destroyed map view still
            // uses up the one accepted callback until locationEnabled is cleared again.
            activity.locationEnabled = true;
            //map view 销毁后不在处理新接收的位置
            if (location == null || activity.mapView == null)
                return;
            //获取定位类型、定位状态
            activity.locType = location.getLocType();
            Log.i("mybaidumap", "当前定位的返回值是：" + activity.locType);
            //定位 经度
            activity.longitude = location.getLongitude();
            //定位 纬度
            activity.latitude = location.getLatitude();
            if (location.hasRadius()) {
                // The radius is stored only when the fix reports one; otherwise the previous
                // value stays.
                activity.radius = location.getRadius();
            }
            // 161 为网络定位结果
            if (activity.locType == 161) {
                //地址
                activity.address = location.getAddrStr();

                Log.i("mybaidumap", "当前定位的地址是：" + activity.address);
            }
            activity.direction = location.getDirection();

            activity.province = location.getProvince();

            activity.city = location.getCity();

            activity.district = location.getDistrict();

            // latLng holds the raw fix coordinates. It positions the marker and the final pan,
            // while only the zoom update uses the converted point.
            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            PoiInfo poiInfo = new PoiInfo();

            poiInfo.address = location.getAddrStr();

            poiInfo.city = location.getCity();

            poiInfo.location = latLng;

            poiInfo.name = location.getAddrStr();

            Log.i("mybaidumap", "province是：" + activity.province + " city是" + activity.city
                    + " 区县是: " + activity.district);

            // The first data load runs on the UI thread, as it touches the list.
            activity.runOnUiThread(new MapListLoadRunnable(this));

            // 显示我的位置
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    // 精度
                    .accuracy(location.getRadius())
                    // 方向信息
                    .direction(100)
                            // 纬度
                    .latitude(location.getLatitude())
                            // 经度
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            activity.baiduMap.setMyLocationData(locData);

            /**
             * 原始坐标转换成 百度坐标
             *
             * 定位成功时回调函数中定位结果的坐标为 原始坐标
             */
            CoordinateConverter converter = new CoordinateConverter();
            // The converter is told the input is in COMMON coordinates and returns desLatLng,
            // which is used only by the zoom update below.
            converter.coord(latLng);
            converter.from(CoordinateConverter.CoordType.COMMON);
            LatLng desLatLng = converter.convert();

            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka));
            // 在地图上添加Marker，并显示
            activity.marker = (Marker) (activity.baiduMap.addOverlay(option));

            // Zoom level 17 is requested, centred on the converted point.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(desLatLng,
                    17.0F);

            activity.baiduMap.animateMapStatus(msu);

            // A second update, issued after the zoom, centres on the unconverted latLng, so the
            // map is moved twice per fix.
            MapStatusUpdate msuJw = MapStatusUpdateFactory
                    .newLatLng(latLng);
            activity.baiduMap.animateMapStatus(msuJw);
        }

    }

    /**
     * Hotspot connection messages need no handling here and are ignored.
     */
    @Override
    public void onConnectHotSpotMessage(String message, int type) {
    }
}
