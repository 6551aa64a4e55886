/*
 * Lists past exams, each row showing the day and month of the start time, subject, score,
 * duration, question count and institution, and opens HistoryDetailActivity for a tapped exam. add
 * and update change the backing list and redraw every row. RecyclerView inflates item_exam_history
 * rows and binds the exam at each position. The adapter's context is used both for the minutes and
 * questions strings and for starting the activity.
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
import com.soltavex.icbridge.model.ExamHistoryModel;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.view.activity.HistoryDetailActivity;

import java.util.ArrayList;

public class ExamHistoryAdapter extends RecyclerView.Adapter {
    private ArrayList<ExamHistoryModel> models;
    private Context context;

    public ExamHistoryAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    public void add(ExamHistoryModel m) {
        models.add(m);
        notifyDataSetChanged();
    }
    public void update(ArrayList<ExamHistoryModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exam_history, parent, false);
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
        @BindView(R.id.txt_date) TextView txt_date;
        @BindView(R.id.txt_month) TextView txt_month;
        @BindView(R.id.txt_subject) TextView txt_subject;
        @BindView(R.id.txt_score) TextView txt_score;
        @BindView(R.id.txt_duration) TextView txt_duration;
        @BindView(R.id.txt_question) TextView txt_question;
        @BindView(R.id.txt_institution) TextView txt_institution;
        View itemView;
        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.itemView = view;
        }
        void bind(ExamHistoryModel m) {
            // With no institution name the row's institution is blanked, so a recycled row doesn't
            // keep the previous item's.
            if(m.getInstitutionName() != null)
                txt_institution.setText(m.getInstitutionName());
            else
                txt_institution.setText("");
            // Characters 8 and 9 of the start time are the day, which is dd for a yyyy-MM-dd
            // prefix.
            txt_date.setText(m.getStartTime().substring(8, 10));
            // Characters 5 and 6 are the month digits, parsed so that, for example, "03" becomes 3
            // before DateUtil.getMonth produces the shown text. Non-digit characters there make
            // Integer.valueOf throw NumberFormatException.
            txt_month.setText(DateUtil.getMonth(Integer.valueOf(m.getStartTime().substring(5, 7))));
            txt_date.setBackgroundResource(R.drawable.bg_date);
            txt_subject.setText(m.getConfig().getSubject().getName());

            // A score that is null or is the text "null" is shown as "-" instead.
            if(m.getScore() != null && !m.getScore().equals("null"))
                txt_score.setText(m.getScore());
            else
                txt_score.setText("-");

            // The duration and the question count are each followed by a space and the localized
            // minutes or questions string.
            txt_duration.setText(m.getConfig().getSubject().getDuration() + " " + context.getString(R.string.minutes));
            txt_question.setText(m.getConfig().getSubject().getTotalQuestion() + " " + context.getString(R.string.questions));

            // Set again on each bind, so the row opens the exam it currently shows, passed under
            // the key "data".
            itemView.setOnClickListener(v -> {
                Intent i = new Intent(context, HistoryDetailActivity.class);
                i.putExtra("data", m);
                context.startActivity(i);
            });
        }
    }
}
