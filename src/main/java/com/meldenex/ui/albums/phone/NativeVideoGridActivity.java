/*
 * Shows the video files found in the app's video storage folder as a grid. A tap plays the file in
 * VideoPlayActivity, and a long press enters delete mode, where taps toggle items in selectList
 * instead. selectList is shared by grid taps, the select-all toggle and the delete action, and
 * refreshActionStatus redraws the menu title and the action view from it. A ZFileObserver only
 * sets the isRefreshData flag; refreshData reloads the list when that flag is set, which happens
 * on restart, after a delete or on a refresh result. refreshActionStatus uses menuDoneItem, so it
 * needs onCreateOptionsMenu to have run first.
 */
package com.meldenex.ui.albums.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.common.utils.file.FileUtils;
import com.common.utils.file.ZFileObserver;
import com.common.widget.FileActionView;
import com.photopicker.ImageCaptureManager;
import com.meldenex.R;
import com.meldenex.activity.VideoPlayActivity;
import com.meldenex.activity.base.BaseActivity;
import com.meldenex.main.CommonVar;
import com.meldenex.main.IntentTag;
import com.meldenex.ui.albums.device.DevicePhotoActivity;
import com.meldenex.view.VideoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NativeVideoGridActivity extends BaseActivity {

    /**
     * Key under which complete and onSingleImageSelected return the chosen paths to the caller.
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Key for a list of paths that onCreate copies into selectList before the grid is filled.
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    private GridView mGridView;
    private Context mCxt;

    private VideoGridAdapter mImageAdapter;

    /**
     * Paths chosen in delete mode; its size drives the menu title, the enabled state of the action
     * view and the all-selected flag.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    private MenuItem menuDoneItem;

    /**
     * Paths in the same order the grid shows them, rebuilt by getFilesList, so a grid position
     * indexes straight into it for playback.
     */
    private ArrayList<String> allImages = new ArrayList<>();

    private ImageCaptureManager captureManager;//用于拍照

    private FileActionView fileAction;
    /**
     * Recomputed by refreshActionStatus from the counts, so it follows the selection even when the
     * user selects each item by hand.
     */
    private boolean isAllSelectState = false;

    /**
     * Watches the video storage path; its callback only marks the data dirty, and the reload waits
     * for refreshData.
     */
    private ZFileObserver mZFileObserver;

    //文件是否有变化 标记
    private boolean isRefreshData;

    public static final String REFRESH_DATA_KEY = "refres_data_key";
    /**
     * A child screen opened with this request code can answer with REFRESH_DATA_RES (2) to ask for
     * a reload.
     */
    public static final int REFRESH_DATA_REQ = 1;//刷新数据的 请求码
    public static final int REFRESH_DATA_RES = REFRESH_DATA_REQ+1;//需要刷新数据的结果码
    /**
     * While true, taps toggle selection instead of playing, and back leaves this mode instead of
     * closing the screen.
     */
    public boolean isDeleteState = false;//是否是删除状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.label_sd_video);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // initViews sets mCxt, which the adapter constructor below needs, so it must run first.
        initViews();

        ArrayList<String> defaultSelected = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaultSelected != null && defaultSelected.size() > 0) {
            selectList.addAll(defaultSelected);
        }

        // The item width comes from the same column count initViews gave the grid; selection marks
        // stay hidden until a long press.
        mImageAdapter = new VideoGridAdapter(mCxt, getItemImageWidth());
        mImageAdapter.showSelectIndicator(false);
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a tap toggles the item; otherwise the path at the same position
                // in allImages is played, the list that was handed to the adapter.
                if(isDeleteState) {
                    String path = (String) parent.getAdapter().getItem(position);
                    selectImageFromGrid(path);
                }else {
                    Intent intent = new Intent(NativeVideoGridActivity.this, VideoPlayActivity.class);
                    intent.putExtra("show_model", "native");
                    intent.putExtra(IntentTag.INTENT_FILE_PATH, allImages.get(position));
                    startActivity(intent);
                }

            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The first long press switches on delete mode and shows the marks; each long
                // press also toggles the pressed item, and returning true consumes the press.
                if(!isDeleteState) {
                    isDeleteState = true;
                    mImageAdapter.showSelectIndicator(true);
                }
                String path = (String)parent.getAdapter().getItem(position);
                selectImageFromGrid(path);
                return true;
            }
        });
        // First load; getFilesList also rebuilds allImages, which the click handlers read.
        mImageAdapter.setData(getFilesList());

        mZFileObserver = new ZFileObserver(CommonVar.getVideoStoragePath());
        mZFileObserver.setOnFileChangeListener(() -> isRefreshData = true);
        mZFileObserver.startWatching();
    }

    private void initViews() {
        // Kept as a field so the listener classes below can build dialogs with it.
        mCxt = this;
        captureManager = new ImageCaptureManager(mCxt);
        mGridView = findViewById(R.id.video_list_grid);
        mGridView.setNumColumns(getNumColumns());



        fileAction = findViewById(R.id.v_file_action);
        fileAction.setOnClickListener(new FileActionView.OnClickListener() {
            @Override
            public void onClickDelete(View v) {
                // Nothing is deleted until the user confirms in this dialog.
                new AlertDialog.Builder(mCxt).setMessage(R.string.confirm_to_delete)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除选择文件
                                deleteItem();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

            }

            @Override
            public void onClickCheck(View v) {
                //全选 全不选
                allSelectState();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back in delete mode clears the selection and hides the marks but stays on this screen.
        if(isDeleteState) {
            isDeleteState = false;
            isAllSelectState = false;
            selectList.clear();

            mImageAdapter.showSelectIndicator(false);
            mImageAdapter.exitDeleteState();
            refreshActionStatus();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads only if the observer or a child result marked the data dirty while this screen
        // was stopped.
        super.onRestart();
        //刷新列表
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the observer so it no longer sets the flag after the screen is gone.
        mImageAdapter.destroy();
        if (selectList != null)
            selectList.clear();
        if(allImages != null) {
            allImages.clear();
        }
        if (mZFileObserver != null)
            mZFileObserver.stopWatching();
    }

    // 处理拍照、预览及刷新数据的结果
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 adds the captured photo to the selection and returns at once.
        // REQUEST_PREVIEW takes the selection back from a preview screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The photo path can be null if no capture file was made, in which case the result
                // returns the selection unchanged.
                if (captureManager.getCurrentPhotoPath() != null) {
                    captureManager.galleryAddPic();
                    selectList.add(captureManager.getCurrentPhotoPath());
                }
                complete();
            }else if(requestCode == DevicePhotoActivity.REQUEST_PREVIEW) {
                // The preview result replaces the selection only when its size differs; for
                // example, with 3 selected, a result of 2 paths is taken, but a result of 3
                // different paths is ignored.
                ArrayList<String> selectResult = data.getStringArrayListExtra(DevicePhotoActivity.EXTRA_RESULT);
                if (selectResult != null && selectResult.size() != selectList.size()) {
                    selectList = selectResult;
                    refreshActionStatus();
                    mImageAdapter.setDefaultSelected(selectList);
                }
            }
        }else if(resultCode == REFRESH_DATA_RES) {
            //刷新数据
            boolean isRefresh = data.getBooleanExtra(REFRESH_DATA_KEY,true);
            // A missing key reads as true, so a REFRESH_DATA_RES result without it still reloads.
            if(isRefresh ) {
                isRefreshData = true;
                refreshData();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A rotation changes the screen width, so the column count and item width are worked out
        // again.
        mGridView.setNumColumns(getNumColumns());
        mImageAdapter.setItemSize(getItemImageWidth());
        super.onConfigurationChanged(newConfig);
    }

    private void refreshData() {
        // Clearing the flag first means a second call does nothing until the data is marked dirty
        // again.
        if(isRefreshData) {
            isRefreshData = false;
            allImages.clear();
            mImageAdapter.setData(getFilesList());
        }
    }

    private void deleteItem() {
        // Once the adapter has removed the files, this leaves delete mode and forces a reload so
        // the grid matches the folder.
        mImageAdapter.showSelectIndicator(false);
        mImageAdapter.delete();//删除
        selectList.clear();
        isDeleteState = false;
        refreshActionStatus();
        isRefreshData = true;
        refreshData();
    }
    private void allSelectState() {
        // Selecting all copies every loaded path into selectList; refreshActionStatus then sets
        // the flag again from the counts.
        if(isAllSelectState) {
            isAllSelectState = false;

            selectList.clear();
            mImageAdapter.cancelSelect();

            mImageAdapter.setDefaultSelected(selectList);
            refreshActionStatus();
        }else {
            isAllSelectState = true;

            selectList.clear();
            selectList.addAll(allImages);
            refreshActionStatus();
            mImageAdapter.setDefaultSelected(selectList);

        }

    }

    /**
     * 单选.<br>
     * 需要直接返回选择结果
     *
     * @param path 选中的图片
     */
    public void onSingleImageSelected(String path) {
        // Adds the path and returns the whole selection at once, closing the screen.
        Intent data = new Intent();
        selectList.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, selectList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 图片选中
     *
     * @param path 选中的图片
     */
    public void onImageSelected(String path) {
        // The contains check keeps a path from being listed twice; the action bar is refreshed
        // either way.
        if (!selectList.contains(path)) {
            selectList.add(path);
        }
        refreshActionStatus();
    }

    /**
     * 图片取消选中
     *
     * @param path 选中的图片
     */
    public void onImageUnselected(String path) {
        if (selectList.contains(path)) {
            selectList.remove(path);
        }
        refreshActionStatus();
    }

    /**
     * 图片选中与否
     *
     * @param path 选中的图片地址
     */
    private void selectImageFromGrid(String path) {
        // The add or remove here and the one in the callback cannot both take effect, since each
        // callback first checks contains, so the list ends with one or zero copies of the path;
        // the adapter is then told to toggle its mark.
        if (path != null) {
            if (selectList.contains(path)) {
                selectList.remove(path);
                onImageUnselected(path);
            } else {
                selectList.add(path);
                onImageSelected(path);
            }
            mImageAdapter.select(path);
        }
    }

    private void refreshActionStatus() {
        // Title shows the count, and the menu item and the actions show only when at least one
        // item is chosen.
        String title = getString(R.string.file_with_count,selectList.size());
        menuDoneItem.setTitle(title);

        boolean enable = selectList.size() > 0;
        menuDoneItem.setVisible(enable);
        fileAction.setActionEnabled(enable,isDeleteState);

        // Equal counts mean all selected, so an empty folder with nothing chosen (0 of 0) also
        // reads as all selected.
        if(selectList.size() == allImages.size()) {
            isAllSelectState = true;
            fileAction.setActionStatus(isAllSelectState);
        }else {
            isAllSelectState = false;
            fileAction.setActionStatus(isAllSelectState);
        }

    }
    private void actionEnabled(boolean enabled,boolean isDelete) {
        fileAction.setActionEnabled(enabled,isDelete);
    }

    private int getItemImageWidth() {
        int num = getNumColumns();
        // Screen width minus the gaps between columns, split evenly; for example, 1080 px with an
        // 8 px gap and 3 columns gives (1080 − 16) / 3 = 354 after integer division.
        return (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size) * (num-1))/num;
    }

    private int getNumColumns() {
        // Width in pixels divided by dots per inch is the width in whole inches, with a floor of
        // 3; for example, 1080 px at 480 dpi gives 2, raised to 3, and 2560 px at 320 dpi gives 8.
        int num = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        return num < 3 ? 3:num;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        menuDoneItem = menu.findItem(R.id.action_finish);
        // Hidden until refreshActionStatus finds a non-empty selection.
        menuDoneItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void complete() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selectList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the capture manager's state with the screen state so it can be read back after the
        // screen is recreated.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @NonNull
    private List<String> getFilesList() {
        // Builds a new list in the order FileUtils returns and hands back that same list, so the
        // adapter's positions and allImages stay aligned.
        allImages = new ArrayList<>();
        for (File file : FileUtils.getListVideoFiles(CommonVar.getVideoStoragePath())) {
            allImages.add(file.getPath());
        }
        return allImages;
    }
}
