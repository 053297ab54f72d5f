package app.layout;

import app.codec2.AttributeReader;
import app.codec2.ByteStream2;

/**
 * Attribute reader over a ByteStream2; it adds only the importers' names for base members.
 */
public final class StreamReader extends AttributeReader
{
    public StreamReader(final ByteStream2 stream) throws Exception {
        super(stream);
    }

    /** The ODF importers' names for the current name, the children walk and the attribute restart. */
    public final String getElementName() {
        return getName();
    }

    public final String getAttributeName() {
        return getName();
    }

    public final boolean inElement(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final boolean hasNextChild(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final void beginAttributes() {
        moveToElement();
    }
}
