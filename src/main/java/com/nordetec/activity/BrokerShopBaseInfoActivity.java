/*
 * Shows the details of one shop passed in as the serialized "shop" extra. initLayout sets the
 * layout, swaps the default empty Shop for the extra when that key is present, sets the title bar
 * texts and then calls showShopInfo, which copies each Shop field into its view. initData hands
 * the same Shop to AddBrokerShopActivity in edit mode.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Shop;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.squareup.picasso.Picasso;

public class BrokerShopBaseInfoActivity extends BaseActivity {

    /**
     * Starts as an empty Shop so showShopInfo has an object to read when the intent carries no
     * "shop" extra.
     */
    private Shop shop = new Shop();

    /**
     * 显示美容院信息
     */
    private void showShopInfo() {
        ImageView imgView = (ImageView) requireViewById(R.id.shop_base_info_photo_img);
        // The photo is requested only for a non-blank URL; otherwise the image view keeps what the
        // layout gives it. Picasso needs resize before centerCrop, and both sides use
        // AppPreferences.getImageSize(), so the image is cropped to a square.
        if (!ValueUtil.isBlankOrNull(shop.getImgUrl())) {
            Picasso.with(this)
                    .load(Uri.parse(shop.getImgUrl()))
                    .placeholder(R.mipmap.icon_default_shop)
                    .resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
                    .centerCrop().into(imgView);
        }
        TextView titleTxt = (TextView) requireViewById(R.id.shop_base_info_name);
        titleTxt.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));

        TextView address = (TextView) requireViewById(R.id.shop_base_info_address);
        address.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getAddress()));

        TextView area = (TextView) requireViewById(R.id.shop_base_info_area);
        area.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getArea()));

        TextView empNum = (TextView) requireViewById(R.id.shop_base_info_emp_num);
        empNum.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getBeauticianNum()));

        TextView adviserNum = (TextView) requireViewById(R.id.shop_base_info_adviser_num);
        adviserNum.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getAdviserNum()));

        TextView beautyTypeView = (TextView) requireViewById(R.id.shop_base_info_beauty_type);

        // A null status leaves the text unchanged; 0 shows 未签约 (not signed) and any other value,
        // such as 1, shows 已签约 (signed).
        if (shop.getStatus() != null) {
            if (shop.getStatus() == 0) {
                beautyTypeView.setText(ValueUtil.firstNonEmptyOrEmpty("未签约"));
            } else {
                beautyTypeView.setText(ValueUtil.firstNonEmptyOrEmpty("已签约"));
            }
        }

        TextView nextTime = (TextView) requireViewById(R.id.shop_base_info_next_time);
        nextTime.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getNextTime()));

        TextView remark = (TextView) requireViewById(R.id.shop_base_info_remark);
        remark.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getRemark()));
    }

    @Override
    public void initData() {
        // Opens the edit form with isEdit set and the Shop shown here, under request code 11.
        Intent intent = new Intent(this, AddBrokerShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        bundle.putSerializable("shop", shop);
        intent.putExtras(bundle);
        startActivityForResult(intent, 11);
    }


    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_shop_base_info);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("shop")) {
                shop = (Shop) extras.getSerializable("shop");
            }
        }
        setTitleText("美容院详情");
        setRightText("修改");
        // The views are looked up in the layout set above, so this call must stay after
        // setContentView and after the extra is read.
        showShopInfo();
    }
}
