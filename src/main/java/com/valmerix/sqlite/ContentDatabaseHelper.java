/*
 * Creates and upgrades a local SQLite file with three separate tables: content pages with a scroll
 * position and two optional text columns, named lists stored as text, and post data stored by post
 * id. SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the
 * stored version is lower than DATABASE_VERSION. The file name is fixed here rather than passed in
 * by the caller.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The offline content database behind ContentPageProvider: saved content pages, cached lists and
 * offline questions. ContentViewModel opens it directly too, so the name stays here.
 */
public class ContentDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "offline_content.db";
    private static final int DATABASE_VERSION = 1;

    public ContentDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "content_id TEXT NOT NULL, content_page_data TEXT NOT NULL, content_scroll_position INTEGER, "
                + "doc_selected_web_text TEXT, doc_deselected_web_text TEXT)");
        db.execSQL("CREATE TABLE offline_discuss_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "list_name TEXT NOT NULL, list_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "post_id TEXT NOT NULL, post_data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        // Recreating after the three drops leaves empty tables in the current schema, so every
        // saved row is lost on a version change.
        onCreate(db);
    }
}
