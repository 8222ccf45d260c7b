/*
 * Room access to the player table: insert a player, replacing any row with the same id, empty the
 * table, and observe one player or all of them.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.selterix.nepallicencequiz.models.Player;

import java.util.List;

@Dao
public interface PlayerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Player player);

    @Query("DELETE FROM player")
    void resetPlayerTable();

    /**
     * Emits null when no player has this id.
     */
    @Query("SELECT * FROM player WHERE id = :id")
    LiveData<Player> getPlayerById(String id);

    @Query("SELECT * FROM player")
    LiveData<List<Player>> getAllPlayers();
}
