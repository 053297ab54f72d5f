/*
 * Builds a path object from a string: fullPath holds the expanded path, originalPath holds either
 * the given string or, when full is true, only its file name, and root holds the part of fullPath
 * before its last separator.
 */
package app.io2;

import app.text.PlatformPaths;
import app.text.StringUtils;

public final class FilePath extends PathBase {

    public String root;

    public FilePath(String path, boolean full) {
        checkPath(path);

        fullPath = Path2.getFullPath(path);
        originalPath = full ? Path2.getFileName(path) : path;

        int last = fullPath.length() - 1;
        // A trailing separator is stepped over so it is not taken as the last one; e.g. with '/'
        // as separator, "/a/b/" gives last 3, sp 2 and root "/a".
        if (last > 1 && fullPath.charAt(last) == Path2.separatorChar)
            last--;
        int sp = StringUtils.lastIndexOfCharFrom(fullPath, Path2.separatorChar, last);
        root = null;
        // root stays null when there is no separator, or when fullPath is only the single
        // separator.
        if (sp != -1 && ((sp != 0 || last != 0))) {
            StringUtils.substring(fullPath, sp + 1, last - sp);
                root = sp == 0 && !PlatformPaths.enabled ?
                        StringUtils.toStringSafe(Path2.separatorChar) :
                        StringUtils.substring(fullPath, 0, sp);
                // A bare drive such as "C:" gets a separator appended.
                if (PlatformPaths.enabled && root.length() == 2 && root.charAt(1) == ':' && Character.isLetter(root.charAt(0)))
                    root = StringUtils.concatChar(root, Path2.separatorChar);
        }
    }

    @Override
    public String toString() {
        return originalPath;
    }
}
