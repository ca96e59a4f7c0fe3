// Stand-in for modbus4j's ProcessImage: only the type that ModbusRequest.handleImpl names.
package com.serotonin.modbus4j;

public interface ProcessImage {
}
