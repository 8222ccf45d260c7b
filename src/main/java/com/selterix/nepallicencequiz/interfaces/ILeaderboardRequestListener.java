/*
 * Callback that delivers a list of Player objects once leaderboard data arrives.
 */
package com.selterix.nepallicencequiz.interfaces;

import com.selterix.nepallicencequiz.models.Player;

import java.util.List;

public interface ILeaderboardRequestListener {
    void onLeaderboardReceived(List<Player> playerList);
}
