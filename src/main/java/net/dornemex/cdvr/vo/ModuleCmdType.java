/*
 * Byte codes that choose synchronous without response, synchronous with response, or asynchronous
 * with response.
 */
package net.dornemex.cdvr.vo;

/***
 * 操作类型常量类
 * 
 */
public interface ModuleCmdType {
	public static final byte SYNC_WITHOUT_RESPONSE = 0x00;// 同步方式无响应
	public static final byte SYNC_WITH_RESPONSE = 0x01;// 同步方式有响应
	public static final byte ASYNC_WITH_RESPONSE = 0x02; // 异步方式有响应

}
