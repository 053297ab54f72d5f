/*
 * Builds process-wide text streams for standard output, error and input. Two ByteStream adapters
 * bridge Java streams. One wraps a PrintStream and only writes; the other wraps an InputStream and
 * only reads. Every other operation either throws NotSupportedException or reports a length or
 * position of zero. The static block wraps the output adapters in encoding writers using pool. The
 * stdin reader is built on demand and decodes with sharedPool.
 */
package app.text;

import com.aspose.slides.exceptions.NotSupportedException;

import app.encoding.CodePageEncoding;
import app.io2.BufferedEncodingWriter;
import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.TextReader;
import app.io2.TextWriter;
import f.g.b.yf0.reflect.ConsoleRedirect;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class StandardStreams
{
    /**
     * A write-only ByteStream over a PrintStream. It cannot seek, so length and position read as
     * zero.
     */
    public static class PrintStreamAdapter extends ByteStream
    {
        public PrintStream output;

        /**
         * The marker is not kept, and the static block passes null for it.
         */
        public PrintStreamAdapter(PrintStream output, EmptyMarker marker)
        {
            this.output = output;
        }

        @Override
        public boolean canRead()
        {
            return false;
        }

        @Override
        public boolean canWrite()
        {
            return true;
        }

        @Override
        public boolean canSeek()
        {
            return false;
        }

        @Override
        public void flush()
        {
            // Forwarding the flush pushes bytes held inside the PrintStream out to its
            // destination.
            output.flush();
        }

        @Override
        public long getLength()
        {
            return 0L;
        }

        @Override
        public long getPosition()
        {
            return 0L;
        }

        @Override
        public int read(byte[] data, int offset, int count)
        {
            throw new NotSupportedException();
        }

        @Override
        public long seek(long offset, int origin)
        {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void setPosition(long value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] data, int offset, int count)
        {
            // PrintStream.write does not throw IOException, so no wrapping is needed here, unlike
            // the input adapter.
            output.write(data, offset, count);
        }
    }

    /**
     * A read-only ByteStream over an InputStream, with the same zero length and position.
     */
    public static class InputStreamAdapter extends ByteStream
    {
        public InputStream input;

        public InputStreamAdapter(InputStream input, EmptyMarker marker)
        {
            this.input = input;
        }

        @Override
        public boolean canRead()
        {
            return true;
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        public boolean canSeek()
        {
            return false;
        }

        @Override
        public void flush()
        {
            throw new NotSupportedException();
        }

        @Override
        public long getLength()
        {
            return 0L;
        }

        @Override
        public long getPosition()
        {
            return 0L;
        }

        @Override
        public int read(byte[] data, int offset, int count)
        {
            try
            {
                // Returns the number of bytes read, or -1 at end of stream. The IOException is
                // rethrown unchecked because the overridden signature declares no checked
                // exceptions.
                return input.read(data, offset, count);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin)
        {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void setPosition(long value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] data, int offset, int count)
        {
            throw new NotSupportedException();
        }
    }

    public static CodePageEncoding sharedPool;

    public static CodePageEncoding pool;

    public static TextWriter outputStream;

    public static TextWriter errorStream;

    public static TextReader stdinStream;

    static
    {
        sharedPool = CodePageEncoding.getDefault();
        pool = CodePageEncoding.getDefault();
        // Each writer gets its own adapter and its own 1024-size buffer, so output and error share
        // no buffered state.
        BufferedEncodingWriter encodingWriter = new BufferedEncodingWriter(
                new PrintStreamAdapter(ConsoleRedirect.stdoutFiltered, null), pool, 1024);
        encodingWriter.setAutoFlush(true);
        outputStream = TextWriter.wrap(encodingWriter);
        encodingWriter = new BufferedEncodingWriter(new PrintStreamAdapter(
                ConsoleRedirect.stdoutFiltered, null), pool, 1024);
        encodingWriter.setAutoFlush(true);
        errorStream = TextWriter.wrap(encodingWriter);
        // The declaration of out below has no initializer, so this assignment made earlier in
        // static initialization is kept.
        out = outputStream;
    }

    /** outputStream */
    public static TextWriter out;

    /**
     * Standard input as text, decoded with sharedPool. Made on the first call, since the reader takes
     * in all of the input when it is made.
     */
    public static TextReader getStdinStream()
    {
        if (stdinStream == null)
            stdinStream = new CharsetReader(new InputStreamAdapter(System.in, null), sharedPool);
        return stdinStream;
    }
}
