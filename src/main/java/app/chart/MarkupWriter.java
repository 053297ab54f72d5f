package app.chart;

import app.io2.ByteStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text writer of the HTML export: markup goes to out as it is written; a line ends with CR LF.
 */
public class MarkupWriter {
    public Writer out;

    /** Set while the page is a frameset over other pages. */
    public boolean nested;

    public MarkupWriter(Writer out) {
        this.out = out;
    }

    /** A writer of text in the codec to the stream. */
    public MarkupWriter(ByteStream stream, TextCodec codec) {
        this(new OutputStreamWriter(new StreamAdapter(stream), codec.charset));
    }

    /** A writer of text in the codec to the file at path (created or replaced). */
    public MarkupWriter(String path, TextCodec codec) throws IOException {
        this(new OutputStreamWriter(new FileOutputStream(path), codec.charset));
    }

    /** The root element's start tag: with the office namespaces, and with the VML namespace too when vml is set. */
    public void writeDeclaration(boolean office, boolean vml) throws IOException {
        write("<html");
        if (vml) {
            write(" xmlns:v=\"urn:schemas-microsoft-com:vml\"");
        }
        if (office) {
            write(" xmlns:o=\"urn:schemas-microsoft-com:office:office\"");
            write(" xmlns:x=\"urn:schemas-microsoft-com:office:excel\"");
        }
        write(" xmlns=\"http://www.w3.org/TR/REC-html40\">");
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    /** The byte stream under a writer. */
    static final class StreamAdapter extends OutputStream {
        private final ByteStream stream;

        StreamAdapter(ByteStream stream) {
            this.stream = stream;
        }

        @Override
        public void write(int b) {
            stream.write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            stream.write(buffer, offset, count);
        }

        @Override
        public void flush() {
            stream.flush();
        }
    }

    public void write(String text) throws IOException {
        this.out.write(text);
    }

    public void newLine() throws IOException {
        this.out.write("\r\n");
    }

    public void writeLine(String text) throws IOException {
        write(text);
        newLine();
    }

    public void flush() throws IOException {
        this.out.flush();
    }

    public void close() throws IOException {
        this.out.close();
    }
}
