/*
 * Wraps a seekable ByteStream and passes reading, writing, seeking, flushing, length and position
 * straight to it, returning its results unchanged. The source is fixed at construction and cannot
 * be replaced.
 */
package app.metafile.stream;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.io2.ByteStream;

/**
 * Stream that forwards all calls to a seekable source stream.
 */
public class ForwardingStream extends ByteStream {
	/**
	 * Set by dispose; none of the forwarding members check it.
	 */
	public boolean disposed;
    public final ByteStream source;

    public ForwardingStream(ByteStream sourceStream) 
    {
        // The source must be non-null and seekable, or construction fails with an argument
        // exception naming sourceStream.
        if (sourceStream == null  )
            throw new ArgumentNullException("sourceStream");

        if (!sourceStream.canSeek())
            throw new ArgumentException("Stream should be seekable", "sourceStream");
        
        source = sourceStream;
    }    

	@Override
	public boolean canRead() {
		return source.canRead();
	}

	@Override
	public boolean canSeek() {
		return source.canSeek();
	}

	@Override
	public boolean canWrite() {
		return source.canWrite();
	}

	@Override
	public void dispose(boolean disposing) {
		// Base disposal runs first, then the flag is set; nothing here calls the source's own
		// dispose.
		super.dispose(disposing);
		disposed = true;
	}

	@Override
	public void flush() {
		source.flush();
	}

	@Override
	public long getLength() {
		return source.getLength();
	}

	@Override
	public long getPosition() {
		return source.getPosition();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		return source.read(buffer, offset, count);
	}

	@Override
	public long seek(long offset, int origin) {
		// origin follows the source's convention, where elsewhere 0 is absolute and 1 is relative
		// to the current position.
		return source.seek(offset, origin);
	}

	@Override
	public void setLength(long value) {
		source.setLength(value);
	}

	@Override
	public void setPosition(long value) {
		source.setPosition(value);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		source.write(buffer, offset, count);
	}
}
