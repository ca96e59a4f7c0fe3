/*
 * Sends one camera packet to a device over Modbus as a ProgressTask whose result is the device's
 * CameraResponse. call looks up the device's master in MasterFactory by IP, so saveMaster must
 * already have run for that IP. Without a registered master, or with no device, the result is
 * null.
 */
package com.velraria.modbus;

import android.content.Context;
import android.util.Log;

import com.common.asynctask.ProgressTask;
import com.velraria.DyDevice;
import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.msg.CameraRequest;
import com.serotonin.modbus4j.msg.CameraResponse;

import net.dornemex.cdvr.vo.ICameraPacket;

public class ModbusTask extends ProgressTask<CameraResponse> {
    private DyDevice cameraDevice;
    private ICameraPacket cameraPacket;

    public ModbusTask(Context context, String message, DyDevice cameraDevice, ICameraPacket cameraPacket) {
        super(context, message);
        this.cameraPacket = cameraPacket;
        this.cameraDevice = cameraDevice;
    }

    @Override
    public CameraResponse call() throws Exception {
        if (cameraDevice == null) {
            Log.i(ModbusTask.class.getSimpleName(), "cameraDevice is null");
            return null;
        }
        ModbusMaster master = MasterFactory.getInstance().getMaster(cameraDevice.getIp());
        if (master == null) {
            return null;
        }

        return (CameraResponse) master.send(new CameraRequest(cameraPacket));
    }

    /**
     * Changes the timeout on the shared master for this device's IP, so it applies to every later
     * request to that device, not only to this task.
     */
    public void setResponseTimeout(int responseTimeout){
        MasterFactory.getInstance().setResponseTimeout(cameraDevice,responseTimeout);
    }
}
