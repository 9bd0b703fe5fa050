/*
 * Dialog whose layout and button ids are resolved by name through AppConfig.getResId at
 * construction. Both buttons are wired to one click handler that forwards the view to the
 * listener.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bridenor.api.AppConfig;

/**
 * Asks whether to leave the game; both buttons are passed to the listener.
 */
public class Exitdialog extends Dialog implements View.OnClickListener {
    private final Exitdialoglistener listener;

    public interface Exitdialoglistener {
        void onClick(View v);
    }

    public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(AppConfig.getResId(context, "kl_exit_dialog", "layout"));
        findViewById(AppConfig.getResId(context, "dialog_exit", "id")).setOnClickListener(this);
        findViewById(AppConfig.getResId(context, "dialog_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This class does not dismiss itself; the listener gets the clicked view and can tell the
        // two buttons apart only by its id.
        listener.onClick(v);
    }
}
