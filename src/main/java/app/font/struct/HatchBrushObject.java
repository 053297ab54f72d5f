/*
 * Holds a hatched-brush record (style, color and hatch code) with field-wise equals and hashCode
 * and an enum-named toString. createBrush turns the record into a drawable brush. It picks solid
 * or tiled output from the style and hatch codes, and takes fallback colors from the render
 * context passed in.
 */
package app.font.struct;

import f.g.b.yf0.dib.ArgbColor;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.TilePattern;
import app.logging.DebugLog;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;
import font.charset.BrushStyles;
import gdi.constants2.HatchStyle;

public class HatchBrushObject extends RecordObject implements Cloneable {
    public int brushStyle;

    public ArgbColor color;

    public long brushHatch;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        HatchBrushObject other = (HatchBrushObject) obj;
        return (brushStyle == other.brushStyle) &&
                ValueConverter.objectsEqual(color, other.color) &&
                brushHatch == other.brushHatch;
    }

    @Override
    public int hashCode() {
        // The style is masked to 16 bits and the hash runs in a long. The cast keeps the low 32
        // bits, so hatch values that differ only above bit 31 mix in differently only through the
        // multiplication chain.
        long hashCode = (brushStyle & 0xFFFF);
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        hashCode = (hashCode * 397) ^ brushHatch;
        return (int) hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "[BrushStyle: {0}, ColorRef: {1}, BrushHatch: {2}]",
                EnumFormatter.formatEnum(BrushStyles.class, brushStyle),
                color,
                EnumFormatter.formatEnum(HatchStyle.class, brushHatch)
        );
    }

    /**
     * Style 0 gives a solid brush in the record's color and style 2 goes to the hatch switch. Any
     * other style returns null, so callers must handle a null brush. Every color taken from the
     * record or the context is passed through duplicate() before it reaches the brush.
     */
    public final Transformable createBrush(EmfRenderContext context) {
        switch (brushStyle) {
            // The record's color must be non-null here and in every hatch branch that uses it,
            // because toColor() is called on it.
            case 0: {
                return new SolidBrush(color.toColor().duplicate());
            }
            case 2: {
                // The long hatch code is cast to int before matching, so only its low 32 bits
                // choose the case. Codes 1 to 5 become TilePattern indexes with the record color
                // in front and the context's default brush color behind.
                switch ((int) brushHatch) {
                    case 1:
                        return new TilePattern(1, color.toColor().duplicate(), context.defaultBrushColor.duplicate());

                    case 2:
                        return new TilePattern(2, color.toColor().duplicate(), context.defaultBrushColor.duplicate());

                    case 3:
                        return new TilePattern(3, color.toColor().duplicate(), context.defaultBrushColor.duplicate());

                    case 4:
                        return new TilePattern(4, color.toColor().duplicate(), context.defaultBrushColor.duplicate());

                    case 5:
                        return new TilePattern(5, color.toColor().duplicate(), context.defaultBrushColor.duplicate());

                    // Codes 6 and 7 ignore hatching and fill solid with the record color; code 7
                    // also logs a warning.
                    case 6:
                        return new SolidBrush(color.toColor().duplicate());

                    case 7:
                        DebugLog.warn("EmfHatchStyle.HS_DITHEREDCLR");
                        return new SolidBrush(color.toColor().duplicate());

                    // Codes 8 and 9 ignore the record color and fill with the context's default
                    // text color.
                    case 8:
                        return new SolidBrush(context.defaultTextColor.duplicate());

                    case 9:
                        DebugLog.warn("EmfHatchStyle.HS_DITHEREDTEXTCLR");
                        return new SolidBrush(context.defaultTextColor.duplicate());

                    // Codes 10 and 11 fill with the context's default brush color.
                    case 10:
                        return new SolidBrush(context.defaultBrushColor.duplicate());

                    case 11:
                        DebugLog.warn("EmfHatchStyle.HS_DITHEREDTEXTCLR");
                        return new SolidBrush(context.defaultBrushColor.duplicate());

                    // Every other code, including 0 and negatives, becomes tile pattern 0. For
                    // example, brushHatch 0 gives TilePattern(0, record color, default brush
                    // color).
                    default:
                        return new TilePattern(0, color.toColor().duplicate(), context.defaultBrushColor.duplicate());
                }
            }

            default:
                return null;
        }
    }
}
