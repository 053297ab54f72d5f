package app.codec2;

/**
 * Reports a namespace binding the XML writers refuse (such as rebinding the xml or xmlns prefix):
 * the message is formatted with its {0} argument and thrown as an IllegalStateException.
 */
public final class XmlOutputErrors {
    private XmlOutputErrors() {
    }

    public static void throwError(String format, Object arg) {
        throw new IllegalStateException(StringUtils2.format(format, arg));
    }
}
