package newcom.aiyinyue.format.common.util;

import android.content.Intent;

import i.a.c.p_2;

/**
 * Carries a file path in an intent.
 */
public class BookmarkStartNode {
    public static final String EXTRA_PATH = "newcom.aiyinyue.format.files.extra.PATH";

    public static void putExtra(Intent intent, p_2 path) {
        intent.putExtra(EXTRA_PATH, path.file.getPath());
    }
}
