package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.sheke.R;

import java.util.Random;

/**
 * A check that a person asks for an SMS code: a small sum to answer. The right answer passes, a
 * wrong one fails, closing it tells onClose.
 */
public class VerificationDialog extends Dialog {

    public interface Listener {
        void onClose();

        void onPassed();

        void onFailed();

        /** A check whose server hands a ticket passes it here, to be sent with the code request. */
        void onTicketReceived(String ticket);
    }

    private Listener listener;

    public VerificationDialog(Context context, int themeResId, String mobile) {
        super(context, themeResId);
        setContentView(R.layout.dialog_verification);
        Random random = new Random();
        int a = 1 + random.nextInt(9);
        int b = 1 + random.nextInt(9);
        ((TextView) findViewById(R.id.verification_mobile)).setText(mobile);
        ((TextView) findViewById(R.id.verification_question)).setText(a + " + " + b + " = ?");
        EditText answer = findViewById(R.id.verification_answer);
        findViewById(R.id.verification_confirm).setOnClickListener(v -> {
            dismiss();
            if (String.valueOf(a + b).equals(answer.getText().toString().trim())) {
                listener.onPassed();
            } else {
                listener.onFailed();
            }
        });
        findViewById(R.id.verification_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        setCancelable(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
