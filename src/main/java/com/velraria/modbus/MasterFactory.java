/*
 * Keeps one ModbusMaster per device IP in a process-wide registry reached through getInstance.
 * Callers register masters with saveMaster and look them up by IP. destroy shuts down and
 * unregisters one device's master, and setResponseTimeout adjusts it in place.
 */
package com.velraria.modbus;

import com.velraria.DyDevice;
import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.ip.tcp.CameraTcpMaster;

import java.util.HashMap;
import java.util.Map;

public class MasterFactory {
    private static MasterFactory masterFactory;
    /**
     * Keyed by IP string; saving a second master for the same IP replaces the first without
     * destroying it.
     */
    private Map<String, ModbusMaster> masterMap = new HashMap<>();

    private MasterFactory() {

    }

    public static MasterFactory getInstance() {
        // Created on the first call; later calls return the same instance.
        if (masterFactory == null) {
            masterFactory = new MasterFactory();
        }

        return masterFactory;
    }

    public ModbusMaster getMaster(String ip) {
        return masterMap.get(ip);
    }

    public void saveMaster(String ip, ModbusMaster master) {
        this.masterMap.put(ip, master);
    }

    public void destroy(DyDevice cameraDevice) {
        if (cameraDevice != null) {
            ModbusMaster modbusMaster = getInstance().getMaster(cameraDevice.getIp());
            if (modbusMaster != null) {
                modbusMaster.destroy();
            }
        }

        // Only this device's entry is removed; masters of other devices stay registered.
        if (masterMap != null && cameraDevice != null) {
            masterMap.remove(cameraDevice.getIp());
        }
    }

    public void setResponseTimeout(DyDevice cameraDevice, int responseTimeout) {
        if (cameraDevice != null) {
            // The registered master must be a CameraTcpMaster or the cast throws; IPs with no
            // registered master are ignored.
            CameraTcpMaster master = (CameraTcpMaster) getInstance().getMaster(cameraDevice.getIp());
            if (master != null) {
                master.setResponseTimeout(responseTimeout);
            }
        }
    }
}
