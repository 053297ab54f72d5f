package app.chart;

import java.util.HashMap;

/**
 * One element of a table, pivot or slicer style: its font, fill pattern, the colors at index 0 (font),
 * 1 and 2 (fill foreground and background) and the borders by side, each given as a color type, a
 * value and a tint. Callers name the same setting in several forms; each form stores into one place.
 */
public class TableStyleElement {
    public String numberFormat;
    public String text;
    public Attribute startColor;
    public Attribute endColor;
    /** A color given as a type (2 = ARGB value, 4 = theme index), a value and a tint, with an optional line style. */
    public static class StyleColor {
        public String lineStyle;
        public int type;
        public int value;
        public double tint;

        StyleColor(String lineStyle, int type, int value, double tint) {
            this.lineStyle = lineStyle;
            this.type = type;
            this.value = value;
            this.tint = tint;
        }
    }

    public final WorksheetCollection worksheets;
    public final WorksheetCollection sheets;
    private boolean dirty;
    private boolean enabled;
    public final Style style = new Style();
    private final HashMap<Integer, StyleColor> colors = new HashMap<Integer, StyleColor>();
    private final HashMap<Integer, StyleColor> borders = new HashMap<Integer, StyleColor>();
    public int patternType;
    private Color2 background;

    /** The collection this element now belongs to; set on construction and when the element is re-owned. */
    public WorksheetCollection owner;
    /** One bit per property group this element applies (the low 12 bits cover all). */
    public int usedFlags;
    /** The element's level; the table-feature reader (header, data and total row formats) starts it at 0. */
    public int level;
    /** The built-in style id a STYLE record gives this style; -1 for a user-defined style. */
    public int sheetIndex = -1;

    /** Whether this is one of the built-in named styles: a STYLE record gave it a built-in id. */
    public boolean isBuiltIn() {
        return sheetIndex != -1;
    }

    public TableStyleElement(WorksheetCollection worksheets) {
        this.worksheets = worksheets;
        this.sheets = worksheets;
        this.owner = worksheets;
    }

    /** Whether the protection settings (locked, hidden) are set (mark 39, the DXF protection block). */
    public boolean hasProtection() { return isSet(39); }

    /** The palette index of the colour, or fallback when there is none (the nearest entry when none matches). */
    public int clamp(Attribute color, int fallback) {
        return color == null ? fallback : color.resolveColorIndex(owner, fallback, true, new boolean[1]);
    }

    public TableStyleElement(Workbook workbook) {
        this(workbook.sheets);
    }

    /** The properties marked as set, one bit each by property number (below 64). */
    private long setProperties;

    public void markSet(int property) { setProperties |= 1L << property; }

    public boolean isSet(int property) { return (setProperties & (1L << property)) != 0; }

    public boolean hasProperty(int property) { return isSet(property); }

    public boolean hasOption(int property) { return isSet(property); }

    public boolean hasField(int property) { return isSet(property); }

    public boolean hasFlag(int property) { return isSet(property); }

    public boolean hasBit(int property) { return isSet(property); }

    public boolean isDirty() { return dirty; }

    public void markDirty() { dirty = true; }

    public boolean isEnabled() { return enabled; }

    /** Whether a named style shows in the workbook's style list (Hyperlink.addStyle hides its own). */
    private boolean visible = true;

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public Style getFont() { return style; }

    public Style getStyle() { return style; }

    public Style getFormatting() { return style; }

    public Style getProperties() { return style; }

    public Style getOptions() { return style; }

    public Style getSettings() { return style; }

    public Style getFontSettings() { return style; }

    public Style getProtection() { return style; }

    public Style getStyleProperties() { return style; }

    public int getFillPattern() { return patternType; }

    public void setFillPattern(int pattern) {
        patternType = pattern;
        markSet(33);
    }

    public void setPatternType(int pattern) { setFillPattern(pattern); }

    public void setPattern(int pattern) { setFillPattern(pattern); }

    public void setStyle(int pattern) { setFillPattern(pattern); }

    public void setBanding(int pattern) { setFillPattern(pattern); }

    public void setAttribute(int pattern) { setFillPattern(pattern); }

    public void setFlag(int pattern) { setFillPattern(pattern); }

    private int indent;
    public int textDirection;

    public int getTextDirection() { return textDirection; }

