/*
 * Carries the settings of the abnormal-alarm module as a plain bean: a master switch, switches for
 * disk, network and power faults, a schedule made of a timer group number, a weekday byte, start
 * and end dates and a PTZ group, and five linked actions such as recording and buzzing. Every
 * setter stores its argument unchanged and every getter returns it, with no checks and no links
 * between fields; unset fields keep Java's zero values. getErrorMsg overrides the
 * AbstractDataPacket hook to turn a device return code from this module's block into a message
 * naming the unsupported feature.
 */
package net.dornemex.cdvr.vo.alarm;

import java.util.Date;

import net.dornemex.cdvr.vo.AbstractDataPacket;

/**
 * 异常报警
 *
 */
public class DeviceAbnormalAlarmPacket extends AbstractDataPacket {

    /**
     * Stays false until set, like every boolean here; nothing in this class ties the three fault
     * switches below to it.
     */
    private boolean switchEnabled;//异常报警开关

    private boolean diskAlarmEnabled;//硬盘异常开关
    private boolean netAlarmEnabled;//网络异常开关
    private boolean powerAlarmEnabled;//主机掉电开关

    private int timerAlarmGroupNo;//定时报警组号
    /**
     * Held as a signed byte, so a value above 0x7F set through a cast from int reads back
     * negative.
     */
    private byte alarmGroupWeekday;//报警布防组
    /**
     * The setter keeps the caller's Date object itself, so changing that object later changes this
     * packet; both dates stay null until set.
     */
    private Date startDate;
    private Date endDate;
    private int PTZGroup;

    private boolean recordEnable;//报警录像
    private boolean snapshotEnable;//报警抓拍
    private boolean flashEnable;//报警闪灯
    private boolean buzzEnable;//报警蜂鸣
    private boolean emailEnable;//报警邮件

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public boolean isDiskAlarmEnabled() {
        return diskAlarmEnabled;
    }

    public void setDiskAlarmEnabled(boolean diskAlarmEnabled) {
        this.diskAlarmEnabled = diskAlarmEnabled;
    }

    public boolean isNetAlarmEnabled() {
        return netAlarmEnabled;
    }

    public void setNetAlarmEnabled(boolean netAlarmEnabled) {
        this.netAlarmEnabled = netAlarmEnabled;
    }

    public boolean isPowerAlarmEnabled() {
        return powerAlarmEnabled;
    }

    public void setPowerAlarmEnabled(boolean powerAlarmEnabled) {
        this.powerAlarmEnabled = powerAlarmEnabled;
    }

    public int getTimerAlarmGroupNo() {
        return timerAlarmGroupNo;
    }

    public void setTimerAlarmGroupNo(int timerAlarmGroupNo) {
        this.timerAlarmGroupNo = timerAlarmGroupNo;
    }

    public byte getAlarmGroupWeekday() {
        return alarmGroupWeekday;
    }

    public void setAlarmGroupWeekday(byte alarmGroupWeekday) {
        this.alarmGroupWeekday = alarmGroupWeekday;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getPTZGroup() {
        return PTZGroup;
    }

    public void setPTZGroup(int PTZGroup) {
        this.PTZGroup = PTZGroup;
    }

    public boolean isRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    public boolean isSnapshotEnable() {
        return snapshotEnable;
    }

    public void setSnapshotEnable(boolean snapshotEnable) {
        this.snapshotEnable = snapshotEnable;
    }

    public boolean isFlashEnable() {
        return flashEnable;
    }

    public void setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
    }

    public boolean isBuzzEnable() {
        return buzzEnable;
    }

    public void setBuzzEnable(boolean buzzEnable) {
        this.buzzEnable = buzzEnable;
    }

    public boolean isEmailEnable() {
        return emailEnable;
    }

    public void setEmailEnable(boolean emailEnable) {
        this.emailEnable = emailEnable;
    }

    /**
     * Compares retNo exactly with each literal; these literals have the top bit set, so as Java
     * ints they are negative, and a code held as an unsigned long must be cast to int before the
     * call to match.
     */
    @Override
    public String getErrorMsg(int retNo) {
        switch (retNo) {
            case 0x80010440:
                return "不支持磁盘异常报警";
            case 0x80010441:
                return "不支持网络异常报警";
            case 0x80010442:
                return "不支持电源异常报警";
            case 0x80010443:
                return "不支持定时报警";
            case 0x80010444:
                return "不支持云台预置";
            case 0x80010445:
                return "不支持报警录像";
            case 0x80010446:
                return "不支持报警抓拍";
            case 0x80010447:
                return " 不支持报警闪灯";
            case 0x80010448:
                return "不支持报警蜂鸣";
            case 0x80010449:
                return "不支持报警邮件";
            case 0x80010450:
                return "参数不合法或逻辑错误";
            // Any code not listed, zero included, yields an empty string, never null.
            default:
                return "";
        }
    }
}
