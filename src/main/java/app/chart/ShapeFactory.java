package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;

/**
 * Static helpers of the view elements: the bounds each kind of element covers, rotated boxes and
 * the pen of an element's outline.
 */
public final class ShapeFactory {
    /** The font elements start with, the same face and size as the label default. */
    public static Font defaultFont = new Font("Arial", 8.0F);

    private ShapeFactory() {
    }

    /**
     * The axis-aligned box around rect turned by angle degrees about the centre of around. For a
     * 100 by 50 box turned by 90 degrees about its own centre this is a 50 by 100 box with the
     * same centre.
     */
    public static Bounds rotateBounds(Bounds rect, float angle, Bounds around) {
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double centerX = around.x + around.width / 2.0;
        double centerY = around.y + around.height / 2.0;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double dx = (i == 1 || i == 2 ? rect.x + rect.width : rect.x) - centerX;
            double dy = (i >= 2 ? rect.y + rect.height : rect.y) - centerY;
            double x = centerX + dx * cos - dy * sin;
            double y = centerY + dx * sin + dy * cos;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        return new Bounds((float) minX, (float) minY, (float) (maxX - minX), (float) (maxY - minY));
    }

    /**
     * The box around a turned block arrow (shape type 13), as the arrow painter outlines it: the
     * head starts at adjust value 327 (default 0.747 of the width) and the shaft is inset by adjust
     * value 328 (default 0.234 of the height) top and bottom, in units of 21600; flip modes 3 and 4
     * point it left. The outline is turned by angle degrees about the centre of rect.
     */
    public static Bounds computeAligned(Bounds rect, ObjectList2 adjustValues, int flipMode, int angle) {
        float head = rect.width * 0.74703705F;
        float inset = rect.height * 0.2336574F;
        if (adjustValues != null) {
            for (Object item : adjustValues.items) {
                Attribute2 attribute = (Attribute2) item;
                if (attribute.id == 327) {
                    head = Math.abs(attribute.value) / 21600.0F * rect.width;
                } else if (attribute.id == 328) {
                    inset = Math.abs(attribute.value) / 21600.0F * rect.height;
                }
            }
        }
        float[] xs = {0, head, head, rect.width, head, head, 0};
        float[] ys = {inset, inset, 0, rect.height / 2.0F, rect.height, rect.height - inset, rect.height - inset};
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double centerX = rect.x + rect.width / 2.0;
        double centerY = rect.y + rect.height / 2.0;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < xs.length; i++) {
            double dx = (flipMode == 3 || flipMode == 4 ? rect.width - xs[i] : xs[i]) + rect.x - centerX;
            double dy = ys[i] + rect.y - centerY;
            double x = centerX + dx * cos - dy * sin;
            double y = centerY + dx * sin + dy * cos;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        return new Bounds((float) minX, (float) minY, (float) (maxX - minX), (float) (maxY - minY));
    }

    /** A straight line or straight connector with its arrow heads. */
    public static Bounds layoutBounds(ViewElement element) {
        return LabelLayout.getShapeLineBounds(element);
    }

    /** A turned connector: the line with its arrow heads, turned about the centre. */
    public static Bounds computeSide(ViewElement element) {
        return LabelLayout.getLineBounds(element);
    }

    /** A bent connector: its path together with the line and arrow heads. */
    public static Bounds computeTop(ViewElement element) {
        return LabelLayout.getPathLineBounds(element);
    }

    /** A curved connector path. */
    public static Bounds computeEnd(ViewElement element) {
        return LabelLayout.getCurvedLineBounds(element);
    }

    /** A callout whose pointer may reach outside the shape. */
    public static Bounds computeMiddle(ViewElement element, boolean includeOffset) {
        return LabelLayout.getTextBounds(element, includeOffset);
    }

    /** A one-segment callout: its box together with the two points of its leader line. */
    public static Bounds computeAlt(ViewElement element) {
        return LabelLayout.getTwoPointBounds(element);
    }

    /** A comment box over its cell range. */
    public static Bounds computeWide(ViewElement element, boolean shift) {
        return LabelLayout.getLabelBounds(element, shift);
    }

    /** The pen of an outline: its colour and width. */
    public static PageStyle createPen(Segment outline) {
        return new PageStyle(outline.color, outline.width);
    }

    public static PageStyle createPageStyle(Segment outline) {
        return createPen(outline);
    }

    /**
     * The brush of an element's fill over the given area: the fill's builder makes gradient,
     * picture and pattern brushes for the area; otherwise a solid brush of the fill colour.
     */
    public static Brush createBrush(LazyState fill, Path2 area) throws Exception {
        if (fill.builder != null) {
            return fill.builder.createFill(area, false, 1.0F);
        }
        return new SolidBrush(fill.buffer);
    }

    public static Brush createBrush(LazyState fill, Bounds area) throws Exception {
        return createBrush(fill, pathOf(area));
    }

