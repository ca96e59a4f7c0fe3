/*
 * Carries four values for a data packet, two ints and two strings, each tagged with a FieldMeta
 * order from 1 to 4, with plain getters and setters.
 */
package com.meldenex.cmd;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class TL_RWOther extends AbstractDataPacket {
    @FieldMeta(order = 1)
    private int ledlight; // 补光亮度
    @FieldMeta(order = 2)
    private int zoom; // 变倍倍数
    @FieldMeta(order = 3)
    private String irLed;
    @FieldMeta(order = 4)
    private String wdr;

    public TL_RWOther() {
        setDefaultValue();
    }

    /**
     * The constructor and any later reset share this, so a new or reset instance holds -1 in both
     * ints and "NotSet" in both strings rather than 0 or null.
     */
    public void setDefaultValue() {
        this.ledlight = -1;
        this.zoom = -1;
        this.irLed = "NotSet";
        this.wdr = "NotSet";
    }

    public int getLedlight() {
        return ledlight;
    }

    public void setLedlight(int ledlight) {
        this.ledlight = ledlight;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public String getIrLed() {
        return irLed;
    }

    public void setIrLed(String irLed) {
        this.irLed = irLed;
    }

    public String getWdr() {
        return wdr;
    }

    public void setWdr(String wdr) {
        this.wdr = wdr;
    }
}
