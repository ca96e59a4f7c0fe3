/*
 * Holds RTSP stream settings in five @FieldMeta-ordered String fields, stored as given and null
 * until set.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWRtspDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private String enable;//使能 bool 0 开启 1 关闭

    /**
     * resolution is an index kept as text, so 640*480 is stored as "1" per the table written just
     * below, not as a size.
     */
    @FieldMeta(order = 2)
    private String resolution;//分辨率 bool 0~3

    // 【0：176*144】【1：640*480】【2:704*576】【3：1280*720】
    @FieldMeta(order = 3)
    private String protocol;//传输协议 bool 0 TCP 1 UDP

    /**
     * The two ports are strings documented as uint32 limited to 0 to 255; no parsing or checking
     * happens here.
     */
    @FieldMeta(order = 4)
    private String rtpport;//RTP Port uint32 0~255

    @FieldMeta(order = 5)
    private String rtspport;//RTSP Port uint32  0~255

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRtpport() {
        return rtpport;
    }

    public void setRtpport(String rtpport) {
        this.rtpport = rtpport;
    }

    public String getRtspport() {
        return rtspport;
    }

    public void setRtspport(String rtspport) {
        this.rtspport = rtspport;
    }
}