    private static Path2 pathOf(Bounds area) {
        Path2 path = new Path2();
        path.addRectangle(area);
        return path;
    }

    /**
     * The fill's brush with red, green and blue each multiplied by factor (0.8 darkens a face by a
     * fifth); alpha stays. A gradient, picture or pattern fill is built by the fill's builder over
     * the area with that factor. The angle is not used. An empty solid colour gives an empty
     * colour.
     */
    public static Brush createScaledBrush(LazyState fill, Path2 area, float factor, float angle) throws Exception {
        if (fill.builder != null) {
            return fill.builder.createFill(area, false, factor);
        }
        Color2 color = fill.buffer;
        if (CellsUtils.isEmptyColor(color)) {
            return new SolidBrush(new Color2());
        }
        int argb = color.argb;
        return new SolidBrush(Color2.fromArgb(argb >>> 24, (int) (((argb >> 16) & 0xFF) * factor),
                (int) (((argb >> 8) & 0xFF) * factor), (int) ((argb & 0xFF) * factor)));
    }

    public static Brush createScaledBrush(LazyState fill, Bounds area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, pathOf(area), factor, angle);
    }



    public static Brush createBoundsBrush(LazyState fill, Bounds area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    public static Brush createAlternateBrush(LazyState fill, Path2 area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    public static Brush createOffsetBrush(LazyState fill, Path2 area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    public static Brush f(LazyState fill, Path2 area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    public static Brush e(LazyState fill, Path2 area) throws Exception {
        return createBrush(fill, area);
    }

    public static Brush createFill(LazyState fill, Path2 area) throws Exception {
        return createBrush(fill, area);
    }

    public static Brush createPathBrush(LazyState fill, Path2 area) throws Exception {
        return createBrush(fill, area);
    }

    /**
     * Draws an element's text into bounds, laid out left to right, through the label layout's
     * wrapped-text drawing.
     */
    public static void drawText(AbstractGraphicsContext graphics, ViewElement element, Bounds bounds, String text, int orientation, Font font, Color2 color, int alignH, int alignV) throws Exception {
        LabelLayout.drawWrappedText(graphics, element, bounds, text, orientation, font, color, alignH, alignV, 0);
    }

    public static void drawLabel(AbstractGraphicsContext graphics, ViewElement element, Bounds bounds, String text, int orientation, Font font, Color2 color, int alignH, int alignV) throws Exception {
        drawText(graphics, element, bounds, text, orientation, font, color, alignH, alignV);
    }

    public static void drawCell(AbstractGraphicsContext graphics, ViewElement element, Bounds bounds, String text, int orientation, Font font, Color2 color, int alignH, int alignV) throws Exception {
        drawText(graphics, element, bounds, text, orientation, font, color, alignH, alignV);
    }

    public static PageStyle createStyle(Segment outline) {
        return createPen(outline);
    }

    public static PageStyle createStroke(Segment outline) {
        return createPen(outline);
    }

    public static PageStyle createLineStyle(Segment outline) {
        return createPen(outline);
    }

    public static PageStyle d(Segment outline) {
        return createPen(outline);
    }

    /** The axis-aligned box around the points. */
    public static Bounds boundsOf(FloatPoint[] points) {
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (FloatPoint point : points) {
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        return new Bounds(minX, minY, maxX - minX, maxY - minY);
    }

    /** A font size in points as pixels at 96 dots per inch: the text indent one font size makes. */
    public static float toPixels(float points) {
        return (float) CellsUtils.pointsToPixels(points, 96.0);
    }

    public static float getPadding(float fontSize) {
        return toPixels(fontSize);
    }

    public static float measureOffset(float fontSize) {
        return toPixels(fontSize);
    }

    public static float getTextIndent(float fontSize) {
        return toPixels(fontSize);
    }

    public static float computeInset(float fontSize) {
        return toPixels(fontSize);
    }

    public static float getCharWidth(float fontSize) {
        return toPixels(fontSize);
    }

    public static float lineSpacing(float fontSize) {
        return toPixels(fontSize);
    }

    public static float fontScale(float fontSize) {
        return toPixels(fontSize);
    }

    public static Brush createShadedBrush(LazyState fill, Path2 area, float factor, int angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    public static Brush createGradientBrush(LazyState fill, Bounds area, float factor, float angle) throws Exception {
        return createScaledBrush(fill, area, factor, angle);
    }

    /**
     * The text area of a preset shape's label (HexagonShape): a copy of area; text that does not
     * wrap may run on to the right edge of the shape's box.
     */
    public static Bounds offsetBounds(Bounds shape, boolean wrap, Bounds area) {
        if (wrap) {
            return new Bounds(area.x, area.y, area.width, area.height);
        }
        return new Bounds(area.x, area.y, Math.max(area.width, shape.x + shape.width - area.x), area.height);
    }
}
