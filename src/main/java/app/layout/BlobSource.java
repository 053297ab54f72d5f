package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;

/**
 * A package resource whose content is produced on demand: its text encoding, media type and href
 * in the package.
 */
public abstract class BlobSource {
    public TextCodec encoding;
    public String mediaType;
    public String href;

    public BlobSource(TextCodec encoding, String mediaType, String href) {
        this.encoding = encoding;
        this.mediaType = mediaType;
        this.href = href;
    }

    /** The content, positioned at its start. */
    public abstract ByteBuffer2 createBlob() throws Exception;
}
