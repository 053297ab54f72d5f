/*
 * Reads the attributes of the current markup element through the base reader and turns them into
 * shading, border, width, on/off, measure and symbol values. Each attribute name and unit suffix
 * is looked up in the keywords table, and the positions in that table drive every switch below.
 * Measures pass through parseMeasure, which splits the number from its suffix and converts it
 * between unit codes. Problems go out as warnings through Calculations.dispatchTabStopEntry to
 * warningSink, tagged with warningSource; with no sink they are dropped. Most of the short final
 * methods are other names for base navigation and value calls.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.Color2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.MathUtil2;
import app.helpers.Calculations;
import java.util.Map;

public class AttributeReader extends app.codec2.AttributeReader {
    /**
     * Every switch relies on the positions in this table: 0-3 are the boolean words for
     * resolveBoolean, 4-5 are read by readSymbolChar, 6-21 are attribute names, 22-27 are unit
     * suffixes and 28 is the empty suffix for parseMeasure. Inserting or reordering an entry
     * shifts every case.
     */
    public static final NameTable keywords = new NameTable(new String[]{"true", "t", "false", "f", "font", "char", "val", "sz", "space", "color", "shadow", "frame", "themeColor", "themeShade", "themeTint", "bdrwidth", "fill", "themeFill", "themeFillShade", "themeFillTint", "w", "type", "in", "pt", "mm", "cm", "pc", "pi", ""});
    public Node2 pendingNode;
    public StringBuilder textBuffer = new StringBuilder();
    public String tagName;
    public int warningSource;
    public Visitor3 warningSink;
    public ReverseStack<Node2> nodeStack = new ReverseStack<>();
    public ReverseStack<StyleAttributes> listStack = new ReverseStack<>();
    public int state;
    /**
     * Null until isMeasure first needs it; isMeasure then compiles it once and every reader shares
     * it.
     */
    public static NameMatcher measureMatcher;

    /**
     * Throws IllegalStateException on every call, so only an override can return a value.
     */
    public boolean checkSupported() {
        throw new IllegalStateException("Abstract implementation is called.");
    }

    /**
     * Empty text is false before charFromEnd is consulted, and null text throws from length().
     * readBorder and parseIntOrPercent use this test before dropping the final character, so '25%'
     * becomes '25'.
     */
    public static boolean isPercent(String string) {
        return string.length() > 0 && Calculations.charFromEnd(string, 1) == '%';
    }

    /**
     * Reads from doc with no warning sink, so warnings are dropped. The source is 14, which
     * reportUnsupported names Nrx.
     */
    public AttributeReader(ByteStream2 doc) throws Exception {
        this(doc, null, 14);
    }

    /**
     * The sink may be null. Once a sink is set, warningSource must be one of the values
     * reportUnsupported maps, or that method throws.
     */
    public AttributeReader(ByteStream2 doc, Visitor3 warningSink, int warningSource) throws Exception {
        super(doc);
        this.warningSink = warningSink;
        this.warningSource = warningSource;
    }

    /**
     * Builds a reader from a tag name and its attribute map rather than a stream. Like the
     * one-argument stream constructor, it has no sink and uses source 14.
     */
    public AttributeReader(String tagName, Map<String, String> attributes) {
        super(tagName, attributes);
        this.warningSink = null;
        this.warningSource = 14;
    }

    /**
     * Returns 0 here. readParagraphStyle takes this as the line type for any val other than nil,
     * so an override changes that result.
     */
    public int readDefaultInt() {
        return 0;
    }

    /**
     * Runs the base reportUnsupported first, then hands level, type and message to the sink
     * through Calculations.dispatchTabStopEntry. With no sink, only the base call happens.
     */
    public final void addWarning(int level, int type, String message) {
        super.reportUnsupported();
        if (warningSink != null) {
            Calculations.dispatchTabStopEntry(level, type, message, warningSink);
        }
    }

    /**
     * Puts the current element's name and the format name chosen by warningSource into a message
     * and sends it at level 65536. The message is built only when a sink is set, so an unmapped
     * source such as 17, 18 or 20 throws only then. With no sink, addWarning still runs the base
     * step with a null message.
     */
    @Override
    public final void reportUnsupported() {
        int errorCode = 65536;
        String errorMessage = null;
        if (warningSink != null) {
            String str = null;
            switch (warningSource) {
                case 0:
                    str = "Unknown";
                    break;
                case 1:
                    str = "Layout";
                    break;
                case 2:
                    str = "DrawingML";
                    break;
                case 3:
                    str = "OfficeMath";
                    break;
                case 4:
                    str = "Shapes";
                    break;
                case 5:
                    str = "Metafile";
                    break;
                case 6:
                    str = "Xps";
                    break;
                case 7:
                    str = "Pdf";
                    break;
                case 8:
                    str = "Image";
                    break;
                case 9:
                    str = "Docx";
                    break;
                case 10:
                    str = "Doc";
                    break;
                case 11:
                    str = "Text";
                    break;
                case 12:
                    str = "Rtf";
                    break;
                case 13:
                    str = "WordML";
                    break;
                case 14:
                    str = "Nrx";
                    break;
                case 15:
                    str = "Odt";
                    break;
                case 16:
                    str = "Html";
                    break;
                case 19:
                    str = "Svm";
                    break;
                case 21:
                    str = "Font";
                    break;
                default:
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: warningSource");
            }
            errorMessage = StringUtils2.format("Import of element '{0}' is not supported in {1} format by Aspose.Words.", new Object[]{getName(), str});
        }
        addWarning(errorCode, warningSource, errorMessage);
    }

    /** The forms the VML, SDT and shape readers use for warning, child stepping and the namespace. */
    public final void warn(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    public final boolean readChildElement(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final boolean enter(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final boolean nextChildIn(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    /**
     * Despite the name, this does not test a name: like moveToNext, it steps to the next child of
     * parent with mask 0.
     */
    public final boolean isAtName(String parent) {
        return moveToNextChild(parent, 0);
    }

    public final String getUri() {
        return getNamespaceUri();
    }

    /**
     * Unlike addWarning, this never calls the base reportUnsupported. With no sink the warning is
     * dropped and nothing else happens.
     */
    public final void emitWarning(int level, int type, String message) {
        if (warningSink != null) {
            Calculations.dispatchTabStopEntry(level, type, message, warningSink);
        }
    }

    /** The readers' other names for emitWarning. */
    public final void reportUnknownAttribute(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    public final void reportUnknownElement(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    public final void reportError(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    /** The readers' other names for the current name, values, children and skipping. */
    public final String nextToken() {
        return getName();
    }

    public final boolean readFlag() {
        return readBoolean();
    }

    public final boolean getAttributeBoolean() {
        return readBoolean();
    }

    public final boolean readOnOffValue() {
        return readOnOffDefault();
    }

    public final double readDecimal() {
        return readDouble();
    }

    public final boolean getBoolAttribute(String name, boolean defaultValue) {
        return getBooleanAttribute(name, defaultValue);
    }

    public final double readAttributeDouble(String name, double defaultValue) {
        return getDoubleAttribute(name, defaultValue);
    }

    public final String getStringAttribute(String name, String defaultValue) {
        return getAttribute(name, defaultValue);
    }

    public final String readTextContent() {
        return readText();
    }

    public final String readElementContent() {
        return readText();
    }

    public final boolean seekElement(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final boolean moveToNext(String parent) {
        return moveToNextChild(parent, 0);
    }

    public final void skipSubtree() {
        skip();
    }

    /** Back to the current element from its attributes, as beginElement. */
    public final void enterElement() {
        moveToElement();
    }

    public final void begin() {
        moveToElement();
    }

    public final String getElementName() {
        return getName();
    }

    /**
     * Advances the reader, as moveToNextChild does; it is not a look-ahead.
     */
    public final boolean hasNextChild(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    public final boolean inElement(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    /**
     * Steps to the next child with mask 0, like isAtName, rather than comparing names.
     */
    public final boolean matches(String parent) {
        return moveToNextChild(parent, 0);
    }

    public final void skipWhitespace() {
        moveToContent();
    }

    public final String getAttributeName() {
        return getName();
    }

    public final String readAttributeValue() {
        return getValue();
    }

    public final String readStringAttribute() {
        return getValue();
    }

    public final void reportUnexpected(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    public final void unknownAttribute(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    public final void advanceWarning(int level, int type, String message) {
        emitWarning(level, type, message);
    }

    /** A twips measure attribute (w:col w and space, w:legacy legacySpace), as readIntPoints reads it. */
    public final int readMeasure(ParseState state) {
        return readIntPoints(state);
    }

    public final void beginAttributes() {
        moveToElement();
    }

    /** True on the start tag of the element named name; nothing is read. */
    public final boolean isElementStart(String name) {
        moveToElement();
        return isStartElement() && name.equals(getName());
    }

    /** Steps to the next child of the element named name; true once its end tag is reached. */
    public final boolean isElementEnd(String name) {
        return !moveToNextChild(name, 0);
    }

    /**
     * The current element with all it holds as markup (readOuterXml), ending on its end tag; the
     * prefixes bound in its scope go into context so the markup can be read on its own. Null when
     * name is given and the current element is another.
     */
    public final String readTagName(String name, app.codec2.NamespaceContext context) {
        // Moving back from an attribute first lets this be called in the middle of an attribute
        // loop. A text node or end tag also gives null.
        moveToElement();
        if (current == null || !isStartElement() || (name != null && !name.equals(getName()))) {
            return null;
        }
        app.codec2.NamespaceStack scope = current.xmlReader.namespaceStack;
        if (scope != null) {
            // Bindings are read as consecutive pairs. The i + 1 bound skips a trailing unpaired
            // entry, and a null stack adds nothing to context.
            for (int i = 0; i + 1 < scope.bindings.size(); i += 2) {
                context.add(scope.bindings.get(i), scope.bindings.get(i + 1));
            }
        }
        return readOuterXml();
    }

    /** The URI bound to the prefix at the current node, or null. */
    public final String lookupNamespace(String prefix) {
        return current == null ? null : current.xmlReader.getNamespaceURI(prefix);
    }

    /** To the part's root element, or back to the current element once its attributes are read. */
    public final void sync() {
        moveToContent();
    }

    /** The shading (shd) attributes: val, color, fill and their theme forms. */
    public final InheritableStyle readShading() {
        return readFontSet();
    }

    /**
     * Unlike reportUnsupported, the message is formatted even with no sink. It goes out at level
     * 16777216 under source 14.
     */
    public final void warnUnexpectedAttribute() {
        emitWarning(16777216, 14, StringUtils2.format("Unexpected attribute '{0}' is occurred while reading document, ignored.", getName()));
    }

    /**
     * Runs the base reportUnsupported, then warns at level 16777216 with source 9 when the flag is
     * true and 13 otherwise. The flag does not decide whether a warning is sent; warningSink does.
     * With no sink the message stays null and emitWarning drops it.
     */
    public final void finishWithWarning(boolean hasWarningSink) {
        super.reportUnsupported();
        int source = 9;
        String error = null;
        if (!hasWarningSink) {
            source = 13;
        }
        if (warningSink != null) {
            error = StringUtils2.format("Unexpected element '{0}' is occurred while reading document, ignored.", getName());
        }
        emitWarning(16777216, source, error);
    }

    /**
     * Only the base step of reportUnsupported, with no warning sent.
     */
    public final void finishElement() {
        super.reportUnsupported();
    }

    /**
     * Stricter than readOnOffDefault: it parses the current value and throws on any text
     * parseOnOff does not know.
     */
    @Override
    public final boolean readBoolean() {
        return parseOnOff(getValue());
    }

    /**
     * Walks every attribute of the current element. val becomes a number through
     * AlignmentEnum2.names, and color and fill are parsed as colors. The theme attributes are kept
     * as raw text in the fields shown. Any other name, such as sz or w, draws
     * warnUnexpectedAttribute. A repeated attribute overwrites the earlier value.
     */
    public final InheritableStyle readFontSet() {
        InheritableStyle result = new InheritableStyle();
        while (moveToNextAttribute()) {
            switch (keywords.indexOf(getName())) {
                case 6:
                    String str = getValue();
                    int val = 0;
                    // Index 20 gives 65535 and index 22 gives 1. Each pair of neighbouring indices
                    // from 23/24 up to 91/92 shares one value, so a value found at index 47 or 48
                    // becomes 2. Index 21, unknown text and every other index leave 0.
                    switch (AlignmentEnum2.names.indexOf(str)) {
                        case 20:
                            val = 65535;
                            break;
                        case 22:
                            val = 1;
                            break;
                        case 23:
                        case 24:
                            val = 14;
                            break;
                        case 25:
                        case 26:
                            val = 15;
                            break;
                        case 27:
                        case 28:
                            val = 16;
                            break;
                        case 29:
                        case 30:
                            val = 17;
                            break;
                        case 31:
                        case 32:
                            val = 18;
                            break;
                        case 33:
                        case 34:
                            val = 19;
                            break;
                        case 35:
                        case 36:
                            val = 20;
                            break;
                        case 37:
                        case 38:
                            val = 21;
                            break;
                        case 39:
                        case 40:
                            val = 22;
                            break;
                        case 41:
                        case 42:
                            val = 23;
                            break;
                        case 43:
                        case 44:
                            val = 24;
                            break;
                        case 45:
                        case 46:
                            val = 25;
                            break;
                        case 47:
                        case 48:
                            val = 2;
                            break;
                        case 49:
                        case 50:
                            val = 3;
                            break;
                        case 51:
                        case 52:
                            val = 37;
                            break;
                        case 53:
                        case 54:
                            val = 38;
                            break;
                        case 55:
                        case 56:
                            val = 4;
                            break;
                        case 57:
                        case 58:
                            val = 5;
                            break;
                        case 59:
                        case 60:
                            val = 6;
                            break;
                        case 61:
                        case 62:
                            val = 43;
                            break;
                        case 63:
                        case 64:
                            val = 44;
                            break;
                        case 65:
                        case 66:
                            val = 7;
                            break;
                        case 67:
                        case 68:
                            val = 46;
                            break;
                        case 69:
                        case 70:
                            val = 8;
                            break;
                        case 71:
                        case 72:
                            val = 49;
                            break;
                        case 73:
                        case 74:
                            val = 9;
                            break;
                        case 75:
                        case 76:
                            val = 51;
                            break;
                        case 77:
                        case 78:
                            val = 52;
                            break;
                        case 79:
                        case 80:
                            val = 10;
                            break;
                        case 81:
                        case 82:
                            val = 11;
                            break;
                        case 83:
                        case 84:
                            val = 12;
                            break;
                        case 85:
                        case 86:
                            val = 57;
                            break;
                        case 87:
                        case 88:
                            val = 58;
                            break;
                        case 89:
                        case 90:
                            val = 13;
                            break;
                        case 91:
                        case 92:
                            val = 60;
                            break;
                    }
                    // resolveInherited is called before each of level, paraProps and charProps is
                    // written; the plain text fields below are set without it.
                    result.resolveInherited();
                    result.level = val;
                    break;
                case 9:
                    Color2 color = StyleValues.parseColor(getValue());
                    result.resolveInherited();
                    result.paraProps = color;
                    break;
                case 12:
                    result.name = getValue();
                    break;
                case 13:
                    result.basedOn = getValue();
                    break;
                case 14:
                    result.nextStyle = getValue();
                    break;
                case 16:
                    Color2 color2 = StyleValues.parseColor(getValue());
                    result.resolveInherited();
                    result.charProps = color2;
                    break;
                case 17:
                    result.linkedStyle = getValue();
                    break;
                case 18:
                    result.comment = getValue();
                    break;
                case 19:
                    result.alias = getValue();
                    break;
                default:
                    warnUnexpectedAttribute();
                    break;
            }
        }
        return result;
    }

    /**
     * Reads border attributes into a LineAttributes. val="nil" returns a fresh explicit one at
     * once and ignores any attributes after it; any other val sets the line type from
     * readDefaultInt. bdrwidth is reported as not supported, and unknown names are reported as
     * unexpected.
     */
    public final LineAttributes readParagraphStyle() {
        LineAttributes border = new LineAttributes();
        // Starts true, so a border with no color attribute counts as having none; only a color
        // other than auto clears it.
        boolean emptyColor = true;
        while (moveToNextAttribute()) {
            switch (keywords.indexOf(getName())) {
                case 6:
                    String str = getValue();
                    if (!"nil".equals(str)) {
                        border.setLineType(readDefaultInt());
                        break;
                    } else {
                        return LineAttributes.createExplicit();
                    }
                case 7:
                    border.widthEighths = readInt();
                    break;
                case 8:
                    border.distanceFromText = readInt();
                    break;
                case 9:
                    String colorValue = getValue();
                    emptyColor = "auto".equals(colorValue);
                    Color2 color = StyleValues.parseColor(getValue());
                    // detachFromParent is called before each of color, shadow and hidden is
                    // written.
                    border.detachFromParent();
                    border.color = color;
                    break;
                case 10:
                    String shadowValue = getValue();
                    // parseOnOff throws on text outside its eight words, so a bad shadow or frame
                    // value stops the whole read.
                    boolean shadow = parseOnOff(shadowValue);
                    border.detachFromParent();
                    border.shadow = shadow;
                    break;
                case 11:
                    String hiddenValue = getValue();
                    boolean hidden = parseOnOff(hiddenValue);
                    border.detachFromParent();
                    border.hidden = hidden;
                    break;
                case 12:
                    border.fontFamily = getValue();
                    break;
                case 13:
                    border.fontStyle = getValue();
                    break;
                case 14:
                    border.altText = getValue();
                    break;
                case 15:
                    emitWarning(65536, 14, StringUtils2.format("Attribute with name '{0}' is not supported.", getName()));
                    break;
                default:
                    warnUnexpectedAttribute();
                    break;
            }
        }
        // A border with line type 0 but a real color is marked explicit. For example, val="single"
        // sets line type 0 through readDefaultInt, and color="FF0000" then leaves emptyColor
        // false, so explicit is set.
        if (border.getLineType() == 0 && !emptyColor) {
            border.explicit = true;
        }
        return border;
    }

    /**
     * An element with no val, or an empty one, counts as on. Otherwise parseOnOff decides and may
     * throw.
     */
    public final boolean readOnOffDefault() {
        String onOffStateAttr = getAttribute("val", null);
        if (StringUtil.isNotEmpty(onOffStateAttr)) {
            return parseOnOff(onOffStateAttr);
        }
        return true;
    }

    /**
     * Same rule as readOnOffDefault, wrapped as a BoolExpression: an absent or empty val gives
     * TRUE_VALUE.
     */
    public final BoolExpression readOnOffState() {
        String val = getAttribute("val", null);
        if (StringUtil.isNotEmpty(val)) {
            return BoolExpression.of(parseOnOff(val));
        }
        return BoolExpression.TRUE_VALUE;
    }

    /**
     * Exact, case-sensitive match. on, 1, true and t give true; off, 0, false and f give false.
     * Anything else, null included, throws IllegalStateException, so 'True' or 'yes' throws.
     */
    public static boolean parseOnOff(String str) {
        if (!("on".equals(str) || "1".equals(str) || "true".equals(str) || "t".equals(str))) {
            if (!("off".equals(str) || "0".equals(str) || "false".equals(str) || "f".equals(str))) {
                throw new IllegalStateException("Unknown value for an 'onOffType' attribute.");
            }
            return false;
        }
        return true;
    }

    /**
     * A missing type attribute counts as nil. Only an element whose type is given and is not nil
     * goes to readBorder; otherwise the result is null.
     */
    public final PreferredWidth readNillableBorder(ParseState state2) {
        return !"nil".equals(getAttribute("type", "nil")) ? readBorder(state2) : null;
    }

    /**
     * The value part of readBorder, with the type dropped.
     */
    public final int readBorderWidth(ParseState state2) {
        return readBorder(state2).value;
    }

    /**
     * Reads w and type into a PreferredWidth, and other attributes draw a warning. The value
     * starts at 0 and the type at 1 until the attributes and the rules after the loop change them.
     */
    public final PreferredWidth readBorder(ParseState state2) {
        boolean isPercentage = false;
        boolean measureMatches = false;
        boolean wasValueRead = false;
        int type = 1;
        int value = 0;
        while (moveToNextAttribute()) {
            switch (keywords.indexOf(getName())) {
                case 20:
                    String str = getValue();
                    // w is tried first as a percent, then as a measure with a unit, then as a
                    // plain integer.
                    isPercentage = isPercent(str);
                    measureMatches = !isPercentage && isMeasure(getValue());
                    if (measureMatches) {
                        value = readIntPoints(state2);
                        if (state2 != null) {
                            state2.ensureMinimumLevel();
                            break;
                        }
                    } else if (isPercentage) {
                        // After the percent sign is dropped, the number is scaled by 50, so '25%'
                        // gives 1250 and '12.5%' gives 625.
                        value = MathUtil2.round(50.0d * NumberFormats.parseDoubleSafe(getValue().substring(0, getValue().length() - 1 + 0)));
                        if (state2 != null) {
                            state2.ensureMinimumLevel();
                            break;
                        }
                    } else {
                        // A bare number is taken as it is, so '2880' stays 2880; parseIntValue
                        // decides what happens to bad text.
                        value = NumberFormats.parseIntValue(getValue());
                        break;
                    }
                    break;
                case 21:
                    String alignName = getValue();
                    wasValueRead = true;
                    // An AlignmentEnum2.names index of 17 gives type 2, 18 gives 3, 20 gives 0,
                    // and any other index gives 1.
                    int state3 = AlignmentEnum2.names.indexOf(alignName);
                    if (state3 != 17) {
                        if (state3 != 18) {
                            if (state3 != 20) {
                                type = 1;
                                break;
                            } else {
                                type = 0;
                                break;
                            }
                        } else {
                            type = 3;
                            break;
                        }
                    } else {
                        type = 2;
                        break;
                    }
                default:
                    warnUnexpectedAttribute();
                    break;
            }
        }
        // A percent w always gives type 2, whatever type said. Otherwise type 3 is used when no
        // type attribute was read, or when w had a unit and type gave 2 or 0. For example, w="1in"
        // with a type at index 17 first gets type 2, then ends as type 3.
        if (isPercentage) {
            type = 2;
        } else if (!wasValueRead || (measureMatches && (type == 2 || type == 0))) {
            type = 3;
        }
        return new PreferredWidth(type, value);
    }

    /**
     * A missing or empty val gives 0; any other text goes to parseIntValue.
     */
    public final int readIntDefault() {
        String val = getAttribute("val", null);
        if (StringUtil.isNotEmpty(val)) {
            return NumberFormats.parseIntValue(val);
        }
        return 0;
    }

    /**
     * Converts the current attribute's value to unit 7 and rounds it, giving 0 when the text
     * cannot be parsed. readIntTwips does the same with the val attribute.
     */
    public final int readIntPoints(ParseState state2) {
        return MathUtil2.round(parseMeasureOrZero(getValue(), 7, state2));
    }

    public final int readIntTwips(ParseState state2) {
        return MathUtil2.round(parseMeasureOrZero(getAttribute("val", null), 7, state2));
    }

    /**
     * As readIntTwips, but in unit 6.
     */
    public final int readIntHalfPoints(ParseState state2) {
        return MathUtil2.round(parseMeasureOrZero(getAttribute("val", null), 6, state2));
    }

    /**
     * Converts to unit 9 without rounding; unparsable text gives 0.0.
     */
    public final double readPoints(ParseState state2) {
        return parseMeasureOrZero(getValue(), 9, state2);
    }

    /**
     * Reads the named attribute rather than the current one. A missing attribute gives NaN from
     * parseMeasure, which becomes 0.0.
     */
    public final double parseDoubleAttr(String attr, ParseState state2) {
        double res = parseMeasure(getAttribute(attr, null), 9, state2);
        if (!Double.isNaN(res)) {
            return res;
        }
        return 0.0d;
    }

    /**
     * Null, empty text, or text ending in whitespace is never a measure. find() is not anchored,
     * so a match anywhere counts: '12pt', '-1.5cm' and 'x3mm' are true, while '12' and '12px' are
     * false.
     */
    public static boolean isMeasure(String str) {
        if (!StringUtil.isNotEmpty(str) || StringUtil.isWhitespace(str.charAt(str.length() - 1))) {
            return false;
        }
        if (measureMatcher == null) {
            measureMatcher = new NameMatcher("-?[0-9]+(\\.[0-9]+)?(mm|cm|in|pt|pc|pi)", 0);
        }
        return measureMatcher.pattern.matcher(str).find();
    }

    /**
     * Unlike readBorder, the percent number is only rounded, not scaled, so '37.6%' gives 38 and
     * '12' gives 12. ensureMinimumLevel is called only for percent text.
     */
    public static int parseIntOrPercent(String str, ParseState state2) {
        if (isPercent(str)) {
            if (state2 != null) {
                state2.ensureMinimumLevel();
            }
            return MathUtil2.round(NumberFormats.parseDoubleSafe(str.substring(0, str.length() - 1 + 0)));
        }
        return NumberFormats.parseIntValue(str);
    }

    /**
     * Splits the text into the number up to its last digit and a unit suffix, then converts from
     * the suffix's unit to unit with StyleValues.convertUnits. Null or empty text, text with no
     * digit, or a number that parseDoubleOrNaN rejects gives NaN. An unknown suffix throws
     * IllegalArgumentException.
     */
    public static double parseMeasure(String str, int unit, ParseState state2) {
        boolean hasText = StringUtil.isNotEmpty(str);
        double result = Double.NaN;
        if (hasText) {
            int length = str.length();
            int sourceUnit = 1;
            int lastDigit;
            // Everything after the last digit is the unit suffix.
            for (lastDigit = length - 1; lastDigit >= 0 && (str.charAt(lastDigit) < '0' || str.charAt(lastDigit) > '9'); lastDigit--) {
            }
            int numberEnd = lastDigit + 1;
            String number = str.substring(0, numberEnd);
            // Empty only when no digit was found, as in 'pt' alone, which gives NaN.
            if (!StringUtil.isNotEmpty(number)) {
                return Double.NaN;
            }
            boolean hasSuffix = lastDigit < str.length() - 1;
            double value = NumberFormats.parseDoubleOrNaN(number);
            if (Double.isNaN(value)) {
                return Double.NaN;
            }
            // Without a suffix the fraction is cut toward zero, so '12.7' is read as 12 and '-2.9'
            // as -2.
            if (!hasSuffix) {
                value = (int) (long) value;
            }
            String suffix = str.substring(numberEnd);
            // in maps to 3, pt to 2, mm to 4 and cm to 5, while pc and pi keep 1. The empty suffix
            // takes unit itself, so no conversion happens. For example, '2.5cm' converts 2.5 from
            // unit 5. Suffixes such as 'px', '%' or the ' pt' in '12 pt' throw.
            switch (keywords.indexOf(suffix)) {
                case 22:
                    sourceUnit = 3;
                    break;
                case 23:
                    sourceUnit = 2;
                    break;
                case 24:
                    sourceUnit = 4;
                    break;
                case 25:
                    sourceUnit = 5;
                    break;
                case 26:
                case 27:
                    break;
                case 28:
                    sourceUnit = unit;
                    break;
                default:
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: "
                            + StringUtils2.format("Unknown universal measure {0}", suffix));
            }
            result = StyleValues.convertUnits(value, sourceUnit, unit);
            // Only text with a unit suffix raises the parse state's level.
            if (hasSuffix && state2 != null) {
                state2.ensureMinimumLevel();
            }
        }
        return result;
    }

    /**
     * NaN from parseMeasure becomes 0.0, but an unknown suffix still throws.
     */
    public static double parseMeasureOrZero(String str, int unit, ParseState numbering) {
        double value = parseMeasure(str, unit, numbering);
        if (!Double.isNaN(value)) {
            return value;
        }
        return 0.0d;
    }

    /**
     * Only true, t, false and f are recognised. Any other text, including on, off, 1 and 0,
     * returns the default z.
     */
    public final boolean resolveBoolean(boolean z) {
        int state = keywords.indexOf(readString());
        if (state == 0 || state == 1) {
            return true;
        }
        if (state == 2 || state == 3) {
            return false;
        }
        return z;
    }

    /**
     * The font attribute sets the font name, and char is parsed as hex into the returned code; any
     * other attribute draws a warning. Without those attributes the font stays Symbol and the code
     * stays 61695. The target's font name is set in every case, and the cast keeps only the low 16
     * bits of the parsed value.
     */
    public final char readSymbolChar(ChartDefaults2 target) {
        String fontName = "Symbol";
        char symbolCode = 61695;
        while (moveToNextAttribute()) {
            int state = keywords.indexOf(getName());
            if (state == 4) {
                fontName = getValue();
            } else if (state != 5) {
                warnUnexpectedAttribute();
            } else {
                String value = getValue();
                symbolCode = (char) StyleValues.parseHex(value);
            }
        }
        target.setFontName(fontName);
        return symbolCode;
    }
}
