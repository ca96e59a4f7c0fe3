/*
 * Carries a partition lock request: disk number, partition letter, type, lock mode and password,
 * ranked 1 to 5 by FieldMeta. All fields are strings, so any field left unset stays null.
 */
package net.dornemex.cdvr.vo.disk;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class DiskLockDataPacket extends AbstractDataPacket {
    /**
     * 碟编号 1 ２　３。。。
     */
    @FieldMeta(order = 1)
    private String ndisk;
    /**
     * 分区编号　a..n
     */
    @FieldMeta(order = 2)
    private String npart;
    /**
     * view=视频回访　back=后台备份　DATA无效
     */
    @FieldMeta(order = 3)
    private String type;
    /**
     * 锁定方式　1.Close(无锁定)2.Lock只读　 3.Hiden 隐藏　4.Secret 加密
     */
    @FieldMeta(order = 4)
    private String lockmode;
    /**
     * 密码　　当锁定方式为加密时，填写密码
     */
    @FieldMeta(order = 5)
    private String pass;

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

    public String getLockmode() {
        return lockmode;
    }

    public void setLockmode(String lockmode) {
        this.lockmode = lockmode;
    }

    public String getPass() {
        return pass;
    }

    /**
     * The password is stored and returned as a plain String, and this class does not compare it
     * with lockmode, so pairing it with the encrypting mode is left to the caller.
     */
    public void setPass(String pass) {
        this.pass = pass;
    }
}
