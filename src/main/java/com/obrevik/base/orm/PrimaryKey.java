/*
 * Kept at runtime and allowed only on fields, since SqliteUtility reads it by reflection when it
 * creates a class's table.
 */
package com.obrevik.base.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that is the table's primary key; column is the name it is stored under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    /**
     * Used in place of the field's name as the column name.
     */
    String column();
}
