package com.aspose.slides.internal.fileio;

import com.aspose.slides.ms.System.Platform;
import com.aspose.slides.ms.System.StringExtensions;

import java.io.File;

/**
 * Provides methods for creating and inspecting directories.
 */
public final class DirectoryInfo extends FileSystemInfo {
    
    private String name;
    private String parentPath;
    
    /**
     * Initializes new instance of DirectoryInfo class on the specified path.
    
     @param   path  A string specifying the path on which the DirectoryInfo object
     *                 is initialized.
     */
    public DirectoryInfo(String path) {
        this(path, false);
    }
    
    /**
     * fullPath is resolved before parsing. originalPath is what toString returns and is normalized
     * only when requested.
     */
    DirectoryInfo(String path, boolean normalize) {
        initialize(path);
        this.fullPath = PathHelper.getFullPath(path);
        this.originalPath = normalize ? PathHelper.normalizeDirectory(path) : path;
        parsePath();
    }
    
    private void parsePath() {
        // A trailing separator is skipped before the search, except when the path has one or two
        // characters. Example: "/a/b/" gives name "b" and parent "/a".
        int len = this.fullPath.length() - 1;
        if (len > 1 && fullPath.charAt(len) == PathHelper.separator) {
            --len;
        }
        //find last separator
        int idx = StringExtensions.lastIndexOf(fullPath, PathHelper.separator, len);
        // With no separator, or when the path is the lone root separator, the whole path is the
        // name and there is no parent.
        if (idx == -1 || (idx == 0 && len == 0)) {
            this.name = fullPath;
            this.parentPath = null;
        } else {
            this.name = StringExtensions.substring(fullPath, idx + 1, len - idx);
            //parent path
            if (idx == 0 && !Platform.isWindows) {
                this.parentPath = StringExtensions.valueOf(Character.valueOf(PathHelper.separator));
            } else {
                this.parentPath = StringExtensions.substring(fullPath, 0, idx);
            }
            if (Platform.isWindows && parentPath.length() == 2 && parentPath.charAt(1) == ':' && Character.isLetter(parentPath.charAt(0))) {
                this.parentPath = StringExtensions.concat(parentPath, PathHelper.separator);
            }
        }
    }
    
    /**
     * Returns indication of an existing in disk file.
    
     @return  True if the file exists;otherwise false.
     */
    public boolean exists2() {
        return new File(fullPath).exists();
    }
    
    /**
     * Creates this directory.
    
     @throws  IOException
     @throws  SecurityException
     @throws  ArgumentException
     */
    public void create() {
        DirectoryHelper.createDirectory(fullPath);
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public String toString() {
        return originalPath;
    }
}
