// Stand-in for modbus4j's ModbusInitException: thrown when a master cannot open its connection.
package com.serotonin.modbus4j.exception;

public class ModbusInitException extends Exception {
    public ModbusInitException(Throwable cause) {
        super(cause);
    }
}
