/*
 * Holds one filter's saturation, contrast and sharpness, plus integer codes for eight filter
 * presets, from Custom at 0 through Vivid at 7. Only Standard, Mono and Vivid have preset
 * saturation and contrast values, and no preset sharpness is defined for any filter.
 */
package com.velraria.ValueUtils;

public class FilterValue {
    private int saturation;
    private int contrast;
    private int sharpness;

    public static final int Standard = 1;
    public static final int Standard_Saturation = 0;
    public  static final int Standard_Contrast = 0;

    /**
     * Mono lowers saturation to -100 and keeps contrast at 0, the same contrast as Standard.
     */
    public static final int Mono = 2;
    public static final int Mono_Saturation = -100;
    public  static final int Mono_Contrast = 0;

    public static final int Vivid = 7;
    public static final int Vivid_Saturation = 16;
    public  static final int Vivid_Contrast = 16;
    /**
     * These codes do not follow FilterView's ordinal order: Mono is code 2 but ordinal 4, and Cool
     * is code 3 but ordinal 2. For that reason ordinal() cannot stand in for the code.
     */
    public static final int Custom = 0;
    public static final int Cool = 3;

    public static final int Cooler = 4;

    public static final int Warm = 5;

    public static final int Warmer = 6;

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
        return "FilterValue{" +
                "saturation=" + saturation +
                ", contrast=" + contrast +
                ", sharpness=" + sharpness +
                '}';
    }
}
