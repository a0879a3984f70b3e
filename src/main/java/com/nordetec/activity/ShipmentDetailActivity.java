/*
 * Requests the order detail for the "recordId" extra while the layout is built.
 * ShipmentDetailCallback parses the reply and calls showRecord, which fills the text views. Each
 * field passes through ValueUtil.firstNonEmptyOrEmpty before it is concatenated. Products and
 * payments are each joined into one multi-line text, with a single StringBuilder reused for both.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.Product;
import com.nordetec.module.Repayment;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

/**
 * 出货详情: the shipment given as "recordId", with its products and the payments received on it.
 */
public class ShipmentDetailActivity extends BaseActivity {

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shipment_detail);
        setTitleText("出货详情");
        // Without the extra, the request asks for record id 0.
        HttpUtils.request(ApiParams.agentOrderDetailParams(getIntent().getIntExtra("recordId", 0)), new ShipmentDetailCallback(this));
    }

    final void showRecord(AgentOrderRecord record) {
        setText(R.id.activity_shipment_detail_shop_name, ValueUtil.firstNonEmptyOrEmpty(record.getShopName()));
        setText(R.id.activity_shipment_detail_time, ValueUtil.firstNonEmptyOrEmpty(record.getCreateTime()));
        // Contact person and name are joined with a single space.
        setText(R.id.activity_shipment_detail_contact, ValueUtil.firstNonEmptyOrEmpty(record.getAboutMan()) + " "
                + ValueUtil.firstNonEmptyOrEmpty(record.getAboutName()));
        setText(R.id.activity_shipment_detail_achievement, "应收 " + ValueUtil.firstNonEmptyOrEmpty(record.getAchievement()) + "元");
        // For a repayment of "200" paid by "现金", this reads "欠款 200元 现金".
        setText(R.id.activity_shipment_detail_repayment, "欠款 " + ValueUtil.firstNonEmptyOrEmpty(record.getRepayment()) + "元 "
                + ValueUtil.firstNonEmptyOrEmpty(record.getPayType()));
        setText(R.id.activity_shipment_detail_remark, ValueUtil.firstNonEmptyOrEmpty(record.getRemark()));
        StringBuilder lines = new StringBuilder();
        if (record.getProducts() != null) {
            for (Product p : record.getProducts()) {
                // Each product becomes a line such as "name( 2 )" ending in a newline.
                lines.append(ValueUtil.firstNonEmptyOrEmpty(p.getProductName())).append("( ")
                        .append(ValueUtil.firstNonEmptyOrEmpty(p.getBuyNum())).append(" )\n");
            }
        }
        // trim drops the last newline. A null or empty list leaves the view with empty text.
        setText(R.id.activity_shipment_detail_products, lines.toString().trim());
        // Empties the builder, so the payment lines do not follow the product lines.
        lines.setLength(0);
        if (record.getRepayments() != null) {
            for (Repayment r : record.getRepayments()) {
                // Each payment becomes "time payType +amount" on its own line.
                lines.append(ValueUtil.firstNonEmptyOrEmpty(r.getCreateTime())).append(" ").append(ValueUtil.firstNonEmptyOrEmpty(r.getPayType()))
                        .append(" +").append(ValueUtil.firstNonEmptyOrEmpty(r.getRepayment())).append("\n");
            }
        }
        setText(R.id.activity_shipment_detail_repayments, lines.toString().trim());
    }

    /**
     * The id must name a TextView in this layout, or the cast throws ClassCastException.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
