/*
 * Linear gradient brush record holding flags, start and end colors, a float rectangle, two
 * reserved ints, a wrap mode and an optional transformed blend brush. equals compares all eight
 * fields, the reserved ones included, so records that differ only there are unequal. hashCode
 * mixes the same eight fields in the same order. size is 40 fixed bytes plus the optional part.
 */
package metafile.emfplus.records;

import app.graphics.enums.BrushData;
import app.graphics.enums.WrapMode;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public final class LinearGradientBrushData extends NodeBase {
    public long brushDataFlags;

    public Color32 endColor;

    public TransformedBlendBrush optionalData;

    public FloatRectangle rectF;

    public int reserved1;

    public int reserved2;

    public Color32 startColor;

    public long wrapMode;


    @Override
    public int size() {
        // Without optional data the record is 40 bytes. With an optional part reporting 24 bytes
        // it becomes 64.
        return this.optionalData != null ? 40 + this.optionalData.size() : 40;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // isInstanceOfType admits subclasses, but the class is final, so only
        // LinearGradientBrushData instances pass.
        if (ObjectConverter.isInstanceOfType(obj , LinearGradientBrushData.class)) {
            LinearGradientBrushData other = (LinearGradientBrushData) obj;
            return this.brushDataFlags == other.brushDataFlags
                    && ValueConverter.objectsEqual(this.endColor, other.endColor)
                    && ValueConverter.objectsEqual(this.optionalData, other.optionalData)
                    && ValueConverter.objectsEqual(this.rectF, other.rectF)
                    && this.reserved1 == other.reserved1 && this.reserved2 == other.reserved2
                    && ValueConverter.objectsEqual(this.startColor, other.startColor)
                    && this.wrapMode == other.wrapMode;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from the flags truncated to int, then multiplies and XORs each field in field
        // order; null references add 0.
        int result = (int) this.brushDataFlags;
        result = (result * 397) ^ ((this.endColor != null ? this.endColor.hashCode() : 0));
        result = (result * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
        result = (result * 397) ^ (this.rectF != null ? this.rectF.hashCode() : 0);
        result = (result * 397) ^ this.reserved1;
        result = (result * 397) ^ this.reserved2;
        result = (result * 397) ^ (this.startColor != null ? this.startColor.hashCode() : 0);
        result = (result * 397) ^ (int) this.wrapMode;
        return result;
    }

    @Override
    public String toString() {
        // Flags and wrap mode print as enum names through EnumFormatter. Colors, rectangle and
        // optional data use their own toString, and the reserved values print raw.
        return StringUtils.format(
                "BrushDataFlags: {0}, EndColor: {1}, OptionalData: {2}, RectF: {3}, Reserved1: {4}, Reserved2: {5}, StartColor: {6}, WrapMode: {7}",
                new Object[]{
                        EnumFormatter.formatEnum(BrushData.class, this.brushDataFlags),
                        this.endColor,
                        this.optionalData,
                        this.rectF,
                        this.reserved1,
                        this.reserved2,
                        this.startColor,
                        EnumFormatter.formatEnum(WrapMode.class, this.wrapMode)
                });
    }
}
