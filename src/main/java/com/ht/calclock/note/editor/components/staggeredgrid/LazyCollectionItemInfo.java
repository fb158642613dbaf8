package com.ht.calclock.note.editor.components.staggeredgrid;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.compose.ui.unit.IntSize;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\0*\u0006\b\0\u0010\u0001 \u00012\u00020\u0002R\u001a\u0010\u0003\u001a\u00020\u00048VX\u0096\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u0012\u0010\u0007\u001a\u00028\0X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR\u0012\u0010\n\u001a\u00020\u000bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u0012\u0010\u000e\u001a\u00020\u0002X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\tR\u0018\u0010\u0010\u001a\u00020\u0004X\u00a6\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0006R\u0018\u0010\u0012\u001a\u00020\u0013X\u00a6\u0004\u00f8\u0001\0\u00f8\u0001\u0001\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0006\u0082\u0002\u000b\n\u0005\b\u00a1\u001e0\u0001\n\u0002\b!\u00a8\u0006\u0015", d2 = {"Lcom/ht/calclock/note/editor/components/staggeredgrid/LazyCollectionItemInfo;",
        "T", "", "center", "Landroidx/compose/ui/unit/IntOffset;", "getCenter-nOcc-ac", "()J", "data", "getData", "()Ljava/lang/Object;", "index", "", "getIndex", "()I", "key", "getKey", "offset", "getOffset-nOcc-ac", "size", "Landroidx/compose/ui/unit/IntSize;", "getSize-YbymL2g", "app_release"}, k = 1, mv = {1, 9, 0}, xi = 48)
public interface LazyCollectionItemInfo<T> {
    int getIndex();

    @NotNull
    Object getKey();

    T getData();

    /* renamed from: getOffset-nOcc-ac */
    long getOffset_nOcc_ac();

    /* renamed from: getSize-YbymL2g */
    long getSize_YbymL2g();

    /* renamed from: getCenter-nOcc-ac */
    long getCenter_nOcc_ac();

    @Metadata(k = 3, mv = {1, 9, 0}, xi = 48)
    public static final class DefaultImpls {
        /* renamed from: getCenter-nOcc-ac */
        public static <T> long getCenter_nOcc_ac(@NotNull LazyCollectionItemInfo<? extends T> lazyCollectionItemInfo) {
            return IntOffsetKt.IntOffset(IntOffset.getX_impl(lazyCollectionItemInfo.getOffset_nOcc_ac()) + IntSize.getWidth_impl(lazyCollectionItemInfo.getSize_YbymL2g()) / 2, IntOffset.getY_impl(lazyCollectionItemInfo.getOffset_nOcc_ac()) + IntSize.getHeight_impl(lazyCollectionItemInfo.getSize_YbymL2g()) / 2);
        }
    }
}
