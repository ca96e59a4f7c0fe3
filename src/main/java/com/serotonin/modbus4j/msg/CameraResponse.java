/*
 * Decodes a camera reply. readResponse consumes the header that CameraRequest writes and keeps the
 * length-prefixed payload. getResponseResult reads that payload as ASCII lines separated by CRLF.
 * Line index 1 holds the returned data. Line index 2 holds a status record that convert2Json turns
 * into JSON for Gson, and its MARK and DATA keys give the error flag and error code.
 */
package com.serotonin.modbus4j.msg;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.base.ModbusUtils;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

import java.util.Map;

import net.dornemex.cdvr.utils.StringCoder;
import net.dornemex.cdvr.vo.ResponseResult;

public class CameraResponse extends ModbusResponse {
    private byte[] data;
    private byte functionCode;

    CameraResponse(int slaveId, byte functionCode) throws ModbusTransportException {
        super(slaveId);
        this.functionCode = functionCode;
    }

    @Override
    protected void readResponse(ByteQueue queue) {
        // Skip the offset address and the following word, then read the length-prefixed payload
        ModbusUtils.popUnsignedShort(queue);
        ModbusUtils.popShort(queue);
        // Read unsigned, so the payload is 0 to 255 bytes long, and a zero length yields an empty
        // array.
        int length = ModbusUtils.popUnsignedByte(queue);
        data = new byte[length];
        queue.pop(data);
        Log.i("CameraResponse", StringCoder.bytesToHexString(data)+StringCoder.asciiToString(data));
    }

    public byte[] getData(){
        return this.data;
    }

    public String getDataStr(){
        return StringCoder.asciiToString(data);
    }

    //返回错误码或负载
    public ResponseResult getResponseResult(){
        // The payload must split into at least three lines, or indexing strDatas[2] throws.
        String[] strDatas = this.getDataStr().split("\r\n");
        ResponseResult responseResult = new ResponseResult();
        String json = convert2Json(strDatas[2]);
        Gson gson = new Gson();
        Map<String, String> errorMap = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        String errorCode = errorMap.get("DATA");
        String hasError = errorMap.get("MARK");
        responseResult.setHasError("y".equals(hasError));
        // If DATA is missing or not numeric, Integer.valueOf throws NumberFormatException.
        responseResult.setErrorCode(Integer.valueOf(errorCode));
        // The data line is attached only when MARK is not "y".
        if (!responseResult.isHasError()){
            responseResult.setData(strDatas[1]);
        }
        return responseResult;
    }

    // Converts "prefix:KEY=value;KEY=value" into a JSON object string
    public static String convert2Json(String str) {
        String jsonStr = "{";
        // Only the text between the first and second colon is kept, with slashes removed. For
        // example, "ST:/MARK=n;DATA=0/" becomes "MARK=n;DATA=0" and then {MARK:"n",DATA:"0"}.
        str = str.split(":")[1].replace("/", "");
        String[] strArrs = str.split(";");
        for (String string : strArrs) {
            // Each pair needs an '=' or mapStrs[1] throws, and any text after a second '=' is
            // dropped.
            String[] mapStrs = string.split("=");
            jsonStr += mapStrs[0] + ":";
            jsonStr += "\"" + mapStrs[1] + "\"";
            jsonStr += ",";
        }
        // This removes the trailing comma, and split always yields at least one pair, so one is
        // present.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr = jsonStr + "}";
        return jsonStr;
    }

    @Override
    public byte getFunctionCode() {
        return this.functionCode;
    }

    @Override
    protected void writeResponse(ByteQueue queue) {

    }
}
