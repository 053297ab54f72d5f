/*
 * Holds a GIF graphic control extension and writes it as introducer, label, block size 4, packed
 * fields, 16-bit delay, transparent index and a zero terminator.
 */
package f.g.b.yf0.gif;

import app.registry.ObjectConverter;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.gif.AbstractImageSink;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class GraphicControlExtension extends AbstractImageSink {

    /**
     * Bit 0 is the transparency flag read by hasTransparency, bit 1 is the user input flag, and
     * the disposal method sits above them.
     */
    public byte packedFields;

    public int delayTime;

    public byte transparentIndex;

    public boolean hasTransparency() {
        return (ObjectConverter.toInt32(packedFields, 6) & 0x01) > 0;
    }

    public GraphicControlExtension() {
    }

    public GraphicControlExtension(final byte packedFields, final int delay, final byte transparentIndex) {
        this.packedFields = packedFields;
        this.delayTime = delay;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Example: delay 10, transparency on, no user input and disposal 2 give packed fields 0x01 |
     * (2 << 2) = 0x09.
     */
    public GraphicControlExtension(final int delayTime, final boolean hasTransparency, final byte transparentIndex,
            final boolean userInputFlag, final int disposalMethod) {
        int transpFlag = hasTransparency ? 1 : 0;
        if (userInputFlag) {
            transpFlag = (byte) (ObjectConverter.toInt32((byte) transpFlag, 6) | 0x02);
        }

        final byte disposal = (byte) disposalMethod;
        // Values above 7 would not fit in the three disposal bits, so they are rejected.
        if (ObjectConverter.toInt32(disposal, 6) > 7) {

            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        // disposal method occupies bits 2..4 of the packed fields
        packedFields = (byte) (ObjectConverter.toInt32((byte) transpFlag, 6)
                | ObjectConverter.toInt32(ObjectConverter.toByte(ObjectConverter.toInt32(disposal, 6) << 2, 9), 6));
        this.delayTime = delayTime;
        this.transparentIndex = transparentIndex;
    }

    @Override
    public void consume(final ByteStream st) {
        if (st == null)
            throw new ArgumentNullException("stream");
        st.writeByte((byte) 0x21);
        st.writeByte((byte) 0xf9);
        // 4 counts the packed byte, the two delay bytes and the transparent index.
        st.writeByte((byte) 0x04);
        st.writeByte(this.packedFields);
        final byte[] bytes = ValueConverter.intToShortBytes(delayTime);
        st.write(bytes, 0, bytes.length);
        st.writeByte(this.transparentIndex);
        // A zero-length sub-block ends the extension.
        st.writeByte((byte) 0x00);
    }

}
