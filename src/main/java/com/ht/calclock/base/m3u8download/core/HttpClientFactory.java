package com.ht.calclock.base.m3u8download.core;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

import okhttp3.OkHttpClient;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004"},
   d2 = {"Lcom/ht/calclock/base/m3u8download/core/HttpClientFactory;", "", "create", "Lokhttp3/OkHttpClient;", "app_release"},
   xi = 48
)
public interface HttpClientFactory {
   @NotNull
   OkHttpClient create();
}
