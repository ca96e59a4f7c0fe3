/*
 * Builds file-management messages (in, out, view, delete and edit). The constructor addresses them
 * with mark "FILESET" and destination "FILE", and they report the file-control transaction and
 * offset codes.
 */
package net.dornemex.cdvr.vo.file;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class FileManagerPacket extends AbstractCameraPacket {
    /**
     * 输入
     */
    public final static String TYPE_FILE_IN = "In";
    /**
     * 输出
     */
    public final static String TYPE_FILE_OUT = "Out";
    /**
     * 查看
     */
    public final static String TYPE_FILE_VIEW = "View";
    /**
     * 删除
     */
    public final static String TYPE_FILE_DEL = "Del";
    /**
     * 编辑
     */
    public final static String TYPE_FILE_EDIT = "Edit";

    @Override
    public short getTransactionId() {
        return TransactionCode.FILE_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.FILE_CTRL;
    }

    /**
     * Filling mark and destination here means a packet is addressed before any type or data is
     * applied.
     */
    public FileManagerPacket() {
        setMark("FILESET");
        setDest("FILE");
    }
}
