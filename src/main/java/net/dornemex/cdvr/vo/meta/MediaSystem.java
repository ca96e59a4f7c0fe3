/*
 * Declares no constants, so valueOf rejects every name given to it.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 媒体系统
 */
public enum MediaSystem {
    ;
}
