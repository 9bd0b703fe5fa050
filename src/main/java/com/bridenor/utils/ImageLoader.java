/*
 * An eagerly created singleton sets a drawable resource on an ImageView synchronously, with no
 * caching or background loading.
 */
package com.bridenor.utils;

import android.widget.ImageView;

/**
 * Puts drawable resources on image views.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(int drawableId, ImageView view) {
        view.setImageResource(drawableId);
    }
}
