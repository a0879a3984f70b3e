/*
 * Lets the user pick one of twelve built-in avatars and returns the choice to the caller.
 * initLayout reads any earlier choice from the "selHead" extra. buildHeads then turns the parallel
 * headIcons and headNames arrays into Head items, marking one selected by name. The grid is wired
 * to DefaultHeadItemClickListener, which receives this activity. initData puts selectedHead back
 * under "selHead" with RESULT_OK and closes the screen.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Head;

import java.util.ArrayList;
import java.util.List;

public class DefaultHeadSelActivity extends BaseActivity {

    DefaultHeadSelAdapter adapter;
    /**
     * Parallel to headNames: index i of both arrays describes the same avatar, so the two must
     * keep the same order.
     */
    Integer[] headIcons = new Integer[]{R.mipmap.icon_smart_girl, R.mipmap.icon_lovely_girl, R.mipmap.icon_quiet_refined_girl, R.mipmap.icon_regal_girl,
            R.mipmap.icon_tender_girl, R.mipmap.icon_courtly_girl, R.mipmap.icon_quiet_girl, R.mipmap.icon_virtuous_decent_girl,
            R.mipmap.icon_baseball_boy, R.mipmap.icon_undertone_boy, R.mipmap.icon_handsome_boy, R.mipmap.icon_delicate_beauty_boy};
    String[] headNames = new String[]{"聪明伶俐", "活泼可爱", "温情少女", "温文尔雅", "文静女子", "贤惠得体", "娴静脱俗", "雍容华贵", "棒球小子", "低调宅男", "俊朗少年", "玉树临风"};
    List<Head> heads = new ArrayList<Head>();
    /**
     * Defaults to an empty Head, so buildHeads has something to compare names against when no
     * extra is supplied.
     */
    Head selectedHead = new Head();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_default_head_sel);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("selHead")) selectedHead = (Head) bundle.getSerializable("selHead");
        }
        setTitleText("默认头像选择");
        setRightText("完成");
        buildHeads();
        initGridView();
    }

    private void initGridView() {
        GridView gridView = (GridView) findView(R.id.activity_default_head_sel_grid_view);
        adapter = new DefaultHeadSelAdapter(this, this, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DefaultHeadItemClickListener(this));
    }

    /**
     * Clears the list before rebuilding it, so calling it again after selectedHead changes
     * refreshes the selection flags without adding duplicates.
     */
    final void buildHeads() {
        heads.clear();
        Head h;
        // The loop runs over headNames, so headIcons must be at least as long.
        for (int i = 0; i < headNames.length; i++) {
            h = new Head();
            h.setHeadIndex(headIcons[i]);
            h.setHeadName(headNames[i]);
            // Selection is matched by display name, not by icon resource id.
            if (h.getHeadName().equals(selectedHead.getHeadName()))
                h.setSelected(true);
            else
                h.setSelected(false);
            heads.add(h);
        }
    }

    @Override
    public void initData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns whatever selectedHead holds now, which is the value passed in if nothing has
        // replaced it.
        bundle.putSerializable("selHead", selectedHead);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
