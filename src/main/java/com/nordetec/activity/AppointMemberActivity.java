/*
 * Form for booking an appointment with a member, either new or edited. initLayout reads the route
 * id and edit flag from the intent extras. A new booking fills the views at once, while an edit
 * first requests the stored route through an AppointMemberRouteCallback. Taps on the member, event
 * and time rows open the member selector, a single-choice wheel or a time picker, and each reports
 * back through a listener or onActivityResult. initData checks the three required texts and, if
 * all are set, copies the form into route and sends it with an AppointMemberSubmitCallback.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Route;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.picker.SingleWheelDialog;

import java.util.Date;

/**
 * 预约会员
 *
 */
public class AppointMemberActivity extends BaseActivity implements View.OnClickListener {
    // 选择时间
    BirthdayPickerDialog timePicker;
    // 选择事件
    SingleWheelDialog dialog;
    // 日期
    Date date = new Date();

    // 会员名
    private TextView memberNameText;
    // 事件
    TextView thingText;
    // 时间
    TextView timeText;
    // 备注
    private EditText remarkEdit;

    /**
     * Replaced by the member picked in the selector; its id becomes the route's customer id on
     * submit.
     */
    ShopCustomer customer = new ShopCustomer();

    /**
     * Route being created or edited; its id comes from the extras, and it is the object sent on
     * save.
     */
    Route route = new Route();

    // 是否是编辑
    private Boolean isEdit = false;

    /**
     * 填充组件
     */
    final void fillViews() {


        // The text views are assigned only here, so initData and onActivityResult depend on
        // fillViews having run before they read them.
        LinearLayout memberLy = requireViewById(R.id.activity_appoint_member_sel_member_ly);
        memberNameText = requireViewById(R.id.activity_appoint_member_sel_member_name);
        memberNameText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getCustomerName()));
        memberLy.setOnClickListener(this);

        LinearLayout thingLy = requireViewById(R.id.activity_appoint_member_sel_thing_ly);
        thingLy.setOnClickListener(this);
        thingText = requireViewById(R.id.activity_appoint_member_sel_thing_text);
        thingText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getEventType()));

        LinearLayout timeLy = requireViewById(R.id.activity_appoint_member_sel_time_ly);
        timeLy.setOnClickListener(this);
        timeText = requireViewById(R.id.activity_appoint_member_sel_time_text);
        // A stored time is shown with seconds appended, so 09:30 appears as 09:30:00; a blank time
        // leaves the text as laid out.
        if (!ValueUtil.isBlankOrNull(route.getTime())) {
            timeText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getTime())
                    + ":00");
        }

        remarkEdit = requireViewById(R.id.activity_appoint_member_remark);
        remarkEdit.setText(ValueUtil.firstNonEmptyOrEmpty(route.getRemark()));
    }

    /**
     * 保存预约会员
     */
    private void saveAppointment() {
        // The edit flag travels with the route into the request params.
        HttpUtils.request(ApiParams.insertRouteParams(route, isEdit),
                new AppointMemberSubmitCallback(this));
    }

    // 加载预约数据
    private void loadAppointment() {
        // Fetches the route by the id taken from the extras; the second filter argument is left
        // null.
        HttpUtils.request(ApiParams.getRouteByParmParams(route.getId(), null),
                new AppointMemberRouteCallback(this));
    }

    @Override
    public void initData() {
        // 判断
        if (ValueUtil.isBlankOrNull(memberNameText.getText().toString())) {
            // Checks run in the order member, event, time; the first blank field shows its toast
            // and nothing is sent.
            AppUtil.showToast(this, "请选择会员");
        } else if (ValueUtil.isBlankOrNull(thingText.getText().toString())) {
            AppUtil.showToast(this, "请选择事件");
        } else if (ValueUtil.isBlankOrNull(timeText.getText().toString())) {
            AppUtil.showToast(this, "请选择预约时间");
        } else {
            // Member bookings use shop id 0 and flag 2, where the shop form uses customer id 0 and
            // flag 1.
            route.setShopId(0);
            route.setCustomerId(customer.getId());
            route.setEventType(thingText.getText().toString());
            // The displayed time text, including any appended seconds, is stored as the route
            // time.
            route.setRouteTime(timeText.getText().toString());
            route.setFlag(2);
            route.setRemark(remarkEdit.getText().toString());
            //提交预约
            saveAppointment();
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // 界面
        setContentView(R.layout.activity_appoint_member);
        // 界面参数
        Bundle bundle = this.getIntent().getExtras();
        // 获取参数
        if (bundle != null) {
            // Without these extras the route gets no id and the form opens as a new booking.
            if (bundle.containsKey("id")) {
                route.setId(bundle.getInt("id"));
            }
            if (bundle.containsKey("isEdit")) {
                isEdit = bundle.getBoolean("isEdit");
            }
        }
        // 标题
        setTitleText(isEdit ? "修改会员预约" : "预约会员");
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
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }
            // 选择返回
            switch (requestCode) {
                // Request code 11 is the member selector started from onClick; its chosen customer
                // arrives under the key selCustomer.
                case 11:// 选择客户
                    if (bundle != null) {
                        customer = (ShopCustomer) bundle
                                .getSerializable("selCustomer");
                        memberNameText.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getCustomerName()));
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.activity_appoint_member_sel_member_ly: // 选择会员
                intent = new Intent(this, SelMemberActivity.class);
                startActivityForResult(intent, 11);
                break;
            case R.id.activity_appoint_member_sel_thing_ly:
                // 隐藏键盘
                AppUtil.hideKeyboard(v);
                // The wheel offers four fixed event names; AppointMemberPickerListener receives
                // the chosen one.
                dialog = new SingleWheelDialog(AppointMemberActivity.this,
                        new String[]{"拓客活动", "洽谈合作", "清查库存", "其他"}, "");
                dialog.setConfirmListener(new AppointMemberPickerListener(this));
                dialog.showAtBottom(v);
                break;
            case R.id.activity_appoint_member_sel_time_ly:
                // 隐藏键盘
                AppUtil.hideKeyboard(v);
                // Opens the picker at the value held in date, which is set when the activity
                // instance is created.
                timePicker = new BirthdayPickerDialog(AppointMemberActivity.this, date, 4);
                timePicker
                        .setCallback(new AppointMemberTimeSelectListener(this));
                timePicker.showAtBottom(v);
                break;
        }
    }


}
