/*
 * Ten message categories; ordinal() runs from 0 for SYS to 9 for ALARM.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 消息包类型
 */
public enum PacketType {
    SYS, USER, FILE, DISK, RECORD, MEDIA, NET, DEVICE, CAR, ALARM;
}
