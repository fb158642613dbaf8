package com.ht.calclock.base.m3u8download.core;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlin.Metadata;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u00c7\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016\u00a8\u0006\u0005"},
   d2 = {"Lcom/ht/calclock/base/m3u8download/core/DefaultHttpClientFactory;", "Lcom/ht/calclock/base/m3u8download/core/HttpClientFactory;", "()V", "create", "Lokhttp3/OkHttpClient;", "app_release"},
   xi = 48
)
@StabilityInferred(
   parameters = 1
)
public final class DefaultHttpClientFactory implements HttpClientFactory {
   public static final int $stable = 0;
   @NotNull
   public static final DefaultHttpClientFactory INSTANCE = new DefaultHttpClientFactory();

   private DefaultHttpClientFactory() {
   }

   @Override
   @NotNull
   public OkHttpClient create() {
      return (new OkHttpClient()).newBuilder().protocols(CollectionsKt.listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS).build();
   }
}
