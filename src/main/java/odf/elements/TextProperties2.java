/*
 * Holds the attributes of a style:text-properties element as typed fields, reads them from an
 * XmlReader and writes them back through an OoxmlRelationshipWriter. setDefaults puts every coded
 * field into its unset state and creates the two collections. readContent then dispatches each
 * attribute by its position in SUPPORTED_ATTRIBUTES and collects child elements until the matching
 * end tag. writeContent emits only the fields that differ from their unset markers, in a fixed
 * order, then any unrecognized attributes, then the children. Each coded field is parsed with one
 * table or codec member and written back through the same table or its paired member, so both
 * sides must change together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * &lt;style:text-properties&gt;
 */
public class TextProperties2 extends ElementBase {
    /**
     * Enumerated attributes are kept as int codes, with 0 meaning not set; writeContent skips any
     * such field whose code is 0.
     */
    public int fontVariant;
    public int textTransform;
    /**
     * String fields keep the raw attribute text; null means the attribute was absent, and
     * writeContent does not write it.
     */
    public String color;
    /**
     * Tri-state flag: -1 is unset, 1 is written as true, and any other value is written as false.
     */
    public byte useWindowFontColor;
    public byte textOutline;
    public int lineThroughType;
    public int lineThroughStyle;
    public String lineThroughWidth;
    public String lineThroughColor;
    public String lineThroughText;
    public String lineThroughTextStyle;
    public String textPosition;
    public String fontName;
    public String fontNameAsian;
    public String fontNameComplex;
    public String fontFamily;
    public String fontFamilyAsian;
    public String fontFamilyComplex;
    /**
     * Generic family, pitch, style, relief, weight and mode fields below hold codes from the
     * tables and codecs named in readContent, 0 again meaning unset.
     */
    public int fontFamilyGeneric;
    public int fontFamilyGenericAsian;
    public int fontFamilyGenericComplex;
    public String fontStyleName;
    public String fontStyleNameAsian;
    public String fontStyleNameComplex;
    public int fontPitch;
    public int pitchAsian;
    public int pitchComplex;
    public String fontCharset;
    public String fontCharsetAsian;
    public String fontCharsetComplex;
    /**
     * Sizes, relative sizes and letter spacing stay as text, so units and percentages pass through
     * unchanged.
     */
    public String fontSize;
    public String fontSizeAsian;
    public String fontSizeComplex;
    public String fontSizeRel;
    public String fontSizeRelAsian;
    public String fontSizeRelComplex;
    public int scriptType;
    public String letterSpacing;
    public String language;
    public String languageAsian;
    public String languageComplex;
    public String country;
    public String countryAsian;
    public String countryComplex;
    public int fontStyle;
    public int fontStyleAsian;
    public int fontStyleComplex;
    public int fontRelief;
    public String textShadow;
    public int textUnderlineType;
    public int textUnderlineStyle;
    public String textUnderlineWidth;
    public String textUnderlineColor;
    public int fontWeight;
    public int fontWeightAsian;
    public int fontWeightComplex;
    public int textUnderlineMode;
    public int textLineThroughMode;
    public byte letterKerning;
    public byte textBlinking;
    public String backgroundColor;
    public int textCombine;
    /**
     * A char of 0 marks a combine character as unset.
     */
    public char textCombineStartChar;
    public char textCombineEndChar;
    public String textEmphasize;
    public String textScale;
    public int textRotationAngle;
    public int textRotationScale;
    public byte hyphenate;
    /**
     * Counts are kept in a long so the full unsigned 32-bit range fits; 4294967295L is the unset
     * marker.
     */
    public long hyphenationRemainCharCount;
    public long hyphenationPushCharCount;
    public int textDisplay;
    public int textCondition;
    /**
     * Attributes whose names are not in SUPPORTED_ATTRIBUTES, kept as qualified name and value so
     * they can be written back after the known ones.
     */
    public ResizableArray<ChildEntry> extraAttributes;
    /**
     * Child elements, each wrapped whole and written after all attributes.
     */
    public ResizableArray<NamespacedElement> children;

