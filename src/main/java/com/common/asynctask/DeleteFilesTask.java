/*
 * Deletes local files by path on a background thread, sending a media-scanner broadcast for each
 * file just before deleting it. Each deletion is published as progress and logged on the UI
 * thread, then reported through onDeleting, and onFinish follows once the list is exhausted. The
 * listener must be set before execute, as both callbacks call it unchecked.
 */
package com.common.asynctask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeleteFilesTask extends AsyncTask<String, String, String> {

    private static final String TAG = "DeleteDeviceFilesTask";

    /**
     * Held weakly so the running task does not keep the Context reachable; broadcasts stop once it
     * is collected.
     */
    private WeakReference<Context> reference;
    private List<String> fileList;
    private DeleteListener listener;

    public DeleteFilesTask(Context context, String file) {
        reference = new WeakReference<>(context);
        fileList = new ArrayList<>();
        fileList.add(file);
    }

    /**
     * A non-null list is used by reference and is emptied as the task runs, so the caller sees it
     * shrink.
     */
    public DeleteFilesTask(Context context, List<String> list) {
        if (list == null){
            fileList = new ArrayList<>();
        } else {
            fileList = list;
        }
        reference = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(String... params) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Walking from the last index down lets remove(i) run without shifting entries still to be
        // processed, e.g. size 3 visits 2, 1, 0 and leaves the list empty.
        for (int i = fileList.size()-1; i > -1; i--) {
            // One Intent is reused; only its data Uri changes per file.
            scanIntent.setData(Uri.fromFile(new File(fileList.get(i))));
            // Once the Context is gone the scan request is skipped; the file is still deleted.
            Context context = reference.get();
            if (context != null) {
                context.sendBroadcast(scanIntent);
            }
            delFile(fileList.get(i));
            publishProgress(fileList.get(i));
            fileList.remove(i);
        }
        return "end";
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinish();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Each publishProgress call passes exactly one path, so values[0] is the file just
        // handled.
        String filePath = values[0];
        Log.i(TAG, " 删除的文件 = "+ filePath);
        listener.onDeleting();
    }

    public void setDeleteListener(DeleteListener listener){
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDeleting();
        void onFinish();
    }

    /**
     * Returns true only when the path is non-null, the file exists and delete succeeds;
     * doInBackground ignores the result.
     */
    private boolean delFile(String path){
        boolean result = false;
        if (path == null){
            return false;
        }
        File file = new File(path);
        if(file.exists()){
            if(file.delete()){
                result = true;
            }
        }
        return result;
    }

}
