/*
 * Holds a GIF comment extension and writes the introducer, the comment label and the ASCII bytes
 * of text as data sub-blocks.
 */
package f.g.b.yf0.gif;

import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.gif.AbstractImageSink;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentNullException;

public class CommentExtension extends AbstractImageSink {

    public String text;

    public CommentExtension(final String comment) {
        text = " ";
        text = comment;
    }

    @Override
    public void consume(final ByteStream st) {
        if (st == null)
            throw new ArgumentNullException("stream");

        st.writeByte((byte) 0x21);
        st.writeByte((byte) 0xfe);
        // Text is encoded when the extension is written, so later changes to text are picked up.
        final byte[] data = CodePageEncoding.getAscii().encodeString(text);
        ArrayUtil.writeSubBlocks(data, st);
    }
}
