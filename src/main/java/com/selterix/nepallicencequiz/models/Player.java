/*
 * Room entity for a player, keyed by id. PlayerDao inserts with REPLACE, so saving a player whose
 * id is already stored overwrites that row instead of failing.
 */
package com.selterix.nepallicencequiz.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The signed-in player as the API describes it.
 */
@Entity(tableName = "player")
public class Player {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String displayName;
    private String email;
    @NonNull
    private String profileImageUrl = "";
    private int credits;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @NonNull
    public String getProfileImageUrl() {
        // The annotation is not enforced at run time, so a null that reaches the field by
        // reflection or from a Java caller is returned here as an empty string instead.
        return profileImageUrl == null ? "" : profileImageUrl;
    }

    public void setProfileImageUrl(@NonNull String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }
}
