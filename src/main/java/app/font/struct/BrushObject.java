/*
 * Holds a pen-and-brush record (pen style, width, brush style, color, hatch, style-entry count and
 * a pattern array) and gives it value semantics. equals rejects null, accepts identity, requires
 * the exact same runtime type, and then compares each field. hashCode folds the same fields
 * through a multiply-by-397-then-XOR chain. toString renders both style codes by enum name through
 * EnumFormatter.
 */
package app.font.struct;

import f.g.b.yf0.dib.ArgbColor;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import font.charset.BrushStyles;
import gdi.constants2.PenStyle;

public class BrushObject extends StyledObject implements Cloneable {
    public long penStyle;
    public long width;
    public int brushStyle;
    public ArgbColor color;
    public long hatch;
    public long styleEntityCount;
    public long[] dibPattern;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Comparing runtime types instead of using instanceof keeps equals symmetric, so a
        // subclass instance never equals a plain BrushObject.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        BrushObject other = (BrushObject) obj;

        return penStyle == other.penStyle &&
                width == other.width &&
                (brushStyle == other.brushStyle) &&
                ValueConverter.objectsEqual(color, other.color) &&
                hatch == other.hatch &&
                styleEntityCount == other.styleEntityCount &&
                app.chart2.ArrayUtil.arrayEquals(dibPattern, other.dibPattern) &&
                ValueConverter.objectsEqual(null, null);
    }

    @Override
    public String toString() {
        // Width appears twice: once as the raw long and once cast to int, which keeps only its low
        // 32 bits.
        return StringUtils.format(
                "PenStyle: {0}, Width: {1}, ActualWidth: {2}, BrushStyle: {3}, ColorRef: {4}, BrushHatch: {5}, NumStyleEntities: {6}, BrushDibPattern: {7}",
                EnumFormatter.formatEnum(PenStyle.class, penStyle),
                width,
                (int) width,
                EnumFormatter.formatEnum(BrushStyles.class, brushStyle),
                color,
                hatch,
                styleEntityCount,
                null);
    }

    @Override
    public int hashCode() {
        // The hash is kept in a long so the multiplications wrap in 64 bits, and the final cast
        // keeps the low 32 bits. brushStyle is masked to its low 16 bits before folding.
        long hashCode = penStyle;
        hashCode = (hashCode * 397) ^ width;
        hashCode = (hashCode * 397) ^ (brushStyle & 0xFFFF);
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        hashCode = (hashCode * 397) ^ hatch;
        hashCode = (hashCode * 397) ^ styleEntityCount;
        hashCode = (hashCode * 397) ^ (dibPattern != null ? SystemArray.wrap(dibPattern).hashCode() : 0);
        hashCode = (hashCode * 397) ^ 0;
        return (int) hashCode;
    }
}
