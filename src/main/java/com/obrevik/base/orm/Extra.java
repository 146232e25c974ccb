package com.obrevik.base.orm;

/**
 * Selector passed with every SqliteUtility call. The app keeps one set of rows per table, so it
 * carries nothing and selects every row of the table.
 */
public class Extra {
}
