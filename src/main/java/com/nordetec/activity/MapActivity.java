/*
 * Shows a Baidu map, takes one high-accuracy location fix, and lists office buildings found near
 * it. initLayout builds the views, binds the helper listeners and calls startLocation; helper
 * objects built with this activity share its package-private fields. A fix reaches
 * locationListener, and searchNearby sends a POI search whose result comes back to onGetPoiResult.
 * That method appends the POIs to poiList and hands the list refresh to handler.
 */
package com.nordetec.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.nordetec.R;
import com.nordetec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener of every PoiSearch it creates, so all nearby-search results
 * arrive in onGetPoiResult.
 */
public class MapActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	private Context context;

	MapView mapView = null;
	BaiduMap baiduMap;
	Boolean locationEnabled = false;
	String district;
	/**
	 * Nothing in this class assigns latitude or longitude, so they stay 0.0 until a fix is stored
	 * from outside it.
	 */
	double latitude;
	double longitude;
	float radius;
	String address;
	String province;
	String city;
	int locType;
	/**
	 * Row chosen in the nearby list; startLocation sets it back to 0 together with the adapter's
	 * own selection.
	 */
	int selectedIndex;
	private PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;
	private Button publishButton;
	private Button requestButton;
	public LocationClient locationClient = null;
	private BitmapDescriptor markerIcon = null;
	Marker marker;
	private TextView cancelView;
	private ListView nearbyListView;
	PoiAdapter poiAdapter;
	/**
	 * Created in initViews; startLocation clears it and onGetPoiResult appends to it, so results
	 * build up until the next relocate.
	 */
	List<PoiInfo> poiList;
	float direction;

	/**
	 * Must run before bindListeners and startLocation, which use the views, list and adapter
	 * created here.
	 */
	private void initViews() {
		poiList = new ArrayList<PoiInfo>();
		mapView = (MapView) findViewById(R.id.bmapView);
		publishButton = (Button) findViewById(R.id.chat_publish_complete_publish);
		requestButton = (Button) findViewById(R.id.request);
		cancelView = (TextView) findViewById(R.id.chat_publish_complete_cancle);
		nearbyListView = (ListView) findViewById(R.id.lv_location_nearby);
		selectedIndex = 0;
		poiAdapter = new PoiAdapter(this, 0);
		nearbyListView.setAdapter(poiAdapter);
	}

	private void bindListeners() {
		nearbyListView.setOnItemClickListener(new PoiItemClickListener(this));
		requestButton.setOnClickListener(new RelocateClickListener(this));
		cancelView.setOnClickListener(new BackClickListener(this));
		publishButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * 开始定位
	 * 
	 */
	final void startLocation() {
		// Empties the list and resets the selected row to the first item before a new fix arrives,
		// so a relocate starts afresh.
		selectedIndex = 0;
		poiList.clear();
		poiAdapter.setSelectedIndex(0);
		poiAdapter.notifyDataSetChanged();

		// The map is fetched and its overlays cleared on every call, so a relocate drops any
		// markers drawn for the previous fix.
		baiduMap = mapView.getMap();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(true);
		// Sets zoom 17 before any fix arrives, so the camera is already close in when the location
		// is shown.
		MapStatus mapStatus = new MapStatus.Builder()
				.zoom(17.0f).build();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		// A new client is built on each call and kept in the field; onDestroy stops the one held
		// there.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		// Asks for device direction, GPS and full address details; bd09ll requests BD-09
		// latitude/longitude, the coordinate system Baidu maps use.
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 搜索附近建筑物
	 * 
	 */
	final void searchNearby() {
		// A new PoiSearch replaces the field on each call, and onDestroy destroys the one held
		// there.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		// Looks for office buildings within 1000 metres, first page of up to 20; call it only once
		// a fix is stored, or the centre is 0,0.
		option.keyword("写字楼");
		option.location(new LatLng(latitude, longitude)); // 设置位置
		option.radius(1000);
		option.pageCapacity(20);
		poiSearch.searchNearby(option);

	}

	/**
	 * 百度LBS定位监听类
	 * 
	 */
	public BDLocationListener locationListener = new MapLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		// Order matters: views must exist before listeners are bound, and startLocation needs the
		// adapter and map view.
		setContentView(R.layout.activity_map);
		SDKInitializer.initialize(getApplicationContext());
		context = this;
		findViewById(R.id.map_activity_title_ly).setVisibility(View.GONE);
		this.initViews();
		this.bindListeners();
		this.startLocation();
	}

	/**
	 * baiduMap is only assigned in startLocation, so teardown assumes initLayout has run;
	 * poiSearch stays null if no search was sent.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (locationClient != null) {
			locationClient.stop();
		}
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	/**
	 * A null or not-found result shows a toast and returns; any other error code except NO_ERROR
	 * is dropped with no message.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clears map overlays, then appends the page; an empty page leaves the list as it was.
			baiduMap.clear();
			if (result != null && result.getAllPoi() != null
					&& result.getAllPoi().size() > 0) {
				poiList.addAll(result.getAllPoi());
				// The list refresh is sent to handler as message 0 instead of being done here.
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Built at construction, like locationListener, so both exist before initLayout starts
	 * location.
	 */
	Handler handler = new MapHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Passes pause and resume on to the MapView so the map follows the activity's lifecycle.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

}
