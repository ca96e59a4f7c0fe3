// Stand-in for modbus4j's ModbusTransportException: a request could not be sent or answered.
package com.serotonin.modbus4j.exception;

public class ModbusTransportException extends Exception {
    public ModbusTransportException(String message) {
        super(message);
    }

    public ModbusTransportException(Throwable cause) {
        super(cause);
    }
}
