/*
 * Sends camera commands through ModbusTask over a CameraTcpMaster and checks both what the task
 * reports and what the camera received. connect() registers the master in MasterFactory under the
 * same IP as the device each task gets, and tearDown destroys it again for that device. send()
 * runs one task and blocks until its finally listener has fired, leaving the outcome in the result
 * and failure fields. The success and failure listeners may both stay silent, as the error-reply
 * test shows.
 */
package com.velraria.modbus;

import static com.meldenex.CameraTestBase.IP;
import static com.meldenex.CameraTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.asynctask.ProgressTask;
import com.google.gson.reflect.TypeToken;
import com.meldenex.CameraTestBase;
import com.meldenex.R;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.ip.tcp.CameraTcpMaster;
import com.serotonin.modbus4j.msg.CameraRequest;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.velraria.DyDevice;

import java.net.ServerSocket;
import java.nio.file.Files;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.ConnectionPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.ComDataPacket;
import net.dornemex.cdvr.vo.main.MainModulePacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;
import net.dornemex.cdvr.vo.video.VideoStateDataPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModbusTaskTest {
    /**
     * result, failure and done are written by the listeners and read by the test after waitFor(()
     * -> done) returns.
     */
    private CameraStandIn camera;
    private DyDevice device;
    private ResponseResult result;
    private Throwable failure;
    private boolean done;

    @After
    public void tearDown() {
        // Removes the master registered for the device's IP. camera stays null in the timeout
        // test, which never starts it.
        MasterFactory.getInstance().destroy(device);
        if (camera != null) {
            camera.stop();
        }
    }

    private CameraTcpMaster startCamera() throws Exception {
        camera = CameraTestBase.startCamera(Files.createTempDirectory("camera").toFile());
        // Uses an 8000 ms timeout, against the 300 ms of the timeout test.
        return connect(CameraStandIn.COMMAND_PORT, 8000);
    }

    /** As ConnectModbus.doLogin. */
    private static CameraResponse login(CameraTcpMaster master) throws Exception {
        ConnectionPacket packet = new ConnectionPacket();
        packet.setName("admin");
        packet.setPassword("123456");
        // A refused login comes back as a response with isException true rather than as a thrown
        // error.
        return (CameraResponse) master.send(new CameraRequest(packet));
    }

    /** As ConnectModbus.connectMaster: open the keep-alive master and register it. */
    private CameraTcpMaster connect(int port, int timeout) throws Exception {
        IpParameters params = new IpParameters();
        params.setHost(IP);
        params.setPort(port);
        CameraTcpMaster master = new CameraTcpMaster(params, true);
        master.setTimeout(timeout);
        master.init();
        // The device carries the same IP the master is saved under, so a task built from the
        // device is served by this master.
        device = new DyDevice();
        device.setIp(IP);
        MasterFactory.getInstance().saveMaster(IP, master);
        return master;
    }

    private void send(AbstractCameraPacket packet) throws InterruptedException {
        // The fields are reset so values from a previous send cannot leak into the next assertion.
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
        // execute runs the task asynchronously. waitFor polls until onFinally sets done, which the
        // tests show happens on success, on failure and on an error reply.
        task.execute();
        waitFor(() -> done);
    }

    /**
     * Reads recording state for channel 0; while recording, the camera answers with RecEn "y".
     */
    private static VideoManagePacket readRecordState() {
        VideoStateDataPacket data = new VideoStateDataPacket();
        data.setChannel(0);
        VideoManagePacket packet = new VideoManagePacket();
        packet.setType(VideoManagePacket.TYPE_RDRECPHOTOEN);
        packet.setDataPacket(data);
        return packet;
    }

    @Test
    public void loginThenTimeSyncAndRecordingState() throws Exception {
        CameraTcpMaster master = startCamera();
        assertFalse(login(master).isException());

        // The time is sent as date, week and time text. The camera keeps the time as its common
        // setting "time" and logs the request under WrCom.
        ComDataPacket time = new ComDataPacket();
        time.setDate("2024-05-06");
        time.setWeek("1");
        time.setTime("12-34-56");
        MainModulePacket wrCom = new MainModulePacket();
        wrCom.setType(MainModulePacket.TYPE_WR_COM);
        wrCom.setDataPacket(time);
        send(wrCom);
        assertFalse(result.isHasError());
        assertEquals("12-34-56", camera.getCommonSetting("time"));
        assertEquals("2024-05-06", camera.getLastRequest("WrCom").get("date"));

        camera.setRecording(true);
        send(readRecordState());
        // convertData maps the result's data onto VideoStateDataPacket, using the type taken from
        // a Gson TypeToken.
        VideoStateDataPacket state = result.convertData(new TypeToken<VideoStateDataPacket>() {
        }.getType());
        assertEquals("y", state.getRecEn());
        assertEquals("0", camera.getLastRequest("RdRecPhotoEn").get("channel"));
    }

    @Test
    public void errorReplyIsNotPassedOnAndRefusedLoginIsAnException() throws Exception {
        CameraTcpMaster master = startCamera();
        assertFalse(login(master).isException());
        MainModulePacket unknown = new MainModulePacket();
        // "RdNothing" is a type the camera rejects. The task then calls neither the success nor
        // the failure listener and only shows the main_setting_fail toast.
        unknown.setType("RdNothing");
        send(unknown);
        assertNull(result);
        assertNull(failure);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_setting_fail),
                ShadowToast.getTextOfLatestToast());

        camera.setRefuseLogin(true);
        assertTrue(login(master).isException());
    }

    @Test
    public void requestTimesOutWhenCameraNeverAnswers() throws Exception {
        // A ServerSocket on port 0 gets a free port and never accepts or answers. The connection
        // can complete from the listen backlog, but no reply ever comes.
        try (ServerSocket silent = new ServerSocket(0)) {
            connect(silent.getLocalPort(), 300);
            long start = System.currentTimeMillis();
            send(readRecordState());
            assertTrue(failure instanceof ModbusTransportException);
            // The failure must come no sooner than the 300 ms timeout passed to connect.
            assertTrue(System.currentTimeMillis() - start >= 300);
            assertNull(result);
        }
    }
}
