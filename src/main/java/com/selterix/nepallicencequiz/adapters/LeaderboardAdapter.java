/*
 * Shows a ranked list of players in a RecyclerView, one inflated cell per LeaderboardPlayer. The
 * adapter holds the list and the id of the viewing player, and each setter redraws every row. When
 * a row is bound, its rank comes from the row's adapter position. It then loads the player's
 * image, or a placeholder, with Glide, and picks a background colour by comparing the player's id
 * with the stored id.
 */
package com.selterix.nepallicencequiz.adapters;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.utils.StringUtils;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {
    private List<LeaderboardPlayer> leaderboard;
    /**
     * Id of the player viewing the board; it stays null until setCurrentPlayerId is called, and
     * while null no row matches in bind.
     */
    private String currentPlayerId;

    public LeaderboardAdapter(List<LeaderboardPlayer> leaderboard) {
        this.leaderboard = leaderboard;
    }

    public void setLeaderboard(List<LeaderboardPlayer> leaderboard) {
        this.leaderboard = leaderboard;
        // Replacing the whole list gives no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setCurrentPlayerId(String id) {
        this.currentPlayerId = id;
        // The highlighted row depends on this id, so all rows must be rebound to move the
        // highlight.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_leaderboard_item, parent, false);
        return new LeaderboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardViewHolder holder, int position) {
        // The list is read at bind time, so a list changed without calling setLeaderboard shows up
        // only when rows are rebound.
        holder.bind(leaderboard.get(position));
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be created before data arrives.
        if (leaderboard == null) {
            return 0;
        }
        return leaderboard.size();
    }

    class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        private TextView textPoints;
        private TextView textName;
        private TextView textPosition;
        private ImageView imgProfile;
        private ConstraintLayout clParent;


        public LeaderboardViewHolder(@NonNull View itemView) {
            super(itemView);

            clParent = itemView.findViewById(R.id.cl_parent);
            textPoints = itemView.findViewById(R.id.text_points);
            textName = itemView.findViewById(R.id.text_name);
            textPosition = itemView.findViewById(R.id.text_position);
            imgProfile = itemView.findViewById(R.id.image_profile);
        }

        public void bind(LeaderboardPlayer leaderboardPlayer) {
            textName.setText(leaderboardPlayer.getName());
            textPoints.setText(String.valueOf(leaderboardPlayer.getPoints()));
            // The rank is the list order, not a stored value: the row at adapter position 0 shows
            // "1" and position 4 shows "5", so the list must already be sorted.
            textPosition.setText(String.valueOf(getAdapterPosition()+1));
            // A null or empty image URL falls back to the bundled person icon, so a recycled row
            // never keeps the previous player's picture.
            if (!StringUtils.isNullOrEmpty(leaderboardPlayer.getImage())) {
                Glide.with(imgProfile.getContext())
                        .load(leaderboardPlayer.getImage())
                        .into(imgProfile);
            } else {
                Glide.with(imgProfile.getContext())
                        .load(imgProfile.getContext().getResources().getDrawable(R.drawable.ic_person_black_24dp))
                        .into(imgProfile);
            }

            // The comparison calls equals on the player's id, so the row matches only when that id
            // equals currentPlayerId.
            int backgroundColor = leaderboardPlayer.getId().equals(currentPlayerId) ?
                    clParent.getContext().getResources().getColor(R.color.oceana) :
                    clParent.getContext().getResources().getColor(R.color.white);
            // The current player's row is oceana, the others white.
            clParent.setBackgroundColor(backgroundColor);
        }
    }
}
