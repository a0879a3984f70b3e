/*
 * Shows a Baidu map, takes a location fix, and lists office buildings within 2000 metres in a
 * paged pull-to-refresh list. initLayout builds the views, binds the helper listeners and calls
 * startLocation. Later pages are fetched by page number through searchNearbyPage. A pull refresh
 * restarts at page 0 and clears the list, while a load-more asks for the next page. onGetPoiResult
 * appends each page to poiList and posts a refresh runnable to the UI thread, so rows build up
 * across pages until a refresh or relocate clears them. Helper objects built with this activity
 * share its package-private fields.
 */
package com.nordetec.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MapListActivity extends BaseActivity implements OnGetPoiSearchResultListener, XListViewListener {
	/**
	 * Kind of reload passed to refreshData.
	 */
	public enum RefreshType {FIRSTLOAD,REFRESH,LOADMORE}

	private Context context;

	MapView mapView = null;
	BaiduMap baiduMap;
	Boolean locationEnabled = false;
	String district;
	double latitude;
	double longitude;
	float radius;
	String address;
	String province;
	String city;
	int locType;
	int selectedIndex;
	private PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;
	private Button publishButton;
	private Button requestButton;
	public LocationClient locationClient = null;
	private BitmapDescriptor markerIcon = null;
	Marker marker;
	private TextView cancelView;
	/**
	 * XListView provides the pull-down refresh header and the load-more footer for the nearby
	 * list.
	 */
	private XListView nearbyListView;
	MapListPoiAdapter poiAdapter;
	List<PoiInfo> poiList;
	float direction;
	/**
	 * Page number sent to the POI search; a refresh or relocate sets it to 0 and each load-more adds 1.
	 */
	private int pageNumber=0;

	private void initViews() {
		poiList = new ArrayList<PoiInfo>();
		mapView = (MapView) findViewById(R.id.bmapView);
		publishButton = (Button) findViewById(R.id.chat_publish_complete_publish);
		requestButton = (Button) findViewById(R.id.request);
		cancelView = (TextView) findViewById(R.id.chat_publish_complete_cancle);
		nearbyListView = (XListView) findViewById(R.id.lv_location_nearby);
		// Sends pull-refresh to onRefresh and load-more to onLoadMore.
		nearbyListView.setXListViewListener(this);
		poiAdapter = new MapListPoiAdapter(this, 0);
		// Turns on both pull refresh and load-more, and hides the refresh-time label.
		nearbyListView.setNoRefreshTime();
        nearbyListView.setPullRefreshEnable(true);
        nearbyListView.setPullLoadEnable(true);
        nearbyListView.setAdapter(poiAdapter);
		selectedIndex = 0;
	}

	/**
	 * Runs the same search for every RefreshType; the page comes from pageNumber, which the caller
	 * sets first.
	 */
	void refreshData(RefreshType refreshType){
		searchNearbyPage(pageNumber);
		// The indicators stop as soon as the search is sent, not when results come back; the rows
		// appear later through onGetPoiResult.
		stopRefresh();
	}

	private void stopRefresh(){
		nearbyListView.stopRefresh();
		nearbyListView.stopLoadMore();
	}

	private void bindListeners() {
		nearbyListView.setOnItemClickListener(new MapListItemClickListener(this));
		requestButton.setOnClickListener(new MapListRelocateClickListener(this));
		cancelView.setOnClickListener(new MapListBackClickListener(this));
		publishButton.setOnClickListener(new MapListConfirmClickListener(this));
	}

	/**
	 * 开始定位
	 * 
	 */
	final void startLocation() {
		// Empties the list and goes back to the first page and row before the new fix arrives.
		selectedIndex = 0;
		pageNumber = 0;
		poiList.clear();
		poiAdapter.setSelectedIndex(0);
		poiAdapter.notifyDataSetChanged();

		baiduMap = mapView.getMap();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(true);
		MapStatus mapStatus = new MapStatus.Builder()
				.zoom(17.0f).build();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 根据页码搜索附近建筑物
	 *
	 */
	private void searchNearbyPage(Integer page){
		// Each call builds a new PoiSearch with this activity as listener, replacing the field
		// that onDestroy destroys.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.keyword("写字楼");
		option.location(new LatLng(latitude, longitude)); // 设置位置
		// Searches 2000 metres around the stored fix, 20 per page; with 0-based pages, page 2 asks
		// for results 41 to 60.
		option.radius(2000);
		option.pageCapacity(20);
		// Page index taken from the caller; refreshData passes pageNumber.
		option.pageNum(page);
		poiSearch.searchNearby(option);
	}

	/**
	 * 百度LBS定位监听类
	 * 
	 */
	public BDLocationListener locationListener = new MapListLocationListener(this);

	Handler handler = new MapListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		// Order matters: views before listeners, and startLocation last because it resets the
		// adapter, page and map.
		setContentView(R.layout.activity_map_list);
		SDKInitializer.initialize(getApplicationContext());

		context = this;
		findViewById(R.id.map_activity_title_ly).setVisibility(View.GONE);
		this.initViews();
		this.bindListeners();
		this.startLocation();
	}

	/**
	 * Increments before searching. After the first page (0), the first load-more requests page 1,
	 * which holds results 21 to 40.
	 */
	@Override
	public void onLoadMore() {
		pageNumber++;
		refreshData(RefreshType.LOADMORE);
	}

	@Override
	public void onRefresh() {
		// A pull refresh reloads the list from the first page (pageNum is 0-based).
		pageNumber=0;
		poiList.clear();
		poiAdapter.notifyDataSetChanged();
		refreshData(RefreshType.REFRESH);
	}

	/**
	 * baiduMap is only assigned in startLocation, so teardown assumes initLayout has run;
	 * poiSearch stays null if no page was requested.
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
	 * A null or not-found result shows a toast and returns; any other error except NO_ERROR is
	 * dropped with no message.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();
			if (result != null && result.getAllPoi() != null
					&& result.getAllPoi().size() > 0) {
				// Each page's results are appended to poiList, so load-more adds rows.
				poiList.addAll(result.getAllPoi());
				// runOnUiThread runs the adapter update on the UI thread whichever thread
				// delivered the result.
				runOnUiThread(new MapListRefreshRunnable(this));
			}
		}
	}

	@Override
	protected void onPause() {
		// Passes pause and resume on to the MapView so the map follows the activity's lifecycle.
		super.onPause();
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
