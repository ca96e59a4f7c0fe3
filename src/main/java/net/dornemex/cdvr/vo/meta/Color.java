/*
 * Declares no constants, so values() is empty and nothing can instantiate it.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 色彩模式
 */
public enum Color {
    ;
}
