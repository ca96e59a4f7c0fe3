/*
 * Plays an H.264 RTSP stream by pairing native receive code with an Android MediaCodec decoder
 * that draws onto a SurfaceView. The calls must run in order. initControl hands the native side
 * the resolution, a shared DataAddrUtils, the local IP, port, transport and URL. initDecode builds
 * and starts the decoder. start then spawns a thread that polls native_Play for frame sizes,
 * copies each frame out of the shared direct buffer and feeds it to onFrame1. close clears the
 * volatile while_flag, so that thread leaves its loop and releases the codec, and state reports
 * through getState whether the loop is live.
 */
package syrano.lib;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class VideoControlShare {
    private MediaCodec mCodec;
    private DataAddrUtils dAddrUtils;

    //设置宽度与高度
    public native int native_Resolution(int width,int height);
    public native void nativeSetDataAddr(DataAddrUtils dAddrUtils);
    //初始化参数
    public native int native_Dyavdecinit(String local_ip ,int rtsp_port ,short protocol,short max_user);
    //设置需要调用的url
    public native int native_Dyavdecset(String url);
    //开始播放流程
    public native void native_Dyavdecstart();

    public native int native_Play();

    public native int native_ClosePlay();

    static {
        // Runs once at class initialisation, so the library is loaded before any native method
        // here can be invoked.
        System.loadLibrary("dy-native-lib");
    }

    private static final String MIME_TYPE = "video/avc";
    private static final int PORT = 554;
    private static final String URL_HEAD = "rtsp://";
    private static final String URL_STERN = ":554/h264/channel=0/video/";
    private static final short PROTOCOL = 1;
    private static final short MAX_USER = 1;
    /**
     * Sizes both the shared direct buffer and the h264 copy array, so one frame can hold at most
     * 200000 bytes.
     */
    private static final int BUF_SIZE = 200000;

    private static final short TCP = 0;
    private static final short UDP = 1;


    private int FrameRate =30;

    private String mLocalIpAddress;
    private String mDeviceIpAddress;

    private boolean isShow = false;

    /**
     * In microseconds, so each dequeue in onFrame1 waits up to 20 ms.
     */
    private long timeoutUs = 20 *1000;
    private int inputBufferId;
    private ByteBuffer inputBuffer;
    private int outputBufferId;
    private MediaCodec.BufferInfo bufferInfo;
    private boolean FIRST_DEQUEUE_OUTPUT = true;
    private int TIME_INTERVAL = 30;
    private int mCount = 0;
    private MediaFormat inputFormat;
    private int mVideoW;
    private int mVideoH;
    private ByteBuffer buffer;

    /**
     * Must precede initDecode, because the mVideoW and mVideoH set here become the decoder's
     * format size.
     */
    public void initControl(int width, int height,String mLocalIpAddress,String mDeviceIpAddress){
        dAddrUtils = new DataAddrUtils(BUF_SIZE);
        this.mVideoW = width;
        this.mVideoH = height;
        this.mLocalIpAddress = mLocalIpAddress;
        this.mDeviceIpAddress = mDeviceIpAddress;
        native_Resolution(mVideoW,mVideoH);
        nativeSetDataAddr(dAddrUtils);
        //初始化参数
        native_Dyavdecinit(mLocalIpAddress,PORT,UDP,MAX_USER);
        native_Dyavdecset(URL_HEAD + mDeviceIpAddress + URL_STERN);
        // Null unless surfaceInit has already run on dAddrUtils by this point, and the loop in
        // start dereferences it.
        buffer = dAddrUtils.getBufferAddr();
        while_flag = true;
    }

    public void initDecode(SurfaceView surfaceView) {
        // Repeat calls do nothing until stopCodec clears codec_flag, so no second decoder is
        // created.
        if(codec_flag)return;
        try {
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        inputFormat = MediaFormat.createVideoFormat(MIME_TYPE, mVideoW , mVideoH);
        inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FrameRate);
        // Output goes straight to the view's surface, which is why output buffers are released
        // with render true and never read.
        mCodec.configure(inputFormat, surfaceView.getHolder().getSurface(), null, 0);
        mCodec.start();
        codec_flag = true;
    }

    public void start() {
        // No thread is started without a decoder, so initDecode must have succeeded first.
        if(mCodec == null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                native_Dyavdecstart();
                state = 1;
                h264 = new byte[BUF_SIZE];
                bufferInfo = new MediaCodec.BufferInfo();
                int size = 0;
                while (while_flag)  {
                    // The result is taken as the byte count now in the shared buffer. Zero or less
                    // means no frame, and the loop polls again at once.
                    size = native_Play();
                    if (size > 0) {
                        // The get needs position zero. A size beyond the buffer's limit or beyond
                        // BUF_SIZE makes get throw, which ends the thread without reaching
                        // stopCodec.
                        buffer.position(0);
                        if(buffer.remaining() == 0)
                        {
                            Log.i("-------","--  buffer.remaining() = 0  --");
                            continue;
                        }
                        buffer.get(h264,0,size);
                        ll++;
                        onFrame1(h264,0,size);
                        // Resets position and limit so the next frame again sees the full
                        // capacity.
                        buffer.clear();
                    }
                }
                // Reached only after close clears while_flag. To play again, both initDecode and
                // start must be called again.
                stopCodec();
            }
        }).start();
    }
    private byte[] h264;

    private void stopCodec(){
        state = 0;
        if(mCodec != null){
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
        // Lets a later initDecode build a fresh decoder.
        codec_flag = false;
    }
    /**
     * Only signals the decode thread, which stops the codec once its current iteration ends.
     */
    public void close(){
        while_flag = false;
        state = 0;
        native_ClosePlay();
    }
    /**
     * Volatile because the decode thread reads it while initControl and close write it from other
     * threads.
     */
    volatile boolean while_flag;
    boolean codec_flag = false;
    FileOutputStream fOutputStream;
    File file;
    OutputStream oStream ;

    /**
     * Queues the frame if an input buffer frees within 100 microseconds, otherwise drops it. It
     * then renders output buffers until none is ready. It needs bufferInfo, which only start
     * creates.
     */
    public  boolean onFrame(byte[] buf, int offset, int length) {

        // Get input buffer index
        inputBufferId = mCodec.dequeueInputBuffer(100);

        if (inputBufferId >= 0) {
            inputBuffer = mCodec.getInputBuffer(inputBufferId);
            inputBuffer.clear();
            inputBuffer.put(buf, offset, length);
            // Timestamps grow by TIME_INTERVAL per queued frame, so frame 10 gets 300
            // microseconds.
            mCodec.queueInputBuffer(inputBufferId, 0, length, mCount
                    * TIME_INTERVAL, 0);
            mCount++;
        }

        int count = 0;
        outputBufferId = mCodec.dequeueOutputBuffer(bufferInfo, 10);
        // A negative status other than INFO_TRY_AGAIN_LATER also ends the loop, through the while
        // condition.
        do {
            if (outputBufferId >= 0) {
                count++;
                mCodec.releaseOutputBuffer(outputBufferId, true);
                outputBufferId = mCodec.dequeueOutputBuffer(bufferInfo,
                        /* DEQUEUE_TIMEOUT_US */10);

            } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            }
            // render at most about 50 output buffers per call
            if(count > 50){
                break;
            }
        } while (outputBufferId >= 0);
        return true;
    }

    int ll = 0;
    /**
     * Each attempt waits up to timeoutUs for an input buffer. After five failed attempts the frame
     * is dropped, but one output dequeue is still tried. At most one output buffer is rendered per
     * call.
     */
    public boolean onFrame1(byte[] buffer, int offset, int length) {
        int tries = 0;
        while (while_flag){
            inputBufferId = mCodec.dequeueInputBuffer(timeoutUs);
            if (inputBufferId >= 0) {
                inputBuffer = mCodec.getInputBuffer(inputBufferId);
                inputBuffer.clear();
                inputBuffer.put(buffer, offset, length);
                mCodec.queueInputBuffer(inputBufferId, 0, length, mCount * TIME_INTERVAL, 0);
                mCount++;
            } else if(++tries < 5)continue;

            outputBufferId = mCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.e("H264", "AMEDIACODEC__INFO_OUTPUT_BUFFERS_CHANGED");
            } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.e("H264", "AMEDIACODEC__INFO_OUTPUT_FORMAT_CHANGED");
            } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.e("H264", "AMEDIACODEC__INFO_TRY_AGAIN_LATER");
            } else if (outputBufferId < 0) {
                // Any negative status other than the three logged ones returns false, and start
                // ignores this result.
                return false;
            }

            if (outputBufferId >= 0) {
                mCodec.releaseOutputBuffer(outputBufferId, true);
            }
            // Every path that gets here leaves after a single output attempt.
            break;
        }
        return true;
    }

    public int getState() {
        return state;
    }

    /**
     * Set to 1 while the decode loop runs and to 0 otherwise. It is volatile because it is written
     * by the decode thread and by close, and read through getState.
     */
    private volatile int state = 0;
}
