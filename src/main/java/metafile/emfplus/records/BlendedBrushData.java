/*
 * Extends a blend pattern with one color per position and includes those colors in the record
 * size, equality, hashing and text.
 */
package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public final class BlendedBrushData extends BlendPatternData {

    public Color32[] blendColors;

    @Override
    public int size() {
        // Adds 4 bytes per position, reading positionCount as unsigned; for example, a base size
        // of 12 with 3 positions gives 24.
        return (int) ((super.size() + (positionCount & 0xffffffffL) * 4L) & 0xffffffffL);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        return ObjectConverter.isInstanceOfType(obj, BlendedBrushData.class) && equals((BlendedBrushData) obj);
    }

    private boolean equals(BlendedBrushData other) {
        // Equal only when the base pattern fields match and the color arrays compare equal through
        // arrayEquals.
        return super.equals((BlendPatternData) other) && app.chart2.ArrayUtil.arrayEquals(blendColors, other.blendColors);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder(null);
        for (Color32 blendColor : blendColors) {
            // Each color is followed by a separator, so the list text ends with a trailing comma
            // and space.
            sb.appendString(StringUtils.concatStrings(blendColor.toString(), ", "));
        }

        return StringUtils.format("{0}, BlendColors: [{1}]", super.toString(), sb);
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = super.hashCode();
            hash = (hash * 397) ^ (blendColors != null ? SystemArray.wrap(blendColors).hashCode() : 0);
        }
        return hash;
    }

}
