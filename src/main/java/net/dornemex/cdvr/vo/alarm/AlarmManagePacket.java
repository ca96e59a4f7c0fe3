/*
 * Fixes the transaction id and offset address that an AbstractCameraPacket uses for alarm control,
 * and reports no error text.
 */
package net.dornemex.cdvr.vo.alarm;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

/**
 * 报警功能管理
 *
 */
public class AlarmManagePacket extends AbstractCameraPacket {
	@Override
	public short getTransactionId() {
		return TransactionCode.ALARM_CTRL;
	}

	@Override
	public short getOffsetAddress() {
		return OffsetAddressCode.ALARM_CTRL;
	}

	@Override
	public String getErrorMsg() {
		// Returns null, not an empty string.
		return null;
	}

}
