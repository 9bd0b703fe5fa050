/*
 * Dialog that shows the update notes passed in as content and forwards clicks on its update and
 * later buttons, unchanged, to one listener. Layout and view ids are resolved by name at runtime
 * through AppConfig.getResId, so they must match the resource names in the host app.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.AppConfig;

/**
 * Shows what a new version brings; the update and later buttons are passed to the listener.
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {
    private final UpdataListener listener;

    public interface UpdataListener {
        void onClick(View v);
    }

    public UpdataDialog(Context context, int theme, String content, UpdataListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(AppConfig.getResId(context, "kl_update_dialog", "layout"));
        ((TextView) findViewById(AppConfig.getResId(context, "update_content", "id"))).setText(content);
        findViewById(AppConfig.getResId(context, "button_updata", "id")).setOnClickListener(this);
        findViewById(AppConfig.getResId(context, "next_button_updata", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here; only the view's id distinguishes update from later.
        listener.onClick(v);
    }
}
