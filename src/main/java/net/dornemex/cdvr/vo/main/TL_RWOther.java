/*
 * Holds two int settings, ledlight and zoom, at orders 1 and 2, and starts both at -1 rather than
 * the int default of 0.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 杂项设置
 */

public class TL_RWOther extends AbstractDataPacket {

    public TL_RWOther() {
        // Field initialisation finishes before the constructor body runs, so the -1 values set
        // here are what a new instance reports until a setter is called.
        setDefaultValue();
    }

    public void setDefaultValue() {
        ledlight = -1;
        zoom = -1;
    }

    @FieldMeta(order = 1)
    private int ledlight;
    @FieldMeta(order = 2)
    private int zoom;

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
}
