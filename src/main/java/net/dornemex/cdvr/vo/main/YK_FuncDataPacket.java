/*
 * Holds a configuration packet of 21 fields that mixes ints and Strings, each tagged with a
 * FieldMeta order from 1 to 21 that follows declaration order. The constructor resets every field
 * through setDefaultValue. A new instance therefore carries chn 0, n 1, the text NotSet in each
 * String and -1 in each other int, instead of 0 and null. Callers then overwrite single fields
 * through the setters, which store values without any checks.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 夜枭功能配置包
 */

public class YK_FuncDataPacket extends AbstractDataPacket {

    public YK_FuncDataPacket() {
        // setDefaultValue is called from the constructor body, so its values win over any field
        // initialiser added later, because initialisers run first.
        setDefaultValue();
    }

    /**
     * This method is public, so an existing instance can be reset to the same defaults at any
     * time. A field added to the class without a line here keeps 0 or null instead of the marker
     * values.
     */
    public void setDefaultValue() {
        // chn and n are the two fields whose defaults are plain numbers rather than -1 or NotSet.
        chn = 0;
        n = 1;
        MaR = "NotSet";
        MiR = "NotSet";
        MaFR = -1;
        MaEnc = "NotSet";
        MiEnc = "NotSet";
        MiBR = "NotSet";
        ROT = "NotSet";
        RL = "NotSet";
        RT = -1;
        SRT = -1;
        VOL = -1;
        RecMode = -1;
        timeLapse = -1;
        LDC = "NotSet";
        WM = "NotSet";
        MaQ = -1;
        SM = "NotSet";
        cnt = -1;
        ST = -1;
     }

    /**
     * Order values run from 1 to 21 with no gaps and match the sequence of declarations, so a new
     * field needs order 22 to keep the run unbroken.
     */
    @FieldMeta(order = 1)
    private int chn;
    @FieldMeta(order = 2)
    private int n;
    @FieldMeta(order = 3)
    private String MaR;
    @FieldMeta(order = 4)
    private String MiR;
    @FieldMeta(order = 5)
    private int MaFR;
    @FieldMeta(order = 6)
    private String MaEnc;
    @FieldMeta(order = 7)
    private String MiEnc;
    @FieldMeta(order = 8)
    private String MiBR;
    @FieldMeta(order = 9)
    private String ROT;
    @FieldMeta(order = 10)
    private String RL;
    @FieldMeta(order = 11)
    private int RT;
    @FieldMeta(order = 12)
    private int SRT;
    @FieldMeta(order = 13)//音量
    private int VOL;
    @FieldMeta(order = 14)
    private int RecMode;
    @FieldMeta(order = 15)
    private int timeLapse; //间隔录像时间间隔,只在间隔录像模式有效

    @FieldMeta(order = 16)
    private String LDC;

    @FieldMeta(order = 17)
    private String WM;

    @FieldMeta(order = 18)
    private int MaQ;     //主码流图像质量等级

    @FieldMeta(order = 19)
    private String SM;  //扫描模式

    @FieldMeta(order = 20)
    private int cnt;   //低功耗下，摄像头无事件离开动作指令需要延长的开机时间

    @FieldMeta(order = 21)
    private int ST; //传感器采集信息的时间间隔，单位是分钟

    public String getMaEnc() {
        return MaEnc;
    }

    /**
     * Setters for the capitalised fields can assign without this because the parameter name
     * differs in case, for example maEnc and MaEnc.
     */
    public void setMaEnc(String maEnc) {
        MaEnc = maEnc;
    }

    public int getChn() {
        return chn;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getMaR() {
        return MaR;
    }

    public void setMaR(String maR) {
        MaR = maR;
    }

    public String getMiR() {
        return MiR;
    }

    public void setMiR(String miR) {
        MiR = miR;
    }

    public int getMaFR() {
        return MaFR;
    }

    public void setMaFR(int maFR) {
        MaFR = maFR;
    }

    public String getMiEnc() {
        return MiEnc;
    }

    public void setMiEnc(String miEnc) {
        MiEnc = miEnc;
    }

    public String getMiBR() {
        return MiBR;
    }

    public void setMiBR(String miBR) {
        MiBR = miBR;
    }

    public String getROT() {
        return ROT;
    }

    /**
     * Here the parameter has exactly the same name as the field, so this is required; without it
     * the parameter would be assigned to itself and ROT would stay unchanged.
     */
    public void setROT(String ROT) {
        this.ROT = ROT;
    }

    public String getRL() {
        return RL;
    }

    public void setRL(String RL) {
        this.RL = RL;
    }

    public int getRT() {
        return RT;
    }

    public void setRT(int RT) {
        this.RT = RT;
    }

    public int getSRT() {
        return SRT;
    }

    public void setSRT(int SRT) {
        this.SRT = SRT;
    }

    public int getVOL() {
        return VOL;
    }

    public void setVOL(int VOL) {
        this.VOL = VOL;
    }

    public int getRecMode() {
        return RecMode;
    }

    public void setRecMode(int recMode) {
        RecMode = recMode;
    }

    public int getTimeLapse() {
        return timeLapse;
    }

    public void setTimeLapse(int timeLapse) {
        this.timeLapse = timeLapse;
    }

    public String getLDC() {
        return LDC;
    }

    public void setLDC(String LDC) {
        this.LDC = LDC;
    }

    public String getWM() {
        return WM;
    }

    public void setWM(String WM) {
        this.WM = WM;
    }

    public int getMaQ() {
        return MaQ;
    }

    public void setMaQ(int maQ) {
        MaQ = maQ;
    }

    public String getSM() {
        return SM;
    }

    public void setSM(String SM) {
        this.SM = SM;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getST() {
        return ST;
    }

    public void setST(int ST) {
        this.ST = ST;
    }
}