    /**
     * Resets to defaults first so that extraAttributes and children exist before readContent
     * appends to them, and so that attributes absent from the XML keep their unset markers.
     */
    public TextProperties2(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }
    /**
     * Parses attributes first, then child elements; the reader must be positioned on this
     * element's start tag, since its name is taken as the element name.
     */
    @Override
    public void readContent(XmlReader reader)
    {
        // The element name is captured before the attribute loop moves the reader, so the end-tag
        // test below compares against this element and not against the last attribute.
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are neither mapped to fields nor kept in extraAttributes, so
            // they are not echoed back as ordinary attributes.
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Case numbers follow the order of SUPPORTED_ATTRIBUTES, 0 to 72; inserting or
            // removing a name there shifts every later case, and any other index falls through to
            // default.
            int index = SUPPORTED_ATTRIBUTES.indexOf(resolvePrefixedName(reader));
            switch (index) {
                case 0:
                    // writeContent turns this code back into text through
                    // FontVariant.FONT_VARIANTS, so a nonzero result must be a valid index there
                    // once that table's baseIndex is subtracted.
                    this.fontVariant = FontVariant.parseFontVariant(reader.getValue());
                    break;
                case 1: {
                    int v;
                    String text = reader.getValue();
                    // Only names present in the table get its index; anything else stores 0, the
                    // unset code, so an unrecognized value is not written back and is not kept in
                    // extraAttributes either.
                    if (TextCaseOptions.caseOptions.containsName(text)) {
                        v = TextCaseOptions.caseOptions.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textTransform = v;
                    break;
                }
                case 2:
                    this.color = reader.getValue();
                    break;
                case 3:
                    // The parsed flag is stored as is; writeContent treats -1 as absent and writes
                    // true only for 1.
                    this.useWindowFontColor = parseBoolean(reader.getValue());
                    break;
                case 4:
                    this.textOutline = parseBoolean(reader.getValue());
                    break;
                case 5:
                    // Line-through type and underline type both use BorderLineStyle, so parse here
                    // and toName in writeContent must stay inverse for both fields.
                    this.lineThroughType = BorderLineStyle.parse(reader.getValue());
                    break;
                case 6:
                    // Line-through style and underline style both use LineStyles, with
                    // toStyleIndex on read and toStyleName on write.
                    this.lineThroughStyle = LineStyles.toStyleIndex(reader.getValue());
                    break;
                case 7:
                    this.lineThroughWidth = reader.getValue();
                    break;
                case 8:
                    this.lineThroughColor = reader.getValue();
                    break;
                case 9:
                    this.lineThroughText = reader.getValue();
                    break;
                case 10:
                    this.lineThroughTextStyle = reader.getValue();
                    break;
                case 11:
                    this.textPosition = reader.getValue();
                    break;
                case 12:
                    this.fontName = reader.getValue();
                    break;
                case 13:
                    this.fontNameAsian = reader.getValue();
                    break;
                case 14:
                    this.fontNameComplex = reader.getValue();
                    break;
                case 15:
                    this.fontFamily = reader.getValue();
                    break;
                case 16:
                    this.fontFamilyAsian = reader.getValue();
                    break;
                case 17:
                    this.fontFamilyComplex = reader.getValue();
                    break;
                case 18:
                    // The three generic family fields use FontFamily.parseFamily here and
                    // FontFamily.lookupName on write; a result of 0 counts as unset.
                    this.fontFamilyGeneric = FontFamily.parseFamily(reader.getValue());
                    break;
                case 19:
                    this.fontFamilyGenericAsian = FontFamily.parseFamily(reader.getValue());
                    break;
                case 20:
                    this.fontFamilyGenericComplex = FontFamily.parseFamily(reader.getValue());
                    break;
                case 21:
                    this.fontStyleName = reader.getValue();
                    break;
                case 22:
                    this.fontStyleNameAsian = reader.getValue();
                    break;
                case 23:
                    this.fontStyleNameComplex = reader.getValue();
                    break;
                case 24:
                    // The three pitch fields go through LineHeightMode, with fromName here and
                    // toName on write, and a result of 0 is not written.
                    this.fontPitch = LineHeightMode.fromName(reader.getValue());
                    break;
                case 25:
                    this.pitchAsian = LineHeightMode.fromName(reader.getValue());
                    break;
                case 26:
                    this.pitchComplex = LineHeightMode.fromName(reader.getValue());
                    break;
                case 27:
                    this.fontCharset = reader.getValue();
                    break;
                case 28:
                    this.fontCharsetAsian = reader.getValue();
                    break;
                case 29:
                    this.fontCharsetComplex = reader.getValue();
                    break;
                case 30:
                    this.fontSize = reader.getValue();
                    break;
                case 31:
                    this.fontSizeAsian = reader.getValue();
                    break;
                case 32:
                    this.fontSizeComplex = reader.getValue();
                    break;
                case 33:
                    this.fontSizeRel = reader.getValue();
                    break;
                case 34:
                    this.fontSizeRelAsian = reader.getValue();
                    break;
                case 35:
                    this.fontSizeRelComplex = reader.getValue();
                    break;
                case 36: {
                    int v;
                    String text = reader.getValue();
                    if (FontScripts.scriptTypes.containsName(text)) {
                        v = FontScripts.scriptTypes.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.scriptType = v;
                    break;
                }
                case 37:
                    this.letterSpacing = reader.getValue();
                    break;
                case 38:
                    this.language = reader.getValue();
                    break;
                case 39:
                    this.languageAsian = reader.getValue();
                    break;
                case 40:
                    this.languageComplex = reader.getValue();
                    break;
                case 41:
                    this.country = reader.getValue();
                    break;
                case 42:
                    this.countryAsian = reader.getValue();
                    break;
                case 43:
                    this.countryComplex = reader.getValue();
                    break;
                case 44:
                    // FontStyleCodec.parse pairs with FontStyleCodec.styleName on write for all
                    // three script variants.
                    this.fontStyle = FontStyleCodec.parse(reader.getValue());
                    break;
                case 45:
                    this.fontStyleAsian = FontStyleCodec.parse(reader.getValue());
                    break;
                case 46:
                    this.fontStyleComplex = FontStyleCodec.parse(reader.getValue());
                    break;
                case 47: {
                    int v;
                    String text = reader.getValue();
                    if (EffectStyleTypes.STYLES.containsName(text)) {
                        v = EffectStyleTypes.STYLES.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.fontRelief = v;
                    break;
                }
                case 48:
                    this.textShadow = reader.getValue();
                    break;
                case 49:
                    this.textUnderlineType = BorderLineStyle.parse(reader.getValue());
                    break;
                case 50:
                    this.textUnderlineStyle = LineStyles.toStyleIndex(reader.getValue());
                    break;
                case 51:
                    this.textUnderlineWidth = reader.getValue();
                    break;
                case 52:
                    this.textUnderlineColor = reader.getValue();
                    break;
                case 53:
                    // FontWeight.parse pairs with FontWeight.format; a weight that parses to 0 is
                    // not written.
                    this.fontWeight = FontWeight.parse(reader.getValue());
                    break;
                case 54:
                    this.fontWeightAsian = FontWeight.parse(reader.getValue());
                    break;
                case 55:
                    this.fontWeightComplex = FontWeight.parse(reader.getValue());
                    break;
                case 56: {
                    int v;
                    String text = reader.getValue();
                    // Underline mode and line-through mode read from the same SkipWhitespaceCodes
                    // table, and writeContent indexes that table for both.
                    if (SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES.containsName(text)) {
                        v = SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textUnderlineMode = v;
                    break;
                }
                case 57: {
                    int v;
                    String text = reader.getValue();
                    if (SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES.containsName(text)) {
                        v = SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textLineThroughMode = v;
                    break;
                }
                case 58:
                    this.letterKerning = parseBoolean(reader.getValue());
                    break;
                case 59:
                    this.textBlinking = parseBoolean(reader.getValue());
                    break;
                case 60:
                    this.backgroundColor = reader.getValue();
                    break;
                case 61: {
                    int v;
                    String text = reader.getValue();
                    // textCombine is coded by UnderlineSkipOptions.underlineSkipValues, the same
                    // table writeContent indexes for it.
                    if (UnderlineSkipOptions.underlineSkipValues.containsName(text)) {
                        v = UnderlineSkipOptions.underlineSkipValues.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textCombine = v;
                    break;
                }
                case 62:
                    // A parsed char of 0 cannot be told apart from unset and is not written.
                    this.textCombineStartChar = XmlValues.parseChar(reader.getValue());
                    break;
                case 63:
                    this.textCombineEndChar = XmlValues.parseChar(reader.getValue());
                    break;
                case 64:
                    this.textEmphasize = reader.getValue();
                    break;
                case 65:
                    this.textScale = reader.getValue();
                    break;
                case 66:
                    // An angle that parses to 0 is treated as unset, so a zero rotation is not
                    // written back.
                    this.textRotationAngle = XmlValues.parseAngle(reader.getValue());
                    break;
                case 67: {
                    int v;
                    String text = reader.getValue();
                    // textRotationScale uses SpacingModes.spacingModes on both read and write.
                    if (SpacingModes.spacingModes.containsName(text)) {
                        v = SpacingModes.spacingModes.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textRotationScale = v;
                    break;
                }
                case 68:
                    this.hyphenate = parseBoolean(reader.getValue());
                    break;
                case 69:
                    // The mask keeps only the low 32 bits as an unsigned value, so a result whose
                    // bits are all ones becomes 4294967295L, equal to the unset marker, and is
                    // then not written; a value of 3 stays 3.
                    this.hyphenationRemainCharCount = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 70:
                    this.hyphenationPushCharCount = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 71: {
                    int v;
                    String text = reader.getValue();
                    // text:display uses ConditionTypeNames.CONDITION_TYPES on both read and write.
                    if (ConditionTypeNames.CONDITION_TYPES.containsName(text)) {
                        v = ConditionTypeNames.CONDITION_TYPES.indexOf(text);
                    } else {
                        v = 0;
                    }
                    this.textDisplay = v;
                    break;
                }
                case 72: {
                    int v;
                    String string = reader.getValue();
                    // text:condition uses DefaultTokens.noneOnly on both read and write.
                    if (DefaultTokens.noneOnly.containsName(string)) {
                        v = DefaultTokens.noneOnly.indexOf(string);
                    } else {
                        v = 0;
                    }
                    this.textCondition = v;
                    break;
                }
                default:
                    // Unknown attributes keep their qualified name rather than the resolved name
                    // used for lookup, so they are written back under the name they had.
                    ResizableArray<ChildEntry> values = this.extraAttributes;
                    ChildEntry item = new ChildEntry(reader.getQualifiedName(), reader.getValue());
                    values.appendItem(item);
                    break;
            }
        }
        // Returns from the attributes to the element itself before asking whether it is empty; an
        // empty element has no end tag to look for.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child elements until the end tag of this element
        while (reader.read() && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            // Only nodes of type 1 become children; text and other node types are passed over and
            // not kept.
            if (reader.getNodeType() == 1) {
                SUPPORTED_ATTRIBUTES.indexOf(reader.getName());
                // The child is built from the reader at its start tag, and this loop continues
                // from wherever that constructor leaves the reader.
                NamespacedElement child = new NamespacedElement(reader);
                this.children.appendItem(child);
            }
        }
    }
    /**
     * The element is written under the namespace and name given by the caller, not a stored name,
     * so these properties can be emitted under any tag.
     */
    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name)
    {
        // Every attribute below is written before the first child element, so all of them belong
        // to this start tag.
        writer.writeStartElement(namespace, name, null);
        if (this.fontVariant != 0) {
            NameTable2 fontNameTable = FontVariant.FONT_VARIANTS;
            // The stored code becomes a name by subtracting the table's baseIndex: a code equal to
            // baseIndex + 2 gives names[2], the third name.
            writer.writeAttribute("fo:font-variant", fontNameTable.names[this.fontVariant - fontNameTable.baseIndex]);
        }
        if (this.textTransform != 0) {
            NameTable2 table2 = TextCaseOptions.caseOptions;
            writer.writeAttribute("fo:text-transform", table2.names[this.textTransform - table2.baseIndex]);
        }
        if (this.color != null) {
            writer.writeAttribute("fo:color", this.color);
        }
        // -1 means unset and writes nothing; 1 writes true and any other value writes false.
        if (this.useWindowFontColor != (byte) -1) {
            writer.writeAttribute("style:use-window-font-color", this.useWindowFontColor == (byte) 1 ? "true" : "false");
        }
        if (this.textOutline != (byte) -1) {
            writer.writeAttribute("style:text-outline", this.textOutline == (byte) 1 ? "true" : "false");
        }
        if (this.lineThroughType != 0) {
            writer.writeAttribute("style:text-line-through-type", BorderLineStyle.toName(this.lineThroughType));
        }
        if (this.lineThroughStyle != 0) {
            writer.writeAttribute("style:text-line-through-style", LineStyles.toStyleName(this.lineThroughStyle));
        }
        if (this.lineThroughWidth != null) {
            writer.writeAttribute("style:text-line-through-width", this.lineThroughWidth);
        }
        if (this.lineThroughColor != null) {
            writer.writeAttribute("style:text-line-through-color", this.lineThroughColor);
        }
        if (this.lineThroughText != null) {
            writer.writeAttribute("style:text-line-through-text", this.lineThroughText);
        }
        if (this.lineThroughTextStyle != null) {
            writer.writeAttribute("style:text-line-through-text-style", this.lineThroughTextStyle);
        }
        if (this.textPosition != null) {
            writer.writeAttribute("style:text-position", this.textPosition);
        }
        if (this.fontName != null) {
            writer.writeAttribute("style:font-name", this.fontName);
        }
        if (this.fontNameAsian != null) {
            writer.writeAttribute("style:font-name-asian", this.fontNameAsian);
        }
        if (this.fontNameComplex != null) {
            writer.writeAttribute("style:font-name-complex", this.fontNameComplex);
        }
        if (this.fontFamily != null) {
            writer.writeAttribute("fo:font-family", this.fontFamily);
        }
        if (this.fontFamilyAsian != null) {
            writer.writeAttribute("style:font-family-asian", this.fontFamilyAsian);
        }
        if (this.fontFamilyComplex != null) {
            writer.writeAttribute("style:font-family-complex", this.fontFamilyComplex);
        }
        if (this.fontFamilyGeneric != 0) {
            writer.writeAttribute("style:font-family-generic", FontFamily.lookupName(this.fontFamilyGeneric));
        }
        if (this.fontFamilyGenericAsian != 0) {
            writer.writeAttribute("style:font-family-generic-asian", FontFamily.lookupName(this.fontFamilyGenericAsian));
        }
        if (this.fontFamilyGenericComplex != 0) {
            writer.writeAttribute("style:font-family-generic-complex", FontFamily.lookupName(this.fontFamilyGenericComplex));
        }
        if (this.fontStyleName != null) {
            writer.writeAttribute("style:font-style-name", this.fontStyleName);
        }
        if (this.fontStyleNameAsian != null) {
            writer.writeAttribute("style:font-style-name-asian", this.fontStyleNameAsian);
        }
        if (this.fontStyleNameComplex != null) {
            writer.writeAttribute("style:font-style-name-complex", this.fontStyleNameComplex);
        }
        if (this.fontPitch != 0) {
            writer.writeAttribute("style:font-pitch", LineHeightMode.toName(this.fontPitch));
        }
        if (this.pitchAsian != 0) {
            writer.writeAttribute("style:font-pitch-asian", LineHeightMode.toName(this.pitchAsian));
        }
        if (this.pitchComplex != 0) {
            writer.writeAttribute("style:font-pitch-complex", LineHeightMode.toName(this.pitchComplex));
        }
        if (this.fontCharset != null) {
            writer.writeAttribute("style:font-charset", this.fontCharset);
        }
        if (this.fontCharsetAsian != null) {
            writer.writeAttribute("style:font-charset-asian", this.fontCharsetAsian);
        }
        if (this.fontCharsetComplex != null) {
            writer.writeAttribute("style:font-charset-complex", this.fontCharsetComplex);
        }
        if (this.fontSize != null) {
            writer.writeAttribute("fo:font-size", this.fontSize);
        }
        if (this.fontSizeAsian != null) {
            writer.writeAttribute("style:font-size-asian", this.fontSizeAsian);
        }
        if (this.fontSizeComplex != null) {
            writer.writeAttribute("style:font-size-complex", this.fontSizeComplex);
        }
        if (this.fontSizeRel != null) {
            writer.writeAttribute("style:font-size-rel", this.fontSizeRel);
        }
        if (this.fontSizeRelAsian != null) {
            writer.writeAttribute("style:font-size-rel-asian", this.fontSizeRelAsian);
        }
        if (this.fontSizeRelComplex != null) {
            writer.writeAttribute("style:font-size-rel-complex", this.fontSizeRelComplex);
        }
        if (this.scriptType != 0) {
            NameTable2 table2 = FontScripts.scriptTypes;
            writer.writeAttribute("style:script-type", table2.names[this.scriptType - table2.baseIndex]);
        }
        if (this.letterSpacing != null) {
            writer.writeAttribute("fo:letter-spacing", this.letterSpacing);
        }
        if (this.language != null) {
            writer.writeAttribute("fo:language", this.language);
        }
        if (this.languageAsian != null) {
            writer.writeAttribute("style:language-asian", this.languageAsian);
        }
        if (this.languageComplex != null) {
            writer.writeAttribute("style:language-complex", this.languageComplex);
        }
        if (this.country != null) {
            writer.writeAttribute("fo:country", this.country);
        }
        if (this.countryAsian != null) {
            writer.writeAttribute("style:country-asian", this.countryAsian);
        }
        if (this.countryComplex != null) {
            writer.writeAttribute("style:country-complex", this.countryComplex);
        }
        if (this.fontStyle != 0) {
            writer.writeAttribute("fo:font-style", FontStyleCodec.styleName(this.fontStyle));
        }
        if (this.fontStyleAsian != 0) {
            writer.writeAttribute("style:font-style-asian", FontStyleCodec.styleName(this.fontStyleAsian));
        }
        if (this.fontStyleComplex != 0) {
            writer.writeAttribute("style:font-style-complex", FontStyleCodec.styleName(this.fontStyleComplex));
        }
        if (this.fontRelief != 0) {
            NameTable2 table2 = EffectStyleTypes.STYLES;
            writer.writeAttribute("style:font-relief", table2.names[this.fontRelief - table2.baseIndex]);
        }
        if (this.textShadow != null) {
            writer.writeAttribute("fo:text-shadow", this.textShadow);
        }
        if (this.textUnderlineType != 0) {
            writer.writeAttribute("style:text-underline-type", BorderLineStyle.toName(this.textUnderlineType));
        }
        if (this.textUnderlineStyle != 0) {
            writer.writeAttribute("style:text-underline-style", LineStyles.toStyleName(this.textUnderlineStyle));
        }
        if (this.textUnderlineWidth != null) {
            writer.writeAttribute("style:text-underline-width", this.textUnderlineWidth);
        }
        if (this.textUnderlineColor != null) {
            writer.writeAttribute("style:text-underline-color", this.textUnderlineColor);
        }
        if (this.fontWeight != 0) {
            writer.writeAttribute("fo:font-weight", FontWeight.format(this.fontWeight));
        }
        if (this.fontWeightAsian != 0) {
            writer.writeAttribute("style:font-weight-asian", FontWeight.format(this.fontWeightAsian));
        }
        if (this.fontWeightComplex != 0) {
            writer.writeAttribute("style:font-weight-complex", FontWeight.format(this.fontWeightComplex));
        }
        // Both mode attributes index the SkipWhitespaceCodes table, matching readContent.
        if (this.textUnderlineMode != 0) {
            NameTable2 table2 = SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES;
            writer.writeAttribute("style:text-underline-mode", table2.names[this.textUnderlineMode - table2.baseIndex]);
        }
        if (this.textLineThroughMode != 0) {
            NameTable2 table2 = SkipWhitespaceCodes.SKIP_WHITESPACE_VALUES;
            writer.writeAttribute("style:text-line-through-mode", table2.names[this.textLineThroughMode - table2.baseIndex]);
        }
        if (this.letterKerning != (byte) -1) {
            writer.writeAttribute("style:letter-kerning", this.letterKerning == (byte) 1 ? "true" : "false");
        }
        if (this.textBlinking != (byte) -1) {
            writer.writeAttribute("style:text-blinking", this.textBlinking == (byte) 1 ? "true" : "false");
        }
        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }
        if (this.textCombine != 0) {
            NameTable2 table2 = UnderlineSkipOptions.underlineSkipValues;
            writer.writeAttribute("style:text-combine", table2.names[this.textCombine - table2.baseIndex]);
        }
        if (this.textCombineStartChar != (char) 0) {
            writer.writeAttribute("style:text-combine-start-char", XmlValues.formatChar(this.textCombineStartChar));
        }
        if (this.textCombineEndChar != (char) 0) {
            writer.writeAttribute("style:text-combine-end-char", XmlValues.formatChar(this.textCombineEndChar));
        }
        if (this.textEmphasize != null) {
            writer.writeAttribute("style:text-emphasize", this.textEmphasize);
        }
        if (this.textScale != null) {
            writer.writeAttribute("style:text-scale", this.textScale);
        }
        if (this.textRotationAngle != 0) {
            writer.writeAttribute("style:text-rotation-angle", XmlValues.formatAngle(this.textRotationAngle));
        }
        if (this.textRotationScale != 0) {
            NameTable2 table2 = SpacingModes.spacingModes;
            writer.writeAttribute("style:text-rotation-scale", table2.names[this.textRotationScale - table2.baseIndex]);
        }
        if (this.hyphenate != (byte) -1) {
            writer.writeAttribute("fo:hyphenate", this.hyphenate == (byte) 1 ? "true" : "false");
        }
        // The same mask as in readContent; only a count other than 4294967295L is written, through
        // formatLong.
        if ((this.hyphenationRemainCharCount & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("fo:hyphenation-remain-char-count", XmlValues.formatLong(this.hyphenationRemainCharCount));
        }
        if ((this.hyphenationPushCharCount & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("fo:hyphenation-push-char-count", XmlValues.formatLong(this.hyphenationPushCharCount));
        }
        if (this.textDisplay != 0) {
            NameTable2 table2 = ConditionTypeNames.CONDITION_TYPES;
            writer.writeAttribute("text:display", table2.names[this.textDisplay - table2.baseIndex]);
        }
        if (this.textCondition != 0) {
            NameTable2 table2 = DefaultTokens.noneOnly;
            writer.writeAttribute("text:condition", table2.names[this.textCondition - table2.baseIndex]);
        }
        // Unrecognized attributes follow the known ones, in the order readContent appended them,
        // with their original qualified names.
        ResizableArray.ListEnumerator<ChildEntry> attrEnumerator = this.extraAttributes.iterator();
        try {
            while (attrEnumerator.hasNext()) {
                ChildEntry attr = attrEnumerator.next();
                writer.writeAttribute(attr.name, (String) attr.value);
            }
        } finally {
            if (Callback.class.isInstance(attrEnumerator)) {
            }
        }
        // Children come last, after every attribute; each child is asked to write itself with an
        // empty namespace and name.
        ResizableArray.ListEnumerator<NamespacedElement> childEnumerator = this.children.iterator();
        try {
            while (childEnumerator.hasNext()) {
                NamespacedElement child = childEnumerator.next();
                child.writeContent("", writer, "");
            }
        } finally {
            if (Callback.class.isInstance(childEnumerator)) {
            }
        }
        writer.writeEndElement(false);
    }

    /**
     * Creates an instance without a reader; unlike the reader constructor it does not call
     * setDefaults here, so the unset markers and collections depend on initialize.
     */
    public TextProperties2()
    {
        initialize();
    }

    @Override
    public void initHandlers() {
    }
    @Override
    public void initDefaults() {
    }
    @Override
    public void setDefaults() {
        // -1 marks an unset boolean, 4294967295L an unset count
        this.fontVariant = 0;
        this.textTransform = 0;
        this.useWindowFontColor = (byte) -1;
        this.textOutline = (byte) -1;
        this.lineThroughType = 0;
        this.lineThroughStyle = 0;
        this.fontFamilyGeneric = 0;
        this.fontFamilyGenericAsian = 0;
        this.fontFamilyGenericComplex = 0;
        this.fontPitch = 0;
        this.pitchAsian = 0;
        this.pitchComplex = 0;
        this.scriptType = 0;
        this.fontStyle = 0;
        this.fontStyleAsian = 0;
        this.fontStyleComplex = 0;
        this.fontRelief = 0;
        this.textUnderlineType = 0;
        this.textUnderlineStyle = 0;
        this.fontWeight = 0;
        this.fontWeightAsian = 0;
        this.fontWeightComplex = 0;
        this.textUnderlineMode = 0;
        this.textLineThroughMode = 0;
        this.letterKerning = (byte) -1;
        this.textBlinking = (byte) -1;
        this.textCombine = 0;
        this.textCombineStartChar = (char) 0;
        this.textCombineEndChar = (char) 0;
        this.textRotationAngle = 0;
        this.textRotationScale = 0;
        this.hyphenate = (byte) -1;
        this.hyphenationRemainCharCount = 4294967295L;
        this.hyphenationPushCharCount = 4294967295L;
        this.textDisplay = 0;
        this.textCondition = 0;
        // Fresh collections mean a second call drops any extra attributes and children gathered
        // before.
        this.extraAttributes = new ResizableArray<>();
        this.children = new ResizableArray<>();
    }

    /**
     * Subclasses supply build() to produce a TextProperties2.
     */
    public abstract static class Builder extends MemberInfoBase {
        public abstract TextProperties2 build();
    }

    /**
     * An attribute's position in this list is its case number in readContent, and writeContent
     * writes the same names, so the list, the switch and the write order must stay in step.
     */
    public static final AttributeNames SUPPORTED_ATTRIBUTES = new AttributeNames(
        "fo:font-variant",
        "fo:text-transform",
        "fo:color",
        "style:use-window-font-color",
        "style:text-outline",
        "style:text-line-through-type",
        "style:text-line-through-style",
        "style:text-line-through-width",
        "style:text-line-through-color",
        "style:text-line-through-text",
        "style:text-line-through-text-style",
        "style:text-position",
        "style:font-name",
        "style:font-name-asian",
        "style:font-name-complex",
        "fo:font-family",
        "style:font-family-asian",
        "style:font-family-complex",
        "style:font-family-generic",
        "style:font-family-generic-asian",
        "style:font-family-generic-complex",
        "style:font-style-name",
        "style:font-style-name-asian",
        "style:font-style-name-complex",
        "style:font-pitch",
        "style:font-pitch-asian",
        "style:font-pitch-complex",
        "style:font-charset",
        "style:font-charset-asian",
        "style:font-charset-complex",
        "fo:font-size",
        "style:font-size-asian",
        "style:font-size-complex",
        "style:font-size-rel",
        "style:font-size-rel-asian",
        "style:font-size-rel-complex",
        "style:script-type",
        "fo:letter-spacing",
        "fo:language",
        "style:language-asian",
        "style:language-complex",
        "fo:country",
        "style:country-asian",
        "style:country-complex",
        "fo:font-style",
        "style:font-style-asian",
        "style:font-style-complex",
        "style:font-relief",
        "fo:text-shadow",
        "style:text-underline-type",
        "style:text-underline-style",
        "style:text-underline-width",
        "style:text-underline-color",
        "fo:font-weight",
        "style:font-weight-asian",
        "style:font-weight-complex",
        "style:text-underline-mode",
        "style:text-line-through-mode",
        "style:letter-kerning",
        "style:text-blinking",
        "fo:background-color",
        "style:text-combine",
        "style:text-combine-start-char",
        "style:text-combine-end-char",
        "style:text-emphasize",
        "style:text-scale",
        "style:text-rotation-angle",
        "style:text-rotation-scale",
        "fo:hyphenate",
        "fo:hyphenation-remain-char-count",
        "fo:hyphenation-push-char-count",
        "text:display",
        "text:condition"
    );

}
