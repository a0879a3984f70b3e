/*
 * Binds Shop entries into rows with a shop image, name, billing status icon, achievement amount
 * with "元" and customer count with "人". Rows are read and counted from shops, the caller's own
 * list. Missing values clear the image, icon or text so a recycled row keeps nothing from the shop
 * it showed before.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.module.Shop;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构列表
 */
public class ShopListAdapter extends BaseListAdapter {
    /**
     * Replaced in the constructor by the caller's list; getCount and bindView read only this
     * field.
     */
    private List<Shop> shops = new ArrayList<>();

    public ShopListAdapter(Context context, List<Shop> shopList) {
        super(context, shopList);
        shops = shopList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_broker_shop_list;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        //店铺头像
        ImageView headImg = holder.findView(R.id.item_broker_shop_list_head);
        // Unlike the customer list, any non-blank value is treated as a URL, with no "http" check
        // and no lookup of a local image.
        if(!ValueUtil.isBlankOrNull(shops.get(position).getImgUrl())) {
            // Only loads when the URL is non-blank; a blank URL shows the default shop image.
            Picasso.with(context).load(Uri.parse(shops.get(position).getImgUrl())).placeholder(R.mipmap.icon_default_shop)
                    .resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize()).centerCrop().into(headImg);
        }else {
            headImg.setImageResource(R.mipmap.icon_default_shop);
        }

        //店铺名称
        TextView shopName = holder.findView(R.id.item_broker_shop_name);
        shopName.setText(ValueUtil.firstNonEmptyOrEmpty(shops.get(position).getShopName()));

        //是否上账
        ImageView billStatus = holder.findView(R.id.item_broker_shop_bill_status);
        // A null status shows no icon; 0 shows the not-billed icon, any other value the billed one.
        if(shops.get(position).getStatus() != null) {
            if(shops.get(position).getStatus() == 0) {
                billStatus.setImageResource(R.mipmap.icon_bill_false);
            }else {
                billStatus.setImageResource(R.mipmap.icon_bill_true);
            }
        }else {
            // Passing null drops the status icon a recycled row may still hold.
            billStatus.setImageDrawable(null);
        }

        //业绩
        TextView achievement = holder.findView(R.id.item_broker_shop_achievement);
        // The unit is appended to whatever the helper returns, so this text always ends in "元",
        // even when the amount is missing.
        achievement.setText(ValueUtil.firstNonEmptyOrEmpty(shops.get(position).getAchievement()) + "元");

        //总人数
        TextView totalMember = holder.findView(R.id.item_broker_shop_total_member);
        // The count text is only set when non-null; a null count leaves it empty.
        if(shops.get(position).getCustomerCount() != null) {
            // Unlike the achievement, the unit is only added on this branch, so a missing count
            // shows nothing instead of a bare "人".
            totalMember.setText(ValueUtil.firstNonEmptyOrEmpty(shops.get(position).getCustomerCount()) + "人");
        }else {
            totalMember.setText("");
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return shops.size();
    }
}
