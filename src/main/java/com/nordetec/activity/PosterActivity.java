/*
 * Lets the user fill the photo slots of five poster pages shown in a ViewPager from the camera or
 * the album. The shown page can be saved as a screenshot or shared as an image to a WeChat chat or
 * the timeline. initPager inflates all five page views once and sizes their photos; the adapter
 * then adds and removes those same view objects as the pager moves. currentPage picks which page
 * is saved or shared and which corner radius a new photo gets. currentPhotoId picks which slot
 * onActivityResult loads the picked image into.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ScaleTransformer;
import com.nordetec.utils.ScreenshotHelper;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import android.support.v4.view.PagerAdapter;

public class PosterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based index into pageViews; 0 matches the "(1/5)" title set in initPager.
     */
    int currentPage = 0;

    private ViewPager viewPager;
    /**
     * Kept for the life of the activity so the adapter can re-add the same views after the pager
     * detaches them.
     */
    private View poster1View, poster2View, poster3View, poster4View,poster5View;
    Dialog shareDialog;

    private IWXAPI wxApi;
    /**
     * Overwritten by each album result; only its first path is used.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The camera branch loads this file as it stands, so it must already name the captured image
     * before that result arrives; the album branch replaces it with the first picked path.
     */
    File selectedFile;
    /**
     * Defaults to the first slot of the first poster. It must equal one of the ten ids
     * getCurrentPhotoView knows, or the loaded image has no target view.
     */
    String currentPhotoId = "poster1_photo1";
    /**
     * Poster two uses round views, which PosterLayoutRunnable handles instead of adjustPhoto.
     */
    CircleImageView poster2Photo1, poster2Photo2;

    RelativeLayout poster2Photo1Layout, poster2Photo2Layout;
    /**
     * One fifth of poster five's measured height; initPager sets it before initPhotos reads it.
     */
    private int photoSize;
    private ImageView poster1Photo1, poster1Photo2,poster3Photo1,poster3Photo2,poster4Photo1,poster4Photo2,poster5Photo1,poster5Photo2;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster);
        bindClicks();
        initPager();
        // Created after the pager is built; shareToWeChat needs it set before any share click
        // reaches it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled pick, leaves every photo
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.CAMERA:
                    // Both branches load the image the same way. It is resized to the square size
                    // from AppPreferences, given the current page's corner radius, center-cropped
                    // and shown in the current slot.
                    Picasso.with(this).load(selectedFile).placeholder(R.mipmap.btn_camera).resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
                            .transform(new PRoundedCornersTransformation(getCornerRadius(), 0, PRoundedCornersTransformation.CornerType.ALL)).centerCrop().into(getCurrentPhotoView());
                    break;
                case CameraAlbumDialog.ALBUM:
                    // Takes the first entry of the "select_result" list; an empty list would throw
                    // on get(0).
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    selectedFile = new File(selectedPaths.get(0));
                    Picasso.with(this).load(selectedFile).placeholder(R.mipmap.btn_camera).resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
                            .transform(new PRoundedCornersTransformation(getCornerRadius(), 0, PRoundedCornersTransformation.CornerType.ALL)).centerCrop().into(getCurrentPhotoView());

                    break;
            }
        }
    }

    /**
     * Example: page 1 gives 0, pages 2 and 3 give 40 and page 4 gives 30, while page 0 or any
     * other index keeps the default 60.
     */
    private int getCornerRadius() {
        int cornerRadius = 60;
        if (currentPage == 1) {
            cornerRadius = 0;
        } else if (currentPage == 2 || currentPage == 3) {
            cornerRadius = 40;
        } else if (currentPage == 4) {
            cornerRadius = 30;
        }
        return cornerRadius;
    }

    /**
     * Returns null when currentPhotoId matches none of the ten ids.
     */
    private ImageView getCurrentPhotoView() {
        ImageView photoView = null;
        if (currentPhotoId.equals("poster1_photo1")) {
            photoView = poster1Photo1;
        } else if (currentPhotoId.equals("poster1_photo2")) {
            photoView = poster1Photo2;
        } else if (currentPhotoId.equals("poster2_photo1")) {
            photoView = poster2Photo1;
        } else if (currentPhotoId.equals("poster2_photo2")) {
            photoView = poster2Photo2;
        } else if (currentPhotoId.equals("poster3_photo1")) {
            photoView = poster3Photo1;
        } else if (currentPhotoId.equals("poster3_photo2")) {
            photoView = poster3Photo2;
        } else if (currentPhotoId.equals("poster4_photo1")) {
            photoView = poster4Photo1;
        } else if (currentPhotoId.equals("poster4_photo2")) {
            photoView = poster4Photo2;
        } else if (currentPhotoId.equals("poster5_photo1")) {
            photoView = poster5Photo1;
        } else if (currentPhotoId.equals("poster5_photo2")) {
            photoView = poster5Photo2;
        }
        return photoView;
    }

    @Override
    public void onClick(View v) {
        // The album button saves pageViews.get(currentPage), and the share path reaches the same
        // page through shareToWeChat, so both act on whatever index currentPage holds at click
        // time.
        switch (v.getId()) {
            case R.id.activity_poster_album_img:
                ScreenshotHelper.saveScreenshot(this, pageViews.get(currentPage));
                break;
            case R.id.activity_poster_share_img:
                showShareDialog();
                break;

        }
    }

    private void bindClicks() {
        ImageView albumImageView = (ImageView) requireViewById(R.id.activity_poster_album_img);
        albumImageView.setOnClickListener(this);
        ImageView shareImageView = (ImageView) requireViewById(R.id.activity_poster_share_img);
        shareImageView.setOnClickListener(this);
    }

    ArrayList<View> pageViews;

    /**
     * The margin is 10 pixels. The offscreen limit of 3 keeps up to three pages on each side
     * attached, so with five pages at most one is detached at a time: from page 0, page 4 is
     * dropped, and from page 2 none are.
     */
    private void initPager() {
        viewPager = (ViewPager) requireViewById(R.id.activity_poster_view_pager);
        viewPager.setPageMargin(10);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false, new ScaleTransformer());
        poster1View = LayoutInflater.from(this).inflate(R.layout.poster1, null);
        poster2View = LayoutInflater.from(this).inflate(R.layout.poster2, null);
        poster3View = LayoutInflater.from(this).inflate(R.layout.poster3, null);
        poster4View = LayoutInflater.from(this).inflate(R.layout.poster4, null);
        poster5View = LayoutInflater.from(this).inflate(R.layout.poster5, null);
        // measure(0, 0) passes UNSPECIFIED for both sides, so height5 is the height the layout
        // wants without limits. For example, a height of 1000 px gives photoSize 200.
        poster5View.measure(0,0);
        int height5 = poster5View.getMeasuredHeight();
        photoSize = height5/5;


        // Must come after photoSize is set, because poster five's photos take that size inside
        // initPhotos.
        initPhotos();
        pageViews = new ArrayList<>();
        pageViews.add(poster1View);
        pageViews.add(poster2View);
        pageViews.add(poster3View);
        pageViews.add(poster4View);
        pageViews.add(poster5View);
        setTitleText("制作海报(" + (currentPage + 1) + "/" + pageViews.size() + ")");

        // setPages comes before setAdapter because getCount reads the page list as soon as the
        // pager asks for it.
        MYViewPagerAdapter adapter = new MYViewPagerAdapter(this);
        adapter.setPages(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PosterPageChangeListener(this));
    }

    private void initPhotos() {
        poster1Photo1 = (ImageView) poster1View.findViewById(R.id.poster1_photo1);
        adjustPhoto(poster1Photo1);
        poster1Photo1.setOnClickListener(new Poster1Photo1ClickListener(this));
        poster1Photo2 = (ImageView) poster1View.findViewById(R.id.poster1_photo2);
        adjustPhoto(poster1Photo2);
        poster1Photo2.setOnClickListener(new Poster1Photo2ClickListener(this));
        poster2Photo1 = (CircleImageView) poster2View.findViewById(R.id.poster2_photo1);

        poster2Photo1.setOnClickListener(new Poster2Photo1ClickListener(this));
        poster2Photo2 = (CircleImageView) poster2View.findViewById(R.id.poster2_photo2);

        poster2Photo1Layout = (RelativeLayout) poster2View.findViewById(R.id.poster2_photo1_ry);
        poster2Photo2Layout = (RelativeLayout) poster2View.findViewById(R.id.poster2_photo2_ry);
        // Posted so PosterLayoutRunnable runs through the view's message queue after the view is
        // attached, not during inflation.
        poster2Photo1.post(new PosterLayoutRunnable(this));
        poster2Photo2.setOnClickListener(new Poster2Photo2ClickListener(this));
        poster3Photo1 = (ImageView)poster3View.findViewById(R.id.poster3_photo1);
        adjustPhoto(poster3Photo1);
        poster3Photo1.setOnClickListener(new Poster3Photo1ClickListener(this));
        poster3Photo2 = (ImageView) poster3View.findViewById(R.id.poster3_photo2);
        adjustPhoto(poster3Photo2);
        poster3Photo2.setOnClickListener(new Poster3Photo2ClickListener(this));
        poster4Photo1 = (ImageView)poster4View.findViewById(R.id.poster4_photo1);

        adjustPhoto(poster4Photo1);
        poster4Photo1.setOnClickListener(new Poster4Photo1ClickListener(this));
        poster4Photo2 = (ImageView)poster4View.findViewById(R.id.poster4_photo2);

        adjustPhoto(poster4Photo2);
        poster4Photo2.setOnClickListener(new Poster4Photo2ClickListener(this));
        poster5Photo1 = (ImageView)poster5View.findViewById(R.id.poster5_photo1);
        // Poster five's photos get the fixed photoSize square directly, instead of the posted
        // adjustment the other pages use.
        ViewGroup.LayoutParams params5Photo1 = poster5Photo1.getLayoutParams();
        params5Photo1.width = photoSize;
        params5Photo1.height = photoSize;
        poster5Photo1.setLayoutParams(params5Photo1);
        poster5Photo1.setOnClickListener(new Poster5Photo1ClickListener(this));
        poster5Photo2 = (ImageView)poster5View.findViewById(R.id.poster5_photo2);
        ViewGroup.LayoutParams params5Photo2 = poster5Photo2.getLayoutParams();
        params5Photo2.width = photoSize;
        params5Photo2.height = photoSize;
        poster5Photo2.setLayoutParams(params5Photo2);
        poster5Photo2.setOnClickListener(new Poster5Photo2ClickListener(this));

    }

    /**
     * Queues PosterSquareRunnable on this view, so it runs after the view is attached rather than
     * at once.
     */
    private void adjustPhoto(ImageView imageView) {
        imageView.post(new PosterSquareRunnable(this, imageView));
    }

    /**
     * Captures the current page, wraps it as the image object and attaches a 120 by 120 thumbnail
     * passed through AppUtil.compressBitmap with 32768, then sends the request. A scene of 0
     * targets a chat session; any other value targets the timeline.
     */
    final void shareToWeChat(int scene) {
        Bitmap bitmap = ScreenshotHelper.captureView(this, pageViews.get(currentPage));
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        msg.thumbData = AppUtil.compressBitmap(thumbBmp, 32768);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = msg;
        wxApi.sendReq(req);
    }
    /**
     * Appends the current time in milliseconds to the type, so a clock of 12345 ms gives
     * "img12345" and a null type gives just "12345". This keeps each request's transaction
     * distinct.
     */
    private String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The dialog is built on first use and then reused, so its listeners are set only once.
     */
    private void showShareDialog() {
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
        // Bottom gravity together with the MATCH_PARENT width set below makes the sheet span the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View dialogView = View.inflate(this, R.layout.dialog_share_type_sel, null);
        dialogView.findViewById(R.id.dialog_share_type_sel_cancel).setOnClickListener(new DismissPopupClickListener(this));
        dialogView.findViewById(R.id.dialog_share_type_sel_people).setOnClickListener(new PosterShareSessionClickListener(this));
        dialogView.findViewById(R.id.dialog_share_type_sel_circle).setOnClickListener(new PosterShareTimelineClickListener(this));
        window.setContentView(dialogView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pages through the fixed list of poster views. Each position maps to the same view object
     * every time, and that view is also its own key.
     */
    static class MYViewPagerAdapter extends PagerAdapter {
            final PosterActivity activity;

            public MYViewPagerAdapter(PosterActivity activity) {
                this.activity = activity;
            }

            public void setPages(ArrayList<View> pages) {
                this.pages = pages;
            }

            private ArrayList<View> pages;

            @Override
            public int getCount() {
                // setPages must be called before the pager first asks for a count, or pages is
                // still null.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check works because instantiateItem returns the page view itself.
                return view == object;
            }

            /**
             * Only removes the view from the pager; the object stays in pages and is added back
             * when its position returns.
             */
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pages.get(position));
            }

            /**
             * Adds the stored view and returns it as the key that isViewFromObject compares
             * against.
             */
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pages.get(position));
                return pages.get(position);
            }

        }
}
