/*
 * Drives the photo grid of the member-record screen from the activity's selectedPhotos list, which
 * it reads on every call. While the selection is below SelectorConfig.MAX_IMAGE_COUNT, one
 * trailing cell shows the camera icon. getView loads each thumbnail through the xUtils image
 * loader and attaches an AddMemberRecordPhotoClickListener that carries the cell's position.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nordetec.R;
import com.nordetec.multiImageSelector.utils.SelectorConfig;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

class AddMemberRecordPhotoAdapter extends BaseAdapter {
	final AddMemberRecordActivity activity;
	Context context;

	public AddMemberRecordPhotoAdapter(AddMemberRecordActivity activity, Context context, List<String> data) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// one extra cell for the camera button while fewer than 9 photos are chosen
		if (activity.selectedPhotos.size() < SelectorConfig.MAX_IMAGE_COUNT) {
			return activity.selectedPhotos.size() + 1;
		}
		// At the limit no camera cell is added, so the count equals the number of photos.
		return activity.selectedPhotos.size();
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view;
		PhotoViewHolder photoViewHolder;
		// A recycled cell already carries its holder as its tag. A new cell is inflated and gets a
		// fresh holder.
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_photo81, null);
			photoViewHolder = new PhotoViewHolder(this);
			view.setTag(photoViewHolder);
		} else {
			photoViewHolder = (PhotoViewHolder) convertView.getTag();
			view = convertView;
		}
		// The image view is looked up on every call, so the holder's field is set even for a
		// holder created just above.
		photoViewHolder.image = ((ImageView) view.findViewById(R.id.photo_img));
		// With a full selection every position maps to a photo, so get(position) stays in range.
		if (this.activity.selectedPhotos.size() == SelectorConfig.MAX_IMAGE_COUNT) {
			x.image().bind(photoViewHolder.image, this.activity.selectedPhotos.get(position),
					new ImageOptions.Builder().setIgnoreGif(false).setLoadingDrawableId(R.mipmap.btn_camera).setFailureDrawableId(R.mipmap.btn_camera).setImageScaleType(ScaleType.FIT_XY).build());
		}
		if (this.activity.selectedPhotos.size() < SelectorConfig.MAX_IMAGE_COUNT) {
			// The position equal to the size is the trailing camera cell. With 3 photos, positions
			// 0 to 2 show photos and position 3 shows the camera.
			if (position == this.activity.selectedPhotos.size()) {
				photoViewHolder.image.setImageResource(R.mipmap.btn_camera);
				x.image().bind(photoViewHolder.image, "");
			} else {
				// Clears any image left from a recycled cell before the photo load starts.
				photoViewHolder.image.setImageResource(0);
				x.image().bind(photoViewHolder.image, this.activity.selectedPhotos.get(position), new ImageOptions.Builder().setIgnoreGif(false).setLoadingDrawableId(R.mipmap.btn_camera).setFailureDrawableId(R.mipmap.btn_camera).setImageScaleType(ScaleType.FIT_XY).build());
			}
		}
		// Each bind makes a new listener fixed to this position. The listener compares the
		// position with the current size to tell the camera cell from a photo.
		photoViewHolder.image.setOnClickListener(new AddMemberRecordPhotoClickListener(this, position));
		return view;
	}
}
