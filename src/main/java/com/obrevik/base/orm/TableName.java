/*
 * Names a model class's table; runtime retention lets the annotation be read by reflection while
 * the app runs.
 */
package com.obrevik.base.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The table a model class is stored in. A class without it is stored under its simple name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableName {
    String table();
}
