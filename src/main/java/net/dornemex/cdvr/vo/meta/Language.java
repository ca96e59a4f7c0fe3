/*
 * An enum with an empty constant list; values() returns zero elements.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 语言
 */
public enum Language {
    ;
}
