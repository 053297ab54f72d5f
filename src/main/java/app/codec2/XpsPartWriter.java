package app.codec2;

import java.io.ByteArrayOutputStream;

/**
 * Reads the text of a stream, from its position to its end. A byte-order mark at the start picks
 * the encoding when detectEncoding is set (and is never part of the text); otherwise the given
 * encoding, or UTF-8, is used. The text is decoded on the first read.
 */
public class XpsPartWriter extends AbstractTask {
    public ByteStream2 stream;
    public TextCodec encoding;
    public boolean detectEncoding;
    public String text;
    public int position;

    public XpsPartWriter(ByteStream2 stream) {
        this(stream, TextCodec.getUtf8(), true);
    }

    public XpsPartWriter(ByteStream2 stream, TextCodec encoding, boolean detectEncoding) {
        if (stream == null) {
            throw new NullPointerException("stream");
        }
        this.stream = stream;
        this.encoding = encoding != null ? encoding : TextCodec.getUtf8();
        this.detectEncoding = detectEncoding;
    }

    private String text() throws Exception {
        if (this.text == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int count; (count = this.stream.read(chunk, 0, chunk.length)) > 0; ) {
                bytes.write(chunk, 0, count);
            }
            byte[] data = bytes.toByteArray();
            TextCodec codec = this.encoding;
            int skip = 0;
            if (this.detectEncoding) {
                if (startsWith(data, 0x00, 0x00, 0xFE, 0xFF)) {
                    codec = TextCodec.getUtf32(true);
                    skip = 4;
                } else if (startsWith(data, 0xFF, 0xFE, 0x00, 0x00)) {
                    codec = TextCodec.getUtf32(false);
                    skip = 4;
                } else if (startsWith(data, 0xEF, 0xBB, 0xBF)) {
                    codec = TextCodec.getUtf8();
                    skip = 3;
                } else if (startsWith(data, 0xFE, 0xFF)) {
                    codec = TextCodec.getBigEndianUnicode();
                    skip = 2;
                } else if (startsWith(data, 0xFF, 0xFE)) {
                    codec = TextCodec.getUnicode();
                    skip = 2;
                }
            }
            this.text = codec.decodeString(data, skip, data.length - skip);
        }
        return this.text;
    }

    private static boolean startsWith(byte[] data, int... mark) {
        if (data.length < mark.length) {
            return false;
        }
        for (int i = 0; i < mark.length; i++) {
            if ((data[i] & 0xFF) != mark[i]) {
                return false;
            }
        }
        return true;
    }

    /** The next line without its end (CR, LF or CR LF), or null at the end of the text. */
    public String readLine() throws Exception {
        String s = text();
        if (this.position >= s.length()) {
            return null;
        }
        int start = this.position;
        int end = start;
        while (end < s.length() && s.charAt(end) != '\r' && s.charAt(end) != '\n') {
            end++;
        }
        this.position = end;
        if (end < s.length()) {
            this.position++;
            if (s.charAt(end) == '\r' && this.position < s.length() && s.charAt(this.position) == '\n') {
                this.position++;
            }
        }
        return s.substring(start, end);
    }

    /** The rest of the text. */
    public String readToEnd() throws Exception {
        String s = text();
        String rest = s.substring(Math.min(this.position, s.length()));
        this.position = s.length();
        return rest;
    }

    public String readText() throws Exception {
        return readToEnd();
    }

    public String toText() throws Exception {
        return readToEnd();
    }

    public void close() throws Exception {
        this.stream.close();
    }

    /** As a task (XmlWriter.writeReader): a line, the next char or -1 at the end, the rest, close. */
    @Override
    public String getName() throws Exception {
        return readLine();
    }

    @Override
    public int getCount() throws Exception {
        String s = text();
        return this.position >= s.length() ? -1 : s.charAt(this.position);
    }

    @Override
    public String getLabel() throws Exception {
        return readToEnd();
    }

    @Override
    public void run() throws Exception {
        close();
    }
}
