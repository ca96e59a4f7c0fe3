/*
 * Stand-in for ijkplayer's IjkLibLoader (not served by any registry): the type of
 * IjkMediaPlayer.loadLibrariesOnce's argument; the stand-in loads no native library.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
