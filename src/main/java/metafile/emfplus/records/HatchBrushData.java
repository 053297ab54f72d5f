/*
 * Hatch brush record holding back and fore colors and a hatch style code. equals matches the same
 * three fields that hashCode mixes. size is a constant 12 bytes whatever the field values are.
 */
package metafile.emfplus.records;

import app.graphics.enums.HatchStyle;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public final class HatchBrushData extends NodeBase {
    public Color32 backColor;
    public Color32 foreColor;
    public long hatchStyle;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj , HatchBrushData.class)) {
            HatchBrushData other = (HatchBrushData) obj;
            return ValueConverter.objectsEqual(backColor, other.backColor)
                    && ValueConverter.objectsEqual(foreColor, other.foreColor)
                    && hatchStyle == other.hatchStyle;
        }
        return false;
    }

    @Override
    public int size() {
        // Fixed length: unlike the optional-data records here, nothing is added for contents, and
        // null colors do not change it.
        return 12;
    }

    @Override
    public int hashCode() {
        // Null colors contribute 0, so hashing never dereferences a missing color.
        int result = ((this.backColor != null ? this.backColor.hashCode() : 0));
        result = result * 397 ^ (this.foreColor != null ? this.foreColor.hashCode() : 0);
        result = result * 397 ^ (int) this.hatchStyle;
        return result;
    }

    @Override
    public String toString() {
        // Only the hatch style goes through EnumFormatter; the colors print through their own
        // toString.
        return StringUtils.format(
                "BackColor: {0}, ForeColor: {1}, HatchStyle: {2}",
                new Object[]{
                        backColor,
                        foreColor,
                        EnumFormatter.formatEnum(HatchStyle.class, hatchStyle)
                });
    }
}
