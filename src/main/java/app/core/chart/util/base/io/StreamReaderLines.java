package app.core.chart.util.base.io;

import app.chart.TextCodec;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.TextReader2;

/**
 * Reads the text of a stream line by line. Nothing is read before the first peek or read, so the
 * stream may still be positioned after construction; the bytes from its position then on are
 * decoded at once. A byte order mark (UTF-8, UTF-16) wins over the codec when detection is on or
 * no codec is given; otherwise the text is UTF-8.
 */
public class StreamReaderLines extends TextReader2 {
    public ByteStream baseStream;
    public TextCodec codec;
    public boolean detectEncoding;
    private String text;
    private int position;

    public StreamReaderLines(ByteStream stream) {
        this(stream, null, true, 1024);
    }

    public StreamReaderLines(ByteStream stream, TextCodec codec) {
        this(stream, codec, true, 1024);
    }

    /** The buffer size is not needed: the text is decoded whole. */
    public StreamReaderLines(ByteStream stream, TextCodec codec, boolean detectEncoding, int bufferSize) {
        this.baseStream = stream;
        this.codec = codec;
        this.detectEncoding = detectEncoding;
    }

    private String text() {
        if (text == null) {
            MemoryStream bytes = new MemoryStream();
            baseStream.copyTo(bytes);
            byte[] data = bytes.toArray();
            TextCodec use = codec == null ? TextCodec.UTF8 : codec;
            int skip = 0;
            if (detectEncoding || codec == null) {
                if (data.length >= 3 && (data[0] & 255) == 0xEF && (data[1] & 255) == 0xBB && (data[2] & 255) == 0xBF) {
                    use = TextCodec.UTF8;
                    skip = 3;
                } else if (data.length >= 2 && (data[0] & 255) == 0xFF && (data[1] & 255) == 0xFE) {
                    use = TextCodec.WIDE;
                    skip = 2;
                } else if (data.length >= 2 && (data[0] & 255) == 0xFE && (data[1] & 255) == 0xFF) {
                    use = new TextCodec(java.nio.charset.StandardCharsets.UTF_16BE);
                    skip = 2;
                }
            }
            text = use.decode(data, skip, data.length - skip);
        }
        return text;
    }

    @Override
    public int peek() {
        return position < text().length() ? text.charAt(position) : -1;
    }

    @Override
    public int read() {
        return position < text().length() ? text.charAt(position++) : -1;
    }

    /** The next line without its end (\n, \r or \r\n), or null at the end of the text. */
    public String readLine() {
        String s = text();
        if (position >= s.length())
            return null;
        int start = position;
        while (position < s.length() && s.charAt(position) != '\n' && s.charAt(position) != '\r')
            position++;
        String line = s.substring(start, position);
        if (position < s.length() && s.charAt(position++) == '\r' && position < s.length() && s.charAt(position) == '\n')
            position++;
        return line;
    }
}
