/*
 * Shows a quiz result screen in a RecyclerView: a pie chart of skipped, wrong and correct answers,
 * a title row, then frequently wrong questions with their correct option. Each PerformanceItem
 * subclass maps to a layout resource id, and that id is used as the view type. onCreateViewHolder
 * inflates the id directly and picks a holder by it, while onBindViewHolder picks the holder by
 * the item's class. The chart holder counts the answers and feeds three slices to the
 * MPAndroidChart PieChart, using the adapter's Context for colours.
 */
package com.selterix.nepallicencequiz.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.Quiz;

import java.util.ArrayList;
import java.util.List;

public class PerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PerformanceItem> mItems;
    private Context context;

    public PerformanceAdapter(List<PerformanceItem> mItems, Context context) {
        this.mItems = mItems;
        this.context = context;
    }

    public void setItems(List<PerformanceItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because getItemViewType returns layout ids, the view type can be inflated without a
        // lookup table.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.cell_performance_piechart) {
            return new PieChartViewHolder(view);
        } else if (viewType == R.layout.cell_title_frequently_wrong) {
            return new FrequentlyWrongTitleItemViewHolder(view);
        } else if (viewType == R.layout.cell_simple_text_in_card_view) {
            return new FrequentlyWrongItemVh(view);
        }

        // Reached only if a view type is not one of the three layouts, for example the 0 returned
        // for an unknown PerformanceItem subclass.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerformanceItem item = mItems.get(position);
        if (item instanceof PiechartItem) {
            ((PieChartViewHolder) holder).bindPiechart((PiechartItem) item);
        } else if (item instanceof TitleItem) {
            ((FrequentlyWrongTitleItemViewHolder) holder).bindText((TitleItem) item);
        } else if (item instanceof FrequentlyWrongItem) {
            ((FrequentlyWrongItemVh) holder).bind((FrequentlyWrongItem) item);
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
        // Unlike getItemCount, this does not check for a null list, so it is only safe to call
        // while items exist.
        PerformanceItem item = mItems.get(position);

        if (item instanceof PiechartItem) {
            return R.layout.cell_performance_piechart;
        } else if (item instanceof TitleItem) {
            return R.layout.cell_title_frequently_wrong;
        } else if (item instanceof FrequentlyWrongItem) {
            return R.layout.cell_simple_text_in_card_view;
        }
        return super.getItemViewType(position);
    }

    class PieChartViewHolder extends RecyclerView.ViewHolder {
        PieChart pieChart;

        PieChartViewHolder(@NonNull View itemView) {
            super(itemView);
            pieChart = (PieChart) itemView;
        }

        /**
         * Tallies skipped and correct answers in one pass. Wrong is whatever remains of the total,
         * and the three counts become the chart's slices.
         */
        void bindPiechart(PiechartItem item) {
            List<PieEntry> entries = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            int total = item.performanceAnswers.size();
            int skipped = 0;
            int correct = 0;

            for (Answers answer : item.performanceAnswers) {
                if (answer.isSkipped()) {
                    skipped++;

                }
                if (answer.isCorrectlyAnswered()) {
                    correct++;

                }
            }
            // With 10 answers, 2 skipped and 5 correct, wrong is 10 - 2 - 5 = 3.
            int wrong = total - skipped - correct;
            // The colours are used in the same order as the entries below: pink_salt for skipped,
            // rosada for wrong and seaGreen for correct.
            colors.add(context.getResources().getColor(R.color.pink_salt));
            colors.add(context.getResources().getColor(R.color.rosada));
            colors.add(context.getResources().getColor(R.color.seaGreen));

            // The slices are labelled as shares of the total: 2, 3 and 5 out of 10 show as 20%,
            // 30% and 50%.
            pieChart.setUsePercentValues(true);
            entries.add(new PieEntry(skipped, "Skipped"));
            entries.add(new PieEntry(wrong, "Wrong Answer"));
            entries.add(new PieEntry(correct, "Correct Answer"));
            PieDataSet dataSet = new PieDataSet(entries, "Performance");

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(context.getResources().getColor(R.color.light_black));
            pieChart.setData(data);

            // undo all highlights
            pieChart.highlightValue(null);

            // Slice names appear only in the legend; values are drawn on the slices without
            // labels.
            pieChart.setDrawEntryLabels(false);
            pieChart.setContentDescription("Content description");
            // Forces a redraw, so a recycled chart shows the new data rather than the old.
            pieChart.invalidate();
        }
    }

    class FrequentlyWrongItemVh extends RecyclerView.ViewHolder {
        TextView textView;

        FrequentlyWrongItemVh(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }

        void bind(FrequentlyWrongItem item) {
            // Shows the question, a newline and then "-" with the correct option, found by using
            // getAnswer() as an index into getOptions(); for example, an answer of 1 shows the
            // second option.
            textView.setText(String.format("%s\n-%s",
                    item.quiz.getQuestion(),
                    item.quiz.getOptions()[item.quiz.getAnswer()]));
        }
    }

    class FrequentlyWrongTitleItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FrequentlyWrongTitleItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title layout's root view is the TextView itself.
            textView = (TextView) itemView;
        }

        void bindText(TitleItem item) {
           textView.setText(item.text);
        }
    }

    public static class PerformanceItem {
    }

    /**
     * The answers to be counted for the chart; the whole list is read again on every bind.
     */
    public static class PiechartItem extends PerformanceItem {
        private List<Answers> performanceAnswers;

        public PiechartItem(List<Answers> performanceAnswers) {
            this.performanceAnswers = performanceAnswers;
        }
    }

    public static class TitleItem extends PerformanceItem {
        private String text;

        public TitleItem(String text) {
            this.text = text;
        }
    }

    public static class FrequentlyWrongItem extends PerformanceItem {
        private Quiz quiz;

        public FrequentlyWrongItem(Quiz quiz) {
            this.quiz = quiz;
        }
    }

}
