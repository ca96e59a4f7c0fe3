/*
 * Holds ten parameters for one channel: eight ints from channel through saturation at orders 1 to
 * 8, then the Strings gaintype and gainmode at orders 9 and 10. Values pass through plain
 * accessors with no range checks.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWColorDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int channel;

    @FieldMeta(order = 2)
    private int sharpness;

    @FieldMeta(order = 3)
    private int brightness;

    @FieldMeta(order = 4)
    private int contrast;

    /**
     * RC, GC and BC are three independent ints at consecutive orders 5 to 7, and each setter
     * changes only its own field.
     */
    @FieldMeta(order = 5)
    private int RC;

    @FieldMeta(order = 6)
    private int GC;

    @FieldMeta(order = 7)
    private int BC;

    @FieldMeta(order = 8)
    private int saturation;

    /**
     * No constructor sets values, so the two String fields start as null and every int starts at
     * 0.
     */
    @FieldMeta(order = 9)
    private String gaintype;

    @FieldMeta(order = 10)
    private String gainmode;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getRC() {
        return RC;
    }

    /**
     * The parameter has the same name as the field, so this is required; without it the assignment
     * would only overwrite the parameter.
     */
    public void setRC(int RC) {
        this.RC = RC;
    }

    public int getGC() {
        return GC;
    }

    public void setGC(int GC) {
        this.GC = GC;
    }

    public int getBC() {
        return BC;
    }

    public void setBC(int BC) {
        this.BC = BC;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public String getGaintype() {
        return gaintype;
    }

    public void setGaintype(String gaintype) {
        this.gaintype = gaintype;
    }

    public String getGainmode() {
        return gainmode;
    }

    public void setGainmode(String gainmode) {
        this.gainmode = gainmode;
    }
}
