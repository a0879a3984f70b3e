/*
 * Renders the business card photo grid from AddBusinessCardActivity's imagePaths list, with one
 * trailing add tile while fewer than SelectorConfig.MAX_IMAGE_COUNT paths are held. Each tile is
 * sized as a square from the activity's imageWidth in dp, which the activity computes on first
 * use, and is then bound through the xUtils image loader. An ImageHolder tagged on each view
 * caches its ImageView, and every bind attaches an AddBusinessCardPhotoClickListener for that
 * position.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetec.R;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppPreferences;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 照片
 */
class AddBusinessCardImageAdapter extends BaseAdapter {
    Context context;

    final AddBusinessCardActivity activity;


    public AddBusinessCardImageAdapter(AddBusinessCardActivity addBusinessCardActivity, Context context,
                                       List paths) {
        super();
        this.activity = addBusinessCardActivity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With 3 paths and a higher limit the grid shows 4 tiles; at the limit it shows exactly
        // the paths.
        return activity.imagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT ? activity.imagePaths.size() + 1 : activity.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return R.mipmap.ic_launcher;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // A new view is inflated and tagged with a holder; a recycled view hands its holder back
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_photo81, null);
            holder = new ImageHolder(this);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        holder.imageView = (ImageView) convertView.findViewById(R.id.photo_img);
        // imageWidth is computed lazily on the first bind, and every later tile reuses it.
        if (activity.imageWidth == null) {
            activity.initImageSize();
        }
        // The cast requires photo_img in item_photo81 to sit inside a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        // Width and height both come from the same dp value converted to pixels, so each tile is
        // square.
        layoutParams.height = AppPreferences.dpToPx(activity.imageWidth);
        layoutParams.width = AppPreferences.dpToPx(activity.imageWidth);
        holder.imageView.setLayoutParams(layoutParams);
        //设置图片
        if (activity.imagePaths.size() == SelectorConfig.MAX_IMAGE_COUNT) {
            // At the limit every position is a real image, bound with the add-photo drawable as
            // the loading and failure image.
            x.image().bind(holder.imageView, activity.imagePaths.get(position),
                    new ImageOptions.Builder().setIgnoreGif(false)
                            .setLoadingDrawableId(R.mipmap.btn_add_photo).setFailureDrawableId(R.mipmap.btn_add_photo)
                            .setImageScaleType(ImageView.ScaleType.FIT_XY).build());
        }
        if (activity.imagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
            // The position equal to the list size is the add tile: the icon is set and then an
            // empty path is bound.
            if (position == activity.imagePaths.size()) {
                holder.imageView.setImageResource(R.mipmap.btn_add_photo);
                x.image().bind(holder.imageView, "");
            } else {
                // Clearing the resource first stops a recycled add tile's icon from staying
                // visible while the image loads.
                holder.imageView.setImageResource(0);
                x.image().bind(holder.imageView, activity.imagePaths.get(position),
                        new ImageOptions.Builder().setIgnoreGif(false)
                                .setLoadingDrawableId(R.mipmap.btn_add_photo).setFailureDrawableId(R.mipmap.btn_add_photo)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY).build());
            }
        }
        // The listener is replaced on every bind, so a click always uses this position.
        holder.imageView.setOnClickListener(new AddBusinessCardPhotoClickListener(this, position));
        return convertView;
    }


}
