/*
 * Holds the maintenance settings: remote halt, reboot and revalue switches, automatic restart, its
 * weekly day mask and its time of day, ranked 1 to 6 by FieldMeta. No field has a default, so the
 * strings stay null and week stays 0 until set.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class MaintDataPacket extends AbstractDataPacket {
    /**
     * 远程 halt On/Off	Default:Off
     */
    @FieldMeta(order = 1)
    private String enhalt;
    /**
     * 远程 reboot On/Off Default:Off
     */
    @FieldMeta(order = 2)
    private String enreboot;
    /**
     * 远程REvalue On/Off Default:Off
     */
    @FieldMeta(order = 3)
    private String enrevalue;
    /**
     * 系统自启On/Off  Default:Off
     */
    @FieldMeta(order = 4)
    private String autoreboot;
    /**
     * 系统自启时间列	两个字节 每bit表示一天 1--启用 0-不启用
     */
    @FieldMeta(order = 5)
    private int week;
    /**
     * 系统自启时间	24小时制  00:00-23:59
     */
    @FieldMeta(order = 6)
    private String time;

    public String getEnhalt() {
        return enhalt;
    }

    public void setEnhalt(String enhalt) {
        this.enhalt = enhalt;
    }

    public String getEnreboot() {
        return enreboot;
    }

    public void setEnreboot(String enreboot) {
        this.enreboot = enreboot;
    }

    public String getEnrevalue() {
        return enrevalue;
    }

    public void setEnrevalue(String enrevalue) {
        this.enrevalue = enrevalue;
    }

    public String getAutoreboot() {
        return autoreboot;
    }

    public void setAutoreboot(String autoreboot) {
        this.autoreboot = autoreboot;
    }

    public int getWeek() {
        return week;
    }

    /**
     * week is a bit mask with one bit per day: 5 is binary 101, enabling the days of bits 0 and 2,
     * while 0 enables none. Nothing here limits the value to two bytes.
     */
    public void setWeek(int week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    /**
     * time is a String, so the 00:00-23:59 form in its note is not checked.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
