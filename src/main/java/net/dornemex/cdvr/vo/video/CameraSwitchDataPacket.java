/*
 * Record/photo switch request. The caller sets control to y or n and may set a channel. channel
 * stays -1 until setChannel is called.
 */
package net.dornemex.cdvr.vo.video;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 录像/拍照开关数据：control y=开 n=关
 */
public class CameraSwitchDataPacket extends AbstractDataPacket {
    /**
     * 通道号，未设置时不下发
     */
    @FieldMeta(order = 1)
    private int channel = -1;
    /**
     * y 或 n
     */
    @FieldMeta(order = 2)
    private String control;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }
}
