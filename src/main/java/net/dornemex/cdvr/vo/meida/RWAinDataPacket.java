/*
 * Holds ten parameters for one channel. The two ints, channel and volume, sit at the ends of the
 * order sequence 1 to 10, with eight Strings between them. Getters and setters pass values through
 * unchanged.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWAinDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int channel;
    /**
     * No constructor assigns values, so each String field below starts as null.
     */
    @FieldMeta(order = 2)
    private String porttype;//音频输入口类型

    @FieldMeta(order = 3)
    private String inmode;//音频输入方式

    @FieldMeta(order = 4)
    private String chnmode;//声道模式

    @FieldMeta(order = 5)
    private String encode;//编码

    /**
     * sample is held as a String rather than a number and is not converted or checked here.
     */
    @FieldMeta(order = 6)
    private String sample;//采样率

    @FieldMeta(order = 7)
    private String echocancel;//回声消除

    /**
     * workmode is stored as given, like the other Strings, and nothing here ties it to inmode or
     * chnmode.
     */
    @FieldMeta(order = 8)
    private String workmode;

    @FieldMeta(order = 9)
    private String gfilter;//接地噪音滤波

    /**
     * volume is an int placed last at order 10, so it reads 0 rather than null until set.
     */
    @FieldMeta(order = 10)
    private int volume;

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

    public String getInmode() {
        return inmode;
    }

    public void setInmode(String inmode) {
        this.inmode = inmode;
    }

    public String getChnmode() {
        return chnmode;
    }

    public void setChnmode(String chnmode) {
        this.chnmode = chnmode;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getEchocancel() {
        return echocancel;
    }

    public void setEchocancel(String echocancel) {
        this.echocancel = echocancel;
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getGfilter() {
        return gfilter;
    }

    public void setGfilter(String gfilter) {
        this.gfilter = gfilter;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Any int is stored without a range check, including negative values.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
