/*
 * Holds MQTT and streaming-port settings in six @FieldMeta-ordered String fields, stored as given
 * and null until set.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWMqttDataPacket extends AbstractDataPacket {

    /**
     * enable is the text "0" or "1", not a boolean.
     */
    @FieldMeta(order = 1)
    private String enable;//开关 bool 0 关  1 开

    /**
     * deviceid is documented to 16 characters, which the setter does not enforce.
     */
    @FieldMeta(order = 2)
    private String deviceid;//设备 ID string 16

    /**
     * Both ports are text documented as 0 to 255; a caller converting them should parse and check
     * the range, since the setters do not.
     */
    @FieldMeta(order = 3)
    private String rtpport;//RTP Port uint8 0~255

    @FieldMeta(order = 4)
    private String rtspport;//RTSP Port uint8 0~255

    @FieldMeta(order = 5)
    private String user;//MQTT用户 string 20

    @FieldMeta(order = 6)
    private String pass;//MQTT 密码 string 20

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getRtpport() {
        return rtpport;
    }

    public void setRtpport(String rtpport) {
        this.rtpport = rtpport;
    }

    public String getRtspport() {
        return rtspport;
    }

    public void setRtspport(String rtspport) {
        this.rtspport = rtspport;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
