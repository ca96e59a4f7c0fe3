/*
 * Holds the parameters of one GPIO pin read or write: the pin given by group and bit, the enable
 * flag, direction, mux function and output level. Each field is tagged with a FieldMeta order from
 * 1 to 6 that ranks it among the packet fields.
 */
package net.dornemex.cdvr.vo.device;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWGPIODataPacket extends AbstractDataPacket {
    /**
     * 使能 1 有效 2 无效
     */
    @FieldMeta(order = 1)
    private String enable;
    /**
     * groupid and bitid are plain ints with no range check in this class, and an unset value reads
     * as 0 rather than null like the string fields.
     */
    @FieldMeta(order = 2)
    private int groupid;
    //0~7	0~31	0~15	0~31	0~13	0~31	0~7	0~15	0~3
    @FieldMeta(order = 3)
    private int bitid;
    /**
     * 输入、输出
     * direction: input,output
     */
    @FieldMeta(order = 4)
    private String direction;
    /**
     * 1.普通GPIO  2.串口  3.特殊脚
     */
    @FieldMeta(order = 5)
    private String mux;

    /**
     * 输出引脚输出电平信号的高低电平
     * 关闭为low，开启high
     */
    @FieldMeta(order = 6)
    private String Powerlevel;


    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getBitid() {
        return bitid;
    }

    public void setBitid(int bitid) {
        this.bitid = bitid;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMux() {
        return mux;
    }

    public void setMux(String mux) {
        this.mux = mux;
    }

    public String getPowerlevel() {
        return Powerlevel;
    }

    public void setPowerlevel(String powerlevel) {
        // The field is spelled with a capital P, so this assignment needs no this qualifier, while
        // the accessor pair still exposes the property as powerlevel.
        Powerlevel = powerlevel;
    }
}
