/*
 * Exercises the app's content providers through the context's ContentResolver, the way app code
 * reaches them, rather than by calling the providers directly. values builds ContentValues from
 * alternating column names and values, storing each value as a string, while readOne and count
 * query a URI and close the cursor. Each test inserts rows and reads them back through an item
 * URI, formed by appending the row's key to a collection URI. It then updates and deletes those
 * rows and checks which inputs the providers refuse.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four providers, each through a ContentResolver as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Robolectric's application context; its resolver reaches the providers declared for the app.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Takes name, value, name, value; an odd count throws ArrayIndexOutOfBoundsException. Each
     * non-null value is stored as its string form, so values("duration", 300) puts "300", and a
     * null value stays null.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        return v;
    }

    /**
     * Returns the given column of the first row, or null when nothing matches;
     * getColumnIndexOrThrow fails on a column the cursor lacks, and try-with-resources closes the
     * cursor either way.
     */
    private String readOne(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (!c.moveToFirst()) return null;
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void offlineContentPagesInsertQueryUpdateDelete() {
        Uri pages = ContentPageContract.ContentPageOffline.CONTENT_URI;
        Uri row = resolver.insert(pages, values("content_id", "c1", "content_page_data", "{\"id\":\"c1\"}"));
        assertNotNull(row);
        // Appending the key gives the item URI, here ending in content_page_offline/c1, which the
        // provider matches on the content id.
        Uri byId = Uri.withAppendedPath(pages, "c1");
        assertEquals("{\"id\":\"c1\"}", readOne(byId, "content_page_data"));
        // An update on the collection URI needs a selection to target the row; the number returned
        // is the count of rows changed.
        assertEquals(1, resolver.update(pages, values("content_scroll_position", 40), "content_id=?", new String[]{"c1"}));
        assertEquals("40", readOne(byId, "content_scroll_position"));
        assertEquals(1, resolver.delete(byId, null, null));
        assertEquals(0, count(pages));
        // getType still answers for the item URI after the row is gone, giving the item MIME type.
        assertEquals("vnd.android.cursor.item/com.valmerix.class5content_page/content_page_offline", resolver.getType(byId));
    }

    @Test
    public void discussListsAndQuestionsAreKeyedByNameAndPost() {
        Uri lists = ContentPageContract.DiscussOffline.CONTENT_URI;
        resolver.insert(lists, values("list_name", "recently_viewed", "list_data", "[]"));
        Uri named = Uri.withAppendedPath(lists, "recently_viewed");
        // Discuss lists are keyed by their name and questions by their post id.
        assertEquals(1, resolver.update(lists, values("list_name", "recently_viewed", "list_data", "[1]"), "list_name=?", new String[]{"recently_viewed"}));
        assertEquals("[1]", readOne(named, "list_data"));
        assertEquals(1, resolver.delete(named, null, null));

        Uri questions = ContentPageContract.QuestionsOffline.CONTENT_URI;
        resolver.insert(questions, values("post_id", "p9", "post_data", "{}"));
        Uri post = Uri.withAppendedPath(questions, "p9");
        assertEquals("{}", readOne(post, "post_data"));
        // On an item URI the key comes from the path, so no selection is needed.
        assertEquals(1, resolver.update(post, values("post_data", "{\"a\":1}"), null, null));
        assertEquals("{\"a\":1}", readOne(post, "post_data"));
        assertEquals(1, resolver.delete(post, null, null));
    }

    @Test
    public void contentPageInsertRejectsMissingFieldsAndUnknownUris() {
        Uri pages = ContentPageContract.ContentPageOffline.CONTENT_URI;
        // An insert without content_id is refused; the discuss insert below lacks list_data and is
        // refused the same way.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(pages, values("content_page_data", "{}")));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(ContentPageContract.DiscussOffline.CONTENT_URI, values("list_name", "x")));
        Uri unknown = Uri.parse("content://com.valmerix.class5content_page/nothing");
        // A path that the provider does not match is refused for query and delete alike.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }

    @Test
    public void coursesInsertQueryUpdateDelete() {
        Uri courses = CourseContract.Courses.CONTENT_URI;
        resolver.insert(courses, values("course_id", "42", "course_string", "{}", "course_date", "01/02/2026 10:00:00 AM"));
        Uri one = Uri.withAppendedPath(courses, "42");
        assertEquals("{}", readOne(one, "course_string"));
        assertEquals(1, resolver.update(one, values("course_string", "{\"v\":2}"), null, null));
        assertEquals("{\"v\":2}", readOne(one, "course_string"));
        assertEquals(1, resolver.delete(one, null, null));
        assertEquals(0, count(courses));
        // A course without course_date is refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(courses, values("course_id", "1", "course_string", "{}")));
        // The course item path must be numeric; abc fails number parsing with
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> resolver.query(Uri.withAppendedPath(courses, "abc"), null, null, null, null));
    }

    @Test
    public void streaksInsertQueryUpdateDelete() {
        Uri streaks = StreakContract.DailyStreaks.CONTENT_URI;
        // Every value arrives as a string from values, and the numeric columns still read back as
        // "300" and so on.
        resolver.insert(streaks, values("_id", 12, "date", "2026-01-12", "duration", 300, "streak_count", 2, "longest_streak", 0));
        // Streak rows are keyed by their date in the item path.
        Uri day = Uri.withAppendedPath(streaks, "2026-01-12");
        assertEquals("300", readOne(day, "duration"));
        assertEquals(1, resolver.update(day, values("duration", 600, "streak_count", 3), null, null));
        assertEquals("3", readOne(day, "streak_count"));
        assertEquals(1, resolver.delete(day, null, null));
        assertEquals(0, count(streaks));
    }

    @Test
    public void streaksRejectMissingDateNonNumericDurationAndUnknownUri() {
        Uri streaks = StreakContract.DailyStreaks.CONTENT_URI;
        // Inserts are refused when the row has no date or a non-numeric duration, and update
        // applies the same duration check.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(streaks, values("duration", 1, "streak_count", 1, "longest_streak", 0)));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(streaks, values("date", "d", "duration", "abc", "streak_count", 1, "longest_streak", 0)));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(streaks, values("duration", "abc"), null, null));
        // The streak authority with an unknown path is refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.parse("content://com.valmerix.class5_streak_data/other"), values("date", "d")));
    }

    @Test
    public void userDataIsOneRowFromPreferencesAndReadOnly() {
        // The user data provider serves a single row.
        Uri uri = Uri.parse("content://com.valmerix.class5.userdata/user_data");
        assertEquals("", readOne(uri, "data_saved"));
        // commit() writes synchronously, so the next query sees the stored JSON.
        context.getSharedPreferences("com.valmerix.class5user_data", Context.MODE_PRIVATE).edit()
                .putString("prefs_user_data", "{\"name\":\"Asha\"}").commit();
        assertEquals("{\"name\":\"Asha\"}", readOne(uri, "data_saved"));
        // Writes change nothing: insert gives null, delete reports zero rows, and the row still
        // reads the preference value.
        assertTrue(resolver.insert(uri, values("data_saved", "x")) == null && resolver.delete(uri, null, null) == 0);
        assertEquals("{\"name\":\"Asha\"}", readOne(uri, "data_saved"));
    }
}
