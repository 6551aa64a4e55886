/*
 * Lists the sections of a tutorial: each row shows a name, a description and a fixed icon chosen
 * from the section URL. Tapping a row opens TutorialDetailActivity with the TutorialSectionModel
 * under "data". The list is filled one model at a time by add or replaced by update, and each
 * change refreshes every row. Holder binds the views of item_tutorial_section and uses the
 * adapter's activity both to load icons and to start the detail screen.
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
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.TutorialSectionModel;
import com.soltavex.icbridge.view.activity.TutorialDetailActivity;

import java.util.ArrayList;

public class TutorialSectionAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Row n of the RecyclerView shows element n here; the list starts empty.
     */
    private ArrayList<TutorialSectionModel> models;

    public TutorialSectionAdapter(Activity activity){
        this.activity = activity;
        this.models = new ArrayList<>();
    }

    public void add(TutorialSectionModel model){
        models.add(model);
        notifyDataSetChanged();
    }

    public void update(ArrayList<TutorialSectionModel> models){
        // The given list is used as is, not copied; it must be non-null since getItemCount reads
        // its size.
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_section, parent, false);
        return new Holder(view);
    }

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

        @BindView(R.id.txt_desc)
        TextView txt_desc;

        View super_view;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.super_view = itemView;
        }

        void bind(TutorialSectionModel model){
            // These are substring matches anywhere in the URL, not checks of its ending:
            // "report.pdf?dl=1" and a path with a ".docs" folder both pick the document icon, and
            // a URL with none of the pieces gets the video icon. A null URL throws here.
            if(model.getUrl().contains(".pdf") || model.getUrl().contains(".doc") || model.getUrl().contains(".docx")
                    || model.getUrl().contains(".xls") || model.getUrl().contains(".xlsx")
                    || model.getUrl().contains(".ppt") || model.getUrl().contains(".pptx")){
                // Both icons are local drawables, so this row loads nothing from the network.
                Glide.with(activity)
                        .load(R.drawable.img_doc)
                        .into(img_tutorial);
            }else {
                Glide.with(activity)
                        .load(R.drawable.img_video)
                        .into(img_tutorial);
            }

            txt_title.setText(model.getName());
            txt_desc.setText(model.getDescription());

            // Rebinding replaces the listener, so a recycled row opens the section it now shows.
            super_view.setOnClickListener(view -> {
                Intent intent = new Intent(activity, TutorialDetailActivity.class);
                intent.putExtra("data", model);
                activity.startActivity(intent);
            });
        }
    }
}
