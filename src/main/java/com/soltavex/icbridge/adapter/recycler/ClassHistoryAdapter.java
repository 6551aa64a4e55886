/*
 * Shows class-history records as rows of start and end date and time, location and class name, and
 * opens ClassHistoryDetailActivity for a tapped record. Records arrive through add or update, and
 * each of these redraws the whole list. RecyclerView then calls onCreateViewHolder to inflate rows
 * and onBindViewHolder to fill a row from the record at its position. The inner Holder is
 * non-static so its click handler can start the activity with the adapter's context.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.ClassHistoryModel;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.view.activity.ClassHistoryDetailActivity;

import java.util.ArrayList;

public class ClassHistoryAdapter extends RecyclerView.Adapter {
    private ArrayList<ClassHistoryModel> models;
    private Context context;

    public ClassHistoryAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    public void add(ClassHistoryModel m) {
        models.add(m);
        notifyDataSetChanged();
    }
    /**
     * The given list becomes the adapter's own, not a copy, and it must not be null, since
     * getItemCount calls size() on it.
     */
    public void update(ArrayList<ClassHistoryModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are used but RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class_history, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date_start) TextView txt_date_start;
        @BindView(R.id.txt_time_start) TextView txt_time_start;
        @BindView(R.id.txt_date_end) TextView txt_date_end;
        @BindView(R.id.txt_time_end) TextView txt_time_end;
        @BindView(R.id.txt_location) TextView txt_location;
        @BindView(R.id.txt_class_name) TextView txt_class_name;
        private View itemView;
        Holder(View view) {
            super(view);
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
        void bind(ClassHistoryModel m) {
            txt_date_start.setText(DateUtil.getFullDate(m.getConfig().getSchedule().getDateStart()));
            // Characters 11 to 18 of the start value are shown as the time; for a value laid out
            // as yyyy-MM-dd HH:mm:ss, that is HH:mm:ss.
            txt_time_start.setText(m.getConfig().getSchedule().getDateStart().substring(11,19));
            txt_date_end.setText(DateUtil.getFullDate(m.getConfig().getSchedule().getDateEnd()));
            txt_time_end.setText(m.getConfig().getSchedule().getDateEnd().substring(11,19));
            txt_location.setText(m.getConfig().getSchedule().getLocation());
            txt_class_name.setText(m.getConfig().getTraining().getName());

            // The listener is set on every bind, so a recycled row opens the record it now shows,
            // and that record travels under the key "data".
            itemView.setOnClickListener(v -> {
                Intent i = new Intent(context, ClassHistoryDetailActivity.class);
                i.putExtra("data", m);
                context.startActivity(i);
            });
        }
    }
}
