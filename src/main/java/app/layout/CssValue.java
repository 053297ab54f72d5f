package app.layout;

import java.util.Objects;

/**
 * A parsed CSS value: its kind (0 keyword, 1 string, 2 colour, 3 number, 4 length, 5 percentage, 6 url,
 * 7 comma, 8 slash, 9 function, 10 angle) and its raw value, with the shared keyword constants.
 */
public abstract class CssValue {
    public int type;
    public final int kind;
    public final int valueType;
    public final int unitType;
    public Object value;

    public CssValue(int type, Object value) {
        this.type = type;
        this.kind = type;
        this.valueType = type;
        this.unitType = type;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Object toValue() {
        return getValue();
    }

    /** The numeric value, or NaN for a value that is no number. */
    public double getNumber() {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    public double getNumericValue() {
        return getNumber();
    }

    public double numericValue() {
        return getNumber();
    }

    public double toPoints() {
        return getNumber();
    }

    /**
     * A CSS width as a table preferred width: a percentage is relative, a length absolute in
     * points. Anything else (auto, a keyword, several values) gives null.
     */
    public static PreferredWidth parseWidth(ObjectSequence value) {
        if (value == null || value.size() != 1) {
            return null;
        }
        CssValue first = value.first();
        if (first instanceof PercentLength) {
            return PreferredWidth.ofPercent(((PercentLength) first).percent);
        }
        return first instanceof CssLength ? PreferredWidth.ofAbsolute(first.toPoints()) : null;
    }

    public double getDegrees() {
        return getNumber();
    }

    public void appendTo(StringBuilder sb) {
        writeTo(sb);
    }

    public void appendCss(StringBuilder sb) {
        appendTo(sb);
    }

    public void writeTo(StringBuilder sb) {
        sb.append(value);
    }

    /** Compares the values of two values of the same kind. */
    public boolean isEqualTo(CssValue other) {
        return sameValueAs(other);
    }

    public boolean sameValueAs(CssValue other) {
        return Objects.equals(value, other.value);
    }

    public boolean is(CssValue other) { return equals(other); }
    public boolean isSame(CssValue other) { return equals(other); }
    public boolean sameAs(CssValue other) { return equals(other); }
    public boolean equalsValue(CssValue other) { return equals(other); }
    public boolean isKeyword(CssValue other) { return equals(other); }
    public boolean hasKeyword(CssValue other) { return equals(other); }
    public boolean matches(CssValue other) { return equals(other); }
    public boolean hasFlag(CssValue other) { return equals(other); }
    public boolean contains(CssValue other) { return equals(other); }
    public boolean isOfType(CssValue other) { return equals(other); }
    public boolean equalsKeyword(CssValue other) { return equals(other); }
    public boolean isSameAs(CssValue other) { return equals(other); }
    public boolean equalTo(CssValue other) { return equals(other); }
    public boolean covers(CssValue other) { return equals(other); }
    public boolean includes(CssValue other) { return equals(other); }
    public boolean isValue(CssValue other) { return equals(other); }
    public boolean isKind(CssValue other) { return equals(other); }
    public boolean isEqual(CssValue other) { return equals(other); }

    public boolean isOneOf(CssValue... values) {
        for (CssValue v : values)
            if (equals(v)) return true;
        return false;
    }

    /** A length, or with unitless set also a plain number (read as pixels). */
    public boolean isLength(boolean unitless) {
        return type == 4 || unitless && type == 3;
    }

    public boolean hasFlag(boolean unitless) {
        return isLength(unitless);
    }
    public boolean isRelative(boolean unitless) {
        return isLength(unitless);
    }
    public boolean isLengthValue(boolean unitless) {
        return isLength(unitless);
    }
    public boolean isInheritable(boolean unitless) {
        return isLength(unitless);
    }
    public boolean isCompatible(boolean unitless) {
        return isLength(unitless);
    }
    public boolean isAllowedValue(boolean unitless) {
        return isLength(unitless);
    }
    public boolean acceptsAuto(boolean unitless) {
        return isLength(unitless);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CssValue)) return false;
        CssValue other = (CssValue) obj;
        return other.type == type && getClass() == other.getClass() && isEqualTo(other);
    }

