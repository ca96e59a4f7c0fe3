/*
 * Holds one device reply: an error flag, a numeric error code and the raw DATA line. getErrorMsg
 * maps the code to text through a packet's error table. convertData turns the k=v line into JSON
 * with CameraResponse.convert2Json and parses it with Gson into whatever type the caller names.
 */
package net.dornemex.cdvr.vo;

import com.google.gson.Gson;
import com.serotonin.modbus4j.msg.CameraResponse;

import java.lang.reflect.Type;

import net.dornemex.cdvr.vo.main.MainModulePacket;

/**
 * 设备应答结果：错误标志、错误码和DATA行
 */
public class ResponseResult {
    private boolean hasError;
    private int errorCode;
    private String data;

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 错误码对应的提示，取自封包的错误码表
     */
    public String getErrorMsg() {
        // The packet is created only to look up the message for errorCode.
        AbstractCameraPacket packet = new MainModulePacket();
        packet.setErrorCode(errorCode);
        return packet.getErrorMsg();
    }

    /**
     * 将 "DATA:k=v;k=v;" 转换为指定类型的数据包
     */
    public <T> T convertData(Type type) {
        return new Gson().fromJson(CameraResponse.convert2Json(data), type);
    }
}
