/*
 * Room access to the answers table: it inserts a batch, observes all rows or the rows of one
 * session, clears the table, and ranks quizzes by how often they were answered wrongly. The
 * LiveData queries run in the background and re-emit when the tables change. Insert and delete
 * block the calling thread, so they must be called off the main thread.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.Quiz;

import java.util.List;

@Dao
public interface AnswerDao {
    @Insert
    void insertAll(List<Answers> answers);

    @Query("SELECT * FROM answers")
    LiveData<List<Answers>> getAll();

    @Query("SELECT * FROM answers WHERE sessionId = :sessionId")
    LiveData<List<Answers>> getAnswersBySession(String sessionId);

    @Query("DELETE FROM answers")
    void deleteAll();

    /**
     * Quizzes answered wrong (not skipped) most often, most first.
     */
    @Query("SELECT quiz.* FROM quiz INNER JOIN answers ON answers.quizId = quiz.id"
            + " WHERE answers.correctlyAnswered = 0 AND answers.skipped = 0"
            + " GROUP BY quiz.id ORDER BY COUNT(answers.id) DESC LIMIT :limit")
    LiveData<List<Quiz>> getFrequentlyWrongedQuizzes(int limit);
}
