/*
 * Runs a caller-supplied connect action off the UI thread and reports on it through a single
 * listener. start() runs on the UI thread before the work, run() supplies the boolean result in
 * the background, and stop(result) runs on the UI thread afterwards; with no listener set, the
 * task yields false.
 */
package com.common.asynctask;

import android.os.AsyncTask;

public class ConnectDeviceTask extends AsyncTask<Boolean, Integer, Boolean> {

    private onConnectDeviceListener listener;

    public void setOnConnectDeviceListener(onConnectDeviceListener li){
        listener = li;
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        if(listener != null){
            return listener.run();
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        if(listener != null){
            listener.start();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(listener != null){
            listener.stop(result);
        }
    }

    public interface onConnectDeviceListener {
        void start();

        boolean run();

        void stop(boolean result);
    }

}
