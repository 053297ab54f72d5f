package com.aspose.slides.internal.encoding;

import com.aspose.slides.exceptions.ArgumentException;

/**
 * Text that an encoding can't convert.
 */
public class EncodingException extends ArgumentException {
    public EncodingException(String message) {
        super(message);
    }
}
