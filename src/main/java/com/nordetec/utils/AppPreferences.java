package com.nordetec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.nordetec.R;
import com.nordetec.base.MyApplication;
import com.nordetec.module.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's saved settings (SharedPreferences "nordetec") and the sizes taken from the screen.
 */
public class AppPreferences {

	/**
	 * HEAD_NAMES and HEAD_IMAGES pair by index, so both must keep the same length and order. The
	 * last pair holds icon_me_head, the fallback of getHeadImage.
	 */
	private static final String[] HEAD_NAMES = {"聪明伶俐", "活泼可爱", "温情少女", "温文尔雅", "文静女子", "贤惠得体",
			"娴静脱俗", "雍容华贵", "棒球小子", "低调宅男", "俊朗少年", "玉树临风", "头像-默认"};
	private static final int[] HEAD_IMAGES = {R.mipmap.icon_smart_girl, R.mipmap.icon_lovely_girl,
			R.mipmap.icon_quiet_refined_girl, R.mipmap.icon_regal_girl, R.mipmap.icon_tender_girl,
			R.mipmap.icon_courtly_girl, R.mipmap.icon_quiet_girl, R.mipmap.icon_virtuous_decent_girl,
			R.mipmap.icon_baseball_boy, R.mipmap.icon_undertone_boy, R.mipmap.icon_handsome_boy,
			R.mipmap.icon_delicate_beauty_boy, R.mipmap.icon_me_head};

	/**
	 * Every setting of this class lives in the one private file "nordetec".
	 */
	private static SharedPreferences preferences() {
		return MyApplication.getInstance().getSharedPreferences("nordetec", Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		// apply() changes the in-memory values at once and writes to disk in the background.
		preferences().edit().putString(key, value).apply();
	}

	private static String getString(String key) {
		return preferences().getString(key, null);
	}

	/**
	 * Null removes the key, so getInteger can tell "unset" apart from a stored 0.
	 */
	private static void putInteger(String key, Integer value) {
		if (value == null) {
			preferences().edit().remove(key).apply();
		} else {
			preferences().edit().putInt(key, value).apply();
		}
	}

	private static Integer getInteger(String key) {
		// getInt has no null default, so contains() decides between a stored value and null.
		return preferences().contains(key) ? preferences().getInt(key, 0) : null;
	}

	public static String getToken() {
		return getString("token");
	}

	public static void setToken(String token) {
		putString("token", token);
	}

	public static Integer getUserId() {
		return getInteger("userId");
	}

	public static void setUserId(Integer userId) {
		putInteger("userId", userId);
	}

	/**
	 * The signed-in agent's employee id, which is the user id as text.
	 */
	public static String getEmpId() {
		Integer userId = getUserId();
		return userId == null ? null : String.valueOf(userId);
	}

	public static Integer getStatusFlag() {
		return getInteger("statusFlag");
	}

	public static void setShopName(String shopName) {
		putString("shopName", shopName);
	}

	public static void setRole(String role) {
		putString("role", role);
	}

	public static void setNickname(String nickname) {
		putString("nickname", nickname);
	}

	public static void saveAccountId(Integer accountId) {
		putInteger("accountId", accountId);
	}

	public static void saveUserInfo(String userInfo) {
		putString("userInfo", userInfo);
	}

	public static void saveCompanyName(String companyName) {
		putString("companyName", companyName);
	}

	public static void saveAvatarUrl(String avatarUrl) {
		putString("avatarUrl", avatarUrl);
	}

	/**
	 * user must not be null.
	 */
	public static void saveUser(User user) {
		putString("user", user.getUserJson());
	}

	/** The signed-in account with its session token, which the welcome screen logs in with; none logs out. */
	public static void saveAccount(String phone, String token) {
		putString("account", phone);
		setToken(token);
	}

	public static boolean hasLaunchedBefore() {
		return preferences().getBoolean("launched", false);
	}

	public static void markSplashShown() {
		preferences().edit().putBoolean("launched", true).apply();
	}

	/**
	 * The built-in heads by name, as the server stores a head that is not a picture URL.
	 */
	public static Map<String, Integer> getHeadImageMap() {
		// The map is rebuilt on each call, including every getHeadImage.
		Map<String, Integer> heads = new HashMap<String, Integer>();
		for (int i = 0; i < HEAD_NAMES.length; i++) {
			heads.put(HEAD_NAMES[i], HEAD_IMAGES[i]);
		}
		return heads;
	}

	/** The built-in head of that name; a name that is none of them gets the default head. */
	public static int getHeadImage(String name) {
		Integer image = getHeadImageMap().get(name);
		return image == null ? R.mipmap.icon_me_head : image;
	}

	private static DisplayMetrics metrics() {
		return MyApplication.getInstance().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	/**
	 * Side of a picture cell: a third of the screen width.
	 */
	public static int getImageSize() {
		// Integer division, e.g. a 1080 px wide screen gives 360.
		return getScreenWidth() / 3;
	}

	public static int getHeadImageSize() {
		// At density 3.0 this is 180 px.
		return dpToPx(60);
	}

	public static int dpToPx(Integer dp) {
		// dp must not be null. Rounds to the nearest pixel, e.g. 15 dp at density 1.5 is 22.5,
		// giving 23.
		return Math.round(dp * metrics().density);
	}

	public static int pxToDp(int px) {
		return Math.round(px / metrics().density);
	}

}
