// Stand-in for modbus4j's ModbusMessage: slave id, function code, and write() = slave id + body.
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.base.ModbusUtils;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

public abstract class ModbusMessage {
    protected int slaveId;

    public ModbusMessage(int slaveId) throws ModbusTransportException {
        this.slaveId = slaveId;
    }

    public abstract byte getFunctionCode();

    public void write(ByteQueue queue) {
        ModbusUtils.pushByte(queue, slaveId);
        writeImpl(queue);
    }

    protected abstract void writeImpl(ByteQueue queue);
}
