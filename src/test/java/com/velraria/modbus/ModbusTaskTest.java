package com.velraria.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.asynctask.ProgressTask;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.ip.tcp.CameraTcpMaster;
import com.velraria.DyDevice;

import java.net.ServerSocket;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.video.VideoManagePacket;
import net.dornemex.cdvr.vo.video.VideoStateDataPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModbusTaskTest {
    private static final String IP = System.getProperty("device.ip", "127.0.0.1");

    private DyDevice device;
    private ResponseResult result;
    private Throwable failure;
    private boolean done;

    @After
    public void tearDown() {
        MasterFactory.getInstance().destroy(device);
    }

    /** As ConnectModbus.holdingRegisterRead: open the keep-alive master and register it. */
    private CameraTcpMaster connect(int port, int timeout) throws Exception {
        IpParameters params = new IpParameters();
        params.setHost(IP);
        params.setPort(port);
        CameraTcpMaster master = new CameraTcpMaster(params, true);
        master.setTimeout(timeout);
        master.init();
        device = new DyDevice();
        device.setIp(IP);
        MasterFactory.getInstance().saveMaster(IP, master);
        return master;
    }

    private void send(AbstractCameraPacket packet) throws InterruptedException {
        result = null;
        failure = null;
        done = false;
        ModbusTask task = new ModbusTask(RuntimeEnvironment.getApplication(), "", device, packet);
        task.setOnSuccessListener(new ModbusProgressListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(ResponseResult r) {
                result = r;
            }
        });
        task.setOnFailedListener(new ProgressTask.OnFailedListener() {
            @Override
            public void onFailed(Throwable t) {
                failure = t;
            }
        });
        task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {
            @Override
            public void onFinally() {
                done = true;
            }
        });
        task.execute();
        long deadline = System.currentTimeMillis() + 20000;
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("task did not finish", done);
    }

    private static VideoManagePacket readRecordState() {
        VideoStateDataPacket data = new VideoStateDataPacket();
        data.setChannel(0);
        VideoManagePacket packet = new VideoManagePacket();
        packet.setType(VideoManagePacket.TYPE_RDRECPHOTOEN);
        packet.setDataPacket(data);
        return packet;
    }

    @Test
    public void requestTimesOutWhenCameraNeverAnswers() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            connect(silent.getLocalPort(), 300);
            long start = System.currentTimeMillis();
            send(readRecordState());
            assertTrue(failure instanceof ModbusTransportException);
            assertTrue(System.currentTimeMillis() - start >= 300);
            assertNull(result);
        }
    }
}
