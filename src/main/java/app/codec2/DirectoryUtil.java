package app.codec2;

import java.io.File;

/** Folders on disk: whether one exists, and creating one with the folders above it. */
public final class DirectoryUtil {
    public static boolean exists(String path) {
        return new File(path).isDirectory();
    }

    public static void create(String path) {
        File folder = new File(path);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Could not create the folder " + path + ".");
        }
    }
}
