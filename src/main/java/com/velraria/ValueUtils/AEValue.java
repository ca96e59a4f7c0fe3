/*
 * Holds one int, eValue, with constants for lock state, a high/low level, two auto/manual mode
 * strings and five metering patterns numbered 0 to 4.
 */
package com.velraria.ValueUtils;

public class AEValue {
    public static final int Unlock = 0;
    public static final int Lock = 1;
    /**
     * High and Low reuse 0 and 1 from Unlock and Lock, so a bare int does not show which group it
     * belongs to.
     */
    public static final int High = 0;
    public static final int Low = 1;
    public static final String Auto = "auto";
    public static final String Manual = "mop";
    private int eValue;

    public int geteValue() {
        return eValue;
    }

    public void seteValue(int eValue) {
        this.eValue = eValue;
    }

    public static final int CenterWeighted = 0;
    public static final int CenterSpot = 1;
    public static final int MultiSpot = 2;
    public static final int TopWeighted = 3;
    public static final int BottomWeighted = 4;

    @Override
    public String toString() {
        return "AEValue{" +
                "eValue=" + eValue +
                '}';
    }
}
