/*
 * Builds one TagView per Tag and places them left to right, starting a new row when the next one
 * would pass the right padding. The same place routine computes the height in onMeasure and
 * positions children in onLayout, so both passes agree. Each TagView carries its Tag as the view
 * tag, which the click and checked-change callbacks read back and update before telling the
 * listeners.
 */
package com.nordetec.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.nordetec.R;

import java.util.List;

/**
 * Lays tags out in wrapping rows. Tags set as checkable toggle on tap and report it to the checked
 * listener; every tap goes to the click listener. In delete mode each tag shows a "×".
 */
public class TagListView extends ViewGroup implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private final int spacing;
	private boolean deleteMode;
	private OnTagSelectedListener clickListener, checkedListener;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = getResources().getDimensionPixelSize(R.dimen.widget_tag_spacing);
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public void setOnTagClickListener(OnTagSelectedListener listener) {
		clickListener = listener;
	}

	public void setOnTagCheckedChangedListener(OnTagSelectedListener listener) {
		checkedListener = listener;
	}

	public void setTags(List<Tag> tags) {
		setTags(tags, false);
	}

	public void setTags(List<Tag> tags, boolean checkable) {
		// Replaces any earlier tags; deleteMode and checkable are read only here, so setDeleteMode
		// must come before setTags to take effect.
		removeAllViews();
		for (Tag tag : tags) {
			TagView view = new TagView(getContext());
			view.setText(deleteMode ? tag.getTitle() + " ×" : tag.getTitle());
			// The checked state is set before the listener is attached, so restoring it is not
			// reported as a change.
			view.setChecked(tag.isChecked());
			view.checkable = checkable;
			view.setTag(tag);
			view.setOnClickListener(this);
			view.setOnCheckedChangeListener(this);
			addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onTagSelected((TagView) v, (Tag) v.getTag());
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		Tag tag = (Tag) button.getTag();
		tag.setChecked(isChecked);
		if (checkedListener != null)
			checkedListener.onTagSelected((TagView) button, tag);
	}

	/** Places the children in rows within the given width and returns the height used. */
	private int place(int width, boolean layout) {
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x check keeps a row's first child on that row even when it is wider than the
			// space, so no empty row is made.
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			if (layout)
				child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured unconstrained, at their natural size.
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}
}
