/*
 * Media item in an image collection whose MIME type and extension come from the constructor or,
 * when missing, are detected from the start of its stream.
 */
package app.chart2;

import app.io2.ByteStream;
import app.media.chunks.MediaTypeResolver;
import app.text.StringUtils;
import blob.cache.BlobHandler;
import blob.cache.BlobUtils;

public class VideoSource implements EmptyCell, ParentProvider, ColorMarker {
    public long duration;
    public final LabelText mediaInfo = new LabelText();
    public final ParentProvider parent;
    public final Presentation owner;
    public final BlobHandler streamSource;

    public VideoSource(ImageCollection collection, BlobHandler streamSource, String mimeType, String kind) {
        this.parent = collection;
        this.owner = collection.owner;
        this.streamSource = streamSource;
        this.mediaInfo.mimeType = mimeType;
        this.mediaInfo.extension = kind;
    }

    public final boolean hasValidInfo() {
        return !StringUtils.isNullOrEmpty(this.mediaInfo.mimeType) && !StringUtils.isNullOrEmpty(this.mediaInfo.extension);
    }

    public final void readMediaInfo() {
        ByteStream stream = this.streamSource.getStream();

        MediaTypeResolver resolver;
        try {
            // Reads up to one buffer from the start of the stream for type detection; the stream
            // is disposed even if reading fails, and the stored info is then left unchanged.
            int size = (int) BlobUtils.BUFFER_SIZE;
            byte[] buffer = new byte[size];
            stream.read(buffer, 0, size);
            resolver = new MediaTypeResolver(buffer);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        // Values already set are kept; otherwise the detected ones are used, or "video/unknown"
        // and "video" when detection failed. Example: a set mimeType with no extension keeps the
        // given type and takes the detected extension.
        this.mediaInfo.mimeType = !StringUtils.isNullOrEmpty(this.mediaInfo.mimeType) ? this.mediaInfo.mimeType : resolver.resolved ? resolver.mimeType : "video/unknown";
        this.mediaInfo.extension = !StringUtils.isNullOrEmpty(this.mediaInfo.extension) ? this.mediaInfo.extension : resolver.resolved ? resolver.extension : "video";
    }

    public final byte[] readBytes() {
        return this.streamSource.getContent();
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
}
