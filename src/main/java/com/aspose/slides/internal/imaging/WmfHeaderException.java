/*
 * Exception with a fixed message stating that a WMF header could not be read. It takes no
 * arguments.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.Exception;

/**
 * The WMF Header Exception.
 */
public class WmfHeaderException extends Exception {
    public WmfHeaderException() {
        super("Unable to read wmf header");
    }
}
