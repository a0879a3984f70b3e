package com.nordetec.view.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a TagListView: an id, its text and whether it is checked. The name and the title
 * are the same text (callers use both).
 */
public class Tag implements Parcelable {
	private int id;
	private String title;
	private boolean checked;

	public Tag() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	/**
	 * Name and title share one field, so setting either changes both.
	 */
	public void setName(String name) {
		this.title = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The same as setChecked; selected and checked are one state.
	 */
	public void setSelected(boolean selected) {
		this.checked = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CREATOR reads the fields back in this order, so the two must change together.
		dest.writeInt(id);
		dest.writeString(title);
		// The boolean goes as an int, 1 for checked.
		dest.writeInt(checked ? 1 : 0);
	}

	public static final Creator<Tag> CREATOR = new Creator<Tag>() {
		@Override
		public Tag createFromParcel(Parcel in) {
			Tag tag = new Tag();
			tag.id = in.readInt();
			tag.title = in.readString();
			tag.checked = in.readInt() == 1;
			return tag;
		}

		@Override
		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};
}
