/*
 * Collects a shipment record for a shop: contact role, contact name, amounts, pay type, chosen
 * products and optional photos, then sends it with saveAgentOrderRecordParams. Products arrive one
 * at a time from BrokerProductActivity under request 11, and the shop from SelBrokerShopActivity
 * under request 12. Photos come from album or camera results. The sure button and initData run the
 * same checks in the same order and fill the shared orderRecord. With no photos the record goes
 * out at once; otherwise compressImages decodes, shrinks and uploads each photo through
 * ShipmentImageUploadCallback.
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
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.Product;
import com.nordetec.module.Shop;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;
import com.nordetec.multiImageSelector.utils.SelectorConfig;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.CameraAlbumDialog;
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
 * 出货单添加页面
 */
public class AddShipmentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout productMoreLayout;
    private GridView imageGridView;
    private EditText nameEdit, descriptionEdit;
    private CertificateImageAdapter imageAdapter;
    private TextView sureButton;
    ListView productListView;
    private ShipmentProductAdapter productAdapter;
    private TextView shopText;//选择美容院
    TextView dutyText;//选择联系人

    EditText paymentEdit;//应收款
    EditText earnestEdit;//实收款
    /**
     * One filter array is shared by the payment, received and debt fields, so all three follow
     * DecimalInputFilter's rules.
     */
    InputFilter[] moneyFilters = new InputFilter[]{new DecimalInputFilter()};
    EditText debtEdit;//欠款/退款

    TextView payTypeText;//选择支付方式

    /**
     * Reused by both the duty picker and the pay-type picker; each click builds a fresh dialog and
     * replaces the previous one.
     */
    SingleWheelDialog pickerDialog;

    /**
     * Appended to imagePaths when a CAMERA result arrives, but only while fewer than
     * SelectorConfig.MAX_IMAGE_COUNT paths are held.
     */
    String cameraPath = "";
    File tempFile;
    /**
     * Cleared at the start of every compression run in both submit paths; nothing in this class
     * adds to it.
     */
    List<String> compressedImagePaths = new ArrayList<>();

    /**
     * Photo paths shown by imageAdapter; an album result replaces the whole list, and a camera
     * result appends one path.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Chosen products in display order, shared with productAdapter; their quantities become
     * productCounts on submit.
     */
    List<Product> products = new ArrayList<>();
    private Shop shop = new Shop();

    /**
     * One record serves the whole screen: the shop id is set at creation or on shop choice and the
     * rest at submit time, so a second submit overwrites the earlier values.
     */
    AgentOrderRecord orderRecord = new AgentOrderRecord();
    /**
     * Rebuilt from products on each product result and then extended; an empty list blocks submit.
     */
    List<Integer> selectedProductIds = new ArrayList<>();
    /**
     * Scratch list refilled from products on each submit.
     */
    private List<Integer> productCountList = new ArrayList<>();
    /**
     * Read from the isShopDetail extra; when true the shop row is hidden and the shop-name check
     * is skipped, so the shop id can only come from the shop extra.
     */
    private Boolean isShopDetail = false;

    @Override
    public void initData() {
        if (!isShopDetail && ValueUtil.isBlankOrNull(shopText.getText().toString())) {
            AppUtil.showToast(this, "请选择美容院");
        } else if (ValueUtil.isBlankOrNull(dutyText.getText().toString())) {
            AppUtil.showToast(this, "请选择对接人");
        } else if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写应姓名");
        } else if (ValueUtil.isBlankOrNull(paymentEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写应收货款");
        } else if (ValueUtil.isBlankOrNull(earnestEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写实收货款");
        } else if (ValueUtil.isBlankOrNull(payTypeText.getText().toString())) {
            AppUtil.showToast(this, "请选择支付方式");
        } else if (new BigDecimal(paymentEdit.getText().toString()).compareTo(new BigDecimal(earnestEdit.getText().toString())) == -1) {
            AppUtil.showToast(this, "实收不能大于应收");
        } else if (ValueUtil.isBlankOrNull(debtEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写欠款");
        } else if (selectedProductIds.size() == 0) {
            AppUtil.showToast(this, "请选择产品");
        } else {
            orderRecord.setType(1);
            orderRecord.setDuty(dutyText.getText().toString());
            orderRecord.setContactName(nameEdit.getText().toString());
            orderRecord.setDescription(descriptionEdit.getText().toString());
            // Payment and debt are copied into the record; the received amount is used only by the
            // comparison above.
            orderRecord.setPayment(new BigDecimal(paymentEdit.getText().toString()));
            orderRecord.setDebt(new BigDecimal(debtEdit.getText().toString()));
            orderRecord.setPayType(payTypeText.getText().toString());

            // Turns the list's "[3, 7, 9]" form into "3,7,9". Item ids come from Product.getId and
            // the counts below from getQuantity; the two lists run in the same order as products.
            orderRecord.setItemIds(String.valueOf(selectedProductIds).replace("[", "").replace("]", "").replace(" ", ""));
            // Cleared first so a repeated submit does not append the counts twice; quantities 2
            // and 5 give "2,5".
            productCountList.clear();
            for (int i = 0; i < products.size(); i++) {
                productCountList.add(products.get(i).getQuantity());
            }
            orderRecord.setProductCounts(String.valueOf(productCountList).replace("[", "").replace("]", "").replace(" ", ""));
            // Turned off before any request so the record is not sent twice while a request is
            // pending; compressImages turns it back on when a photo cannot be decoded.
            setRightIconEnabled(false);
            // With no photos the images field is set to empty and the record is sent now;
            // otherwise submitRecord is not called here and the upload path takes over.
            if (imagePaths.size() == 0) {
                orderRecord.setImages("");
                submitRecord(orderRecord);
            } else {
                compressedImagePaths.clear();
                compressImages();
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shipment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isShopDetail")) {
                isShopDetail = bundle.getBoolean("isShopDetail");
            }
            if (bundle.containsKey("shop")) {
                shop = (Shop) bundle.getSerializable("shop");
                orderRecord.setShopId(shop.getShopId());
            }
        }
        setTitleText("出货");
        setRightText("确定");
        initViews();
    }

    /**
     * 提交记录
     *
     * @param agentOrderRecord 出货记录
     */
    void submitRecord(final AgentOrderRecord agentOrderRecord) {
        HttpUtils.request(ApiParams.saveAgentOrderRecordParams(agentOrderRecord), new AddShipmentCallback(this));
    }

    /**
     * Binds every view and listener; it must run after setContentView and after isShopDetail has
     * been read.
     */
    private void initViews() {
        //对接人
        ((LinearLayout) requireViewById(R.id.activity_add_shipment_sel_duty_ly)).setOnClickListener(this);
        dutyText = (TextView) requireViewById(R.id.activity_add_shipment_sel_duty_text);

        //应姓名
        nameEdit = (EditText) requireViewById(R.id.activity_add_shipment_name);
        //添加产品
        ((LinearLayout) requireViewById(R.id.activity_add_shipment_name_add_product_ly)).setOnClickListener(this);

        //应收货款
        paymentEdit = (EditText) requireViewById(R.id.activity_add_shipment_payment_edit);
        paymentEdit.setFilters(moneyFilters);
        // Payment changes go to AddShipmentBalanceWatcher and received changes go to
        // AddShipmentDifferenceWatcher. Debt has no watcher and is only filtered.
        paymentEdit.addTextChangedListener(new AddShipmentBalanceWatcher(this));
        //实收货款
        earnestEdit = (EditText) requireViewById(R.id.activity_add_shipment_earnest_edit);
        earnestEdit.setFilters(moneyFilters);
        earnestEdit.addTextChangedListener(new AddShipmentDifferenceWatcher(this));

        //退款
        debtEdit = (EditText) requireViewById(R.id.activity_add_shipment_debt_edit);
        debtEdit.setFilters(moneyFilters);

        descriptionEdit = (EditText) requireViewById(R.id.activity_add_shipment_description_edit);

        //选择支付方式
        ((LinearLayout) requireViewById(R.id.activity_add_shipment_pay_type_ly)).setOnClickListener(this);
        payTypeText = (TextView) requireViewById(R.id.activity_add_shipment_pay_type_text);

        //选择美容院
        LinearLayout shopLayout=(LinearLayout) requireViewById(R.id.activity_add_shipment_sel_shop_ly);
        shopLayout.setVisibility(isShopDetail ? View.GONE : View.VISIBLE);
        shopLayout.setOnClickListener(this);
        shopText = (TextView) requireViewById(R.id.activity_add_shipment_sel_shop_text);

        productMoreLayout = (LinearLayout) requireViewById(R.id.activity_add_shipment_name_add_product_more_ly);
        productMoreLayout.setVisibility(View.VISIBLE);
        //已选的产品
        productListView = (ListView) requireViewById(R.id.shipment_product_listView);
        productAdapter = new ShipmentProductAdapter(this, this, products);
        productListView.setAdapter(productAdapter);
        // The list is sized here for the empty product list and again after each added product.
        LayoutUtil.fitListViewHeight(productListView);

        ((TextView) requireViewById(R.id.shipment_product_add_symptom_btn)).setOnClickListener(this);
        sureButton = (TextView) requireViewById(R.id.activity_add_shipment_sure_btn);
        sureButton.setOnClickListener(this);

        imageGridView = (GridView) requireViewById(R.id.activity_add_shipment_grid_view);
        imageAdapter = new CertificateImageAdapter(this, this, imagePaths);
        imageGridView.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11://添加产品
                    if (bundle != null && bundle.containsKey("product")) {
                        Product p = (Product) bundle.getSerializable("product");
                        // selectedProductIds is rebuilt from products so it matches the list order
                        // before the new id is tested. Products with ids 3 and 7 plus a returned
                        // id 9 give [3, 7, 9]; a returned 7 is ignored.
                        selectedProductIds = new ArrayList<>();
                        for (int i = 0; i < products.size(); i++) {
                            selectedProductIds.add(products.get(i).getId());
                        }
                        if (!selectedProductIds.contains(p.getId())) {
                            products.add(p);
                            selectedProductIds.add(p.getId());
                            productAdapter.notifyDataSetChanged();
                            LayoutUtil.fitListViewHeight(productListView);
                        }
                    }
                    break;
                case CameraAlbumDialog.ALBUM://从本地相册获取到的图片
                    // Replaces the list field; imageAdapter reads activity.imagePaths, so it shows it.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    imageAdapter.notifyDataSetChanged();
                    break;
                case CameraAlbumDialog.CAMERA://照相后获取到的照片位置
                    // Past the cap, the camera result is dropped without a message.
                    if (imagePaths.size() < SelectorConfig.MAX_IMAGE_COUNT) {
                        imagePaths.add(cameraPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 12://选择美容院
                    // Unlike the product case, this reads data without a null check. The shop id
                    // set here overrides any id taken from the start extra.
                    shop = (Shop) data.getExtras().getSerializable("shop");
                    shopText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));
                    orderRecord.setShopId(shop.getShopId());
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // intent and bundle are built for every click, but only the shop and product branches use
        // them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_add_shipment_sel_shop_ly://选择美容院
                intent.setClass(this, SelBrokerShopActivity.class);
                startActivityForResult(intent, 12);
                break;
            case R.id.activity_add_shipment_sel_duty_ly://选择联系人
                pickerDialog = new SingleWheelDialog(this, new String[]{"老板", "店长"}, "");
                pickerDialog.setConfirmListener(new AddShipmentDutyPickerCallback(this));
                pickerDialog.showAtBottom(v);
                break;
            case R.id.shipment_product_add_symptom_btn://添加产品
                // isSelect=true is passed to BrokerProductActivity; its result comes back under
                // request 11 and adds at most one product.
                bundle.putBoolean("isSelect", true);
                intent.setClass(this, BrokerProductActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;
            case R.id.activity_add_shipment_pay_type_ly://支付方式
                pickerDialog = new SingleWheelDialog(this, new String[]{"支付宝", "微信", "现金"}, "");
                pickerDialog.setConfirmListener(new AddShipmentPayTypePickerCallback(this));
                pickerDialog.showAtBottom(v);
                break;
            case R.id.activity_add_shipment_sure_btn:
                // Mirrors initData, so a change to any rule must be made in both places. The two
                // differ only in which control is turned off.
                if (!isShopDetail && ValueUtil.isBlankOrNull(shopText.getText().toString())) {
                    AppUtil.showToast(this, "请选择美容院");
                } else if (ValueUtil.isBlankOrNull(dutyText.getText().toString())) {
                    AppUtil.showToast(this, "请选择对接人");
                } else if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
                    AppUtil.showToast(this, "请填写应姓名");
                } else if (ValueUtil.isBlankOrNull(paymentEdit.getText().toString())) {
                    AppUtil.showToast(this, "请填写应收货款");
                } else if (ValueUtil.isBlankOrNull(earnestEdit.getText().toString())) {
                    AppUtil.showToast(this, "请填写实收货款");
                } else if (ValueUtil.isBlankOrNull(payTypeText.getText().toString())) {
                    AppUtil.showToast(this, "请选择支付方式");
                } else if (new BigDecimal(paymentEdit.getText().toString()).compareTo(new BigDecimal(earnestEdit.getText().toString())) == -1) {
                    AppUtil.showToast(this, "实收不能大于应收");
                } else if (ValueUtil.isBlankOrNull(debtEdit.getText().toString())) {
                    AppUtil.showToast(this, "请填写欠款");
                } else if (selectedProductIds.size() == 0) {
                    AppUtil.showToast(this, "请选择产品");
                } else {
                    orderRecord.setType(1);
                    orderRecord.setDuty(dutyText.getText().toString());
                    orderRecord.setContactName(nameEdit.getText().toString());
                    orderRecord.setDescription(descriptionEdit.getText().toString());
                    orderRecord.setPayment(new BigDecimal(paymentEdit.getText().toString()));
                    orderRecord.setDebt(new BigDecimal(debtEdit.getText().toString()));
                    orderRecord.setPayType(payTypeText.getText().toString());

                    orderRecord.setItemIds(String.valueOf(selectedProductIds).replace("[", "").replace("]", "").replace(" ", ""));
                    productCountList.clear();
                    for (int i = 0; i < products.size(); i++) {
                        productCountList.add(products.get(i).getQuantity());
                    }
                    orderRecord.setProductCounts(String.valueOf(productCountList).replace("[", "").replace("]", "").replace(" ", ""));
                    // Blocks repeat taps on the sure button while the request is pending.
                    sureButton.setClickable(false);
                    if (imagePaths.size() == 0) {
                        orderRecord.setImages("");
                        submitRecord(orderRecord);
                    } else {
                        compressedImagePaths.clear();
                        compressImages();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works on the calling thread, decoding one photo at a time and queueing an upload for each in
     * imagePaths order. A path that cannot be opened is logged and skipped. A file that opens but
     * does not decode ends the whole run, and uploads already queued for earlier photos are left
     * as they are.
     */
    private void compressImages() {
        for (int i = 0; i < imagePaths.size(); i++) {
            //1.读取原图片
            FileInputStream fis;
            try {
                fis = new FileInputStream(imagePaths.get(i));
                //2.读取原图片信息
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A 100 KB decode buffer, RGB_565 at 2 bytes per pixel and inSampleSize 4 keep
                // memory low. A 4000×3000 photo decodes to 1000×750, about 1.5 MB instead of 48 MB
                // at ARGB_8888.
                options.inTempStorage = new byte[100 * 1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;//565指的是你使用了几位的RGB 1个字节8位
                options.inPurgeable = true;
                options.inSampleSize = 4;//长宽的缩放比例
                // decodeStream returns null for a file that is not an image; the save stops there.
                Bitmap bp = BitmapFactory.decodeStream(fis, null, options);
                if (bp == null) {
                    AppUtil.showToast(this, "图片无法读取");
                    setRightIconEnabled(true);
                    fis.close();
                    return;
                }

                //3.压缩图片
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 95 is applied to the already downscaled bitmap, and the bytes are then
                // wrapped in a stream for the upload.
                bp.compress(Bitmap.CompressFormat.JPEG, 95, baos);// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

                // Each upload gets a file made from its index i, so the first photo uses index 0.
                uploadImage(isBm, ImageFileUtils.createIndexedImageFile(this, i));
                Log.i("isBm=======", String.valueOf(isBm));
                try {
                    fis.close();
                    baos.flush();
                    baos.close();
                    // isBm is closed right after the upload request is queued, yet
                    // ShipmentImageUploadCallback also holds it; any later read of the stream depends on
                    // the request having already used it.
                    isBm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Recycled once the upload is queued; the request was given the JPEG stream, not
                // the bitmap.
                bp.recycle();//销毁bitmap
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传图片的方法
     */
    private void uploadImage(InputStream isBm, File imgFile) {
        // The same stream is handed to both the request and ShipmentImageUploadCallback.
        HttpUtils.request(ApiParams.picSaveParams(isBm, imgFile), new ShipmentImageUploadCallback(this, isBm));
    }
}
