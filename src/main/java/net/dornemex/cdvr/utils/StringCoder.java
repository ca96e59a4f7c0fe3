/*
 * Static conversions between strings and US-ASCII bytes, plus hex dumping and right zero-padding
 * of byte arrays.
 */
package net.dornemex.cdvr.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 字符串与ASCII字节之间的转换
 */
public class StringCoder {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    public static byte[] stringToAscii(String str) {
        return str.getBytes(ASCII);
    }

    public static String asciiToString(byte[] bytes) {
        return new String(bytes, ASCII);
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The mask gives 0..255, so each byte prints as exactly two digits; for example, byte
            // -91 prints as a5.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * 右补0到指定长度
     */
    public static byte[] bytesFillZeroRight(byte[] src, int len) {
        // Arrays.copyOf pads with zero bytes when len is longer and cuts when shorter: 3 bytes
        // with len 8 give those 3 bytes and then 5 zeros.
        return Arrays.copyOf(src, len);
    }
}
