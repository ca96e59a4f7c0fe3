/*
 * Holds a file transfer request: the kind of file, the transfer protocol and the source directory,
 * ranked 1 to 3 by FieldMeta.
 */
package net.dornemex.cdvr.vo.file;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class FileDataPacket extends AbstractDataPacket {
    /**
     * 请求，图片，视频
     */
    @FieldMeta(order = 1)
    private String ftype;
    /**
     * 通信协议（FTP）
     */
    @FieldMeta(order = 2)
    private String protocol;
    /**
     * 从哪个目录获取数据
     */
    @FieldMeta(order = 3)
    private String fpath;

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * fpath is stored and returned unchanged, with no path checking or normalising in this class.
     */
    public String getFpath() {
        return fpath;
    }

    public void setFpath(String fpath) {
        this.fpath = fpath;
    }
}
