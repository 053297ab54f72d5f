/*
 * Models a four-byte blend setting. The constructor splits a 32-bit value into byte fields,
 * packedValue joins them back, and equals, hashCode and toString all work from the four fields.
 * The nested AlphaFormat type registers names for the alpha format values.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BlendFunction
{
    public byte blendFlags;
    public byte alphaFormat;
    public byte blendOperation;
    public byte srcConstantAlpha;
    
    // Unpacks the 32-bit value; the blend flags are always reset to zero.
    public BlendFunction(long u) {
        // Masking to 32 bits drops any higher bits of the argument, so 0x100FF0001 unpacks the
        // same as 0x00FF0001: operation 1, constant alpha 0xFF, alpha format 0.
        u &= 0xFFFFFFFFL;
        this.blendOperation = (byte)(u & 0xFFL);
        this.blendFlags = 0;
        // The byte casts keep the bit pattern, so a constant alpha of 0xFF is stored as -1.
        this.srcConstantAlpha = (byte)((u & 0xFF0000L) >> 16);
        this.alphaFormat = (byte)((u & 0xFF000000L) >> 24);
    }
    
    // Packs the four fields back into an unsigned 32-bit value.
    public final long packedValue() {
        // Each byte is masked with 0xFF before its shift, so a negative byte cannot spread sign
        // bits into the higher fields. The alpha format term is widened to long first, so a format
        // of 0x80 or more gives a positive result above 0x7FFFFFFF. For example, operation 1,
        // flags 0, constant alpha -1 and format 1 give 0x01FF0001.
        return ((this.blendOperation & 0xFF) | (this.blendFlags & 0xFF) << 8 | (this.srcConstantAlpha & 0xFF) << 16 | ((this.alphaFormat & 0xFF) & 0xFFFFFFFFL) << 24) & 0xFFFFFFFFL;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final BlendFunction blendFunction = (BlendFunction)o;
        return this.blendOperation == blendFunction.blendOperation && this.blendFlags == blendFunction.blendFlags && this.srcConstantAlpha == blendFunction.srcConstantAlpha && this.alphaFormat == blendFunction.alphaFormat;
    }
    
    @Override
    public String toString() {
        return StringUtils.format("Data: {0}, BlendOperation: {1}, BlendFlags: {2}, SrcConstantAlpha: {3}, AlphaFormat: {4}", new Object[] { this.packedValue(), this.blendOperation, this.blendFlags, this.srcConstantAlpha, EnumFormatter.formatEnum(AlphaFormat.class, this.alphaFormat) });
    }
    
    @Override
    public int hashCode() {
        // Every byte is masked to 0..255, so the hash uses unsigned values.
        return (((this.blendOperation & 0xFF) * 397 ^ (this.blendFlags & 0xFF)) * 397 ^ (this.srcConstantAlpha & 0xFF)) * 397 ^ (this.alphaFormat & 0xFF);
    }
    
    public static final class AlphaFormat extends EnumBase
    {
        static {
            // Registers NotTransparency as 0 and AC_SRC_ALPHA as 1, with Byte as the value type,
            // when the class is first initialized.
            EnumBase.register(new PlainEnumInfo(AlphaFormat.class, Byte.class) {
                {
                    this.nameValues.put("NotTransparency", 0L);
                    this.names = null;
                    this.nameValues.put("AC_SRC_ALPHA", 1L);
                    this.names = null;
                }
            });
        }
    }
}
