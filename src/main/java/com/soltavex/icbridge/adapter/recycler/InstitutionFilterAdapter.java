/*
 * Supplies institution names to a spinner-style widget, using the item_spinner layout for both the
 * closed view and the drop-down rows. Both view methods delegate to getCustomView, which inflates
 * a fresh row and sets txt_item to the model's name.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.InstitutionModel;

import java.util.ArrayList;

public class InstitutionFilterAdapter extends ArrayAdapter<InstitutionModel> {
    private LayoutInflater layoutInflater;
    /**
     * This is the same list handed to ArrayAdapter, so positions here match the superclass's
     * getCount and getItem.
     */
    private ArrayList<InstitutionModel> models;

    public InstitutionFilterAdapter(Context context,
                                    LayoutInflater aInflater,
                                    ArrayList<InstitutionModel> models) {
        super(context, R.layout.item_spinner, models);
        this.models = models;
        this.layoutInflater = aInflater;
    }

    private View getCustomView(int position, ViewGroup parent) {
        // convertView is never passed in, so rows are not reused; each call inflates a new one.
        View view = layoutInflater.inflate(R.layout.item_spinner, parent, false);
        TextView txtItem = (TextView) view.findViewById(R.id.txt_item);
        txtItem.setText(models.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }
}
