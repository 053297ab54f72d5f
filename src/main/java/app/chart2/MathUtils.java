package app.chart2;

import app.drawing3.RectangleF;
import odf.elements.FontElement;

/** Bounding-box steps of the chart geometry, and font copies between shapes and their font elements. */
public final class MathUtils {

    private MathUtils() {
    }

    /** Widens rect[0] so that it reaches the x coordinate x. */
    public static void shiftX(RectangleF[] rect, float x) {
        RectangleF r = rect[0];
        if (x < r.x) {
            r.width += r.x - x;
            r.x = x;
        } else if (x > r.getRight()) {
            r.width = x - r.x;
        }
    }

    /** Heightens rect[0] so that it reaches the y coordinate y. */
    public static void shiftY(RectangleF[] rect, float y) {
        RectangleF r = rect[0];
        if (y < r.y) {
            r.height += r.y - y;
            r.y = y;
        } else if (y > r.getBottom()) {
            r.height = y - r.y;
        }
    }

    /** The smallest rectangle holding every point. */
    public static Rect2 boundsOf(PointValue[] points) {
        Rect2 r = new Rect2(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (PointValue p : points) {
            r.left = Math.min(r.left, p.x);
            r.top = Math.min(r.top, p.y);
            r.right = Math.max(r.right, p.x);
            r.bottom = Math.max(r.bottom, p.y);
        }
        return r;
    }

    /** Writes a shape's font (a LanguageTag) into the element the factory builds; no font writes nothing. */
    public static void copyFormat(Labeled font, FontElement.FontElementBuilder factory) {
        if (font == null) return;
        LanguageTag tag = (LanguageTag) font;
        FontElement element = factory.build();
        element.typeface = tag.tag;
        element.pitchFamily = tag.kind;
        element.charset = tag.extensions.panoseFamily;
        element.panose = FontFallback.toPanoseString(tag.extensions.panose);
    }

    /** Reads a font element into a shape's font: the reverse of copyFormat. */
    public static void applyFormat(LanguageTag tag, FontElement element) {
        tag.tag = element.typeface;
        tag.kind = element.pitchFamily;
        tag.extensions.panoseFamily = element.charset;
        tag.extensions.setPanose(FontFallback.parsePanose(element.panose));
    }

    /** Transition direction as a count: into the element (applyCountedDirectionValue reads it back). */
    public static void applyCountedDirection(CountedItem2 value, odf.elements.TextDirection element) {
        element.direction = value.getCount();
    }

    public static void applyCountedDirectionValue(CountedItem2 value, odf.elements.TextDirection element) {
        value.setCount(element.direction);
    }

    /** The direction of a zoom or warp transition into its element. */
    public static void applyPositionTransition(PositionCursor value, odf.elements.TextDirectionElement element) {
        element.dir = value.getPosition();
    }
}
