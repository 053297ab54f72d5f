package app.io2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;

import app.encoding.CodePageEncoding;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

/**
 * Reads the text of a file or a stream, decoded as UTF-8 (or the encoding given) unless a byte
 * order mark names UTF-8 or UTF-16.
 */
public class CharsetReader extends TextReader {
    private final CodePageEncoding encoding;
    private final ByteStream stream;

    public CharsetReader(String path) {
        this(new MemoryStream(readFile(path)), (CodePageEncoding) null);
    }

    public CharsetReader(ByteStream stream) {
        this(stream, (CodePageEncoding) null);
    }

    /** The byte order mark is always looked for, so the flag changes nothing. */
    public CharsetReader(ByteStream stream, boolean detectEncodingFromByteOrderMarks) {
        this(stream, (CodePageEncoding) null);
    }

    public CharsetReader(ByteStream stream, CodePageEncoding encoding) {
        this(decode(stream, encoding), stream);
    }

    private CharsetReader(Object[] decoded, ByteStream stream) {
        super((String) decoded[0]);
        this.encoding = (CodePageEncoding) decoded[1];
        this.stream = stream;
    }

    /** The encoding the text was read in. */
    public CodePageEncoding getEncoding() {
        return encoding;
    }

    /** The stream the text was read from. */
    public ByteStream getStream() {
        return stream;
    }

    // The text and the encoding it was decoded in.
    private static Object[] decode(ByteStream stream, CodePageEncoding encoding) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        MemoryStream bytes = new MemoryStream();
        stream.copyTo(bytes);
        byte[] data = bytes.toArray();
        int skip = 0;
        if (data.length >= 3 && (data[0] & 255) == 0xEF && (data[1] & 255) == 0xBB && (data[2] & 255) == 0xBF) {
            encoding = CodePageEncoding.getUtf8();
            skip = 3;
        } else if (data.length >= 2 && (data[0] & 255) == 0xFF && (data[1] & 255) == 0xFE) {
            encoding = CodePageEncoding.getUnicodeLittleEndian();
            skip = 2;
        } else if (data.length >= 2 && (data[0] & 255) == 0xFE && (data[1] & 255) == 0xFF) {
            encoding = CodePageEncoding.getUnicodeBigEndian();
            skip = 2;
        } else if (encoding == null) {
            encoding = CodePageEncoding.getUtf8();
        }
        return new Object[] { encoding.getString(data, skip, data.length - skip), encoding };
    }

    private static byte[] readFile(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (NoSuchFileException e) {
            throw new FileNotFoundException("Could not find file '" + path + "'.", path);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
