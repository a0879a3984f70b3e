/*
 * Records a repayment against an existing debt. The debt record is loaded by the recordId extra,
 * and the form asks for the contact role, name, amount received, payment method and optional
 * photos. Role and payment method come from bottom wheel dialogs whose callbacks are given this
 * activity. initData checks the form and fills paymentRecord from the fields and from debtRecord's
 * parent. It then either sends the record at once or first compresses each selected photo and
 * uploads it through its own request.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;
import com.nordetec.view.dialog.ColaProgressDialog;
import com.nordetec.view.picker.SingleWheelDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增回款界面
 */
public class AddReceivedPaymentsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the recordId extra. It stays null when absent and is passed as it is to the detail
     * request.
     */
    private Integer recordId;

    TextView dutyText;//对接人
    private EditText nameEdit;//姓名
    private EditText sumEdit;//实收金额
    TextView payTypeText;//支付方式
    private TextView debtText;//欠款

    private GridView imageGrid;//照片
    private AddReceivedPaymentsPhotoAdapter imageAdapter;

    private GridView productGrid;//产品
    private AddReceivedPaymentsProductAdapter productAdapter;

    ColaProgressDialog progressDialog;

    File photoFile;//拍摄照片文件
    String photoPath = "";//拍摄照片路径
    /**
     * Cleared by initData before each photo batch.
     */
    List<String> compressedPaths = new ArrayList<>();//压缩后的图片
    /**
     * Filled by the album or camera results. Its size decides whether initData uploads photos
     * before the record.
     */
    ArrayList<String> selectedImagePaths = new ArrayList<>();//返回的选择图片列表路径

    /**
     * Filled by initData as type 2 and sent by uploadRecord.
     */
    AgentOrderRecord paymentRecord = new AgentOrderRecord();//新增回款
    /**
     * Its parent supplies the debt amount shown, plus the shop and order ids of the payment.
     * initViews and initData both call getParent() without a check, so the parent must be set
     * before either runs.
     */
    AgentOrderRecord debtRecord = new AgentOrderRecord();

    SingleWheelDialog popupMenu;

    /**
     * Applied to the amount field in initViews.
     */
    InputFilter[] inputFilters = new InputFilter[]{new DecimalInputFilter()};

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_received_payments);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("recordId")) {
            recordId = bundle.getInt("recordId");
        }

        setTitleText("回款");
        setRightText("保存");

        //加载订单(根据欠款id加载欠款详情)
        loadRecord(recordId);
    }

    //新增回款
    void uploadRecord(AgentOrderRecord record) {
        // Sends the save request for the given record. The response goes to
        // AddReceivedPaymentsSubmitCallback, which is given this activity.
        HttpUtils.request(ApiParams.saveAgentOrderRecordParams(record), new AddReceivedPaymentsSubmitCallback(this));
    }

    //上传照片
    private void uploadImage(InputStream inputStream, File file) {
        // Disables the right-hand action and sends one image. The callback is given this activity
        // and the same stream.
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.picSaveParams(inputStream, file), new AddReceivedPaymentsUploadCallback(this, inputStream));
    }

    //加载订单(根据欠款id)
    private void loadRecord(Integer recordId) {
        // Requests the debt detail for the given id, which may be null. The callback is given this
        // activity.
        HttpUtils.request(ApiParams.agentOrderDetailParams(recordId), new AddReceivedPaymentsLoadCallback(this));
    }

    /**
     * Package-visible, final, and not called from initLayout. It reads debtRecord's parent, so the
     * debt record must be loaded before it runs.
     */
    final void initViews() {
        LinearLayout selDutyLy = (LinearLayout) findView(R.id.activity_add_received_payments_sel_duty_ly);
        selDutyLy.setOnClickListener(this);
        dutyText = (TextView) findView(R.id.activity_add_received_payments_sel_duty_text);

        LinearLayout payTypeLy = (LinearLayout) findView(R.id.activity_add_received_payments_pay_type_ly);
        payTypeLy.setOnClickListener(this);
        payTypeText = (TextView) findView(R.id.activity_add_received_payments_pay_type_text);

        nameEdit = (EditText) findView(R.id.activity_add_received_payments_name);

        debtText = (TextView) findView(R.id.activity_add_received_payments_debt);
        debtText.setText(ValueUtil.firstNonEmptyOrEmpty(debtRecord.getParent().getRepayment()) + "元");

        sumEdit = (EditText) findView(R.id.activity_add_received_payments_sum);
        sumEdit.setFilters(inputFilters);

        imageGrid = (GridView) findView(R.id.activity_add_received_payments_grid_view);
        imageAdapter = new AddReceivedPaymentsPhotoAdapter(this, this, selectedImagePaths);
        imageGrid.setAdapter(imageAdapter);

        productGrid = (GridView) findView(R.id.activity_add_received_payments_product_grid);
        // The product adapter starts with null data.
        productAdapter = new AddReceivedPaymentsProductAdapter(this, this, null);
        productGrid.setAdapter(productAdapter);
    }

    //压缩图片上传
    private void compressImages() {
        // N selected photos start N separate upload requests, one per pass of this loop.
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            Bitmap bitmap;
            InputStream is;
            InputStream isBm;

            try {
                is = new FileInputStream(selectedImagePaths.get(i));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, so 4000x3000 becomes about 1000x750. RGB_565
                // uses two bytes per pixel instead of four for ARGB_8888. The result is then
                // re-encoded as JPEG at quality 95 into memory.
                options.inTempStorage = new byte[100 * 1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeStream(is, null, options);
                // decodeStream returns null for a file it cannot decode; the save stops there.
                if (bitmap == null) {
                    // Uploads already started for earlier images in this loop are not undone by
                    // this return.
                    AppUtil.showToast(this, "图片无法读取");
                    setRightIconEnabled(true);
                    progressDialog.dismiss();
                    is.close();
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                isBm = new ByteArrayInputStream(baos.toByteArray());
                // The index i is passed so each image in one batch gets its own file from
                // createIndexedImageFile.
                File file = ImageFileUtils.createIndexedImageFile(this, i);
                uploadImage(isBm, file);
                Log.i("isBm=======", String.valueOf(isBm));
                try {
                    is.close();
                    baos.flush();
                    baos.close();
                    isBm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Checks stop at the first empty field, in this order: role, name, amount, payment method.
        if (ValueUtil.isBlankOrNull(dutyText.getText().toString())) {
            AppUtil.showToast(this, "请选择对接人");
        } else if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写姓名");
        } else if (ValueUtil.isBlankOrNull(sumEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写实收金额");
        } else if (ValueUtil.isBlankOrNull(payTypeText.getText().toString())) {
            AppUtil.showToast(this, "请选择支付方式");
        } else {
            // The progress dialog is shown before any request, with its background made
            // transparent. compressImages dismisses it when an image cannot be decoded.
            progressDialog = ColaProgressDialog.showProgress(this, "", false, false, null);
            View view = progressDialog.findViewById(R.id.colaprogress);
            view.setBackgroundResource(R.color.transparent);

            paymentRecord.setType(2);
            paymentRecord.setAboutMan(dutyText.getText().toString());
            paymentRecord.setAboutName(nameEdit.getText().toString());
            paymentRecord.setShopId(debtRecord.getParent().getShopId());
            // The payment's recordId is the parent's orderId, not the recordId extra.
            paymentRecord.setRecordId(debtRecord.getParent().getOrderId());

            // This field was already checked as non-blank above. Its input filter shapes the text
            // that reaches BigDecimal.
            if (!ValueUtil.isBlankOrNull(sumEdit.getText().toString())) {
                paymentRecord.setRepayment(new BigDecimal(sumEdit.getText().toString()));
            }

            paymentRecord.setPayType(payTypeText.getText().toString());

            // Without photos the record is sent straight away with an empty image url. With
            // photos, compressedPaths is cleared first so only this batch's upload results are
            // collected.
            if (selectedImagePaths.size() == 0) {
                paymentRecord.setImageUrl("");
                uploadRecord(paymentRecord);
            } else {
                compressedPaths.clear();
                //压缩图片
                compressImages();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择成功
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraAlbumDialog.ALBUM://选图
                    // Replaces the list reference with the album result rather than appending to
                    // it.
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    imageAdapter.notifyDataSetChanged();
                    break;
                case CameraAlbumDialog.CAMERA://拍照
                    // A camera shot is added only while below SelectorConfig.MAX_IMAGE_COUNT; a shot
                    // beyond the limit is dropped without notice.
                    if (selectedImagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
                        selectedImagePaths.add(photoPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_received_payments_sel_duty_ly://选择对接人
                // The keyboard is hidden before the wheel appears. Each tap builds a new dialog in
                // popupMenu, and its confirm callback is given this activity.
                AppUtil.hideKeyboard(v);
                popupMenu = new SingleWheelDialog(this, new String[]{"老板", "店长"}, "");
                popupMenu.setConfirmListener(new AddReceivedPaymentsDutyPickerCallback(this));
                popupMenu.showAtBottom(v);
                break;
            case R.id.activity_add_received_payments_pay_type_ly://选择支付方式
                AppUtil.hideKeyboard(v);
                popupMenu = new SingleWheelDialog(this, new String[]{"支付宝", "微信", "现金"}, "");
                popupMenu.setConfirmListener(new AddReceivedPaymentsPayTypePickerCallback(this));
                popupMenu.showAtBottom(v);
                break;
        }
    }
}
