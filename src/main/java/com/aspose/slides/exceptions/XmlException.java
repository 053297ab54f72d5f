package com.aspose.slides.exceptions;

public class XmlException extends SystemException {
    public XmlException() {
    }

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
