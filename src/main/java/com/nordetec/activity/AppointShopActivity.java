/*
 * Form for booking an appointment with a shop, new or edited, in the same shape as the member
 * form. initLayout reads the route id and edit flag, then either fills the views or first requests
 * the stored route through an AppointShopRouteCallback. The shop row opens a shop selector whose
 * result lands in onActivityResult. The event and time rows open a wheel and a time picker, and a
 * radio group picks whom the appointment is for. initData requires a chosen shop, an event and a
 * time, then copies the form into route and saves it with an AppointShopSubmitCallback.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Route;
import com.nordetec.module.Shop;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.picker.SingleWheelDialog;

import java.util.Date;

/**
 * 预约美容院
 * 
 * 
 */
public class AppointShopActivity extends BaseActivity implements View.OnClickListener{
	// 选择时间
    BirthdayPickerDialog timePicker;
    // 选择事件
    SingleWheelDialog dialog;
	// 日期
	Date date = new Date();
	// 美容院名
	private TextView shopNameText;
	// 事件
	TextView thingText;
	// 开始时间
	TextView startTimeText;
	// 备注
	private EditText remarkEdit;
	// 美容院
	Shop shop = new Shop();
	/**
	 * Route being created or edited; it carries the id from the extras and is the object sent on
	 * save.
	 */
	Route route = new Route();
	// 是否是编辑
	private Boolean isEdit = false;

