/*
 * Drives the certificate photo grid of the received-payments screen from the activity's
 * selectedImagePaths, which it reads on every call. While the selection is below
 * SelectorConfig.MAX_IMAGE_COUNT, one trailing cell shows the camera icon. getView loads each
 * image through the xUtils loader with icon_imageloader as the placeholder. It also attaches an
 * AddReceivedPaymentsPhotoClickListener that carries the cell's position.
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

class AddReceivedPaymentsPhotoAdapter extends BaseAdapter {
	final AddReceivedPaymentsActivity activity;
	Context context;

	public AddReceivedPaymentsPhotoAdapter(AddReceivedPaymentsActivity activity, Context context, List<String> paths) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// one extra cell for the camera button while fewer than 9 images are chosen
		if (this.activity.selectedImagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
			return activity.selectedImagePaths.size() + 1;
		}
		// At the limit no camera cell is added, so the count equals the number of images.
		return this.activity.selectedImagePaths.size();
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
		CertificateViewHolder holder;
		// A recycled cell already carries its CertificateViewHolder as its tag. A new cell is
		// inflated and gets a fresh holder.
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_certificate, null);
			holder = new CertificateViewHolder(this);
			view.setTag(holder);
		} else {
			holder = (CertificateViewHolder) convertView.getTag();
			view = convertView;
		}
		// The image view is looked up on every call, so a fresh holder gets its field set here.
		holder.image = ((ImageView) view.findViewById(R.id.item_certificate_img));
		// With a full selection every position maps to an image, so get(position) stays in range.
		if (this.activity.selectedImagePaths.size() == SelectorConfig.MAX_IMAGE_COUNT) {
			x.image().bind(holder.image, this.activity.selectedImagePaths.get(position),
					new ImageOptions.Builder().setIgnoreGif(false).setLoadingDrawableId(R.mipmap.icon_imageloader).setFailureDrawableId(R.mipmap.icon_imageloader).setImageScaleType(ScaleType.FIT_XY).build());
		}
		if (this.activity.selectedImagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
			// The position equal to the size is the camera cell. With 2 images, positions 0 and 1
			// show images and position 2 shows the camera.
			if (position == this.activity.selectedImagePaths.size()) {
				holder.image.setImageResource(R.mipmap.btn_camera);
				x.image().bind(holder.image, "");
			} else {
				// Clears any image left from a recycled cell before the new load starts.
				holder.image.setImageResource(0);
				x.image().bind(holder.image, this.activity.selectedImagePaths.get(position), new ImageOptions.Builder().setIgnoreGif(false).setLoadingDrawableId(R.mipmap.icon_imageloader).setFailureDrawableId(R.mipmap.icon_imageloader).setImageScaleType(ScaleType.FIT_XY).build());
			}
		}
		// A new listener per bind captures this position, which it later compares with the current
		// list size.
		holder.image.setOnClickListener(new AddReceivedPaymentsPhotoClickListener(this, position));
		return view;
	}
}
