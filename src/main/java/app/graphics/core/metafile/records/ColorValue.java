/*
 * Splits a raw value into fields once, at construction: low holds bits 0–15, green bits 16–23 and
 * high bits 24–31. Later assignments to raw leave them unchanged.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;

public class ColorValue {
    public long raw; // uint32
    // derived from raw
    public int low; // uint16
    public byte green, high; // byte

    public ColorValue(long raw) {
        this.raw = raw;
        // For raw 0x12345678: low = 0x5678, green = 0x34, high = 0x12.
        this.low = (int) (((raw & 0xFFFFL) & 0xFFFFFFFFL) & 0xFFFFL);
        this.green = (byte) ((((int) (raw & 0xFF0000L) & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL);
        // For a top byte of 0x80 or more, the int cast goes negative, the 0xFFFFFFFFL mask turns
        // it back into a positive long, and the byte cast then yields a signed value: raw
        // 0xAB000000 gives high = -85.
        this.high = (byte) ((((int) (raw & 0xFF000000L) & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ColorValue other = (ColorValue) obj;
        return raw == other.raw && low == other.low && green == other.green && high == other.high;
    }

    @Override
    public int hashCode() {
        int hashCode = (int) raw;
        hashCode = (hashCode * 397) ^ (low & 0xFFFF);
        // The & 0xFF turns the signed byte back into the range 0..255 before mixing, so -85
        // contributes 171.
        hashCode = (hashCode * 397) ^ (green & 0xFF);
        hashCode = (hashCode * 397) ^ (high & 0xFF);
        return hashCode;
    }
}
