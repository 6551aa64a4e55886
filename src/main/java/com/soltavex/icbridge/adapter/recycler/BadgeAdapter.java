/*
 * Shows a list of BadgeModel entries in a RecyclerView, one item_badge row each. add appends one
 * badge and update swaps in the caller's whole list; both call notifyDataSetChanged, so every
 * visible row is rebound. onCreateViewHolder inflates a row and Holder binds its views through
 * ButterKnife. onBindViewHolder hands the model at that position to Holder.bind, which loads the
 * badge image with Glide and fills the texts, with the date formatted by DateUtil.getFullDate.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.BadgeModel;
import com.soltavex.icbridge.util.DateUtil;

import java.util.ArrayList;

/**
 * Lists earned badges with their image, name, subject and date. Rows have no click handling.
 */
public class BadgeAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 and add works before any update; after update, add
     * appends to the caller's list.
     */
    private ArrayList<BadgeModel> models = new ArrayList<>();
    /**
     * Used as the Glide request context in bind.
     */
    private Context context;

    public BadgeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Full refresh after each single add: adding n items one by one triggers n complete rebinds.
     */
    public void add(BadgeModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    /**
     * Holds the caller's list by reference rather than copying it.
     */
    public void update(ArrayList<BadgeModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_badge, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        // Size of the current list; when it is the caller's list, changes made to it elsewhere
        // count here, but rows refresh only on the next notify.
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_badge)
        ImageView img_badge;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_subject)
        TextView txt_subject;
        @BindView(R.id.txt_date)
        TextView txt_date;

        Holder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields; this must happen before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }

        void bind(BadgeModel model) {
            // The badge is an image URL; a failed load shows the landscape placeholder.
            Glide.with(context)
                    .load(model.getBadge())
                    .apply(new RequestOptions().error(R.drawable.img_landscape))
                    .into(img_badge);

            txt_name.setText(model.getName());
            txt_subject.setText(model.getSubject());
            txt_date.setText(DateUtil.getFullDate(model.getDate()));
        }
    }
}
