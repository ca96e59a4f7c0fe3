/*
 * Holds eleven String settings for one channel, which is given by an int channel field at order 1.
 * The Strings follow at orders 2 to 12 in declaration order. They are reached only through plain
 * getters and setters that store values unchecked.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWAdvDataPacket extends AbstractDataPacket {
    /**
     * channel is the sole int here, so it reads 0 when never set, while every other field reads
     * null.
     */
    @FieldMeta(order = 1)
    private int channel;

    @FieldMeta(order = 2)
    private String denoise;

    /**
     * fblink and deblink are separate fields at adjacent orders 3 and 4, and setting one does not
     * touch the other.
     */
    @FieldMeta(order = 3)
    private String fblink;

    @FieldMeta(order = 4)
    private String deblink;

    @FieldMeta(order = 5)
    private String antialiasing;

    @FieldMeta(order = 6)
    private String defog;

    @FieldMeta(order = 7)
    private String backlight;

    @FieldMeta(order = 8)
    private String highlight;

    /**
     * daynight, like the rest, is free text, and nothing in this class limits it to a fixed set of
     * values.
     */
    @FieldMeta(order = 9)
    private String daynight;

    @FieldMeta(order = 10)
    private String gamaCorr;

    @FieldMeta(order = 11)
    private String deforCorr;

    @FieldMeta(order = 12)
    private String colorCorr;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDenoise() {
        return denoise;
    }

    public void setDenoise(String denoise) {
        this.denoise = denoise;
    }

    public String getFblink() {
        return fblink;
    }

    public void setFblink(String fblink) {
        this.fblink = fblink;
    }

    public String getDeblink() {
        return deblink;
    }

    public void setDeblink(String deblink) {
        this.deblink = deblink;
    }

    public String getAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(String antialiasing) {
        this.antialiasing = antialiasing;
    }

    public String getDefog() {
        return defog;
    }

    public void setDefog(String defog) {
        this.defog = defog;
    }

    public String getBacklight() {
        return backlight;
    }

    public void setBacklight(String backlight) {
        this.backlight = backlight;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getDaynight() {
        return daynight;
    }

    public void setDaynight(String daynight) {
        this.daynight = daynight;
    }

    public String getGamaCorr() {
        return gamaCorr;
    }

    public void setGamaCorr(String gamaCorr) {
        this.gamaCorr = gamaCorr;
    }

    public String getDeforCorr() {
        return deforCorr;
    }

    public void setDeforCorr(String deforCorr) {
        this.deforCorr = deforCorr;
    }

    public String getColorCorr() {
        return colorCorr;
    }

    /**
     * colorCorr is the last field, at order 12. Its setter, like every setter here, replaces the
     * previous value outright.
     */
    public void setColorCorr(String colorCorr) {
        this.colorCorr = colorCorr;
    }
}
