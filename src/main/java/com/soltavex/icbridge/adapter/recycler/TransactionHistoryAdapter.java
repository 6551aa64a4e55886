/*
 * Lists transaction history in a RecyclerView, one item_transaction_history row each, showing the
 * date, upper-cased type and amount. add and update change the list and redraw it whole. The
 * constructor's context is used only to resolve colors for the type label.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.TransactionHistoryModel;
import com.soltavex.icbridge.util.ColorUtil;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter {
    /**
     * The list is empty until filled; update keeps the caller's list itself.
     */
    private ArrayList<TransactionHistoryModel> models = new ArrayList<>();
    private Context context;

    public TransactionHistoryAdapter(Context context) {
        this.context = context;
    }

    public void add(TransactionHistoryModel item) {
        models.add(item);
        notifyDataSetChanged();
    }

    public void update(ArrayList<TransactionHistoryModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_history, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        h.bind(models.get(position));

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.txt_type)
        TextView txt_type;
        @BindView(R.id.txt_amount)
        TextView txt_amount;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(TransactionHistoryModel model) {
            txt_date.setText(DateUtil.getFullDate(model.getDate()));
            // getType must be non-null; it is read for both the label text and the color choice.
            txt_type.setText(model.getType().toUpperCase());
            // Case is ignored, so "DEBIT" and "Debit" also get orange400. Any other type,
            // including an empty one, gets the success color.
            if (model.getType().equalsIgnoreCase("debit")) {
                // Color.parseColor throws IllegalArgumentException if ColorUtil.getHex returns a
                // string it cannot parse.
                txt_type.setTextColor(Color.parseColor(ColorUtil.getHex(context, R.color.orange400)));
            } else {
                txt_type.setTextColor(Color.parseColor(ColorUtil.getHex(context, R.color.success)));
            }
            // Shown as "Rp " followed by the formatted amount, matching the price format in the
            // subject list.
            txt_amount.setText("Rp " + ValidationUtil.getFormattedNumber(model.getAmount()));
        }
    }
}
