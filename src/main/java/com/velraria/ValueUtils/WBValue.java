/*
 * Holds R, G and B gains, plus integer codes for eight modes from Auto at 0 through Diving at 7.
 * It also defines three shared gain levels and gain presets for some modes.
 */
package com.velraria.ValueUtils;

public class WBValue {
    /**
     * All three gains start at 0, and the setters accept any int.
     */
    private int RGain, GGain, BGain;
    public static final int Gain_256=256;

    public static final int Gain_383=383;

    public static final int Gain_476=476;

    public static final int  Custom=1;
    public static final int  Sunny=2;
    public static final int  Cloudy=3;
    public static final int  Tungsten=4;

    /**
     * Fluorescent is the only mode with both an R and a B preset; Snow, Diving and Cloudy define
     * only a B gain.
     */
    public static final int Fluorescent = 5;
    public static final int Fluorescent_RGain = 370;
    public static final int Fluorescent_BGain = 577;

    public static final int Snow = 6;
    public static final int Snow_BGain = 406;

    public static final int Auto = 0;
    public static final int Diving = 7;
    public static final int Diving_BGain = 368;

    public static final int Cloudy_BGain = 341;

    /**
     * Lock and Unlock reuse 1 and 0, the same ints as Custom and Auto, so the surrounding context
     * must show which meaning applies.
     */
    public  static final  int  Lock=1;
    public  static final  int  Unlock=0;

    public int getRGain() {
        return RGain;
    }

    public void setRGain(int RGain) {
        this.RGain = RGain;
    }

    public int getGGain() {
        return GGain;
    }

    public void setGGain(int GGain) {
        this.GGain = GGain;
    }

    public int getBGain() {
        return BGain;
    }

    public void setBGain(int BGain) {
        this.BGain = BGain;
    }

    @Override
    public String toString() {
        return "WBValue{" +
                "RGain=" + RGain +
                ", GGain=" + GGain +
                ", BGain=" + BGain +
                '}';
    }
}
