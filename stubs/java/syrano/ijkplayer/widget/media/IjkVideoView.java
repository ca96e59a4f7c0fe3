/*
 * Stand-in for the ijkplayer video widget IjkVideoView (not served by any registry): a plain
 * FrameLayout that keeps the path and the play state and calls its listeners when told to. It
 * decodes nothing and opens no connection.
 */
package syrano.ijkplayer.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private String mPath;
    private IMediaPlayer mMediaPlayer;
    private boolean mTargetPlaying;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    protected void initVideoView(Context context) {
        mTargetPlaying = false;
    }

    /** Low-latency options for a live RTSP stream; without a decoder there is nothing to set. */
    public void setLiveRTSP() {
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    public String getVideoPath() {
        return mPath;
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
    }

    public void start() {
        mTargetPlaying = true;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mTargetPlaying;
    }

    public void stopPlayback() {
        mMediaPlayer = null;
        mTargetPlaying = false;
    }

    public void release(boolean clearTargetState) {
        mMediaPlayer = null;
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    public void suspend() {
        release(false);
    }

    public void resume() {
        openVideo();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /** The stream has ended: tells the completion listener, as the player would. */
    public void notifyCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    /** The player failed: tells the error listener, as the player would. */
    public boolean notifyError(int what, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(mMediaPlayer, what, extra);
    }
}
