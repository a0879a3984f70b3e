/*
 * Shows one member's details. initLayout reads customerId and requests the customer detail.
 * initViews fills avatar, name, type, level, next appointment, shop and counts from customer and
 * its ShopCustomer, and sets this activity as click handler for the action rows. onClick opens the
 * info, scheme, record, add-record and add-plan screens and shows the appointment-time picker.
 * Add-record (code 11) and add-plan (code 12) both reload the customer when they return OK.
 * initData shows a delete confirmation, and deleteCustomer and updateCustomerInfo send their
 * requests with callback objects that get this activity.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.CustomerDetail;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.PromptDialog;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * 会员详情
 */
public class MemberDetailActivity extends BaseActivity implements
		View.OnClickListener {

	BirthdayPickerDialog timePicker;
	TextView timeView;
	/**
	 * Starts empty so fields can be read before the first load; getShopCustomer() is dereferenced
	 * in initViews and onClick, so it must be non-null by then.
	 */
	CustomerDetail customer = new CustomerDetail();
	/**
	 * Initial date shown by the appointment-time picker, which starts at the current time.
	 */
	Date selectedDate = new Date();
	Integer customerId;
	private TextView recordNumView;
	private PromptDialog deleteDialog;

	/**
	 * 设置下次预约时间
	 */
	final void updateCustomerInfo(Integer customerId, String appointTime) {
		// The appointment time goes to the server as the string given; the callback object handles
		// the reply.
		HttpUtils.request(ApiParams.appointCustomerParams(
				customerId, appointTime), new MemberBookCallback(this));
	}

	/**
	 * 初始化界面控件
	 */
	final void initViews() {
		// Requires customer.getShopCustomer() to be non-null, since it is dereferenced without a
		// check.
		ShopCustomer shopCustomer = customer.getShopCustomer();
		RelativeLayout memberInfoDetailLy = (RelativeLayout) requireViewById(R.id.activity_member_info_detail_ly);
		memberInfoDetailLy.setOnClickListener(this);
		TextView memberTimeResetTextView = (TextView) requireViewById(R.id.activity_member_info_time_reset_text);
		memberTimeResetTextView.setOnClickListener(this);

		LinearLayout memberShopLy = (LinearLayout) requireViewById(R.id.activity_member_detail_shop_ly);
		memberShopLy.setOnClickListener(this);
		// 定制方案
		LinearLayout memberCustomizationSchemeLy = (LinearLayout) requireViewById(R.id.activity_member_detail_customization_scheme_ly);
		memberCustomizationSchemeLy.setOnClickListener(this);
		// 定制记录
		LinearLayout memberCustomizationRecordLy = (LinearLayout) requireViewById(R.id.activity_member_detail_customization_record_ly);
		memberCustomizationRecordLy.setOnClickListener(this);
		TextView memberAddPlan = (TextView) requireViewById(R.id.activity_member_detail_add_plan);
		memberAddPlan.setOnClickListener(this);

		CircleImageView memberDetailHead = (CircleImageView) requireViewById(R.id.activity_member_detail_head);
		// A blank image value leaves the layout's default image. A value containing http is loaded
		// by Picasso, shown as a placeholder while loading, resized to a square of
		// getHeadImageSize and centre-cropped. Any other value goes to
		// AppPreferences.getHeadImage.
		if (!ValueUtil.isBlankOrNull(shopCustomer.getImgUrl())) {
			if (shopCustomer.getImgUrl().contains("http")) {
				Picasso.with(MemberDetailActivity.this)
						.load(Uri.parse(shopCustomer.getImgUrl()))
						.placeholder(R.mipmap.icon_me_head)
						.resize(AppPreferences.getHeadImageSize(),
								AppPreferences.getHeadImageSize()).centerCrop()
						.into(memberDetailHead);
			} else {
				// A key missing from the avatar map shows the default head.
				memberDetailHead.setImageResource(AppPreferences.getHeadImage(shopCustomer.getImgUrl()));
			}
		}

		TextView memberNameText = (TextView) requireViewById(R.id.activity_member_detail_name);
		memberNameText.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer
				.getCustomerName()));

		TextView memberTypeText = (TextView) requireViewById(R.id.activity_member_detail_type);
		// The if-else chain sits under the null check, so a null type leaves the text untouched.
		// Types 1, 2 and 3 get their labels, and any other number clears the text.
		if (shopCustomer.getCustomerType() != null)
			if (shopCustomer.getCustomerType() == 1) {
				memberTypeText.setText("初访");
			} else if (shopCustomer.getCustomerType() == 2) {
				memberTypeText.setText("有意向");
			} else if (shopCustomer.getCustomerType() == 3) {
				memberTypeText.setText("已购买");
			} else {
				memberTypeText.setText("");
			}

		TextView memberLevelText = (TextView) requireViewById(R.id.activity_member_detail_level);
		// The suffix 类 is appended to whatever the helper returns.
		memberLevelText.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer
				.getCustomerLevel()) + "类");

		// Kept in a field, not a local, so the next-appointment text stays reachable after
		// initViews returns.
		timeView = (TextView) requireViewById(R.id.activity_member_info_time);
		timeView.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer
				.getNextTime()));

		TextView memberShopNameText = (TextView) requireViewById(R.id.activity_member_detail_shop_name_text);
		memberShopNameText.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer
				.getShopName()));

		// 定制方案数量
		TextView memberCustomizationSchemeNum = (TextView) requireViewById(R.id.activity_member_detail_customization_scheme_num);
		memberCustomizationSchemeNum.setText(ValueUtil
				.firstNonEmptyOrEmpty(customer.getCountProgram()));
		// 定制记录数量
		recordNumView = (TextView) requireViewById(R.id.activity_member_detail_customization_record_num);
		recordNumView.setText(ValueUtil.firstNonEmptyOrEmpty(customer
				.getCountLog()));

		// 添加跟进记录
		TextView addFollowUpTextView = (TextView) requireViewById(R.id.activity_member_detail_add_record);
		addFollowUpTextView.setOnClickListener(this);
	}

	/**
	 * 加载顾客
	 */
	private void loadCustomer() {
		// customerId stays null if the intent lacked the key, and the request is sent with it as
		// is.
		HttpUtils.request(ApiParams.agentCustomerDetailParams(customerId),
				new MemberDetailLoadCallback(this));
	}

	/**
	 * 删除顾客
	 */
	final void deleteCustomer() {
		// Deletes by the loaded ShopCustomer's id and shop id, not by the customerId extra.
		HttpUtils.request(ApiParams.delCustomerParams(
				customer.getShopCustomer().getId(), customer.getShopCustomer()
						.getShopId()), new MemberDeleteCallback(this));
	}

	/**
	 * 点击删除弹出确认框
	 */
	@Override
	public void initData() {
		// A new dialog is built on every call; MemberDetailDialogListener receives its buttons.
		super.initData();
		deleteDialog = new PromptDialog(this, R.style.SignEditDialog,
				"是否确认删除该会员？", "确认删除");
		deleteDialog.setListener(new MemberDetailDialogListener(this));
		deleteDialog.show();
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_member_detail);
		Bundle bundle = getIntent().getExtras();
		// containsKey is checked because getInt would return 0 for a missing key.
		if (bundle != null && bundle.containsKey("customerId")) {
			customerId = bundle.getInt("customerId");
		}
		setTitleText("会员详情");
		setRightText("删除");
		loadCustomer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 11 comes from the add-record screen and code 12 from add-plan; both reload the
		// whole customer after an OK result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				loadCustomer();
				break;
			case 12:
				loadCustomer();
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// A fresh intent and bundle are made per click, so extras from one branch never reach
		// another.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.activity_member_info_detail_ly:
			// The info screen gets its own bundle and is started without a result, so returning
			// from it does not reload.
			Bundle b = new Bundle();
			b.putSerializable("customer", customer.getShopCustomer());
			IntentUtils.startActivity(this, MemberInfoDetailActivity.class, b);
			break;
		case R.id.activity_member_info_time_reset_text:// 修改下次预约时间

			// The picker opens at selectedDate, anchored to the clicked view;
			// MemberDetailItemListener receives the chosen time.
			timePicker = new BirthdayPickerDialog(MemberDetailActivity.this, selectedDate, 4);
			timePicker.setCallback(new MemberDetailItemListener(this));
			timePicker.showAtBottom(view);
			break;
		case R.id.activity_member_detail_customization_scheme_ly:

			// The scheme list is keyed by the ShopCustomer id.
			bundle.putInt("customerId", customer.getShopCustomer().getId());

			IntentUtils.startActivity(this, CustomizationSchemeActivity.class, bundle);

			break;
		case R.id.activity_member_detail_customization_record_ly:

			bundle.putInt("shopId", customer.getShopCustomer().getShopId());
			bundle.putInt("customerId", customer.getShopCustomer().getId());

			IntentUtils.startActivity(this, MemberRecordListActivity.class, bundle);

			break;
		case R.id.activity_member_detail_add_record:

			// Started for result with code 11, so a saved record makes onActivityResult reload the
			// customer.
			intent = new Intent(MemberDetailActivity.this,
					AddMemberRecordActivity.class);

			bundle.putInt("shopId", customer.getShopCustomer().getShopId());
			bundle.putInt("customerId", customer.getShopCustomer().getId());

			intent.putExtras(bundle);

			startActivityForResult(intent, 11);
			break;
		case R.id.activity_member_detail_add_plan:
			// Passes plan type 0 and the whole ShopCustomer, and uses code 12 so an OK return
			// reloads the customer.
			intent = new Intent(MemberDetailActivity.this,
					AddQuickPlanActivity.class);

			bundle.putInt("planType", 0);
			bundle.putBoolean("isMemberDetail", true);
			bundle.putSerializable("shopCustomer", customer.getShopCustomer());

			intent.putExtras(bundle);

			startActivityForResult(intent, 12);

			break;
		}

	}

}
