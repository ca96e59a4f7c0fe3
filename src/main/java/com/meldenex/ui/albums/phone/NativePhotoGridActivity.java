/*
 * Shows the photos in the configured storage folder as a grid, opens one in
 * NativePhotoPagerActivity on tap, and on long press enters a delete mode where taps toggle
 * selection. selectList holds the chosen paths and allImages the full listing. Every selection
 * change goes through refreshActionStatus, which syncs the done menu item and the FileActionView
 * with those two lists. Deletion runs through the adapter and reloads the listing when it
 * finishes. A ZFileObserver on the storage folder only raises a flag on deletions, and onRestart
 * reloads the grid when that flag is set.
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
import androidx.appcompat.widget.ListPopupWindow;

import com.common.asynctask.DeleteFilesTask;
import com.common.dialog.LoadingDialog;
import com.common.utils.file.FileUtils;
import com.common.utils.file.ZFileObserver;
import com.common.widget.FileActionView;
import com.photopicker.ImageCaptureManager;
import com.photopicker.ImageGridAdapter;
import com.meldenex.R;
import com.meldenex.activity.base.BaseActivity;
import com.meldenex.main.CommonVar;
import com.meldenex.main.IntentTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择主界面
 */
public class NativePhotoGridActivity extends BaseActivity {

    public static final String TAG = NativePhotoGridActivity.class.getName();
    public static final int REFRESH_DATA_REQ = 1;
    public static final int REFRESH_DATA_RES = 2;
    public static final String REFRESH_DATA_KEY = "refres_data_key";
    /**
     * Used here only to save and restore its own state when the activity is recreated.
     */
    private ImageCaptureManager captureManager;
    private LoadingDialog loadingDialog;


    private ZFileObserver mZFileObserver;

    private ImageGridAdapter mImageAdapter;
    private GridView mGridView;
    private ListPopupWindow mFolderPopupWindow;
    private MenuItem menuDoneItem;
    /**
     * Paths currently selected in delete mode; onImageSelected keeps it free of duplicates.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    /**
     * getFilesList replaces this list rather than refilling it, so it always refers to the list
     * last passed to the adapter.
     */
    private ArrayList<String> allImages = new ArrayList<>();
    private Context mCxt;
    /**
     * Mirrors whether selectList covers all of allImages; refreshActionStatus recomputes it after
     * each change.
     */
    private boolean isAllSelectState = false;
    public boolean isDeleteState = false;
    private FileActionView fileAction;
    /**
     * Set by the file observer's delete callback and consumed by refreshData on restart.
     */
    private boolean isRefreshData;//标识刷新数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.label_sd_photo);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // initViews must run first: it sets mCxt and mGridView, which the adapter setup below
        // uses.
        initViews();

