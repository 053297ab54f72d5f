package app.codec2;

import java.io.IOException;

/**
 * Base class for buffers that hold byte values
 */
public abstract class ByteStream2 {

	public abstract int readByte() throws Exception;
	public abstract void	writeByte(byte b) throws Exception;
	public abstract long getPosition() throws Exception;
	public abstract void	setPosition(long pos) throws Exception;

	public abstract long	getLength() throws Exception;

	public abstract void reset() throws Exception;

	public abstract void seek(long offset) throws Exception;

	/** Sets the stream's length; a stream that can't change its length refuses. */
	public void setLength(long length) throws Exception { throw new UnsupportedOperationException(); }

	public abstract long skip(long offset, int fromWhere) throws Exception;

	public abstract boolean	 hasMore() throws Exception;
	public abstract boolean	 isEof() throws Exception;


	public abstract int read(byte[] b, int off, int len) throws Exception;
	public abstract void write(byte[] b, int off, int len) throws Exception;


	public abstract void flush() throws IOException; 

	/** Releases what the stream holds; a stream over memory holds nothing to release. */
	public void close() throws Exception {
	}
}
