/*
 * Carries the alarm settings of one video channel as a plain bean: the channel number,
 * motion-detection and cover-detection switches, a schedule made of a timer group number, a
 * weekday byte, start and end dates and a PTZ group, and five linked actions. Setters store values
 * unchanged and getters return them without checks; unset fields keep Java's zero values.
 * getErrorMsg maps this module's return codes to messages naming the unsupported feature.
 */
package net.dornemex.cdvr.vo.alarm;

import java.util.Date;

import net.dornemex.cdvr.vo.AbstractDataPacket;

/**
 * 视频检测报警
 *
 */
public class VideoDetectionAlarmPacket extends AbstractDataPacket {
    /**
     * A signed byte, so channel numbers above 127 passed through a cast read back negative; zero
     * until set.
     */
    private byte channelNo;//通道号
    /**
     * Independent of shelterEnabled; both may be true at once.
     */
    private boolean detectionEnabled;//移动侦测报警开关
    private boolean shelterEnabled;//遮挡侦测报警开关

    private int timerAlarmGroupNo;//定时报警组号
    /**
     * Also a signed byte with no range check; its bits are stored as given.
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

    public byte getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(byte channelNo) {
        this.channelNo = channelNo;
    }

    public boolean isDetectionEnabled() {
        return detectionEnabled;
    }

    public void setDetectionEnabled(boolean detectionEnabled) {
        this.detectionEnabled = detectionEnabled;
    }

    public boolean isShelterEnabled() {
        return shelterEnabled;
    }

    public void setShelterEnabled(boolean shelterEnabled) {
        this.shelterEnabled = shelterEnabled;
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
     * retNo is matched exactly; the literals are negative ints because their top bit is set, so
     * the raw 32-bit code must be passed.
     */
    @Override
    public String getErrorMsg(int retNo) {
        switch (retNo) {
            case 0x80010400:
                return "不支持移动侦测";
            case 0x80010401:
                return "不支持遮挡侦测";
            case 0x80010402:
                return "不支持定时报警";
            case 0x80010403:
                return "不支持云台预置";
            case 0x80010404:
                return "不支持报警录像";
            case 0x80010405:
                return "不支持报警抓拍";
            case 0x80010406:
                return " 不支持报警闪灯";
            case 0x80010407:
                return "不支持报警蜂鸣";
            case 0x80010408:
                return "不支持报警邮件";
            case 0x80010409:
                return "参数不合法或逻辑错误";
            // Any unlisted code gives an empty string, never null.
            default:
                return "";
        }
    }
}
