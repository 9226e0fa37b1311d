package com.valmerix.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The authority must equal the one ContentPageProvider is registered under, or resolver calls with
 * these uris reach no provider.
 */
public final class ContentPageContract {

    // Authority of the content page provider.
    static final String CONTENT_AUTHORITY = "com.valmerix.class5content_page";
    public static final Uri contentUri = Uri.parse("content://" + CONTENT_AUTHORITY);  // Create content uri

    /**
     * The list MIME type works out to
     * vnd.android.cursor.dir/com.valmerix.class5content_page/content_page_offline.
     */
    public static final class ContentPageOffline implements BaseColumns {

        /**
         * This is the uri path, not the table name; the provider stores these rows in
         * offline_content.
         */
        static final String TABLE_NAME = "content_page_offline";   // Uri path of the offline content pages

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, TABLE_NAME);

        /**
         * The MIME type for a list of content pages.
         */
        static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        /**
         * The MIME type for a single content page.
         */
        static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        // The field holding the content guid.
        public static final String COLUMN_CONTENT_ID = "content_id";
        // The field holding the data string.
        public static final String COLUMN_DATA_STRING = "content_page_data";

    }

    /**
     * This class does not implement BaseColumns, so it has no _ID. It also holds the question path
     * and columns, which is where the provider reads them from.
     */
    public static final class DiscussOffline {

        static final String TABLE_NAME = "discuss_offline";    // Uri path of the discussion lists

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, TABLE_NAME);

        /**
         * The MIME type for a list of discussion lists.
         */
        static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        /**
         * The MIME type for a single discussion list.
         */
        static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        // The field holding the name of the list.
        public static final String COLUMN_LIST_NAME = "list_name";

        // The field holding the data list in json format.
        public static final String COLUMN_LIST_DATA = "list_data";

        // Uri path of the offline questions
        public static final String _TABLE_NAME = "questions_offline";
        /**
         * Columns of the question rows; insert requires both to be non-null.
         */
        public static final String _COLUMN_POSTID = "post_id";
        public static final String _COLUMN_SQUESTIONDATA = "post_data";

    }

    /**
     * TABLE_NAME equals DiscussOffline._TABLE_NAME, so CONTENT_URI here addresses the question
     * uris the provider matches.
     */
    public static final class QuestionsOffline implements BaseColumns {

        static final String TABLE_NAME = "questions_offline";  // Uri path of the offline questions

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, TABLE_NAME);

    }


}
