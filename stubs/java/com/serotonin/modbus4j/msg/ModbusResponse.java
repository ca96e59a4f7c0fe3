// Stand-in for modbus4j's ModbusResponse: exception form (function code | 0x80 + code) and the
// parser, which makes every camera reply a CameraResponse.
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.base.ModbusUtils;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

public abstract class ModbusResponse extends ModbusMessage {
    private static final int EXCEPTION_FLAG = 0x80;
    private int exceptionCode = -1;

    ModbusResponse(int slaveId) throws ModbusTransportException {
        super(slaveId);
    }

    /**
     * Reads slave id, function code and body (the PDU after the MBAP header).
     */
    public static ModbusResponse createModbusResponse(ByteQueue queue) throws ModbusTransportException {
        int slaveId = ModbusUtils.popUnsignedByte(queue);
        int functionCode = ModbusUtils.popUnsignedByte(queue);
        // Every reply becomes a CameraResponse here, whatever its function code; modbus4j instead
        // picks the response class from the function code and throws for an unsupported one.
        ModbusResponse response = new CameraResponse(slaveId, (byte) (functionCode & ~EXCEPTION_FLAG));
        if ((functionCode & EXCEPTION_FLAG) != 0) {
            response.exceptionCode = ModbusUtils.popUnsignedByte(queue);
        } else {
            response.readResponse(queue);
        }
        return response;
    }

    public boolean isException() {
        return exceptionCode != -1;
    }

    public String getExceptionMessage() {
        return "Exception code " + exceptionCode;
    }

    @Override
    protected void writeImpl(ByteQueue queue) {
        if (isException()) {
            ModbusUtils.pushByte(queue, getFunctionCode() | EXCEPTION_FLAG);
            ModbusUtils.pushByte(queue, exceptionCode);
        } else {
            queue.push(getFunctionCode());
            writeResponse(queue);
        }
    }

    protected abstract void readResponse(ByteQueue queue);

    protected abstract void writeResponse(ByteQueue queue);
}
