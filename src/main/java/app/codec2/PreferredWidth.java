/*
 * Builds a character reader over a byte stream by peeking at up to 512 leading bytes to pick a
 * charset, then rewinding and skipping only a byte order mark.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A document given as bytes: the encoding comes from a byte order mark, else from the XML
 * declaration's encoding, else UTF-8.
 */
public final class PreferredWidth extends ColumnGrid {
    /**
     * Matches only at the text's start; group 1 holds the quoted charset name.
     */
    public static final Pattern ENCODING = Pattern.compile("^<\\?xml[^>]*?encoding\\s*=\\s*[\"']([^\"']+)[\"']");

    public final InputStream stream;

    public PreferredWidth(String publicId, SystemIdentifier systemId, InputStream stream) {
        super(publicId, systemId, null);
        this.stream = stream;
    }

    @Override
    public Reader openReader(BufferPool options, boolean mainDocument, int xmlVersion) throws IOException, zz1E {
        BufferedInputStream in = new BufferedInputStream(stream);
        // The mark limit equals the peek size, so the reset at 38 stays valid.
        in.mark(512);
        byte[] head = new byte[512];
        int count = 0;
        // One read may return fewer bytes, so it loops until 512 bytes or end of stream.
        for (int read; count < head.length && (read = in.read(head, count, head.length - count)) > 0; ) {
            count += read;
        }
        in.reset();
        String name = "UTF-8";
        int skip = 0;
        // -1 marks an absent byte.
        int b0 = count > 0 ? head[0] & 0xFF : -1, b1 = count > 1 ? head[1] & 0xFF : -1;
        if (count >= 3 && b0 == 0xEF && b1 == 0xBB && (head[2] & 0xFF) == 0xBF) {
            skip = 3;
        } else if (b0 == 0xFE && b1 == 0xFF) {
            name = "UTF-16BE";
            skip = 2;
        } else if (b0 == 0xFF && b1 == 0xFE) {
            name = "UTF-16LE";
            skip = 2;
        } else if (b0 == 0 && b1 == '<') {
            name = "UTF-16BE";
        } else if (b0 == '<' && b1 == 0) {
            name = "UTF-16LE";
        } else {
            // ISO-8859-1 maps each byte to one char.
            Matcher matcher = ENCODING.matcher(new String(head, 0, count, "ISO-8859-1"));
            if (matcher.find()) {
                name = matcher.group(1);
            }
        }
        if (!Charset.isSupported(name)) {
            throw new zz1E("Unsupported encoding \"" + name + "\"");
        }
        // Drops 3 bytes for a UTF-8 mark or 2 for UTF-16.
        in.skip(skip);
        return new InputStreamReader(in, name);
    }
}
