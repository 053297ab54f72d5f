/*
 * Wraps a media blob reached through a BlobHandler, together with its MIME type and extension.
 * readMetadata reads the first buffer of the stream, detects the encoding, and fills only the
 * fields that are still empty, so constructor values win. getBytes copies the whole stream into
 * memory, while readStreamBytes returns the handler's content directly. getDuration returns a
 * checksum of that content, computed once and cached.
 */
package app.chart2;

import app.crypto.cipher.Checksums;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.EncodingDetector;
import app.text.StringUtils;
import blob.cache.BlobHandler;
import blob.cache.BlobUtils;

public class MediaSource
    implements BinarySource, ParentProvider
{
    public final NamedValue3 tags = new NamedValue3();
    public final LabelText info = new LabelText();
    public final BlobHandler handler;
    public TableOwner owner;
    public final BlobRegistry parent;
    /**
     * Cache for getDuration; a value whose low 32 bits are zero counts as not computed.
     */
    public long cachedDuration;

    @Override public final ParentProvider getParent() { return this.parent; }

    public MediaSource(BlobHandler handler, BlobRegistry parent)
    {
        this.parent = parent;
        this.handler = handler;
    }

    public MediaSource(
            BlobHandler handler,
            String mimeType,
            String category,
            BlobRegistry parent)
    {
        this.parent = parent;
        this.handler = handler;
        this.info.mimeType = mimeType;
        this.info.extension = category;
    }

    public final long getDuration()
    {
        // A checksum whose low 32 bits are zero is computed again on every call.
        if ((this.cachedDuration & 4294967295L) == 0)
        {
            this.cachedDuration = Checksums.compute(this.readStreamBytes());
        }
        return this.cachedDuration;
    }

    public final boolean hasRequiredInfo()
    {
        // Both the MIME type and the extension must be non-empty.
        return !StringUtils.isNullOrEmpty(this.info.mimeType) && !StringUtils.isNullOrEmpty(this.info.extension);
    }

    public final void readMetadata()
    {
        final ByteStream stream = this.handler.getStream();
        byte[] bl;
        try
        {
            // Only the first BlobUtils.BUFFER_SIZE bytes are read, in a single read call, and any
            // part of the array left unread stays zero. The stream is closed even when the read
            // fails.
            bl = new byte[(int) BlobUtils.BUFFER_SIZE];
            stream.read(bl, 0, bl.length);
        }
        finally
        {
            if (stream != null)
                stream.close();
        }
        EncodingDetector encodingDetector = new EncodingDetector(bl) ;
        // If detection fails, the fallbacks are "audio/unknown" and "audio".
        String type = encodingDetector.detected ? encodingDetector.encodingName : "audio/unknown";
        String category = encodingDetector.detected ? encodingDetector.codePageName : "audio";
        if (StringUtils.isNullOrEmpty(this.info.mimeType))
            this.info.mimeType = type;
        if (StringUtils.isNullOrEmpty(this.info.extension))
            this.info.extension = category;
    }

    @Override public final byte[] getBytes()
    {
        // The memory stream starts at capacity 0 and grows as the blob is copied in.
        MemoryStream memoryStream = new MemoryStream(0);
        final ByteStream objectStream = this.handler.getStream();
        try
        {
            BlobUtils.copyStream(objectStream, memoryStream, BlobUtils.BUFFER_SIZE);
        }
        finally
        {
            if (objectStream != null)
                objectStream.close();
        }
        return memoryStream.toArray();
    }

    public final byte[] readStreamBytes()
    {
        return this.handler.getContent();
    }
}
