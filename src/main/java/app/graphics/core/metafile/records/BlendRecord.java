/*
 * Models a four-byte blend descriptor. The constructor splits a 32-bit value into operation,
 * flags, constant-alpha and alpha-format bytes, and toUnsignedValue joins them again. Equality,
 * hashing and toString all work on those four bytes, and toString names the alpha format through
 * the nested BlendValues enum.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BlendRecord {
    public byte blendOperation;
    public byte blendFlags;
    public byte srcConstantAlpha;
    public byte alphaFormat;

    // Unpacks the four bytes of the 32-bit value; the blend flags byte must be zero.
    public BlendRecord(long value) {
        // Clears everything above bit 31, so only the low four bytes are read. For example,
        // 0x01FF0000 yields operation 0, flags 0, constant alpha 0xFF and alpha format 1, while
        // 0x00000100 throws.
        value &= 0xffffffffL;
        this.blendOperation = (byte) (int) (value & 0xffL & 0xffffffffL);
        byte blendFlags = (byte) (int) ((value & 0xff00L & 0xffffffffL) >> 8 & 0xffffffffL);
        if ((blendFlags & 255) != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.blendFlags = blendFlags;
        // Java bytes are signed, so a constant alpha of 0xFF is stored as -1. Readers must mask
        // with 0xFF, as toUnsignedValue and hashCode do.
        this.srcConstantAlpha = (byte) (int) (((value & 0xff0000L & 0xffffffffL) >> 16) & 0xffffffffL);
        this.alphaFormat = (byte) (int) ((value & 0xff000000L & 0xffffffffL) >> 24);
    }

    // Packs the four bytes back into an unsigned 32-bit value.
    public final long toUnsignedValue() {
        // Each byte is masked before shifting. Without the mask, a stored -1 would sign-extend and
        // set every higher bit of the result.
        return ((blendOperation & 0xFF) |
                (blendFlags & 0xFF) << 8 |
                (srcConstantAlpha & 0xFF) << 16 |
                (((alphaFormat & 0xFF) << 24) & 0xffffffffl)) & 0xffffffffl;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) return false;
        if (ValueConverter.referenceEquals(this, o)) return true;
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) return false;
        BlendRecord other = (BlendRecord) o;
        // Comparing the signed bytes directly gives the same answer as comparing their unsigned
        // values.
        return blendOperation == other.blendOperation
                && blendFlags == other.blendFlags
                && srcConstantAlpha == other.srcConstantAlpha
                && alphaFormat == other.alphaFormat;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "Data: {0}, BlendOperation: {1}, BlendFlags: {2}, SrcConstantAlpha: {3}, AlphaFormat: {4}",
                toUnsignedValue(),
                blendOperation,
                blendFlags,
                srcConstantAlpha,
                EnumFormatter.formatEnum(BlendValues.class, alphaFormat));
    }

    @Override
    public int hashCode() {
        int result = blendOperation & 0xFF;
        result = (result * 397) ^ (blendFlags & 0xFF);
        result = (result * 397) ^ (srcConstantAlpha & 0xFF);
        result = (result * 397) ^ (alphaFormat & 0xFF);
        return result;
    }

    public static final class BlendValues extends EnumBase {

        static {
            // Registers the names NotTransparency and AC_SRC_ALPHA for the byte values 0 and 1.
            // toString uses these names to format alphaFormat.
            register(new PlainEnumInfo(BlendValues.class, Byte.class) {{
                nameValues.put("NotTransparency", 0L);
                names = null;
                nameValues.put("AC_SRC_ALPHA", 1L);
                names = null;
            }});
        }
    }
}
