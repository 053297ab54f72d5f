/*
 * Converts the attributes of one ODF style:text-properties element into a ChartDefaults2 keyed by
 * numeric property ids. readTextProperties looks up font-size first to get a base size, then
 * resets the reader and walks every attribute, dispatching on its index in PROPERTY_NAMES: font
 * properties (70–83) in a first switch and everything else in a second. Most values are stored at
 * once, while language, country and underline parts are kept in locals and combined after the
 * loop, and both rotation attributes write one shared RenderFlags2. Unsupported and unknown names
 * are reported through importer warnings and otherwise skipped.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.FieldOps2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Reader for text properties from style:text-properties element.
 * Parses font properties, text decorations, and formatting attributes from ODF.
 */
public final class TextStyleReader {

    /**
     * Names of the text properties; the index of a name is its case in
     * {@link #readTextProperties}.
     */
    public static final NameTable PROPERTY_NAMES
            = new NameTable("hyphenate", "text-transform", "color",
                    "text-outline", "text-line-through-type",
                    "text-line-through-style", "text-position",
                    "language", "country", "language-asian", "country-asian",
                    "language-complex", "country-complex",
                    "background-color", "letter-spacing", "display",
                    "text-blinking", "text-scale", "text-shadow",
                    "text-underline-width", "text-underline-style",
                    "text-underline-type", "text-underline-mode",
                    "text-underline-color", "text-rotation-scale",
                    "text-rotation-angle", "use-window-font-color",
                    "letter-kerning", "font-size-asian",
                    "hyphenation-push-char-count",
                    "hyphenation-remain-char-count",
                    "script", "font-charset", "font-charset-asian",
                    "font-charset-complex", "font-family-asian", 
                    "font-family-complex","font-family-generic", 
                    "font-family-generic-asian", "font-family-generic-complex", 
                    "font-pitch", "font-pitch-asian", "font-pitch-complex", 
                    "font-size-rel", "font-size-rel-asian",
                    "font-size-rel-complex", "font-style-name", 
                    "font-style-name-asian", 
                    "font-style-name-complex", "rfc-language-tag", 
                    "rfc-language-tag-asian", "rfc-language-tag-complex", 
                    "script-asian", "script-complex", "script-type", 
                    "text-combine", "text-combine-end-char", 
                    "text-combine-start-char", "text-emphasize", 
                    "text-line-through-color", "text-line-through-mode", 
                    "text-line-through-text", "text-line-through-text-style", 
                    "text-line-through-width", 
                    "text-overline-color", "text-overline-mode", 
                    "text-overline-style", "text-overline-type", 
                    "text-overline-width", "condition", "font-variant",
                    "font-name", "font-name-complex", "font-name-asian",
                    "font-family", "font-size", "font-size-complex",
                    "font-weight", "font-weight-asian", "font-weight-complex",
                    "font-style", "font-style-asian", "font-style-complex", 
                    "font-relief");

