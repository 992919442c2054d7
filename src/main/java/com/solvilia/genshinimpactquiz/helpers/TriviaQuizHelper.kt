/*
 * Stores quiz questions in a local SQLite table and reads them back in random order. The helper
 * opens the database file named in its companion, creating the QUESTIONS table on first use and
 * dropping and recreating it when the version number changes. addAllQuestions turns Question
 * objects into rows inside one transaction, and getAllOfTheQuestions turns rows back into
 * TriviaQuestion objects with their generated ids. Both methods close the database handle before
 * returning.
 */
package com.solvilia.genshinimpactquiz.helpers

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.solvilia.genshinimpactquiz.classes.Question
import com.solvilia.genshinimpactquiz.classes.TriviaQuestion

class TriviaQuizHelper(context: Context)
    : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        sqLiteDatabase.execSQL(DROP_TABLE)
        onCreate(sqLiteDatabase)
    }

    /**
     * Inserts every question in one transaction: if any step throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back all rows from this call. The type field of Question is
     * not stored.
     */
    fun addAllQuestions(quizzes: List<Question>) {
        val sqLiteDatabase: SQLiteDatabase = writableDatabase;
        sqLiteDatabase.beginTransaction()
        try {
            // One ContentValues is reused; every put overwrites the same seven keys, so each
            // insert sees only the current question's values.
            val values: ContentValues = ContentValues();
            for (quiz: Question in quizzes) {
                values.put(QUESTION, quiz.question)
                values.put(OPTA, quiz.option1)
                values.put(OPTB, quiz.option2)
                values.put(OPTC, quiz.option3)
                values.put(OPTD, quiz.option4)
                values.put(ANSWER, quiz.answer)
                values.put(IMAGE, quiz.image)
                sqLiteDatabase.insert(TABLE_NAME, null, values)
            }
            System.out.println("Success")
            sqLiteDatabase.setTransactionSuccessful()
        } finally {
            sqLiteDatabase.endTransaction()
            sqLiteDatabase.close()
        }
    }

    fun getAllOfTheQuestions(): List<TriviaQuestion> {
        val triviaQuestions = ArrayList<TriviaQuestion>()
        val sqLiteDatabase = writableDatabase
        sqLiteDatabase.beginTransaction()
        // ORDER BY RANDOM() gives a new row order on every call; an empty table yields an empty
        // list.
        val cursor: Cursor = sqLiteDatabase.query(TABLE_NAME, arrayOf(UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER, IMAGE),
            null, null, null, null, "RANDOM()")
        while (cursor.moveToNext()) {
            // Indexes follow the projection array: 0 is the _UID, and 1 to 7 map in order to
            // question, the four options, answer and image.
            val triviaQuestion = TriviaQuestion(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7))
            triviaQuestion.setId(cursor.getInt(0))
            triviaQuestions.add(triviaQuestion)
        }
        sqLiteDatabase.setTransactionSuccessful()
        sqLiteDatabase.endTransaction()
        cursor.close()
        sqLiteDatabase.close()
        return triviaQuestions
    }

    companion object {
        private const val DB_NAME = "GenshinImpactQuiz.db"
        private const val DB_VERSION = 1
        private const val UID = "_UID"
        private const val QUESTION = "QUESTION"
        private const val OPTA = "OPTA"
        private const val OPTB = "OPTB"
        private const val OPTC = "OPTC"
        private const val OPTD = "OPTD"
        private const val ANSWER = "ANSWER"
        private const val IMAGE = "IMAGE"
        private const val TABLE_NAME = "QUESTIONS"
        private const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
                UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + QUESTION + " VARCHAR(255), " +
                OPTA + " VARCHAR(255), " + OPTB + " VARCHAR(255), " + OPTC +
                " VARCHAR(255), " + OPTD + " VARCHAR(255), " + ANSWER +
                " VARCHAR(255), " + IMAGE + " VARCHAR(255));"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE_NAME"
    }
}