    @Override
    public int hashCode() {
        return (value == null ? 0 : value.hashCode()) * 397 ^ type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    public static final CssValue NONE = new KeywordValue("none");
    public static final CssValue SOLID = new KeywordValue("solid");
    public static final CssValue BORDER_NONE = new KeywordValue("none");
    public static final CssValue INHERIT = new KeywordValue("inherit");
    public static final CssValue AUTO = new KeywordValue("auto");
    public static final CssValue BLOCK = new KeywordValue("block");
    public static final CssValue BORDER_SOLID = new KeywordValue("solid");
    public static final CssValue LEFT = new KeywordValue("left");
    public static final CssValue RIGHT = new KeywordValue("right");
    public static final CssValue NORMAL = new KeywordValue("normal");
    public static final CssValue HIDDEN = new KeywordValue("hidden");
    public static final CssValue BASELINE = new KeywordValue("baseline");
    public static final CssValue TOP = new KeywordValue("top");
    public static final CssValue MIDDLE = new KeywordValue("middle");
    public static final CssValue BOTTOM = new KeywordValue("bottom");
    public static final CssValue BOLD = new KeywordValue("bold");
    public static final CssValue defaultBorderStyle = new KeywordValue("none");
    public static final CssValue UNDERLINE = new KeywordValue("underline");
    public static final CssValue DISC = new KeywordValue("disc");
    public static final CssValue COLLAPSE = new KeywordValue("collapse");
    public static final CssValue defaultColor = new KeywordValue("transparent");
    public static final CssValue MEDIUM = new KeywordValue("medium");
    public static final CssValue ITALIC = new KeywordValue("italic");
    public static final CssValue Auto = new KeywordValue("auto");
    public static final CssValue TEXT_TOP = new KeywordValue("text-top");
    public static final CssValue INSET = new KeywordValue("inset");
    public static final CssValue INLINE = new KeywordValue("inline");
    public static final CssValue INITIAL = new KeywordValue("initial");
    public static final CssValue CENTER = new KeywordValue("center");
    public static final CssValue defaultBorderWidth = new KeywordValue("medium");
    public static final CssValue TABLE = new KeywordValue("table");
    public static final CssValue SolidLineStyle = new KeywordValue("solid");
    public static final CssValue SQUARE = new KeywordValue("square");
    public static final CssValue NoneLineStyle = new KeywordValue("none");
    public static final CssValue LTR = new KeywordValue("ltr");
    public static final CssValue LIST_ITEM = new KeywordValue("list-item");
    public static final CssValue LINE_THROUGH = new KeywordValue("line-through");
    public static final CssValue COLOR = new KeywordValue("currentcolor");
    public static final CssValue CIRCLE = new KeywordValue("circle");
    public static final CssValue AVOID = new KeywordValue("avoid");
    public static final CssValue ALIGN_START = new KeywordValue("start");
    public static final CssValue UPPER_ROMAN = new KeywordValue("upper-roman");
    public static final CssValue UPPER_LATIN = new KeywordValue("upper-latin");
    public static final CssValue TABLE_ROW_GROUP = new KeywordValue("table-row-group");
    public static final CssValue TABLE_HEADER_GROUP = new KeywordValue("table-header-group");
    public static final CssValue TABLE_FOOTER_GROUP = new KeywordValue("table-footer-group");
    public static final CssValue TABLE_COLUMN = new KeywordValue("table-column");
    public static final CssValue TABLE_CELL = new KeywordValue("table-cell");
    public static final CssValue TABLE_CAPTION = new KeywordValue("table-caption");
    public static final CssValue SUPER = new KeywordValue("super");
    public static final CssValue SUB = new KeywordValue("sub");
    public static final CssValue START = new KeywordValue("start");
    public static final CssValue SEPARATE = new KeywordValue("separate");
    public static final CssValue RTL = new KeywordValue("rtl");
    public static final CssValue VERTICAL_RL = new KeywordValue("vertical-rl");
    public static final CssValue VERTICAL_LR = new KeywordValue("vertical-lr");
    public static final CssValue CURRENT_COLOR = new KeywordValue("currentcolor");
    public static final CssValue NOWRAP = new KeywordValue("nowrap");
    public static final CssValue LOWER_ROMAN = new KeywordValue("lower-roman");
    public static final CssValue LOWER_LATIN = new KeywordValue("lower-latin");
    public static final CssValue LENGTH = new CssLength(0, 0);
    public static final CssValue DISPLAY_VALUE = new KeywordValue("block");
    public static final CssValue DEFAULT = new SlashToken();
    public static final CssValue BlockDisplay = new KeywordValue("block");
    public static final CssValue ALWAYS = new KeywordValue("always");
    public static final CssValue ALIGN_CENTER = new KeywordValue("center");
    public static final CssValue inherit = new KeywordValue("inherit");
    public static final CssValue displayValue = new KeywordValue("block");
    public static final CssValue displayKeyword = new KeywordValue("block");
    public static final CssValue Zero = new CssLength(0, 0);
    public static final CssValue X_SMALL = new KeywordValue("x-small");
    public static final CssValue X_LARGE = new KeywordValue("x-large");
    public static final CssValue XX_SMALL = new KeywordValue("xx-small");
    public static final CssValue XX_LARGE = new KeywordValue("xx-large");
    public static final CssValue XXX_LARGE = new KeywordValue("xxx-large");
    public static final CssValue VISIBILITY = new KeywordValue("visible");
    public static final CssValue UPPERCASE = new KeywordValue("uppercase");
    public static final CssValue TB_RL = new KeywordValue("tb-rl");
    public static final CssValue TB_LR = new KeywordValue("tb-lr");
    public static final CssValue TABLE_ROW = new KeywordValue("table-row");
    public static final CssValue TABLE_COLUMN_GROUP = new KeywordValue("table-column-group");
    public static final CssValue STROKE = new KeywordValue("none");
    public static final CssValue SMALL_CAPS = new KeywordValue("small-caps");
    public static final CssValue SMALLER = new KeywordValue("smaller");
    public static final CssValue SMALL = new KeywordValue("small");
    public static final CssValue SCROLL = new KeywordValue("scroll");
    public static final CssValue REPEAT = new KeywordValue("repeat");
    public static final CssValue PRE_WRAP = new KeywordValue("pre-wrap");
    public static final CssValue PRE = new KeywordValue("pre");
    public static final CssValue OUTSIDE = new KeywordValue("outside");
    public static final CssValue NormalFontWeight = new KeywordValue("normal");
    public static final CssValue MONOSPACE = new KeywordValue("monospace");
    public static final CssValue MITER = new KeywordValue("miter");
    public static final CssValue LR_TB = new KeywordValue("lr-tb");
    public static final CssValue LARGER = new KeywordValue("larger");
    public static final CssValue LARGE = new KeywordValue("large");
    public static final CssValue KEYWORD_ONE = new KeywordValue("medium");
    public static final CssValue INLINE_TABLE = new KeywordValue("inline-table");
    public static final CssValue INLINE_BLOCK = new KeywordValue("inline-block");
    public static final CssValue FONT_SIZE = new KeywordValue("message-box");
    public static final CssValue FONT_FAMILY = new KeywordValue("status-bar");
    public static final CssValue EMBED = new KeywordValue("embed");
    public static final CssValue DOTTED = new KeywordValue("dotted");
    public static final CssValue DISPLAY_DEFAULT = new KeywordValue("block");
    public static final CssValue DISPLAY = new KeywordValue("block");
    public static final CssValue DEFAULT_VALUE = new KeywordValue("none");
    public static final CssValue DEFAULT_MAX_HEIGHT = new KeywordValue("none");
    public static final CssValue DECIMAL = new KeywordValue("decimal");
    public static final CssValue ButtLinecap = new KeywordValue("butt");
    public static final CssValue BOTH = new KeywordValue("both");
    public static final CssValue BORDER_BOX = new KeywordValue("border-box");
    public static final CssValue ALL = new KeywordValue("all");
    public static final CssValue ALIGN_RIGHT = new KeywordValue("right");
    public static final CssValue ALIGN_LEFT = new KeywordValue("left");
    public static final CssValue ALIGN_JUSTIFY = new KeywordValue("justify");
    public static final CssValue whiteSpaceKeyword = new KeywordValue("pre");
    public static final CssValue thirdReserved = new KeywordValue("initial");
    public static final CssValue secondReserved = new KeywordValue("inherit");
    public static final CssValue italic = new KeywordValue("italic");
    public static final CssValue initial = new KeywordValue("initial");
    public static final CssValue fontFamilyKeyword = new KeywordValue("monospace");
    public static final CssValue firstReserved = new KeywordValue("none");
    public static final CssValue auto = new KeywordValue("auto");
    public static final CssValue ZERO = new CssLength(0, 0);
    public static final CssValue WHITESPACE_DEFAULT = new KeywordValue("pre");
    public static final CssValue VISIBLE = new KeywordValue("visible");
    public static final CssValue VERTICAL_ALIGN_VALUE = new KeywordValue("super");
    public static final CssValue UPPER_ALPHA = new KeywordValue("upper-alpha");
    public static final CssValue UNICODE_BIDI_VALUE = new KeywordValue("bidi-override");
    public static final CssValue TextAlignRight = new KeywordValue("right");
    public static final CssValue TextAlignLeft = new KeywordValue("left");
    public static final CssValue TRANSPARENT = new KeywordValue("transparent");
    public static final CssValue THIN = new KeywordValue("thin");
    public static final CssValue THICK = new KeywordValue("thick");
    public static final CssValue TEXT_BOTTOM = new KeywordValue("text-bottom");
    public static final CssValue TEXT_ALIGN_VALUE = new KeywordValue("center");
    public static final CssValue TB = new KeywordValue("tb");
    public static final CssValue SquareLinecap = new KeywordValue("square");
    public static final CssValue SUPERSCRIPT = new KeywordValue("super");
    public static final CssValue SUBSCRIPT = new KeywordValue("sub");
    public static final CssValue Round = new KeywordValue("round");
    public static final CssValue RUN_IN = new KeywordValue("run-in");
    public static final CssValue ROUND = new KeywordValue("round");
    public static final CssValue RL_TB = new KeywordValue("rl-tb");
    public static final CssValue RL_BT = new KeywordValue("rl-bt");
    public static final CssValue RIGHT_PAGE = new KeywordValue("right");
    public static final CssValue RIDGE = new KeywordValue("ridge");
    public static final CssValue REPEAT_Y = new KeywordValue("repeat-y");
    public static final CssValue REPEAT_X = new KeywordValue("repeat-x");
    public static final CssValue Pre = new KeywordValue("pre");
    public static final CssValue PRE_LINE = new KeywordValue("pre-line");
    public static final CssValue PADDING_BOX = new KeywordValue("padding-box");
    public static final CssValue OVERLINE = new KeywordValue("overline");
    public static final CssValue OUTSET = new KeywordValue("outset");
    public static final CssValue OUTLINE = new KeywordValue("currentcolor");
    public static final CssValue ONE_ONLY = new KeywordValue("none");
    public static final CssValue OBLIQUE = new KeywordValue("oblique");
    public static final CssValue NO_WRAP = new KeywordValue("nowrap");
    public static final CssValue NO_REPEAT = new KeywordValue("no-repeat");
    public static final CssValue Monospace = new KeywordValue("monospace");
    public static final CssValue LighterFontWeight = new KeywordValue("lighter");
    public static final CssValue LR_BT = new KeywordValue("lr-bt");
    public static final CssValue LOWER_GREEK = new KeywordValue("lower-greek");
    public static final CssValue LOWER_ALPHA = new KeywordValue("lower-alpha");
    public static final CssValue LOWERCASE = new KeywordValue("lowercase");
    public static final CssValue LINE_HEIGHT_VALUE = new KeywordValue("normal");
    public static final CssValue LINE_HEIGHT = new KeywordValue("small-caption");
    public static final CssValue LINE_EDGE = new KeywordValue("line-edge");
    public static final CssValue LENGTH_KIND = new KeywordValue("smaller");
    public static final CssValue LEGACY_RIGHT = new KeywordValue("-webkit-right");
    public static final CssValue LEGACY_LEFT = new KeywordValue("-webkit-left");
    public static final CssValue LEGACY_CENTER = new KeywordValue("-webkit-center");
    public static final CssValue LEFT_PAGE = new KeywordValue("left");
    public static final CssValue KIND_DEFAULT = new CssLength(0, 0);
    public static final CssValue KEYWORD_TWO = new KeywordValue("thin");
    public static final CssValue KEYWORD_THREE = new KeywordValue("thick");
    public static final CssValue KEYWORD = new KeywordValue("auto");
    public static final CssValue Italic = new KeywordValue("italic");
    public static final CssValue IsolateBidi = new KeywordValue("isolate");
    public static final CssValue INSIDE = new KeywordValue("inside");
    public static final CssValue IMPORT_SPACES = new KeywordValue("spaces");
    public static final CssValue IMPORT_ON = new KeywordValue("ignore");
    public static final CssValue IMPORT_OFF = new KeywordValue("spaces");
    public static final CssValue IMPORT_NBSP = new KeywordValue("nbsp");
    public static final CssValue GROOVE = new KeywordValue("groove");
    public static final CssValue GEORGIAN = new KeywordValue("georgian");
    public static final CssValue FONT_WEIGHT = new KeywordValue("menu");
    public static final CssValue FONT_VARIANT = new KeywordValue("icon");
    public static final CssValue FONT_STYLE_KIND = new KeywordValue("italic");
    public static final CssValue FONT_STYLE = new KeywordValue("caption");
    public static final CssValue FONT_SIZE_VALUE = new KeywordValue("smaller");
    public static final CssValue FONT_SIZE_7 = new KeywordValue("xxx-large");
    public static final CssValue FONT_SIZE_6 = new KeywordValue("xx-large");
    public static final CssValue FONT_SIZE_5 = new KeywordValue("x-large");
    public static final CssValue FONT_SIZE_4 = new KeywordValue("large");
    public static final CssValue FONT_SIZE_3 = new KeywordValue("medium");
    public static final CssValue FONT_SIZE_2 = new KeywordValue("small");
    public static final CssValue FONT_SIZE_1 = new KeywordValue("x-small");
    public static final CssValue FONT_FAMILY_VALUE = new KeywordValue("monospace");
    public static final CssValue FONT_FAMILY_DEFAULT = new KeywordValue("monospace");
    public static final CssValue FLOAT_NONE = new KeywordValue("none");
    public static final CssValue FLOAT_LEFT = new KeywordValue("left");
    public static final CssValue FLAG_MATCH = new KeywordValue("currentcolor");
    public static final CssValue FIXED = new KeywordValue("fixed");
    public static final CssValue END = new KeywordValue("end");
    public static final CssValue DOUBLE = new KeywordValue("double");
    public static final CssValue DISTRIBUTE_SPACE = new KeywordValue("distribute-space");
    public static final CssValue DISTRIBUTE_LETTER = new KeywordValue("distribute-letter");
    public static final CssValue DISPLAY_ROW = new KeywordValue("table-row");
    public static final CssValue DISPLAY_KIND = new KeywordValue("block");
    public static final CssValue DEFAULT_TEXT_INDENT = new CssLength(0, 0);
    public static final CssValue DEFAULT_KIND = new KeywordValue("auto");
    public static final CssValue DEFAULT_FONT_FAMILY = new KeywordValue("monospace");
    public static final CssValue DEFAULT_FONT = new KeywordValue("monospace");
    public static final CssValue DEFAULT_FAMILY = new KeywordValue("monospace");
    public static final CssValue DEFAULT_BORDER = new KeywordValue("medium");
    public static final CssValue DECIMAL_LEADING_ZERO = new KeywordValue("decimal-leading-zero");
    public static final CssValue DASHED = new KeywordValue("dashed");
    public static final CssValue CURRENT = new KeywordValue("currentcolor");
    public static final CssValue CONTENT_BOX = new KeywordValue("content-box");
    public static final CssValue CAPITALIZE = new KeywordValue("capitalize");
    public static final CssValue BorderWidthThin = new KeywordValue("thin");
    public static final CssValue BorderWidthThick = new KeywordValue("thick");
    public static final CssValue BorderWidthMedium = new KeywordValue("medium");
    public static final CssValue BolderFontWeight = new KeywordValue("bolder");
    public static final CssValue BoldFontWeight = new KeywordValue("bold");
    public static final CssValue BT_RL = new KeywordValue("bt-rl");
    public static final CssValue BT_LR = new KeywordValue("bt-lr");
    public static final CssValue BOLDER = new KeywordValue("bolder");
    public static final CssValue BLINK = new KeywordValue("blink");
    public static final CssValue BEVEL = new KeywordValue("bevel");
    public static final CssValue AUTO_KIND = new KeywordValue("auto");
    public static final CssValue ARMENIAN = new KeywordValue("armenian");
    public static final CssValue ALIGN_MIDDLE = new KeywordValue("middle");
    public static final CssValue ALIGN_INHERIT = new KeywordValue("inherit");
    public static final CssValue ALIGN_END = new KeywordValue("end");
    public static final CssValue ABSOLUTE = new KeywordValue("absolute");
}
