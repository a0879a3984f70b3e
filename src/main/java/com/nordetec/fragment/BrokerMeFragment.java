/*
 * Shows the signed-in broker's profile page and sends each row tap to another screen. onCreateView
 * inflates the layout, wires the head image and starts a user-info request whose callback is given
 * this fragment. bindViews fills the name, description, sex icon and head image from the user
 * field, and makes this fragment the click listener of every row. Screens opened for result with
 * codes 11 and 12 trigger a fresh user-info request when they return RESULT_OK. Logging out clears
 * the saved account, opens the login screen and finishes every activity the application tracks.
 */
package com.nordetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.activity.AddBusinessCardActivity;
import com.nordetec.activity.BrokerProductActivity;
import com.nordetec.activity.EditPasswordActivity;
import com.nordetec.activity.LoginActivity;
import com.nordetec.activity.UseInfoActivity;
import com.nordetec.activity.UserAdviseActivity;
import com.nordetec.activity.WebAboutActivity;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseApplication;
import com.nordetec.module.User;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.squareup.picasso.Picasso;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class BrokerMeFragment extends Fragment implements
		android.view.View.OnClickListener {
	private TextView exitTextView;
	private CircleImageView headImageView;
	View rootView;
	/**
	 * Starts as an empty User so that bindViews and the user-info screen have a non-null object
	 * before any reply arrives.
	 */
	User user = new User();
	/**
	 * Shared xUtils display options: the same placeholder shows while loading and on failure, and
	 * images are cropped to fill the view.
	 */
	public static ImageOptions displayOptions = new ImageOptions.Builder()
			.setLoadingDrawableId(R.mipmap.icon_photo_add_bg)
			.setFailureDrawableId(R.mipmap.icon_photo_add_bg)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP) // 设置ImageView缩放为centerCrop.
			.build();

	/**
	 * Stores the page position in the arguments under the key "position", so the framework
	 * restores it when it recreates the fragment.
	 */
	public static BrokerMeFragment newInstance(int pos) {
		BrokerMeFragment f = new BrokerMeFragment();
		Bundle b = new Bundle();
		b.putInt("position", pos);
		f.setArguments(b);
		return f;
	}

	/**
	 * Hides the whole root view while this is not the menu-visible page, such as an off-screen
	 * pager page, and shows it again when it becomes visible. Before onCreateView there is no
	 * view, so only the flag changes.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisibility) {
		super.setMenuVisibility(menuVisibility);
		if (this.getView() != null)
			this.getView().setVisibility(
					menuVisibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * 获取用户中心信息
	 */
	private void loadUserInfo() {
		// Sends the same request as reloadUserInfo; only the callback that receives the reply
		// differs.
		RequestParams params = ApiParams.getEmpInfoParams();
		HttpUtils
				.request(params,
						new UserInfoCallback(this));
	}

	void bindViews(View view) {
		CircleImageView headView = (CircleImageView) view
				.findViewById(R.id.setting_head_image_circle_image_view);
		// A head image containing "http" is loaded from the network. Any other value is a key into
		// the built-in head image map; a key missing from that map shows the default head.
		if (!ValueUtil.isBlankOrNull(user.getHeadImage())) {
			if (user.getHeadImage().contains("http")) {
				Picasso.with(getActivity())
						.load(Uri.parse(user.getHeadImage()))
						.placeholder(R.mipmap.icon_me_head)
						.resize(AppPreferences.getImageSize(),
								AppPreferences.getImageSize()).centerCrop()
						.into(headView);
			} else {
				headView.setImageResource(AppPreferences.getHeadImage(user.getHeadImage()));
			}
		}
		// Only sex codes 1 and 2 change the icon; any other value leaves the image the layout
		// declares.
		ImageView sexImg = (ImageView) view
				.findViewById(R.id.fragment_me_sex_img);
		if (user.getSex() == 1) {
			sexImg.setImageResource(R.mipmap.icon_sex_men_point);
		} else if (user.getSex() == 2) {
			sexImg.setImageResource(R.mipmap.icon_sex_women_point);
		}
		TextView nameTextView = (TextView) view
				.findViewById(R.id.setting_name_text_view);
		nameTextView.setText(ValueUtil.firstNonEmptyOrEmpty(user.getName()));
		TextView describeTextView = (TextView) view
				.findViewById(R.id.setting_describe_text_view);
		describeTextView.setText(ValueUtil.firstNonEmptyOrEmpty(user.getDescribe()));
		LinearLayout me_edit_password_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_edit_password_ly);
		me_edit_password_ly.setOnClickListener(this);
		// The password row gets a listener but is hidden, so its onClick case cannot be reached
		// from this page while the row stays GONE.
		me_edit_password_ly.setVisibility(View.GONE);
		LinearLayout me_about_me_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_about_me_ly);
		me_about_me_ly.setOnClickListener(this);
		LinearLayout me_product_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_product_ly);
		me_product_ly.setOnClickListener(this);
		LinearLayout loginout_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_login_out_btn_ly);
		loginout_ly.setOnClickListener(this);
		LinearLayout fragment_me_business_card_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_business_card_ly);
		fragment_me_business_card_ly.setOnClickListener(this);
		LinearLayout fragment_me_user_advise_ly = (LinearLayout) view
				.findViewById(R.id.fragment_me_user_advise_ly);
		fragment_me_user_advise_ly.setOnClickListener(this);
		RelativeLayout fragment_me_info_ry = (RelativeLayout) view
				.findViewById(R.id.fragment_me_info_ry);
		fragment_me_info_ry.setOnClickListener(this);
		// exitTextView is only assigned in onCreateView, so bindViews must run after the view
		// exists or this line throws.
		exitTextView.setOnClickListener(this);
	}

	private void reloadUserInfo() {
		// Sends the same employee-info request as loadUserInfo, but the reply goes to a
		// BusinessCardCallback. This runs when the info header row is tapped.
		RequestParams params = ApiParams.getEmpInfoParams();
		HttpUtils.request(params,
				new BusinessCardCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = this.getActivity();
		// Only successful returns refresh. Codes 11 and 12 come from the user-info and
		// business-card screens started in onClick, and both reload the profile so edits show up.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
			}
			switch (requestCode) {
			case 11:
				loadUserInfo();
				break;
			case 12:
				loadUserInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes are not applied
		// against the container.
		rootView = inflater.inflate(R.layout.fragment_broker_me,
				null);
		exitTextView = (TextView) rootView
				.findViewById(R.id.fragment_me_exit_text_view);
		headImageView = ((CircleImageView) rootView
				.findViewById(R.id.setting_head_image_circle_image_view));
		headImageView.setOnClickListener(this);
		// Each view creation starts a new request, so the profile is fetched again whenever the
		// view is rebuilt.
		loadUserInfo();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// The exit text view opens the user-info screen with the current user as a Serializable
		// extra and waits for a result under code 11.
		case R.id.fragment_me_exit_text_view:
			intent = new Intent(this.getActivity(), UseInfoActivity.class);
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			break;
		case R.id.setting_head_image_circle_image_view:
			if (!ValueUtil.isBlankOrNull(user.getHeadImage())) {
				AppUtil.openLargeImage(user.getHeadImage(), this.getActivity());
			}
			break;
		case R.id.fragment_me_info_ry:
			reloadUserInfo();
			break;
		case R.id.fragment_me_edit_password_ly:// 修改密码
			IntentUtils.startActivity(this.getActivity(),
					EditPasswordActivity.class);
			break;
		case R.id.fragment_me_product_ly:
			IntentUtils.startActivity(this.getActivity(),
					BrokerProductActivity.class);
			break;
		case R.id.fragment_me_business_card_ly:
			intent = new Intent(this.getActivity(),
					AddBusinessCardActivity.class);
			startActivityForResult(intent, 12);
			break;
		case R.id.fragment_me_about_me_ly:
			IntentUtils.startActivity(this.getActivity(),
					WebAboutActivity.class);
			break;
		case R.id.fragment_me_user_advise_ly:
			IntentUtils.startActivity(this.getActivity(),
					UserAdviseActivity.class);
			break;
		case R.id.fragment_me_login_out_btn_ly:
			// Clears both stored account values, then finishes every tracked activity so back
			// navigation cannot return to the signed-in screens.
			AppPreferences.saveAccount(null, null);
			IntentUtils.startActivity(this.getActivity(),
					LoginActivity.class);
			AppUtil.applyForwardTransition(this.getActivity());
			BaseApplication.fromActivity(this.getActivity()).finishAllActivities();
			break;
		}
	}
}