    /**
     * Reads text properties from style:text-properties element.
     * Parses font settings, text decorations, and other text formatting.
     * 
     * @param importer importer with the attribute reader, also used for warnings
     * @param element state of the style being read
     * @return the parsed text properties
     */
    public static ChartDefaults2 readTextProperties(
            OdfDocumentImporter importer, DrawingState element) {
        AttributeReader xmlReader = importer.xmlReader;
        ChartDefaults2 props = new ChartDefaults2();
        // The base size matters only for turning a percentage text-position into an absolute
        // shift.
        String baseSizeStr = xmlReader.getAttributeOr("font-size", "10pt");
        // A percentage font-size is relative and can't serve as a base, so "120%" yields the same
        // base as a missing attribute, 10pt.
        final int baseSize 
                = LengthUnits.parseIntLength(baseSizeStr.endsWith("%") ? "10pt" : baseSizeStr);
        // Created only when a rotation case needs it, so cases 24 and 25 fill one object that is
        // stored under 780 after the loop.
        RenderFlags2 rotationStyle = null;

        // Rewinds the reader after the font-size lookup so the loop starts from the first
        // attribute.
        xmlReader.reset();
        // Language and country arrive as separate attributes in any order, so they are kept here
        // and joined only after every attribute has been read.
        String language = "";
        String country = "";
        String languageAsian = "";
        String countryAsian = "";
        String languageComplex = "";
        String countryComplex = "";
        // borderWidth holds text-underline-width, borderMode holds text-underline-type and
        // lineType holds text-underline-mode; together with the style they give one underline code
        // at the end.
        String borderWidth = "";
        String borderMode = "";
        String lineType = "";
        String value;

        // last value of text-underline-style
        String prevValue = "";
        while (xmlReader.hasMore()) {
            value = xmlReader.currentValue();
            // Stays true when the first switch handles the name; its default clears it so the
            // second switch gets the attribute.
            boolean bool = true;
            // font properties first
            switch (PROPERTY_NAMES.indexOf(xmlReader.currentName())) {
                // Only small-caps sets 110; normal or any other variant leaves it unset.
                case 70:
                    // font-variant 70
                    if ("small-caps".equals(value)) {
                        props.put(110, BoolExpression.TRUE_VALUE);
                    }
                    break;
                case 71: {
                    // font-name 71
                    String fontName = FieldOps2.getValue(importer.attributeMap, value);
                    // font-name is resolved through the importer's attribute map, and an empty or
                    // failed lookup skips the case, so it never clears a font set earlier.
                    if (StringUtil.hasText(fontName)) {
                        props.setBaseFontName(fontName);
                        // The label font takes the base family as it stands after setBaseFontName,
                        // so both change together.
                        props.setLabelFontName(props.getBaseFontFamily());
                    }
                    break;
                }
                case 72: {
                    // font-name-complex 72
                    String fontName = FieldOps2.getValue(importer.attributeMap, value);
                    if (StringUtil.hasText(fontName)) {
                        props.setTitleFontFamily(fontName);
                    }
                    break;
                }
                case 73: {
                    // font-name-asian 73
                    String fontName = FieldOps2.getValue(importer.attributeMap, value);
                    if (StringUtil.hasText(fontName)) {
                        props.setAxisFontFamily(fontName);
                    }
                    break;
                }
                case 74: {
                    // font-family 74
                    String family = StringUtils2.trimChar(value, '\'');
                    // Single quotes are trimmed before the check, so a family given only as quotes
                    // is ignored.
                    if (StringUtil.hasText(family)) {
                        props.setBaseFontName(family);
                        props.setLabelFontName(props.getBaseFontFamily());
                    }                    
                    break;
                }
                // Both font-size and font-size-complex go through setLength with the style state,
                // under 190 and 350 respectively.
                case 75:
                    // font-size 75
                    LengthUnits.setLength(value, element, props, 190);
                    break;
                case 76:
                    // font-size-complex 76
                    LengthUnits.setLength(value, element, props, 350);
                    break;
                case 77:
                    // font-weight 77
                    props.put(60, OfficeStyleUtils.parseFontWeight(importer, value));
                    break;
                case 78:
                    // font-weight-asian 78
                    importer.warnUnsupported(256, false, "style:text-properties");
                    break;
                // Asian weight (78) and Asian style (81) are never stored; they only log warning
                // code 256.
                case 79:
                    // font-weight-complex 79
                    props.put(250, OfficeStyleUtils.parseFontWeight(importer, value));
                    break;
                case 80:
                    // font-style 80
                    if ("oblique".equals(value)) {
                        importer.warnUnsupportedValue("style:text-properties",
                                "fo:font-style", value);
                    }
                    // The style is stored even after the oblique warning, so warning does not drop
                    // the value.
                    props.put(70, OfficeStyleUtils.parseFontStyle(value));
                    break;
                case 81:
                    // font-style-asian 81
                    importer.warnUnsupported(256, false, "style:text-properties");
                    break;
                case 82:
                    // font-style-complex 82
                    props.put(260, OfficeStyleUtils.parseFontStyle(value));
                    break;
                case 83:
                    // font-relief 83
                    if ("engraved".equals(value)) {
                        // engraved and embossed set separate flags 180 and 170; none or any other
                        // relief sets neither.
                        props.put(180, BoolExpression.TRUE_VALUE);
                    } else if ("embossed".equals(value)) {
                        props.put(170, BoolExpression.TRUE_VALUE);
                    }
                    break;
                default:
                    // Any index outside 70–83 is left to the second switch.
                    bool = false;
            }
            if (!bool) {
                // The name is looked up again; this switch covers indexes 0–69 and reports
                // everything else as unexpected.
                switch (PROPERTY_NAMES.indexOf(xmlReader.currentName())) {
                    case 0:
                        // hyphenate = true/false
                        DocumentSettings doc = importer.importContext.environment;
                        // Any value other than exactly "true", including a different case, counts
                        // as false.
                        boolean val = "true".equals(value);
                        // top level paragraph style
                        if ("paragraph".equals(element.valueC)
                                && element.valueE == null) { 
                            // Only for that top-level paragraph style does the document-wide
                            // option follow hyphenate; other styles leave it as is.
                            doc.mediaOptions.enabled = val;
                        }
                        // set the inverted value only if none is set yet
                        if (element.parentBounds.getOwnValue(1410) == null) {
                            // Example: hyphenate="false" writes true to 1410, unless parentBounds
                            // already holds an own value there.
                            element.parentBounds.setAttribute(1410, !val);
                        }
                        break;

                    case 1:
                        // text-transform 1
                        if ("uppercase".equals(value)) {
                            // Only uppercase is stored, as 120; none and capitalize are warned
                            // about, and lowercase or other values are ignored without a warning.
                            props.put(120, BoolExpression.TRUE_VALUE);
                        } else if ("none".equals(value) || "capitalize".equals(value)) {
                            importer.warnUnsupportedValue("style:text-properties",
                                    "fo:text-transform", xmlReader.currentValue());
                        }
                        break;

                    case 2:
                        // text color
                        props.put(160, OfficeStyleUtils.parseColor(value));
                        break;

                    case 3:
                        // text-outline 3
                        if ("true".equals(value)) {
                            props.put(90, BoolExpression.TRUE_VALUE);
                        }
                        break;

                    case 4:
                        // text-line-through-type 4
                        // single/double
                        if ("double".equals(value)) {
                            // double sets 300 and single sets 80; any other type sets neither.
                            props.put(300, BoolExpression.TRUE_VALUE);
                        }
                        if ("single".equals(value)) {
                            props.put(80, BoolExpression.TRUE_VALUE);
                        }
                        break;

                    case 5:
                        // text-line-through-style 5
                        // solid
                        if ("solid".equals(value)) {
                            // Id 80 is also written by text-line-through-type single, so both
                            // attributes set the same property, solid to true and none to false.
                            props.put(80, BoolExpression.TRUE_VALUE);
                        } else if ("none".equals(value)) {
                            props.put(80, BoolExpression.FALSE_VALUE);
                        } else {
                            // dash, bold, dotted, ...
                            importer.warnUnsupportedValue("style:text-properties",
                                    "style:text-line-through-style",
                                    xmlReader.currentValue());
                        }
                        break;

                    case 6:
                        // text-position 6
                        String align = OfficeStyleUtils.toVerticalAlign(value);
                        // When toVerticalAlign recognises the value, the mapped script position is
                        // stored under 210, with 0 passed as the fallback.
                        if (StringUtil.hasText(align)) {
                            props.put(210, OdtMappings.scriptPositions.valueOf(align, 0));
                        }
                        // An offset is read only when no keyword matched and a percent sign is
                        // present; otherwise the shift stays 0.
                        int pos = value.indexOf("%");
                        int shift = 0;
                        // a subscript/superscript with an offset in %
                        if (!StringUtil.hasText(align) && pos != -1) {
                            // Only the text before the first % is parsed: "33% 58%" reads 33, and
                            // with baseSize 200 the shift is round(200 * 33 / 100) = 66.
                            shift = MathUtil2.round(NumberFormats.parseDoubleSafe(
                                    value.substring(0, pos)));
                            // compute percent
                            shift = MathUtil2.round(baseSize * shift / 100d);
                        }
                        // The shift is written even when it is 0, so every text-position attribute
                        // sets 200.
                        props.put(200, shift);
                        break;

                    case 7:
                        // language 7
                        language = value;
                        break;

                    case 8:
                        // country 8
                        country = value;
                        break;

                    case 9:
                        // language-asian 9
                        languageAsian = value;
                        break;

                    case 10:
                        // country-asian 10
                        countryAsian = value;
                        break;

                    case 11:
                        // language-complex 11
                        languageComplex = value;
                        break;

                    case 12:
                        // country-complex 12
                        countryComplex = value;
                        break;

                    // The color is applied to whatever InheritableStyle 370 already holds, and the
                    // result is stored back under 370.
                    case 13:
                        //background-color
                        props.put(370, 
                                OfficeStyleUtils.applyColorTo(value, 
                                (InheritableStyle) props.get(370)));
                        break;

                    // normal means no extra spacing and stores 0; any other value is converted by
                    // toTwipsInt.
                    case 14:
                        // letter-spacing
                        props.put(150, 
                                "normal".equals(value)? 0 :
                                LengthUnits.toTwipsInt(value));
                        break;

                    case 15:
                        // display 15
                        if ("none".equals(value)) {
                            // display none sets 130 to true and display true sets it to false;
                            // other values leave 130 unset.
                            props.put(130, BoolExpression.TRUE_VALUE);
                        }
                        if ("true".equals(value)) {
                            props.put(130, BoolExpression.FALSE_VALUE);
                        }
                        break;

                    case 16:
                        // text-blinking 16
                        if ("true".equals(value)) {
                            // Blinking is stored as the number 2 under 310, and only for true.
                            props.put(310, 2);
                        }
                        break;

                    // Percent signs are removed before parsing, so "150%" stores 150 under 290.
                    case 17:
                        // text-scale 17
                        props.put(290, NumberFormats.parseIntValue(value.replace("%", "")));
                        break;

                    case 18:
                        // text-shadow 18
                        if (!"none".equals(value)) {
                            // Any shadow other than none, whatever its offsets, only sets flag
                            // 100.
                            props.put(100, BoolExpression.TRUE_VALUE);
                        }
                        break;

                    case 19:
                        // text-underline-width 19
                        if (!("bold".equals(value) || "thick".equals(value))) {
                            // Widths other than bold and thick are warned about but still kept for
                            // the underline code.
                            importer.warnUnsupportedValue("style:text-properties", 
                                    "text-underline-width", value);
                        }
                        borderWidth = value;
                        break;

                    // If the style appears more than once, the last value is the one kept.
                    case 20:
                        // text-underline-style 20
                        prevValue = value;
                        break;

                    case 21:
                        // text-underline-type
                        borderMode = value;
                        break;

                    case 22:
                        //text-underline-mode
                        lineType = value;
                        break;

                    case 23:
                        // text-underline-color 23
                        // "font-color" keeps the color of the font
                        if (!"font-color".equals(value)) {
                            props.put(450, OfficeStyleUtils.parseColor(value));
                        }
                        break;

                    case 24:
                        // text-rotation-scale 24
                        if ("line-height".equals(xmlReader.currentValue())) {
                            // Whichever rotation case first needs the flags creates them and takes
                            // the current drawDepth as mode, incrementing it, so one element uses
                            // at most one depth.
                            if (rotationStyle == null) {
                                rotationStyle = new RenderFlags2();
                                rotationStyle.mode = importer.drawDepth++;
                            }
                            // line-height sets compatible; any other scale value leaves the flags
                            // as they are.
                            rotationStyle.compatible = true;
                        }
                        break;

                    case 25:
                        // text-rotation-angle 25
                        int cont = 0;
                        // Java's % keeps the sign, so 450 becomes 90 while -270 stays -270.
                        int angle 
                                = NumberFormats.parseIntTrimmed(value) % 360;
                        // Angles from 45 to 179, or from -315 to -181, count as rotated: 90 and
                        // -270 set visible, while 0 and 270 don't.
                        if ((angle >= 45) && (angle < 180)) {
                            cont = 1;
                        }
                        if ((angle >= -315) && (angle < -180)) {
                            cont = 1;
                        }
                        if (cont == 1) {
                            if (rotationStyle == null) {
                                rotationStyle = new RenderFlags2();
                                rotationStyle.mode = importer.drawDepth++;
                            }
                            rotationStyle.visible = true;
                        }
                        // set it on the element
                        if (rotationStyle == null) {
                            // The direction is written from the raw value only while no flags
                            // exist, so an angle read before a line-height scale still sets it.
                            element.index = OdtMappings.rotationToDirection(xmlReader.currentValue());
                        }
                        break;

                    case 26:
                        // use-window-font-color 26
                        element.enabled = "true".equals(value);
                        break;

                    case 27:
                        // letter-kerning 27
                        if ("true".equals(value)) {
                            // Kerning true stores 3 under 220; false stores nothing.
                            props.put(220, 3);
                        }
                        break;

                    // known but unsupported properties
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                        // Names 28–69 are known to the table but not applied; each logs warning
                        // code 256 and is otherwise skipped.
                        importer.warnUnsupported(256, false, "style:text-properties");
                        break;
                    // A name handled by neither switch is reported with its attribute name and
                    // ignored.
                    default:
                        // unknown property
                        importer.warnUnexpected("style:text-properties",
                                xmlReader.currentName());
                }
            }
        }
        // Stored once after the loop so the scale and angle cases both land in the single entry
        // under 780.
        if (rotationStyle != null) {
            props.put(780, rotationStyle);
        }
        // language and country pairs
        addJoinedValue(props, 380, language, country);
        // Asian parts go under 390 and complex parts under 340, joined the same way as the default
        // pair under 380.
        addJoinedValue(props, 390, languageAsian, countryAsian);
        addJoinedValue(props, 340, languageComplex, countryComplex);
        // underline
        if (StringUtil.hasText(prevValue)
                || "skip-white-space".equals(lineType)
                || "thick".equals(borderWidth)) {
            // A code is computed when an underline style was given, the mode is skip-white-space
            // or the width is thick; a type alone sets no code.
            int borderStyleId = OdtMappings.getBorderStyleCode(prevValue,
                    borderWidth, lineType, borderMode);
            props.put(140, borderStyleId);
        }
        return props;
    }

    /**
     * Joins two string values with a hyphen and sets as property.
     */
    public static void addJoinedValue(ChartDefaults2 props, int propId, 
            String part1, String part2) {
        // Nothing is stored when part1 is empty, so a country without a language is dropped.
        if (StringUtil.hasText(part1)) {
            if (StringUtil.hasText(part2)) {
                // set with xx-XX format
                props.put(propId, OdtMappings.getStyleIndex(StringUtils2.format("{0}-{1}", part1, part2)));
                return;
            }
            // With only part1, such as "de", the language alone is looked up; "en" with "US" is
            // looked up as "en-US".
            props.put(propId, OdtMappings.getStyleIndex(part1));
        }
    }
}
