/*
 * Creates and upgrades one course table whose table and column names come from
 * CourseContract.Courses, plus a nullable visit-count column named inline. The caller supplies the
 * file name, cursor factory and version, so the version that triggers onUpgrade is decided outside
 * this class. An upgrade drops the table and creates it again empty, discarding every cached
 * course.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The offline course database behind CourseProvider; name and version come from the provider. */
public class CourseDatabaseHelper extends SQLiteOpenHelper {

    public CourseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CourseContract.Courses.TABLE_NAME + " (" + CourseContract.Courses._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CourseContract.Courses.COLUMN_COURSE_ID + " TEXT NOT NULL, "
                + CourseContract.Courses.COLUMN_COURSE_STRING + " TEXT NOT NULL, " + CourseContract.Courses.COLUMN_DATE
                + " TEXT NOT NULL, course_visit_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CourseContract.Courses.TABLE_NAME);
        onCreate(db);
    }
}
