/*
 * Serializes a subclass's annotated fields into the name=value; text used as a packet's DATA line.
 * getDatas reflects over the runtime class's declared fields, keeps those marked with FieldMeta,
 * orders them by the annotation's order value and writes each one that holds a set value.
 */
package net.dornemex.cdvr.vo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * 应用DATA部分公共父类
 * 
 */
public abstract class AbstractDataPacket {
    /**
     * 基于反射和注解技术拼装DATA数据
     * 
     * @return 序列化的结果
     */
    public String getDatas() {
        List<SortableField> list = new ArrayList<SortableField>();
        // getDeclaredFields covers only the runtime class itself, so annotated fields inherited
        // from a superclass are not serialized.
        for (Field field : getClass().getDeclaredFields()) {
            FieldMeta meta = field.getAnnotation(FieldMeta.class);
            if (meta == null) {
                continue;
            }
            list.add(new SortableField(meta, field));
        }
        // Sorts in ascending order; the sort is stable, so fields with equal orders keep the
        // reflection order.
        Collections.sort(list, new Comparator<SortableField>() {
            public int compare(SortableField o1, SortableField o2) {
                int order1 = o1.getMeta().order();
                int order2 = o2.getMeta().order();
                return order1 > order2 ? 1 : order1 == order2 ? 0 : -1;
            }
        });
        StringBuilder builder = new StringBuilder();
        for (SortableField sf : list) {
            Field field = sf.getField();
            field.setAccessible(true);
            Object obj = null;
            try {
                obj = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Null, the Integer -1 and the string NotSet mark unset fields and are skipped. For
            // example, b="x" at order 1, a=5 at order 2 and c=-1 at order 3 give b=x;a=5;.
            if (obj != null && obj.equals(-1) == false && obj.equals("NotSet") == false) {
                builder.append(field.getName());
                builder.append("=");
                builder.append(obj);
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * 根据返回码获取错误提示. 非通用错误码需要子类覆盖此方法
     * 
     * @param errorCode 错误码
     * @return 错误提示
     */
    public String getErrorMsg(int errorCode) {
        return "";
    }
}
