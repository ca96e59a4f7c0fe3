/*
 * Carries the fields of a PTZP request: a channel number, a group mode, and on/off switches for
 * the group and for a point, ranked 1 to 4 by FieldMeta.
 */
package net.dornemex.cdvr.vo.device;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWPTZPDataPacket extends AbstractDataPacket {
    /**
     * 对应云台控制协议的通道
     */
    @FieldMeta(order = 1)
    private int channel;
    /**
     * 自动、手动
     */
    @FieldMeta(order = 2)
    private String group;
    /**
     * ON,OFF
     */
    @FieldMeta(order = 3)
    private String groupopr;
    /**
     * ON,OFF
     */
    @FieldMeta(order = 4)
    private String point;

    /**
     * channel is an int, so an unset channel reads as 0, whereas the three string fields stay null
     * until set.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupopr() {
        return groupopr;
    }

    public void setGroupopr(String groupopr) {
        this.groupopr = groupopr;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
