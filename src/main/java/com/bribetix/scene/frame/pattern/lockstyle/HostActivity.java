/*
 * Activity whose pager holds eight fixed pages. Each page is built by
 * ShapeGridFragment.newInstance with its position as the category, so page 0 shows category 0 and
 * page 7 shows category 7. Tapping a shape is handled by ItemClickListener, which finishes this
 * activity with RESULT_OK.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.table.R;

/**
 * The digit-shape chooser: one ShapeGridFragment page per category 0 to 7.
 */
public class HostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_host);
        ViewPager pager = findViewById(R.id.shape_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ShapeGridFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 8;
            }
        });
    }
}
