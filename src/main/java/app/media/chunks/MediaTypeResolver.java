/*
 * Determines a MIME type and file extension for a byte buffer at construction time. It tries the
 * signature table first and, when no signature matches, an MP4-specific check. When neither
 * succeeds, resolved is false and both strings are null.
 */
package app.media.chunks;

public class MediaTypeResolver
{
    public final byte[] data;

    public boolean resolved;
    public String mimeType;
    public String extension;

    public MediaTypeResolver(byte[] data)
    {
        this.data = data;
        // One-element arrays act as out parameters for resolve, and their results are copied back
        // into the fields afterwards.
        final String[] mimeTypeRef = new String[] { this.mimeType };
        final String[] extensionRef = new String[] { this.extension };

        this.resolved = resolve(mimeTypeRef, extensionRef);

        this.mimeType = mimeTypeRef[0];
        this.extension = extensionRef[0];
    }

    boolean resolve(String[] mimeType, String[] extension)
    {
        mimeType[0] = null;
        extension[0] = null;

        final MediaSignatureDetector mediaSignatureDetections = new MediaSignatureDetector(data);

        boolean resolved = false;

        if (mediaSignatureDetections.isMatched())
        {
            // The match index picks the pair in the type table: entry 2i is the MIME type and
            // entry 2i + 1 is the extension.
            mimeType[0] = mediaSignatureDetections.isMatched() ? MediaSignatureDetector.mediaTypeTable[mediaSignatureDetections.matchIndex * 2] : null;
            extension[0] = mediaSignatureDetections.isMatched() ? MediaSignatureDetector.mediaTypeTable[mediaSignatureDetections.matchIndex * 2 + 1] : null;
            resolved = true;
        }
        else
        {
            // Otherwise check whether this is MP4 video
            resolved = mp4Process(mimeType,extension);
        }

        return resolved;
    }

    /**
     * Only Mp4Detector's isMp4 flag is consulted; when it is false, both outputs stay null.
     */
    boolean mp4Process(String[] mimeType, String[] extension)
    {
        mimeType[0] = null;
        extension[0] = null;

        final Mp4Detector mp4Detector = new Mp4Detector(data);
        boolean resolved = false;

        if (mp4Detector.isMp4)
        {
            mimeType[0] = "video/mp4";
            extension[0] = "mp4";
            resolved = true;
        }

        return resolved;
    }

}
