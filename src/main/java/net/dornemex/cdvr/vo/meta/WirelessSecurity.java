/*
 * Has no constants, so no WirelessSecurity value can be created.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 无线安全
 */
public enum WirelessSecurity {
    ;
}
