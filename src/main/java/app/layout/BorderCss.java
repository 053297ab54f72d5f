package app.layout;

import app.codec2.Color2;

/**
 * Writes Word borders (LineAttributes) as CSS border declarations. Sides are numbered as the
 * HTML reader numbers them (BorderSpec): 0 bottom, 1 left, 2 right, 3 top. A line without a line
 * type writes nothing.
 */
public final class BorderCss {
    private static final String[] SIDES = {"bottom", "left", "right", "top"};

    private BorderCss() {
    }

    /** The CSS style for a line type, as the ODT writer names it (OdtMappings.getBorderStyleName). */
    public static String styleName(int lineType) {
        return OdtMappings.getBorderStyleName(lineType);
    }

    /** The width CSS gets for the line: all the strokes and gaps of a compound line; 0 when unset. */
    public static double borderWidth(LineAttributes line) {
        if (line == null || !line.isSet()) {
            return 0.0;
        }
        return LineAttributes.dashLengthFor(line.getLineType(), (float) line.getLineWidth());
    }

    public static double getWidth(LineAttributes line) {
        return borderWidth(line);
    }

    public static double widthOf(LineAttributes line) {
        return borderWidth(line);
    }

    /** A cell padding in points: the twips value when set, else the distance from text of the border on that side. */
    public static double resolvePadding(Integer padding, LineAttributes border) {
        if (padding != null) {
            return padding / 20.0;
        }
        return border != null ? border.getDistanceFromText() : 0.0;
    }

    /** One side's width, style and colour; with padding, the distance from text becomes that side's padding. */
    public static boolean putBorder(StyleBlock block, LineAttributes line, int side, boolean withPadding, boolean compact) {
        if (line == null || !line.isSet()) {
            return false;
        }
        String name = "border-" + SIDES[side];
        block.setMeasuredProperty(name + "-width", borderWidth(line), 4);
        block.set(name + "-style", styleName(line.getLineType()));
        putColor(block, name + "-color", line);
        if (withPadding) {
            applyPadding(block, line, side, false, compact);
        }
        return true;
    }

    /** The line's distance from text as padding on one side. */
    public static void applyPadding(StyleBlock block, LineAttributes line, int side, boolean always, boolean compact) {
        if (line != null && (always || line.isSet())) {
            block.setMeasuredProperty("padding-" + SIDES[side], line.getDistanceFromText(), 4);
        }
    }

    /** The same line on all four sides, as the border shorthand; true when a line was written. */
    public static boolean applyBorders(LineAttributes line, StyleBlock block) {
        if (line == null || !line.isSet()) {
            return false;
        }
        block.setMeasuredProperty("border-width", borderWidth(line), 4);
        block.set("border-style", styleName(line.getLineType()));
        putColor(block, "border-color", line);
        return true;
    }

    public static void writeBorder(LineAttributes line, StyleBlock block) {
        applyBorders(line, block);
    }

    public static void putTextBorder(LineAttributes line, StyleBlock block) {
        applyBorders(line, block);
    }

    /** Each side of the set with its padding; true when any side was written. */
    public static boolean applyBorderBox(StyleBlock block, BorderSet4 borders) throws Exception {
        boolean drawn = putBorder(block, borders.getTop(), 3, true, false);
        drawn |= putBorder(block, borders.getLeft(), 1, true, false);
        drawn |= putBorder(block, borders.getBottom(), 0, true, false);
        drawn |= putBorder(block, borders.getRight(), 2, true, false);
        return drawn;
    }

    public static void writeBorders(StyleBlock block, BorderSet4 borders) throws Exception {
        writeBorders(block, borders.getTop(), borders.getLeft(), borders.getBottom(), borders.getRight(), false);
    }

    /**
     * The four sides without padding. Compact writes one border shorthand when all four sides
     * are the same line.
     */
    public static void writeBorders(StyleBlock block, LineAttributes top, LineAttributes left, LineAttributes bottom,
            LineAttributes right, boolean compact) {
        if (compact && top != null && top.isSet() && top.isEqualTo(left) && top.isEqualTo(bottom) && top.isEqualTo(right)) {
            applyBorders(top, block);
            return;
        }
        putBorder(block, top, 3, false, compact);
        putBorder(block, left, 1, false, compact);
        putBorder(block, bottom, 0, false, compact);
        putBorder(block, right, 2, false, compact);
    }

    /** An automatic colour (transparent, as the readers take "auto") writes none: the line takes the text colour. */
    private static void putColor(StyleBlock block, String name, LineAttributes line) {
        Color2 color = line.getRootColor();
        if (color != null && !color.isTransparent()) {
            block.setColorProperty(name, color);
        }
    }
}
