/*
 * Adapts a ProgressTask success callback that carries a CameraResponse into callbacks on its
 * ResponseResult, separating success from errors the device reports.
 */
package com.velraria.modbus;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.common.asynctask.ProgressTask;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.R;

import net.dornemex.cdvr.vo.ResponseResult;

/**
 * Subclasses receive only results whose error flag is clear. Error responses are logged, shown
 * as a toast and then passed to onError.
 */
public abstract class ModbusProgressListener implements ProgressTask.OnSuccessListener<CameraResponse> {
    private final Context context;

    public ModbusProgressListener(Context context) {
        // Keeps the application context rather than the one passed in, so the listener holds no
        // reference to the caller's context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onSuccess(CameraResponse response) {
        ResponseResult result = response.getResponseResult();
        if (!result.isHasError()) {
            this.onSuccess(result);
        } else {
            Log.e(ModbusProgressListener.class.getSimpleName(), "response error code: " + result.getErrorMsg());

            Toast.makeText(context, R.string.main_setting_fail, Toast.LENGTH_SHORT).show();
            onError(result);
        }
    }

    public abstract void onSuccess(ResponseResult result);

    /**
     * Does nothing unless overridden, and runs after the log and toast.
     */
    public void onError(ResponseResult result) {
    }
}
