/*
 * Stand-in for litesuits-orm's not-null column annotation (com.litesuits.orm.db.annotation.NotNull),
 * which no registry serves: it marks a field whose column takes no null. Nothing reads it here.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
