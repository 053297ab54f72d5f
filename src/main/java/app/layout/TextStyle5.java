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
    public double marginTop;
    public double marginBottom;
    public double marginLeft;
    public double marginRight;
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

}
