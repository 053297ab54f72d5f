package app.io2;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads characters from a string, or from the bytes of a stream decoded as UTF-8 (or UTF-16 when
 * the stream starts with its byte order mark).
 */
public class TextReader extends TextReader2 {
    public final String text;
    private int position;

    public TextReader(String text) {
        if (text == null)
            throw new ArgumentNullException("s");
        this.text = text;
    }

    public TextReader(ByteStream stream) {
        this(decode(stream));
    }

    private static String decode(ByteStream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        MemoryStream bytes = new MemoryStream();
        stream.copyTo(bytes);
        byte[] data = bytes.toArray();
        Charset charset = StandardCharsets.UTF_8;
        int skip = 0;
        if (data.length >= 3 && (data[0] & 255) == 0xEF && (data[1] & 255) == 0xBB && (data[2] & 255) == 0xBF) {
            skip = 3;
        } else if (data.length >= 2 && (data[0] & 255) == 0xFF && (data[1] & 255) == 0xFE) {
            charset = StandardCharsets.UTF_16LE;
            skip = 2;
        } else if (data.length >= 2 && (data[0] & 255) == 0xFE && (data[1] & 255) == 0xFF) {
            charset = StandardCharsets.UTF_16BE;
            skip = 2;
        }
        return new String(data, skip, data.length - skip, charset);
    }

    @Override
    public int peek() {
        return position < text.length() ? text.charAt(position) : -1;
    }

    @Override
    public int read() {
        return position < text.length() ? text.charAt(position++) : -1;
    }

    @Override
    public String readToEnd() {
        String rest = text.substring(position);
        position = text.length();
        return rest;
    }

    /** The next line without its end (\n, \r or \r\n), or null at the end of the text. */
    public String readLine() {
        if (position >= text.length())
            return null;
        int start = position;
        while (position < text.length() && text.charAt(position) != '\n' && text.charAt(position) != '\r')
            position++;
        String line = text.substring(start, position);
        if (position < text.length() && text.charAt(position++) == '\r' && position < text.length() && text.charAt(position) == '\n')
            position++;
        return line;
    }

    public void close(boolean disposing) {
        dispose(disposing);
    }
}
