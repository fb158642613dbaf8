/*
 * Keeps one shared Gson, built in a static initializer with UriTypeAdapter registered for
 * android.net.Uri, so every caller serializes Uri values the same way; getGson returns that single
 * instance from any GsonHolder.
 */
package com.ht.calclock.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jetbrains.annotations.NotNull;

public final class GsonHolder {
    @NotNull
    public static final GsonHolder INSTANCE = new GsonHolder(0);
    public static final Gson gson;

    public GsonHolder() {
    }

    static {
        gson = new GsonBuilder().registerTypeAdapter(Uri.class, UriTypeAdapter.INSTANCE).create();
    }

    public final Gson getGson() {
        return gson;
    }

    public GsonHolder(int i) {
    }
}
