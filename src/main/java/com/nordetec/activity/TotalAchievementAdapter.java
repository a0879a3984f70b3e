/*
 * Binds each entry of TotalAchievementActivity's displayRecords to a row showing the achievement
 * amount with 元 appended, the create time and the shop name.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

class TotalAchievementAdapter extends BaseListAdapter {

    final TotalAchievementActivity activity;

    public TotalAchievementAdapter(TotalAchievementActivity activity, Context context, List records) {
        super(context, records);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_total_achievement;
    }

    @Override
    public int getCount() {
        // The count reads displayRecords, which TotalAchievementCallback clears on REFRESH and
        // appends to on LOADMORE. bindView must index that same list.
        return activity.displayRecords.size();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView achievement = (TextView) holder.findView(R.id.item_total_achievement_money);
        TextView createTime= (TextView) holder.findView(R.id.item_total_achievement_time);
        TextView shopname= (TextView) holder.findView(R.id.item_total_achievement_shop_name);

        // Text is read from displayRecords at each bind, not from the records list given to the
        // constructor, so a row always reflects the activity's current list.
        achievement.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayRecords.get(position).getAchievement()) + "元");
        createTime.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayRecords.get(position).getCreateTime()));
        shopname.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayRecords.get(position).getShopName()));

        return convertView;
    }
}
