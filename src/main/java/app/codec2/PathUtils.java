/*
 * Provides platform-aware path helpers built on java.io.File. A static block sets the separator
 * characters from the operating system, and on Android backslashes are rewritten to forward
 * slashes before a File is built. Several helpers return null or empty input unchanged, and the
 * last three methods are plain aliases.
 */
package app.codec2;

import app.helpers.Calculations;
import java.io.File;

public final class PathUtils {
    /**
     * Read by toFile and combinePath; when true, every backslash becomes a forward slash first.
     */
    public static final boolean normalizeSlashes = TextUtils2.isAndroid();
    public static char separatorChar;
    public static String separatorName;
    public static char altSeparatorChar;

    public static boolean isSeparator(final char c) {
        return c == PathUtils.separatorChar || c == PathUtils.altSeparatorChar;
    }

    public static String combinePath(final String parent, final String path) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        if (path == null) {
            throw new NullPointerException("child");
        }
        // An absolute child wins over the parent, and an empty parent leaves the child as given.
        if (isAbsolutePath(path)) {
            return path;
        }
        if ("".equals(parent)) {
            return path;
        }
        String toForwardSlashesParent = null;
        String toForwardSlashesPath = null;
        if (PathUtils.normalizeSlashes) {
            toForwardSlashesParent = toForwardSlashes(parent);
            toForwardSlashesPath = toForwardSlashes(path);
        } else {
            toForwardSlashesParent = parent;
            toForwardSlashesPath = path;
        }
        return new File(toForwardSlashesParent, toForwardSlashesPath).getPath();
    }

    public static String replaceExtension(final String path, final String replacement) {
        if (path == null || path.isEmpty()) {
            return path;
        } else {
            String workingPath = path;
            // Strip the extension only if a dot appears after the last separator or drive colon
            for (int i = path.length(); --i >= 0; ) {
                final char ch = path.charAt(i);
                if (ch == '.') {
                    workingPath = path.substring(0, i);
                    break;
                }

                if (isSeparator(ch) || ch == ':')
                    break;
            }
            // A null replacement only strips the extension; an empty one leaves a trailing dot, so
            // "a/b.txt" becomes "a/b.".
            if (replacement != null && path.length() != 0) {
                if (replacement.length() == 0 || replacement.charAt(0) != '.') {
                    workingPath = Calculations.concatSimple(workingPath, ".");
                }
                workingPath = Calculations.concatSimple(workingPath, replacement);
            }
            return workingPath;
        }
    }

    public static String toForwardSlashes(String path) {
        // The regex matches a single backslash.
        return (!StringUtils2.isNullOrEmpty(path)) ? path.replaceAll("\\\\", "/") : path;
    }

    public static File toFile(String path) {
        if (PathUtils.normalizeSlashes)
            path = toForwardSlashes(path);
        return new File(path);
    }

    public static boolean isAbsolutePath(final String path) {
        if (toFile(path).isAbsolute())
            return true;
        final int length = path.length();
        // Beyond File.isAbsolute, a leading separator or a colon in second place also counts, so
        // "C:x" is absolute here. The path must not be null.
        return (length > 0 && isSeparator(path.charAt(0))) || (length >= 2 && path.charAt(1) == ':');
    }

    public static String getParentPath(final String path) {
        if (path == null || path.isEmpty()) {
            return path;
        } else {
            final File file = toFile(path);
            // A path whose character from charFromOffset at -1 is a separator, and whose File name
            // is non-empty, is returned through File.getPath, which drops the trailing separator.
            final char formattedEffectOrChar = Calculations.charFromOffset(path, -1);
            final String edgeOrIndexValue = file.getName();
            if (!isSeparator(formattedEffectOrChar) || edgeOrIndexValue == null || edgeOrIndexValue.length() <= 0) {
                final String parent = file.getParent();
                // With no parent, the result is null for an absolute path such as "/" and an empty
                // string for a bare name such as "b.txt".
                if (parent == null) {
                    if (isAbsolutePath(path))
                        return null;
                    return "";
                }
            return parent;
            }
            return file.getPath();
        }
    }

    public static String getExtension(String path) {
        if (path == null || path.isEmpty())
            return path;
        path = toFile(path).getName();
        final int dotIndex = path.lastIndexOf('.');
        // "b.tar.gz" gives ".gz"; a name whose only dot comes first, such as ".profile", is
        // returned whole.
        if (dotIndex > 0)
            return path.substring(dotIndex);
        if (dotIndex == 0)
            return path;
        return "";
    }

    public static String getCanonicalPath2(String path) throws Exception {
        // Resolves the path through the file system and can throw when it cannot be resolved.
        path = toFile(path).getCanonicalPath();
        return path;
    }

    public static String getBaseName(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        } else if (isSeparator(path.charAt(path.length() - 1))) {
            return "";
        } else {
            path = toFile(path).getName();
            final int dotIndex = path.lastIndexOf('.');
            // Cuts at the last dot, so "a/b.tar.gz" gives "b.tar"; a name that only starts with a
            // dot is kept whole.
            if (dotIndex > 0)
                return path.substring(0, dotIndex);
            return path;
        }
    }

    /**
     * @param path The file path to take the file name from.
     * @return The file name, or an empty string if the path ends with a separator.
     */
    public static String getFileName(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        } else if (isSeparator(path.charAt(path.length() - 1))) {
            return "";
        } else {
            path = toFile(path).getName();
            return path;
        }
    }

    static {
        // Windows uses backslash with slash as the alternate and other systems use the reverse, so
        // isSeparator accepts both everywhere.
        if (TextUtils2.isWindows()) {
            PathUtils.separatorChar = '\\';
            PathUtils.altSeparatorChar = '/';
        } else {
            PathUtils.separatorChar = '/';
            PathUtils.altSeparatorChar = '\\';
        }
    }

    public static String getDirectoryName(final String path) {
        return getParentPath(path);
    }

    public static String changeExtension(final String path, final String extension) {
        return replaceExtension(path, extension);
    }

    public static String combine(final String parent, final String path) {
        return combinePath(parent, path);
    }
}
