/*
 * An empty enum: with no constants, no SearchType instance exists.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 搜索类型
 */
public enum SearchType {
    ;
}
