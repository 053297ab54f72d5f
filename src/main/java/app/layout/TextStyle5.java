package app.layout;

/**
 * Formatting values for one element. Names default to "paragraph", orphan is true, and rowSpan and
 * stepCount are 1. Most string fields stay null until assigned.
 */
public final class TextStyle5 extends BoxBase
{
    public TextStyleNames parentStyle = null;
    public String elementName = "paragraph";
    public String styleName = "paragraph";
    public boolean orphan = true;
    public String label = null;
    public boolean visible = false;
    public int rowSpan = 1;
    public int stepCount = 1;
    public int leftPadding = 0;
    public int rightPadding = 0;
    public String textAlign;
    public String verticalAlign;
    public String caption;
    public double marginTop = Integer.MIN_VALUE;
    public double marginBottom = Integer.MIN_VALUE;
    public double marginLeft = Integer.MIN_VALUE;
    public double marginRight = Integer.MIN_VALUE;
    public String fontWeight;
    public String fontStyle;
    public boolean italic = false;
    public String lineHeight;
    public String color;
    public String backgroundColor;
    public int columnCount2;
    public int columnSpan2;
    public String listType;
    public String listStyle;
    public String headerText;
    public String footerText;
    public String pageBreak;
    public String keepTogether;
    public String widowControl;
    public String orphanControl;
    public String direction;
    public String writingMode;
    public String textDecoration;
    public String textTransform;
    public String whiteSpace;
    public String floatSide;
    public String clearSide;
    public String display;
    public String visibility;
    public String overflow;
    public String cursor;
    public String zIndex;
    public boolean hidden;
    public int indentLevel;
    public String languageTag;
    public String fontVariant;
    public ColorSettings attributes = new ColorSettings();

    /** The draw/style graphic properties that the style writer gathers and GraphicStyleWriter writes. */
    public int propertyCount;
    public CellBorders borders = new CellBorders();
    public boolean filled, fitToText, focusSet, accentFill;
    public String fill, fillColor, gradientName, opacity, transparency, extrusionColor, luminance, contrast;
    public String stroke, strokeDash, strokeWidth, strokeColor, strokeOpacity, lineCap;
    public String markerStart, markerEnd, markerStartWidth, markerEndWidth;
    public String shadow, shadowColor, shadowOpacity, shadowOffsetX, shadowOffsetY;
    public String horizontalPos, verticalPos, horizontalRel = "paragraph", verticalRel = "paragraph";
    public String clip, flowWithText, wrap, runThrough, wrapOption;
    public int gradientFocus, gradientAngle, wrapType, wrapSide, startArrowWidth, endArrowWidth;
    public double cropTop, cropBottom, cropLeft, cropRight;
    public int paddingLeft = Integer.MIN_VALUE, paddingTop = Integer.MIN_VALUE, paddingRight = Integer.MIN_VALUE, paddingBottom = Integer.MIN_VALUE;

    /** The padding of one side ("top", "bottom", "left" or "right") in twips; Integer.MIN_VALUE when unset. */
    public final int getPaddingTwips(String side) {
        switch (side) {
            case "top": return paddingTop;
            case "bottom": return paddingBottom;
            case "left": return paddingLeft;
            default: return paddingRight;
        }
    }

    /** The margin of one side, as the style writer stored it; Integer.MIN_VALUE when unset. */
    public final int getMarginTwips(String side) {
        switch (side) {
            case "top": return (int) marginTop;
            case "bottom": return (int) marginBottom;
            case "left": return (int) marginLeft;
            default: return (int) marginRight;
        }
    }

}
