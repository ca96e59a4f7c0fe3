// Stand-in for modbus4j's ModbusMaster: timeout, init/destroy and send (validate, then sendImpl).
package com.serotonin.modbus4j;

import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.msg.ModbusRequest;
import com.serotonin.modbus4j.msg.ModbusResponse;

/**
 * Unlike modbus4j's ModbusMaster, this stub keeps no retry count or other setting besides the
 * timeout.
 */
public abstract class ModbusMaster extends Modbus {
    private volatile int timeout = 500;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public abstract void init() throws ModbusInitException;

    public abstract void destroy();

    public final ModbusResponse send(ModbusRequest request) throws ModbusTransportException {
        request.validate(this);
        return sendImpl(request);
    }

    public abstract ModbusResponse sendImpl(ModbusRequest request) throws ModbusTransportException;
}
