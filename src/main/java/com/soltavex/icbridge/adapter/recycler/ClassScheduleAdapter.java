/*
 * Lists class schedules with start and end date and time, location, quota and price, and opens
 * BookSeatActivity when a schedule is tapped. add and update change the backing list and redraw
 * every row. RecyclerView inflates item_class_schedule rows in onCreateViewHolder and fills each
 * one from the schedule at its position in onBindViewHolder. Dates are read straight from the
 * schedule model and are guarded against missing or short values.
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
import com.soltavex.icbridge.model.ClassScheduleModel;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.activity.BookSeatActivity;

import java.util.ArrayList;

public class ClassScheduleAdapter extends RecyclerView.Adapter {
    private ArrayList<ClassScheduleModel> models;
    private Context context;

    public ClassScheduleAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    public void add(ClassScheduleModel m) {
        models.add(m);
        notifyDataSetChanged();
    }
    /**
     * The passed list is kept by reference, so changes the caller makes later show only after
     * another notify. A null list would make getItemCount throw.
     */
    public void update(ArrayList<ClassScheduleModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class_schedule, parent, false);
        return new Holder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns this adapter's Holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Non-static so the click handler can reach the adapter's context.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date_start) TextView txt_date_start;
        @BindView(R.id.txt_time_start) TextView txt_time_start;
        @BindView(R.id.txt_date_end) TextView txt_date_end;
        @BindView(R.id.txt_time_end) TextView txt_time_end;
        @BindView(R.id.txt_location) TextView txt_location;
        @BindView(R.id.txt_quota) TextView txt_quota;
        @BindView(R.id.txt_price) TextView txt_price;
        private View itemView;
        Holder(View view) {
            super(view);
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
        void bind(ClassScheduleModel m) {
            // The time is read only when the string is longer than 10 characters. A missing or
            // date-only value such as "2020-01-05" blanks both fields, so a recycled row doesn't
            // show the previous item's text. A string of 11 to 18 characters still throws at
            // substring(11, 19).
            if(m.getDateStart() != null && m.getDateStart().length() > 10) {
                txt_date_start.setText(DateUtil.getFullDate(m.getDateStart()));
                // The time shown is characters 11 to 18, for example HH:mm:ss when the value is
                // laid out as yyyy-MM-dd HH:mm:ss.
                txt_time_start.setText(m.getDateStart().substring(11, 19));
            } else {
                txt_date_start.setText("");
                txt_time_start.setText("");
            }
            if(m.getDateEnd() != null && m.getDateEnd().length() > 10) {
                txt_date_end.setText(DateUtil.getFullDate(m.getDateEnd()));
                txt_time_end.setText(m.getDateEnd().substring(11, 19));
            } else {
                txt_date_end.setText("");
                txt_time_end.setText("");
            }

            txt_location.setText(m.getLocation());
            txt_quota.setText(m.getQuota());
            // The literal "Rp " is put in front of whatever ValidationUtil.getFormattedNumber
            // returns for the price.
            txt_price.setText("Rp " + ValidationUtil.getFormattedNumber(m.getPrice()));

            // Set again on each bind, so a recycled row books the schedule it now shows; the
            // schedule is passed to BookSeatActivity under the key "data".
            itemView.setOnClickListener(v -> {
                Intent i = new Intent(context, BookSeatActivity.class);
                i.putExtra("data", m);
                context.startActivity(i);
            });
        }
    }
}
