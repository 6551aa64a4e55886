/*
 * Shows a list of domains, one name per item_domain row, with no click handling. add appends one
 * domain and update swaps in a whole list; each redraws every row, and RecyclerView then binds
 * rows by position through the Holder.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.DomainModel;

import java.util.ArrayList;

public class DomainAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty. update replaces it by reference with the caller's list, which must not be null
     * because getItemCount reads its size.
     */
    private ArrayList<DomainModel> models = new ArrayList<>();

    public void add(DomainModel m) {
        models.add(m);
        notifyDataSetChanged();
    }
    public void update(ArrayList<DomainModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_domain, parent, false);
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
        @BindView(R.id.txt_domain) TextView txt_domain;
        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        void bind(DomainModel m) {
            // Every bind overwrites the name, so a recycled row never keeps an old one.
            txt_domain.setText(m.getName());
        }
    }
}
