/*
 * Sets up a camera packet for user control. The transaction ID and offset address come from shared
 * code tables, and the constructor stamps mark "USERSET" and destination "USER". The TYPE_
 * constants name the user operations.
 */
package net.dornemex.cdvr.vo.user;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

/**
 * 用户管理封包数据实体
 */
public class UserManagePacket extends AbstractCameraPacket {

    public static final String TYPE_LIST = "List";
    public static final String TYPE_ADD = "Add";
    public static final String TYPE_EDIT = "Edit";
    public static final String TYPE_VIEW = "View";
    public static final String TYPE_DEL = "Del";

    /**
     * 事务ID
     */
    @Override
    public short getTransactionId() {
        return TransactionCode.USER_CTRL;
    }

    /**
     * 偏移地址
     */
    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.USER_CTRL;
    }

    public UserManagePacket() {
        super();
        // super() runs first, so the mark and destination set here come after anything the parent
        // constructor does.
        setMark("USERSET");
        setDest("USER");
    }
}
