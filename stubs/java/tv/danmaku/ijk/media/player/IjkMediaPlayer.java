/*
 * Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry): there is no native
 * library, so loading it and native profiling do nothing. An instance stands for one opened
 * player in IjkVideoView.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
