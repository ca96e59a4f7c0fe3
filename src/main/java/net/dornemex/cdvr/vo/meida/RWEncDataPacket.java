/*
 * Holds fourteen parameters for one channel, tagged with FieldMeta orders 1 to 14 in declaration
 * order. The types come in groups: two ints (channel, vencChn), four Strings, four ints, two
 * Strings, then two ints. Every field is read and written through plain getters and setters that
 * store values unchecked. There is no constructor, so an unset int reads 0 and an unset String
 * reads null.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWEncDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int channel;

    @FieldMeta(order = 2)
    private int vencChn;

    /**
     * enable is a String, not a boolean, so whatever text is set is stored and returned as is.
     */
    @FieldMeta(order = 3)
    private String enable;

    @FieldMeta(order = 4)
    private String stream;

    @FieldMeta(order = 5)
    private String encode;

    @FieldMeta(order = 6)
    private String resolution;

    @FieldMeta(order = 7)
    private int frame;

    /**
     * bitrate is an int here, while ModeDataPacket keeps a field of the same name as a String, so
     * values cannot be copied between them without conversion.
     */
    @FieldMeta(order = 8)
    private int bitrate;

    @FieldMeta(order = 9)
    private int ipinterval;

    @FieldMeta(order = 10)
    private int quality;    //质量等级

    @FieldMeta(order = 11)
    private String PReflash;    //P帧刷新 On,Off



    /**
     * The blank lines above do not affect numbering: ROI continues at order 12, directly after
     * PReflash at order 11.
     */
    @FieldMeta(order = 12)
    private String ROI;

    @FieldMeta(order = 13)
    private int QPROI;

    @FieldMeta(order = 14)
    private int ExROIframe;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getVencChn() {
        return vencChn;
    }

    public void setVencChn(int vencChn) {
        this.vencChn = vencChn;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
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

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getIpinterval() {
        return ipinterval;
    }

    public void setIpinterval(int ipinterval) {
        this.ipinterval = ipinterval;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getPReflash() {
        return PReflash;
    }

    public void setPReflash(String PReflash) {
        this.PReflash = PReflash;
    }

    public String getROI() {
        return ROI;
    }

    public void setROI(String ROI) {
        this.ROI = ROI;
    }

    public int getQPROI() {
        return QPROI;
    }

    public void setQPROI(int QPROI) {
        this.QPROI = QPROI;
    }

    public int getExROIframe() {
        return ExROIframe;
    }

    /**
     * The parameter name starts in lowercase, so ExROIframe is assigned without this; the two
     * names differ only in case.
     */
    public void setExROIframe(int exROIframe) {
        ExROIframe = exROIframe;
    }
}
