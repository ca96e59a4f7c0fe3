/*
 * A constant-free enum; an EncryptType variable can only hold null.
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 加密认证
 */
public enum EncryptType {
    ;
}
