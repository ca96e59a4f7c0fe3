/*
 * Builds device-control messages whose request type is one of the string constants below. The
 * types cover UART, GPIO, PTZC, PTZP, PTZ, USB and MCU reads or writes, plus an ADC read. Each new
 * instance is addressed in the constructor with mark "DEVSET" and destination "DEVICE". It reports
 * the device-control transaction and offset codes to AbstractCameraPacket.
 */
package net.dornemex.cdvr.vo.device;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class DeviceManagerPacket extends AbstractCameraPacket {
    /**
     * 读写UART
     */
    public final static String TYPE_RDUART = "RdUART";
    public final static String TYPE_WRUART = "WrUART";
    public final static String TYPE_PTZC = "PTZC";

    public final static String TYPE_RDGPIO = "RdGPIO";
    public final static String TYPE_WRGPIO = "WrGPIO";

    //道数据，
    public final static String TYPE_RDPTZP = "RdPTZP";
    public final static String TYPE_WRPTZP = "WrPTZP";

    //点数据，每个道多个点
    public final static String TYPE_RDPTZ = "RdPTZ";
    public final static String TYPE_WRPTZ = "WrPTZ";

    //读写USB
    public final static String TYPE_RDUSB = "RdUSB";
    public final static String TYPE_WRUSB = "WrUSB";

    /**
     * The battery reading is requested with the "RdADC" string, so this constant's name and its
     * value differ.
     */
    public final static String TYPE_BATTERY = "RdADC";
    public final static String TYPE_RDMCU = "RdMCU";
    public final static String TYPE_WRMCU = "WrMCU";

    @Override
    public short getTransactionId() {
        return TransactionCode.DEV_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.DEV_CTRL;
    }

    /**
     * Filling mark and destination here means every instance is addressed before any caller sets a
     * type or data.
     */
    public DeviceManagerPacket() {
        setMark("DEVSET");
        setDest("DEVICE");
    }
}
