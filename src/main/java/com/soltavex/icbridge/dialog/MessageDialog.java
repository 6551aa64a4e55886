package com.soltavex.icbridge.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavex.icbridge.R;

/**
 * One-button message popup. The close listener runs when the user closes it, with OK or Back.
 */
public class MessageDialog extends DialogFragment {

    public interface OnMessageClosed {
        void onClosed();
    }

    private OnMessageClosed messageClosed;

    public MessageDialog() { }

    /**
     * The message may be null (e.g. the message of a timeout), which shows an empty text.
     */
    public static MessageDialog newInstance(String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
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
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView mMessage = (TextView) view.findViewById(R.id.dialog_message);
        mMessage.setText(getArguments().getCharSequence("message"));

        TextView mBtnOk = (TextView) view.findViewById(R.id.dialog_btn_ok);
        mBtnOk.setOnClickListener((View v) -> {
            notifyClosed();
            this.dismiss();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyClosed();
    }

    private void notifyClosed() {
        if (messageClosed != null) {
            messageClosed.onClosed();
        }
    }
}
