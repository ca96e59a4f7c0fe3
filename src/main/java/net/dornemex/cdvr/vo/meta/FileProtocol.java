/*
 * Declares no constants; values() yields an empty array and valueOf always throws.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 文件协议
 */
public enum FileProtocol {
    ;
}
