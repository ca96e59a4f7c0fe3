/*
 * Wraps a camera packet as a Modbus request to the fixed slave 255, copying the packet's offset
 * address, transaction id, function code and serialized bytes when constructed. When written, the
 * body is the offset as a short, a zero short, a one-byte payload length and then the packet
 * bytes. This is the same layout that CameraResponse.readResponse pops. Validation checks only the
 * offset.
 */
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.Modbus;
import com.serotonin.modbus4j.ProcessImage;
import com.serotonin.modbus4j.base.ModbusUtils;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.sero.util.queue.ByteQueue;

import net.dornemex.cdvr.vo.ICameraPacket;

public class CameraRequest extends ModbusRequest {
    public static final int SLAVE_ID = 255;
    private int offsetAddress;
    private int transaction;
    private byte functionCode;
    private byte[] datas;

    /**
     * Every field is taken from the packet here, so later changes to the packet do not affect what
     * is written.
     */
    public CameraRequest(ICameraPacket packet) throws ModbusTransportException {
        super(SLAVE_ID);
        this.offsetAddress = packet.getOffsetAddress();
        this.transaction = packet.getTransactionId();
        this.functionCode = packet.getFunctionId();
        this.datas = packet.toByteArray();

    }

    @Override
    public void validate(Modbus modbus) throws ModbusTransportException {
        ModbusUtils.validateOffset(offsetAddress);
    }

    @Override
    protected void writeRequest(ByteQueue queue) {
        ModbusUtils.pushShort(queue, offsetAddress);
        ModbusUtils.pushShort(queue, 0);
        // The length occupies a single byte, which the reader pops as an unsigned value in the
        // range 0 to 255.
        ModbusUtils.pushByte(queue, datas.length);
        queue.push(datas);
    }

    /**
     * The transaction id is stored for callers but is never written into the request body.
     */
    public int getTransaction() {
        return transaction;
    }

    @Override
    protected void readRequest(ByteQueue queue) {
    }

    @Override
    ModbusResponse getResponseInstance(int slaveId) throws ModbusTransportException {
        return null;
    }

    @Override
    ModbusResponse handleImpl(ProcessImage processImage) throws ModbusTransportException {
        return null;
    }

    @Override
    public byte getFunctionCode() {
        return functionCode;
    }
}
