package app.engine.core.internal.document;

/**
 * Tests on the targets of external links: local file paths, network (UNC) paths, and the
 * characters a URI may not hold unescaped.
 */
public final class LocalLinkChecker {
    /** Characters that may not stand unescaped in a URI ('%' is checked on its own). */
    public static final char[] forbiddenChars = {' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"'};

    private LocalLinkChecker() {
    }

    /** A path from a drive letter (C:\ or C:/) or a network path. */
    public static boolean isLocalPath(String path) {
        return path != null && (path.matches("^[A-Za-z]:[\\\\/].*") || isNetworkPath(path));
    }

    /** A UNC path (\\server\share), also when it follows a file: scheme. */
    public static boolean isNetworkPath(String path) {
        if (path == null) {
            return false;
        }
        String rest = path.regionMatches(true, 0, "file:", 0, 5) ? path.substring(5) : path;
        int i = 0;
        while (i < rest.length() && rest.charAt(i) == '/') {
            i++;
        }
        return rest.startsWith("\\\\", i);
    }
}
