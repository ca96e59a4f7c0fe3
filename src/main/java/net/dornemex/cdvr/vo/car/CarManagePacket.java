/*
 * Describes the vehicle-control message by supplying the car-control transaction and offset codes
 * to AbstractCameraPacket and taking its error text from the attached data packet.
 */
package net.dornemex.cdvr.vo.car;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class CarManagePacket extends AbstractCameraPacket {
    /**
     * 司机信息
     */
    public final static byte DRIVER_INFO = (byte) 0x81;
    /**
     * 控制信息
     */
    public final static byte CTRL_INFO = (byte) 0x82;
    /**
     * 控制命令
     */
    public final static byte CTRL_CMD = (byte) 0x83;
    /**
     * 车辆信息
     */
    public final static byte CAR_INFO = (byte) 0x80;

    @Override
    public short getTransactionId() {
        return TransactionCode.CAR_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.CAR_CTRL;
    }

    @Override
    public String getErrorMsg() {
        // Passes this packet's own error code to the getErrorMsg of the packet returned by
        // getDataPacket, so the code-to-text lookup belongs to the data packet, not to this class.
        return getDataPacket().getErrorMsg(getErrorCode());
    }
}
