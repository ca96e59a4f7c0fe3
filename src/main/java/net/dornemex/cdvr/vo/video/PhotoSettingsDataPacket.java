/*
 * Holds photo settings for one channel in six fields, tagged with FieldMeta order 1 to 6. Gson
 * reads and writes returnS under the JSON key "return". The constructor calls setDefaultValue, so
 * a new instance starts with channel 0, phonum -1 and every string field "NotSet" rather than
 * null. The PHOMODE_ constants give the values for phomode.
 */
package net.dornemex.cdvr.vo.video;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class PhotoSettingsDataPacket extends AbstractDataPacket {
    @FieldMeta(order = 1)
    private int channel;
    /**
     * "return" is a Java keyword and cannot be a field name, so the field is returnS, Gson maps it
     * to the key "return", and the accessors are getReturn and setReturn.
     */
    @SerializedName("return")
    @FieldMeta(order = 2)
    private String returnS;
    @FieldMeta(order = 3)
    private String watermark;
    @FieldMeta(order = 4)
    private String phomode;
    @FieldMeta(order = 5)
    private int phonum;
    @FieldMeta(order = 6)
    private String time;

    public PhotoSettingsDataPacket() {
        super();
        // Without this call the string fields would start null and phonum 0, not the unset
        // markers.
        setDefaultValue();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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

    public String getPhomode() {
        return phomode;
    }

    public void setPhomode(String phomode) {
        this.phomode = phomode;
    }

    public int getPhonum() {
        return phonum;
    }

    public void setPhonum(int phonum) {
        this.phonum = phonum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDefaultValue() {
        channel = 0;
        returnS = "NotSet";
        time = "NotSet";
        // -1 and "NotSet" match the markers that getDatas in the network packets skips, while
        // channel 0 is a real value rather than a marker.
        phonum = -1;
        phomode = "NotSet";
        watermark = "NotSet";
    }


    @Override
    public String toString() {
        return "PhotoSettingsDataPacket{" +
                "channel=" + channel +
                ", returnS='" + returnS + '\'' +
                ", watermark='" + watermark + '\'' +
                ", phomode='" + phomode + '\'' +
                ", phonum=" + phonum +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * 拍照模式
     */
    public static final String PHOMODE_CON = "CON"; //连拍
    /**
     * 拍照模式
     */
    public static final String PHOMODE_COM = "COM"; //比较图
    /**
     * 拍照模式
     */
    public static final String PHOMODE_INT = "INT";// 间隔拍照

    /**
     * 拍照模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoModeDef {
    }
}
