/*
 * Shows one member's profile and offers a way into editing it. initLayout reads the customer from
 * the serializable "customer" extra, then showMemberInfo fills the name, avatar, age, sex, shop,
 * progress stage, level and next visit time. initData sends the same customer object to the edit
 * screen with request code 11, and the result is handed only to the base class.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 会员详情
 */
public class MemberInfoDetailActivity extends BaseActivity {

    /**
     * Starts as an empty customer so the display code has an object to read when no "customer"
     * extra is supplied.
     */
    private ShopCustomer customer = new ShopCustomer();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_info_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("customer")) {
                customer = (ShopCustomer) bundle.getSerializable("customer");
            }
        }
        setTitleText("会员详情");
        setRightText("修改");

        // Must run after setContentView, because every view it fills is looked up in that layout.
        showMemberInfo();
    }

    private void showMemberInfo() {
        TextView title = (TextView) requireViewById(R.id.member_info_detail_name);
        title.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getCustomerName()));
        CircleImageView photo = (CircleImageView) requireViewById(R.id.activity_member_info_photo_img);
        // 头像
        if (!ValueUtil.isBlankOrNull(customer.getImgUrl())) {
            // Text containing "http" is loaded through Picasso as a remote image, resized to a
            // square of the configured head size and center-cropped. Any other non-blank value
            // becomes a local drawable through AppPreferences.getHeadImage. A blank or null URL
            // leaves the layout's default image.
            if (customer.getImgUrl().contains("http")) {
                // 网络图片
                Picasso
                        .with(this)
                        .load(Uri.parse(customer.getImgUrl()))
                        .placeholder(R.mipmap.icon_me_head)
                        .resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize())
                        .centerCrop()
                        .into(photo);
            } else {
                // 本地图片
                photo.setImageResource(AppPreferences.getHeadImage(customer.getImgUrl()));
            }
        }

        TextView age = (TextView) requireViewById(R.id.member_info_detail_age);
        age.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getAge()));
        TextView sex = (TextView) requireViewById(R.id.member_info_detail_sex);
        sex.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getSex()));
        TextView shop = (TextView) requireViewById(R.id.member_info_detail_shop_name);
        shop.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getShopName()));
        TextView progress = (TextView) requireViewById(R.id.member_info_detail_progress);
        // A null type leaves the label's text untouched. Types 1, 2 and 3 map to first visit,
        // interested and purchased, and any other number clears the label.
        if (customer.getCustomerType() != null) {
            if (customer.getCustomerType() == 1) {
                progress.setText("初访");
            } else if (customer.getCustomerType() == 2) {
                progress.setText("有意向");
            } else if (customer.getCustomerType() == 3) {
                progress.setText("已购买");
            } else {
                progress.setText("");
            }
        }
        TextView type = (TextView) requireViewById(R.id.member_info_detail_type);
        // The suffix is always appended, so an empty level shows just "类" and a level "A" shows
        // "A类".
        type.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getCustomerLevel()) + "类");
        TextView next_time = (TextView) requireViewById(R.id.member_info_detail_next_time);
        next_time.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getNextTime()));
    }

    @Override
    public void initData() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, AddMemberFilesActivity.class);
        bundle.putBoolean("isEdit", true);
        bundle.putSerializable("customer", customer);
        intent.putExtras(bundle);
        // Opens the member file form in edit mode with the current customer; request code 11
        // identifies this launch.
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
