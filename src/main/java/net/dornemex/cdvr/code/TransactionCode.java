/*
 * Transaction identifiers for the MBAP header, one per module. They are numbered 1 to 12 in the
 * same module order as the offsets in OffsetAddressCode, so a module has the same name in both
 * classes.
 */
package net.dornemex.cdvr.code;

/**
 * 各模块的事务ID（MBAP头中的事务标识，0..0x7FFF）
 */
public class TransactionCode {
    public static final short CONNECTION = 1;
    public static final short HEART = 2;
    public static final short MAIN_MODULE = 3;
    public static final short VIDEO_CTRL = 4;
    public static final short NET_CTRL = 5;
    public static final short DISK_CTRL = 6;
    public static final short MEDIA_CTRL = 7;
    public static final short DEV_CTRL = 8;
    public static final short FILE_CTRL = 9;
    public static final short USER_CTRL = 10;
    public static final short CAR_CTRL = 11;
    public static final short ALARM_CTRL = 12;
}
