/*
 * Holds recording settings for one channel in eleven fields, each tagged with a FieldMeta order
 * from 1 to 11 that fixes their sequence. Gson maps the JSON key "return" onto returnS. No
 * constructor or default-setting method is present, so a new instance starts with Java defaults:
 * ints at 0 and strings null, unlike PhotoSettingsDataPacket, which fills in "NotSet" and -1. The
 * PARTMODE_ constants give the values for partmode, and the RECMODE_ constants those for recmode.
 */
package net.dornemex.cdvr.vo.video;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class VideoSettingsDataPacket extends AbstractDataPacket {
    @FieldMeta(order = 1)
    private int channel;
    @FieldMeta(order = 2)
    private String silence;
    /**
     * Gson uses the key "return" here because it is a Java keyword; getReturn and setReturn reach
     * the field.
     */
    @SerializedName("return")
    @FieldMeta(order = 3)
    private String returnS;
    @FieldMeta(order = 4)
    private String watermark;
    @FieldMeta(order = 5)
    private String recmode;
    /**
     * tcompress, pretime and deltime are ints that start at 0, so a zero cannot be told apart from
     * a value that was never set.
     */
    @FieldMeta(order = 6)
    private int tcompress;
    /**
     * partmode takes PARTMODE_SIZE or PARTMODE_TIME; parttime and filesize are kept as strings.
     */
    @FieldMeta(order = 7)
    private String partmode;
    @FieldMeta(order = 8)
    private String parttime;
    @FieldMeta(order = 9)
    private String filesize;
    @FieldMeta(order = 10)
    private int pretime;
    @FieldMeta(order = 11)
    private int deltime;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getReturn() {
        return returnS;
    }

    public void setReturn(String aReturn) {
        this.returnS = aReturn;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getRecmode() {
        return recmode;
    }

    public void setRecmode(String recmode) {
        this.recmode = recmode;
    }

    public int getTcompress() {
        return tcompress;
    }

    public void setTcompress(int tcompress) {
        this.tcompress = tcompress;
    }

    public String getPartmode() {
        return partmode;
    }

    public void setPartmode(String partmode) {
        this.partmode = partmode;
    }

    public String getParttime() {
        return parttime;
    }

    public void setParttime(String parttime) {
        this.parttime = parttime;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public int getPretime() {
        return pretime;
    }

    public void setPretime(int pretime) {
        this.pretime = pretime;
    }

    public int getDeltime() {
        return deltime;
    }

    public void setDeltime(int deltime) {
        this.deltime = deltime;
    }

    /**
     * 封包模式
     */
    public static final String PARTMODE_SIZE = "size"; //按大小封包
    /**
     * 封包模式
     */
    public static final String PARTMODE_TIME = "time"; //按时间封包

    /**
     * 封包模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface PartMode {
    }

    /**
     * 录像模式
     */
    public static final String RECMODE_CD = "CD"; //电源录制模式
    /**
     * 录像模式
     */
    public static final String RECMODE_CM = "CM";//手动录制模式

    /**
     * 录像模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface RecMode {
    }
}
