package app.layout;

import app.codec2.AttributeReader;
import app.codec2.ByteStream2;

/**
 * Attribute reader over a ByteStream2 that adds nothing to its base.
 */
public final class StreamReader extends AttributeReader
{
    public StreamReader(final ByteStream2 stream) throws Exception {
        super(stream);
    }
}
