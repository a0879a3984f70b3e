/*
 * Confirmation handler for the delete prompt: confirming calls deleteShop and then closes the
 * dialog, while cancelling only closes it.
 */
package com.nordetec.activity;

import com.nordetec.view.dialog.PromptDialog;
import com.nordetec.view.dialog.PromptListener;

/**
 * 弹出对话框，选择正确之后的操作
 */
class ShopDetailDialogListener implements PromptListener {
    private final BrokerShopDetailActivity activity;

    ShopDetailDialogListener(BrokerShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(PromptDialog d) {
        //点击确定之后的方法
        activity.deleteShop();
        d.dismiss();
    }

    @Override
    public void onCancel(PromptDialog d) {
        d.dismiss();
    }
}
