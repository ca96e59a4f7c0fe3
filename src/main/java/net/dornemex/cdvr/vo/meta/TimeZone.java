/*
 * Declares no constants, so values() returns an empty array.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 时区
 */
public enum TimeZone {
    ;
}
