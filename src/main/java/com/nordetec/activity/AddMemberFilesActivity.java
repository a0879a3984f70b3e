/*
 * Builds the form for creating or editing one member record (a ShopCustomer), fills it from an
 * optional customer passed in the starting Intent, and sends it to the server. initLayout reads
 * the extras before bindViews, so the views show the passed customer's name, age, sex, shop,
 * progress, level, next visit time and head image. Pickers opened from onClick and results
 * arriving in onActivityResult write into the shared customer, shop, head and photoFile fields,
 * and a chosen album or camera photo is decoded, recompressed and uploaded at once. initData
 * checks the required fields, copies the texts into customer and submits it, passing isEdit to the
 * save-or-update request.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Head;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.CircleImageView;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.dialog.HeadPickerDialog;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.picker.SingleWheelDialog;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class AddMemberFilesActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Set only from the "isEdit" extra; it picks the title and is passed to the save request.
	 */
	Boolean isEdit = false;
	/**
	 * Captured once when the activity is built and handed to every next-visit picker opened from
	 * onClick.
	 */
	Date currentDate = new Date();
	/**
	 * Replaced by the shop returned from the shop picker (request code 12), whose id is then
	 * written into customer.
	 */
	private Shop shop = new Shop();
	/**
	 * Replaced by the "customer" extra when present, otherwise a new empty ShopCustomer, and
	 * filled from the form in initData.
	 */
	ShopCustomer customer = new ShopCustomer();
    /**
     * Passed to HeadPickerDialog; an album result replaces it with the returned paths, of which
     * only the first is used.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Photo to compress and upload: either the new file made in onClick before the head picker
     * opens, or the first album path.
     */
    private File photoFile;
    /**
     * Passed to HeadPickerDialog and replaced by the "selHead" result of a preset-head pick.
     */
    private Head head = new Head();
    private CircleImageView photoView;
	private EditText nameEdit;
	private EditText ageEdit;
	private TextView shopText;
	TextView progressText;
	TextView typeText;
	TextView nextTimeText;


	@Override
	public void initData() {
		// The required fields are checked in form order and the first blank one stops the save
		// with its own toast, so nothing is sent until name, age, shop, progress and type are all
		// filled.
		if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
			AppUtil.showToast(this, "请填写姓名");
			return;
		}
		if (ValueUtil.isBlankOrNull(ageEdit.getText().toString())) {
			AppUtil.showToast(this, "请填写年龄");
			return;
		}
		if (ValueUtil.isBlankOrNull(shopText.getText().toString())) {
			AppUtil.showToast(this, "请选择所属门店");
			return;
		}
		if (ValueUtil.isBlankOrNull(progressText.getText().toString())) {
			AppUtil.showToast(this, "请选择会员进度");
			return;
		}
		if (ValueUtil.isBlankOrNull(typeText.getText().toString())) {
			AppUtil.showToast(this, "请选择会员类型");
			return;
		}
		// With no uploaded or preset image a fixed head key is stored; bindViews resolves such
		// non-http keys through AppPreferences.getHeadImage.
		if (ValueUtil.isBlankOrNull(customer.getImgUrl())) {
			customer.setImgUrl("头像-默认");
		}
		// The shop name is the shown shop's, while the shop id comes from the shop picker result.
		customer.setShopName(shopText.getText().toString());
		customer.setCustomerName(nameEdit.getText().toString());
		customer.setAge(ageEdit.getText().toString());
		customer.setNextTime(nextTimeText.getText().toString());
		// Maps the picked progress text to the stored type, 初访 → 1, 有意向 → 2, 已购买 → 3, the reverse
		// of the mapping in bindViews; any other text leaves the customer's previous type
		// unchanged.
		if (progressText.getText().toString().equals("初访")) {
			customer.setCustomerType(1);
		}else if(progressText.getText().toString().equals("有意向")){
			customer.setCustomerType(2);
		}else if (progressText.getText().toString().equals("已购买")) {
			customer.setCustomerType(3);
		}
		customer.setCustomerLevel(typeText.getText().toString());
		submitMember();
	}

	@Override
    protected void initLayout(Bundle savedInstanceState) {
    	// Extras are read before setContentView and bindViews so the title and the prefilled views
    	// already see the passed customer.
    	Bundle extras = getIntent().getExtras();
    	if (extras != null) {
			if (extras.containsKey("isEdit")) {
				isEdit = extras.getBoolean("isEdit");
			}
			if (extras.containsKey("customer")) {
				// The passed object is used as a whole, so an edit keeps its ids and any fields
				// the form does not show.
				customer = (ShopCustomer) extras.getSerializable("customer");
			}
		}
        setContentView(R.layout.activity_add_member_files);
        setTitleText(isEdit?"修改会员档案":"添加会员档案");
        setRightText("保存");
        bindViews();
    }

    SingleWheelDialog pickerPopup;
    BirthdayPickerDialog nextTimePicker;
	 @Override
	 public void onClick(View v) {
		 Intent intent = new Intent();
		 Bundle bundle = new Bundle();
		 switch (v.getId()) {
		 case R.id.activity_add_member_files_photo_ly: // 头像
			 // onActivityResult's camera branch reads photoFile, which is set here before the
			 // dialog opens.
			 photoFile = ImageFileUtils.createImageFile(this);
			 new HeadPickerDialog(this,photoFile,0,selectedPhotos, head).show();
			 break;
			 case R.id.activity_add_member_files_shop: // 所属门店
				 	// Request code 12 is matched in onActivityResult, which reads the "shop"
				 	// extra.
				 	intent = new Intent(this, SelBrokerShopActivity.class);
                    startActivityForResult(intent, 12);
                    break;
		 case R.id.activity_add_member_files_shop_progress: // 会员进度
			AppUtil.hideKeyboard(v);
			// These strings must match the ones initData maps to customer types 1 to 3.
			pickerPopup = new SingleWheelDialog(this, new String[]{"初访","有意向","已购买"}, "");
			 pickerPopup.setConfirmListener(new AddMemberFilesProgressListener(this));
			 pickerPopup.showAtBottom(v);
			 break;
		 case R.id.activity_add_member_files_type: // 会员类型
			AppUtil.hideKeyboard(v);
			// initData stores typeText as the customer level text unchanged.
			pickerPopup = new SingleWheelDialog(this, new String[]{"A","B","C"}, "");
			 pickerPopup.setConfirmListener(new AddMemberFilesTypeListener(this));
			 pickerPopup.showAtBottom(v);
			 break;
		 case R.id.activity_add_member_files_next_time: // 下次到店时间
			 AppUtil.hideKeyboard(v);
			 nextTimePicker = new BirthdayPickerDialog(this, currentDate, 4);
			 nextTimePicker.setCallback(new AddMemberFilesDateListener(this));
			 nextTimePicker.showAtBottom(v);
			 break;
		 default:
			 break;
		 }
	    }

    private void bindViews() {
		photoView = (CircleImageView)findView(R.id.activity_add_member_photo_img);
		((LinearLayout) findView(R.id.activity_add_member_files_photo_ly)).setOnClickListener(this);
		// A blank image leaves the view's layout image; a value containing "http" is treated as a
		// remote URL and loaded by Picasso, resized to the app's square image size and
		// centre-cropped, and any other value is a preset head key.
		if (!ValueUtil.isBlankOrNull(customer.getImgUrl())) {
			if (customer.getImgUrl().contains("http")) {
				Picasso.with(this)
						.load(Uri.parse(customer.getImgUrl()))
						.placeholder(R.mipmap.icon_me_head)
						.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
						.centerCrop()
						.into(photoView);
			} else {
				// An image key absent from the map shows the default head.
				photoView.setImageResource(AppPreferences.getHeadImage(customer.getImgUrl()));
			}
		}

		((TextView) findViewById(R.id.activity_add_member_files_name).findViewById(R.id.name_text_view)).setText("姓名");
		((TextView) findViewById(R.id.activity_add_member_files_name).findViewById(R.id.name_hint_text_view)).setText("（必填）");
		nameEdit = (EditText) findViewById(R.id.activity_add_member_files_name).findViewById(R.id.content_edit_view);
		nameEdit.setText("请输入您的姓名");
		// TextView also runs filters on setText, so a stored name longer than four characters is
		// shown, and saved again by initData, cut to its first four.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		nameEdit.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getCustomerName()));

		((TextView) findViewById(R.id.activity_add_member_files_age).findViewById(R.id.name_text_view)).setText("年龄");
		((TextView) findViewById(R.id.activity_add_member_files_age).findViewById(R.id.name_hint_text_view)).setText("（必填）");
		ageEdit = (EditText) findViewById(R.id.activity_add_member_files_age).findViewById(R.id.content_edit_view);
		// The number input type limits what is typed; the stored age is still shown as its text.
		ageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		ageEdit.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getAge()));

		RadioButton manButton = (RadioButton) findView(R.id.add_member_files_man);
		RadioButton womanButton = (RadioButton) findView(R.id.add_member_files_women);
		// A non-blank value other than 男 and a blank value both select the woman button and set
		// customer's sex to 女, so customer holds one of the two values before the gender listener
		// is attached.
		if (!ValueUtil.isBlankOrNull(customer.getSex())) {
			if (customer.getSex().equals("男")) {
				manButton.setChecked(true);
				customer.setSex("男");
			}else{
				womanButton.setChecked(true);
				customer.setSex("女");
			}
		}else{
			womanButton.setChecked(true);
			customer.setSex("女");
		}
		((RadioGroup) findView(R.id.activity_add_member_files_sex_radio_group))
				.setOnCheckedChangeListener(new MemberGenderListener(this));

		((LinearLayout)findViewById(R.id.activity_add_member_files_shop)).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_add_member_files_shop).findViewById(R.id.item_name_text)).setText("所属门店");
		shopText = (TextView)findViewById(R.id.activity_add_member_files_shop).findViewById(R.id.item_content_text);
		shopText.setHint("请选择");
		// Shows the passed shop name; customer's shop id changes only on a shop picker result.
		shopText.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getShopName()));

		((LinearLayout)findViewById(R.id.activity_add_member_files_shop_progress)).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_add_member_files_shop_progress).findViewById(R.id.item_name_text)).setText("会员进度");
		progressText = (TextView)findViewById(R.id.activity_add_member_files_shop_progress).findViewById(R.id.item_content_text);
		progressText.setHint("请选择");
		// A null type leaves only the hint; a number outside 1 to 3 clears the text, and initData
		// then stops at the progress check.
		if (customer.getCustomerType() != null) {
			if (customer.getCustomerType() == 1) {
				progressText.setText("初访");
			}else if(customer.getCustomerType() == 2){
				progressText.setText("有意向");
			}else if(customer.getCustomerType() == 3){
				progressText.setText("已购买");
			}else{
				progressText.setText("");
			}
		}

		((LinearLayout)findViewById(R.id.activity_add_member_files_type)).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_add_member_files_type).findViewById(R.id.item_name_text)).setText("会员类型");
		typeText = (TextView)findViewById(R.id.activity_add_member_files_type).findViewById(R.id.item_content_text);
		typeText.setHint("请选择");
		typeText.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getCustomerLevel()));

		((LinearLayout)findViewById(R.id.activity_add_member_files_next_time)).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_add_member_files_next_time).findViewById(R.id.item_name_text)).setText("下次到店时间");
		// The next visit time is optional; initData copies it into customer even when empty.
		nextTimeText = (TextView)findViewById(R.id.activity_add_member_files_next_time).findViewById(R.id.item_content_text);
		nextTimeText.setHint("请选择");
		nextTimeText.setText(ValueUtil.firstNonEmptyOrEmpty(customer.getNextTime()));
	}



	/**
	 * Decodes photoFile at a quarter of its width and height (inSampleSize 4, so 4000×3000 becomes
	 * 1000×750) in RGB_565 at two bytes a pixel, about 1.5 MB, then re-encodes it as JPEG quality
	 * 95 in memory and uploads those bytes with a new temp file.
	 */
	private void compressPhoto() {
		try {
			InputStream isBm;
            // A missing or unreadable file throws here and is caught at the end, so no upload
            // starts.
            isBm = new FileInputStream(photoFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100 * 1024];
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inSampleSize=4;
            Bitmap bm = BitmapFactory.decodeStream(isBm,null, options); //生成Bitmap对象
            // decodeStream returns null for an unreadable image; the photo is not used then.
            if (bm == null) {
                AppUtil.showToast(this, "图片无法读取");
                isBm.close();
                return;
            }
            //自己的压缩方法：
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            // The upload receives these in-memory JPEG bytes rather than the original file.
            InputStream compressedBm = new ByteArrayInputStream(baos.toByteArray());
            //----------------------------------压缩完成
            uploadImage(compressedBm, ImageFileUtils.createImageFile(this));
            Log.i("isBm=======", String.valueOf(compressedBm));
            try {
                // The upload callback also holds compressedBm; closing a ByteArrayInputStream has no
                // effect, so its bytes stay readable.
                isBm.close();
				baos.flush();
				baos.close();
                compressedBm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Frees the decoded pixels; the JPEG bytes were already copied out of the bitmap into
            // baos.
            bm.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}

    }

	private void uploadImage(InputStream isBm, File tempFile) {
        // The same stream goes into the request parameters and into ImageUploadCallback, which is
        // built with this activity.
        HttpUtils.request(ApiParams.picSaveParams(isBm, tempFile), new ImageUploadCallback(this,isBm));
	}
	private void submitMember() {
		setRightIconEnabled(false);
		// isEdit and customer are read when the request is built, so every form value must be
		// copied into customer before this call, as initData does.
		HttpUtils.request(ApiParams.saveOrUpdateCustomerParams(customer,isEdit,false), new MemberSaveCallback(this));
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras may be absent; the preset-head and shop branches check b, while the album branch
        // reads data directly.
        Bundle b = null;
        if (data != null) {
            b = data.getExtras();  //data为B中回传的Intent
        }

        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.ALBUM:
                    selectedPhotos = data.getStringArrayListExtra("select_result"); //返回已选择的图片数据对象
                    // Only the first selected path becomes the new head photo.
                    photoFile = new File(selectedPhotos.get(0));
                    Picasso.with(this)
                            .load(photoFile)
                            .placeholder(R.mipmap.erro_default_bg)
                            .resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
                            .centerCrop()
                            .into(photoView);
					compressPhoto();
                    break;
				case CameraAlbumDialog.CAMERA:
					// photoFile is the file created in onClick before the head picker opened.
					Picasso.with(this)
							.load(photoFile)
							.placeholder(R.mipmap.erro_default_bg)
							.resize(AppPreferences.getImageSize(), AppPreferences.getImageSize())
							.centerCrop()
							.into(photoView);
					compressPhoto();
					break;
                // A preset head: its drawable index is shown and its name is stored as imgUrl, the
                // non-http key that bindViews maps back to a drawable.
                case HeadPickerDialog.DEFAULT_HEAD :
                    if (b != null) {
						head = (Head)b.getSerializable("selHead");
                    	photoView.setImageResource(head.getHeadIndex());
						customer.setImgUrl(head.getHeadName());
					}

                    break;
                // Result of SelBrokerShopActivity, started from onClick with request code 12.
                case 12 :
					if (b != null) {
						shop = (Shop)b.getSerializable("shop");
						shopText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));
						customer.setShopId(shop.getShopId());
					}
                    break;
                default:
                    break;
            }
        }
    }
}
