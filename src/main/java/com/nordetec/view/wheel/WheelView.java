/*
 * Draws a vertical picker from an ArrayWheelAdapter and moves it by touch. Drags from the
 * GestureDetector go straight to scrollItems. Flings and taps start the Scroller, and
 * computeScroll hands its positions to scrollItems as deltas measured against lastScrollY.
 * scrollItems turns the pixel offset into whole-item steps, changing current through
 * setCurrentItem so listeners hear of each step, and keeps only the leftover fraction in offset.
 * When a touch ends or the Scroller finishes, justify animates that leftover back to zero so an
 * item rests between the two lines.
 */
package com.nordetec.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.nordetec.view.wheel.wheel.OnWheelChangedListener;
import com.nordetec.view.wheel.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows a few items of its adapter around the current one, which sits
 * between two lines in the middle. It scrolls by drag and fling, settles on an item, and tells
 * its changing listeners each time the current item changes.
 */
public class WheelView extends View implements GestureDetector.OnGestureListener {
	private ArrayWheelAdapter<?> adapter;
	/**
	 * current is the index drawn in the middle. lastScrollY is the Scroller Y already applied; it
	 * is reset to 0 before each scroll or fling because they all start from Y 0.
	 */
	private int visibleItems = 5, current, lastScrollY;
	private boolean cyclic;
	/**
	 * Pixel shift of all rows from their resting place; once scrollItems has moved current, it
	 * stays within about one row height.
	 */
	private float offset;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector detector;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, this);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Clamps the index into the new items so onDraw never asks the adapter past its end; this
		// change reaches no listener.
		if (count() > 0 && current >= count())
			current = count() - 1;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	/** Moves to the item at index (kept within the items) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		// Any partial drag is dropped so the new item is drawn exactly in the middle; scrollItems
		// puts its own offset back after calling here.
		offset = 0;
		if (count() > 0)
			index = Math.max(0, Math.min(index, count() - 1));
		if (index != current) {
			int old = current;
			current = index;
			for (OnWheelChangedListener listener : listeners)
				listener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Also sets the paint's text size from the adapter's sp size (18 sp without one), so callers
	 * can draw right after; a row is 2.2 text heights, e.g. 20 px text gives 44 px rows.
	 */
	private float itemHeight() {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter == null ? 18 : adapter.getTextSize(),
				getResources().getDisplayMetrics()));
		return paint.getTextSize() * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for exactly visibleItems rows, so 5 rows of 44 px request 220 px, which the
		// parent's spec may cut.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight(), middle = getHeight() / 2f;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, middle - h / 2, getWidth(), middle - h / 2, paint);
		canvas.drawLine(0, middle + h / 2, getWidth(), middle + h / 2, paint);
		// half reaches one row past the visible half on each side, so a row sliding in at the edge
		// is drawn too; with 5 visible items i runs from -3 to 3.
		int count = count(), half = visibleItems / 2 + 1;
		for (int i = -half; i <= half && count > 0; i++) {
			int index = current + i;
			if (cyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			float y = middle + i * h + offset;
			paint.setColor(adapter.getTextColor());
			// Fades rows by distance from the middle, down to a floor of 20% alpha; a row halfway
			// to the edge gets about 50%.
			paint.setAlpha((int) (255 * Math.max(0.2f, 1 - Math.abs(y - middle) / middle)));
			// Shifting by half of ascent plus descent centres the glyphs on y instead of putting
			// the baseline there.
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	/** Moves the items by dy pixels, changing the current item for each item height passed. */
	private void scrollItems(float dy) {
		int count = count();
		if (count == 0)
			return;
		float h = itemHeight();
		offset += dy;
		// Each whole row height in offset moves current one step the other way: dragging down 100
		// px with 44 px rows gives offset 100 and target current - 2.
		int target = current - (int) (offset / h);
		if (!cyclic)
			target = Math.max(0, Math.min(target, count - 1));
		// Takes the steps actually made back out of offset, so the example leaves 12; when the
		// ends clamp target, the distance not spent stays in offset.
		offset -= (current - target) * h;
		if (cyclic)
			target = (target % count + count) % count;
		if (target != current) {
			// setCurrentItem zeroes offset, so the leftover is saved and restored to keep the drag
			// continuous.
			float keep = offset;
			setCurrentItem(target);
			offset = keep;
		}
		// Without wrapping, the first and last items can be pulled at most half a row past the
		// middle, and a running fling is stopped there.
		if (!cyclic && ((current == 0 && offset > h / 2) || (current == count - 1 && offset < -h / 2))) {
			offset = Math.signum(offset) * h / 2;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/** Scrolls back so that the current item sits in the middle. */
	private void justify() {
		// The return scroll starts at Y 0, matching lastScrollY, and moves by minus the rounded
		// offset over 300 ms.
		lastScrollY = 0;
		if (Math.round(offset) != 0)
			scroller.startScroll(0, 0, 0, -Math.round(offset), 300);
		else
			offset = 0;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Only the change since the previous frame is passed, because scrollItems adds to
			// offset.
			scrollItems(scroller.getCurrY() - lastScrollY);
			lastScrollY = scroller.getCurrY();
			if (scroller.isFinished())
				justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		// A lift ending a plain drag settles the wheel here; after a fling or tap the Scroller is
		// running and justify runs when it finishes.
		if (!detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished())
			justify();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		scrollItems(-distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		lastScrollY = 0;
		// Flings from Y 0 with wide bounds, so the stops in scrollItems, not the Scroller, limit
		// how far it goes.
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
		invalidate();
		return true;
	}

	/** A tap above or below the middle moves one item that way. */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		lastScrollY = 0;
		// Rounds the tap's distance from the middle to whole rows, e.g. 50 px below with 44 px
		// rows gives 1; the scroll also cancels the current offset.
		int step = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
		scroller.startScroll(0, 0, 0, (int) (-step * itemHeight() - offset), 300);
		invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
