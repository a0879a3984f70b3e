/*
 * Shows the user agreement layout under its title, with nothing else beyond BaseActivity.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

/**
 * 用户协议
 *
 */
public class UserAgreementActivity extends BaseActivity{

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_agreement);
        setTitleText("用户协议");
    }
}
