/*
 * Holds four String settings (workmode, bitrate, flip, mirror), each tagged with a FieldMeta order
 * from 1 to 4 that follows declaration order. Plain getters and setters are the only access to
 * them.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class ModeDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private String workmode;

    @FieldMeta(order = 2)
    private String bitrate;

    @FieldMeta(order = 3)
    private String flip;

    @FieldMeta(order = 4)
    private String mirror;

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getBitrate() {
        return bitrate;
    }

    /**
     * bitrate is stored as text without parsing or checking, so any String is accepted, including
     * null.
     */
    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getFlip() {
        return flip;
    }

    public void setFlip(String flip) {
        this.flip = flip;
    }

    public String getMirror() {
        return mirror;
    }

    public void setMirror(String mirror) {
        this.mirror = mirror;
    }
}
