package app.io2;

/**
 * A file or folder named by a path: the path as the caller gave it (originalPath) and its full
 * form (fullPath).
 */
public abstract class PathBase {
    public String fullPath;
    public String originalPath;

    /** Rejects the paths Path2.checkPath rejects. */
    public static void checkPath(String path) {
        Path2.checkPath(path);
    }
}
