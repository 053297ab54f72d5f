package com.app.core.imaging.tags;

/**
 * Font table tags: four ASCII characters packed big-endian into an int.
 */
public final class TableTags {
    private TableTags() {
    }

    public static String toTagString(int tag) {
        return new String(new char[] {(char) (tag >>> 24 & 0xff), (char) (tag >>> 16 & 0xff), (char) (tag >>> 8 & 0xff), (char) (tag & 0xff)});
    }
}
