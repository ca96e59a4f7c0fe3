/*
 * Creates one shared instance on the first getInstance call and returns that instance on every
 * later call.
 */
package net.dornemex.cdvr.vo;

/**
 * 封包工厂类
 * 
 */
public class CameraPacketFactory {
    private static CameraPacketFactory cameraPacketFactory;

    private CameraPacketFactory() {

    }

    public static CameraPacketFactory getInstance() {
        if (cameraPacketFactory == null) {
            cameraPacketFactory = new CameraPacketFactory();
        }
        return cameraPacketFactory;
    }
}
