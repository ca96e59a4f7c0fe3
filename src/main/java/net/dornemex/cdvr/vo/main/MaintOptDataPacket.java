/*
 * Carries one system-control command in sysctl, with reboot, halt and revalue as the named values;
 * the empty MaintOptDef annotation exists in source only.
 */
package net.dornemex.cdvr.vo.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class MaintOptDataPacket extends AbstractDataPacket {
    /**
     * These lowercase strings are the named command values; setSysctl takes any String, so exact
     * spelling is up to the caller.
     */
    public static final String REBOOT = "reboot";
    public static final String HALT = "halt";
    public static final String REVALUE = "revalue";

    @Retention(RetentionPolicy.SOURCE)
    public @interface MaintOptDef {

    }


    /**
     * MCU UPDATE：MCU升级,跟升级的文件相对应
     * REBOOT：系统重启
     * HALT：系统关闭，关闭系统电源关闭。
     * REVALUE：恢复默认参数 使用后 系统将从新启动
     */
    @FieldMeta(order = 1)
    private String sysctl;

    public String getSysctl() {
        return sysctl;
    }

    public void setSysctl(String sysctl) {
        this.sysctl = sysctl;
    }
}
