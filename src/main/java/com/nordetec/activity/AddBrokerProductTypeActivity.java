/*
 * Form with one name field for a new product category: initData shows a toast when the name is
 * blank and otherwise sends it with insertProductTypeParams, with AddBrokerProductTypeSaveCallback
 * handling the reply.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

public class AddBrokerProductTypeActivity extends BaseActivity {

    private EditText nameEdit;

    private void saveType(String name) {
        // The right icon is disabled before sending, so it is off while the save request is
        // pending.
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.insertProductTypeParams(name), new AddBrokerProductTypeSaveCallback(this));
    }

    private void initViews() {
        nameEdit = (EditText) requireViewById(R.id.activity_add_broker_product_type_name);
    }

    @Override
    public void initData() {
        if (ValueUtil.isBlankOrNull(nameEdit.getText().toString())) {
            AppUtil.showToast(this,"请填写类别名");
        } else saveType(nameEdit.getText().toString());
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_broker_product_type);
        setTitleText("添加分类");
        setRightText("保存");
        initViews();
    }
}
