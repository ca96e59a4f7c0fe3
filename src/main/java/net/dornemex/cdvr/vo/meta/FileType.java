/*
 * No constants are declared, so a FileType reference can only be null.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 文件类型
 */
public enum FileType {
    ;
}
