package com.aspose.slides.internal.xml;

/**
 * @hide The XML exception type.
 */
public class XmlElementException extends XmlException2 {
    /**
     * {@hide Initializes a new instance of the {@link XmlElementException}
     * class.}
     */
    public XmlElementException() {
    }

    /**
     * {@hide Initializes a new instance of the {@link XmlElementException}
     * class.}
     *
     * @param message Exception message.
     */
    public XmlElementException(String message) {
        // The message goes to XmlException2 unchanged.
        super(message);
    }

    /**
     * {@hide Initializes a new instance of the {@link XmlElementException}
     * class.}
     *
     * @param message  Exception message.
     * @param argument Exception argument.
     */
    public XmlElementException(String message, RuntimeException argument) {
        // The second argument is passed on as the cause, not as extra message text.
        super(message, argument);
    }
}
