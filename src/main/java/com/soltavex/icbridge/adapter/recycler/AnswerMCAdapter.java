package com.soltavex.icbridge.adapter.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.AnswerModel;

import java.util.ArrayList;

/**
 * Choices of a choice question. A tap toggles the choice's selected flag; for "mcma" questions
 * several choices may be selected, for any other type selecting one clears the others. Selected
 * rows are drawn in the primary colour with white text.
 */
public class AnswerMCAdapter extends RecyclerView.Adapter {
    private ArrayList<AnswerModel> models = new ArrayList<>();
    private Context context;

    public AnswerMCAdapter(Context context) {
        this.context = context;
    }

    public void add(AnswerModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    /**
     * Holds the caller's list by reference rather than copying it.
     */
    public void update(ArrayList<AnswerModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * The list shown on screen; the caller reads each choice's selected flag from it.
     */
    public ArrayList<AnswerModel> getItems() {
        return models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answer_mc, parent, false);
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

    private void select(AnswerModel model) {
        boolean selected = !model.isSelected();
        // Only a multiple-answer question keeps the other picks; otherwise a new pick replaces
        // the previous one.
        if (selected && !"mcma".equals(model.getQuestionType())) {
            for (AnswerModel m : models) {
                m.setSelected(false);
            }
        }
        model.setSelected(selected);
        notifyDataSetChanged();
    }

    /**
     * Shows a choice's letter, and its text or, for an image choice, the picture at its URL.
     * The sorting list shows its rows the same way.
     */
    static void showChoice(Context context, AnswerModel model, TextView txt_letter, TextView txt_answer, ImageView img_answer) {
        txt_letter.setText(model.getLetter());
        // An image choice shows the picture at its URL instead of text.
        if ("image".equals(model.getType())) {
            txt_answer.setVisibility(View.GONE);
            img_answer.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(model.getValue())
                    .apply(new RequestOptions().error(R.drawable.img_landscape))
                    .into(img_answer);
        } else {
            img_answer.setVisibility(View.GONE);
            txt_answer.setVisibility(View.VISIBLE);
            txt_answer.setText(model.getValue());
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_letter)
        TextView txt_letter;
        @BindView(R.id.txt_answer)
        TextView txt_answer;
        @BindView(R.id.img_answer)
        ImageView img_answer;
        View super_view;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            super_view = itemView;
        }

        void bind(AnswerModel model) {
            showChoice(context, model, txt_letter, txt_answer, img_answer);

            if (model.isSelected()) {
                super_view.setBackgroundColor(Color.parseColor("#0061a5"));
                txt_letter.setTextColor(Color.WHITE);
                txt_answer.setTextColor(Color.WHITE);
            } else {
                super_view.setBackgroundColor(Color.WHITE);
                txt_letter.setTextColor(Color.parseColor("#0061a5"));
                txt_answer.setTextColor(Color.parseColor("#212121"));
            }

            super_view.setOnClickListener(v -> select(model));
        }
    }
}
