/*
 * Enumerates kinds of imported content and maps each kind to two strings: a short event name and a
 * wildcard MIME pattern. OTHER and UNKNOWN fall back to the generic defaults in both mappings,
 * while NOTE gets its own event name but the generic MIME pattern.
 */
package com.ht.calclock.importfile;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ImportType {
    VIDEO,
    IMAGE,
    AUDIO,
    DOCUMENT,
    NOTE,
    OTHER,
    UNKNOWN;

    /**
     * Built once at class load from values(), so getEntries returns the same list on every call,
     * in declaration order.
     */
    private static final EnumEntries<ImportType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImportType> getEntries() {
        return entries;
    }

    @NotNull
    public final String getEventName() {
        // Kept for OTHER and UNKNOWN, whose branch leaves it unchanged.
        String name = "files";
        switch (this) {
            case VIDEO:
                name = "videos";
                break;
            case IMAGE:
                name = "pics";
                break;
            case AUDIO:
                name = "audios";
                break;
            case DOCUMENT:
                name = "docs";
                break;
            case NOTE:
                name = "notes";
                break;
            case OTHER:
            case UNKNOWN:
                break;
            default:
                // Reached only by a constant that has no case above.
                throw new NoWhenBranchMatchedException();
        }
        return name;
    }

    @NotNull
    public final String getMimeType() {
        String mimeType = "*/*";
        switch (this) {
            case VIDEO:
                mimeType = "video/*";
                break;
            case IMAGE:
                mimeType = "image/*";
                break;
            case AUDIO:
                mimeType = "audio/*";
                break;
            case DOCUMENT:
                mimeType = "application/*";
                break;
            case NOTE:
            case OTHER:
            case UNKNOWN:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return mimeType;
    }

}
