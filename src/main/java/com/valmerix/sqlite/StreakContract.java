package com.valmerix.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract {

    // Authority of the streak provider.
    static final String CONTENT_AUTHORITY = "com.valmerix.class5_streak_data";
    public static final Uri contentUri = Uri.parse("content://" + CONTENT_AUTHORITY);  // Create content uri

    public static final class DailyStreaks implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, "daily_streaks");  // Uri of the daily streaks path

        /**
         * This is a uri path only; the provider stores the rows in the user_streaks table.
         */
        static final String TABLE_NAME = "daily_streaks";    // Uri path of the daily streaks

        // The field holding the date
        public static final String COLUMN_DATE = "date";

        // The field holding the time spent
        public static final String COLUMN_DURATION = "duration";

        // The field holding the streak count
        public static final String COLUMN_STREAK_COUNT = "streak_count";

        // The field holding the longest streak count
        public static final String COLUMN_LONGEST_STREAK = "longest_streak";

        // The MIME type for a list of streak items.
        static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

        // The MIME type for a single streak item.
        static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;

    }

}
