package com.aspose.slides.internal.fileio;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.DirectoryNotFoundException;
import com.aspose.slides.exceptions.IOException;
import app.io2.Path2;
import app.text.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Assists in manipulation of DirectoryInfo objects.
 */
public class DirectoryHelper {
    
    /**
     * Returns the parent directory of the specified path, or null for a root path.
    *
    * @param path
    * @return
     */
    public static DirectoryInfo getParent2(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        
        // A root path ("/" or a drive root such as "C:\") has no parent, so null is returned
        // instead of a DirectoryInfo.
        if (isRoot(path)) {
            return null;
        }
        String parentPath = Path2.getDirectoryName(path);
        // When Path2 gives no parent (null or empty), the working directory is used as the
        // parent.
        if (parentPath == null || parentPath.length() == 0) {
            parentPath = getCurrentDirectory();
        }
    
        return new DirectoryInfo(parentPath);
    }
    
    /**
     * Creates a directory specified by path. All intervening directories will be created.
    
     @param   path  The directory to create.
     @return  An object representing the directory.
     @throws  IOException
     @throws  SecurityException
     @throws  ArgumentNullException
     @throws  ArgumentException
     */
    public static DirectoryInfo createDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (path.length() == 0) {
            throw new ArgumentException("Path is empty");
        }
        
        // Checked after the empty test so a path of only blanks gets its own message.
        if (StringUtils.trim(path).length() == 0) {
            throw new ArgumentException("Only blank characters in path");
        }
        
