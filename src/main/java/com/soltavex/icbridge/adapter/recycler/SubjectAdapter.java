/*
 * Shows subjects in a RecyclerView with one item_subject row per model. Tapping a row opens
 * SubjectDetailActivity with a shared-image transition. Data comes through add or update, each
 * followed by a full notifyDataSetChanged. The holder's bind fills the image, texts, price and
 * question count, then attaches a click listener for the shown model.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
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
import com.soltavex.icbridge.model.SubjectModel;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.activity.SubjectDetailActivity;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * update stores the caller's list reference rather than a copy.
     */
    private ArrayList<SubjectModel> models;

    public SubjectAdapter(Activity activity) {
        this.activity = activity;
        models = new ArrayList<>();
    }

    public void add(SubjectModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    public void update(ArrayList<SubjectModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        // Throws IndexOutOfBoundsException if the list shrank without a notify call.
        h.bind(models.get(position));

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_institution)
        TextView txt_institution;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_level)
        TextView txt_level;
        @BindView(R.id.txt_question)
        TextView txt_question;
        @BindView(R.id.img_subject)
        ImageView img_subject;
        View super_view;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            super_view = itemView;
        }

        void bind(final SubjectModel model) {
            // When the image load fails, Glide puts img_landscape into the view instead.
            RequestOptions option = new RequestOptions()
                    .error(R.drawable.img_landscape);
            Glide.with(activity).load(model.getImage()).apply(option).into(img_subject);

            txt_title.setText(model.getName());
            txt_institution.setText(model.getInstitution());
            txt_desc.setText(model.getDescription());
            // Shown as "Rp " followed by whatever ValidationUtil.getFormattedNumber returns for
            // the price.
            txt_price.setText("Rp " + ValidationUtil.getFormattedNumber(model.getPrice()));
            txt_level.setText(model.getLevel());
            // A total of 20 questions gives "20 " followed by the question string.
            txt_question.setText(model.getTotalQuestion() + " " + activity.getString(R.string.question));

            // Captures this bind's model and replaces the earlier listener, so a recycled row
            // opens the subject it currently shows.
            super_view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, SubjectDetailActivity.class);
                intent.putExtra("data", model);
                // The transition name is sent as an extra and used as the shared-element name, so
                // the detail screen can match its image.
                intent.putExtra("transition_image", ViewCompat.getTransitionName(img_subject));
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity, img_subject, ViewCompat.getTransitionName(img_subject));
                activity.startActivity(intent, options.toBundle());
            });
        }
    }
}
