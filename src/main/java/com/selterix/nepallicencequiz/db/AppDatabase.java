/*
 * Room database holding quizzes, answers, the player and the leaderboard, with option arrays
 * converted by Converters; one instance is built lazily and shared by every caller in the process.
 * The schema is version 1 with no migrations, so changing an entity needs a version bump and a
 * migration, or Room will refuse to open the existing file.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.models.Player;
import com.selterix.nepallicencequiz.models.Quiz;

@Database(entities = {Quiz.class, Answers.class, Player.class, LeaderboardPlayer.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract QuizDao quizDao();

    public abstract AnswerDao answerDao();

    public abstract PlayerDao playerDao();

    public abstract LeaderboardDAO leaderboardDAO();

    // Synchronized so that two threads arriving first cannot build two instances; the builder gets
    // the application context, so the shared instance keeps no reference to the caller's activity.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "quiz-database").build();
        }
        return INSTANCE;
    }
}
