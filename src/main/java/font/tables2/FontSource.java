package font.tables2;

import app.io2.ByteStream;

/**
 * Abstract font source that have to provide font file data stream.
 */
public abstract class FontSource
{

    public abstract boolean isAvailable();

    /**
     * Opens a stream to font file. Stream is owned by the called.
     */
    public abstract ByteStream openStream();
}
