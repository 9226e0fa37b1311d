package com.valmerix.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class CourseContract {

    /**
     * This authority is a prefix of the others, but authorities are compared as whole strings, so
     * each names a separate provider.
     */
    static final String CONTENT_AUTHORITY = "com.valmerix.class5"; // Authority of the course provider.
    /**
     * Create content uri
     */
    public static final Uri contentUri = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * The list MIME type works out to vnd.android.cursor.dir/com.valmerix.class5/courses.
     */
    public static final class Courses implements BaseColumns {

        /**
         * CourseProvider uses this both as the uri path and as the table name.
         */
        static final String TABLE_NAME = "courses";    // Shows the name of the table

        /**
         * Create courses uri
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, TABLE_NAME);

        /** A MIME type for a list of courses. */
        static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        /** The MIME type for a single course item. */
        static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        // The field holding the unique course id.
        public static final String COLUMN_COURSE_ID = "course_id";
        // The field holding the data string in the form of a json.
        public static final String COLUMN_COURSE_STRING = "course_string";
        // The field holding the date the data was saved on.
        public static final String COLUMN_DATE = "course_date";
    }

}
