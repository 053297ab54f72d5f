package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.io.File;

/**
 * Operations on path text, with the separator of the running system. Several members have more
 * than one name; each alias says which member it is.
 */
public final class Path2 {
    private Path2() {
    }

    public static final char separatorChar = File.separatorChar;
    /** separatorChar */
    public static final String SEPARATOR = File.separator;
    /** Characters a path may not hold. */
    public static final char[] INVALID_CHARS = { '\0', '"', '<', '>', '|' };

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\' && separatorChar == '\\';
    }

    /** Throws ArgumentException when the path holds a character from INVALID_CHARS. */
    public static void checkPath(String path) {
        if (path == null)
            return;
        for (int i = 0; i < path.length(); i++)
            for (char invalid : INVALID_CHARS)
                if (path.charAt(i) == invalid)
                    throw new ArgumentException("Illegal characters in path.");
    }

    /** The second path when it is rooted, else the two joined by one separator. */
    public static String combine(String path1, String path2) {
        if (path1 == null || path2 == null)
            throw new ArgumentNullException(path1 == null ? "path1" : "path2");
        checkPath(path1);
        checkPath(path2);
        if (path2.isEmpty())
            return path1;
        if (path1.isEmpty() || isPathRooted(path2))
            return path2;
        char last = path1.charAt(path1.length() - 1);
        return isSeparator(last) || last == ':' ? path1 + path2 : path1 + separatorChar + path2;
    }

    public static boolean isPathRooted(String path) {
        if (path == null || path.isEmpty())
            return false;
        return isSeparator(path.charAt(0)) || path.length() >= 2 && path.charAt(1) == ':' && separatorChar == '\\';
    }

    /** The index of the last separator, or -1. */
    public static int lastSeparatorIndex(String path) {
        for (int i = path.length() - 1; i >= 0; i--)
            if (isSeparator(path.charAt(i)))
                return i;
        return -1;
    }

    /** The part after the last separator. */
    public static String getFileName(String path) {
        if (path == null)
            return null;
        return path.substring(lastSeparatorIndex(path) + 1);
    }

    /** The extension with its dot, or "" when the file name has none. */
    public static String getExtension(String path) {
        if (path == null)
            return null;
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    /** The part before the last separator; null for a root or a path without a directory. */
    public static String getDirectoryName(String path) {
        if (path == null)
            return null;
        int index = lastSeparatorIndex(path);
        if (index < 0 || index == 0 && path.length() == 1)
            return index < 0 ? "" : null;
        return path.substring(0, index == 0 ? 1 : index);
    }

    /** getDirectoryName */
    public static String getDirectory(String path) {
        return getDirectoryName(path);
    }

    /** The absolute path with . and .. resolved. */
    public static String getFullPath(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        if (path.trim().isEmpty())
            throw new ArgumentException("The path is not of a legal form.");
        checkPath(path);
        return new File(path).toPath().toAbsolutePath().normalize().toString();
    }

    /** The path with every separator the running system's, . and .. resolved. */
    public static String normalize(String path) {
        if (path == null)
            return null;
        String text = path.replace(separatorChar == '/' ? '\\' : '/', separatorChar);
        return new File(text).toPath().normalize().toString();
    }

    /** normalize */
    public static String normalizeName(String path) {
        return normalize(path);
    }

    /** The path as a file URL. */
    public static String toUrlPath(String path) {
        return new File(path).toURI().toString();
    }

    public static String getTempDirectory() {
        String dir = System.getProperty("java.io.tmpdir");
        return dir.endsWith(SEPARATOR) ? dir : dir + separatorChar;
    }

    /** getTempDirectory */
    public static String tempRoot() {
        return getTempDirectory();
    }

    /** The user's home directory. */
    public static String getUserFolder() {
        return System.getProperty("user.home");
    }
}
