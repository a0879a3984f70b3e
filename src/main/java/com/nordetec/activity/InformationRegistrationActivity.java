/*
 * Shows the personal-information form layout with its title and adds no behaviour of its own.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

public class InformationRegistrationActivity extends BaseActivity {
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_information_registration);
        setTitleText("填写个人信息");
    }
}
