/*
 * Creates or edits an appointment route with a title, start and end times, a shop and a remark. A
 * "route" extra, when present, prefills the form, and the "isEdit" extra chooses the screen title
 * and is passed on to the save request. The times come from BirthdayPickerDialog popups, and the
 * shop comes from SelBrokerShopActivity, whose result stores the shop id on the route. initData
 * checks the form, copies the fields into the route and saves it.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Route;
import com.nordetec.module.Shop;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.BirthdayPickerDialog;

import java.util.Date;

public class AddMarchActivity extends BaseActivity implements View.OnClickListener {

    BirthdayPickerDialog datePicker;
    /**
     * Passed to the pickers as their starting dates; both are set to the creation time here.
     */
    Date startDate = new Date(),endDate = new Date();
    TextView startTimeText,endTimeText;
    private EditText titleEdit,remarkEdit;
    private TextView shopText;
    /**
     * Replaced by the "route" extra when one is given; otherwise this new Route is filled in.
     */
    private Route route = new Route();
    private Shop shop = new Shop();
    private Boolean isEdit = false;
    
    private void saveRoute(Route route) {
    	// isEdit is passed to saveRouteParams unchanged, and MarchCallback gets this activity.
    	HttpUtils.request(ApiParams.saveRouteParams(route,isEdit), new MarchCallback(this));
    }

    /**
     * Must run after initLayout has read the route extra, because every field is prefilled from
     * the route.
     */
    private void initViews() {
    	titleEdit = (EditText) findView(R.id.activity_add_march_start_title);
    	titleEdit.setText(ValueUtil.firstNonEmptyOrEmpty(route.getTitle()));
        
    	LinearLayout startTimeLy = (LinearLayout) findView(R.id.activity_add_march_start_time_ly);
    	startTimeLy.setOnClickListener(this);
    	startTimeText = (TextView) findView(R.id.activity_add_march_start_time_text);
    	startTimeText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getStartTime()));
        
        LinearLayout endTimeLy = (LinearLayout) findView(R.id.activity_add_march_end_time_ly);
        endTimeLy.setOnClickListener(this);
        endTimeText = (TextView) findView(R.id.activity_add_march_end_time_text);
        endTimeText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getEndTime()));
        
        LinearLayout selShopLy = (LinearLayout) findView(R.id.activity_add_march_end_sel_shop_ly);
        selShopLy.setOnClickListener(this);
        shopText = (TextView) findView(R.id.activity_add_march_end_sel_shop_text);
        shopText.setText(ValueUtil.firstNonEmptyOrEmpty(route.getShopName()));
        
        remarkEdit = (EditText) findView(R.id.activity_add_march_remark);
        remarkEdit.setText(ValueUtil.firstNonEmptyOrEmpty(route.getRemark()));
    }
    
    @Override
    public void initData() {
        // Title, start time and end time are checked in that order before super.initData runs.
        // Shop and remark are optional.
        if (ValueUtil.isBlankOrNull(titleEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写标题");
            return;
        }
        if (ValueUtil.isBlankOrNull(startTimeText.getText().toString())) {
            AppUtil.showToast(this, "请填写开始时间");
            return;
        }
        if (ValueUtil.isBlankOrNull(endTimeText.getText().toString())) {
            AppUtil.showToast(this, "请填写结束时间");
            return;
        }
        super.initData();
        
        // Only these four text values are copied here. The shop id was already set in
        // onActivityResult or came with the passed route.
        route.setTitle(titleEdit.getText().toString());
        route.setStartTime(startTimeText.getText().toString());
        route.setEndTime(endTimeText.getText().toString());
        route.setRemark(remarkEdit.getText().toString());
        
        saveRoute(route);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_march);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isEdit")) {
            	isEdit = bundle.getBoolean("isEdit");
            }
        	if (bundle.containsKey("route")) {
        		// Fields the form does not show keep the values they had in the passed route.
        		route = (Route)bundle.getSerializable("route");
            }
        }
        setTitleText(isEdit?"修改预约":"添加预约");
        setRightText("保存");
        initViews();
    }

    @Override
    
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        // Request code 11 matches the startActivityForResult call in onClick.
        case 11:// 品牌店
        	if (resultCode == RESULT_OK) {
        		Bundle bundleExtra = intent.getExtras();
        		// Only the shop's name and id are used. A cancelled selection leaves the previous
        		// shop and shop id in place.
        		shop = (Shop)bundleExtra.getSerializable("shop");
                
                shopText.setText(ValueUtil.firstNonEmptyOrEmpty(shop.getShopName()));
                route.setShopId(shop.getShopId());
            }
            break;
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
    	switch (view.getId()) {
    	case R.id.activity_add_march_start_time_ly:// 开始时间
    		AppUtil.hideKeyboard(view);
    		// Each click builds a new dialog starting at startDate, and its listener receives this
    		// activity. The keyboard is hidden first.
    		datePicker = new BirthdayPickerDialog(this, startDate, 4);
            datePicker.setCallback(new AddMarchStartTimeListener(this));
            datePicker.showAtBottom(view);
    		break;
    	case R.id.activity_add_march_end_time_ly:// 结束时间
    		AppUtil.hideKeyboard(view);
    		datePicker = new BirthdayPickerDialog(this, endDate, 4);
            datePicker.setCallback(new AddMarchEndTimeListener(this));
            datePicker.showAtBottom(view);
    		break;
    	case R.id.activity_add_march_end_sel_shop_ly:// 品牌店
    		// The shop picker is started with request code 11 and an empty intent.
    		intent.setClass(this, SelBrokerShopActivity.class);
            startActivityForResult(intent, 11);
    		break;
    	}
    }
    
}
