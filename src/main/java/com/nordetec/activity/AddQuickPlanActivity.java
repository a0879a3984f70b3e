/*
 * Builds and submits a plan made of a name, one symptom, one or more products, usage and notes,
 * and for plan type 0 also a shop and a member. Launch extras set the plan type, whether the shop
 * and member rows are locked, and the customer whose names prefill those rows. onClick starts the
 * pickers under request codes 11 to 14. onActivityResult stores what they return in fields and tag
 * lists. initData checks those fields in a fixed order, copies them into the shared Program and
 * hands it to savePlan, which sends the insert request with a callback object.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Product;
import com.nordetec.module.Program;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

public class AddQuickPlanActivity extends BaseActivity implements View.OnClickListener {

    private Boolean isFromMemberDetail = false;//是否从会员详情界面进入页面
    /**
     * Read from the planType extra. A value of 0 shows the shop and member rows and requires both
     * before saving. Any other value hides the rows and skips those checks.
     */
    private Integer type = 0;//方案类型

    private TextView selShopNameTv;//选择的美容院
    private TextView selMemberNameTv;//选择的会员
    private EditText nameEt;//方案名
    private EditText usageEt;//用法
    private EditText notesEt;//注意事项

    /**
     * Until the shop picker returns under request 11, this is the blank default object. Its shopId
     * decides whether the member picker may open.
     */
    private Shop selShop = new Shop();//选择的美容院
    /**
     * Filled by the member picker under request 12. Its id becomes the plan's customer unless the
     * page was opened from member detail.
     */
    private ShopCustomer selCustomer = new ShopCustomer();//选择的会员

    /**
     * Set only from the symptom picker result. A null value blocks saving.
     */
    Integer symptomId;//症状id
    /**
     * Rebuilt from selProductTags on every product result, so it follows the shown tags. It is
     * sent as one comma-joined string.
     */
    List<Integer> productIds = new ArrayList<>();//产品id

    TagListView symptomTagListView;//症状
    TagListView productTagListView;//产品

    LinearLayout addSymptomLy;//添加症状界面
    LinearLayout addProductLy;//添加产品界面
    LinearLayout symptomMoreLy;//症状更多
    LinearLayout productMoreLy;//产品更多


    List<Tag> selSymptomTags = new ArrayList<>();//选中的症状标签
    List<Tag> selProductTags = new ArrayList<>();//选中的产品标签

    /**
     * Reused across save attempts. initData overwrites its fields before each request.
     */
    private Program program = new Program();
    /**
     * Comes from the shopCustomer extra and prefills the shop and member names. It supplies the
     * customer id when isFromMemberDetail is true, and stays a blank object when the extra is
     * absent.
     */
    private ShopCustomer shopCustomer = new ShopCustomer();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_quick_plan);

        // Each extra is read only when its key is present. Missing keys keep the defaults above:
        // type 0, not from member detail, and a blank customer.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("planType")) {
                type = bundle.getInt("planType");
            }
            if (bundle.containsKey("isMemberDetail")) {
                isFromMemberDetail = bundle.getBoolean("isMemberDetail");
            }
            if (bundle.containsKey("shopCustomer")) {
                shopCustomer = (ShopCustomer) bundle.getSerializable("shopCustomer");
            }
        }

        setTitleText("添加方案");
        setRightText("保存");

        initViews();
    }

    private void initViews() {
        LinearLayout selShopLy = (LinearLayout) findView(R.id.activity_add_shipment_sel_shop_ly);
        selShopNameTv = (TextView) findView(R.id.activity_add_quick_plan_sel_shop_name);
        selShopNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer.getShopName()));
        nameEt = (EditText) findView(R.id.activity_add_shipment_name);

        usageEt = (EditText) findView(R.id.add_quick_plan_usage_edit);
        notesEt = (EditText) findView(R.id.add_quick_plan_notes_edit);

        // When opened from member detail, the shop row gets no listener, so the prefilled shop
        // cannot be changed. The member row below follows the same rule.
        if (!isFromMemberDetail) {
            selShopLy.setOnClickListener(this);
        }
        LinearLayout selMemberLy = (LinearLayout) findView(R.id.activity_add_shipment_sel_member_ly);
        selMemberNameTv = (TextView) findView(R.id.activity_add_quick_plan_sel_member_name);
        selMemberNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(shopCustomer.getCustomerName()));
        if (!isFromMemberDetail) {
            selMemberLy.setOnClickListener(this);
        }

        addSymptomLy = (LinearLayout) findView(R.id.activity_add_quick_plan_add_symptom_ly);
        addSymptomLy.setOnClickListener(this);

        addProductLy = (LinearLayout) findView(R.id.add_quick_plan_add_product_ly);
        addProductLy.setOnClickListener(this);

        if (type == 0) {
            selShopLy.setVisibility(View.VISIBLE);
            selMemberLy.setVisibility(View.VISIBLE);
        } else {
            selShopLy.setVisibility(View.GONE);
            selMemberLy.setVisibility(View.GONE);
        }

        symptomMoreLy = (LinearLayout) findView(R.id.add_quick_plan_add_symptom_more_ly);
        symptomMoreLy.setOnClickListener(this);
        TextView symptomMoreTv = (TextView) findView(R.id.add_quick_plan_add_symptom_more_btn);
        symptomMoreTv.setOnClickListener(this);

        productMoreLy = (LinearLayout) findView(R.id.add_quick_plan_add_product_more_ly);
        productMoreLy.setOnClickListener(this);
        TextView productMoreTv = (TextView) findView(R.id.add_quick_plan_add_product_more_btn);
        productMoreTv.setOnClickListener(this);


        symptomTagListView = (TagListView) findView(R.id.add_quick_plan_add_symptom_tag_list);
        // Both tag lists run in delete mode. Taps on their tags go to listener objects that are
        // given this activity.
        symptomTagListView.setDeleteMode(true);

        productTagListView = (TagListView) findView(R.id.add_quick_plan_add_product_more_tagListView);
        productTagListView.setDeleteMode(true);

        symptomTagListView.setOnTagClickListener(new AddQuickPlanSymptomTagListener(this));
        productTagListView.setOnTagClickListener(new AddQuickPlanProductTagListener(this));
    }


    /**
     * 移除集合中的标签
     */
    public static List<Tag> removeTag(List<Tag> tags, Tag delTag) {
        // Returns a new list and leaves tags unchanged. It keeps each tag for which tag.getId() !=
        // delTag.getId(), so every tag sharing the removed id is dropped: ids [3, 5, 3] with
        // delTag id 3 give [5].
        List<Tag> list = new ArrayList<>();

        for (Tag tag : tags) {
            if (tag.getId() != delTag.getId()) {
                list.add(tag);
            }
        }

        return list;
    }


    @Override
    public void initData() {
        super.initData();
        // For type 0 the shop and member are checked by the text shown, not by selShop or
        // selCustomer. Names prefilled from shopCustomer therefore pass without a picker being
        // used.
        if (type == 0) {
            if (ValueUtil.isBlankOrNull(selShopNameTv.getText().toString())) {
                AppUtil.showToast(this, "请选择美容院");
                return;
            }
            if (ValueUtil.isBlankOrNull(selMemberNameTv.getText().toString())) {
                AppUtil.showToast(this, "请选择会员");
                return;
            }
        }
        // The remaining checks run in order and stop at the first failure with one toast. Nothing
        // is sent until all of them pass.
        if (ValueUtil.isBlankOrNull(nameEt.getText().toString())) {
            AppUtil.showToast(this, "请填写名称");
        } else if (symptomId == null) {
            AppUtil.showToast(this, "请选择症状");
        } else if (productIds.size() == 0) {
            AppUtil.showToast(this, "请选择产品");
        } else {
            program.setSymptomId(symptomId);
            program.setProgramName(nameEt.getText().toString());
            // For ids 3 and 7, String.valueOf gives "[3, 7]". Stripping the brackets and spaces
            // leaves "3,7".
            program.setProductList(String.valueOf(productIds).replace("[", "").replace("]", "").replace(" ", ""));
            // The customer comes from the launch extra when opened from member detail, and
            // otherwise from the member picker.
            program.setCustomerId(isFromMemberDetail ? shopCustomer.getId() : selCustomer.getId());
            program.setUsage(usageEt.getText().toString());
            program.setNotes(notesEt.getText().toString());
            program.setType(type);

            savePlan(program);
        }
    }

    //保存方案
    private void savePlan(Program program) {
        // Disables the right-hand action, then sends the insert request built from program. The
        // response goes to AddQuickPlanSubmitCallback, which is given this activity.
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.insertProgramParams(program), new AddQuickPlanSubmitCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择成功
        if (resultCode == RESULT_OK) {
            // The codes match those started in onClick: 11 shop, 12 member, 13 single product, 14
            // symptom and product tags.
            switch (requestCode) {
                case 11://选择美容院
                    if (data != null) {
                        // Replaces the previous shop. The name shown here is what initData checks
                        // for type 0.
                        selShop = (Shop) data.getExtras().getSerializable("shop");
                        selShopNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(selShop.getShopName()));
                    }
                    break;
                case 12://选择会员
                    if (data != null) {
                        selCustomer = (ShopCustomer) data.getExtras().getSerializable("customer");
                        selMemberNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(selCustomer.getCustomerName()));
                    }
                    break;

                case 13://单选产品
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle.containsKey("product")) {
                            Product selProduct = (Product) bundle.getSerializable("product");
                            // productIds is first rebuilt from the current tags, so tags removed
                            // since the last result are dropped. The new product is added only if
                            // its id is absent: tags [3, 7] plus product 7 leave both lists
                            // unchanged.
                            productIds = new ArrayList<>();

                            for (int i = 0; i < selProductTags.size(); i++) {
                                productIds.add(selProductTags.get(i).getId());
                            }

                            if (!productIds.contains(selProduct.getProductId())) {
                                Tag tag = new Tag();
                                tag.setId(selProduct.getProductId());
                                tag.setTitle(selProduct.getProductName());
                                selProductTags.add(tag);
                                productIds.add(selProduct.getProductId());

                                productTagListView.setTags(selProductTags);
                            }
                        }

                        // RefreshEmptyView runs on the UI thread whenever data came back, even
                        // when no product was added.
                        runOnUiThread(new RefreshEmptyView(this));
                    }

                    break;
                case 14://症状和产品，标签类型选择器
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle.containsKey("selSymptomTags")) {
                            selSymptomTags = bundle.getParcelableArrayList("selSymptomTags");
                            // Only the first returned symptom becomes symptomId. If the returned
                            // list is empty, symptomId is cleared.
                            symptomId = selSymptomTags.size() > 0 ? selSymptomTags.get(0).getId() : null;

                            for (int i = 0; i < selSymptomTags.size(); i++) {
                                // Selection flags are cleared before display, so the returned tags
                                // show as unselected.
                                selSymptomTags.get(i).setSelected(false);
                            }

                            symptomTagListView.setTags(selSymptomTags);
                        }


                        if (bundle.containsKey("selProductTags")) {
                            // The product tags returned by the symptom picker replace the current
                            // ones wholesale. productIds is rebuilt to match them.
                            productIds = new ArrayList<>();
                            selProductTags = bundle.getParcelableArrayList("selProductTags");

                            for (int i = 0; i < selProductTags.size(); i++) {
                                productIds.add(selProductTags.get(i).getId());
                                selProductTags.get(i).setSelected(false);
                            }

                            productTagListView.setTags(selProductTags);
                        }

                        runOnUiThread(new SetViewVisibility(this));

                    }
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        Bundle mBundle = new Bundle();

        switch (v.getId()) {
            case R.id.activity_add_shipment_sel_shop_ly://选择美容院
                in = new Intent(this, SelBrokerShopActivity.class);
                startActivityForResult(in, 11);
                break;
            case R.id.activity_add_shipment_sel_member_ly://选择会员
                // The member list is opened per shop id, so the shop picker must have returned
                // first. A shop name prefilled from shopCustomer alone does not count.
                if (selShop.getShopId() == null) {
                    AppUtil.showToast(this, "请先选择美容院");
                } else {
                    in = new Intent(this, MemberListByShopActivity.class);
                    mBundle.putInt("shopId", selShop.getShopId());
                    mBundle.putBoolean("isSel", true);
                    in.putExtras(mBundle);
                    startActivityForResult(in, 12);
                }
                break;

            case R.id.activity_add_quick_plan_add_symptom_ly://添加症状
            case R.id.add_quick_plan_add_symptom_more_btn:
                in = new Intent(this, NewSelSymptomActivity.class);
                // Both current tag lists go to the picker. Its result under request 14 can replace
                // either list.
                mBundle.putParcelableArrayList("selSymptomTags", (ArrayList<Tag>) selSymptomTags);
                mBundle.putParcelableArrayList("selProductTags", (ArrayList<Tag>) selProductTags);
                in.putExtras(mBundle);
                startActivityForResult(in, 14);
                break;
            case R.id.add_quick_plan_add_product_ly://添加产品
            case R.id.add_quick_plan_add_product_more_btn:
                // Sets isSelect and starts the product list for a result under request 13, which
                // onActivityResult handles as one product.
                mBundle.putBoolean("isSelect", true);
                in = new Intent(this, BrokerProductActivity.class);
                in.putExtras(mBundle);
                startActivityForResult(in, 13);
                break;
        }
    }
}
