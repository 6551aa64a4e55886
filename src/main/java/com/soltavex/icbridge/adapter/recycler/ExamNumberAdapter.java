/*
 * Drives a set of numbered question cells. populateAllNumber builds one entry per question,
 * updateNumber moves the current-question mark, updateNumberAnswer marks a question answered, and
 * each of these calls redraws every row. Rows are colored from those two flags, and a tap hands
 * the tapped entry to the ItemListener given to the constructor or to setItemListener.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.ExamNumberModel;

import java.util.ArrayList;

public class ExamNumberAdapter extends RecyclerView.Adapter {
    private ArrayList<ExamNumberModel> models;
    /**
     * May be null, in which case taps are ignored. It is read at tap time, so replacing it affects
     * rows already bound.
     */
    private ItemListener itemListener;

    //----------------------------------------------------------------------------------------------
    // Bagian ini mendefinisikan callback onClickNumber() ke dalam interface ItemListener
    public interface ItemListener {
        public void onClickNumber(ExamNumberModel m);
    }
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }
    //----------------------------------------------------------------------------------------------
    public ArrayList<ExamNumberModel> getModels() {
        return models;
    }

    public ExamNumberAdapter(ItemListener onClickNumber) {
        models = new ArrayList<>();
        setItemListener(onClickNumber);
    }

    public void update(ArrayList<ExamNumberModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Labels run from "1" to totalNumbers with no entry current or answered, so for 3 the labels
     * are "1", "2" and "3". Zero or a negative count leaves the list empty.
     */
    public void populateAllNumber(int totalNumbers) {
        ArrayList<ExamNumberModel> numbers = new ArrayList<>();

        for(int i = 1; i <= totalNumbers; i++) {
            ExamNumberModel n = new ExamNumberModel();
            n.setNumber(String.valueOf(i));
            n.setCurrentNumber(false);
            n.setAnswered(false);
            numbers.add(n);
        }

        update(numbers);
    }

    /**
     * Matches by label text, so 2 finds the entry labelled "2". Every matching entry becomes
     * current and all others lose the mark, so a number with no entry leaves none current.
     */
    public void updateNumber(int number) {
        for(int i = 0; i < getItemCount(); i++) {
            if(models.get(i).getNumber().equals(String.valueOf(number))) {
                models.get(i).setCurrentNumber(true);
            }
            else {
                models.get(i).setCurrentNumber(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag and never clears it, leaving other entries untouched. An unknown number
     * changes nothing but still redraws.
     */
    public void updateNumberAnswer(int number) {
        for(int i = 0; i < getItemCount(); i++) {
            if(models.get(i).getNumber().equals(String.valueOf(number))) {
                models.get(i).setAnswered(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exam_number, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).setValue(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private TextView txtNumber;
        private View parentView;
        public Holder(View itemView) {
            super(itemView);
            parentView = itemView;
            this.txtNumber = (TextView) itemView.findViewById(R.id.item_number);
        }

        void setValue(ExamNumberModel n) {
            txtNumber.setText(n.getNumber());
            // Answered picks the accent background and otherwise grey. The current-number check
            // runs after this, so the current question shows the primary background even when it
            // is answered.
            if(n.isAnswered()) {
                parentView.setBackgroundResource(R.drawable.bg_btn_accent_square);
            }
            else {
                parentView.setBackgroundResource(R.drawable.bg_btn_grey_square);
            }

            if(n.isCurrentNumber()) {
                parentView.setBackgroundResource(R.drawable.bg_btn_primary_square);
            }
            parentView.setOnClickListener(v -> {
                if(itemListener != null) itemListener.onClickNumber(n);
            });
        }
    }
}
