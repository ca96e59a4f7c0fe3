/*
 * Pairs a reflected Field with its FieldMeta annotation, so that both travel together when fields
 * are handled in annotated order.
 */
package net.dornemex.cdvr.vo;

import java.lang.reflect.Field;

/**
 * 带排序注解的字段
 */
public class SortableField {
    private FieldMeta meta;
    private Field field;

    public SortableField(FieldMeta meta, Field field) {
        this.meta = meta;
        this.field = field;
    }

    public FieldMeta getMeta() {
        return meta;
    }

    public Field getField() {
        return field;
    }
}
