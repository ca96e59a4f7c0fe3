/*
 * Reads a function number from a DyDevice over Modbus and passes it to a listener. readMainModule
 * builds an RdFuncNumDataPacket for channel 0, wraps it in a MainModulePacket of type
 * TYPE_RDFUNCNUM and runs it as a ModbusTask that shows a progress message. On success the
 * response is converted back into RdFuncNumDataPacket, and its number is delivered through
 * filmModeUi. setReadModeListener must be called before a response arrives.
 */
package com.velraria.utils;

import android.content.Context;

import com.common.asynctask.ProgressTask;
import com.velraria.DyDevice;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.main.RdFuncNumDataPacket;

public class FilmUtils {
    private DyDevice device;
    private Context mContext;
    /**
     * Static and shared by all instances, so every request targets channel 0.
     */
    private static int CHANNEL = 0;

    public FilmUtils(Context context, DyDevice device) {
        this.mContext = context;
        this.device = device;
    }

    public interface ReadModeListener {
        void filmMode(int modeValue);
    }

    private ReadModeListener readModeListener;

    public void readMainModule() {
        RdFuncNumDataPacket dataPacket = new RdFuncNumDataPacket();
        dataPacket.setChannel(CHANNEL);
        sendMainCmd(MainModulePacket.TYPE_RDFUNCNUM, dataPacket, "正在读取配置...", new ModbusProgressListener(mContext) {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // The anonymous TypeToken subclass keeps the generic type, so convertData can
                // rebuild the packet from the response.
                RdFuncNumDataPacket dataPacket = responseResult.convertData(new TypeToken<RdFuncNumDataPacket>() {
                }.getType());
                updateModeValue(dataPacket);
            }


        });
    }

    private void sendMainCmd(String cmd, AbstractDataPacket dataPacket, String message, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
        AbstractCameraPacket packet = new MainModulePacket();
        packet.setType(cmd);
        packet.setDataPacket(dataPacket);
        ModbusTask task = new ModbusTask(mContext, message, device, packet);
        task.setOnSuccessListener(onSuccessListener);
        task.execute();
    }

    private void updateModeValue(RdFuncNumDataPacket packet) {
        filmModeUi(packet.getNum());
    }

    /**
     * Public, so callers can also push a mode to the listener directly. It throws
     * NullPointerException if no listener was set.
     */
    public void filmModeUi(int mode) {
        readModeListener.filmMode(mode);
    }

    public void setReadModeListener(ReadModeListener readModeListener) {
        this.readModeListener = readModeListener;
    }

}
