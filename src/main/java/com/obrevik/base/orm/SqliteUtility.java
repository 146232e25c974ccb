/*
 * Every operation first gets its class's Table from table(), which reads the declared fields once,
 * creates the SQL table if needed and caches the field-to-column mapping. Writes turn each entity
 * into ContentValues through values(), inside one transaction per array. Reads run a query ordered
 * by rowid and rebuild each row with read(), which needs a no-argument constructor.
 * SqliteUtilityBuilder installs the instance through setInstance. Helper drops every table on a
 * version change, so stored rows do not survive an upgrade.
 */
package com.obrevik.base.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores model objects in SQLite, one table per class. The columns are the class's own declared
 * fields (static, transient and synthetic ones left out): String as TEXT, int/long/boolean as
 * INTEGER, double as REAL, and any other type as its Gson JSON in a TEXT column. The field marked
 * with @PrimaryKey is the PRIMARY KEY. A table is created the first time its class is used. Every
 * value goes to SQLite as a parameter.
 */
public class SqliteUtility {

    /**
     * Replaced by each setInstance call; getInstance returns whatever was installed last.
     */
    private static SqliteUtility instance;

    private final Helper helper;

    /**
     * One Gson instance serves every field that is not a simple type, both when writing and when
     * reading.
     */
    private final Gson gson = new Gson();

    /**
     * Holds each class's Table once its CREATE TABLE has run. table() is synchronized, so two
     * threads cannot build the same entry twice.
     */
    private final Map<Class<?>, Table> tables = new HashMap<>();

    SqliteUtility(Helper helper) {
        this.helper = helper;
    }

    static void setInstance(SqliteUtility utility) {
        instance = utility;
    }

    /**
     * The database SqliteUtilityBuilder.build opened last; null before it runs.
     */
    public static SqliteUtility getInstance() {
        return instance;
    }

    public <T> ArrayList<T> select(Extra extra, Class<T> clazz) {
        // Passes no filter, so every row of clazz comes back.
        return select(clazz, null, null);
    }

