/*
 * Exposes one saved string from the app's private SharedPreferences as a one-row cursor through a
 * read-only content provider. onCreate loads the preferences file, and query is the only method
 * that reads anything, reporting the prefs_user_data value under the column data_saved. insert,
 * update and delete change nothing.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class UserDataProvider extends ContentProvider {

    private static final int USER_DATA = 101;
    public static final UriMatcher uriMatcher;
    /**
     * Null until onCreate succeeds; query reads from it.
     */
    public SharedPreferences preferences;

    // This block is executed when the class is first called
    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // The authority is written here as a literal rather than taken from a contract class, and
        // only the user_data path is registered.
        uriMatcher.addURI(
                "com.valmerix.class5.userdata",
                "user_data",
                USER_DATA);
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Writes are not supported: delete reports 0 rows and leaves the preferences unchanged.
        return 0;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);

        switch(match) {
            // Always the item MIME type, since the cursor holds a single row.
            case USER_DATA: return "vnd.android.cursor.item/com.valmerix.class5.userdata/user_data";
            default: throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        // Inserts are not supported, so no row URI is ever returned.
        return null;
    }

    @Override
    public final boolean onCreate() {
        // Without a Context the preferences cannot be loaded, and returning false reports that the
        // provider failed to start.
        if (getContext() != null) { // A context must exist
            preferences = getContext().getSharedPreferences("com.valmerix.class5user_data", Context.MODE_PRIVATE); // Initialize the shared prefs
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] strings, String selectionArgs, String[] strings1, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case USER_DATA: {
                String[] columns = new String[]{"data_saved"};
                MatrixCursor cursor = new MatrixCursor(columns);
                // A missing key yields an empty string, so the cursor still has exactly one row
                // rather than none.
                String userData = preferences.getString("prefs_user_data", "");

                cursor.addRow(new String[] {userData});
                // No notification URI is set on this cursor, and nothing in this provider calls
                // notifyChange.
                return cursor;
            }
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Updates are not supported and always report 0 rows.
        return 0;
    }
}
