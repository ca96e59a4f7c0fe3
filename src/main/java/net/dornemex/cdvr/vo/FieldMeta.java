/*
 * Marks a field for getDatas serialization. RUNTIME retention lets reflection see it, and order
 * sets the field's position, with lower values written first.
 */
package net.dornemex.cdvr.vo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 封包字段顺序的注解
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface FieldMeta {
	public int order() default 0;
}
