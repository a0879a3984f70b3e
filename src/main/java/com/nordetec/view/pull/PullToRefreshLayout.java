/*
 * Moves all children together by one vertical offset. Touches change that offset, and onLayout
 * places the header above the content and the footer below it. On release, an offset past the
 * header's height starts a refresh, and one past the footer's height starts a load-more. The busy
 * flag then freezes dragging and the hint texts until a finish call posts run, which resets both
 * the flag and the offset.
 */
package com.nordetec.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetec.R;

/**
 * Pull-to-refresh container. Its first child is the content; an optional second child is the
 * load-more footer (e.g. an include of layout/pull_load_more), and hiding it turns load-more off.
 * The refresh header (layout/pull_refresh_head) is added by the layout itself. Pulling the content
 * down past the header calls onRefresh, pulling it up past a visible footer calls onLoadMore; the
 * listener ends either with finishRefresh/finishLoadMore (0 success, other values failure).
 */
public class PullToRefreshLayout extends ViewGroup implements Runnable {
	private View header, content, footer;
	private TextView headerHint, footerHint;
	private PullToRefreshListener listener;
	/**
	 * A positive offset pulls the content down and shows the header; a negative one pushes it up
	 * and shows the footer. lastY is the Y of the previous touch event.
	 */
	private float offset, lastY;
	/**
	 * Stays true from release until run, so drags are ignored and the in-progress hint is not
	 * overwritten.
	 */
	private boolean busy;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(0);
		footer = getChildAt(1);
		// The header is inflated without attaching, and it is added only after content and footer
		// are read. This keeps children 0 and 1 as content and footer.
		header = LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh_head, this, false);
		headerHint = (TextView) header.findViewById(R.id.pull_refresh_head_hint);
		addView(header);
		if (footer != null)
			footerHint = (TextView) footer.findViewById(R.id.pull_load_more_hint);
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void finishRefresh(int result) {
		finish(headerHint, result == 0 ? "刷新成功" : "刷新失败");
	}

	public void finishLoadMore(int result) {
		finish(footerHint, result == 0 ? "加载成功" : "加载失败");
	}

	private void finish(TextView hint, String text) {
		if (hint != null)
			hint.setText(text);
		// The 300 ms delay leaves the result text visible before run slides the content back.
		postDelayed(this, 300);
	}

	/** Puts the content back after a finish call. */
	@Override
	public void run() {
		busy = false;
		setOffset(0);
	}

	private void setOffset(float value) {
		offset = value;
		// The text chosen says whether a release would trigger, comparing the pulled distance with
		// the header or footer height.
		if (headerHint != null && !busy)
			headerHint.setText(offset > header.getHeight() ? "释放立即刷新" : "下拉刷新");
		if (footerHint != null && !busy)
			footerHint.setText(-offset > footer.getHeight() ? "释放立即加载" : "上拉加载更多");
		requestLayout();
	}

	private boolean canLoad() {
		return footer != null && footer.getVisibility() == VISIBLE;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (action == MotionEvent.ACTION_MOVE && !busy && content != null) {
			// Halving gives resistance: a 40 px finger move shifts the content 20 px.
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// A pull down starts only when the content can't scroll further up. Clamping at 0
			// stops a single drag from crossing over into load-more.
			if (offset > 0 || (offset == 0 && dy > 0 && !content.canScrollVertically(-1)))
				setOffset(Math.max(0, offset + dy));
			else if (offset < 0 || (offset == 0 && dy < 0 && canLoad() && !content.canScrollVertically(1)))
				setOffset(Math.min(0, offset + dy));
			// While the layout is pulled, the child gets a cancel, so the list neither scrolls nor
			// treats the touch as a click.
			if (offset != 0)
				ev.setAction(MotionEvent.ACTION_CANCEL);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !busy && offset != 0) {
			// Example: with a 100 px header, a release at 130 holds the content at 100 and
			// refreshes, while a release at 80 springs back to 0.
			if (offset > header.getHeight()) {
				busy = true;
				headerHint.setText("正在刷新...");
				setOffset(header.getHeight());
				if (listener != null)
					listener.onRefresh(this);
			} else if (-offset > footer.getHeight() && canLoad()) {
				busy = true;
				if (footerHint != null)
					footerHint.setText("正在加载...");
				setOffset(-footer.getHeight());
				if (listener != null)
					listener.onLoadMore(this);
			} else {
				setOffset(0);
			}
			// The release is passed on as a cancel, so no click fires in the content.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		super.dispatchTouchEvent(ev);
		// Returning true keeps the whole gesture coming here, even when no child handles it.
		return true;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The content fills the layout exactly. Header and footer are measured by their own
			// layout params.
			if (child == content)
				child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
			else
				measureChild(child, widthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: offset 50 with a 100 px header puts the header from -50 to 50 and the content
		// from 50 to 50+h.
		int top = (int) offset, w = r - l, h = b - t;
		header.layout(0, top - header.getMeasuredHeight(), w, top);
		if (content != null)
			content.layout(0, top, w, top + h);
		if (footer != null)
			footer.layout(0, top + h, w, top + h + footer.getMeasuredHeight());
	}
}
