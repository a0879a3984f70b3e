/*
 * Click handler on MicroMarketingActivity that opens BusinessCardModuleListWebActivity through
 * IntentUtils.startActivity, passing no extras; the activity serves only as the launch context.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.IntentUtils;

class MicroMarketingCardClickListener  implements View.OnClickListener {

    final MicroMarketingActivity activity;

    MicroMarketingCardClickListener(MicroMarketingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.startActivity(activity, BusinessCardModuleListWebActivity.class);
    }
}
