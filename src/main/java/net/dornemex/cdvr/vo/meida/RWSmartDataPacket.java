/*
 * Carries a channel's smart-detection settings as nine @FieldMeta-ordered fields, mixing ints with
 * String-typed switches. No constructor sets defaults, so a new packet starts with ints at 0 and
 * Strings at null, unlike RWIQDataPacket.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWSmartDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int channel;//通道号 int32S 0,1,2,3…N

    /**
     * The switch fields enMD, enOD, macrobs and outlevel are Strings, so their setters accept any
     * text; the comments give False and True as their values.
     */
    @FieldMeta(order = 2)
    private String enMD;//动检开启 bool Flase:关闭，True：开启

    @FieldMeta(order = 3)
    private String enOD;//物品遗留开启 bool Flase:关闭，True：开启

    /**
     * frame and space read 0 when never set, which cannot be told apart from an explicit 0.
     */
    @FieldMeta(order = 4)
    private int frame;//帧的顺序数

    @FieldMeta(order = 5)
    private int space;//时间差 ms

    @FieldMeta(order = 6)
    private String macrobs;//宏模块块阻塞报警 bool Flase:关闭，True：开启

    @FieldMeta(order = 7)
    private String outlevel;//视频信号丢失检测 bool Flase:关闭，True：开启

    /**
     * movelevel and areanum carry no documented meaning or range; they sit at orders 8 and 9.
     */
    @FieldMeta(order = 8)
    private int movelevel;

    @FieldMeta(order = 9)
    private int areanum;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getEnMD() {
        return enMD;
    }

    public void setEnMD(String enMD) {
        this.enMD = enMD;
    }

    public String getEnOD() {
        return enOD;
    }

    public void setEnOD(String enOD) {
        this.enOD = enOD;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getMacrobs() {
        return macrobs;
    }

    public void setMacrobs(String macrobs) {
        this.macrobs = macrobs;
    }

    public String getOutlevel() {
        return outlevel;
    }

    public void setOutlevel(String outlevel) {
        this.outlevel = outlevel;
    }

    public int getMovelevel() {
        return movelevel;
    }

    public void setMovelevel(int movelevel) {
        this.movelevel = movelevel;
    }

    public int getAreanum() {
        return areanum;
    }

    public void setAreanum(int areanum) {
        this.areanum = areanum;
    }
}
