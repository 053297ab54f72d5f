package com.aspose.slides.internal.fileio;

import app.io2.Path2;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Base of the file and directory descriptions: the resolved path and the path as it was given.
 */
public abstract class FileSystemInfo {
    public String fullPath;
    public String originalPath;

    /** Refuses a null path or one with illegal characters before it is used. */
    public void initialize(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        Path2.checkPath(path);
    }

    public abstract String getName();
}
