package com.ht.calclock.note.editor.utils;

import annotations.NonNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import metadata.Metadata2;

@StabilityInferred(
   parameters = 1
)
@Metadata2(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u00c7\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"},
   d2 = {"Lcom/ht/calclock/note/editor/utils/Constants;", "", "()V", "NEW_ELEMENT", "", "app_release"},
   k = 1,
   mv = {1, 9, 0},
   xi = 48
)
public final class Constants {
   public static final int $stable = 0;
   @NonNull2
   public static final String NEW_ELEMENT = "new_element";
   @NonNull2
   public static final Constants INSTANCE = new Constants();

   private Constants() {
   }
}
