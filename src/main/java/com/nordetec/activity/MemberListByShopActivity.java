/*
 * Lists a shop's customers. initLayout reads the shop id and a selection-mode flag from the extras
 * and requests that shop's customers, passing this activity to the callback. initView then
 * attaches a CustomerListAdapter over the shared customers list, plus an item click listener that
 * also receives this activity, so both can read the fields here.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nordetec.R;
import com.nordetec.adapter.CustomerListAdapter;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListByShopActivity extends BaseActivity {

    List<ShopCustomer> customers = new ArrayList<ShopCustomer>();
    private CustomerListAdapter adapter;
    private ListView listView;
    private Integer shopId;
    /**
     * Read from the "isSel" extra; it stays false when the extra is absent.
     */
    Boolean isSelecting = false; // 是否为选择模式

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shopId")) {
                // Stays null when the extra is missing, and that null is passed into the request
                // parameters as is.
                shopId = bundle.getInt("shopId");
            }
            if (bundle.containsKey("isSel")) {
                isSelecting = bundle.getBoolean("isSel");
            }
        }

        setTitleText("会员");
        loadCustomers(shopId);
    }

    private void loadCustomers(Integer shopId) {
        HttpUtils.request(ApiParams.findMyCustomByShopIdParams(shopId), new MemberListByShopCallback(this));
    }

    final void initView() {
        listView = (ListView) requireViewById(R.id.listView);
        adapter = new CustomerListAdapter(this, customers);
        listView.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        listView.setOnItemClickListener(new MemberListItemClickListener(this));
    }
}