        final File file = new File(path);
        // mkdirs also returns false when the directory already exists. That case is accepted, so
        // an existing directory is not an error. Any other failure throws, including when a
        // regular file already sits at path.
        if (!file.mkdirs()) {
            if (!file.isDirectory() || !file.exists()) {
                throw new IOException("DirectoryInfo was not created");
            }
        }
        // The true flag makes the returned DirectoryInfo use the normalized path as its toString
        // value.
        return new DirectoryInfo(path, true);
    }
    
    /**
     * Get currently execution path.
    
     @return  The directory.
     @throws  SecurityException
     */
    public static String getCurrentDirectory() {
        // Example: with working directory /home/u, the absolute path is "/home/u/." and its parent
        // is "/home/u", the working directory itself.
        File dummy = new File(".");
        dummy = new File(dummy.getAbsolutePath());
        return dummy.getParent();
    }
    
    /**
     * Children are deleted depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. An entry that cannot be deleted does not stop the walk and raises no
     * exception.
     */
    static void deleteRecursive(File path) {
        File[] children = path.isDirectory() ? path.listFiles() : null;
        if (children != null)
            for (File child : children)
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
        path.delete();
    }
    
    /**
     * Deletes a directory specified by path.
    
     @param   path  The directory to delete.
     @param   delRecursive  Flag indicating to delete recursive the directory.
     @throws  IOException
     @throws  DirectoryNotFoundException
     @throws  ArgumentNullException
     */
    public static void deleteDirectory(String path, boolean delRecursive) {
        final File dir = new File(path);
        if (delRecursive) {
            deleteRecursive(dir);
        } else {
            // Non-recursive deletion validates the path and throws if the directory is missing, is
            // not a directory, or is not empty.
            deleteEmptyDirectory(path);
        }
    }
    
    /**
     * Get existing in the specified directory directories names with specified extension.
    
     @param   path  The directory to get.
     @param searchPattern The search string, such as "System*".
     @return  An object representing the directories.
     @throws  SecurityException
     @throws  ArgumentNullException
     */
    public static String[] getDirectories(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        final File file = new File(path);
        // false selects directories only. Matching ignores case, and each returned name is joined
        // onto path.
        final FilenameFilter filenameFilter = new WildcardFilter(searchPattern, false);
        String[] paths = new String[]{};
        // File.list returns null when path is not a listable directory, and an empty array is
        // returned then.
        String[] names = file.list(filenameFilter);
        if (names != null) {
            paths = new String[names.length];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = Path2.combine(path, names[i]);
            }
        }
        return paths;
    }
    
    /**
     * Determine  whether the given path refers to an existing directory on disk.
    
     @param   path  The directory to get.
     @return  True if exists;otherwise false.
     */
    public static boolean directoryExists(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            // A SecurityException from the check is reported as non-existence.
            return new File(path).isDirectory();
        } catch (SecurityException ex) {
            return false;
        }
    }
    
    public static void deleteEmptyDirectory(String path) {
        // A blank path is reported as ArgumentNullException, the same as null.
        if (path == null || StringUtils.trim(path).equals(StringUtils.EMPTY)) {
            throw new ArgumentNullException("path");
        }
        final File dir = new File(path);
        
        // Existence is tested before type, so a missing path gives DirectoryNotFoundException and
        // a regular file gives IOException.
        if (!dir.exists()) {
            throw new DirectoryNotFoundException("Directory was not found");
        }
        
        if (!dir.isDirectory()) {
            throw new IOException("Target path is not directory");
        }
        
        // File.delete fails on a non-empty directory, and that failure surfaces here as
        // IOException.
        if (!dir.delete()) {
            throw new IOException("Directory was not deleted");
        }
    }
    
    /**
     * Get existing in the specified directory files with specified extension.
    
     @param path  The directory to get.
     @param searchPattern The search string, such as "*.jpg".
     @return  An object representing the files.
     @throws  SecurityException
     @throws  ArgumentNullException
     */
    public static String[] getFiles(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        final File file = new File(path);
        
        final FilenameFilter filenameFilter = new WildcardFilter(searchPattern, true);
        String[] paths = new String[]{};
        String[] names = file.list(filenameFilter);
        if (names != null) {
            paths = new String[names.length];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = Path2.combine(path, names[i]);
            }
        }
        return paths;
    }
    
    /**
     * Get existing in the specified directory directories names.
    
     @param   path  The directory to get.
     @return  An object representing the directories.
     @throws  SecurityException
     @throws  ArgumentNullException
     */
    public static String[] getDirectories(String path) {
        return getDirectories(path, "*");
    }
    
    /**
     * Get existing in the specified directory all files.
    
     @param   path  The directory to get.
     @return  An object representing the files.
     @throws  SecurityException
     @throws  ArgumentNullException
     */
    public static String[] getFiles(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // "*.*" becomes a match-anything pattern in WildcardFilter, so files without an extension
        // are listed too.
        return getFiles(path, "*.*");
    }
    
    
    //check if input path is drive
    static boolean isRoot(String path) {
        //for unix
        if ("/".equals(path)) {
            return true;
        }
        //for windows
        if (path.length() == 3 && StringUtils.endsWith(path, ":\\")) {
            // Only an exact "/" or a three-character drive root like "C:\" counts. "C:" and "C:/"
            // do not.
            return true;
        }
        
        return false;
    }
    
    
    private static class WildcardFilter implements FilenameFilter {
        private Pattern pattern;
        private boolean filesOnly;
        
        public WildcardFilter(String wildcard, boolean filesOnly) {
            // Dots and other regex characters are escaped literally, while '*' becomes ".*" and '?'
            // becomes ".". Example: "*.jpg" becomes "^.*\.jpg$" and is
            // matched ignoring case.
            pattern = (wildcard == "*.*") ? Pattern.compile("^.*$") : Pattern.compile("^" + toRegex(wildcard)
                    + "$", Pattern.CASE_INSENSITIVE);
    
            this.filesOnly = filesOnly;
        }
        
        private static String toRegex(String wildcard) {
            StringBuilder sb = new StringBuilder();
            for (char c : wildcard.toCharArray()) {
                if (c == '*') {
                    sb.append(".*");
                } else if (c == '?') {
                    sb.append('.');
                } else if ("\\.[]{}()+-^$|".indexOf(c) >= 0) {
                    sb.append('\\').append(c);
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        
        @Override
        public boolean accept(File dir, String name) {
            boolean result = false;
            String currPathName = Path2.combine(dir.getAbsolutePath(), name);
            File currTestPath = new File(currPathName);
            //file and filesOnly or dir and !filesOnly - temp accept it
            if (filesOnly && currTestPath.isFile() || !filesOnly && currTestPath.isDirectory()) {
                Pattern tempPattern = pattern;
                //a file name without a dot must also match patterns ending with '.' or '.*'
                if (currTestPath.isFile() && !StringUtils.contains(name, ".")) {
                    //temp pattern string
                    String regexp = pattern.pattern();
                    // Example: "^.*\..*$" becomes "^.*.*$", and "^name\.$" becomes "^name$", so
                    // both match the dotless file "name".
                    if (regexp.endsWith("\\..*$")) {
                        //replace for "\\..*$" pattern
                        regexp = StringUtils.replace(regexp, "\\..*$", ".*$");
                    }
                    if (regexp.endsWith("\\.$")) {
                        //replace pattern "\\.$"
                        regexp = StringUtils.replace(regexp, "\\.$", "$");
                    }
                    tempPattern = Pattern.compile(regexp, pattern.flags());
                } else {
                    name = currTestPath.getName();
                }
                //file without a dot - use tempPattern, otherwise the normal pattern
                result = tempPattern.matcher(name).find();
            }
            return result;
        }
    }
}
