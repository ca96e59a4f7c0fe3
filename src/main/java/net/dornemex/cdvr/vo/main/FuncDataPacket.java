/*
 * Holds one function-settings record of 21 fields, ranked 1 to 21 by FieldMeta in declaration
 * order. The constructor runs setDefaultValue, which sets chn to 0, n to 1, every String to
 * "NotSet" and every other int to -1. setDefaultValue is public, so a packet can be reset to those
 * markers and reused. The accessors read and write the fields directly, and toString prints them
 * all in declaration order.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class FuncDataPacket extends AbstractDataPacket {
    /**
     * 指令计数器
     */
    @FieldMeta(order = 1)
    private int chn;
    /**
     * n has no initializer here; its starting value of 1 comes only from setDefaultValue.
     */
    @FieldMeta(order = 2)
    private int n;
    /**
     * 移动录像分辨率
     */
    @FieldMeta(order = 3)
    private String MaR;
    /**
     * 停车录像分辨率
     */
    @FieldMeta(order = 4)
    private String SR;
    /**
     * 移动录像帧率
     */
    @FieldMeta(order = 5)
    private int MaFR;
    /**
     * 移动录像编码
     */
    @FieldMeta(order = 6)
    private String MaEnc;
    /**
     * 屏幕旋转	频率和输出频率一致 NTSC : 59.94 PAL：50
     */
    @FieldMeta(order = 7)
    private String ROT;
    /**
     * 红外灯
     */
    @FieldMeta(order = 8)
    private String RL;
    /**
     * 积分时间	1.Auto 2.0-100
     */
    @FieldMeta(order = 9)
    private int RT;
    /**
     * 停车录影触发
     */
    @FieldMeta(order = 10)
    private String SM;
    /**
     * 车辆触发次数
     */
    @FieldMeta(order = 11)
    private int cnt;
    /**
     * 车辆触发时间
     */
    @FieldMeta(order = 12)
    private int ST;
    /**
     * 移动录影声音
     */
    @FieldMeta(order = 13)
    private int VOL;
    /**
     * 慢动作录像  buf=ON/OFF
     * 开启后，录制MOV格式文件，视频帧率为1/30. 回放时，播放帧率为30帧。
     * 时长低于1S，Buffer写入。
     */
    @FieldMeta(order = 14)
    private String slowRec;
    /**
     * 录影方式Mode 0.Default->正常录影 Delay->延时录影
     */
    @FieldMeta(order = 15)
    private String RecMode;
    /**
     * 时间捕捉	0.Stop,1,2,3,4,5,6,7,8,9,10,20,30,45,60
     */
    @FieldMeta(order = 16)
    private String timeLapse;
    /**
     * 防抖	OFF/ON
     */
    @FieldMeta(order = 17)
    private String DIS;
    /**
     * 车道偏离警示功能（LDC）	OFF/ON
     */
    @FieldMeta(order = 18)
    private String LDC;
    /**
     * 移动侦测功能
     */
    @FieldMeta(order = 19)
    private String WM;
    /**
     * 移动录像Q
     */
    @FieldMeta(order = 20)
    private int MaQ;
    /**
     * WDR
     */
    @FieldMeta(order = 21)
    private String wdr;

    public FuncDataPacket() {
        // No field has an initializer, so without this call the ints would start at 0 and the
        // strings at null.
        setDefaultValue();
    }

    /**
     * Overwrites all 21 fields, not only unset ones, so calling it on a filled packet discards
     * every value written through the setters.
     */
    public void setDefaultValue() {
        // chn and n get 0 and 1 rather than the -1 marker, so these two hold ordinary numbers even
        // on an untouched packet.
        chn = 0;
        n = 1;
        MaR = "NotSet";
        SR = "NotSet";
        // MaFR, RT, cnt, ST, VOL and MaQ all start at -1, below the ranges given in their notes
        // (for example RT's 0-100), which keeps an untouched value apart from a real 0.
        MaFR = -1;
        MaEnc = "NotSet";
        ROT = "NotSet";
        RL = "NotSet";
        RT = -1;
        SM = "NotSet";
        cnt = -1;
        ST = -1;
        VOL = -1;
        slowRec = "NotSet";
        RecMode = "NotSet";
        timeLapse = "NotSet";
        DIS = "NotSet";
        LDC = "NotSet";
        WM = "NotSet";
        MaQ = -1;
        wdr = "NotSet";
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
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

    public String getSR() {
        return SR;
    }

    public void setSR(String sR) {
        SR = sR;
    }

    public int getMaFR() {
        return MaFR;
    }

    public void setMaFR(int maFR) {
        MaFR = maFR;
    }

    public String getMaEnc() {
        return MaEnc;
    }

    public void setMaEnc(String maEnc) {
        MaEnc = maEnc;
    }

    public String getROT() {
        return ROT;
    }

    public void setROT(String rOT) {
        ROT = rOT;
    }

    public String getRL() {
        return RL;
    }

    public void setRL(String rL) {
        RL = rL;
    }

    public int getRT() {
        return RT;
    }

    public void setRT(int rT) {
        RT = rT;
    }

    public String getSM() {
        return SM;
    }

    public void setSM(String sM) {
        SM = sM;
    }

    public int getST() {
        return ST;
    }

    public void setST(int sT) {
        ST = sT;
    }

    public int getVOL() {
        return VOL;
    }

    public void setVOL(int vOL) {
        VOL = vOL;
    }

    public String getSlowRec() {
        return slowRec;
    }

    public void setSlowRec(String slowRec) {
        this.slowRec = slowRec;
    }

    public void setRecMode(String recMode) {
        RecMode = recMode;
    }

    public String getRecMode() {
        return RecMode;
    }

    public String getTimeLapse() {
        return timeLapse;
    }

    /**
     * timeLapse is a String, so listed values such as "0" or "45" pass through unchanged and
     * nothing here rejects other text.
     */
    public void setTimeLapse(String timeLapse) {
        this.timeLapse = timeLapse;
    }

    public String getDIS() {
        return DIS;
    }

    public void setDIS(String dIS) {
        this.DIS = dIS;
    }

    public String getLDC() {
        return LDC;
    }

    public void setLDC(String lDC) {
        this.LDC = lDC;
    }

    public String getWM() {
        return WM;
    }

    public void setWM(String wM) {
        this.WM = wM;
    }

    public int getMaQ() {
        return MaQ;
    }

    /**
     * Stored as given with no range check; -1 remains the untouched marker.
     */
    public void setMaQ(int maQ) {
        MaQ = maQ;
    }

    public String getWdr() {
        return wdr;
    }

    public void setWdr(String wdr) {
        this.wdr = wdr;
    }


    @Override
    public String toString() {
        // Strings are printed in quotes and ints bare, except MaQ, which appears quoted as
        // MaQ='-1' on a fresh packet.
        return "FuncDataPacket{" +
                "chn=" + chn +
                ", n=" + n +
                ", MaR='" + MaR + '\'' +
                ", SR='" + SR + '\'' +
                ", MaFR=" + MaFR +
                ", MaEnc='" + MaEnc + '\'' +
                ", ROT='" + ROT + '\'' +
                ", RL='" + RL + '\'' +
                ", RT=" + RT +
                ", SM='" + SM + '\'' +
                ", cnt=" + cnt +
                ", ST=" + ST +
                ", VOL=" + VOL +
                ", slowRec='" + slowRec + '\'' +
                ", RecMode='" + RecMode + '\'' +
                ", timeLapse='" + timeLapse + '\'' +
                ", DIS='" + DIS + '\'' +
                ", LDC='" + LDC + '\'' +
                ", WM='" + WM + '\'' +
                ", MaQ='" + MaQ + '\'' +
                ", wdr='" + wdr + '\'' +
                '}';
    }
}
