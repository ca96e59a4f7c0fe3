/*
 * Builds main-module system messages. A new packet carries mark "SYSSET", destination "SYS", and
 * the main-module transaction and offset codes. Its request type is picked from the string
 * constants here. These cover function, mode, line, other, common and maintenance reads and
 * writes, option queries, lens and mic switching, the update list, and device and firmware
 * information.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

/**
 * The type constants are static but not final, so they are not compile-time constants. Each use
 * reads the field at run time, and any assignment to one changes the string used by every later
 * packet.
 */
public class MainModulePacket extends AbstractCameraPacket {
    /**
     * 获取指令条数
     */
    public static String TYPE_RDFUNCNUM = "RdFuncNum";
    /**
     * 指令检测
     */
    public static String TYPE_WR_CHECK = "CheckAlive";
    /**
     * 读写 功能指令
     */
    public static String TYPE_RD_FUNC = "RdFunc";
    public static String TYPE_WR_FUNC = "WrFunc";
    /**
     * 设置更新系统文件列表
     */
    public static String TYPE_WR_UPDATE = "UpdateFilelist";
    /**
     * 读写 菜单指令
     */
    public static String TYPE_RD_MODE = "RdMode";
    public static String TYPE_WR_MODE = "WrMode";
    /**
     * 读写 计划参数
     */
    public static String TYPE_RD_LINE = "RdLine";
    public static String TYPE_WR_LINE = "WrLine";
    /**
     * 读写其它设置
     */
    public static String TYPE_RD_OTHER = "RdOther";
    public static String TYPE_WR_OTHER = "WrOther";
    /**
     * 切换镜头
     */
    public static String TYPE_SWITCH_CAMERA = "ChangeLens";
    /**
     * 切换麦克风
     */
    public static String TYPE_WR_MIC = "ChangeMic";
    /**
     * 系统、通用设置
     */
    public static String TYPE_WR_COM = "WrCom";
    public static String TYPE_RD_COM = "RdCom";
    /**
     * 读写维护设置
     */
    public static String TYPE_RD_MAINT = "RdMaint";
    public static String TYPE_WR_MAINT = "WrMaint";
    /**
     * 模块选项
     */
    public static String TYPE_MODE_OPT = "ModeOpt";
    /**
     * 功能项选项
     */
    public static String TYPE_FUNC_OPT = "FuncOpt";
    /**
     * 维护选项
     */
    public static String TYPE_MAINT_OPT = "MaintOpt";
    /**
     * 读取设备信息
     */
    public static String TYPE_RD_DEVINFO = "RdDevInfo";
    /**
     * 读取固件版本 系统相关版本信息
     */
    public static String TYPE_RD_FIRMWARE = "RdFireware";


    @Override
    public short getTransactionId() {
        return TransactionCode.MAIN_MODULE;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.MAIN_MODULE;
    }

    /**
     * Sets the address fields once per instance, before any type or data is applied.
     */
    public MainModulePacket() {
        setMark("SYSSET");
        setDest("SYS");
    }
}
