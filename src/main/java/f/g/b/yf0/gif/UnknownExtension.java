/*
 * Writes an extension with any label, keeping its body as raw bytes that are emitted as data
 * sub-blocks.
 */
package f.g.b.yf0.gif;

import app.io2.ByteStream;
import app.gif.AbstractImageSink;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentNullException;

public class UnknownExtension extends AbstractImageSink {

    public byte label;

    public byte[] data;

    public UnknownExtension(final byte label, final byte[] data) {
        this.label = label;
        this.data = data;
    }

    @Override
    public void consume(final ByteStream st) {
        if (st == null)
            throw new ArgumentNullException("stream");
        st.writeByte((byte) 0x21);
        st.writeByte(this.label);
        // Without data, only the zero terminator follows the label, which gives an extension with
        // no sub-blocks.
        if (this.data != null)
            ArrayUtil.writeSubBlocks(this.data, st);
        else
            st.writeByte((byte) 0x00);
    }
}
