/*
 * Serves three SQLite tables of offline data (content pages, discussion lists and questions)
 * through one content provider. A UriMatcher turns each incoming URI into a code, and that code
 * picks both the table and whether the last path segment becomes the row filter. insert, query,
 * update and delete each switch on that code, and update hands off to one of three validating
 * helpers that share one pattern: reject key fields explicitly set to null and skip empty updates.
 * Writes that change rows call notifyChange on the request URI, and query registers that same URI
 * on the cursor it returns. onCreate must run first, because it builds dbHelper, which every
 * operation uses.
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

public class ContentPageProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher; the hundreds digit groups them by table (2 for content
     * pages, 4 for discussion lists, 6 for questions), and the values only need to be distinct
     * within this matcher.
     */
    private static final int OFFLINE_CONTENT_PAGES = 200;
    private static final int OFFLINE_CONTENT_PAGE = 201;
    private static final int OFFLINE_CONTENT_PAGE_ID = 202;
    private static final int DISCUSS_LISTS = 400;
    private static final int DISCUSS_LIST = 402;
    private static final int QUESTION_OFFLINE_LISTS = 600;
    private static final int QUESTION_OFFLINE_LIST = 601;

    // Database tables behind the uri paths
    private static final String CONTENT_TABLE = "offline_content";
    /**
     * These table names differ from the URI path segments in ContentPageContract, so a path such
     * as discuss_offline is only a routing key and the SQL always runs against
     * offline_discuss_list.
     */
    private static final String DISCUSS_TABLE = "offline_discuss_list";
    private static final String QUESTION_TABLE = "offline_question_list";

    /**
     * Shared by every instance and filled once in the static block below; NO_MATCH makes match()
     * return -1 for unregistered URIs, which every switch sends to its default branch.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Assigned in onCreate; each query, insert, update and delete asks it for a database at the
     * time of the call.
     */
    public ContentDatabaseHelper dbHelper;

    static { // This block is executed when the class is first called

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Offline content pages
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.ContentPageOffline.TABLE_NAME,
                OFFLINE_CONTENT_PAGES);

        // The * wildcard accepts any single segment, so content_page_offline/abc maps to
        // OFFLINE_CONTENT_PAGE and the segment is later used as the content id.
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.ContentPageOffline.TABLE_NAME + "/*",
                OFFLINE_CONTENT_PAGE);

        // The # pattern accepts only numeric segments and is registered under
        // OFFLINE_CONTENT_PAGE_ID, whose handlers filter on _ID instead of content_id.
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.ContentPageOffline.TABLE_NAME + "/#",
                OFFLINE_CONTENT_PAGE_ID);

        // Offline discussion lists
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.DiscussOffline.TABLE_NAME,
                DISCUSS_LISTS);

        // A single segment after discuss_offline is treated as the list name by the handlers.
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.DiscussOffline.TABLE_NAME + "/*",
                DISCUSS_LIST);

        // Question URIs reuse DiscussOffline constants: _TABLE_NAME supplies the questions_offline
        // path, the same path QuestionsOffline.CONTENT_URI is built from.
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.DiscussOffline._TABLE_NAME,
                QUESTION_OFFLINE_LISTS);

        // The segment after questions_offline is taken as the post id.
        uriMatcher.addURI(
                ContentPageContract.CONTENT_AUTHORITY,
                ContentPageContract.DiscussOffline._TABLE_NAME + "/*",
                QUESTION_OFFLINE_LIST);
    }

    // Updates the offline content page rows matching the selection
    public final int updateContentPage(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Only keys that are present and explicitly set to null are rejected; a key left out of
        // contentValues passes, so an update may touch just one of the two columns.
        if (contentValues.containsKey(ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID)) { // Check that the content guid is not null
            if (contentValues.getAsString(ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID) == null) {
                throw new IllegalArgumentException("Content requires a guid");
            }
        }

        if (contentValues.containsKey(ContentPageContract.ContentPageOffline.COLUMN_DATA_STRING)) { // Check that the data string is not null
            if (contentValues.getAsString(ContentPageContract.ContentPageOffline.COLUMN_DATA_STRING) == null) {
                throw new IllegalArgumentException("Content requires this field");
            }
        }

        // Checked after the null checks: an empty ContentValues returns 0 without opening the
        // database or notifying anyone.
        if (contentValues.size() == 0) { // Check that there are values being updated
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // selection and selectionArgs come either from the caller or from update() pinning them to
        // one row; a null selection updates every row in the table.
        int rowsUpdated = database.update(CONTENT_TABLE, contentValues, selection, selectionArgs);

        // Observers are told only when at least one row changed, so an update whose selection
        // matches nothing returns 0 silently.
        if (rowsUpdated != 0) { // Notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    // Updates the discussion list rows matching the selection
    public final int updateDiscuss(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Same rules as updateContentPage, applied to the list name and list data columns.
        if (contentValues.containsKey(ContentPageContract.DiscussOffline.COLUMN_LIST_NAME)) { // Check that the list name is not null
            if (contentValues.getAsString(ContentPageContract.DiscussOffline.COLUMN_LIST_NAME) == null) {
                throw new IllegalArgumentException("list requires a name");
            }
        }
        if (contentValues.containsKey(ContentPageContract.DiscussOffline.COLUMN_LIST_DATA)) { // Check that the list data is not null
            if (contentValues.getAsString(ContentPageContract.DiscussOffline.COLUMN_LIST_DATA) == null) {
                throw new IllegalArgumentException("list requires data");
            }
        }

        if (contentValues.size() == 0) { // Check that there are values being updated
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int rowsUpdated = database.update(DISCUSS_TABLE, contentValues, selection, selectionArgs);

        if (rowsUpdated != 0) { // Notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    // Updates the offline question rows matching the selection
    public final int updateQuestion(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // The post id and post data keys are checked the same way; a key absent from contentValues
        // is not required.
        if (contentValues.containsKey(ContentPageContract.DiscussOffline._COLUMN_POSTID)) {
            if (contentValues.getAsString(ContentPageContract.DiscussOffline._COLUMN_POSTID) == null) {
                throw new IllegalArgumentException("question requires a post id");
            }
        }
        if (contentValues.containsKey(ContentPageContract.DiscussOffline._COLUMN_SQUESTIONDATA)) {
            if (contentValues.getAsString(ContentPageContract.DiscussOffline._COLUMN_SQUESTIONDATA) == null) {
                throw new IllegalArgumentException("question requires post data");
            }
        }

        if (contentValues.size() == 0) { // Check that there are values being updated
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int rowsUpdated = database.update(QUESTION_TABLE, contentValues, selection, selectionArgs);

        // Here notification is also skipped when the provider has no Context.
        if (rowsUpdated != 0 && getContext() != null) { // Notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int rowsDeleted;

        // Collection codes pass the caller's selection through; single-item codes replace it with
        // a filter built from the URI.
        switch (uriMatcher.match(uri)) {
            case OFFLINE_CONTENT_PAGES:
                // With a null selection the whole table is cleared.
                rowsDeleted = database.delete(CONTENT_TABLE, selection, selectionArgs);
                break;
            case OFFLINE_CONTENT_PAGE:
                // The caller's selection and selectionArgs are discarded for item URIs and the
                // last path segment is bound as the only argument, e.g. content_page_offline/abc
                // deletes rows whose content_id is abc.
                selection = ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID + "=?";
                rowsDeleted = database.delete(CONTENT_TABLE, selection, new String[]{uri.getLastPathSegment()});
                break;
            case OFFLINE_CONTENT_PAGE_ID:
                // _ID is the BaseColumns row id column, so this form deletes by SQLite row id.
                selection = ContentPageContract.ContentPageOffline._ID + "=?";
                rowsDeleted = database.delete(CONTENT_TABLE, selection, new String[]{uri.getLastPathSegment()});
                break;
            case DISCUSS_LISTS:
                rowsDeleted = database.delete(DISCUSS_TABLE, selection, selectionArgs);
                break;
            case DISCUSS_LIST:
                selection = ContentPageContract.DiscussOffline.COLUMN_LIST_NAME + "=?";
                rowsDeleted = database.delete(DISCUSS_TABLE, selection, new String[]{uri.getLastPathSegment()});
                break;
            case QUESTION_OFFLINE_LIST:
                selection = ContentPageContract.DiscussOffline._COLUMN_POSTID + "=?";
                rowsDeleted = database.delete(QUESTION_TABLE, selection, new String[]{uri.getLastPathSegment()});
                break;

            case QUESTION_OFFLINE_LISTS:
                rowsDeleted = database.delete(QUESTION_TABLE, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Notification goes to the URI as requested, so a delete by list URI notifies the list URI
        // and a delete by item URI notifies that item URI.
        if (rowsDeleted != 0) { // Check if rows were deleted and notify change
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        // Collection codes map to the dir MIME type and single-segment codes to the item type,
        // each built from the authority and path in ContentPageContract.
        final int match = uriMatcher.match(uri);

        switch (match) {
            case OFFLINE_CONTENT_PAGES:
                return ContentPageContract.ContentPageOffline.CONTENT_LIST_TYPE;
            case OFFLINE_CONTENT_PAGE:
                return ContentPageContract.ContentPageOffline.CONTENT_ITEM_TYPE;
            case OFFLINE_CONTENT_PAGE_ID:
                return ContentPageContract.ContentPageOffline.CONTENT_ITEM_TYPE;
            case DISCUSS_LISTS:
                return ContentPageContract.DiscussOffline.CONTENT_LIST_TYPE;
            case DISCUSS_LIST:
                return ContentPageContract.DiscussOffline.CONTENT_ITEM_TYPE;
            // Question URIs report the DiscussOffline MIME types, whose path part is
            // discuss_offline.
            case QUESTION_OFFLINE_LIST:
                return ContentPageContract.DiscussOffline.CONTENT_ITEM_TYPE;
            case QUESTION_OFFLINE_LISTS:
                return ContentPageContract.DiscussOffline.CONTENT_LIST_TYPE;
            default:
                // Unlike the other methods, an unknown URI here raises IllegalStateException
                // rather than IllegalArgumentException.
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }

    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        // Only collection URIs accept inserts; item URIs fall to the default branch and throw.
        final int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long id;

        switch (match) {
            case OFFLINE_CONTENT_PAGES: // Insert a new content item
                Log.e("deeplink"+match,"_____");
                // Insert, unlike update, requires both columns: getAsString returns null for a
                // missing key as well as for an explicit null, so either case is rejected.
                if (contentValues.getAsString(ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID) == null) {
                    throw new IllegalArgumentException("Content requires a content id");
                }

                if (contentValues.getAsString(ContentPageContract.ContentPageOffline.COLUMN_DATA_STRING) == null) {
                    throw new IllegalArgumentException("Content requires data");
                }

                // insert returns the new row id, or -1 when SQLite reports a failure such as a
                // constraint violation.
                id = database.insert(CONTENT_TABLE, null, contentValues); // Use the helper to add the row to the database

                // A failed insert returns null instead of throwing, and no observers are notified.
                if (id == -1) { // Check for an error
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null); // Notify change

                return ContentUris.withAppendedId(uri, id);
            case DISCUSS_LISTS: // Insert a new discussion list
                // A discussion list needs both a name and its data before it is inserted.
                if (contentValues.getAsString(ContentPageContract.DiscussOffline.COLUMN_LIST_NAME) == null) {
                    throw new IllegalArgumentException("Content requires a guid");
                }

                if (contentValues.getAsString(ContentPageContract.DiscussOffline.COLUMN_LIST_DATA) == null) {
                    throw new IllegalArgumentException("Content requires this field");
                }

                id = database.insert(DISCUSS_TABLE, null, contentValues); // Use the helper to add the row to the database

                if (id == -1) { // Check for an error
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null); // Notify change

                return ContentUris.withAppendedId(uri, id);

            case QUESTION_OFFLINE_LISTS:
                // A question needs both a post id and post data; the same null-or-missing rule
                // applies.
                if (contentValues.getAsString(ContentPageContract.DiscussOffline._COLUMN_POSTID) == null) {
                    throw new IllegalArgumentException("Question requires a post id.");
                }
                if (contentValues.getAsString(ContentPageContract.DiscussOffline._COLUMN_SQUESTIONDATA) == null) {
                    throw new IllegalArgumentException("Question requires post data");
                }

                id = database.insert(QUESTION_TABLE, null, contentValues);

                if (id == -1) { // Check for an error
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null); // Notify change

                return ContentUris.withAppendedId(uri, id);

            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }

    }

    @Override
    public final boolean onCreate() {
        Log.e("appstart"," ContentPageDbHelper");
        // Only builds the helper; this method does not request a database itself, and returning
        // true reports the provider as loaded.
        dbHelper = new ContentDatabaseHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // A readable database is enough here because query never writes.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        final int match = uriMatcher.match(uri);

        switch (match) {
            case OFFLINE_CONTENT_PAGES:
                // List URIs pass the caller's projection, selection, arguments and sort order
                // straight to SQLite.
                cursor = database.query(CONTENT_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case OFFLINE_CONTENT_PAGE:
                // Item URIs replace the caller's selection with an equality test on the last path
                // segment, but keep the caller's projection and sortOrder.
                selection = ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID + "=?";
                cursor = database.query(CONTENT_TABLE, projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case OFFLINE_CONTENT_PAGE_ID:
                selection = ContentPageContract.ContentPageOffline._ID + "=?";
                cursor = database.query(CONTENT_TABLE, projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case DISCUSS_LISTS:
                cursor = database.query(DISCUSS_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DISCUSS_LIST:
                selection = ContentPageContract.DiscussOffline.COLUMN_LIST_NAME + "=?";
                cursor = database.query(DISCUSS_TABLE, projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case QUESTION_OFFLINE_LIST:
                selection = ContentPageContract.DiscussOffline._COLUMN_POSTID + "=?";
                cursor = database.query(QUESTION_TABLE, projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;

            case QUESTION_OFFLINE_LISTS:
                cursor = database.query(QUESTION_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;


            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Registers the cursor on the same uri that the write methods pass to notifyChange, so the
        // cursor's observers are told when a write notifies that uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri); // Set notification uri

        return cursor;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // update only chooses the table and, for item URIs, the row filter; validation and the
        // write itself happen in the helper for that table.
        final int match = uriMatcher.match(uri);

        switch (match) {
            case OFFLINE_CONTENT_PAGES: // Update every content page row that is mentioned in the selection and selection args
                return updateContentPage(uri, contentValues, selection, selectionArgs);
            case OFFLINE_CONTENT_PAGE: // Update content item with the given content id.
                // For content_page_offline/abc the helper receives selection content_id=? and
                // arguments {abc}, replacing whatever the caller passed.
                selection = ContentPageContract.ContentPageOffline.COLUMN_CONTENT_ID + "=?";
                return updateContentPage(uri, contentValues, selection, new String[]{uri.getLastPathSegment()});
            case OFFLINE_CONTENT_PAGE_ID: // Update content item with the given row id.
                selection = ContentPageContract.ContentPageOffline._ID + "=?";
                return updateContentPage(uri, contentValues, selection, new String[]{uri.getLastPathSegment()});
            case DISCUSS_LISTS: // Update every discussion list that is mentioned in the selection and selection args
                return updateDiscuss(uri, contentValues, selection, selectionArgs);
            case DISCUSS_LIST: // Update the discussion list with the given name.
                selection = ContentPageContract.DiscussOffline.COLUMN_LIST_NAME + "=?";
                // The list name from the URI becomes the only selection argument.
                return updateDiscuss(uri, contentValues, selection, new String[]{uri.getLastPathSegment()});

            case QUESTION_OFFLINE_LISTS:
                return updateQuestion(uri, contentValues, selection, selectionArgs);

            case QUESTION_OFFLINE_LIST:
                selection = ContentPageContract.DiscussOffline._COLUMN_POSTID + "=?";
                // The post id from the URI becomes the only selection argument.
                return updateQuestion(uri, contentValues, selection, new String[]{uri.getLastPathSegment()});

            default: // Throw an exception
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }
}
