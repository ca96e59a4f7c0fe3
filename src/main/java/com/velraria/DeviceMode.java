/*
 * Integer codes for the two device modes: video is 1 and photo is 2.
 */
package com.velraria;

public class DeviceMode {
    public static final int VIDEO = 1;
    public static final int PHOTO = 2;
}
