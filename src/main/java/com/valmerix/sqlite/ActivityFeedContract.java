package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeedContract {

    // Authority of the activity feed content provider.
    static final String CONTENT_AUTHORITY = "com.valmerix.class5activity_feed";

    public static final Uri contentUri = Uri.parse("content://" + CONTENT_AUTHORITY);  // Create content uri

    public static final class TimelineDocVideo implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, "timeline_doc_video");  // Uri of the timeline doc and video path
    }

    public static final class TimelineQuestion implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, "timeline_question"); // Uri of the timeline question path
    }

    public static final class ActivityFeedOffline implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(contentUri, "activity_feed_offline");   // Uri of the offline activity feed path

    }


}
