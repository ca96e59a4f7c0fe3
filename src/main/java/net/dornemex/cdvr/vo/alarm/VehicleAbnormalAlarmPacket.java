/*
 * Carries the settings of the driving-behaviour alarm module as a plain bean: a master switch,
 * switches for overspeed, temperature, track-offset and fatigue alarms, a schedule made of a timer
 * group number, a weekday byte, start and end dates and a PTZ group, and five linked actions.
 * Setters store values unchanged and getters return them, with no checks; booleans start false,
 * numbers zero and dates null. getErrorMsg turns this module's return codes into messages naming
 * the unsupported feature, one message per listed code.
 */
package net.dornemex.cdvr.vo.alarm;

import java.util.Date;

import net.dornemex.cdvr.vo.AbstractDataPacket;

/**
 * 驾驶行为报警
 *
 */
public class VehicleAbnormalAlarmPacket extends AbstractDataPacket {
    /**
     * Read and written independently of the four alarm switches below; setting it false here
     * leaves them as they were.
     */
    private boolean switchEnabled;//驾驶行为报警开关
    private boolean overspeedAlarmEnable;//超速报警使能 
    private boolean tempAlarmEnable;//温度报警使能 
    private boolean orbitAlarmEnable;//轨道偏移报警使能 
    private boolean fatigueAlarmEnable;//疲劳驾驶报警使能 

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
    /**
     * Plain int with no range check; zero until set.
     */
    private int PTZGroup;

    /**
     * The five action flags are plain booleans with no dependence on the schedule fields above.
     */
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

    public boolean isOverspeedAlarmEnable() {
        return overspeedAlarmEnable;
    }

    public void setOverspeedAlarmEnable(boolean overspeedAlarmEnable) {
        this.overspeedAlarmEnable = overspeedAlarmEnable;
    }

    public boolean isTempAlarmEnable() {
        return tempAlarmEnable;
    }

    public void setTempAlarmEnable(boolean tempAlarmEnable) {
        this.tempAlarmEnable = tempAlarmEnable;
    }

    public boolean isOrbitAlarmEnable() {
        return orbitAlarmEnable;
    }

    public void setOrbitAlarmEnable(boolean orbitAlarmEnable) {
        this.orbitAlarmEnable = orbitAlarmEnable;
    }

    public boolean isFatigueAlarmEnable() {
        return fatigueAlarmEnable;
    }

    public void setFatigueAlarmEnable(boolean fatigueAlarmEnable) {
        this.fatigueAlarmEnable = fatigueAlarmEnable;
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
     * Each case is an exact int match against a negative literal, since the top bit is set; the
     * listed codes jump from 0x80010429 straight to 0x80010430, so values in between reach the
     * default.
     */
    @Override
    public String getErrorMsg(int retNo) {
        switch (retNo) {
            case 0x80010420:
                return "不支持超速报警";
            case 0x80010421:
                return "不支持温度报警";
            case 0x80010422:
                return "不支持轨道偏移报警";
            case 0x80010423:
                return "不支持疲劳驾驶报警";
            case 0x80010424:
                return "不支持定时报警";
            case 0x80010425:
                return "不支持云台预置";
            case 0x80010426:
                return "不支持报警录像";
            case 0x80010427:
                return "不支持报警抓拍";
            case 0x80010428:
                return " 不支持报警闪灯";
            case 0x80010429:
                return "不支持报警蜂鸣";
            case 0x80010430:
                return "不支持报警邮件";
            case 0x80010431:
                return "参数不合法或逻辑错误";
            // Unlisted codes, zero included, give an empty string rather than null.
            default:
                return "";
        }
    }
}
