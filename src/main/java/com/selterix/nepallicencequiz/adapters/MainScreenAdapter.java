/*
 * Builds the main screen as one RecyclerView that mixes four kinds of rows: a leaderboard header,
 * a start-quiz button, a list title and quiz question cards. Callers pass a list of MainScreenItem
 * subclasses. getItemViewType maps each item's class to an int constant, onCreateViewHolder
 * inflates the matching layout for that constant, and onBindViewHolder casts the holder back by
 * the item's class. The item classes and the view-type constants must therefore stay in step. The
 * Context passed in is used to start QuizActivity from the button row.
 */
package com.selterix.nepallicencequiz.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.ui.quiz.QuizActivity;

import java.util.List;
import java.util.Locale;

public class MainScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each code
     * must map to exactly one holder class.
     */
    private final int LEADERBOARD_HEADER_VIEW = 0;
    private final int CTA_BUTTON_VIEW = 1;
    private final int LIST_TITLE_VIEW = 2;
    private final int LIST_ITEM_VIEW = 3;
    /**
     * Ordered rows; their order is the on-screen order.
     */
    private List<MainScreenItem> mItems;
    private Context context;

    public MainScreenAdapter(List<MainScreenItem> items, Context context) {
        mItems = items;
        this.context = context;
    }

    public void setItems(List<MainScreenItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LEADERBOARD_HEADER_VIEW:
                View leaderboardView = inflater.inflate(R.layout.cell_leaderboard_header, parent, false);
                return new LeaderboardViewHolder(leaderboardView);
            case CTA_BUTTON_VIEW:
                View ctaView = inflater.inflate(R.layout.cell_button_start_quiz, parent, false);
                CTAViewHolder viewHolder = new CTAViewHolder(ctaView);
                // The click listener is attached once when the holder is created, not in bind, so
                // recycling the row does not add listeners again.
                viewHolder.btnStartQuiz.setOnClickListener(v -> context.startActivity(new Intent(context, QuizActivity.class)));
                return viewHolder;
            case LIST_ITEM_VIEW:
                View listItemView = inflater.inflate(R.layout.cell_simple_text_in_card_view, parent, false);
                return new ListItemViewHolder(listItemView);
            case LIST_TITLE_VIEW:
                View titleView = inflater.inflate(R.layout.cell_simple_text, parent, false);
                return new ListTitleViewHolder(titleView);
        }
        // Reached only for a view type outside the four codes, which getItemViewType returns only
        // when an item is a plain MainScreenItem or an unknown subclass.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof chain must match getItemViewType's chain, or a cast below fails on a
        // holder of the wrong class.
        MainScreenItem item = mItems.get(position);
        if (item instanceof LeaderboardHeaderItem) {
            ((LeaderboardViewHolder) holder).bind((LeaderboardHeaderItem) item);
        } else if (item instanceof CTAItem) {
            ((CTAViewHolder) holder).bind((CTAItem) item);
        } else if (item instanceof ListTitleItem) {
            ((ListTitleViewHolder) holder).bind((ListTitleItem) item);
        } else if (item instanceof ListItem) {
            ((ListItemViewHolder) holder).bind((ListItem) item);
        }
    }

    @Override
    public int getItemCount() {

        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null list has a count of 0, so this branch is only a guard before get(position).
        if (mItems == null) {
            return super.getItemViewType(position);
        }
        MainScreenItem item = mItems.get(position);
        if (item instanceof LeaderboardHeaderItem) {
            return LEADERBOARD_HEADER_VIEW;
        } else if (item instanceof CTAItem) {
            return CTA_BUTTON_VIEW;
        } else if (item instanceof ListTitleItem) {
            return LIST_TITLE_VIEW;
        } else if (item instanceof ListItem) {
            return LIST_ITEM_VIEW;
        }
        // For a bare MainScreenItem the super default of 0 is returned, which equals
        // LEADERBOARD_HEADER_VIEW, so a LeaderboardViewHolder would be created for it.
        return super.getItemViewType(position);
    }

    class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private TextView tvCredits;

        LeaderboardViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.text_current_position);
            tvCredits = itemView.findViewById(R.id.text_current_points);
        }

        public void bind(LeaderboardHeaderItem item) {
            // For position 3 this shows "#3", and for 120 credits the next line shows "120
            // credits".
            tvPosition.setText(String.format(Locale.getDefault(), "#%d", item.position));
            tvCredits.setText(String.format(Locale.getDefault(), "%d credits", item.credits));
        }
    }

    class CTAViewHolder extends RecyclerView.ViewHolder {
        private Button btnStartQuiz;

        public CTAViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated cell's root view is itself the Button, so it is cast directly rather
            // than looked up by id.
            btnStartQuiz = (Button) itemView;
        }

        public void bind(CTAItem item) {
            btnStartQuiz.setText(item.buttonText);
        }
    }


    class ListTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ListTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // As with the button cell, the title layout's root is the TextView.
            textView = (TextView) itemView;

        }

        public void bind(ListTitleItem item) {
            textView.setText(item.titleText);
        }
    }

    class ListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }

        public void bind(ListItem item) {
            // Only the quiz's question text is shown; options and answer are not displayed on this
            // screen.
            textView.setText(item.quiz.getQuestion());
        }
    }

    /**
     * Empty marker type used only to tell rows apart by subclass in the adapter's instanceof
     * chains.
     */
    public static class MainScreenItem {
    }

    /**
     * Numbers shown in the header row; the fields are private but are read by the inner view
     * holder of the same outer class.
     */
    public static class LeaderboardHeaderItem extends MainScreenItem {
        private int position;
        private int credits;

        public LeaderboardHeaderItem(int position, int credits) {
            this.position = position;
            this.credits = credits;
        }
    }

    public static class CTAItem extends MainScreenItem {
        private String buttonText;

        public CTAItem(String text) {
            buttonText = text;
        }
    }

    public static class ListTitleItem extends MainScreenItem {
        private String titleText;

        public ListTitleItem(String text) {
            this.titleText = text;
        }
    }

    public static class ListItem extends MainScreenItem {
        private Quiz quiz;

        public ListItem(Quiz quiz) {
            this.quiz = quiz;
        }
    }
}
