/*
 * Binds each selected image path of TestActivity to a row. The image is loaded with xUtils image
 * loading, and tapping it opens the image at full size.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 选中图片的显示 适配器
 */
class PhotoAdapter extends BaseListAdapter {

    final TestActivity activity;

    public PhotoAdapter(TestActivity activity, Context context, List selectedPaths) {
        super(context, selectedPaths);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_photo;
    }

    @Override
    public int getCount() {
        // The count reads the activity's selectedPaths, the same list bindView and
        // PhotoClickListener index into, so positions stay consistent across all three.
        return activity.selectedPaths.size();
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        ImageView imageView = (ImageView) holder.findView(R.id.photo_img);
        // Options are rebuilt on every bind. The same placeholder shows while loading and on
        // failure, and FIT_XY stretches the image to fill the view.
        ImageOptions imageOptions=new ImageOptions.Builder()
                //是否支持gif
                .setIgnoreGif(false)
                //加载时显示的图片id
                .setLoadingDrawableId(R.mipmap.icon_imageloader)
                //加载失败的显示的图片id
                .setFailureDrawableId(R.mipmap.icon_imageloader)
                //ImageView的 ScaleType
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(imageView, activity.selectedPaths.get(position), imageOptions);


        // A new listener per bind captures this row's position, so a recycled view opens the image
        // it currently shows.
        imageView.setOnClickListener(new PhotoClickListener(this,position));
        return convertView;
    }
}
