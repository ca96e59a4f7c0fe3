/*
 * Holds video-output loop settings for one channel in six @FieldMeta-ordered fields. Only channel
 * and frame are ints; the rest are Strings holding index codes, and no field gets a default beyond
 * Java's 0 and null.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWVoutDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int channel;//通道号 int32S 0,1,2,3…N

    @FieldMeta(order = 2)
    private String porttype;//回环通道类型 bool 0~3 【0：hdmi】【1：sdi】

    /**
     * videomode and resolution store an index as text, so a 1920*1080 output is set with
     * setResolution("4") per the table, not with a width or height.
     */
    @FieldMeta(order = 3)
    private String videomode;//视频制式 bool 0~3 【0：24HZ】【1：25HZ】【2：30HZ】【3：50HZ】【4：60HZ】【5：75HZ】【6：100HZ】【7：120HZ】【8：144HZ】

    @FieldMeta(order = 4)
    private String enloop;//回环使能 bool 0：关闭 1：开启

    @FieldMeta(order = 5)
    private String resolution;//分辨率 bool 0~5 【0：176*144】【1：640*480】【2:704*576】【3：1280*720】【4：1920*1080】【5：3840*2160】【6：4096*2160】

    /**
     * Unlike the indexed fields above, frame takes the rate itself as a number.
     */
    @FieldMeta(order = 6)
    private int frame;//帧率 int32S 1~120 参见帧率范围表

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getPorttype() {
        return porttype;
    }

    public void setPorttype(String porttype) {
        this.porttype = porttype;
    }

    public String getVideomode() {
        return videomode;
    }

    public void setVideomode(String videomode) {
        this.videomode = videomode;
    }

    public String getEnloop() {
        return enloop;
    }

    public void setEnloop(String enloop) {
        this.enloop = enloop;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }
}
