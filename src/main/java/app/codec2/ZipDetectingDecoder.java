/*
 * Decides once, at construction, whether a stream is read as a zip archive or as a frame source,
 * then forwards every StreamWriter2 call to the chosen delegate. The check walks all entries with
 * ZipInputStream and counts the stream as a zip when that walk finishes without a ZipException.
 * The stream's position is put back before the delegate is built. FileStream2 streams are never
 * probed and always go to ZipFrameSource.
 */
package app.codec2;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public final class ZipDetectingDecoder extends StreamWriter2
{
    public StreamWriter2 delegate;
    public static byte[] zipSignature;
    
    public ZipDetectingDecoder(final ByteStream2 stream) throws Exception {
        boolean isZip;
        if (!(stream instanceof FileStream2)) {
            final long position = stream.getPosition();
            try {
                final ByteBuffer2 buffer = new ByteBuffer2(0);
                final ZipInputStream zipInputStream = new ZipInputStream(new InputStreamWrapper(stream));
                while (true) {
                    final ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    final int size = (int)nextEntry.getSize();
                    // Entries of unknown or zero size, or of 12582912 bytes (12 MiB) or more, are
                    // not read into the buffer; getNextEntry still moves past them.
                    if (size <= 0 || size >= 12582912) {
                        continue;
                    }
                    // The scratch buffer is reused from position 0 for each entry, and its
                    // contents are not kept.
                    buffer.setPosition(0L);
                    ArrayUtil.readFully(zipInputStream, buffer, size);
                }
                isZip = true;
            }
            catch (ZipException ex) {
                isZip = false;
            }
            // The position is restored after both outcomes, so the delegate starts where the
            // caller left the stream. Any exception other than ZipException propagates before this
            // line.
            stream.setPosition(position);
        }
        else {
            isZip = false;
        }
        StreamWriter2 reader;
        if (isZip) {
            reader = new ZipArchiveReader(stream);
        }
        else {
            reader = new ZipFrameSource(stream);
        }
        this.delegate = reader;
    }
    
    @Override
    public final void writeTo(final ByteStream2 stream) throws Exception {
        this.delegate.writeTo(stream);
    }
    
    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }
    
    @Override
    public final int getCount() {
        final int count = this.delegate.getCount();
        // A negative count from the delegate is reported as 0.
        if (count > 0) {
            return count;
        }
        return 0;
    }
    
    @Override
    public final String getName() {
        return this.delegate.getName();
    }
    
    @Override
    public final boolean isDone() throws Exception {
        return this.delegate.isDone();
    }
    
    /** The current entry's bytes, from position 0. */
    public final ByteBuffer2 getContent() throws Exception {
        ByteBuffer2 content = new ByteBuffer2(0);
        this.writeTo(content);
        content.setPosition(0L);
        return content;
    }

    static {
        ZipDetectingDecoder.zipSignature = new byte[] { 80, 75, 3, 4 };
    }
}
