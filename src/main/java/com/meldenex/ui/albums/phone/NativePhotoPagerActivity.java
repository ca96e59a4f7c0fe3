/*
 * Shows the photos of the configured storage folder full-screen in a ViewPager, starting at the
 * position passed by NativePhotoGridActivity. The pager list is rebuilt from the folder here
 * rather than passed in. The incoming position therefore points to the same photo only while the
 * folder listing keeps the same order and contents. Each page change sets the action bar title to
 * the current file's name.
 */
package com.meldenex.ui.albums.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.file.FileUtils;
import com.photopicker.PhotoPagerAdapter;
import com.photopicker.widget.ViewPagerFixed;
import com.meldenex.R;
import com.meldenex.activity.base.Base2Activity;
import com.meldenex.main.CommonVar;
import com.meldenex.main.IntentTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NativePhotoPagerActivity extends Base2Activity {

    public static final String TAG = NativePhotoPagerActivity.class.getName();

    /**
     * Path of the tapped photo, which the grid screen sends along with the position.
     */
    public static final String EXTRA_CURRENT_PATH = "extra_current_path";
    public static final String SHOW_FILE_INFO = "show_file_info";

    private int currentItem = 0;
    private String currentPath;
    private ViewPager mViewPager;
    private PhotoPagerAdapter mPagerAdapter;
    private ArrayList<String> allImages;
    private LinearLayout fileInfo;
    /**
     * Starts true and is not changed in this class, so initViews always shows the file info panel.
     */
    private boolean isShowFileInfo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity_image_preview);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // The key must match the one NativePhotoGridActivity sends.
        currentItem = intent.getIntExtra(IntentTag.EXTRA_CURRENT_POSITION, 0);
        currentPath = intent.getStringExtra(EXTRA_CURRENT_PATH);
        initViews();
        mPagerAdapter = new PhotoPagerAdapter(this, getFilesList());
        mViewPager.setAdapter(mPagerAdapter);
        // Comes after setAdapter, since the pager can only move to a page once it has pages.
        mViewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive, trading memory for
        // smoother swiping.
        mViewPager.setOffscreenPageLimit(5);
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
        // The listener was added after setCurrentItem, so the starting page's title has to be set
        // here.
        updateActionBarTitle(0);
    }

    private void initViews() {
        mViewPager = findViewById(R.id.vp_photos);
        if(isShowFileInfo){
            fileInfo = findViewById(R.id.fileInfo);
            fileInfo.setVisibility(View.VISIBLE);
        } else {
            fileInfo = findViewById(R.id.fileInfo);
            fileInfo.setVisibility(View.GONE);
        }

    }

    public void updateActionBarTitle(int position) {
        // The title comes from the pager's current item, not the position argument, so the call
        // with 0 still shows the page actually displayed.
        int item = mViewPager.getCurrentItem();
        File file = new File(mPagerAdapter.paths.get(item));
        getSupportActionBar().setTitle(file.getName());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(file.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private List<String> getFilesList() {
        List<String> paths = new ArrayList<>();
        List<File> list = FileUtils.getListPhotoFiles(CommonVar.getPhotoStoragePath());
        for (File file : list) {
            paths.add(file.getPath());
        }
        return paths;
    }
}
