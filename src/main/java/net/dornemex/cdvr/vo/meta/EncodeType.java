/*
 * Has no constants, so no EncodeType value can ever be obtained.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 编码协议
 */
public enum EncodeType {
    ;
}
