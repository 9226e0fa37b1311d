package com.valmerix.constant;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Values shared across screens: preference keys, date patterns and device details. */
public final class AppConstants {
    /** Default-preferences key of the recently opened course ids (a JSON set). */
    public static final String RECENT_COURSES_KEY = "recent_courses";
    /** Default-preferences key prefix of a course's average score; the course id follows. */
    public static final String COURSE_SCORE_PREFIX = "course_score_";

    /** The reasons offered when leaving the plans screen; indexed by the chosen row. */
    public static String[] feedbackOptions = {
            "The price is too high",
            "I need more time to decide",
            "I had a problem with the payment",
            "I could not find my course",
            "Something else"
    };

    /** Filled from the TelephonyManager each time feedback is sent. */
    public static String simOperatorName;
    public static String networkCountryIso;

    /** Set once the e-money popup has been shown in this process. */
    public static boolean emoneyPopupShown;

    /** Dates as the backend sends and takes them, such as a streak day. */
    public static final SimpleDateFormat dateFormat = new SharedDateFormat("yyyy-MM-dd");
    /** Dates as stored in the streak table's date column. */
    public static final SimpleDateFormat displayDateFormat = new SharedDateFormat("dd-MM-yyyy");
    /** Looks a streak row up by day: it must write exactly what displayDateFormat stores. */
    public static final SimpleDateFormat onlyDateFormat = displayDateFormat;
    /** The saved streak day, compared as text with the backend's dates. */
    public static final SimpleDateFormat streakDateFormat = dateFormat;

    private AppConstants() {
    }

    /** The shared formats are used from several threads at once: one call at a time each. */
    private static final class SharedDateFormat extends SimpleDateFormat {
        SharedDateFormat(String pattern) {
            super(pattern, Locale.US);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer to, FieldPosition position) {
            return super.format(date, to, position);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition position) {
            return super.parse(text, position);
        }
    }
}
