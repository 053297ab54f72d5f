/*
 * SystemException subtype holding only a message that is passed to its base.
 */
package com.aspose.slides.internal.limits;

import com.aspose.slides.exceptions.SystemException;

public class SystemLimitException extends SystemException {
    public SystemLimitException(String message) {
        super(message);
    }
 }
