/*
 * Hosts a SurfaceView sized to the full screen width with a 16:9 height, and drives a
 * VideoControlShare that decodes video onto it. Callers set the device IP and the video size, call
 * setVideoControl to set up the control and the decoder on the surface, and then call play and
 * stop. Surface create and destroy events go to an optional SurfaceListener as codes 1 and 3. A
 * VideoState field gates play, so start is only issued from STOP.
 */
package com.velraria.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.utils.NetWorkUtils;
import com.meldenex.R;

import syrano.lib.VideoControlShare;

public class DyPreviewView extends RelativeLayout implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private VideoControlShare control;

    private String deviceIp;
    private String mLocalIpAddress;
    private int mVideoW;
    private int mVideoH;
    private int phoneWidth;//宽
    private int phoneHeight;//高

    private VideoState videoState;
    private SurfaceListener surfaceListener;

    public enum VideoState {
        STARTING,PLAYING,STOP,SUSPEND
    }


    public interface SurfaceListener {
        void surfaceState(int state);
    }


    public DyPreviewView(Context context) {
        this(context, null);
    }

    public DyPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dy_preview, this, true);
        mSurfaceView = findViewById(R.id.surface_view);
        setSurfaceSize(mSurfaceView);
        control = new VideoControlShare();
        mSurfaceView.getHolder().addCallback(this);
        videoState = VideoState.STOP;
    }

    /**
     * Reads the phone's local IP at the moment the device IP is set. setVideoControl needs both
     * values to be non-null, so this must be called before it.
     */
    public void setDeviceIp(String deviceIp) {
        mLocalIpAddress = NetWorkUtils.getLocalIpAddress();
        this.deviceIp = deviceIp;
    }

    public void setWH(int camera_w, int camera_h) {
        mVideoW = camera_w;
        mVideoH = camera_h;
    }
    /**
     * Returns without doing anything if setDeviceIp was never called or the local IP lookup gave
     * null. Otherwise it passes the size and both IPs to the control, then binds decoding to the
     * surface. mVideoW and mVideoH stay 0 unless setWH ran first.
     */
    public void setVideoControl() {
        if (this.deviceIp == null) {
            return;
        }
        if (mLocalIpAddress == null) {
            return;
        }
        control.initControl(mVideoW, mVideoH, mLocalIpAddress, deviceIp);
        control.initDecode(mSurfaceView);
    }



    /**
     * Only starts from STOP, so repeated calls while STARTING do nothing. Only stop sets the state
     * back to STOP.
     */
    public void play() {
        if(videoState == VideoState.STOP){
            videoState = VideoState.STARTING;
            control.start();
        }

    }

    /**
     * Closes the control only when it reports state 1, but always resets videoState to STOP so
     * that play can start again.
     */
    public void stop() {
        if (control != null && isPlaying()) control.close();
        videoState = VideoState.STOP;
    }

    /**
     * Control state 1 counts as playing; every other value returns false.
     */
    public boolean isPlaying() {
        if (control.getState() == 1) return true;
        else if (control.getState() == 0) {}
        return false;
    }


    public void setListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(surfaceListener!=null){
            surfaceListener.surfaceState(1);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(surfaceListener!=null){
            surfaceListener.surfaceState(3);
        }
    }

    /**
     * Also stores the screen size in phoneWidth and phoneHeight. For example, a screen 1080 pixels
     * wide gives 1080 / 16 * 9 = 607.5, which truncates to 607.
     */
    private int getPhoneSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        phoneWidth = displayMetrics.widthPixels;
        phoneHeight = displayMetrics.heightPixels;
        float height = (phoneWidth / 16f) * 9;
        return (int) height;
    }

    /**
     * getPhoneSize must run before phoneWidth is read, because it is what fills that field;
     * swapping the two assignments would set a width of 0.
     */
    private void setSurfaceSize(SurfaceView surface_view) {
        ViewGroup.LayoutParams params = surface_view.getLayoutParams();
        params.height = getPhoneSize();//按屏幕宽度16:9比例
        params.width = phoneWidth;//屏幕宽
        surface_view.setLayoutParams(params);
    }
}
