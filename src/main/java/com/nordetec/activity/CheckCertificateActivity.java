/*
 * Shows certificate images in a grid. initLayout reads the "imgUrl" extra as a comma-separated
 * list of image URLs, and initGrid hands each entry to CheckCertificateImgAdapter. A missing or
 * blank extra yields an empty list, so the grid always gets an adapter.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckCertificateActivity extends BaseActivity {
    private GridView imageGrid;
    private String imageUrls;

    private void initGrid() {
        imageGrid = (GridView) requireViewById(R.id.activity_check_certificate_grid_view);
        if (!ValueUtil.isBlankOrNull(imageUrls)) {
            // Example: "a.jpg,b.jpg" yields two entries. split drops trailing empty strings but
            // keeps inner ones, so "a,,b" gives three with an empty middle. Arrays.asList returns
            // a fixed-size list.
            List<String> urls = Arrays.asList(imageUrls.split(","));
            CheckCertificateImgAdapter adapter = new CheckCertificateImgAdapter(CheckCertificateActivity.this, CheckCertificateActivity.this, urls);
            imageGrid.setAdapter(adapter);
        } else {
            List<String> urls = new ArrayList<>();
            CheckCertificateImgAdapter adapter = new CheckCertificateImgAdapter(CheckCertificateActivity.this, CheckCertificateActivity.this, urls);
            imageGrid.setAdapter(adapter);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_certificate);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("imgUrl")) {
                imageUrls = bundle.getString("imgUrl");
            }
        }
        setTitleText("查看凭证");
        initGrid();
    }
}
