/*
 * Carries one String update field at order 1 that can be set but has no getter, so toString is the
 * only member here that reads it back.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWUpdateFilelistPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private String update;

    public void setUpdate(String update) {
        this.update = update;
    }

    @Override
    public String toString() {
        return "RWUpdateFilelistPacket{" +
                "update='" + update + '\'' +
                '}';
    }
}
