/*
 * Stand-in for ijkplayer's IMediaPlayer (not served by any registry): only the listener types the
 * app uses. The stand-in player decodes nothing.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