    /** Mark 31: the reading order (the DXF writer clears iReadingOrderNinch on it; 24 is the number format). */
    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
        markSet(31);
    }

    public int getIndent() { return indent; }

    public void setIndent(int indent) {
        this.indent = indent;
        markSet(27);
    }

    public int getIndentLevel() { return indent; }

    public void setIndentLevel(int indent) { setIndent(indent); }

    public void setOption(int pattern) { setFillPattern(pattern); }

    public void setSpacing(int pattern) { setFillPattern(pattern); }

    public void setStyleFlag(int pattern) { setFillPattern(pattern); }

    private int alignment;
    private Color2 fillColor;

    public int getAlignment() { return alignment; }

    public void setAlignment(int alignment) { this.alignment = alignment; }

    public Color2 getFillColor() { return fillColor; }

    public Color2 getForeground() { return fillColor; }

    public void setFillColor(Color2 fillColor) { this.fillColor = fillColor; }

    public StyleColor getColor(int index) { return colors.get(index); }

    /** Index 0 is the font color, 1 and 2 the fill's foreground and background; each marks its property. */
    public void setColor(int index, int type, int value, double tint) {
        colors.put(index, new StyleColor(null, type, value, tint));
        if (index >= 0 && index <= 2) {
            markSet(index == 0 ? 16 : 33 + index);
        }
    }

    public void setFill(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public void setBorder(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public void setFormat(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public void setPartFormat(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public void setThemeColor(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public void setCellAttribute(int index, int type, int value, double tint) { setColor(index, type, value, tint); }

    public Color2 getBackground() { return background; }

    /** The fill's foreground colour as a plain value (ARGB), 0 when none is set. */
    public int getStartColor() { return fillColor == null ? 0 : fillColor.argb; }

    /** The fill's background colour as a plain value (ARGB), 0 when none is set. */
    public int getEndColor() { return background == null ? 0 : background.argb; }

    public void setBackground(Color2 background) { this.background = background; }

    public StyleColor getBorder(int side) { return borders.get(side); }

    public TextStyle textStyle;

    /** The element's border lines by kind (see TextStyle), made on first use. */
    public TextStyle getBorders() {
        if (textStyle == null) {
            textStyle = new TextStyle(this);
        }
        return textStyle;
    }

    public TextStyle getBorder() { return getBorders(); }

    public TextStyle getTextStyle() { return getBorders(); }

    public TextStyle getBorderState() { return getBorders(); }

    public boolean hasBorder(int side) { return borders.containsKey(side); }

    public void setBorder(int side, String lineStyle, int type, int value, double tint) {
        borders.put(side, new StyleColor(lineStyle, type, value, tint));
    }

    public void setBorderStyle(int side, String lineStyle, int type, int value, double tint) { setBorder(side, lineStyle, type, value, tint); }

    /** The border line styles by number, as the file formats number them. */
    static final String[] LINE_STYLES = { "none", "thin", "medium", "dashed", "dotted", "thick", "double", "hair",
            "mediumDashed", "dashDot", "mediumDashDot", "dashDotDot", "mediumDashDotDot", "slantDashDot" };

    /** The name of the numbered line style ("none" for an unknown number). */
    public static String lineStyleName(int lineStyle) {
        return lineStyle >= 0 && lineStyle < LINE_STYLES.length ? LINE_STYLES[lineStyle] : "none";
    }

    /** Sets one side to the numbered line style in an ARGB color. */
    public void setBorder(int side, int lineStyle, Color2 color) {
        setBorder(side, lineStyle >= 0 && lineStyle < LINE_STYLES.length ? LINE_STYLES[lineStyle] : "none", 2, color.argb, 0.0);
    }

    public void setLine(int side, String lineStyle, int type, int value, double tint) { setBorder(side, lineStyle, type, value, tint); }

    /** Sets the line style of one side, keeping the side's color. */
    public void setBorderStyle(int side, String lineStyle) {
        StyleColor old = borders.get(side);
        borders.put(side, old == null ? new StyleColor(lineStyle, 0, 0, 0) : new StyleColor(lineStyle, old.type, old.value, old.tint));
    }

    public void setBorderEdge(int side, String lineStyle, int type, int value, double tint) { setBorder(side, lineStyle, type, value, tint); }

    public String name;
    public int type;
    public int flags;
    public int styleId;
    public int formatIndex;
    public String formatString;
    public int index;
    public int parentIndex;
    public int orientation;
    public int rotation;
    public int textRotation;
    private int verticalAlignment;
    private int fillType;
    private int rowSpan;
    private int columnSpan;
    private boolean wrapText;
    private boolean shrinkToFit;
    private boolean locked;
    private boolean hidden;
    private boolean gradient;
    private boolean merged;

    public void markChanged(int property) { markSet(property); }

    public void markDirty(int property) { markSet(property); }

    public void setModified(boolean modified) { dirty = modified; }

    public void setChanged(boolean modified) { setModified(modified); }

    public int getFormatIndex() { return formatIndex; }

    public void setNumberFormat(String formatString) { this.formatString = formatString; }

    public int getOrientation() { return orientation; }

    public int getRotation() { return rotation; }

    public void setRotation(int rotation) { this.rotation = rotation; }

    public void setRotation(byte rotation) { setRotation((int) rotation); }

    public int getHorizontalAlignment() { return alignment; }

    public void setHorizontalAlignment(int alignment) { setAlignment(alignment); }

    public int getVerticalAlignment() { return verticalAlignment; }

    public void setVerticalAlignment(int verticalAlignment) { this.verticalAlignment = verticalAlignment; }

    public void setReadingOrder(int readingOrder) { setTextDirection(readingOrder); }

    public boolean isWrapText() { return wrapText; }

    public void setWrapText(boolean wrapText) { this.wrapText = wrapText; }

    public void setWrap(boolean wrapText) { setWrapText(wrapText); }

    public boolean isShrinkToFit() { return shrinkToFit; }

    public void setShrinkToFit(boolean shrinkToFit) { this.shrinkToFit = shrinkToFit; }

    public boolean isLocked() { return locked; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isGradient() { return gradient; }

    /** The gradient fill's type and angle (degrees), taken over with the gradient (BorderCollapser). */
    public int gradientType;
    public double gradientAngle;

    public int getGradientType() { return gradientType; }

    public void setGradientType(int gradientType) { this.gradientType = gradientType; }

    public double getGradientAngle() { return gradientAngle; }

    public void setGradientAngle(double gradientAngle) { this.gradientAngle = gradientAngle; }

    /** Flags that go with the text direction, taken over with it (BorderCollapser). */
    public int directionFlags;

    public int getDirectionFlags() { return directionFlags; }

    public void setGradient(boolean gradient) { this.gradient = gradient; }

    /**
     * The two-colour gradient's shading style (0 horizontal … 5, LabelPlacement maps 45-degree
     * angle steps onto it), its variant and its repeat count, as a slicer style preset sets them.
     */
    public int shade;
    public int position;
    public int repeat;

    public void setShade(int shade) { this.shade = shade; }

    public void setPosition(int position) { this.position = position; }

    public void setRepeat(int repeat) { this.repeat = repeat; }

    public void setFillType(int fillType) { this.fillType = fillType; }

    public void setMerged(boolean merged) { this.merged = merged; }

    public void setRowSpan(int rowSpan) { this.rowSpan = rowSpan; }

    public void setColumnSpan(int columnSpan) { this.columnSpan = columnSpan; }

    /** Takes every setting of the source element (its set marks included); the workbook stays this one's. */
    public void copyFrom(TableStyleElement source, SheetMapper mapper) {
        style.copyFrom(source.style, mapper);
        colors.clear();
        colors.putAll(source.colors);
        borders.clear();
        borders.putAll(source.borders);
        if (source.textStyle != null) {
            getBorders().copyFrom(source.textStyle);
        } else {
            textStyle = null;
        }
        setProperties = source.setProperties;
        patternType = source.patternType;
        background = source.background;
        fillColor = source.fillColor;
        indent = source.indent;
        textDirection = source.textDirection;
        alignment = source.alignment;
        verticalAlignment = source.verticalAlignment;
        name = source.name;
        type = source.type;
        flags = source.flags;
        styleId = source.styleId;
        formatIndex = source.formatIndex;
        formatString = source.formatString;
        index = source.index;
        parentIndex = source.parentIndex;
        orientation = source.orientation;
        rotation = source.rotation;
        textRotation = source.textRotation;
        fillType = source.fillType;
        wrapText = source.wrapText;
        shrinkToFit = source.shrinkToFit;
        locked = source.locked;
        hidden = source.hidden;
        gradient = source.gradient;
        gradientType = source.gradientType;
        gradientAngle = source.gradientAngle;
        directionFlags = source.directionFlags;
        merged = source.merged;
        rowSpan = source.rowSpan;
        columnSpan = source.columnSpan;
        cellFormat = source.cellFormat;
        quotePrefix = source.quotePrefix;
        flagged = source.flagged;
        justifyLast = source.justifyLast;
        relativeIndent = source.relativeIndent;
        baseName = source.baseName;
        statusFlags = source.statusFlags;
    }

        public int getType() {
                return type;
        }

    /** Sets the number format by its index. */
    public void setFormat(int formatIndex) {
        setFormatIndex(formatIndex);
    }

    public void setFormatIndex(int formatIndex) {
        this.formatIndex = formatIndex;
    }

    /** The number-format base name and status bits of an XF record (bit 128: the format's name matches the base name). */
    public String baseName;
    public int statusFlags;
    /** Cell XF (true) or style XF (false): the XF record's fStyle bit, inverted. */
    private boolean cellFormat;
    /** The XF record's quote-prefix bit (f123Prefix). */
    private boolean quotePrefix;
    /** Set on a cell XF that carries its own alignment where its parent style does not. */
    private boolean flagged;

    public boolean isMainFlag() { return cellFormat; }

    public boolean isDirect() { return cellFormat; }

    public boolean isRotated() { return cellFormat; }

    public void setFlagShown(boolean cellFormat) { this.cellFormat = cellFormat; }

    public boolean hasBorderBit() { return quotePrefix; }

    public void setSizeInPoints(boolean quotePrefix) { this.quotePrefix = quotePrefix; }

    public boolean isFlagged() { return flagged; }

    public void setFlagged(boolean flagged) { this.flagged = flagged; }

    public int getLineStyle() { return getHorizontalAlignment(); }

    public int getPattern() { return getVerticalAlignment(); }

    public void setHorizontal(int alignment) { setHorizontalAlignment(alignment); }

    public void setVertical(int verticalAlignment) { setVerticalAlignment(verticalAlignment); }

    public void setHorizontalAlign(int alignment) { setHorizontalAlignment(alignment); }

    public void setVerticalAlign(int verticalAlignment) { setVerticalAlignment(verticalAlignment); }

    /** The alignment's justify-last-line setting and relative indent (cell alignment). */
    private boolean justifyLast;
    public int relativeIndent;

    public boolean isJustifyLast() { return justifyLast; }

    public void setJustifyLast(boolean justifyLast) { this.justifyLast = justifyLast; }

    public void setRelativeIndent(int relativeIndent) { this.relativeIndent = relativeIndent; }

    public void markModified(int property) { markSet(property); }

    public boolean isShrink() { return isShrinkToFit(); }

    public int readRotation() { return rotation; }

    public int readIndent() { return getIndent(); }

    /** The number format text (a DXF's built-in format name or its own format string). */
    public void setLabel(String text) { this.text = text; }

    public void setLevelBits(int property) { markSet(property); }

    public int getReadingOrder() { return textDirection; }

    /** Takes the settings of the collection's format at index (when it has one), keeping this element's owner. */
    /** Whether the two have the same settings apart from the font and the borders (owner, name and index aside). */
    public boolean isSameStyle(TableStyleElement other) {
        return other != null && setProperties == other.setProperties && patternType == other.patternType
                && java.util.Objects.equals(background, other.background) && java.util.Objects.equals(fillColor, other.fillColor)
                && sameColors(colors, other.colors) && indent == other.indent && textDirection == other.textDirection
                && alignment == other.alignment && verticalAlignment == other.verticalAlignment
                && formatIndex == other.formatIndex && java.util.Objects.equals(formatString, other.formatString)
                && rotation == other.rotation && wrapText == other.wrapText && shrinkToFit == other.shrinkToFit
                && locked == other.locked && hidden == other.hidden && quotePrefix == other.quotePrefix
                && justifyLast == other.justifyLast && relativeIndent == other.relativeIndent;
    }

    /** isSameStyle, the font and every border line too. */
    public boolean matches(TableStyleElement other) {
        if (!isSameStyle(other) || !style.matches(other.style) || !sameColors(borders, other.borders)) {
            return false;
        }
        for (int kind = 1; kind <= 128; kind <<= 1) {
            if (!getBorders().getAttribute(kind).sameStyle(other.getBorders().getAttribute(kind))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameColors(HashMap<Integer, StyleColor> a, HashMap<Integer, StyleColor> b) {
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (Integer key : a.keySet()) {
            StyleColor x = a.get(key), y = b.get(key);
            if (x.type != y.type || x.value != y.value || x.tint != y.tint || !java.util.Objects.equals(x.lineStyle, y.lineStyle)) {
                return false;
            }
        }
        return true;
    }

    /** copyFrom without a sheet mapper. */
    public void assignFrom(TableStyleElement source) {
        copyFrom(source, null);
    }

    /** init under the name the row view uses. */
    public void loadFromWorkbook(WorksheetCollection worksheets, int index) {
        init(worksheets, index);
    }

    public void init(WorksheetCollection worksheets, int index) {
        if (index >= 0 && index < worksheets.styleStore.getStyleCount()) {
            copyFrom(worksheets.styleStore.getStyle(index), null);
        }
    }
}
