/*
 * Lists the six fixed business types through an adapter that is handed this activity. The
 * selection is seeded from the caller's "selMajorBusiness" extra. initData returns a copy of the
 * selection with RESULT_OK and closes the screen.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主营业务: ticks business types; "完成" returns the ticked ones as the "selMajorBusiness" extra,
 * which also brings in the ones already chosen.
 */
public class MainBusinessActivity extends BaseActivity {

    String[] businessTypes = new String[]{"面部护理", "身体护理", "美体塑形", "养生保健", "美甲美睫", "其他"};
    List<String> selectedBusiness = new ArrayList<String>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_business);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selMajorBusiness");
        // Without the extra the selection starts empty. With it, the caller's list object itself
        // is used and changed as rows are ticked.
        if (selected != null) selectedBusiness = selected;
        setTitleText("主营业务");
        setRightText("完成");
        ((ListView) findView(R.id.activity_main_business_list_view)).setAdapter(new BusinessListAdapter(this, this, null));
    }

    @Override
    public void initData() {
        Intent intent = new Intent();
        // Copies the list, so the result does not share the working list.
        intent.putStringArrayListExtra("selMajorBusiness", new ArrayList<String>(selectedBusiness));
        setResult(RESULT_OK, intent);
        finish();
    }
}
