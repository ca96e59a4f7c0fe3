/*
 * Describes a packet with a single control value and turns it into text by reflection in getDatas.
 * setDefaultValue sets the field to the "NotSet" marker, so getDatas leaves it out. Calling
 * setControl after setDefaultValue is what puts the field into the output.
 */
package net.dornemex.cdvr.vo.network;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;
import net.dornemex.cdvr.vo.SortableField;

/**
 * rtsp开启停止协议数据包实体
 */
public class RtspSwitchPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    protected String control;

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    /**
     * getDatas filters on this same "NotSet" marker, so right after this call getDatas returns an
     * empty string.
     */
    public void setDefaultValue() {
        control = "NotSet";
    }

    @Override
    public String getDatas() {
        List<SortableField> sortableFields = new ArrayList<>();
        // getDeclaredFields lists only fields declared on the runtime class, so fields declared in
        // a superclass are not read; of those listed, only fields carrying FieldMeta are kept.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            FieldMeta annotation = field.getAnnotation(FieldMeta.class);
            if (annotation != null) {
                sortableFields.add(new SortableField(annotation, field));
            }
        }
        Collections.sort(sortableFields, new Comparator<SortableField>() {
            @Override
            public int compare(SortableField o1, SortableField o2) {
                int order1 = o1.getMeta().order();
                int order2 = o2.getMeta().order();
                return order1 > order2 ? 1 : order1 == order2 ? 0 : -1;
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        for (SortableField sortableField : sortableFields) {
            Field field = sortableField.getField();
            field.setAccessible(true);
            Object object = null;
            try {
                object = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // A null value, an Integer -1 or "NotSet" is skipped. For example, control set to "ON"
            // gives "control=ON\n".
            if (object != null && !object.equals(-1) && !object.equals("NotSet")) {
                stringBuilder.append(field.getName()).append("=").append(object).append("\n");
            }
        }
        return stringBuilder.toString();

    }
}
