package com.nordetec.activity;

import com.nordetec.api.ApiParams;
import com.nordetec.utils.HttpUtils;

/**
 * The other login screen: the same SMS login, answered by the LoginN callbacks, where registerMobile
 * registers a number the server does not know.
 */
public class LoginActivityN extends LoginActivity {

    /**
     * Same request as LoginActivity; only the callback differs.
     */
    @Override
    void sendCode() {
        HttpUtils.request(ApiParams.sendValidMessageParams(mobile), new LoginNSendCodeCallback(this));
    }

    @Override
    void verifyCode(String code) {
        HttpUtils.request(ApiParams.checkValidMessageParams(mobile, code), new LoginNVerifyCodeCallback(this));
    }

    /**
     * LoginNRegisterCallback also calls this after a successful registration.
     */
    @Override
    void checkMobile() {
        HttpUtils.request(ApiParams.agentLoginParams(mobile), new LoginNSuccessCallback(this));
    }

    @Override
    void registerMobile() {
        HttpUtils.request(ApiParams.agentRegisterParams(mobile), new LoginNRegisterCallback(this));
    }

}