	/**
	 * 填充组件
	 */
	final void fillViews() {

		// Views are bound only here, so onActivityResult and initData need fillViews to have run
		// first.
		LinearLayout shopLy = requireViewById(R.id.activity_appoint_shop_sel_shop_ly);
		shopNameText = requireViewById(R.id.activity_appoint_shop_sel_shop_name);
		shopNameText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getShopName()));
		shopLy.setOnClickListener(this);
		RadioGroup dutyGroup = requireViewById(R.id.activity_appoint_shop_sel_duty_grid_view);

        LinearLayout thingLy = requireViewById(R.id.activity_appoint_shop_sel_thing_ly);
        thingLy.setOnClickListener(this);
        thingText = requireViewById(R.id.activity_appoint_shop_sel_thing_text);
        thingText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getEventType()));

        LinearLayout timeLy = requireViewById(R.id.activity_appoint_shop_sel_start_time_ly);
        timeLy.setOnClickListener(this);
        startTimeText = requireViewById(R.id.activity_appoint_shop_sel_start_time_text);
        // A stored time gets seconds appended for display; for example, 14:00 becomes 14:00:00.
        if (!ValueUtil.isBlankOrNull(route.getTime())) {
            startTimeText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getTime())
                    + ":00");
        }

        remarkEdit = requireViewById(R.id.activity_appoint_shop_remark);
        remarkEdit.setText(ValueUtil.firstNonEmptyOrEmpty(route.getRemark()));

			// 所属
		RadioButton managerButton = requireViewById(R.id.activity_appoint_shop_manager);
        RadioButton employeeButton = requireViewById(R.id.activity_appoint_shop_employee);
        RadioButton productManagerButton = requireViewById(R.id.activity_appoint_shop_product_manager);
		// Each role button is checked only when the stored person matches its exact text, so an
		// unknown value leaves all three unchecked; a blank value skips this and keeps the
		// layout's default.
		if (!ValueUtil.isBlankOrNull(route.getRoutePeople())) {
			managerButton
					.setChecked(route.getRoutePeople().equals("店长"));
			employeeButton
					.setChecked(route.getRoutePeople().equals(
							"美容师"));
			productManagerButton.setChecked(route.getRoutePeople().equals(
					"库管"));
		}
		// Role changes are reported to AppointShopRoleListener, which is bound to this activity.
		dutyGroup.setOnCheckedChangeListener(new AppointShopRoleListener(this));

	}



	/**
	 * 保存预约美容院
	 */
	private void saveAppointment() {
		// The edit flag goes with the route into the request params.
		HttpUtils.request(ApiParams.insertRouteParams(route, isEdit),
				new AppointShopSubmitCallback(this));
	}

	// 加载预约数据
	private void loadAppointment() {
		// Loads the route by the id from the extras, with the second filter argument null.
		HttpUtils.request(ApiParams.getRouteByParmParams(route.getId(), null),
				new AppointShopRouteCallback(this));
	}

    @Override
    public void initData() {
        // 判断
        if (shop.getShopId()==null) {
            // A shop counts as chosen only once shop has a non-null id, which happens when
            // onActivityResult stores the selector's result. The checks then continue to event and
            // time, and the first missing one shows its toast and stops.
            AppUtil.showToast(this, "请选择美容院");
        } else if (ValueUtil.isBlankOrNull(thingText.getText().toString())) {
            AppUtil.showToast(this, "请选择事件");
        } else if (ValueUtil.isBlankOrNull(startTimeText.getText().toString())) {
            AppUtil.showToast(this, "请选择时间");
        } else {
            // Shop bookings carry the shop id and customer id 0 with flag 1, the reverse of the
            // member form.
            route.setShopId(shop.getShopId());
            route.setCustomerId(0);
            route.setEventType(thingText.getText().toString());
            route.setRouteTime(startTimeText.getText().toString());
            // 默认给一个美容师
            if (ValueUtil.isBlankOrNull(route.getRoutePeople()))
                route.setRoutePeople("美容师");

            route.setFlag(1);
            route.setRemark(remarkEdit.getText().toString());
            saveAppointment();
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // 预约美容院
		setContentView(R.layout.activity_appoint_shop);
		// 界面参数
		Bundle bundle = this.getIntent().getExtras();
		// 获取参数
		if (bundle != null) {
			// Missing extras leave the route without an id and the form in new-booking mode.
			if (bundle.containsKey("id"))
				route.setId(bundle.getInt("id"));
			if (bundle.containsKey("isEdit"))
				isEdit = bundle.getBoolean("isEdit");
		}
		// 标题
		setTitleText(isEdit ? "美院预约修改" : "预约美院");
		// 完成操作
		setRightText("完成");
		// 编辑时加载预约数据
		if (isEdit) {
			loadAppointment();
		} else {
			fillViews();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成功获取到切换的结果
        if (resultCode == RESULT_OK) {
            // 选择返回
            switch (requestCode) {
                case 11:// 选择美容院
                    // Request code 11 is the shop selector from onClick; the picked shop comes
                    // back under the key shop and replaces the field that initData checks.
                    shop = (Shop) data.getExtras()
                            .getSerializable("shop");
                    shopNameText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));
                    break;
            }
        }
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.activity_appoint_shop_sel_shop_ly: // 选择美容院
                intent = new Intent(this, SelBrokerShopActivity.class);
                startActivityForResult(intent, 11);
                break;
            case R.id.activity_appoint_shop_sel_thing_ly:
                // 隐藏键盘
                AppUtil.hideKeyboard(v);
                // Same four fixed event names as the member form; AppointShopPickerListener
                // receives the choice.
                dialog = new SingleWheelDialog(
                        AppointShopActivity.this,
                        new String[]{"拓客活动", "洽谈合作",
                                "清查库存", "其他"}, "");
                dialog.setConfirmListener(new AppointShopPickerListener(this));
                dialog.showAtBottom(v);
                break;
            case R.id.activity_appoint_shop_sel_start_time_ly:
                // 隐藏键盘
                AppUtil.hideKeyboard(v);
                // The picker starts at date, which is set when the activity instance is created.
                timePicker = new BirthdayPickerDialog(AppointShopActivity.this, date, 4);
                timePicker
                        .setCallback(new AppointShopTimeSelectListener(this));
                timePicker.showAtBottom(v);
                break;

        }
    }

}
