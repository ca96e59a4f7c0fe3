/*
 * An enum with no constants; values() returns an empty array.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 日期同步
 */
public enum DateSync {
    ;
}
