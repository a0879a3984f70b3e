package com.nordetec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.utils.AppUtil;

/**
 * Base of the app's screens: it registers the screen with the application and runs the title bar
 * (layout/title_bar: back on the left, the title, an action on the right) that each layout
 * includes. Subclasses set their layout in initLayout; the right action calls initData, a tap on
 * the title calls onRetry, a layout's tv_refresh calls onRefresh.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected abstract void initLayout(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregisterActivity in onDestroy, so finishAllActivities reaches every screen
		// that has been created and not yet destroyed.
		BaseApplication.fromActivity(this).registerActivity(this);
		initLayout(savedInstanceState);
		// The views are looked up only after initLayout has set the layout; a layout without one
		// of these ids simply gets no listener for it.
		View leftIcon = findViewById(R.id.iv_lefticon);
		if (leftIcon != null) {
			leftIcon.setOnClickListener(new LeftIconClickListener(this));
		}
		View title = findViewById(R.id.tv_title);
		if (title != null) {
			title.setOnClickListener(new TitleClickListener(this));
		}
		View rightIcon = findViewById(R.id.tv_righticon);
		if (rightIcon != null) {
			rightIcon.setOnClickListener(new DebouncedRightIconClickListener(this, 1000));
		}
		View refresh = findViewById(R.id.tv_refresh);
		if (refresh != null) {
			refresh.setOnClickListener(new RefreshClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		BaseApplication.fromActivity(this).unregisterActivity(this);
		super.onDestroy();
	}

	/**
	 * The title bar's right action.
	 */
	public void initData() {
	}

	/**
	 * A tap on the title.
	 */
	public void onRetry() {
	}

	public void onRefresh() {
	}

	public void goBack() {
		finish();
		AppUtil.backTransition(this);
	}

	/**
	 * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
	 * the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	public View getView(int id) {
		return findViewById(id);
	}

	/**
	 * Unlike onCreate, which skips missing ids, this and the setters below throw if the layout
	 * lacks the view.
	 */
	public void setTitleText(String text) {
		((TextView) findViewById(R.id.tv_title)).setText(text);
	}

	public void setTitleBarBackground(int res) {
		findViewById(R.id.title).setBackgroundResource(res);
	}

	public void setRightText(String text) {
		((TextView) findViewById(R.id.tv_righticon)).setText(text);
	}

	public void setRightIcon(int res) {
		AppUtil.setRightDrawable(this, (TextView) findViewById(R.id.tv_righticon), res);
	}

	/**
	 * Disabled while a save is under way, so that it is not sent twice.
	 */
	public void setRightIconEnabled(boolean enabled) {
		findViewById(R.id.tv_righticon).setEnabled(enabled);
	}

}
