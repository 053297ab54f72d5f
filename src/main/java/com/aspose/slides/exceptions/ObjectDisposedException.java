package com.aspose.slides.exceptions;

/**
 * An operation was asked of an object that is already closed or disposed.
 */
public class ObjectDisposedException extends InvalidOperationException {
    private final String objectName;

    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName == null ? "" : objectName;
    }

    @Override
    public String getMessage() {
        if (objectName == null || objectName.isEmpty())
            return super.getMessage();
        return super.getMessage() + "\nObject name: '" + objectName + "'.";
    }
}
