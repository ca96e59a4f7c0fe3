/*
 * Carries one int battery value at order 1 with a getter but no setter in this class; toString
 * prints the value between single quotes.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RdCheckAlivePacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private int battery;

    public int getBattery() {
        return battery;
    }


    @Override
    public String toString() {
        return "RdCheckAlivePacket{" +
                "battery='" + battery + '\'' +
                '}';
    }
}
