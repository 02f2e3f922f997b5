/*
 * Keeps scores in one SQLite table through SQLiteOpenHelper. The table is built on first open and
 * dropped and rebuilt when the version rises. addScore flattens one ScoresModel into one row per
 * call: scalar fields go to their own columns, and the answer list becomes a JSON array. Each
 * insert opens the writable database and closes it again, so no connection outlives a call.
 */
package com.zalravel.bladdercancer.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalravel.bladdercancer.model.ScoresModel;

/**
 * The local scores database. Each row holds one score with its answers as JSON.
 */
public class DatabaseHelperScores extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade drop the table, losing every stored score, offline ones
     * included.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Scores.db";
    private static final String TABLE_SCORES = "scores";

    /**
     * A local AUTOINCREMENT key, separate from the score's own score_id.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SCORE_ID = "score_id";
    private static final String COLUMN_DATE_TIME = "date_time";
    private static final String COLUMN_APP_ID = "app_id";
    private static final String COLUMN_APP_VERSION = "app_version";
    private static final String COLUMN_SCORE = "score";
    private static final String COLUMN_EMAIL = "email";
    private static final String COLUMN_FLAG = "flag";
    private static final String COLUMN_QUESTION_ANSWERS = "question_answers";

    private static final String CREATE_SCORES_TABLE = "CREATE TABLE " + TABLE_SCORES + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SCORE_ID + " TEXT,"
            + COLUMN_DATE_TIME + " TEXT," + COLUMN_APP_ID + " TEXT," + COLUMN_APP_VERSION + " TEXT,"
            + COLUMN_SCORE + " TEXT," + COLUMN_EMAIL + " TEXT," + COLUMN_FLAG + " INTEGER,"
            + COLUMN_QUESTION_ANSWERS + " TEXT)";

    public DatabaseHelperScores(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SCORES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades never migrate rows: the old data is discarded before onCreate rebuilds an empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
        onCreate(db);
    }

    public void addScore(ScoresModel scoresModel) {
        // The first call creates the file and runs onCreate, so the table exists before the
        // insert.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SCORE_ID, scoresModel.getScoreId());
        values.put(COLUMN_DATE_TIME, scoresModel.getDateTime());
        values.put(COLUMN_APP_ID, scoresModel.getAppId());
        values.put(COLUMN_APP_VERSION, scoresModel.getAppVersion());
        values.put(COLUMN_SCORE, scoresModel.getScore());
        values.put(COLUMN_EMAIL, scoresModel.getEmail());
        values.put(COLUMN_FLAG, scoresModel.getFlag());
        // Stored as a JSON array of objects with questionId and answer, which can be read back as
        // QuestionAnswers[].
        values.put(COLUMN_QUESTION_ANSWERS, new Gson().toJson(scoresModel.getQuestionAnswers()));
        db.insert(TABLE_SCORES, null, values);
        db.close();
    }
}
