package com.aspose.slides.exceptions;

public class XmlSchemaException extends SystemException {
    public XmlSchemaException() {
    }

    public XmlSchemaException(String message) {
        super(message);
    }

    public XmlSchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}
