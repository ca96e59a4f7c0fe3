/*
 * Runs a three-page image guide with a row of indicator dots, where the disabled dot marks the
 * current page. Tapping a dot moves the pager, and swiping moves the dot through onPageSelected,
 * so both stay in step. The entry button appears only on the last page. Reaching that page records
 * in preferences that the guide has been seen, and the button opens MainActivity.
 */
package com.meldenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.widget.ViewPagerAdapter;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;
import com.meldenex.main.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Its length sets the page count and how many dots are read from ll_indicator, so the layout
     * needs at least that many children.
     */
    private static final int[] pics = {R.drawable.guide_bg_one,
            R.drawable.guide_bg_two, R.drawable.guide_bg_three};


    private ViewPager viewPager;
    private ViewPagerAdapter vpAdapter;
    private List<View> viewArrayList;
    private Button btnEntry;
    private ImageView[] points;
    /**
     * Index of the dot now disabled; setCurDot keeps it in step with the pager.
     */
    private int currentIndex;
    private LinearLayout lltPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initData();

        btnEntry.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing keeps the guide out of the back stack.
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        // The tag is the dot's index, set in initPoint. Moving the pager also triggers
        // onPageSelected.
        int currentItem = (int) v.getTag();
        setCurView(currentItem);
        setCurDot(currentItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // setCurDot updates currentIndex. The loop then re-enables every dot and disables only the
        // selected one, so exactly one dot ends disabled.
        setCurDot(position);
        clearIndicatorFocusedState();
        lltPageIndicator.getChildAt(position).setEnabled(false);

        if (position == pics.length - 1) {
            btnEntry.setVisibility(View.VISIBLE);
            // Swiping back hides the button again but does not reset this preference.
            PreferencesUtils.putIsFirstIn(this, false);
        } else {
            btnEntry.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        viewArrayList = new ArrayList<View>();
        viewPager = findViewById(R.id.viewpager);
        vpAdapter = new ViewPagerAdapter(viewArrayList);

        btnEntry = findViewById(R.id.guide_btn_entry);
        btnEntry.setVisibility(View.INVISIBLE);

        lltPageIndicator = findViewById(R.id.ll_indicator);
        // Matches page 0, which the pager shows first.
        lltPageIndicator.getChildAt(0).setEnabled(false);
    }

    private void initData() {
        // FILL_PARENT is the same value as MATCH_PARENT, so each image fills the page.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        for (int pic : pics) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(pic);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewArrayList.add(imageView);
        }

        // The adapter wraps the list made in initView, so it is set after the images are added.
        viewPager.setAdapter(vpAdapter);
        viewPager.addOnPageChangeListener(this);
        initPoint();
    }

    private void initPoint() {

        LinearLayout linearLayout = findViewById(R.id.ll_indicator);

        points = new ImageView[pics.length];
        // 绑定点，与OnClick是处理点击事件的
        for (int i = 0; i < pics.length; i++) {
            // Same container as lltPageIndicator, looked up again here.
            points[i] = (ImageView) linearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setOnClickListener(this);
            points[i].setTag(i);
        }
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    private void setCurView(int position) {
        // Out-of-range tags are ignored.
        if (position < 0 || position >= pics.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    private void setCurDot(int position) {
        // For example, with currentIndex 0 and position 2, dot 2 is disabled, dot 0 enabled, and
        // currentIndex becomes 2. Selecting the current page changes nothing.
        if (position < 0 || position > pics.length - 1 || currentIndex == position) {
            return;
        }

        points[position].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    private void clearIndicatorFocusedState() {
        int childCount = lltPageIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            lltPageIndicator.getChildAt(i).setEnabled(true);
        }
    }
}