        // The item width is computed for the current column count so the cells fill the screen
        // width.
        mImageAdapter = new ImageGridAdapter(mCxt, false, getItemImageWidth());
        mImageAdapter.showSelectIndicator(false);
        mGridView.setAdapter(mImageAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In delete mode a tap toggles selection; otherwise it opens the pager at this
                // position.
                if (isDeleteState) {
                    Object image = adapterView.getAdapter().getItem(position);
                    selectImageFromGrid((String) image);
                } else {
                    Intent intent = new Intent(NativePhotoGridActivity.this, NativePhotoPagerActivity.class);
                    String imagePath = mImageAdapter.getPath(position);
                    // NativePhotoPagerActivity reads this key, so both sides must use the same
                    // constant.
                    intent.putExtra(IntentTag.EXTRA_CURRENT_POSITION, position);
                    intent.putExtra(NativePhotoPagerActivity.EXTRA_CURRENT_PATH, imagePath);
                    startActivity(intent);
                }
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A long press both enters delete mode and toggles the pressed photo, so the first
                // long press selects it, because selectList is empty outside delete mode.
                if (!isDeleteState) {
                    isDeleteState = true;
                    mImageAdapter.showSelectIndicator(true);
                }

                Object image = adapterView.getAdapter().getItem(position);
                selectImageFromGrid((String) image);
                // Returning true consumes the press, so the regular click listener does not also
                // fire.
                return true;
            }
        });

        mImageAdapter.setData(getFilesList());

        //在相册编辑状态时相册文件的变化处理逻辑
        //取配置中的图片存储路径
        mZFileObserver = new ZFileObserver(CommonVar.getPhotoStoragePath());
        // Only deletions are handled, and only by setting a flag; the grid is reloaded later in
        // onRestart, not at once.
        mZFileObserver.setOnFileChangeListener(new ZFileObserver.OnFileChangeListener() {
            @Override
            public void onFileDelete() {
                isRefreshData = true;
            }
        });
        mZFileObserver.startWatching();
    }


    private void initViews(){
        mCxt = this;
        captureManager = new ImageCaptureManager(mCxt);
        mGridView = findViewById(R.id.grid);
        mGridView.setNumColumns(getNumColumns());
        fileAction = findViewById(R.id.v_file_action);
        fileAction.setOnClickListener(new FileActionView.OnClickListener() {
            @Override
            public void onClickDelete(View v) {
                new AlertDialog.Builder(mCxt)
                            .setMessage(R.string.confirm_to_delete)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteItem();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
            }
            @Override
            public void onClickCheck(View v) {
                allSelectState();
            }
        });
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog, R.string.file_please_wait);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode and drops all selection; only a second back closes the
        // screen.
        if (isDeleteState) {
            isDeleteState = false;
            isAllSelectState = false;
            selectList.clear();
            mImageAdapter.showSelectIndicator(false);
            mImageAdapter.exitDeleteState();
            refreshActionStatus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the grid only if the observer flagged a deletion.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        mImageAdapter.destroy();
        if (selectList != null) {
            selectList.clear();
        }
        if (allImages != null) {
            allImages.clear();
        }
        if(null!=mZFileObserver) {
            // Ends the folder watch started in onCreate.
            mZFileObserver.stopWatching();
        }
    }

    private void deleteItem() {
        // The loading dialog stays up until the adapter's delete callback reports onFinish.
        loadingDialog.show();
        mImageAdapter.showSelectIndicator(false);
        // No paths are passed, so the files removed are those the adapter has marked, which
        // select, setDefaultSelected and cancelSelect keep in step with selectList.
        mImageAdapter.delete(new DeleteFilesTask.DeleteListener() {
            @Override
            public void onDeleting() {

            }

            @Override
            public void onFinish() {
                selectList.clear();
                isDeleteState = false;
                refreshActionStatus();
                allImages.clear();
                // Rebuilds allImages from disk so the grid and the all-selected check reflect what
                // remains.
                mImageAdapter.setData(getFilesList());
                loadingDialog.dismiss();
            }
        });
    }


    private void allSelectState() {
        // Toggles between selecting every path in allImages and selecting none, keeping the
        // adapter's marks in step with selectList.
        if(isAllSelectState) {
            isAllSelectState = false;
            selectList.clear();
            mImageAdapter.cancelSelect();
            refreshActionStatus();
        } else {
            isAllSelectState = true;
            selectList.clear();
            selectList.addAll(allImages);
            mImageAdapter.setDefaultSelected(true);
            refreshActionStatus();
        }
    }

    public void onImageSelected(String path) {
        // Guards against duplicates, so the count in the done item matches the number of distinct
        // paths.
        if (!selectList.contains(path)) {
            selectList.add(path);
        }
        refreshActionStatus();
    }

    public void onImageUnselected(String path) {
        if (selectList.contains(path)) {
            selectList.remove(path);
        }
        refreshActionStatus();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Recomputes the columns and cell width for the new screen width so the grid still fills
        // it after rotation.
        mGridView.setNumColumns(getNumColumns());
        mImageAdapter.setItemSize(getItemImageWidth());
        if (mFolderPopupWindow != null) {
            if (mFolderPopupWindow.isShowing()) {
                mFolderPopupWindow.dismiss();
            }
            int height = getResources().getDisplayMetrics().heightPixels;
            mFolderPopupWindow.setHeight(Math.round(height * 0.6f));
        }
        super.onConfigurationChanged(newConfig);
    }

    private void selectImageFromGrid(String imagePath) {
        if (imagePath != null) {
            // A selected path is removed and any other is added; the adapter is then told to flip
            // its own mark for the same path.
            if (selectList.contains(imagePath)) {
                onImageUnselected(imagePath);
            } else {
                onImageSelected(imagePath);
            }
            mImageAdapter.select(imagePath);
        }
    }

    private void refreshActionStatus() {
        // Uses menuDoneItem, which onCreateOptionsMenu sets, so this must run after the menu
        // exists.
        String doneText = getString(R.string.done_with_count, selectList.size());
        menuDoneItem.setTitle(doneText);
        boolean enable = selectList.size() > 0;
        menuDoneItem.setVisible(enable);
        fileAction.setActionEnabled(enable, isDeleteState);
        // Example: with 3 photos and 3 selected, the check is set; with 2 of 3 it is cleared. With
        // no photos and nothing selected, both sizes are zero, so the check also shows as set.
        if (selectList.size() == allImages.size()) {
            isAllSelectState = true;
            fileAction.setActionStatus(true);
        } else {
            isAllSelectState = false;
            fileAction.setActionStatus(false);
        }
    }

    private void refreshData() {
        // Clears the flag before reloading, so one flagged deletion leads to one reload.
        if(isRefreshData) {
            isRefreshData = false;
            allImages.clear();
            mImageAdapter.setData(getFilesList());
        }
    }

    private int getItemImageWidth() {
        int numColumns = getNumColumns();
        // Subtracts the gaps between columns before dividing. Example: 1080 px wide, 3 columns and
        // a space_size of 4 px give (1080 - 8) / 3 = 357 px, with the remainder dropped.
        int widthPix = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelOffset(R.dimen.space_size) * (numColumns - 1);
        return widthPix / numColumns;
    }

    private int getNumColumns() {
        // Width in pixels divided by dots per inch gives the width in whole inches, one column per
        // inch, and never fewer than 3. Example: 1080 px at 440 dpi gives 2, raised to 3; 2560 px
        // at 320 dpi gives 8.
        int columns = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        return columns < 3 ? 3 : columns;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        menuDoneItem = menu.findItem(R.id.action_picker_done);
        // Hidden until something is selected; refreshActionStatus shows it whenever selectList is
        // non-empty.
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

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }


    private List<String> getFilesList() {
        // A new list replaces allImages on each call, and that same object is returned and handed
        // to the adapter.
        allImages = new ArrayList<>();
        List<File> list = FileUtils.getListPhotoFiles(CommonVar.getPhotoStoragePath());
        for (File file : list) {
            allImages.add(file.getPath());
        }
        return allImages;
    }
}
