/*
 * Describes a disk index query, ranked 1 to 6 by FieldMeta. It names the disk and partition to
 * search, a data type, and whether results serve playback or background backup. It also says
 * whether video or picture files are wanted and holds a result count.
 */
package net.dornemex.cdvr.vo.disk;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class DiskIndexDataPacket extends AbstractDataPacket {
    /**
     * 碟编号 1 2 3。。。
     */
    @FieldMeta(order = 1)
    private String ndisk;
    /**
     * 分区编号 a e i m q u
     */
    @FieldMeta(order = 2)
    private String npart;
    /**
     * DATA自定义
     */
    @FieldMeta(order = 3)
    private String type;
    /**
     * View=视频回放  Back=后台备份
     */
    @FieldMeta(order = 4)
    private String way;
    /**
     * VIDEO=视频文件 PIC=图片文件
     */
    @FieldMeta(order = 5)
    private String filetype;
    /**
     * 查询结果的个数
     */
    @FieldMeta(order = 6)
    private int number;

    public String getNdisk() {
        return ndisk;
    }

    public void setNdisk(String ndisk) {
        this.ndisk = ndisk;
    }

    public String getNpart() {
        return npart;
    }

    public void setNpart(String npart) {
        this.npart = npart;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    /**
     * number is the only int field, so it reads 0 until set while every other field stays null.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
