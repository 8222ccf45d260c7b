/*
 * Room entity for one cached leaderboard row, keyed by player id. LeaderboardDAO lists rows by
 * position and replaces any row whose id is already stored.
 */
package com.selterix.nepallicencequiz.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One row of the leaderboard; position is the rank the server gives, starting at 1.
 */
@Entity(tableName = "leaderboard")
public class LeaderboardPlayer {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    private String image;
    private int points;
    /**
     * LeaderboardDAO.getAll sorts ascending on this column, so lower values are listed first.
     */
    private int position;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
