package com.nordetec.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.view.ViewPager.HackyViewPager;

import java.util.ArrayList;

/**
 * Pages through a list of image URLs from the intent, one ImageDetailFragment per page, and shows
 * a position indicator. It starts at the "image_index" extra, or at the saved position after
 * recreation. PagerPageChangeListener reads the pager and indicator fields to keep the indicator
 * text current.
 */
public class ImagePagerActivity extends FragmentActivity {

    private int currentPosition;
    TextView indicator;
    HackyViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.image_detail_pager);

        this.currentPosition = this.getIntent().getIntExtra("image_index", 0);
        ArrayList<String> imageUrls = this.getIntent().getStringArrayListExtra("image_urls");

        this.pager = (HackyViewPager) this.findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, this.getSupportFragmentManager(), imageUrls);
        this.pager.setAdapter(adapter);

        this.indicator = (TextView) this.findViewById(R.id.indicator);

        // The indicator first shows page 1 of the adapter count, whatever the start position.
        CharSequence text = this.getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());

        this.indicator.setText(text);

        // The listener is registered before setCurrentItem, so starting at index 2 of 5 fires
        // onPageSelected and updates the indicator with 3 and 5.
        this.pager.setOnPageChangeListener(new PagerPageChangeListener(this));

        if (savedInstanceState != null) {
            // A saved position takes precedence over the intent's image_index.
            this.currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        this.pager.setCurrentItem(this.currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page so that onCreate can restore it after recreation.
        outState.putInt("STATE_POSITION", this.pager.getCurrentItem());
    }
}
