/*
 * Stand-in for litesuits-orm's table annotation (com.litesuits.orm.db.annotation.Table), which no
 * registry serves: it names the table that an entity is kept in. Nothing reads it here; the app
 * keeps its entities in its own preferences (AppData).
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
