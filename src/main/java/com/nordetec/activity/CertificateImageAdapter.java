/*
 * Grid adapter for up to nine certificate images held in the activity's imagePaths. Below nine
 * paths it adds one trailing cell that shows a camera button; at nine paths every cell is an
 * image. Each cell gets a CertificateImageClickListener that carries its position, and that
 * listener either starts image picking or opens the image large.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetec.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

class CertificateImageAdapter extends BaseAdapter {

	final AddShipmentActivity activity;
	Context context;

	public CertificateImageAdapter(AddShipmentActivity activity, Context context, List list) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With 4 paths the grid has 5 cells, the fifth being the add button. With 9 paths it has 9
		// cells.
		return activity.imagePaths.size() < 9 ? activity.imagePaths.size() + 1 : activity.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same resource for every position; getView binds the cells from imagePaths,
		// not from this value.
		return R.mipmap.ic_launcher;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CertificateImageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_certificate, null);
			holder = new CertificateImageViewHolder(this);
			convertView.setTag(holder);
		} else {
			holder = (CertificateImageViewHolder) convertView.getTag();
		}

		holder.imageView = (ImageView) convertView.findViewById(R.id.item_certificate_img);
		// At nine paths there is no add cell, so every position binds an image.
		if (activity.imagePaths.size() == 9) {
			x.image().bind(holder.imageView, activity.imagePaths.get(position), new ImageOptions.Builder()
					.setIgnoreGif(false).setLoadingDrawableId(R.mipmap.icon_imageloader)
					.setFailureDrawableId(R.mipmap.icon_imageloader).setImageScaleType(ImageView.ScaleType.FIT_XY)
					.build());
		}
		if (activity.imagePaths.size() < 9) {
			if (position == activity.imagePaths.size()) {// 最后一个显示加号图片
				holder.imageView.setImageResource(R.mipmap.btn_camera);
				x.image().bind(holder.imageView, "");
			} else {
				// The camera resource is cleared before binding, because this view may be a reused
				// add cell.
				holder.imageView.setImageResource(0);
				x.image().bind(holder.imageView, activity.imagePaths.get(position), new ImageOptions.Builder()
						.setIgnoreGif(false).setLoadingDrawableId(R.mipmap.icon_imageloader)
						.setFailureDrawableId(R.mipmap.icon_imageloader).setImageScaleType(ImageView.ScaleType.FIT_XY)
						.build());
			}
		}
		holder.imageView.setOnClickListener(new CertificateImageClickListener(this, position));
		return convertView;
	}

}
