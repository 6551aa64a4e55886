/*
 * Binds a list of ClassModel items to RecyclerView rows. Each row's Holder loads the class image
 * with Glide and sets a click that starts ClassScheduleActivity from the held Activity. The list
 * is replaced by update or extended by add, and each of these redraws every row through
 * notifyDataSetChanged.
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
import com.soltavex.icbridge.model.ClassModel;
import com.soltavex.icbridge.view.activity.ClassScheduleActivity;

import java.util.ArrayList;

/**
 * Shows class (training) cards with their institution; tapping one opens its schedules with the
 * class under the "data" extra.
 */
public class ClassAdapter extends RecyclerView.Adapter {
    /**
     * Serves both as Glide's lifecycle owner for the image loads and as the context that starts
     * the schedule screen.
     */
    private Activity activity;
    private ArrayList<ClassModel> models;

    public ClassAdapter(Activity activity) {
        this.activity = activity;
        models = new ArrayList<>();
    }

    public void add(ClassModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so a later add appends to that same list.
     */
    public void update(ArrayList<ClassModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class, parent, false);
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
        @BindView(R.id.img_class)
        ImageView img_class;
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
            super_view = itemView;
        }

        /**
         * Runs again whenever a holder is recycled, so the image, the texts and the click listener
         * are all reset here; the new listener replaces the old one, and a reused row opens its
         * current class.
         */
        void bind(final ClassModel model) {
            // When the load fails, the img_landscape drawable is shown instead.
            Glide.with(activity)
                    .load(model.getImage())
                    .apply(new RequestOptions().error(R.drawable.img_landscape))
                    .into(img_class);

            txt_title.setText(model.getName());
            // The institution is embedded only when the list was requested with
            // include=institution; without it the row shows no institution name.
            txt_institution.setText(model.getInstitution() != null ? model.getInstitution().getName() : "");
            txt_desc.setText(model.getDescription());

            super_view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ClassScheduleActivity.class);
                // ClassModel implements Serializable, so this uses the Serializable overload of
                // putExtra.
                intent.putExtra("data", model);
                activity.startActivity(intent);
            });
        }
    }
}
