/*
 * Micro-marketing menu screen: it sets the title and attaches click listeners, each holding this
 * activity, to the poster row and the business card row.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

/**
 * 微营销
 */
public class MicroMarketingActivity extends BaseActivity {

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_micro_marketing);
        setTitleText("微营销");

        requireViewById(R.id.activity_micro_marketing_poster_ly).setOnClickListener(new MicroMarketingPosterClickListener(this));
        requireViewById(R.id.activity_micro_marketing_business_card_ly).setOnClickListener(new MicroMarketingCardClickListener(this));

    }
}
