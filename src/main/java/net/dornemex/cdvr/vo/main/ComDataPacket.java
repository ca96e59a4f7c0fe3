/*
 * Holds the general system settings as one data packet: language, video output, default mode, time
 * zone, date, weekday, time, summer time, time sync, DC-in recording, record LED, beep, light
 * frequency, mic input and volume. Every string field starts as "NotSet" and sysVOL as -1, so a
 * partly filled packet still has a value in each slot. FieldMeta order, not declaration order,
 * ranks the fields; for example, avOut is declared second but has order 12.
 */
package net.dornemex.cdvr.vo.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class ComDataPacket extends AbstractDataPacket {
    /**
     * These are values for timesync. setTimesync accepts any String, so the constants are a
     * convenience and nothing enforces them.
     */
    public static final String TIME_SYNC_LOCAL = "local";
    public static final String TIME_SYNC_NET = "net";

    /**
     * RetentionPolicy.SOURCE makes the compiler drop this annotation, so reflection cannot see it
     * at run time; having no members, it serves only as a marker in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeSyncDef {

    }

    /**
     * 语言Set/Get Chinese/English/
     */
    @FieldMeta(order = 1)
    private String language = "NotSet";
    /**
     * 视频输出00.NTSC 01.PAL
     */
    @FieldMeta(order = 12)
    private String avOut = "NotSet";
    /**
     * Set/GetRec/case/Start/Stop 有效
     */
    @FieldMeta(order = 2)
    private String defmode = "NotSet";
    /**
     * 时区Set/Get-12~12
     *
     */
    @FieldMeta(order = 3)
    private String timezone = "NotSet";
    /**
     * yy-mm-dd
     */
    @FieldMeta(order = 4)
    private String date = "NotSet";
    /**
     * 星期
     */
    @FieldMeta(order = 5)
    private String week = "NotSet";
    /**
     * hh:mm:ss
     */
    @FieldMeta(order = 6)
    private String time = "NotSet";
    /**
     * Summertime On/Off
     */
    @FieldMeta(order = 7)
    private String summertime = "NotSet";
    /**
     * TimeSync net/ntp/local
     */
    @FieldMeta(order = 8)
    private String timesync = "NotSet";
    /**
     * DC IN录影On/Off
     */
    @FieldMeta(order = 9)
    private String recDcIn = "NotSet";
    /**
     * 录影Led灯On/Off
     */
    @FieldMeta(order = 10)
    private String recLed = "NotSet";
    /**
     * 蜂鸣Beep On/Off
     */
    @FieldMeta(order = 11)
    private String beep = "NotSet";
    /**
     * 光源LightFreq 50HZ/60HZ
     */
    @FieldMeta(order = 13)
    private String lightFreq = "NotSet";
    /**
     * Mic input  On/Off
     */
    @FieldMeta(order = 14)
    private String mic = "NotSet";
    /**
     * 系统音量  1-5
     */
    @FieldMeta(order = 15)
    private int sysVOL = -1;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDefmode() {
        return defmode;
    }

    public void setDefmode(String defmode) {
        this.defmode = defmode;
    }

    /**
     * timezone is kept as a String, so the -12 to 12 range in its note is not checked, and an
     * untouched packet reports "NotSet".
     */
    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * date and time are plain text with no format check; a caller must supply the yy-mm-dd and
     * hh:mm:ss forms itself.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSummertime() {
        return summertime;
    }

    public void setSummertime(String summertime) {
        this.summertime = summertime;
    }

    public String getTimesync() {
        return timesync;
    }

    public void setTimesync(String timesync) {
        this.timesync = timesync;
    }

    public String getRecDcIn() {
        return recDcIn;
    }

    public void setRecDcIn(String recDcIn) {
        this.recDcIn = recDcIn;
    }

    public String getRecLed() {
        return recLed;
    }

    public void setRecLed(String recLed) {
        this.recLed = recLed;
    }

    public String getAvOut() {
        return avOut;
    }

    public void setAvOut(String avOut) {
        this.avOut = avOut;
    }

    public String getBeep() {
        return beep;
    }

    public void setBeep(String beep) {
        this.beep = beep;
    }

    public String getLightFreq() {
        return lightFreq;
    }

    public void setLightFreq(String lightFreq) {
        this.lightFreq = lightFreq;
    }

    /**
     * These accessors expose the mic field under the name micInput, so tools that derive property
     * names from getters and setters see micInput, not mic.
     */
    public String getMicInput() {
        return mic;
    }

    public void setMicInput(String mic) {
        this.mic = mic;
    }

    public int getSysVOL() {
        return sysVOL;
    }

    /**
     * No range check is done here: values outside 1 to 5, including the -1 default, are stored as
     * given.
     */
    public void setSysVOL(int sysVOL) {
        this.sysVOL = sysVOL;
    }

    @Override
    public String toString() {
        // The fields are listed in a sequence that matches neither declaration nor FieldMeta
        // order. sysVOL is printed inside quotes like the strings, giving sysVOL='-1' for an
        // untouched packet.
        return "ComDataPacket{" +
                "language='" + language + '\'' +
                ", defmode='" + defmode + '\'' +
                ", timezone='" + timezone + '\'' +
                ", date='" + date + '\'' +
                ", week='" + week + '\'' +
                ", time='" + time + '\'' +
                ", summertime='" + summertime + '\'' +
                ", timesync='" + timesync + '\'' +
                ", recDcIn='" + recDcIn + '\'' +
                ", recLed='" + recLed + '\'' +
                ", beep='" + beep + '\'' +
                ", avOut='" + avOut + '\'' +
                ", lightFreq='" + lightFreq + '\'' +
                ", mic='" + mic + '\'' +
                ", sysVOL='" + sysVOL + '\'' +
                '}';
    }
}