    /**
     * Rows matching where (with ? placeholders filled from args), in the order they were written.
     */
    public <T> ArrayList<T> select(Class<T> clazz, String where, String[] args) {
        Table table = table(clazz);
        ArrayList<T> result = new ArrayList<>();
        // Passing null for the columns returns every column. Ordering by rowid gives insertion
        // order, and insertOrReplace deletes a conflicting row and adds it again, so a replaced
        // row moves to the end.
        Cursor cursor = helper.getReadableDatabase().query(quote(table.name), null, where, args, null, null, "rowid");
        try {
            // The cursor is closed in finally, so a failure partway through reading does not leave
            // it open.
            while (cursor.moveToNext()) {
                result.add(read(table, clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Adds the rows; a row whose primary key is already stored is not written.
     */
    public <T> void insert(Extra extra, T[] entities) {
        write(entities, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Adds the rows, replacing any stored row with the same primary key.
     */
    public <T> void insertOrReplace(Extra extra, T[] entities) {
        write(entities, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll(Extra extra, Class<?> clazz) {
        Table table = table(clazz);
        // Has no where clause, so every row is removed; the table itself stays.
        helper.getWritableDatabase().delete(quote(table.name), null, null);
    }

    public void deleteById(Extra extra, Class<?> clazz, String id) {
        Table table = table(clazz);
        // Without a primary key there is no column to match id against.
        if (table.primaryKey == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        // id is bound as a parameter and compared with the key column.
        helper.getWritableDatabase().delete(quote(table.name), quote(table.primaryKey) + " = ?", new String[]{id});
    }

    private <T> void write(T[] entities, int conflict) {
        // A null or empty array writes nothing and opens no database.
        if (entities == null || entities.length == 0) {
            return;
        }
        // The table is chosen from the array's declared component type, so every element is
        // written with that class's columns; a HuanCun[] goes to table HuanCun.
        Table table = table(entities.getClass().getComponentType());
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction per array. If anything inside throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the array.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                // Null elements are skipped.
                if (entity != null) {
                    db.insertWithOnConflict(quote(table.name), null, values(table, entity), conflict);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ContentValues values(Table table, Object entity) {
        ContentValues values = new ContentValues();
        // fields and columns are parallel lists that table() fills together, so index i pairs a
        // field with its column name.
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            // Column names are quoted here the same way CREATE TABLE wrote them.
            String key = quote(table.columns.get(i));
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // A null is stored as SQL NULL for every type, JSON fields included, so Gson never
            // serializes a null.
            if (value == null) {
                values.putNull(key);
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                values.put(key, (String) value);
            } else if (type == int.class || type == Integer.class) {
                values.put(key, (Integer) value);
            } else if (type == long.class || type == Long.class) {
                values.put(key, (Long) value);
            } else if (type == boolean.class || type == Boolean.class) {
                // Booleans become 1 or 0; read turns any non-zero value back into true.
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (type == double.class || type == Double.class) {
                values.put(key, (Double) value);
            } else {
                // Uses the generic type, so a field such as ArrayList<HuanCun> keeps its element
                // type; HuanCun.datas ends up as a JSON array in a TEXT column.
                values.put(key, gson.toJson(value, field.getGenericType()));
            }
        }
        return values;
    }

    private <T> T read(Table table, Class<T> clazz, Cursor cursor) {
        // The entity is built empty first, so field initializers run. A field whose column is
        // absent from the row, for example one added to the class after its table was created,
        // keeps the value the constructor gave it.
        T entity = newInstance(clazz);
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            int index = cursor.getColumnIndex(table.columns.get(i));
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                // A primitive cannot hold null, so a NULL column leaves the field's default, such
                // as 0 or false.
                if (type.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                // Parsed with the field's generic type, so a list comes back with elements of its
                // declared class rather than Gson's generic maps.
                value = gson.fromJson(cursor.getString(index), field.getGenericType());
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible allows private and package-private constructors, such as the ones in
            // SearchHistory and VideoProgress.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor to be read back", e);
        }
    }

    /**
     * The table of clazz, created in the database on its first use.
     */
    private synchronized Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table != null) {
            return table;
        }
        table = new Table();
        TableName tableName = clazz.getAnnotation(TableName.class);
        // Without @TableName the simple class name becomes the table name, so renaming such a
        // class points it at a new, empty table.
        table.name = tableName != null ? tableName.table() : clazz.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        // getDeclaredFields does not promise source order, so the column order may vary; every
        // read and write goes by column name, so it does not matter.
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields, such as an inner class's reference to its outer instance, are not
            // model data.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            // Made accessible once here, so values() and read() can reach the package-private
            // model fields.
            field.setAccessible(true);
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            String column = primaryKey != null ? primaryKey.column() : field.getName();
            // The separator depends on how many fields were already added, so skipped fields never
            // leave a stray comma.
            if (!table.fields.isEmpty()) {
                sql.append(", ");
            }
            sql.append(quote(column)).append(' ').append(sqlType(field.getType()));
            if (primaryKey != null) {
                sql.append(" PRIMARY KEY");
                // Kept for deleteById, which matches ids against this column.
                table.primaryKey = column;
            }
            table.fields.add(field);
            table.columns.add(column);
        }
        sql.append(')');
        // IF NOT EXISTS keeps an existing table as it is, so new columns appear only after
        // Helper's upgrade has dropped the table.
        helper.getWritableDatabase().execSQL(sql.toString());
        // Cached only after the statement has succeeded, so a failed creation is tried again on
        // the next call.
        tables.put(clazz, table);
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class) {
            return "REAL";
        }
        // Everything else is TEXT: Strings directly, and all other types as JSON.
        return "TEXT";
    }

    private static String quote(String name) {
        // Double quotes make the name an SQL identifier, so a column named key, as in
        // SearchHistory, does not clash with the SQL keyword.
        return "\"" + name + "\"";
    }

    /**
     * What table() learned about one class: the table name, the key column (null when the class
     * has none), and the parallel field and column lists.
     */
    private static class Table {
        String name;
        String primaryKey;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created from the model classes when each is first used.
        }

        /**
         * A new version drops every table; each is made again from its class's current fields.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            List<String> names = new ArrayList<>();
            // Lists only the app's own tables, leaving out SQLite's internal ones and the
            // android_metadata table the framework keeps.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name != ?",
                    new String[]{"table", "sqlite_%", "android_metadata"});
            try {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String name : names) {
                // SQLiteOpenHelper runs onUpgrade inside a transaction, so a failure here leaves
                // the old tables in place.
                db.execSQL("DROP TABLE IF EXISTS " + quote(name));
            }
        }
    }
}
