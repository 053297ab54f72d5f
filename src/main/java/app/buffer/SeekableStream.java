/*
 * Declares the operations of a random-access byte store. These cover capability checks, getting
 * and setting position and length, single-byte and range reads and writes, and relative skips.
 * They also include a full copy as an array and views as a separate reader, an InputStream or an
 * OutputStream. Every method may throw a checked Exception.
 */
package app.buffer;

import java.io.InputStream;
import java.io.OutputStream;

public interface SeekableStream {

    void setLength(long length) throws Exception;

    void setPosition(long position) throws Exception;

    byte[] toByteArray() throws Exception;

    boolean canRead() throws Exception;

    void close() throws Exception;

    boolean canSeek() throws Exception;

    void flush() throws Exception;

    boolean canWrite() throws Exception;

    long getPosition() throws Exception;

    long getLength() throws Exception;

    int read() throws Exception;

    int read(byte[] data, int offset, int count) throws Exception;

    SeekableStream toReader() throws Exception;

    void writeByte(byte val) throws Exception;

    InputStream asInputStream() throws Exception;

    long skip2(long n) throws Exception;

    InputStream openInput() throws Exception;

    void write(byte[] data, int offset, int count) throws Exception;

    OutputStream asOutputStream() throws Exception;
}
