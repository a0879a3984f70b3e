/*
 * Lets the user flip through poster templates, then save the current one or share it. A ViewPager
 * with a FragmentStatePagerAdapter builds one fragment per class name in fragmentClassNames, and
 * whenever a page becomes primary the adapter stores that fragment's poster view in posterView.
 * Saving, WeChat sharing and Weibo sharing all capture posterView as a bitmap, so a page must have
 * been made primary first. Weibo results come back through onNewIntent to the share handler, which
 * calls the three WbShareCallback methods.
 */
package com.nordetec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.fragment.PosterFragment1;
import com.nordetec.fragment.PosterFragment10;
import com.nordetec.fragment.PosterFragment11;
import com.nordetec.fragment.PosterFragment12;
import com.nordetec.fragment.PosterFragment13;
import com.nordetec.fragment.PosterFragment2;
import com.nordetec.fragment.PosterFragment3;
import com.nordetec.fragment.PosterFragment4;
import com.nordetec.fragment.PosterFragment5;
import com.nordetec.fragment.PosterFragment6;
import com.nordetec.fragment.PosterFragment7;
import com.nordetec.fragment.PosterFragment8;
import com.nordetec.fragment.PosterFragment9;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ScaleTransformer;
import com.nordetec.utils.ScreenshotHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import com.nordetec.fragment.BasePosterFragment;

public class NPosterActivity extends BaseActivity implements View.OnClickListener, com.sina.weibo.sdk.share.WbShareCallback {

	private ViewPager viewPager;

	private MYViewPagerAdapter pagerAdapter;
	Integer currentPage = 1;
	View posterView;

	/**
	 * Page order follows this array, not the numbers in the class names. Its length is the page
	 * count and the total shown in the title.
	 */
	String[] fragmentClassNames = {
			PosterFragment6.class.getName(),
			PosterFragment10.class.getName(),
			PosterFragment8.class.getName(),
			PosterFragment13.class.getName(),
			PosterFragment12.class.getName(),
			PosterFragment11.class.getName(),
			PosterFragment9.class.getName(),
			PosterFragment7.class.getName(),
			PosterFragment5.class.getName(),
			PosterFragment4.class.getName(),
			PosterFragment3.class.getName(),
			PosterFragment2.class.getName(),
			PosterFragment1.class.getName()
	};


	private IWXAPI wxApi;

	private com.sina.weibo.sdk.share.WbShareHandler weiboShareHandler;

	Dialog shareDialog;

	/**
	 * Builds a request id from the current milliseconds, prefixed by the type when one is given;
	 * with "img" at 1000 ms it yields "img1000".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	final void shareToWeChat(int type) {
		View v = LayoutInflater.from(this).inflate(R.layout.poster1, null);
		// Captures the poster of the page the adapter last made primary.
		Bitmap b = ScreenshotHelper.captureView(this, posterView);
		WXImageObject imgObj = new WXImageObject(b);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The 120 by 120 thumbnail is scaled from the full bitmap, so it has to be made before
		// that bitmap is recycled.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(b, 120, 120, true);
		b.recycle();
		msg.thumbData = AppUtil.compressBitmap(thumbBmp, 32768);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		// Type 0 sends to a single chat session; any other value posts to the timeline.
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		req.message = msg;
		wxApi.sendReq(req);
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_poster);
		bindClicks();
		initViewPager();
		// The WeChat API and the Weibo share handler are created here, and the handler is
		// registered before any share call can use it.
		wxApi = WXAPIFactory.createWXAPI(NPosterActivity.this, "WX_APP_ID_PLACEHOLDER");
		weiboShareHandler = new com.sina.weibo.sdk.share.WbShareHandler(this);
		weiboShareHandler.registerApp();
		weiboShareHandler.setProgressColor(0xFF33B5E5);
	}
	
	private void bindClicks() {
		ImageView album = (ImageView) requireViewById(R.id.activity_poster_album_img);
		album.setOnClickListener(NPosterActivity.this);
		ImageView share = (ImageView) requireViewById(R.id.activity_poster_share_img);
		share.setOnClickListener(NPosterActivity.this);

	}

	private void initViewPager() {
		viewPager = (ViewPager) requireViewById(R.id.activity_poster_view_pager);
		viewPager.setPageMargin(10);
		// Keeps three pages on each side of the current one alive, so nearby templates need not be
		// rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageTransformer(false, new ScaleTransformer());

		// currentPage starts at 1, so with 13 templates the title reads 制作海报(1/13).
		setTitleText("制作海报(" + currentPage + "/" + fragmentClassNames.length + ")");

		pagerAdapter = new MYViewPagerAdapter(NPosterActivity.this, getSupportFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new NPosterPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_poster_share_img:
				showShareDialog();
				break;
			case R.id.activity_poster_album_img:
				ScreenshotHelper.saveScreenshot(NPosterActivity.this, posterView);
				break;
			default:
				break;
		}
	}

	private void showShareDialog() {
		// The dialog is built on first use and the same instance is shown again afterwards.
		if (shareDialog == null) {
			createShareDialog();
		}
		shareDialog.show();
	}

	private void createShareDialog() {
		shareDialog = new Dialog(this, R.style.dialog_bottom_full);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setCancelable(true);

		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_animation);

		// inflate and set the layout for the dialog
		View v = View.inflate(this, R.layout.dialog_share_type_sel, null);

		v.findViewById(R.id.dialog_share_type_sel_cancel).setOnClickListener(new NPosterDismissClickListener(this));

		v.findViewById(R.id.dialog_share_type_sel_people).setOnClickListener(new NPosterShareSessionListener(this));

		v.findViewById(R.id.dialog_share_type_sel_circle).setOnClickListener(new NPosterShareTimelineListener(this));

		v.findViewById(R.id.dialog_share_type_sel_weibo).setOnClickListener(new NPosterShareWeiboListener(this));

		window.setContentView(v);

		// Set after the content view so the bottom dialog spans the full screen width while
		// keeping its content's height.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	final void shareToWeibo() {
		WeiboMultiMessage message = new WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		Bitmap b = ScreenshotHelper.captureView(this, posterView);
		imageObject.setImageObject(b);
		message.imageObject = imageObject;
		weiboShareHandler.shareMessage(message, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Hands the returned intent to the Weibo handler, which reports the outcome through
		// onWbShareSuccess, onWbShareFail or onWbShareCancel on this activity.
		weiboShareHandler.doResultIntent(intent, NPosterActivity.this);
	}

	@Override
	public void onWbShareSuccess() {
		Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareFail() {
		String str = getString(R.string.weibosdk_demo_toast_share_failed);
		Toast.makeText(this, str + "Error Message: ", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
	}

	/**
	 * Static, so it reaches the activity only through the explicit field. It reads the shared
	 * class name array and writes posterView back to the activity.
	 */
	static class MYViewPagerAdapter extends FragmentStatePagerAdapter {
		final NPosterActivity activity;

		private Context context;

		public MYViewPagerAdapter(NPosterActivity activity, FragmentManager fm, Context context) {
			super(fm);
			this.activity = activity;
			this.context = context;
		}

		@Override
		public int getCount() {
			return activity.fragmentClassNames.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a new fragment from the class name at this position; a state pager adapter
			// may call this again for a page it dropped earlier.
			return Fragment.instantiate(context, activity.fragmentClassNames[position]);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object)
		{
			// Every page fragment must be a BasePosterFragment, because the object is cast before
			// its poster view is stored for capture.
			activity.posterView = ((BasePosterFragment)object).getPosterView();
			super.setPrimaryItem(container, position, object);
		}
	}
}
