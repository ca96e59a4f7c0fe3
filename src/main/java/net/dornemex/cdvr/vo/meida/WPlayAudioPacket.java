/*
 * Wraps a single int, audioNum, at order 1 of a data packet; it reads 0 until setAudioNum is
 * called.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class WPlayAudioPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int audioNum;

    public int getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }
}
