package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

/**
 * SMS login: the agent asks for a code for the phone number, enters it and logs in. A number that
 * the server does not know yet (code 104) is registered, then logged in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    /** The phone number being logged in. */
    String mobile;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setTitleText("登录");
        phoneEdit = findView(R.id.login_phone);
        codeEdit = findView(R.id.login_code);
        findViewById(R.id.login_send_code).setOnClickListener(this);
        findViewById(R.id.login_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mobile is read again on every click, so each request uses the number currently in the
        // field.
        mobile = phoneEdit.getText().toString().trim();
        if (ValueUtil.isBlankOrNull(mobile)) {
            AppUtil.showToast(this, "请输入手机号");
        } else if (v.getId() == R.id.login_send_code) {
            sendCode();
        } else if (ValueUtil.isBlankOrNull(codeEdit.getText().toString())) {
            AppUtil.showToast(this, "请输入验证码");
        } else {
            verifyCode(codeEdit.getText().toString().trim());
        }
    }

    /**
     * LoginActivityN overrides these four request methods. Each override sends the same request
     * with a LoginN callback.
     */
    void sendCode() {
        HttpUtils.request(ApiParams.sendValidMessageParams(mobile), new LoginSendCodeCallback(this));
    }

    void verifyCode(String code) {
        HttpUtils.request(ApiParams.checkValidMessageParams(mobile, code), new LoginVerifyCodeCallback(this));
    }

    /**
     * Logs in with the checked number.
     */
    void checkMobile() {
        HttpUtils.request(ApiParams.agentLoginParams(mobile), new LoginSuccessCallback(this));
    }

    /**
     * Registers the number, then logs in again.
     */
    void registerMobile() {
        HttpUtils.request(ApiParams.agentRegisterParams(mobile), new LoginRegisterCallback(this));
    }

}
