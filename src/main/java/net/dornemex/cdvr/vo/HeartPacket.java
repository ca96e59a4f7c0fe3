/*
 * Supplies a fixed three-byte heartbeat command together with constant transaction, offset and
 * function ids.
 */
package net.dornemex.cdvr.vo;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;

/**
 * 发送给DVR服务器的心跳封包<br>
 * A1 00 00
 */
public class HeartPacket implements ICameraPacket {

    private static final byte[] cmd = new byte[]{-95, 0, 0};

    @Override
    public byte[] toByteArray() {
        // Returns the shared static array itself, so any change a caller makes alters every later
        // heartbeat.
        return cmd;
    }

    @Override
    public short getTransactionId() {
        return TransactionCode.HEART;
    }

    @Override
    public short getOffsetAddress() {

        return OffsetAddressCode.HEART;
    }

    @Override
    public byte getFunctionId() {
        return 0x10;
    }
}
