/*
 * Exposes one SQLite table of courses through a content provider; each row holds a course id, a
 * json data string and a saved date. The courses path addresses the whole table, and
 * courses/<segment> addresses a single course id. uriMatcher is built once in a static block, and
 * every operation switches on its code; update defers to updateCourse, which checks the fields and
 * writes. onCreate builds dbHelper with the database file name and version, and every other method
 * depends on it. Writes that change rows notify the request URI, and query registers that URI on
 * the cursor it returns.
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

public class CourseProvider extends ContentProvider {

    /**
     * COURSES covers the whole table; COURSE_ID covers one course addressed by the segment after
     * courses.
     */
    private static final int COURSES = 100;
    private static final int COURSE_ID = 101;
    public static final UriMatcher uriMatcher;
    /**
     * Assigned in onCreate; each operation asks it for a database when it runs.
     */
    public CourseDatabaseHelper dbHelper;

    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(
                CourseContract.CONTENT_AUTHORITY,
                CourseContract.Courses.TABLE_NAME,
                COURSES);

        // The * wildcard lets any single segment through the matcher; the handlers then read that
        // segment as a number.
        uriMatcher.addURI(
                CourseContract.CONTENT_AUTHORITY,
                CourseContract.Courses.TABLE_NAME + "/*",
                COURSE_ID);
    }

    // Updates the course rows matching the selection with the new data values.
    public final int updateCourse(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Only keys present with a null value fail; an update may change any subset of the three
        // columns.
        if (contentValues.containsKey(CourseContract.Courses.COLUMN_COURSE_ID)) { // Check that the course id is not null
            if (contentValues.getAsString(CourseContract.Courses.COLUMN_COURSE_ID) == null) {
                throw new IllegalArgumentException("Course requires a course id");
            }
        }

        if (contentValues.containsKey(CourseContract.Courses.COLUMN_COURSE_STRING)) { // Check that the data string is not null
            if (contentValues.getAsString(CourseContract.Courses.COLUMN_COURSE_STRING) == null) {
                throw new IllegalArgumentException("Course requires data string");
            }
        }

        if (contentValues.containsKey(CourseContract.Courses.COLUMN_DATE)) { // Check that the date is not null
            if (contentValues.getAsString(CourseContract.Courses.COLUMN_DATE) == null) {
                throw new IllegalArgumentException("Course requires a date");
            }
        }

        // An empty ContentValues is a no-op that returns 0 without touching the database.
        if (contentValues.size() == 0) { // Check that there are values being updated
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Here the URI path courses is also the SQL table name.
        int rowsUpdated = database.update(CourseContract.Courses.TABLE_NAME, contentValues, selection, selectionArgs);

        // Observers are notified only when at least one row actually changed.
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
            case COURSES: // Delete all rows with the given selection and selection arguments
                // A null selection deletes every course.
                rowsDeleted = database.delete(CourseContract.Courses.TABLE_NAME, selection, selectionArgs);
                break;
            case COURSE_ID: // Delete the row with the course id mentioned in the uri
                selection = CourseContract.Courses.COLUMN_COURSE_ID + "=?";
                // ContentUris.parseId reads the last segment as a long, which is turned back into
                // a string, so courses/42 binds course_id=42; a segment that is not a number makes
                // parseId throw NumberFormatException.
                long id = ContentUris.parseId(uri);
                rowsDeleted = database.delete(CourseContract.Courses.TABLE_NAME, selection, new String[]{String.valueOf(id)});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        if (rowsDeleted != 0) { // Check if rows were deleted and notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    @Override public final String getType(@NonNull Uri uri) {
        // The collection code gives the dir MIME type and the single-course code the item type;
        // anything else throws IllegalStateException.
        final int match = uriMatcher.match(uri);

        switch (match) {
            case COURSES:
                return CourseContract.Courses.CONTENT_LIST_TYPE;
            case COURSE_ID:
                return CourseContract.Courses.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            case COURSES: // Insert a new course
                // All three columns are mandatory for insert, unlike updateCourse, which only
                // checks keys that are present; getAsString returns null for a missing key too.
                if (contentValues.getAsString(CourseContract.Courses.COLUMN_COURSE_ID) == null) {
                    throw new IllegalArgumentException("Course requires a course id");
                }

                if (contentValues.getAsString(CourseContract.Courses.COLUMN_COURSE_STRING) == null) {
                    throw new IllegalArgumentException("Course requires data string");
                }

                if (contentValues.getAsString(CourseContract.Courses.COLUMN_DATE) == null) {
                    throw new IllegalArgumentException("Course requires a date");
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                // Returns the SQLite row id, or -1 on failure.
                long id = database.insert(CourseContract.Courses.TABLE_NAME, null, contentValues); // Use the helper to add the row to the database

                // Failure yields null, with no exception and no notification.
                if (id == -1) { // Check for an error
                    Log.e("CourseProvider", "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null); // Notify change

                return Uri.withAppendedPath(uri, contentValues.getAsString(CourseContract.Courses.COLUMN_COURSE_ID));
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    @Override
    public final boolean onCreate() {
        Log.e("appstart"," CourseDbHelper");
        // Passes the database file name offline_courses.db and version 4 to the helper.
        dbHelper = new CourseDatabaseHelper(getContext(),"offline_courses.db",null,4);
        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        switch (uriMatcher.match(uri)) {
            case COURSES:
                cursor = database.query(CourseContract.Courses.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case COURSE_ID:
                // Same translation as in delete: the numeric last segment replaces the caller's
                // selection and arguments.
                selection = CourseContract.Courses.COLUMN_COURSE_ID + "=?";
                long id = ContentUris.parseId(uri);
                cursor = database.query(CourseContract.Courses.TABLE_NAME, projection, selection, new String[]{String.valueOf(id)}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Registers the cursor for the notifications that successful writes send on this uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri); // Set notification uri

        return cursor;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            case COURSES: // Update every course row that is mentioned in the selection and selection args
                return updateCourse(uri, contentValues, selection, selectionArgs);
            case COURSE_ID: // Update course with the given id.
                selection = CourseContract.Courses.COLUMN_COURSE_ID + "=?";
                // The parsed id becomes the single argument for course_id=?, and the caller's own
                // selection is ignored.
                long id = ContentUris.parseId(uri);
                return updateCourse(uri, contentValues, selection, new String[]{String.valueOf(id)});
            default: // Throw an exception
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }
}
