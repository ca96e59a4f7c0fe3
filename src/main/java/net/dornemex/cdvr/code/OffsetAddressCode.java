/*
 * Start addresses written into request frames, one per device module. The connection and heartbeat
 * addresses come first, then each module block follows 0x0100 after the previous one, from 0x0100
 * to 0x0A00, all inside 0..0x7FFF.
 */
package net.dornemex.cdvr.code;

/**
 * 各模块的偏移地址（写入请求帧的起始地址，0..0x7FFF）
 */
public class OffsetAddressCode {
    public static final short CONNECTION = 0x0001;
    public static final short HEART = 0x0002;
    public static final short MAIN_MODULE = 0x0100;
    public static final short VIDEO_CTRL = 0x0200;
    public static final short NET_CTRL = 0x0300;
    public static final short DISK_CTRL = 0x0400;
    public static final short MEDIA_CTRL = 0x0500;
    public static final short DEV_CTRL = 0x0600;
    public static final short FILE_CTRL = 0x0700;
    public static final short USER_CTRL = 0x0800;
    public static final short CAR_CTRL = 0x0900;
    public static final short ALARM_CTRL = 0x0A00;
}
