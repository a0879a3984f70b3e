/*
 * Collects a new password twice, checks it on the device and sends it with the stored user id to
 * the update-password request. initData runs the checks in order and calls submitPassword only
 * when all of them pass. submitPassword disables the right-hand action and hands the request to
 * EditPasswordCallback along with this activity.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

import org.xutils.http.RequestParams;

public class EditPasswordActivity extends BaseActivity {

    EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_password);
        setTitleText("修改密码");
        setRightText("确定");
        bindViews();
    }

    private void bindViews() {
        passwordEdit = (EditText) findViewById(R.id.activity_edit_password);
        confirmEdit = (EditText) findViewById(R.id.activity_edit_password_sure);
    }

    @Override
    public void initData() {
        // The checks stop at the first failure, each with its own toast: empty new password, empty
        // confirmation, mismatch, then length below 6. For example, "abc" typed twice passes the
        // first three checks and fails on length.
        if (ValueUtil.isBlankOrNull(passwordEdit.getText().toString())) {
            AppUtil.showToast(this, "请输入新密码");
        } else if (ValueUtil.isBlankOrNull(confirmEdit.getText().toString())) {
            AppUtil.showToast(EditPasswordActivity.this, "请输入确认密码");
        } else if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())) {
            AppUtil.showToast(EditPasswordActivity.this, "2次密码不一致请重新输入");
        } else if (passwordEdit.getText().toString().length() < 6) {
            AppUtil.showToast(EditPasswordActivity.this, "密码长度为6-15位");
        } else {
            submitPassword();
        }
    }

    private void submitPassword() {
        // Disabled before the request, so another tap cannot send a second one while this one is
        // pending.
        setRightIconEnabled(false);
        RequestParams params = ApiParams.updatePwdParams(passwordEdit.getText().toString(), AppPreferences.getUserId());
        HttpUtils.request(params, new EditPasswordCallback(this));
    }
}
