/*
 * Holds the header fields, optional data body and result details of a text-based camera packet,
 * and turns them into bytes for sending. toByteArray joins mark, src, dest and type into a header
 * line, appends the data packet's serialized fields when one is set, and encodes the result
 * through StringCoder. getErrorMsg reads the stored errorCode, so setErrorCode must run before it.
 * Concrete subclasses still have to supply getTransactionId and getOffsetAddress from
 * ICameraPacket.
 */
package net.dornemex.cdvr.vo;

import android.util.Log;

import net.dornemex.cdvr.utils.StringCoder;
import net.dornemex.cdvr.vo.meta.ExecuteResult;

/**
 * 应用封包抽象类
 * 
 */
public abstract class AbstractCameraPacket implements ICameraPacket {
	private String mark;
	/**
	 * Written as the SRC value of every header unless setSrc replaces it.
	 */
	private String src = "NET";
	private String dest;
	private String type;
	private String data;
	private String errmark;
	private String errdata;
	private AbstractDataPacket dataPacket;
	private ExecuteResult executeResult;
	private int errorCode;
	/**
	 * Returned by getFunctionId until setFunctionId replaces it; it is not written into the text
	 * that toByteArray builds.
	 */
	private byte functionId=0x10;

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getErrmark() {
		return errmark;
	}

	public void setErrmark(String errmark) {
		this.errmark = errmark;
	}

	public String getErrdata() {
		return errdata;
	}

	public void setErrdata(String errdata) {
		this.errdata = errdata;
	}

	public AbstractDataPacket getDataPacket() {
		return dataPacket;
	}

	public void setDataPacket(AbstractDataPacket dataPacket) {
		this.dataPacket = dataPacket;
	}

	public ExecuteResult getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public byte getFunctionId() {
		return functionId;
	}

	public void setFunctionId(byte functionId) {
		this.functionId = functionId;
	}

	/**
	 * 根据返回码获取错误提示
	 * 
	 * @return 错误提示
	 */
	public String getErrorMsg() {
		// Codes 0x01 to 0x17 and 0x50 to 0x5B have their own messages; any other value, including
		// the default 0 of a code that was never set, falls to the unknown-code message.
		switch (errorCode) {
		case 0x01:
			return "不支持该项语言";

		case 0x02:
			return "不支持的时区数据";

		case 0x03:
			return "不支持夏令时";

		case 0x04:
			return "不支持NTP网络同步服务";

		case 0x05:
			return "NTP网络服务器连接异常";

		case 0x06:
			return "无法读取RTC时间";

		case 0x07:
			return "无法读取MCU时间";

		case 0x08:
			return "不支持待机休眠";

		case 0x09:
			return "参数不合法或程序逻辑错";

		case 0x0A:
			return "不支持远程关机功能";

		case 0x0B:
			return "不支持远程重启功能";

		case 0x0C:
			return "不支持远程恢复出厂设置功能";

		case 0x0D:
			return "不支持自动重启功能";

		case 0x0E:
			return "参数不合法或逻辑错误";

		case 0x0F:
			return "不支持远程关机或已经被关闭";

		case 0x10:
			return "不支持远程重启或已经被关闭";

		case 0x11:
			return "不支持远程恢复出厂设置或已经被关闭";

		case 0x12:
			return "参数不合法或逻辑出错";

		case 0x13:
			return "不支持该模式";

		case 0x14:
			return "不支持该码率";

		case 0x15:
			return "不支持翻转";

		case 0x16:
			return "不支持镜像";

		case 0x17:
			return "参数不合法或逻辑错误";

		case 0x50:
			return "通道号不存在";

		case 0x51:
			return "设备不支持声卡";

		case 0x52:
			return "音频无数据";

		case 0x53:
			return "不支持该录像模式";

		case 0x54:
			return "不支持循环覆盖";

		case 0x55:
			return "不支持水印";

		case 0x56:
			return "不支持该分段模式";

		case 0x57:
			return "不支持时间分段";

		case 0x58:
			return "不支持长度分段";

		case 0x59:
			return "不支持预录";

		case 0x5A:
			return "不支持延录";

		case 0x5B:
			return "程序逻辑错或数据不合法";

		default:
			return "未知错误编码";
		}
	}

	@Override
	public byte[] toByteArray() {
		// Null fields are concatenated as the text null. For example, mark SET, dest DVR and type
		// X give SET:SRC=NET;DEST=DVR;TYPE=X; followed by CRLF. The data, errmark and errdata
		// fields are never included.
		String str = getMark() + ":SRC=" + src + ";DEST=" + dest + ";TYPE=" + type + ";\r\n";
		// Without a data packet, the DATA line is left out entirely.
		if (dataPacket != null) {
			str += "DATA:" + dataPacket.getDatas() + "\r\n";
		}
		Log.i("AbstractCameraPacket", "Send DateStr = " + str);
		return StringCoder.stringToAscii(str);
	}
}
