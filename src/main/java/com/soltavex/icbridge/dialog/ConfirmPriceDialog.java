/*
 * Shows a dialog with the user's balance, an exam's price, its question count and its duration,
 * and reports the user's choice to a listener. newInstance puts the four strings into the
 * arguments bundle, and onViewCreated reads them back by the same keys into the layout's text
 * views. Each button calls the listener and then dismisses the dialog. Without a listener set
 * through setOnMessageClosed, the buttons only dismiss.
 */
package com.soltavex.icbridge.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.util.ValidationUtil;

public class ConfirmPriceDialog extends DialogFragment {

    /**
     * Callback for the two buttons: onProcess runs for the start button and onCancel for the
     * cancel button.
     */
    public interface OnMessageClosed {
        void onProcess();
        void onCancel();
    }

    /**
     * Kept only in this field and not in the arguments, so a fragment that the system recreates
     * has no listener until it is set again.
     */
    private OnMessageClosed messageClosed;

    public ConfirmPriceDialog() { }

    /**
     * The keys written here are the ones onViewCreated reads; the later casts back to String hold
     * because only Strings are stored.
     */
    public static ConfirmPriceDialog newInstance(String balance, String price, String question, String duration) {
        ConfirmPriceDialog dialog = new ConfirmPriceDialog();
        Bundle args = new Bundle();
        args.putCharSequence("balance", balance);
        args.putCharSequence("price", price);
        args.putCharSequence("question", question);
        args.putCharSequence("duration", duration);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnMessageClosed(OnMessageClosed messageClosed) {
        this.messageClosed = messageClosed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_price, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);

        TextView mCurrentBalance = (TextView) view.findViewById(R.id.dialog_current_balance);
        TextView mExamPrice = (TextView) view.findViewById(R.id.dialog_exam_price);
        TextView mQuestion = (TextView) view.findViewById(R.id.dialog_total_question);
        TextView mDuration = (TextView) view.findViewById(R.id.dialog_duration);

        // Balance and price get an "Rp " prefix before the formatted number, while question and
        // duration are followed by localized unit words.
        mCurrentBalance.setText("Rp " + ValidationUtil.getFormattedNumber((String) getArguments().getCharSequence("balance")));
        mExamPrice.setText("Rp " + ValidationUtil.getFormattedNumber((String) getArguments().getCharSequence("price")));
        mQuestion.setText(getArguments().getCharSequence("question") + " " + getActivity().getString(R.string.question));
        mDuration.setText(getArguments().getCharSequence("duration") + " " + getActivity().getString(R.string.minutes));

        TextView mBtnProcess = (TextView) view.findViewById(R.id.dialog_btn_start);
        mBtnProcess.setOnClickListener((View v) -> {
            if (messageClosed != null) {
                messageClosed.onProcess();
            }

            // The dialog is dismissed after the callback, so the listener runs while the dialog is
            // still shown.
            this.dismiss();
        });

        TextView mBtnCancel = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        mBtnCancel.setOnClickListener((View v) -> {
            if (messageClosed != null) {
                messageClosed.onCancel();
            }

            this.dismiss();
        });
    }
}
