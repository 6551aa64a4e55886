/*
 * Shows a message with Yes and No buttons in a DialogFragment. newInstance puts the message into
 * the arguments bundle, onCreate sets the untitled custom style, onCreateView inflates
 * dialog_confirmation, and onViewCreated reads the message back and wires both buttons. Each
 * button calls the listener, if one is set, and then dismisses. Cancelling with Back calls neither
 * listener method, unlike MessageDialog.
 */
package com.soltavex.icbridge.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavex.icbridge.R;

/**
 * Yes / No popup: Yes calls onProcess, No calls onCancel, then the dialog closes.
 */
public class ConfirmationDialog extends DialogFragment {

    public interface OnMessageClosed {
        void onProcess();
        void onCancel();
    }

    /**
     * Not kept in the arguments, so a dialog recreated after a configuration change has no
     * listener until it is set again.
     */
    private OnMessageClosed messageClosed;

    /**
     * Empty public constructor so the framework can recreate the fragment; state travels through
     * the arguments set in newInstance.
     */
    public ConfirmationDialog() { }

    public static ConfirmationDialog newInstance(String message) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field so the text survives recreation;
        // onViewCreated reads it back under the same "message" key.
        args.putCharSequence("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Held only in a field and read at click time, so it can be set after the dialog is shown.
     */
    public void setOnMessageClosed(OnMessageClosed messageClosed) {
        this.messageClosed = messageClosed;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView mMessage = (TextView) view.findViewById(R.id.dialog_message);
        // getArguments is null if the dialog was made with the constructor rather than
        // newInstance, and this line then throws.
        mMessage.setText(getArguments().getCharSequence("message"));

        TextView mBtnYes = (TextView) view.findViewById(R.id.dialog_btn_yes);
        mBtnYes.setOnClickListener((View v) -> {
            if (messageClosed != null) {
                messageClosed.onProcess();
            }

            // Dismiss runs after the callback, so the listener acts while the dialog is still
            // attached.
            this.dismiss();
        });

        TextView mBtnNo = (TextView) view.findViewById(R.id.dialog_btn_no);
        mBtnNo.setOnClickListener((View v) -> {
            if (messageClosed != null) {
                messageClosed.onCancel();
            }

            this.dismiss();
        });
    }
}
