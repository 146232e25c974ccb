/*
 * Stored by SqliteUtility in table SearchHistory, with key as the primary-key column. The
 * package-private no-argument constructor is the one SqliteUtility uses when it reads rows back.
 */
package com.obrevik.base.model;

import com.obrevik.base.orm.PrimaryKey;
import com.obrevik.base.orm.TableName;

import java.io.Serializable;

/**
 * A search the user made, keyed by its text, so searching the same text again keeps one row.
 */
@TableName(table = "SearchHistory")
public class SearchHistory implements Serializable {

    @PrimaryKey(column = "key")
    String key;

    SearchHistory() {
    }

    public SearchHistory(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
