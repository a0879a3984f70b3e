/*
 * Renders the broker product form's photo grid from the activity's selectedImages list, adding one
 * trailing camera tile while fewer than SelectorConfig.MAX_IMAGE_COUNT images are chosen. Each
 * tile view keeps an AddBrokerProductPhotoHolder as its tag. Its image is loaded through the
 * xUtils image loader, and it gets a fresh AddBrokerProductPhotoClickListener carrying its
 * position. The adapter reads the activity's list on every call, so a change to that list shows
 * once the grid is refreshed.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetec.R;
import com.nordetec.multiImageSelector.utils.SelectorConfig;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 添加商品页面
 */
class AddBrokerProductImageAdapter extends BaseAdapter {
	Context context;

	/**
	 * Owner of the selectedImages list that every count and bind reads; the click listener also
	 * reaches the activity through this field.
	 */
	final AddBrokerProductActivity activity;


	public AddBrokerProductImageAdapter(AddBrokerProductActivity addBrokerProductActivity, Context context,
			List paths) {
		super();
		this.activity = addBrokerProductActivity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Adds one slot for the add tile below the limit. With 2 images and a higher limit the
		// count is 3; at the limit it equals the image count and no add tile appears.
		return activity.selectedImages.size() < SelectorConfig.MAX_IMAGE_COUNT ? activity.selectedImages.size() + 1 : activity.selectedImages.size();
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
		AddBrokerProductPhotoHolder holder = null;
		// New views are inflated without a parent and tagged with a holder; recycled views get
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_photo81, null);
			holder = new AddBrokerProductPhotoHolder(this);
			convertView.setTag(holder);
		} else {
			holder = (AddBrokerProductPhotoHolder) convertView.getTag();
		}
		holder.photo = (ImageView) convertView.findViewById(R.id.photo_img);
		//设置图片
		if(activity.selectedImages.size()==SelectorConfig.MAX_IMAGE_COUNT){
				// At the limit every position maps to a real image, so each tile binds its path
				// with the camera drawable as the loading and failure image.
				x.image().bind(holder.photo,activity.selectedImages.get(position), 
						new ImageOptions.Builder().setIgnoreGif(false)
						.setLoadingDrawableId(R.mipmap.btn_camera).setFailureDrawableId(R.mipmap.btn_camera)
						.setImageScaleType(ImageView.ScaleType.FIT_XY).build());
		}
		if (activity.selectedImages.size()< SelectorConfig.MAX_IMAGE_COUNT) {
			// The position equal to the list size is the add tile: it shows the camera icon and
			// binds an empty path to the view.
			if (position == activity.selectedImages.size()) {
				holder.photo.setImageResource(R.mipmap.btn_camera);
				x.image().bind(holder.photo,"");
			}else {
				// Clearing the resource first keeps a recycled view from showing the camera icon
				// until the new image loads.
				holder.photo.setImageResource(0);
				x.image().bind(holder.photo, activity.selectedImages.get(position), 
						new ImageOptions.Builder().setIgnoreGif(false)
						.setLoadingDrawableId(R.mipmap.icon_imageloader).setFailureDrawableId(R.mipmap.icon_imageloader)
						.setImageScaleType(ImageView.ScaleType.FIT_XY).build());
			}
		}
		// A new listener is attached on every bind, so a click uses this call's position even
		// after the view is recycled for another slot.
		holder.photo.setOnClickListener(new AddBrokerProductPhotoClickListener(this, position));
		return convertView;
	}


}
