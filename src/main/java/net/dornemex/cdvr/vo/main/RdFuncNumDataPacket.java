/*
 * Work-mode data: the caller sets channel and num, and a reply supplies resolution and num. Both
 * ints start at -1, so a value that was never set can be told apart from channel 0.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 功能项（工作模式）数据：num 1=录像 2=拍照，以及当前分辨率
 */
public class RdFuncNumDataPacket extends AbstractDataPacket {
    /**
     * 通道号
     */
    @FieldMeta(order = 1)
    private int channel = -1;
    /**
     * 功能项编号
     */
    @FieldMeta(order = 2)
    private int num = -1;
    /**
     * 分辨率
     */
    @FieldMeta(order = 3)
    private String resolution;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getResolution() {
        return resolution;
    }
}
