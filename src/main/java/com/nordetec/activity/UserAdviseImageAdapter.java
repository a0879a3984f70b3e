/*
 * Renders the feedback form's photo grid from UserAdviseActivity's selectedPhotos list, adding a
 * trailing add tile while fewer than SelectorConfig.MAX_IMAGE_COUNT photos are chosen. Tiles are
 * squared to the activity's itemWidth in dp, which the activity computes on first bind. Images
 * load through the xUtils image loader with the add-photo drawable as the placeholder. Each view
 * carries a UserAdvisePhotoHolder tag and gets a UserAdvisePhotoClickListener for its position on
 * every bind.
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

class UserAdviseImageAdapter extends BaseAdapter {
	Context context;

	final UserAdviseActivity activity;


	public UserAdviseImageAdapter(UserAdviseActivity userAdviseActivity, Context context,
			List selectedPhotos) {
		super();
		this.activity = userAdviseActivity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With no photos the count is 1, the add tile alone; at the limit only the photos show.
		return activity.selectedPhotos.size() < SelectorConfig.MAX_IMAGE_COUNT ? activity.selectedPhotos.size() + 1 : activity.selectedPhotos.size();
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
		UserAdvisePhotoHolder holder = null;
		// New views are inflated and tagged with a holder; recycled views reuse the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_photo81, null);
			holder = new UserAdvisePhotoHolder(this);
			convertView.setTag(holder);
		} else {
			holder = (UserAdvisePhotoHolder) convertView.getTag();
		}
		holder.photo = (ImageView) convertView.findViewById(R.id.photo_img);
		// itemWidth is computed once, on the first bind that finds it null.
		if(activity.itemWidth == null){
			activity.computeItemWidth();
		}
		// The cast requires the photo view's parent in item_photo81 to be a LinearLayout, or it
		// throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.photo
				.getLayoutParams();
		layoutParams.height = AppPreferences.dpToPx(activity.itemWidth);
		layoutParams.width = AppPreferences.dpToPx(activity.itemWidth);
		holder.photo.setLayoutParams(layoutParams);
		//设置图片
		if(activity.selectedPhotos.size()==SelectorConfig.MAX_IMAGE_COUNT){
				// At the limit every position is a real photo, so each tile binds its path.
				x.image().bind(holder.photo,activity.selectedPhotos.get(position), 
						new ImageOptions.Builder().setIgnoreGif(false)
						.setLoadingDrawableId(R.mipmap.btn_add_photo).setFailureDrawableId(R.mipmap.btn_add_photo)
						.setImageScaleType(ImageView.ScaleType.FIT_XY).build());
		}
		if (activity.selectedPhotos.size()< SelectorConfig.MAX_IMAGE_COUNT) {
			// The position equal to the list size is the add tile, which shows the add icon and
			// binds an empty path.
			if (position == activity.selectedPhotos.size()) {
				holder.photo.setImageResource(R.mipmap.btn_add_photo);
				x.image().bind(holder.photo,"");
			}else {
				// Clearing the resource first removes a recycled add icon before the photo loads.
				holder.photo.setImageResource(0);
				x.image().bind(holder.photo, activity.selectedPhotos.get(position), 
						new ImageOptions.Builder().setIgnoreGif(false)
						.setLoadingDrawableId(R.mipmap.btn_add_photo).setFailureDrawableId(R.mipmap.btn_add_photo)
						.setImageScaleType(ImageView.ScaleType.FIT_XY).build());
			}
		}
		// A fresh listener per bind keeps clicks tied to this position.
		holder.photo.setOnClickListener(new UserAdvisePhotoClickListener(this, position));
		return convertView;
	}


}
