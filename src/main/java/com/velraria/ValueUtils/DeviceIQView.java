/*
 * Mutable holder that gathers a device's settings in one object: white-balance, metering and
 * filter selections, two lock flags, a priority, red/green/blue gains, an eValue, and saturation,
 * contrast and sharpness. Each getter and setter pair stores whatever int or boolean it receives,
 * with no range checks or cross-field rules. Every field starts at 0 or false until set. toString
 * prints all thirteen fields in declaration order.
 */
package com.velraria.ValueUtils;

public class DeviceIQView {
    /**
     * These selections are bare ints, and the enum ordinals and the *Value constants number
     * differently; in filters, Mono is ordinal 4 in FilterView but code 2 in FilterValue. Whoever
     * fills and reads these fields must use one encoding.
     */
    private int wbView;
    private int meteringView;
    private int filterView;
    private boolean isLockWb, isLockAe;
    private int priority;
    /**
     * A freshly built object reports all three gains and eValue as 0 until a setter runs.
     */
    private int rGain, gGain, bGain, eValue;
    private int saturation, contrast, sharpness;

    public int getWbView() {
        return wbView;
    }

    public void setWbView(int wbView) {
        this.wbView = wbView;
    }

    public int getMeteringView() {
        return meteringView;
    }

    public void setMeteringView(int meteringView) {
        this.meteringView = meteringView;
    }

    public int getFilterView() {
        return filterView;
    }

    public void setFilterView(int filterView) {
        this.filterView = filterView;
    }

    public boolean isLockWb() {
        return isLockWb;
    }

    /**
     * The setter drops the "is" prefix that the field carries, so bean-style tools see the
     * property as lockWb.
     */
    public void setLockWb(boolean lockWb) {
        isLockWb = lockWb;
    }

    public boolean isLockAe() {
        return isLockAe;
    }

    public void setLockAe(boolean lockAe) {
        isLockAe = lockAe;
    }

    public int getrGain() {
        return rGain;
    }

    public void setrGain(int rGain) {
        this.rGain = rGain;
    }

    public int getgGain() {
        return gGain;
    }

    public void setgGain(int gGain) {
        this.gGain = gGain;
    }

    public int getbGain() {
        return bGain;
    }

    public void setbGain(int bGain) {
        this.bGain = bGain;
    }

    public int geteValue() {
        return eValue;
    }

    public void seteValue(int eValue) {
        this.eValue = eValue;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    @Override
    public String toString() {
        return "DeviceIQView{" +
                "wbView=" + wbView +
                ", meteringView=" + meteringView +
                ", filterView=" + filterView +
                ", isLockWb=" + isLockWb +
                ", isLockAe=" + isLockAe +
                ", priority=" + priority +
                ", rGain=" + rGain +
                ", gGain=" + gGain +
                ", bGain=" + bGain +
                ", eValue=" + eValue +
                ", saturation=" + saturation +
                ", contrast=" + contrast +
                ", sharpness=" + sharpness +
                '}';
    }
}
