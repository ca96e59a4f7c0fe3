/*
 * Result of the device-info request. name, firmware and model follow FieldMeta order 1 to 3 and
 * can only be read through getters, so a reply fills them.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

/**
 * 读取设备信息：设备名称、固件版本、型号
 */
public class RdDevInfoPacket extends AbstractDataPacket {
    /**
     * 设备名称
     */
    @FieldMeta(order = 1)
    private String name;
    /**
     * 固件版本
     */
    @FieldMeta(order = 2)
    private String firmware;
    /**
     * 设备型号
     */
    @FieldMeta(order = 3)
    private String model;

    public String getName() {
        return name;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getModel() {
        return model;
    }
}
