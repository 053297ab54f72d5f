/*
 * Holds a GIF plain text extension and writes its 12-byte header followed by the text bytes as
 * data sub-blocks.
 */
package f.g.b.yf0.gif;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.gif.AbstractImageSink;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentNullException;

public class PlainTextExtension extends AbstractImageSink {

    public static final byte blockLabel = (byte) Calculations.decodeByteSum((byte) 0x0c, 6, 3);

    /**
     * Written in this order as four 16-bit values.
     */
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * These four values are written one byte each, after the four 16-bit values.
     */
    public byte cellWidth;
    public byte cellHeight;
    public byte foreground;
    public byte background;
    public byte[] text;

    public PlainTextExtension(final int x, final int y, final int width, final int height, final byte cellWidth,
            final byte cellHeight, final byte foregroundColor, final byte backgroundColor, final byte[] text) {
        this.text = new byte[] { (byte) 0x20 };
        left = x;
        top = y;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        foreground = foregroundColor;
        background = backgroundColor;
        this.text = text;
    }

    @Override
    public void consume(final ByteStream st) {
        if (st == null)
            throw new ArgumentNullException("stream");
        st.writeByte((byte) 0x21);
        st.writeByte((byte) 0x01);
        // The block size 12 is four 2-byte values plus four single bytes.
        st.writeByte((byte) 0x0c);

        // Only the first two bytes of each converted value are written.
        st.write(ValueConverter.intToShortBytes(left), 0, 2);
        st.write(ValueConverter.intToShortBytes(top), 0, 2);
        st.write(ValueConverter.intToShortBytes(width), 0, 2);
        st.write(ValueConverter.intToShortBytes(height), 0, 2);

        st.writeByte(cellWidth);
        st.writeByte(cellHeight);
        st.writeByte(foreground);
        st.writeByte(background);

        ArrayUtil.writeSubBlocks(text, st);
    }
}
