/*
 * Data for the disk view and format requests, laid out by FieldMeta order 1 to 5. The caller sets
 * disk, partition and type through setters. size and used have getters only, so they are filled
 * only from a reply.
 */
package net.dornemex.cdvr.vo.disk;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 磁盘查看/格式化数据。size 和 used 由设备返回，未设置时不下发
 */
public class DiskDataPacket extends AbstractDataPacket {
    /**
     * 碟编号
     */
    @FieldMeta(order = 1)
    private String ndisk;
    /**
     * 分区编号
     */
    @FieldMeta(order = 2)
    private String npart;
    /**
     * 类型，如 rec
     */
    @FieldMeta(order = 3)
    private String type;
    /**
     * 总容量
     */
    @FieldMeta(order = 4)
    private String size;
    /**
     * 已用容量
     */
    @FieldMeta(order = 5)
    private String used;

    public void setNdisk(String ndisk) {
        this.ndisk = ndisk;
    }

    public void setNpart(String npart) {
        this.npart = npart;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This stays null unless a reply sets it, and the same holds for used.
     */
    public String getSize() {
        return size;
    }

    public String getUsed() {
        return used;
    }
}
