/*
 * Declares no constants, so values() is empty and valueOf always throws.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 分辨率
 */
public enum Resolution {
    ;
}
