/*
 * Shows one shop's detail, summary figures and most recent shipment, identified by the int
 * "shopId" extra. initLayout stores the window's decor view and calls loadDetail, which sends the
 * detail request with a ShopDetailLoadCallback holding this activity and that view. bindDetail
 * fills the views from agentDetail and wires clicks to onClick, and copyDetailToShop flattens
 * agentDetail into shop, the object later passed to the base-info and add-shipment screens.
 * updateShop and deleteShop send their own requests with callbacks that also receive this
 * activity, and a RESULT_OK for request code 11 reloads the detail.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentShopDetail;
import com.nordetec.module.LastOrder;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopBaseInfo;
import com.nordetec.module.ShopDetail;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.PromptDialog;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.pull.PullToRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.Date;

import org.xutils.http.RequestParams;

public class BrokerShopDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until initLayout finds the "shopId" extra; used by loadDetail, deleteShop and the
     * shipment-list extras.
     */
    Integer shopId;
    /**
     * Kept in a field once bindDetail assigns it, so the next-appointment text can be reached
     * outside bindDetail.
     */
    TextView nextTimeView;
    /**
     * Replaced by a new picker on each tap of the appointment button.
     */
    BirthdayPickerDialog datePicker;
    private PromptDialog confirmDialog;
    /**
     * The window's root view, saved in initLayout so onActivityResult can reload with the same
     * view.
     */
    private View decorView;
    /**
     * Starts empty; bindDetail and copyDetailToShop read its shop detail, base info, last order
     * and member counts.
     */
    AgentShopDetail agentDetail = new AgentShopDetail();
    /**
     * Holds only defaults until copyDetailToShop fills it; it is the object sent as the "shop"
     * extra.
     */
    private Shop shop = new Shop();
    /**
     * Set when the activity is created and used as the picker's starting date.
     */
    Date date = new Date();

    /**
     * 绑定详情数据
     */
    void bindDetail(final View contentView) {
        final ShopDetail shopDetail = agentDetail.getShopDetail();
        final ShopBaseInfo shopBaseInfo = agentDetail.getShopBaseInfo();
        LastOrder lastOrder = agentDetail.getLastOrder();

        RelativeLayout informationLy = (RelativeLayout) requireViewById(R.id.activity_broker_shop_detail_shop_info);
        // All clickable parts of the screen use this activity as listener and are told apart by
        // view id in onClick.
        informationLy.setOnClickListener(this);

        ImageView imgView = (ImageView) requireViewById(R.id.activity_broker_shop_detail_head);
        if (!ValueUtil.isBlankOrNull(shopBaseInfo.getImgUrl())) {
            Picasso.with(this)
                    .load(Uri.parse(shopBaseInfo.getImgUrl()))
                    .placeholder(R.mipmap.icon_default_shop)
                    .resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
                    .centerCrop().into(imgView);
        }

        TextView shopNameText = (TextView) requireViewById(R.id.activity_broker_shop_detail_name);
        shopNameText.setText(ValueUtil.firstNonEmptyOrEmpty(shopBaseInfo.getShopName()));

        TextView statusView = (TextView) requireViewById(R.id.activity_broker_shop_detail_status);
        // A null status leaves the sign-state text empty, as on the base-info screen.
        if (shopBaseInfo.getStatus() != null) {
            statusView.setText(shopBaseInfo.getStatus() == 0 ? "未签约" : "已签约");
        }

        TextView addressView = (TextView) requireViewById(R.id.activity_broker_shop_detail_address);
        addressView.setText(ValueUtil.firstNonEmptyOrEmpty(shopBaseInfo.getAddress()));

        nextTimeView = (TextView) requireViewById(R.id.activity_broker_shop_detail_next_time);
        nextTimeView.setText(ValueUtil.firstNonEmptyOrEmpty(shopDetail.getNextTime()));

        TextView nextTimeBtn = (TextView) requireViewById(R.id.activity_broker_shop_detail_order_btn);
        nextTimeBtn.setOnClickListener(this);

        TextView accumulatedLoan = (TextView) requireViewById(R.id.activity_broker_shop_detail_total_achievement);
        accumulatedLoan.setText(ValueUtil.firstNonEmptyOrEmpty(shopDetail.getAchievement()));

        TextView receiptAmount = (TextView) requireViewById(R.id.activity_broker_shop_detail_total_receive_payment);
        receiptAmount.setText(ValueUtil.firstNonEmptyOrEmpty(shopDetail.getRepayment()));

        TextView allNum = (TextView) requireViewById(R.id.activity_broker_shop_detail_total_member_num);
        allNum.setText(ValueUtil.firstNonEmptyOrEmpty(agentDetail.getAllNum()));

        TextView meansNum = (TextView) requireViewById(R.id.activity_broker_shop_detail_intent_member_num);
        meansNum.setText(ValueUtil.firstNonEmptyOrEmpty(agentDetail.getMeansNum()));

        TextView buyedNum = (TextView) requireViewById(R.id.activity_broker_shop_detail_buyer_member_num);
        buyedNum.setText(ValueUtil.firstNonEmptyOrEmpty(agentDetail.getBuyedNum()));

        LinearLayout totalMember = (LinearLayout) requireViewById(R.id.activity_broker_shop_detail_total_member_num_ly);
        totalMember.setOnClickListener(this);

        LinearLayout shipmentRecordLy = (LinearLayout) requireViewById(R.id.activity_broker_shop_detail_shipment_record_ly);
        shipmentRecordLy.setOnClickListener(this);

        LinearLayout lastOrderLy = (LinearLayout) requireViewById(R.id.activity_broker_shop_detail_last_order_ly);
        // With no last order the whole section is hidden and none of its views or its
        // received-payment button are touched.
        lastOrderLy.setVisibility(lastOrder == null ? View.GONE : View.VISIBLE);
        if (lastOrder != null) {
            TextView lastOrderDate = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_date);
            if (lastOrder.getCreateTime() != null) {
                // createTime is cut by position: characters 0 to 9 give the date and 11 to 15 the
                // hour and minute, so a value shaped like YYYY-MM-DD HH:MM:SS shows YYYY-MM-DD
                // here and HH:MM below. The string needs at least 16 characters, or substring
                // throws StringIndexOutOfBoundsException.
                lastOrderDate.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getCreateTime().substring(0, 10)));
            }

            TextView lastOrderLoan = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_loan);
            lastOrderLoan.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getAchievement()));

            TextView lastOrderTime = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_time);
            if (lastOrder.getCreateTime() != null) {
                lastOrderTime.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getCreateTime().substring(11, 16)));
            }

            TextView lastOrderDebt = (TextView) requireViewById(R.id.activity_broker_shop_detail_debt_money);
            lastOrderDebt.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getRepayment()));

            TextView lastOrderName = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_people);
            lastOrderName.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getAboutName()));

            TextView lastOrderMan = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_people_duty);
            lastOrderMan.setText(ValueUtil.firstNonEmptyOrEmpty(lastOrder.getAboutMan()));

            TextView receivePaymentBtn = (TextView) requireViewById(R.id.activity_broker_shop_detail_shipment_record_received_payment_btn);
            // Only wired when a last order exists, since onClick reads that order's id for this
            // button.
            receivePaymentBtn.setOnClickListener(this);
        }

        LinearLayout accumulatedLoanLy = (LinearLayout) requireViewById(R.id.activity_broker_shop_detail_total_achievement_ly);
        accumulatedLoanLy.setOnClickListener(this);

        TextView addShipmentBtn = (TextView) requireViewById(R.id.activity_broker_shop_detail_add_shipment);
        addShipmentBtn.setOnClickListener(this);

        // The pull-to-refresh listener is attached with the same content view whenever bindDetail
        // runs.
        setupRefresh(contentView);
    }

    /**
     * 更新预约时间
     */
    final void updateShop(final Integer shopId, final String nextTime) {
        // Sends the shop id and the chosen next appointment time; ShopAppointCallback receives
        // this activity to handle the response.
        RequestParams param = ApiParams.appointShopParams(shopId, nextTime);
        HttpUtils.request(param, new ShopAppointCallback(this));
    }


    /**
     * 下拉刷新
     */
    private void setupRefresh(View contentView) {
        // Looks the views up through contentView rather than the activity, so the caller must pass
        // the view that contains them; the bottom load view is set to GONE.
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.broker_shop_detail_refresh_view);
        refreshLayout.setOnRefreshListener(new ShopDetailRefreshListener(this, contentView));
        contentView.findViewById(R.id.broker_shop_detail_bottom_load).setVisibility(View.GONE);
    }

    /**
     * 获取详情
     */
    void loadDetail(final View contentView) {
        // Requests the agent detail for shopId; contentView is handed to the callback unchanged.
        RequestParams param = ApiParams.agentShopDetailParams(shopId);
        HttpUtils.request(param, new ShopDetailLoadCallback(this, contentView));
    }

    /**
     * 拷贝字段到shop实体对象
     */
    final void copyDetailToShop() {
        // Id, area, beautician and adviser counts and next time come from the shop detail; name,
        // address, status, remark and image URL come from the base info. Both parts must be
        // non-null.
        shop.setShopId(agentDetail.getShopDetail().getShopId());
        shop.setShopName(agentDetail.getShopBaseInfo().getShopName());
        shop.setAddress(agentDetail.getShopBaseInfo().getAddress());
        shop.setArea(agentDetail.getShopDetail().getArea());
        shop.setBeauticianNum(agentDetail.getShopDetail().getBeauticianNum());
        shop.setAdviserNum(agentDetail.getShopDetail().getAdviserNum());
        shop.setStatus(agentDetail.getShopBaseInfo().getStatus());
        shop.setNextTime(agentDetail.getShopDetail().getNextTime());
        shop.setRemark(agentDetail.getShopBaseInfo().getRemark());
        shop.setImgUrl(agentDetail.getShopBaseInfo().getImgUrl());
    }

    /**
     * 删除美容院
     */
    final void deleteShop() {
        // Sends a delete request for shopId; ShopDeleteCallback handles the response with this
        // activity.
        RequestParams param = ApiParams.deleteShopParams(shopId);
        HttpUtils.request(param, new ShopDeleteCallback(this));
    }


    @Override
    public void initData() {
        // Builds a new confirmation dialog on each call, its message showing agentDetail's total
        // member count; no request is sent here, and the dialog's listener receives this activity.
        confirmDialog = new PromptDialog(this, R.style.SignEditDialog,
                "该美容院下拥有" + agentDetail.getAllNum() + "位会员是否确定删除？", "确认删除");
        confirmDialog.setListener(new ShopDetailDialogListener(this));
        confirmDialog.show();
    }


    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_broker_shop_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("shopId")) {
                // getInt returns a primitive int that is boxed into shopId.
                shopId = extras.getInt("shopId");
            }
        }
        setTitleText("美容院详情");
        setRightText("删除");
        decorView = getWindow().getDecorView();
        loadDetail(decorView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 11, the code used for AddReceivedPaymentsActivity,
        // reloads the detail; other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    loadDetail(decorView);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // A fresh bundle per click; the intent is replaced only in the received-payment case, and
        // the other cases go through IntentUtils.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_broker_shop_detail_shop_info:
                // Passes shop, so the base-info screen sees data only after copyDetailToShop has
                // filled it.
                bundle.putSerializable("shop", shop);
                IntentUtils.startActivity(this,
                        BrokerShopBaseInfoActivity.class, bundle);
                break;
            case R.id.activity_broker_shop_detail_order_btn:
                // A new picker starts from the date field each time, and ShopDetailDateListener is
                // given this activity.
                datePicker = new BirthdayPickerDialog(BrokerShopDetailActivity.this, date, 4);
                datePicker.setCallback(new ShopDetailDateListener(this));
                datePicker.showAtBottom(v);
                break;
            case R.id.activity_broker_shop_detail_shipment_record_ly:
                bundle.putInt("shopId", shopId);
                bundle.putBoolean("isShopDetail", true);
                IntentUtils.startActivity(this,
                        ShipmentListActivity.class, bundle);
                break;
            case R.id.activity_broker_shop_detail_shipment_record_received_payment_btn:
                intent = new Intent(this, AddReceivedPaymentsActivity.class);
                // Request code 11 makes a successful result reload the detail in onActivityResult.
                bundle.putInt("recordId", agentDetail.getLastOrder().getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;
            case R.id.activity_broker_shop_detail_add_shipment:
                // The same flattened shop is passed to the shipment form, with isShopDetail set as
                // for the shipment list.
                bundle.putSerializable("shop", shop);
                bundle.putBoolean("isShopDetail", true);
                IntentUtils.startActivity(this,
                        AddShipmentActivity.class, bundle);
                break;

        }

    }
}
