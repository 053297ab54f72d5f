/*
 * Holds six integer settings and a byte of bit flags, with copying, field-by-field equality and
 * flag tests over them. copyFrom and isSameAs cover the same seven fields, so a field added to one
 * must be added to the other.
 */
package app.chart;

public class FunctionArguments {
    public int scale = 46;
    public int offsetX;
    public int offsetY;
    public int maxValue = 100000;
    public int extent;
    public int flagCount;
    public byte flags;

    public void copyFrom(FunctionArguments other) {
        scale = other.scale;
        offsetX = other.offsetX;
        maxValue = other.maxValue;
        offsetY = other.offsetY;
        extent = other.extent;
        flagCount = other.flagCount;
        flags = other.flags;
    }

    public boolean isSameAs(FunctionArguments other) {
        if (scale != other.scale) {
            return false;
        }
        if (offsetX != other.offsetX) {
            return false;
        }
        if (maxValue != other.maxValue) {
            return false;
        }
        if (offsetY != other.offsetY) {
            return false;
        }
        if (extent != other.extent) {
            return false;
        }
        if (flagCount != other.flagCount) {
            return false;
        }
        return flags == other.flags;
    }

    public boolean hasFlag(int mask) {
        // The flags byte is widened as unsigned, so a set 0x80 bit (byte -128) still matches mask
        // 0x80.
        return (mask & (flags & 0xff)) != 0;
    }

    public void addFlag(int mask) {
        // The mask is cut to its low eight bits, so addFlag(0x100) leaves flags unchanged.
        flags = (byte) (flags | (byte) mask);
    }
}
