/*
 * Binds ShopCustomer entries into rows showing a head image, name, type badge, level badge and
 * next visit time. It keeps its own reference to the caller's list and overrides getCount to size
 * rows by that list, not by the base class copy. Because rows are recycled, each branch below sets
 * both text and background, clearing them when a value is missing, so a reused row never shows a
 * previous customer's badge.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 */
public class CustomerListAdapter extends BaseListAdapter{
    /**
     * Replaced in the constructor by the very list the caller passed, not a copy.
     */
    private List<ShopCustomer> customers = new ArrayList<>();

    public CustomerListAdapter(Context context, List<ShopCustomer> customerList){
        super(context, customerList);
        customers = customerList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_files_activity;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        //头像
        CircleImageView headImg = holder.findView(R.id.item_files_activity_head_img);
        if(!ValueUtil.isBlankOrNull(customers.get(position).getImgUrl())) {
            // A value containing "http" is fetched by Picasso, shown with the default head while
            // loading, resized to a square of getHeadImageSize on each side and center-cropped to
            // fill it; any other non-blank value goes to getHeadImage.
            if(customers.get(position).getImgUrl().contains("http")) {
                Picasso.with(context).load(Uri.parse(customers.get(position).getImgUrl())).placeholder(R.mipmap.icon_me_head)
                        .resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize()).centerCrop().into(headImg);
            }else {
                // A key absent from the map shows the default head.
                headImg.setImageResource(AppPreferences.getHeadImage(customers.get(position).getImgUrl()));
            }
        }else {
            headImg.setImageResource(R.mipmap.icon_me_head);
        }

        //姓名
        TextView memberName = holder.findView(R.id.item_files_activity_name);
        memberName.setText(ValueUtil.firstNonEmptyOrEmpty(customers.get(position).getCustomerName()));

        //状态
        TextView progress = holder.findView(R.id.item_files_activity_progress);
        // Type 1 and 2 have their own style; every other non-null value is shown as purchased. A
        // null type shows no status.
        if(customers.get(position).getCustomerType() != null) {
            // The null check above means unboxing for == is only reached with a value.
            if (customers.get(position).getCustomerType() == 1) {//初拜访
                progress.setText("初拜访");
                progress.setTextColor(context.getResources().getColor(R.color.color_first_visit));
                progress.setBackgroundResource(R.drawable.icon_first_visit);
            } else if (customers.get(position).getCustomerType() == 2) {//有意向
                progress.setText("有意向");
                progress.setTextColor(context.getResources().getColor(R.color.color_intent));
                progress.setBackgroundResource(R.drawable.icon_intent);
            } else {//已购买
                progress.setText("已购买");
                progress.setTextColor(context.getResources().getColor(R.color.color_purchased));
                progress.setBackgroundResource(R.drawable.icon_purchased);
            }
        }else {
            // Resource id 0 removes the badge background left by an earlier binding of this
            // recycled row.
            progress.setText("");
            progress.setBackgroundResource(0);
        }

        //分类
        TextView level = holder.findView(R.id.item_files_activity_level);
        // Text is set before the blank check, so an empty level shows "类" alone, without a badge.
        level.setText(ValueUtil.firstNonEmptyOrEmpty(customers.get(position).getCustomerLevel()) + "类");
        if(!ValueUtil.isBlankOrNull(customers.get(position).getCustomerLevel())) {
            // Matching is case-sensitive: "A" gets the default badge and "B" the blue one, while
            // "a" or "C" take the grey one, showing for example "C类".
            if (customers.get(position).getCustomerLevel().equals("A")) {
                level.setBackgroundResource(R.drawable.bg_member_type);
            } else if (customers.get(position).getCustomerLevel().equals("B")) {
                level.setBackgroundResource(R.drawable.bg_member_type_blue);//蓝
            } else {
                level.setBackgroundResource(R.drawable.bg_member_type_grey);//灰
            }
        } else {
            // Clears any level badge left from the row this view showed before.
            level.setBackgroundResource(0);
        }

        //下次回访
        TextView nextTime = holder.findView(R.id.item_files_activity_next_time);
        nextTime.setText(ValueUtil.firstNonEmptyOrEmpty(customers.get(position).getNextTime()));
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so entries added to it after construction are
        // counted, while getItem still reads the base class copy.
        return customers.size();
    }
}
