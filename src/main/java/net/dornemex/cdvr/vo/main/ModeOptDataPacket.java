/*
 * Carries an int channel at order 1 and a String workmode at order 2, read and written only
 * through plain getters and setters.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class ModeOptDataPacket extends AbstractDataPacket {
    @FieldMeta(order = 1)
    private int channel;

    @FieldMeta(order = 2)
    private String workmode;

    public int getChannel() {
        return channel;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }
}
