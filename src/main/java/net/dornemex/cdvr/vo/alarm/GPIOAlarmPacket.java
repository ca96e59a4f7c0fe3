/*
 * Carries the settings of one GPIO alarm input as a plain bean: two device numbers, the arming
 * state, a schedule made of a timer group number, a weekday byte, start and end dates and a PTZ
 * group, and five linked actions. Setters store values unchanged and getters return them, with no
 * checks or links between fields, and every field starts at Java's zero value. getErrorMsg maps
 * this module's return codes to messages naming the unsupported feature.
 */
package net.dornemex.cdvr.vo.alarm;

import java.util.Date;

import net.dornemex.cdvr.vo.AbstractDataPacket;

/**
 * Gpio报警
 *
 */
public class GPIOAlarmPacket extends AbstractDataPacket {
    /**
     * No range is enforced on this or deviceSubNo; any int, negative included, is kept as given.
     */
    private int deviceGroupNo;
    private int deviceSubNo;
    private boolean enabled;//布防状态

    private int timerAlarmGroupNo;//定时报警组号
    /**
     * A signed byte, so a value above 0x7F set through a cast reads back negative.
     */
    private byte alarmGroupWeekday;//报警布防组
    /**
     * The setter keeps the caller's Date object itself, so later changes to that object show up
     * here; null until set.
     */
    private Date startDate;
    private Date endDate;
    private int PTZGroup;

    private boolean recordEnable;//报警录像
    private boolean snapshotEnable;//报警抓拍
    private boolean flashEnable;//报警闪灯
    private boolean buzzEnable;//报警蜂鸣
    private boolean emailEnable;//报警邮件

    public int getDeviceGroupNo() {
        return deviceGroupNo;
    }

    public void setDeviceGroupNo(int deviceGroupNo) {
        this.deviceGroupNo = deviceGroupNo;
    }

    public int getDeviceSubNo() {
        return deviceSubNo;
    }

    public void setDeviceSubNo(int deviceSubNo) {
        this.deviceSubNo = deviceSubNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
     * Literals with the top bit set are negative Java ints, so retNo must hold the code's raw
     * 32-bit pattern to match any case.
     */
    @Override
    public String getErrorMsg(int retNo) {
        switch (retNo) {
            case 0x80010410:
                return "不支持IO报警";
            case 0x80010411:
                return "不支持定时报警";
            case 0x80010412:
                return "不支持云台预置";
            case 0x80010413:
                return "不支持报警录像";
            case 0x80010414:
                return "不支持报警抓拍";
            case 0x80010415:
                return " 不支持报警闪灯";
            case 0x80010416:
                return "不支持报警蜂鸣";
            case 0x80010417:
                return "不支持报警邮件";
            case 0x80010418:
                return "参数不合法或逻辑错误";
            // Codes from other modules' blocks, or zero, give an empty string.
            default:
                return "";
        }
    }
}
