/*
 * Shows a swipeable full-screen preview of the photo paths or URLs passed in the starting intent,
 * and titles the action bar with the name of the file on screen. onCreate reads the intent flags
 * before initViews, so the info bar's visibility is decided first. It then fills paths and hands
 * them to the pager adapter. A page listener keeps the title in step with swipes. The optional
 * download item starts a FileDownloader download of the page shown, and leaving returns the path
 * list under EXTRA_RESULT.
 */
package com.meldenex.ui.albums.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.photopicker.PhotoPagerAdapter;
import com.photopicker.widget.ViewPagerFixed;
import com.meldenex.R;
import com.meldenex.activity.base.Base2Activity;

import java.io.File;
import java.util.ArrayList;

import org.wlf.filedownloader.FileDownloader;

public class DevicePhotoActivity extends Base2Activity {

    //一个字符串保存当前的Item
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    //字符串
    public static final String EXTRA_PHOTOS = "extra_photos";
    //字符串
    public static final String SHOW_DOWNLOAD_BTN = "show_download_btn";

    //显示文件信息，当前大小，时间等等
    public static final String SHOW_FILE_INFO = "show_file_info";

    public static final String EXTRA_RESULT = "preview_result";

    public static final int REQUEST_PREVIEW = 99;
    private ViewPager mViewPager;
    private PhotoPagerAdapter mPagerAdapter;
    /**
     * Filled from EXTRA_PHOTOS in onCreate; it stays empty when the caller sends no such extra.
     */
    private ArrayList<String> paths;
    private int currentItem = 0;

    private LinearLayout fileInfo;
    private TextView tvTime;
    private TextView tvSize;
    private boolean isShowFileInfo = true;

    private boolean isShowSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity_image_preview);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The info bar is shown unless the caller passes false, and the download button is hidden
        // unless the caller passes true.
        isShowFileInfo = getIntent().getBooleanExtra(SHOW_FILE_INFO, true);
        isShowSaveBtn = getIntent().getBooleanExtra(SHOW_DOWNLOAD_BTN, false);
        initViews();
        paths = new ArrayList<>();
        ArrayList<String> ps = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (ps != null)
            paths.addAll(ps);
        currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        mPagerAdapter = new PhotoPagerAdapter(this, paths);
        //设置Adapter
        mViewPager.setAdapter(mPagerAdapter);
        //默认设置第几个为当前页面
        mViewPager.setCurrentItem(currentItem);
        //最多保持5个
        mViewPager.setOffscreenPageLimit(5);
        //设置页面滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateActionBarTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called once by hand because setCurrentItem ran before the listener was added, so no
        // onPageSelected fired for the first page. The method reads the pager's current item, so
        // the argument 0 does not choose the page.
        updateActionBarTitle(0);
    }

    private void initViews() {
        mViewPager = findViewById(R.id.vp_photos);
        if (isShowFileInfo) {
            fileInfo = findViewById(R.id.fileInfo);
            fileInfo.setVisibility(View.VISIBLE);

        } else {
            fileInfo = findViewById(R.id.fileInfo);
            fileInfo.setVisibility(View.GONE);
        }
        tvTime = findViewById(R.id.tvTime);
        tvSize = findViewById(R.id.tvSize);
    }


    /**
     * Ignores position and takes the page the pager shows now, so the title follows the real pager
     * state. For example, a path ending in /DCIM/img_01.jpg gives the title img_01.jpg.
     */
    public void updateActionBarTitle(int position) {
        int index = mViewPager.getCurrentItem();
        File file = new File(mPagerAdapter.paths.get(index));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(file.getName());
    }

    @Override
    public void onBackPressed() {
        // Sends the path list back as RESULT_OK, so a screen that started this one for a result
        // receives it under EXTRA_RESULT.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when SHOW_DOWNLOAD_BTN was true, so action_download can only
        // be selected in that case.
        if (isShowSaveBtn)
            getMenuInflater().inflate(R.menu.photopicker_menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_download) {
            // Downloads the entry on the page now on screen. The snackbar appears at once, not
            // when the download ends, and the branch then falls through to super.
            int index = mViewPager.getCurrentItem();
            FileDownloader.start(paths.get(index));
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), R.string.file_down_down, Snackbar.LENGTH_SHORT).show();


        }
        return super.onOptionsItemSelected(item);
    }


}
