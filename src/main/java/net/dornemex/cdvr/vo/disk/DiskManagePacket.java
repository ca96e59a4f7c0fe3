/*
 * Builds disk-management messages (list, repair, format, lock, index and view). The constructor
 * addresses them with mark "DISKSET" and destination "DISK", and they report the disk-control
 * transaction and offset codes.
 */
package net.dornemex.cdvr.vo.disk;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class DiskManagePacket extends AbstractCameraPacket {
    /**
     * 显示存在设备信息
     */
    public final static String TYPE_LIST = "list";
    /**
     * 修复
     */
    public final static String TYPE_REPAIR = "repair";
    /**
     * 格式化
     */
    public final static String TYPE_FORMAT = "format";
    /**
     * 锁定
     */
    public final static String TYPE_LOCK = "lock";
    /**
     * 索引信息
     */
    public final static String TYPE_INDEX = "index";
    /**
     * 视频预览
     */
    public final static String TYPE_VIEW = "view";

    @Override
    public short getTransactionId() {
        return TransactionCode.DISK_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.DISK_CTRL;
    }

    /**
     * Addressing in the constructor fills mark and destination before a caller touches the packet.
     */
    public DiskManagePacket() {
        setMark("DISKSET");
        setDest("DISK");
    }
}
