/*
 * Builds and parses the login packet, which carries a user name and a password in fixed 16-byte
 * slots. toByteArray writes the two padded ASCII fields back to back as 32 bytes. parsePacket
 * expects a leading FLAG byte before the same two slots and returns null when that byte is absent.
 * The transaction, offset and function ids come from fixed constants.
 */
package net.dornemex.cdvr.vo;

import java.nio.ByteBuffer;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.utils.StringCoder;

/**
 * 连接DVR封包
 * <p/>
 * 辅助数据头 + 用户名16Byte + 密码16Byte
 */
public class ConnectionPacket implements ICameraPacket {

    /**
     * Parses hex A5 as 165, whose byteValue is -91, so it matches the signed byte read in
     * parsePacket.
     */
    private static final byte FLAG = Integer.valueOf("A5", 16).byteValue();
    private static final int LENGTH = 16;
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 将登录辅助数据解析为对象形式
     * 辅助数据头 ：A5
     * <p/>
     *
     * @param result 辅助数据数组
     * @return 登录对象
     */
    public static ConnectionPacket parsePacket(byte[] result) {
        ByteBuffer bb = ByteBuffer.wrap(result);
        // Input shorter than 33 bytes makes one of the ByteBuffer reads throw
        // BufferUnderflowException instead of returning null.
        if (bb.get() != FLAG) {
            return null;
        }

        byte[] nameByte = new byte[LENGTH];
        byte[] passwordByte = new byte[LENGTH];
        bb.get(nameByte);
        bb.get(passwordByte);

        ConnectionPacket packet = new ConnectionPacket();
        packet.setName(StringCoder.asciiToString(nameByte));
        packet.setPassword(StringCoder.asciiToString(passwordByte));
        return packet;
    }

    @Override
    public byte[] toByteArray() {
        byte[] nameByte = StringCoder.stringToAscii(name);
        byte[] passwordByte = StringCoder.stringToAscii(password);
        nameByte = StringCoder.bytesFillZeroRight(nameByte, LENGTH);
        passwordByte = StringCoder.bytesFillZeroRight(passwordByte, LENGTH);
        // If the two padded arrays together exceed 32 bytes, put throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(32);
        buffer.put(nameByte);
        buffer.put(passwordByte);
        return buffer.array();
    }

    @Override
    public short getTransactionId() {
        return TransactionCode.CONNECTION;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.CONNECTION;
    }

    @Override
    public byte getFunctionId() {
        return 0x10;
    }
}
