/*
 * Creates the shared SqliteUtility: configVersion sets the schema version given to the helper, so
 * it must be called before build, and build registers the new utility as the shared one.
 */
package com.obrevik.base.orm;

import android.content.Context;

/**
 * Opens (or creates) the app's database and makes it the one SqliteUtility.getInstance() returns.
 */
public class SqliteUtilityBuilder {

    static final String DB_NAME = "obrevik_base.db";

    private int version = 1;

    public SqliteUtilityBuilder configVersion(int version) {
        this.version = version;
        return this;
    }

    public SqliteUtility build(Context context) {
        SqliteUtility utility = new SqliteUtility(new SqliteUtility.Helper(context.getApplicationContext(), DB_NAME, version));
        // Each build replaces whatever instance was registered before.
        SqliteUtility.setInstance(utility);
        return utility;
    }
}
