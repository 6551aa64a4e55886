/*
 * Shows institutions in a RecyclerView with one item_institution row per model. Tapping a row
 * opens InstitutionDetailActivity with a shared-image transition. The list is filled one model at
 * a time with add, swapped whole with update, or patched with per-institution counts through
 * updateStats. Every change redraws the whole list through notifyDataSetChanged. The holder's bind
 * fills the row from its model and attaches a new click listener each time a row is reused.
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
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.model.InstitutionStatsModel;
import com.soltavex.icbridge.view.activity.InstitutionDetailActivity;

import java.util.ArrayList;

public class InstitutionAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * update stores the caller's list reference, not a copy, so later changes to that list appear
     * here once the adapter is notified.
     */
    private ArrayList<InstitutionModel> models;

    public InstitutionAdapter(Activity activity) {
        this.activity = activity;
        models = new ArrayList<>();
    }

    public void add(InstitutionModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    public void update(ArrayList<InstitutionModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Scans the list in order for the first model whose id equals the stats id. It copies
     * trainings into the class count, subjects into the test count and tutorials into the tutorial
     * count. The loop stops at the first match, so later models with the same id are left alone.
     * An unknown id changes nothing and triggers no redraw. Model ids must be non-null because
     * equals is called on them.
     */
    public void updateStats(InstitutionStatsModel statsModel) {
        boolean itemFound = false;
        int x = 0;
        while (!itemFound && x < models.size()) {
            if (models.get(x).getId().equals(statsModel.getId())) {
                models.get(x).setTotalClass(statsModel.getTrainings());
                models.get(x).setTotalTest(statsModel.getSubjects());
                models.get(x).setTotalTutorial(statsModel.getTutorials());
                notifyDataSetChanged();
                itemFound = true;
            }
            x++;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public String getInstitutionId(int position) {
        return models.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_institution, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above, so the cast matches.
        Holder h = (Holder) holder;
        h.bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_class)
        TextView txt_class;
        @BindView(R.id.txt_tutorial)
        TextView txt_tutorial;
        @BindView(R.id.txt_badge_test)
        TextView txt_badge_test;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.img_institution)
        ImageView img_institution;
        @BindView(R.id.view_tutorial)
        View view_tutorial;
        @BindView(R.id.view_class)
        View view_class;
        @BindView(R.id.view_badge_test)
        View view_badge_test;
        /**
         * Root row view, kept so the click listener covers the whole row.
         */
        View super_view;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            super_view = itemView;
        }

        void bind(final InstitutionModel model) {
            Glide.with(activity).load(model.getImage()).into(img_institution);
            txt_title.setText(model.getName());

            // Each count is joined to its localized label with a space; a test total of 3 gives "3
            // " followed by the badge_test string.
            txt_badge_test.setText(model.getTotalTest() + " " + activity.getString(R.string.badge_test));
            txt_tutorial.setText(model.getTotalTutorial() + " " + activity.getString(R.string.tutorial));
            txt_class.setText(model.getTotalClass() + " " + activity.getString(R.string.training));

            // The listener captures this model and replaces the previous one on each bind, so a
            // recycled row opens the model it currently shows.
            super_view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, InstitutionDetailActivity.class);
                intent.putExtra("data", model);
                // The same transition name goes into the extras and into the shared-element
                // options, so the detail screen can pair its image with this one.
                intent.putExtra("transition_image", ViewCompat.getTransitionName(img_institution));
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity, img_institution, ViewCompat.getTransitionName(img_institution));
                activity.startActivity(intent, options.toBundle());
            });
        }
    }
}
