/*
 * Generic base for list adapters: subclasses supply a row layout and a bindView that fills a row,
 * while getView inflates or recycles the row and hands over a ViewHolder kept in the view's tag.
 * The constructor copies the given list into items, so later changes to the caller's list do not
 * reach items.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    public Context context;

    public BaseListAdapter(Context context,List<T> list){
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = list == null ? new ArrayList<T>() : new ArrayList(list);
    }

    public abstract int getLayoutResId();

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public List<T> getItems(){
        return items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null, while a negative one still throws from ArrayList.get.
        return position >= this.items.size() ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row reuses the holder in its
        // tag, keeping the views it found earlier.
        if(convertView == null){
            convertView = View.inflate(context, getLayoutResId(), null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }
}
