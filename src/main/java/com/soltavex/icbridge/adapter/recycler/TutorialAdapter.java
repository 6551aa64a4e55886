/*
 * Shows a list of tutorials: each row gets its cover image, name, institution and description from
 * a TutorialModel. Tapping a row opens TutorialSectionActivity with that model under the extra
 * "data". Rows are inflated from item_tutorial and their views bound by ButterKnife in Holder,
 * whose bind reads the adapter's activity and list. add appends one model and update replaces the
 * whole list, and both refresh every row.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.app.Activity;
import android.content.Intent;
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
import com.soltavex.icbridge.model.TutorialModel;
import com.soltavex.icbridge.view.activity.TutorialSectionActivity;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Row n of the RecyclerView shows element n; the list starts empty, so no rows appear until
     * add or update.
     */
    private ArrayList<TutorialModel> models;

    public TutorialAdapter(Activity activity){
        this.activity = activity;
        this.models = new ArrayList<>();
    }

    public void add(TutorialModel model){
        models.add(model);
        notifyDataSetChanged();
    }

    public void update(ArrayList<TutorialModel> models){
        // The caller's list is kept as is, not copied, and must be non-null because getItemCount
        // calls size() on it.
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial, parent, false);
        return new Holder(view);
    }

    /**
     * The cast holds because onCreateViewHolder builds only Holder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_tutorial)
        ImageView img_tutorial;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.txt_institution)
        TextView txt_institution;

        @BindView(R.id.txt_desc)
        TextView txt_desc;

        View super_view;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.super_view = itemView;
        }

        void bind(TutorialModel model){
            // If the cover fails to load, the landscape drawable is shown in its place.
            Glide.with(activity)
                    .load(model.getCover())
                    .apply(new RequestOptions().error(R.drawable.img_landscape))
                    .into(img_tutorial);

            txt_title.setText(model.getName());
            txt_institution.setText(model.getInstitutionName());
            txt_desc.setText(model.getDescription());

            // Each bind sets a new listener over the old one, so a recycled row opens the model it
            // currently shows.
            super_view.setOnClickListener(view -> {
                Intent intent = new Intent(activity, TutorialSectionActivity.class);
                intent.putExtra("data", model);
                activity.startActivity(intent);
            });
        }
    }
}
