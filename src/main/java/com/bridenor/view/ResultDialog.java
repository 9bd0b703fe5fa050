/*
 * Dialog that fills a message text view and reports its close button to a listener as the string
 * "close". Layout and ids are looked up by name through AppConfig.getResId.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.AppConfig;

/**
 * Shows a payment result message; its close button reports "close".
 */
public class ResultDialog extends Dialog {

    public interface ResultListener {
        void onClick(String result);
    }

    public ResultDialog(Context context, int theme, String message, final ResultListener listener) {
        super(context, theme);
        setContentView(AppConfig.getResId(context, "kl_result_dialog", "layout"));
        ((TextView) findViewById(AppConfig.getResId(context, "result_message", "id"))).setText(message);
        findViewById(AppConfig.getResId(context, "result_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener receives only the fixed word
                // "close".
                listener.onClick("close");
            }
        });
    }
}
