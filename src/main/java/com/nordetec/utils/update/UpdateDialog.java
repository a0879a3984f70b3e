/*
 * Shows an update's description in an alert dialog whose positive button opens the update's url
 * outside the app; the negative button only closes it.
 */
package com.nordetec.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nordetec.module.UpdateInfo;

/**
 * Offers a newer version of the app: its description, and a button that opens its download url.
 */
public class UpdateDialog {

	private final Activity activity;
	private final UpdateInfo info;

	public UpdateDialog(Activity activity, UpdateInfo info) {
		this.activity = activity;
		this.info = info;
	}

	public void showDialog() {
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage(info.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW lets the system choose an app that can open the url; if no
						// app can, startActivity throws.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

}
