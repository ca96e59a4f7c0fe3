/*
 * Shows the downloads known to FileDownloader as list rows with name, progress bar, sizes, percent
 * and a status line, and deletes a download after a tap and a confirm dialog. The constructor
 * loads the list and registers a file-change listener that release() unregisters. updateShow
 * refills the list from FileDownloader.getDownloadFiles() and clears the per-URL DownloadInfo
 * cache; it runs on file creation and after a successful delete. Status callbacks redraw the rows,
 * the downloading callback also writes speed text into the cache for getView, and the completed
 * callback drops the file from both the list and the cache.
 */
package com.meldenex.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldenex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class DownloadListAdapter extends BaseAdapter implements OnRetryableFileDownloadStatusListener {

    private static final String TAG = DownloadListAdapter.class.getSimpleName();

    /**
     * Replaced in the constructor, and on every reload after, by the list FileDownloader returns;
     * onFileDownloadStatusCompleted removes items from whichever list is current.
     */
    private List<DownloadFileInfo> mDownloadFileInfos = Collections.synchronizedList(new ArrayList<DownloadFileInfo>());
    /**
     * Keyed by URL; getView creates an entry on first bind, the downloading callback fills it, and
     * a reload or a completion drops it, so speed text only lasts between reloads.
     */
    private Map<String, DownloadInfo> mDownloadInfos = new LinkedHashMap<String, DownloadInfo>();

    private Context mContext;

    /**
     * Per-URL values written by the downloading callback. getView reads only text, and only for
     * DOWNLOADING.
     */
    class DownloadInfo {
        String name;
        String downloadSize;
        String totalSize;
        String text;
        String percent;
        int progress;
    }

    private OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {

        /**
         * 当下载文件被新建时会被回调，在这里更新DownloadFileInfos
         *
         * @param downloadFileInfo
         */
        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
            // 当下载文件被新建时，更新DownloadFileInfos
            updateShow();
        }

        /**
         * 当下载文件被删除时会被回调
         *
         * @param downloadFileInfo
         */
        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        }

        // Like deletions, updates leave the list as loaded; rows change only through a reload or
        // the status callbacks.
        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
        }

    };

    /**
     * The list is loaded before the listener is registered, so getCount reflects known downloads
     * from the start and any later file creation triggers a full reload.
     */
    public DownloadListAdapter(Context context) {
        this.mContext = context;
        initDownloadFileInfos();
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    /**
     * Paired with the register in the constructor; the hosting screen calls it when it is destroyed.
     */
    public void release() {
        FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    @Override
    public int getCount() {
        // Each completion removes an item, so this count falls until the next reload replaces the
        // list.
        return mDownloadFileInfos.size();
    }

    @Override
    public DownloadFileInfo getItem(int position) {
        return mDownloadFileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different file after a removal or reload.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final DownloadFileInfo curDownloadFileInfo = getItem(position);
        if (curDownloadFileInfo == null) {
            return null;
        }

        // A row whose file has no URL gets no view, and any cache entry under that empty or null
        // key is discarded.
        String curUri = curDownloadFileInfo.getUrl();
        if (TextUtils.isEmpty(curUri)) {
            mDownloadInfos.remove(curUri);
            return null;
        }

        // 缓存
        DownloadInfo downloadInfo = mDownloadInfos.get(curUri);
        // Creating the entry here matters: onFileDownloadStatusDownloading ignores URLs without
        // one, so speed text only starts once the row has been bound after the last reload.
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            mDownloadInfos.put(curUri, downloadInfo);
        }

        ViewHolder vh;
        // Recycled rows keep their ViewHolder in the view's tag, so the six findViewById lookups
        // run only when a row is first inflated.
        if (view == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.listview_item_download, null);
            vh = new ViewHolder();
            vh.tvFileName = view.findViewById(R.id.tvFileName);
            vh.pbProgress = view.findViewById(R.id.pbProgress);
            vh.tvDownloadSize = view.findViewById(R.id.tvDownloadSize);
            vh.tvTotalSize = view.findViewById(R.id.tvTotalSize);
            vh.tvPercent = view.findViewById(R.id.tvPercent);
            vh.tvText = view.findViewById(R.id.tvText);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvFileName.setText(curDownloadFileInfo.getFileName());

        // ProgressBar takes int while sizes are long. If the file is larger than Integer.MAX_VALUE
        // bytes, both values are divided by the same scale: a 4,294,967,294-byte file gives scale
        // 2.0, max 2,147,483,647, and 1,000,000,000 downloaded bytes show as progress 500,000,000,
        // the same ratio. Up to that size the casts keep the exact byte counts.
        int max = (int) (curDownloadFileInfo.getFileSizeLong());
        int progress = (int) (curDownloadFileInfo.getDownloadedSizeLong());
        double scale = curDownloadFileInfo.getFileSizeLong() / (double) Integer.MAX_VALUE;

        if (scale > 1) {
            max = Integer.MAX_VALUE;
            progress = (int) (curDownloadFileInfo.getDownloadedSizeLong() / scale);
        }
        vh.pbProgress.setMax(max);
        vh.pbProgress.setProgress(progress);

        // Sizes are in megabytes rounded to two decimals: 1,572,864 of 3,145,728 bytes gives
        // "1.5M/", "3.0M" and, via 0.5 × 100 × 100 = 5000 rounded and divided by 100, "50.0%".
        // With both sizes 0 the ratio is NaN, Math.round gives 0, and the percent reads "0.0%".
        double dsize = (curDownloadFileInfo.getDownloadedSizeLong() / 1024.0f) / 1024.0f;
        double tsize = (curDownloadFileInfo.getFileSizeLong() / 1024.0f) / 1024.0f;
        vh.tvDownloadSize.setText(Math.round(dsize * 100.0) / 100.0f + "M/");
        vh.tvTotalSize.setText(Math.round(tsize * 100.0) / 100.0f + "M");
        vh.tvPercent.setText(Math.round((dsize / tsize) * 100.0 * 100.0) / 100.0f + "%");

        // Only DOWNLOADING reads the cache; any status not listed here leaves tvText as the
        // recycled row last had it.
        switch (curDownloadFileInfo.getStatus()) {

            case Status.DOWNLOAD_STATUS_UNKNOWN:
                vh.tvText.setText(R.string.main__can_not_download);
                break;

            case Status.DOWNLOAD_STATUS_WAITING:
                vh.tvText.setText(R.string.main__waiting);
                break;

            case Status.DOWNLOAD_STATUS_PREPARING:
                vh.tvText.setText(R.string.main__getting_resource);
                break;

            case Status.DOWNLOAD_STATUS_PREPARED:
                vh.tvText.setText(R.string.main__connected_resource);
                break;

            case Status.DOWNLOAD_STATUS_DOWNLOADING:
                // Text holds the last speed written by the downloading callback and is not cleared
                // on pause, so a resumed download shows the old speed until the next callback,
                // unless a reload emptied the cache.
                if (downloadInfo.text != null) {
                    vh.tvText.setText(downloadInfo.text);
                } else {
                    vh.tvText.setText(R.string.main__downloading);
                }
                break;

            case Status.DOWNLOAD_STATUS_COMPLETED:
                // Only this status and FILE_NOT_EXIST blank the size. Since the size is set above on
                // every call, a reused row never keeps the blank.
                vh.tvDownloadSize.setText("");
                vh.tvText.setText(R.string.main__download_completed);
                break;

            case Status.DOWNLOAD_STATUS_PAUSED:
                vh.tvText.setText(R.string.main__paused);
                break;

            case Status.DOWNLOAD_STATUS_ERROR:
                vh.tvText.setText(R.string.main__download_error);
                break;

            case Status.DOWNLOAD_STATUS_FILE_NOT_EXIST:
                vh.tvDownloadSize.setText("");
                vh.tvText.setText(R.string.main__file_not_exist);
                break;

            case Status.DOWNLOAD_STATUS_RETRYING:
                vh.tvText.setText(R.string.main__retrying_connect_resource);
                break;

            default:
                break;
        }

        // Set on every bind because a recycled view may now show another file; the listener
        // captures this row's DownloadFileInfo.
        setBackgroundOnClickListener(view, curDownloadFileInfo);

        return view;
    }

    /**
     * set which action when click
     *
     * @param view
     * @param curDownloadFileInfo
     */
    private void setBackgroundOnClickListener(View view, final DownloadFileInfo curDownloadFileInfo) {
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes deletes by URL; only success reloads the list, while prepared and failed
                // just log, so a failed delete leaves the row as it was.
                new AlertDialog.Builder(mContext).setMessage(R.string.confirm_to_delete)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.delete(curDownloadFileInfo.getUrl(), true,
                                        new OnDeleteDownloadFileListener() {
                                            @Override
                                            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
                                                Log.d(TAG, "------onDeleteDownloadFilePrepared------");
                                            }

                                            @Override
                                            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
                                                Log.d(TAG, "------onDeleteDownloadFileSuccess---");
                                                updateShow();
                                            }

                                            @Override
                                            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo,
                                                                                   DeleteDownloadFileFailReason failReason) {
                                                Log.d(TAG, "-----onDeleteDownloadFileFailed----");
                                            }
                                        });

                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Holds a row's six child views; created once per inflated row and stored as its tag.
     */
    class ViewHolder {
        TextView tvFileName;
        ProgressBar pbProgress;
        TextView tvDownloadSize;
        TextView tvTotalSize;
        TextView tvText;
        TextView tvPercent;
    }

    /**
     * Swapping the list and clearing the cache together keeps no DownloadInfo for a URL that may
     * have left the list; entries are rebuilt on the next getView.
     */
    private void initDownloadFileInfos() {
        mDownloadFileInfos = FileDownloader.getDownloadFiles();
        mDownloadInfos.clear();
    }

    public void updateShow() {
        initDownloadFileInfos();
        notifyDataSetChanged();
    }

    /**
     * This and the other one-line status callbacks ignore their argument and only ask the list to
     * redraw.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed,
                                                long remainingTime) {

        // Rows not bound since the last reload have no entry, so their updates are dropped here.
        if (downloadFileInfo == null) {
            return;
        }

        String url = downloadFileInfo.getUrl();
        DownloadInfo data = mDownloadInfos.get(url);
        if (data == null) {
            return;
        }
        // Progress and the size strings use the same scaling and rounding as getView, but only
        // text is read back from the cache.
        int progress = (int) (downloadFileInfo.getDownloadedSizeLong());
        double scale = downloadFileInfo.getFileSizeLong() / (double) Integer.MAX_VALUE;

        if (scale > 1) {
            progress = (int) (downloadFileInfo.getDownloadedSizeLong() / scale);
        }

        mDownloadInfos.get(url).progress = progress;
        double dsize = (downloadFileInfo.getDownloadedSizeLong() / 1024.0f) / 1024.0f;
        double tsize = (downloadFileInfo.getFileSizeLong() / 1024.0f) / 1024.0f;
        mDownloadInfos.get(url).downloadSize = Math.round(dsize * 100.0) / 100.0f + "M/";
        mDownloadInfos.get(url).totalSize = Math.round(tsize * 100.0) / 100.0f + "M";
        mDownloadInfos.get(url).percent = Math.round((dsize / tsize) * 100.0 * 100.0) / 100.0f + "%";

        // Math.round on a float returns an int: a speed of 123.456 gives 12346, then 123.46, shown
        // as "123.46KB/s".
        String txtSpeed = Math.round(downloadSpeed * 100.0f) / 100.0f + "KB/s";
        mDownloadInfos.get(url).text = txtSpeed;

        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        // 下载完成时，从本地缓存的DownloadFileInfos中移除
        mDownloadFileInfos.remove(downloadFileInfo);
        // With the URL's entry gone, a later DOWNLOADING row for this URL starts again from the
        // generic downloading text.
        mDownloadInfos.remove(downloadFileInfo.getUrl());
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo info,
                                           FileDownloadStatusFailReason failReason) {
        notifyDataSetChanged();

        // 存储空间不足的失败类型会被检查，但不做额外提示
        if (failReason != null) {
            FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failReason.getType());
        }
    }

}
