/*
 * Lists the breakdown items of a statistic in a RecyclerView, one item_statistic row each, showing
 * a percentage score and a domain name. Items arrive through add or a whole-list update, and each
 * redraws everything via notifyDataSetChanged. The holder formats the percentage when a row is
 * bound.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.StatisticModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StatisticAdapter extends RecyclerView.Adapter {
    /**
     * The list starts empty, so getItemCount is zero before any data arrives. update swaps in the
     * caller's list itself.
     */
    private ArrayList<StatisticModel.BreakDownItem> models = new ArrayList<>();

    public void add(StatisticModel.BreakDownItem item) {
        models.add(item);
        notifyDataSetChanged();
    }

    public void update(ArrayList<StatisticModel.BreakDownItem> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_statistic, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, so the cast matches.
        Holder h = (Holder) holder;
        h.bind(models.get(position));

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_score)
        TextView txt_score;
        @BindView(R.id.txt_domain)
        TextView txt_domain;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(StatisticModel.BreakDownItem model) {
            // The "0.00" pattern always prints two decimals and the leading zero, for example 0.5
            // becomes "0.50" and 12.345 becomes "12.35" (HALF_EVEN rounding).
            DecimalFormat df = new DecimalFormat("0.00");
            // An exact zero is shown as "0%".
            if (model.getPercentage() == 0) {
                txt_score.setText("0%");
            } else {
                // A small nonzero value still lands here; 0.001 formats to "0.00", giving "0.00%"
                // rather than "0%".
                txt_score.setText(df.format(model.getPercentage()) + "%");
            }

            txt_domain.setText(model.getName());
        }
    }
}
