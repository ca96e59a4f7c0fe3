/*
 * Describes an FTP transfer's progress in five @FieldMeta-ordered String fields covering
 * direction, counts, size and path. Counts and size are text, so callers parse them before doing
 * arithmetic.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class FtpOprDataPacket extends AbstractDataPacket {

    /**
     * transflag is text, so it holds its code as a string such as "1", not as an int.
     */
    @FieldMeta(order = 1)
    private String transflag;//传输标志 uint32 0:待命 1:上传 2:下载

    @FieldMeta(order = 2)
    private String Tfile;//已传输文件数量 int32

    @FieldMeta(order = 3)
    private String Nfile;//当前文件编号 int32

    @FieldMeta(order = 4)
    private String filesieze;//文件大小 int32

    @FieldMeta(order = 5)
    private String path ;//文件传路径及名字 string

    public String getTransflag() {
        return transflag;
    }

    public void setTransflag(String transflag) {
        this.transflag = transflag;
    }

    public String getTfile() {
        return Tfile;
    }

    /**
     * The parameter differs from the field only in case, so a plain Tfile = tfile assigns the
     * field without this.
     */
    public void setTfile(String tfile) {
        Tfile = tfile;
    }

    public String getNfile() {
        return Nfile;
    }

    public void setNfile(String nfile) {
        Nfile = nfile;
    }

    public String getFilesieze() {
        return filesieze;
    }

    public void setFilesieze(String filesieze) {
        this.filesieze = filesieze;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
