package com.aspose.slides.internal.fileio;

import app.io2.Path2;
import app.text.StringUtils;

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
        this.fullPath = Path2.getFullPath(path);
        this.originalPath = normalize ? Path2.normalize(path) : path;
        parsePath();
    }
    
    private void parsePath() {
        // A trailing separator is skipped before the search, except when the path has one or two
        // characters. Example: "/a/b/" gives name "b" and parent "/a".
        int len = this.fullPath.length() - 1;
        if (len > 1 && fullPath.charAt(len) == Path2.separatorChar) {
            --len;
        }
        //find last separator
        int idx = fullPath.lastIndexOf(Path2.separatorChar, len);
        // With no separator, or when the path is the lone root separator, the whole path is the
        // name and there is no parent.
        if (idx == -1 || (idx == 0 && len == 0)) {
            this.name = fullPath;
            this.parentPath = null;
        } else {
            this.name = StringUtils.substring(fullPath, idx + 1, len - idx);
            //parent path
            if (idx == 0 && Path2.separatorChar != '\\') {
                this.parentPath = StringUtils.valueOf(Character.valueOf(Path2.separatorChar));
            } else {
                this.parentPath = StringUtils.substring(fullPath, 0, idx);
            }
            if (Path2.separatorChar == '\\' && parentPath.length() == 2 && parentPath.charAt(1) == ':' && Character.isLetter(parentPath.charAt(0))) {
                this.parentPath = StringUtils.concat(parentPath, Path2.separatorChar);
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
