/*
 * The flag is only stored and nothing here reads it, while the library consults it when storage
 * permissions are requested.
 */
package com.hjq.permissions;

// A small replacement for com.hjq.permissions.XXPermissions, which is not served here.
// Only the scoped-storage setting the app makes at start-up.

public final class XXPermissions {
    private static boolean sScopedStorage;

    private XXPermissions() {
    }

    /** Records whether the app has adapted to Android's scoped storage. */
    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }
}
