/*
 * Lists product categories in a side list and the products of the chosen category in a paged,
 * pull-to-refresh list, with a search box. With the "isSelect" extra the screen becomes a picker,
 * and the add-category and add-product entries are hidden. Category, paging and keyword state live
 * in fields that the listener and callback classes read and change through this activity.
 * Returning with RESULT_OK from either add screen (request codes 11 and 12) reloads the
 * categories.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Product;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class BrokerProductActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

    private ListView typeListView;

    XListView productListView;

    ProductTypeAdapter typeAdapter;
    ProductListAdapter productAdapter;

    ProductSymptomAdapter symptomAdapter;

    EditText searchEdit;

    /**
     * Id of the chosen category; it is null until a category is chosen and is sent as is with
     * every product request.
     */
    Integer typeId;
    /**
     * Name of the selected type, whose button is highlighted; loadTypes sends searchKeyword.
     */
    String typeKeyword = "";

    /**
     * Keyword for the category request; it starts empty and is sent by loadTypes on every reload.
     */
    private String searchKeyword = "";
    String productKeyword = "";

    List<Product> typeList = new ArrayList<>();
    /**
     * The last page returned by the server; onLoadFinished reads only this list to decide whether
     * more pages may exist.
     */
    List<Product> loadedProducts = new ArrayList<>();
    /**
     * Backing list of the product adapter, holding every page shown so far.
     */
    List<Product> productList = new ArrayList<>();

    /**
     * 1-based page index; refresh resets it to 1 and load-more steps it before asking.
     */
    int pageNumber = 1;

    Boolean isSelectMode = false;

    @Override
    public void initData() {
        super.initData();

        // The add icon opens the add-product screen; the result with code 12 reloads the types.
        startActivityForResult(new Intent(this, AddBrokerProductActivity.class), 12);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_broker_product);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null){
            // Without the extra the screen stays in normal mode with the add controls visible.
            if (bundle.containsKey("isSelect")){
                isSelectMode = bundle.getBoolean("isSelect");
            }
        }

        setTitleText("产品");
        if (! isSelectMode){
            setRightIcon(R.mipmap.icon_add_product);
        }
        initViews();

        loadTypes();
    }

    private void initViews(){

        productListView = (XListView)requireViewById(R.id.activity_broker_product_list_view);
        productListView.setXListViewListener(this);
        productAdapter = new ProductListAdapter(this, this, productList);
        productListView.setNoRefreshTime();

        productListView.setPullRefreshEnable(true);
        productListView.setPullLoadEnable(true);
        productListView.setAdapter(productAdapter);
        // Load-more stays off after the adapter is attached until onLoadFinished sees a non-empty
        // page.
        productListView.setPullLoadEnable(false);

        typeListView = (ListView)requireViewById(R.id.activity_broker_product_type_list_view);
        typeAdapter = new ProductTypeAdapter(this, this, typeList);
        typeListView.setAdapter(typeAdapter);

        TextView addTypeView = (TextView)requireViewById(R.id.activity_broker_product_add_type);
        addTypeView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        addTypeView.setOnClickListener(this);

        searchEdit = (EditText)requireViewById(R.id.activity_broker_product_search_edit);
        searchEdit.setOnEditorActionListener(new ProductSearchActionListener(this));

        //设置类别点击事件
        typeListView.setOnItemClickListener(new ProductCategoryClickListener(this));

        //设置产品点击事件
        productListView.setOnItemClickListener(new ProductSelectClickListener(this));
    }

    /**
     * Ends both spinners and sets load-more from the last page: for example, a page with 0 items
     * turns the footer off, while a page with 5 items leaves it on for the next request.
     */
    final void onLoadFinished(){
        productListView.stopRefresh();
        productListView.stopLoadMore();

        if (loadedProducts == null || loadedProducts.size() == 0){
            productListView.setPullLoadEnable(false);
        }
        else{
            productListView.setPullLoadEnable(true);
        }
    }

    private void loadTypes() {
        HttpUtils.request(ApiParams.findAllProductTypeParams(searchKeyword), new ProductTypeLoadCallback(this));
    }

    void loadProducts(final RefreshType refreshType){

        // Sends the current typeId, pageNumber and productKeyword together; the RefreshType tells
        // the callback which kind of load the response belongs to.
        HttpUtils.request(ApiParams.findProductByTypeIdParams(typeId, pageNumber, productKeyword), new ProductListCallback(this, refreshType));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // 添加类别
            case R.id.activity_broker_product_add_type:
                startActivityForResult(new Intent(this, AddBrokerProductTypeActivity.class), 11);
                break;

        }
    }

    @Override
    public void onLoadMore() {
        pageNumber ++;
        // If the request fails, ProductListCallback steps pageNumber back, so the next load-more
        // asks for the same page again.
        loadProducts(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadProducts(RefreshType.REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only a successful add refreshes the category
        // list.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 11:
                    loadTypes();
                    break;

                case 12:
                    loadTypes();
                    break;
            }
        }
    }

    /** 产品页刷新类型 */
    public enum RefreshType {

        FIRSTLOAD,

        REFRESH,

        LOADMORE,

    }
}
