package app.chart;

import app.io2.ByteStream;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip package to a stream: putEntry starts an entry, the writes that follow fill it and
 * finish ends the package. The target stream stays open.
 */
public class CompressorHolder extends ByteStream {
    public final ByteStream output;
    public final ZipOutputStream stream;
    /** The deflater of stream; its level applies to the entries that follow. */
    public Deflater deflater;
    public EntryInfo currentEntry;
    public boolean entryOpen;

    public CompressorHolder(final ByteStream output) {
        this.output = output;
        this.stream = new ZipOutputStream(new OutputStream() {
            @Override
            public void write(int b) {
                output.writeByte((byte) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                output.write(b, off, len);
            }

            @Override
            public void flush() {
                output.flush();
            }
        }) {
            {
                deflater = def;
            }
        };
    }

    public EntryInfo createEntry(String name) {
        return new EntryInfo(name);
    }

    public EntryInfo getEntry(String name) {
        return createEntry(name);
    }

    /** Closes the entry being written, if any, and starts entry; a null time means now. */
    public void putEntry(EntryInfo entry) {
        ZipEntry zipEntry = new ZipEntry(entry.name);
        zipEntry.setTimeLocal((entry.time != null ? entry.time : DateValue.now()).value);
        try {
            stream.putNextEntry(zipEntry);
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
        currentEntry = entry;
        entryOpen = true;
    }

    public void beginEntry(EntryInfo entry) {
        putEntry(entry);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // Copy loops pass the count of their last read, which is 0 or -1 at the end.
        if (count <= 0) {
            return;
        }
        try {
            stream.write(buffer, offset, count);
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void flush() {
        try {
            stream.flush();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    /** Writes the central directory; the target stream stays open. */
    @Override
    public void finish() {
        try {
            stream.finish();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
        entryOpen = false;
        output.flush();
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public long getLength() {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException();
    }
}
