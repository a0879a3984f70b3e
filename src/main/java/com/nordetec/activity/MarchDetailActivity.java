/*
 * Shows one route's details. initLayout reads the id extra and sends a load request whose callback
 * object gets this activity. showDetail copies the route's title, times, shop name and remark into
 * text views through ValueUtil.firstNonEmptyOrEmpty. initData opens AddMarchActivity in edit mode
 * with request code 11, and an OK result reloads the route by the same id.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Route;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

/**
 * 行程详情
 */
public class MarchDetailActivity extends BaseActivity {

	/**
	 * Stays null when the intent has no extras.
	 */
	private Integer routeId;// 行程id
	/**
	 * Starts as an empty Route, so initData can serialize it even before a load has filled it.
	 */
	Route route = new Route();

	/**
	 * 加载行程
	 */
	private void loadDetail(Integer routeId) {
		HttpUtils.request(ApiParams.findRouteByIdParams(routeId), new MarchDetailLoadCallback(this));
	}

	/**
	 * 展示行程详情
	 */
	final void showDetail() {
		TextView marchDetailTitle = (TextView) requireViewById(R.id.activity_march_detail_title);
		marchDetailTitle.setText(ValueUtil.firstNonEmptyOrEmpty(route.getTitle()));

		TextView marchDetailStartTime = (TextView) requireViewById(R.id.activity_march_detail_start_time);
		marchDetailStartTime.setText(ValueUtil.firstNonEmptyOrEmpty(route.getStartTime()));

		TextView marchDetailEndTime = (TextView) requireViewById(R.id.activity_march_detail_end_time);
		marchDetailEndTime.setText(ValueUtil.firstNonEmptyOrEmpty(route.getEndTime()));

		TextView marchDetailShopName = (TextView) requireViewById(R.id.activity_march_detail_shop_name);
		marchDetailShopName.setText(ValueUtil.firstNonEmptyOrEmpty(route.getShopName()));

		TextView marchDetailRemark = (TextView) requireViewById(R.id.activity_march_detail_remark);
		marchDetailRemark.setText(ValueUtil.firstNonEmptyOrEmpty(route.getRemark()));

		marchDetailTitle.setText(ValueUtil.firstNonEmptyOrEmpty(route.getTitle()));

	}

	/**
	 * 点击修改跳转至修改界面
	 */
	@Override
	public void initData() {
		// Sends the current route with isEdit true, using request code 11 so onActivityResult
		// knows to reload.
		super.initData();
		Intent intent = new Intent(MarchDetailActivity.this,
				AddMarchActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("route", route);
		bundle.putBoolean("isEdit", true);
		intent.putExtras(bundle);
		startActivityForResult(intent, 11);
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_march_detail);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is missing.
			routeId = bundle.getInt("id");
		}

		setTitleText("详情");

		setRightText("修改");

		loadDetail(routeId);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the edit screen (code 11) reloads; cancelling leaves the shown
		// details as they are.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				loadDetail(routeId);
			}
		}
	}
}
