/*
 * Brush data record pairing flags and a wrap mode with optional transform-matrix data. equals,
 * hashCode and toString each cover the same three fields. size adds a fixed 8 bytes to whatever
 * the optional data reports.
 */
package metafile.emfplus.records;

import app.graphics.enums.BrushData;
import app.graphics.enums.WrapMode;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public final class BrushData2 extends NodeBase {
    public long brushDataFlags;

    public long wrapMode;

    public TransformMatrixData optionalData;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj , BrushData2.class)) {
            BrushData2 other = (BrushData2) obj;
            return this.brushDataFlags == other.brushDataFlags
                    && this.wrapMode == other.wrapMode
                    && ValueConverter.objectsEqual(this.optionalData, other.optionalData);
        }
        return false;
    }

    @Override
    public int size() {
        // optionalData must be non-null before this is called, since its size is read directly.
        return (8 + this.optionalData.size());
    }

    @Override
    public int hashCode() {
        // The long fields are cast to int, keeping their low 32 bits. In result * 397 ^ x the
        // multiply binds before the XOR.
        int result = (int) this.brushDataFlags;
        result = result * 397 ^ (int) this.wrapMode;
        result = result * 397 ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Flags and wrap mode are rendered as names through EnumFormatter rather than as numbers,
        // and the optional data is wrapped in brackets.
        return StringUtils.format(
                "BrushDataFlags: {0}, WrapMode: {1}, OptionalData: [{2}]",
                new Object[]{
                        EnumFormatter.formatEnum(BrushData.class, brushDataFlags),
                        EnumFormatter.formatEnum(WrapMode.class, wrapMode),
                        optionalData
                });
    }
}
