// Stand-in for modbus4j's ModbusUtils: big-endian push/pop helpers and the offset check.
package com.serotonin.modbus4j.base;

import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

public class ModbusUtils {
    public static void pushByte(ByteQueue queue, int value) {
        queue.push((byte) value);
    }

    public static void pushShort(ByteQueue queue, int value) {
        queue.push((byte) (value >> 8));
        queue.push((byte) value);
    }

    public static int popUnsignedByte(ByteQueue queue) {
        return queue.pop() & 0xFF;
    }

    public static int popUnsignedShort(ByteQueue queue) {
        return (popUnsignedByte(queue) << 8) | popUnsignedByte(queue);
    }

    public static short popShort(ByteQueue queue) {
        return (short) popUnsignedShort(queue);
    }

    public static void validateOffset(int offset) throws ModbusTransportException {
        if (offset < 0 || offset > 65535) {
            throw new ModbusTransportException("Invalid offset: " + offset);
        }
    }
}
