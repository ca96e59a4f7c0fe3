/*
 * Carries the state reported for one channel: channel number, recording and photo flags, and
 * recording time, tagged with FieldMeta order 1 to 4. Field initializers start them at 0,
 * "NotSet", "NotSet" and 0, so a fresh instance shows both flags as unset.
 */
package net.dornemex.cdvr.vo.video;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 解析的视频事件返回结果
 */
public class VideoStateDataPacket extends AbstractDataPacket {
    @FieldMeta(order = 1)
    private int channel = 0;

    @FieldMeta(order = 2)
    private String RecEn = "NotSet";

    @FieldMeta(order = 3)
    private String PhotoEn = "NotSet";

    /**
     * RecTime is a long read through getRecTime only. toString wraps it in quotes like the string
     * fields.
     */
    @FieldMeta(order = 4)
    private long RecTime = 0;


    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getRecEn() {
        return RecEn;
    }

    public void setRecEn(String recEn) {
        RecEn = recEn;
    }

    public String getPhotoEn() {
        return PhotoEn;
    }

    public void setPhotoEn(String photoEn) {
        PhotoEn = photoEn;
    }

    public long getRecTime() {
        return RecTime;
    }

    @Override
    public String toString() {
        return "VideoStateDataPacket{" +
                "channel=" + channel +
                ", RecEn='" + RecEn + '\'' +
                ", PhotoEn='" + PhotoEn + '\'' +
                ", RecTime='" + RecTime + '\'' +
                '}';
    }
}
