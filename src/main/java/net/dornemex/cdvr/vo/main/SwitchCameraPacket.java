/*
 * Carries one String update field at order 1 with a setter and no getter; toString wraps the value
 * in single quotes inside braces, so null prints as 'null'.
 */
package net.dornemex.cdvr.vo.main;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class SwitchCameraPacket extends AbstractDataPacket {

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
