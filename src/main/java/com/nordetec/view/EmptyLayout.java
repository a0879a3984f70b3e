package com.nordetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordetec.R;

/**
 * Cover laid over a list while it has nothing to show: a network error, loading, or no data.
 * A tap in the error or no-data state calls the layout click listener, which retries.
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {
	/**
	 * These are the states for setErrorType. HIDE_LAYOUT makes the cover GONE, so the list
	 * underneath shows.
	 */
	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;

	private final View progress;
	private final TextView text;
	private String noDataContent = "暂无数据";
	private OnClickListener listener;
	private int errorType;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.empty_layout, this);
		progress = findViewById(R.id.empty_layout_progress);
		text = (TextView) findViewById(R.id.empty_layout_text);
		setOnClickListener(this);
		// Starts in the loading state, so a new list shows the spinner until the first answer.
		setErrorType(NETWORK_LOADING);
	}

	/** One of NETWORK_ERROR, NETWORK_LOADING, NODATA and HIDE_LAYOUT. */
	public void setErrorType(int type) {
		errorType = type;
		setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
		progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
		// Any state but error and loading shows noDataContent.
		text.setText(type == NETWORK_ERROR ? "网络异常，点击重新加载" : type == NETWORK_LOADING ? "加载中..." : noDataContent);
	}

	public void setNoDataContent(String content) {
		noDataContent = content;
		// The shown text changes only in NODATA. Otherwise the new text waits for the next
		// setErrorType(NODATA).
		if (errorType == NODATA)
			text.setText(content);
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps while loading or hidden never reach the listener.
		if (listener != null && (errorType == NETWORK_ERROR || errorType == NODATA))
			listener.onClick(v);
	}
}
