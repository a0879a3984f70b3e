package com.nordetec.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nordetec.R;
import com.nordetec.activity.DefaultHeadSelActivity;
import com.nordetec.module.Head;

import java.io.File;
import java.util.ArrayList;

/**
 * CameraAlbumDialog for an avatar (one photo) that also offers the built-in heads: that choice
 * opens DefaultHeadSelActivity on the current head, and the screen gets the chosen Head as the
 * "selHead" extra of request DEFAULT_HEAD (11).
 */
public class HeadPickerDialog extends CameraAlbumDialog {
	public static final int DEFAULT_HEAD = 11;
	private final Head head;

	public HeadPickerDialog(Activity activity, File photoFile, int mode, ArrayList<String> selected, Head head) {
		// count 1: an avatar takes one photo from the album.
		super(activity, photoFile, mode, selected, 1);
		this.head = head;
		View option = findViewById(R.id.dialog_camera_album_head);
		option.setVisibility(View.VISIBLE);
		option.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Camera, album and cancel keep their CameraAlbumDialog behaviour; only the head option is
		// handled here.
		if (v.getId() != R.id.dialog_camera_album_head) {
			super.onClick(v);
			return;
		}
		dismiss();
		Intent intent = new Intent(getContext(), DefaultHeadSelActivity.class);
		// With no current head, the extra is left out rather than set to null.
		if (head != null)
			intent.putExtra("selHead", head);
		// Goes through start, so the fragment gets the result when there is one.
		start(intent, DEFAULT_HEAD);
	}
}
