package com.soltavex.icbridge.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.AnswerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of a sorting question, shown in list order. The caller reorders the list returned by
 * getItems in place while the user drags, and the order on screen is the answer.
 */
public class AnswerSortingAdapter extends RecyclerView.Adapter {
    private ArrayList<AnswerModel> models = new ArrayList<>();
    private Context context;

    public AnswerSortingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list by reference, so swaps made on it show on the next rebind.
     */
    public void update(ArrayList<AnswerModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * The very list this adapter renders, not a copy.
     */
    public List<AnswerModel> getItems() {
        return models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answer_sorting, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_letter)
        TextView txt_letter;
        @BindView(R.id.txt_answer)
        TextView txt_answer;
        @BindView(R.id.img_answer)
        ImageView img_answer;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(AnswerModel model) {
            AnswerMCAdapter.showChoice(context, model, txt_letter, txt_answer, img_answer);
        }
    }
}
