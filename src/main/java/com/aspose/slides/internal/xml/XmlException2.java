package com.aspose.slides.internal.xml;

import com.aspose.slides.exceptions.SystemException;

/**
 * Base of the XML failures of this package.
 */
public class XmlException2 extends SystemException {
    public XmlException2() {
    }

    public XmlException2(String message) {
        super(message);
    }

    public XmlException2(String message, Throwable cause) {
        super(message, cause);
    }
}
