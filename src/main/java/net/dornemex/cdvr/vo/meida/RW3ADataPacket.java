/*
 * Holds twelve parameters keyed by an int channel, set and read through plain accessors. Four of
 * them are ints (channel, correct, time, number) and the other eight are Strings. Each field
 * carries a FieldMeta order from 1 to 12 in declaration order.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RW3ADataPacket extends AbstractDataPacket {

    /**
     * No defaults are assigned, so an instance that was never filled in reports channel 0 and null
     * for every String field.
     */
    @FieldMeta(order = 1)
    private int channel;
    @FieldMeta(order = 2)
    private String aperture;

    @FieldMeta(order = 3)
    private String shutter;
    @FieldMeta(order = 4)
    private String flashlight;
    /**
     * correct, time and number are ints, so they can never be null and read 0 until set.
     */
    @FieldMeta(order = 5)
    private int correct;

    @FieldMeta(order = 6)
    private int time;

    @FieldMeta(order = 7)
    private int number;

    /**
     * deredeye and the String fields after it are stored exactly as given; no setter trims or
     * parses a value, and none rejects null.
     */
    @FieldMeta(order = 8)
    private String deredeye;
    @FieldMeta(order = 9)
    private String exposure;

    @FieldMeta(order = 10)
    private String exposurelevel;

    @FieldMeta(order = 11)
    private String focus;
    /**
     * whiteBalance closes the sequence at order 12, so a new field needs order 13 to keep the
     * numbering unbroken.
     */
    @FieldMeta(order = 12)
    private String whiteBalance;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAperture() {
        return aperture;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public String getShutter() {
        return shutter;
    }

    public void setShutter(String shutter) {
        this.shutter = shutter;
    }

    public String getFlashlight() {
        return flashlight;
    }

    public void setFlashlight(String flashlight) {
        this.flashlight = flashlight;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDeredeye() {
        return deredeye;
    }

    public void setDeredeye(String deredeye) {
        this.deredeye = deredeye;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getExposurelevel() {
        return exposurelevel;
    }

    public void setExposurelevel(String exposurelevel) {
        this.exposurelevel = exposurelevel;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }
}
