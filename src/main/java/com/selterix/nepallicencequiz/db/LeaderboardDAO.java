/*
 * Room access to the cached leaderboard: clear it, insert a batch that replaces any row with the
 * same id, and observe all rows by rank or one player by id.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.selterix.nepallicencequiz.models.LeaderboardPlayer;

import java.util.List;

@Dao
public interface LeaderboardDAO {
    @Query("DELETE FROM leaderboard")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LeaderboardPlayer> players);

    @Query("SELECT * FROM leaderboard ORDER BY position")
    LiveData<List<LeaderboardPlayer>> getAll();

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM leaderboard WHERE id = :id")
    LiveData<LeaderboardPlayer> getLeaderboardPlayerById(String id);
}
