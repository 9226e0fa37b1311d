/*
 * Stores daily streak records in an SQLite table exposed through a content provider keyed by date;
 * each record holds a date, a duration, a streak count and a longest streak. The daily_streaks
 * path addresses the whole table, and daily_streaks/<date> addresses a single day, whose date
 * segment becomes a date=? filter in query, update and delete. update hands off to updateStreak,
 * which validates and writes, while insert requires all four fields and answers with a URI ending
 * in the date. dbHelper is built in onCreate and used by every operation. Writes that change rows
 * notify the request URI, which query registers on its cursors.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

public class StreakProvider extends ContentProvider {

    /**
     * Match codes for the whole table and for one date; they repeat CourseProvider's values, but
     * each provider has its own matcher, so they do not clash.
     */
    private static final int DAILY_STREAKS = 100;
    private static final int DAILY_STREAK = 101;

    // Database table behind the daily streaks uri
    private static final String STREAK_TABLE = "user_streaks";

    public static final UriMatcher uriMatcher;
    /**
     * Assigned in onCreate; each operation asks it for a database when it runs.
     */
    public StreakDatabaseHelper dbHelper;

    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(
                StreakContract.CONTENT_AUTHORITY,
                StreakContract.DailyStreaks.TABLE_NAME,
                DAILY_STREAKS);

        // Any single segment is accepted, so the date can be whatever text the caller stored.
        uriMatcher.addURI(
                StreakContract.CONTENT_AUTHORITY,
                StreakContract.DailyStreaks.TABLE_NAME + "/*",
                DAILY_STREAK);

    }


    // Updates the streak rows matching the selection with the new data values.
    public final int updateStreak(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Only a key present with a null value fails; the streak count and longest streak keys are
        // not validated on update.
        if (contentValues.containsKey(StreakContract.DailyStreaks.COLUMN_DATE)) { // Check that the date is not null
            if (contentValues.getAsString(StreakContract.DailyStreaks.COLUMN_DATE) == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }

        // getAsLong returns null both for an explicit null and for a value that cannot be read as
        // a long, such as the string abc, so either is rejected.
        if (contentValues.containsKey(StreakContract.DailyStreaks.COLUMN_DURATION)) { // Check that the duration is not null
            if (contentValues.getAsLong(StreakContract.DailyStreaks.COLUMN_DURATION) == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }

        // An empty ContentValues returns 0 without opening the database.
        if (contentValues.size() == 0) { // Check that there are values being updated
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Writes go to user_streaks, which differs from the daily_streaks URI path.
        int rowsUpdated = database.update(STREAK_TABLE,
                contentValues,
                selection,
                selectionArgs
        );

        // Observers hear of the change only when at least one row was updated.
        if (rowsUpdated != 0) { // Notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int rowsDeleted;

        switch (uriMatcher.match(uri)) {
            case DAILY_STREAKS: // Delete all rows with the given selection and selection arguments
                // A null selection removes every streak row.
                rowsDeleted = database.delete(STREAK_TABLE, selection, selectionArgs);
                break;
            case DAILY_STREAK: // Delete the row with the date mentioned in the uri
                // The last path segment is matched exactly against date, so the caller must use
                // the same date text that was stored.
                selection = StreakContract.DailyStreaks.COLUMN_DATE + "=?";
                rowsDeleted = database.delete(STREAK_TABLE, selection, new String[] {uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        if (rowsDeleted != 0) { // Check if rows were deleted and notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);

        switch(match) {
            // The whole-table code gives the dir MIME type and a single date the item type;
            // anything else throws IllegalStateException.
            case DAILY_STREAKS: return StreakContract.DailyStreaks.CONTENT_LIST_TYPE;
            case DAILY_STREAK: return StreakContract.DailyStreaks.CONTENT_ITEM_TYPE;
            default: throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            case DAILY_STREAKS: // Insert a new streak
                // Insert needs all four fields: the duration must read as a long and both counts
                // as an integer, e.g. 90 or the string 90 passes, while a missing key or abc is
                // rejected.
                if (contentValues.getAsString(StreakContract.DailyStreaks.COLUMN_DATE) == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }

                if (contentValues.getAsLong(StreakContract.DailyStreaks.COLUMN_DURATION) == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }

                if (contentValues.getAsInteger(StreakContract.DailyStreaks.COLUMN_STREAK_COUNT) == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }

                if (contentValues.getAsInteger(StreakContract.DailyStreaks.COLUMN_LONGEST_STREAK) == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                // Returns the SQLite row id, or -1 on failure.
                long id = database.insert(STREAK_TABLE, null, contentValues); // Use the helper to add the row to the database

                // A failed insert returns null and sends no notification.
                if (id == -1) { // Check for an error
                    Log.e("StreakProvider", "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null); // Notify change

                // Instead of the row id, the date is appended, e.g. date D gives
                // .../daily_streaks/D, which matches DAILY_STREAK for later reads and writes.
                return uri.buildUpon().appendPath(contentValues.getAsString(StreakContract.DailyStreaks.COLUMN_DATE)).build();
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    @Override
    public final boolean onCreate() {
        // Passes the database file name daily_streaks.db and version 6 to the helper.
        dbHelper = new StreakDatabaseHelper(getContext(),"daily_streaks.db",null,6);
        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        switch (uriMatcher.match(uri)) {
            case DAILY_STREAKS:
                cursor = database.query(STREAK_TABLE,
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DAILY_STREAK:
                // The caller's selection and arguments are replaced by an exact match on the date
                // segment, while the projection and sortOrder are kept.
                selection = StreakContract.DailyStreaks.COLUMN_DATE + "=?";
                cursor = database.query(STREAK_TABLE,
                        projection, selection, new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Ties the cursor to the uri that writes notify, so its observers hear of later changes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri); // Set notification uri

        return cursor;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            case DAILY_STREAKS: // Update every streak item that is mentioned in the selection and selection args
                return updateStreak(uri, contentValues, selection, selectionArgs);
            case DAILY_STREAK: // Update streak with the given date.
                selection = StreakContract.DailyStreaks.COLUMN_DATE + "=?";
                return updateStreak(uri, contentValues, selection, new String[] {uri.getLastPathSegment()});
            default: // Throw an exception
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }
}
