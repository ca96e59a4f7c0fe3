// Stand-in for modbus4j's ModbusRequest: function code followed by the request body.
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.Modbus;
import com.serotonin.modbus4j.ProcessImage;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

/**
 * Unlike modbus4j's ModbusRequest, this stub has no static createModbusRequest, so a request
 * cannot be parsed back from bytes here.
 */
public abstract class ModbusRequest extends ModbusMessage {
    ModbusRequest(int slaveId) throws ModbusTransportException {
        super(slaveId);
    }

    public abstract void validate(Modbus modbus) throws ModbusTransportException;

    @Override
    protected void writeImpl(ByteQueue queue) {
        queue.push(getFunctionCode());
        writeRequest(queue);
    }

    protected abstract void writeRequest(ByteQueue queue);

    protected abstract void readRequest(ByteQueue queue);

    abstract ModbusResponse getResponseInstance(int slaveId) throws ModbusTransportException;

    abstract ModbusResponse handleImpl(ProcessImage processImage) throws ModbusTransportException;
}
