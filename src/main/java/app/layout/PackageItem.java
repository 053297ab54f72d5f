package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;

/**
 * A resource of an exported package (an EPUB page, image or other file): its href in the
 * package, media type, text encoding (null for binary data) and content.
 */
public final class PackageItem {
    public TextCodec encoding;
    public String mediaType;
    public String href;
    public ByteBuffer2 data;

    public PackageItem(TextCodec encoding, String mediaType, String href, byte[] data, int offset, int count) {
        this(encoding, mediaType, href, new ByteBuffer2(data, offset, count));
    }

    public PackageItem(TextCodec encoding, String mediaType, String href, ByteBuffer2 data) {
        this.encoding = encoding;
        this.mediaType = mediaType;
        this.href = href;
        this.data = data;
    }

    public ByteBuffer2 getBytes() {
        return this.data;
    }
}
