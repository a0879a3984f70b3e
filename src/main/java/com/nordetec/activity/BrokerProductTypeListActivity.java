/*
 * Shows all product categories in a plain list for the user to pick from. initLayout only starts a
 * request with an empty keyword; listView and adapter stay null until initViews runs, and
 * ProductTypeListCallback receives this activity. The products list is shared with the adapter,
 * and item taps go to ProductTypeSelectClickListener.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Product;
import com.nordetec.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BrokerProductTypeListActivity extends BaseActivity{

    private ListView listView;

    private ProductTypeListAdapter adapter;

    List<Product> products = new ArrayList<>();

    private Product selectedProduct = new Product();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_list);
        setTitleText("产品类别");

        loadProductTypes();
    }

    final void initViews(){

        listView = (ListView) requireViewById(R.id.listView);
        // The adapter wraps the products field, so data must be added to that same list for the
        // rows to show it.
        adapter = new ProductTypeListAdapter(this, this, products);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ProductTypeSelectClickListener(this));

    }

    private void loadProductTypes(){
        // An empty keyword is passed to ApiParams.findAllProductTypeParams for this category
        // request.
        HttpUtils.request(ApiParams.findAllProductTypeParams(""), new ProductTypeListCallback(this));
    }
}
