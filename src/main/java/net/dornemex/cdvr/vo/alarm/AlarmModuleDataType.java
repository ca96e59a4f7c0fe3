/*
 * Byte codes for the three alarm modules; each exceeds 0x7F, so each is a negative byte.
 */
package net.dornemex.cdvr.vo.alarm;

/**
 * 报警配置值
 *
 */
public interface AlarmModuleDataType {

    byte DEVICE_ABNORMAL_ALARM = (byte) 0x92;//异常报警

    byte VEHICLE_ABNORMAL_ALARM = (byte) 0x91;//驾驶行为报警

    byte VIDEO_DETECTION_ALARM = (byte) 0x90;//视频检测报警

}
