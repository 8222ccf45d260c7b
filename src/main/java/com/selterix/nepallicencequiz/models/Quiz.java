/*
 * Room entity for one question, with its options stored as a single JSON column through Converters
 * and the index of the right option. Equality and hashing use only the id, so sets and list
 * lookups treat two objects with the same id as one quiz even if their text differs.
 */
package com.selterix.nepallicencequiz.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One question with its options; answer is the index of the right option. Two quizzes are equal
 * when their ids are.
 */
@Entity(tableName = "quiz")
public class Quiz {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String question;
    private String[] options;
    private int answer;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so those cases return false without a
        // separate check.
        return o instanceof Quiz && id.equals(((Quiz) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes.
        return id.hashCode();
    }
}
