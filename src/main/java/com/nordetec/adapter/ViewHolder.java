/*
 * Caches the child views of one row by resource id, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.nordetec.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存类
 */
public class ViewHolder {
    final BaseListAdapter adapter;
    private SparseArray<View> views;
    private View root;

    public ViewHolder(BaseListAdapter adapter, View root){
        this.adapter = adapter;
        this.views = new SparseArray<View>();
        this.root = root;
    }

    public <T extends View> T findView(int resId){
        View view = views.get(resId);
        // An id not found in the row is stored as null and so is looked up again on each call.
        if(view == null){
            view = root.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }
}
