/*
 * Room entity for one answer row: which quiz it belongs to, which session, and whether it was
 * answered correctly or skipped. Callers create rows with the four-argument constructor and leave
 * id at 0; Room assigns the key on insert. The empty constructor and the setters let Room fill in
 * rows it reads back.
 */
package com.selterix.nepallicencequiz.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One answered question of one attempt; the attempt is the session id.
 */
@Entity(tableName = "answers")
public class Answers {
    /**
     * With autoGenerate, an id of 0 at insert time lets SQLite choose the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String quizId;
    private String sessionId;
    /**
     * Stored as 0 or 1; AnswerDao's ranking query counts only rows where this and skipped are both
     * 0.
     */
    private boolean correctlyAnswered;
    private boolean skipped;

    public Answers() {
    }

    public Answers(String quizId, String sessionId, boolean correctlyAnswered, boolean skipped) {
        this.quizId = quizId;
        this.sessionId = sessionId;
        this.correctlyAnswered = correctlyAnswered;
        this.skipped = skipped;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isCorrectlyAnswered() {
        return correctlyAnswered;
    }

    public void setCorrectlyAnswered(boolean correctlyAnswered) {
        this.correctlyAnswered = correctlyAnswered;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
