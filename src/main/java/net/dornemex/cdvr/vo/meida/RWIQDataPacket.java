/*
 * Holds one channel's image-quality settings as fifteen int fields, each tagged with a @FieldMeta
 * order from 1 to 15 that matches declaration order. The constructor runs setDefaultValue, so a
 * fresh packet has channel 0 and every other field at -1, and a caller fills in only what it needs
 * through the setters. Setters store whatever int they get, with no check against the documented
 * limits. toString prints the fields in the same 1 to 15 order, so a logged packet lines up with
 * the annotations.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWIQDataPacket extends AbstractDataPacket {

    /**
     * Calling setDefaultValue here means a packet built with new never shows Java's zero default
     * for the settings fields; for example getSaturation returns -1 until setSaturation is called.
     */
    public RWIQDataPacket() {
        setDefaultValue();
    }

    @FieldMeta(order = 1)
    private int channel;//通道号 int32S 0,1,2,3…N

    @FieldMeta(order = 2)
    private int colorMode;//色彩模式 int32S 0~2 【0：彩色模式】【1：黑白模式】【2：自动】

    @FieldMeta(order = 3)
    private int saturation;//饱和度 int32S 0~100

    @FieldMeta(order = 4)
    private int contrast;//对比度 int32S 0~100

    @FieldMeta(order = 5)
    private int sharpness;//锐度 int32S 0~100

    @FieldMeta(order = 6)
    private int ELock;//曝光锁定 int32S 0~1 【0：禁用】【1：使用】

    @FieldMeta(order = 7)
    private int EPriority;//曝光优先级 int32S 0~1 【0：增益优先】【1：帧率优先】

    @FieldMeta(order = 8)
    private int EMetering;//测光 int32S 0~1 【0：中央测光】【1：点测光】

    /**
     * The -1 that setDefaultValue puts here is the automatic entry in the table beside it, so an
     * untouched packet asks for automatic exposure.
     */
    @FieldMeta(order = 9)
    private int EValue;//曝光值 int32S 【0：25】【1：50】【2：72】【3：99】【4： 120】【5： 149】【6： 168】【7： 191】【8： 219】【9： 239】【10： 255】【-1： 自动】

    @FieldMeta(order = 10)
    private int WBMode;//白平衡模式 int32S 0~7 【0：日光】【1：荧光】【2：白炽】 【3：弱白炽】【4：钠灯】【5：暖阳】【6：手动】【7：自动】

    @FieldMeta(order = 11)
    private int WBLock;//白平衡锁定 int32S 0/1 【0：不锁定】【1：锁定】

    @FieldMeta(order = 12)
    private int RGain;//RGain - int32S - 0-255

    @FieldMeta(order = 13)
    private int GGain;//GGain - int32S - 0-255

    @FieldMeta(order = 14)
    private int BGain;//BGain - int32S - 0-255

    /**
     * Brightness has no documented range; like the others it starts at -1, and it comes last, at
     * order 15.
     */
    @FieldMeta(order = 15)
    private int brightness;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * Accessors for the capitalised fields use lowercase-led names: geteLock and seteLock reach
     * ELock, and the same pattern holds for EMetering, EPriority, EValue, WBMode, WBLock and the
     * three gains.
     */
    public int geteLock() {
        return ELock;
    }

    public void seteLock(int eLock) {
        this.ELock = eLock;
    }

    public int geteMetering() {
        return EMetering;
    }

    public void seteMetering(int eMetering) {
        this.EMetering = eMetering;
    }

    public int getePriority() {
        return EPriority;
    }

    public void setePriority(int ePriority) {
        this.EPriority = ePriority;
    }

    public int geteValue() {
        return EValue;
    }

    public void seteValue(int eValue) {
        this.EValue = eValue;
    }

    public int getWbMode() {
        return WBMode;
    }

    public void setWbMode(int wbMode) {
        this.WBMode = wbMode;
    }

    public int getWbLock() {
        return WBLock;
    }

    public void setWbLock(int wbLock) {
        this.WBLock = wbLock;
    }

    public int getrGain() {
        return RGain;
    }

    public void setrGain(int rGain) {
        this.RGain = rGain;
    }

    public int getgGain() {
        return GGain;
    }

    public void setgGain(int gGain) {
        this.GGain = gGain;
    }

    public int getbGain() {
        return BGain;
    }

    public void setbGain(int bGain) {
        this.BGain = bGain;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /**
     * Being public, it can also reset a reused packet: it overwrites all fifteen fields, putting
     * channel back to 0 and the rest to -1 and discarding any values set before.
     */
    public void setDefaultValue() {
        this.channel = 0;
        this.colorMode = -1;
        this.saturation = -1;
        this.contrast = -1;
        this.sharpness = -1;
        this.ELock = -1;
        this.EMetering = -1;
        this.EPriority = -1;
        this.EValue = -1;
        this.WBMode = -1;
        this.WBLock = -1;
        this.RGain = -1;
        this.GGain = -1;
        this.BGain = -1;
        this.brightness = -1;
    }

    @Override
    public String toString() {
        return "RWIQDataPacket{" +
                "channel=" + channel +
                ", colorMode=" + colorMode +
                ", saturation=" + saturation +
                ", contrast=" + contrast +
                ", sharpness=" + sharpness +
                ", ELock=" + ELock +
                ", EPriority=" + EPriority +
                ", EMetering=" + EMetering +
                ", EValue=" + EValue +
                ", WBMode=" + WBMode +
                ", WBLock=" + WBLock +
                ", RGain=" + RGain +
                ", GGain=" + GGain +
                ", BGain=" + BGain +
                ", brightness=" + brightness +
                '}';
    }
}
