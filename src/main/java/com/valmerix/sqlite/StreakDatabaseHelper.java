package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The daily streak database behind StreakProvider; name and version come from the provider. The
 * row id is the day of the year, so it is not auto-incremented.
 */
public class StreakDatabaseHelper extends SQLiteOpenHelper {

    public StreakDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_streaks (" + StreakContract.DailyStreaks._ID + " INTEGER PRIMARY KEY, "
                + StreakContract.DailyStreaks.COLUMN_DATE + " TEXT NOT NULL, "
                + StreakContract.DailyStreaks.COLUMN_DURATION + " INTEGER NOT NULL, duration_web INTEGER, "
                + StreakContract.DailyStreaks.COLUMN_STREAK_COUNT + " INTEGER NOT NULL, "
                + StreakContract.DailyStreaks.COLUMN_LONGEST_STREAK + " INTEGER NOT NULL, total_learning_days INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
