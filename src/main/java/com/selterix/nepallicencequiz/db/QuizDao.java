/*
 * Room access to the quiz bank: upsert by id, observe the row count or all quizzes, fetch one quiz
 * directly, clear the table, and observe the newest rows.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.selterix.nepallicencequiz.models.Quiz;

import java.util.List;

@Dao
public interface QuizDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Quiz> quizzes);

    @Query("SELECT COUNT(*) FROM quiz")
    LiveData<Integer> count();

    @Query("SELECT * FROM quiz")
    LiveData<List<Quiz>> getAll();

    /**
     * This is not LiveData, so it runs on the calling thread, which must not be the main thread;
     * it returns null for an unknown id.
     */
    @Query("SELECT * FROM quiz WHERE id = :id")
    Quiz getQuizById(String id);

    @Query("DELETE FROM quiz")
    void deleteAll();

    /**
     * Rows added last come first.
     */
    @Query("SELECT * FROM quiz ORDER BY rowid DESC LIMIT :limit")
    LiveData<List<Quiz>> getRecentQuizes(int limit);
}
