/*
 * Builds the fill and stroke objects used to draw a line of math text and holds its default run
 * format. renderShape turns a line format into a MathShape, asks buildShapeStyle for the fill of a
 * one-segment path between two points, and draws that path through the page theme. buildShapeStyle
 * can also be called alone and picks a solid, empty or region-based fill from the fill format's
 * type. The default style is built once in a static block from createDefaultFont.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.registry.ObjectConverter;

public class FormulaRenderer
{
    /**
     * Returns a fill for the given format with its color channels scaled by num: alpha is kept,
     * red and green pass through Calculations.decodeProductBits, and blue is multiplied by num and
     * converted by ObjectConverter.toInt32. A null format or an unlisted fill type falls back to a
     * solid fill of the given color. The path is read only for fill types 2 to 4.
     */
    public static EffectList buildShapeStyle(Color2 color, LineFillFormat sd, RenderContext2 page, float num, GraphicsPath path)
    {
        EffectList effectList = new EffectList(Color2.prototype.copy());
        if (sd == null)
        {
            effectList.fillType = (byte) 1;
            Color2 color2 = Color2.fromArgb(color.getAlpha() & 255, Calculations.decodeProductBits(color.getRed() & 255, num, 13),
                Calculations.decodeProductBits(color.getGreen() & 255, num, 13), ObjectConverter.toInt32((color.getBlue() & 255) * num, 13)).copy();
            effectList.filled = true;
            color2.copyTo(effectList.primaryColor);
            return effectList;
        }
        // Type 0 returns an unfilled list that only records the type.
        effectList.fillType = sd.getFillType();
        switch (sd.getFillType())
        {
            case 0:
                return effectList;
            case 1:
            {
                Color2 color2 = ((ColorFormat3) sd.getColor()).getColorValue().copy();
                Color2 color3 = Color2.fromArgb(color2.getAlpha() & 255, Calculations.decodeProductBits(color2.getRed() & 255, num, 13),
                    Calculations.decodeProductBits(color2.getGreen() & 255, num, 13),
                    ObjectConverter.toInt32((color2.getBlue() & 255) * num, 13));
                color3.copyTo(color2);
                color2 = color2.copy();
                effectList.filled = true;
                color2.copyTo(effectList.primaryColor);
                return effectList;
            }
            case 2:
            case 3:
            case 4:
            {
                // Fill types 2 to 4 are laid out over the path's bounding box, with no rotation,
                // in the context of the page's parent shape.
                RectangleF rectangle = path.getBounds().copy();
                return new EffectList(new RenderContext(new RotatedBox(rectangle.x, rectangle.y, rectangle.width, rectangle.height, (byte)0, (byte)0, 0.0f), new Matrix2(), null, page.parentShape.context, null), sd);
            }
            default:
                effectList.fillType = (byte) 1;
                Color2 color4 = Color2.fromArgb(color.getAlpha() & 255, Calculations.decodeProductBits(color.getRed() & 255, num, 13),
                    Calculations.decodeProductBits(color.getGreen() & 255, num, 13),
                    ObjectConverter.toInt32((color.getBlue() & 255) * num, 13));
                color4 = color4.copy();
                effectList.filled = true;
                color4.copyTo(effectList.primaryColor);
                return effectList;
        }
    }

    /**
     * Draws a straight stroke from point to point2, and draws nothing when the line's fill type is
     * 0. The stroke color is the fill's own color for solid fills and the given color otherwise.
     */
    public static void renderShape(FloatPoint point, FloatPoint point2, Color2 color, LineFormat2 ld, RenderContext2 page)
    {
        Color2 color3 = Color2.prototype;
        if (ld.getFill().getFillType() == 0)
        {
            return;
        }

        Color2 color2 = color.copy();
        Color2 color4 = color2.copy();
        // A NaN width means unset and becomes 1.
        float num = Double.isNaN(ld.getWidth()) ? 1f : (float) ld.getWidth();
        byte fillType = ld.getFill().getFillType();
        if (fillType == 0)
        {
            color2 = color3;
        }
        else if (fillType == 1)
        {
            color2 = ((ColorFormat3) ld.getFill().getColor()).getColorValue();
        }

        color2.copyTo(color4);
        MathShape mathShape = new MathShape(color4.copy(), num);
        mathShape.fontSize = 72f;
        mathShape.cap = 0;
        mathShape.shapeKind = ld.getGreenLevel();
        // An edge style of -1 keeps the default cap of 0.
        if (ld.getEdgeStyle() != -1)
        {
            mathShape.cap = ld.getEdgeStyle();
        }
        GraphicsPath g = new GraphicsPath(0);
        try
        {
            g.addLine(point.duplicate(), point2.duplicate());
            // The fill is built from the original color, not the line's fill color, with a factor
            // of 1.
            mathShape.geometry = buildShapeStyle(color.copy(), ld.getFill(), page, 1f,
                g);
            GraphicsPath path = (GraphicsPath)g.deepCopy();
            // The theme draws a deep copy of the path, and g's own path data is released in
            // finally even if drawing throws.
            page.theme.drawPath(path, mathShape, new EffectList(Color2.prototype.copy()));
        }
        finally
        {
            g.pathData.release();
        }
    }

    public static Font createDefaultFont()
    {
        return new Font("Cambria Math", 18f, 2, 3);
    }

    /**
     * The default run format of math text. Callers receive a copy rather than the shared
     * defaultStyle instance.
     */
    public static ShapeNode2 getDefaultStyle() { return defaultStyle.copy(); }

    /**
     * Built once in the static block below and read by getDefaultStyle.
     */
    public static final ShapeNode2 defaultStyle;

    static {
        Font font = createDefaultFont();
        // The same font reference, built from the font family name, is used for both the Latin and
        // the East Asian font.
        LanguageTag languageTag = new LanguageTag(font.family.name);

        defaultStyle = new ShapeNode2();
        defaultStyle.setLatinFont(languageTag);
        defaultStyle.setEastAsianFont(languageTag);
        // The font height is the font's size, 18.
        defaultStyle.setFontHeight(font.getSize());
        // The italic flag: set through setKind and read through getMode, as the run-property reader
        // and writer (TextStyleUtil) keep it.
        defaultStyle.setKind(font.isItalic() ? (byte) 1 : (byte) 0);
    }
}
