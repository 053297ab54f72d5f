/*
 * Reads the attributes and child elements of one paragraph-properties element from the importer's
 * shared XML reader, and turns them into a new ParaProps plus fields on the given StyleDefinition.
 * The attribute pass runs first. During it the importer's margin, border and padding helpers fill
 * the style's paragraphProperties, listProperties and tableProperties, and applyBorder reads those
 * objects afterwards, so it must come after the pass. A second pass walks the tab-stops and
 * drop-cap children. The collected ParaProps then becomes, or is merged into, the style's
 * parentBounds. Some attributes write document-wide settings instead, such as the default tab stop
 * and the widow-control default.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.AttributeReader;

public final class ParagraphStyleParser {
    /**
     * Every switch below uses the index of a name in this table, so inserting or reordering
     * entries shifts all case numbers. The main attribute switch uses indices 0–36. Indices 37–38
     * are child elements, 39–47 are tab-stop attributes and 48–51 are drop-cap attributes; in the
     * main attribute switch those names fall to the default warning.
     */
    public static final app.codec2.NameTable attributeNames = new app.codec2.NameTable("auto-text-indent", "text-align-last", "text-align", "text-indent", "text-autospace", "page-number", "line-number", "number-lines", "master-page-name", "writing-mode", "line-height", "line-height-at-least", "keep-together", "keep-with-next", "background-color", "punctuation-wrap", "vertical-align", "snap-to-layout-grid", "hyphenation-ladder-count", "tab-stop-distance", "shadow", "widows", "orphans", "hyphenation-keep", "background-transparency", "border-line-width", "border-line-width-bottom", "border-line-width-left", "border-line-width-right", "border-line-width-top", "font-independent-line-spacing", "join-border", "justify-single-word", "line-break", "line-spacing", "register-true", "writing-mode-automatic", "tab-stops", "drop-cap", "type", "leader-style", "leader-text", "position", "char", "leader-type", "leader-text-style", "leader-width", "leader-color", "lines", "distance", "length", "style-name");

    // Takes the style's own margin if set, otherwise follows the parent styles
    public static double resolveDouble(NameTable nameTable, StyleDefinition styleDefinition) {
        // The start value is read before hasStart is tested. If no style in the chain sets a start
        // and a style has no findable parent, that style's own unset value is returned.
        double margin = styleDefinition.paragraphProperties.styles.getStart();
        if (styleDefinition.paragraphProperties.styles.hasStart()) {
            return margin;
        }
        if (!StringUtils2.isNullOrEmpty(styleDefinition.valueE)) {
            StyleDefinition parent = (StyleDefinition) nameTable.findByName(styleDefinition.valueE, styleDefinition.valueC);
            if (parent != null) {
                return resolveDouble(nameTable, parent);
            }
        }
        return margin;
    }

    /**
     * Expects the reader to be positioned on the paragraph-properties element. The attribute loop
     * must finish before the child loop, because nextChild moves the reader past the attributes.
     */
    public static void parseParagraphProps(OdfDocumentImporter odfDocumentImporter, StyleDefinition styleDefinition) {
        boolean widowControl;
        boolean isPercent;
        ShapeBounds6 shapeBounds;
        ParaProps paraProps = new ParaProps();
        StreamReader reader = odfDocumentImporter.xmlReader;
        // Both counts stay 0 when the attributes are absent, which matters for the widow-control
        // rule after the loop.
        int widows = 0;
        int orphans = 0;
        String textAlign = null;
        String textAlignLast = null;
        boolean shadow = false;
        while (reader.nextAttribute()) {
            String name = reader.getLocalName();
            String value = reader.getValue();
            boolean handled;
            // Only "page" and "auto" change slot 1060 and hidden. Any other value, such as
            // "column", leaves them as they were but still sets userDefined from the comparison
            // below.
            if ("break-before".equals(name)) {
                if ("page".equals(value)) {
                    paraProps.setProperty(1060, Boolean.TRUE);
                    styleDefinition.hidden = true;
                }
                if ("auto".equals(value)) {
                    paraProps.setProperty(1060, Boolean.FALSE);
                    styleDefinition.hidden = false;
                }
                styleDefinition.userDefined = "column".equals(value);
                handled = true;
            } else if ("break-after".equals(name)) {
                styleDefinition.customFormat = "page".equals(value);
                styleDefinition.defaultStyle = "column".equals(value);
                handled = true;
            } else {
                handled = false;
            }
            // The && chain short-circuits. As soon as the margin, border or padding reader returns
            // true, the attribute is not looked up in the name table.
            if (!handled && !OdfDocumentImporter.readMargins(reader, styleDefinition.paragraphProperties) && !OdfDocumentImporter.readBorders(reader, styleDefinition.listProperties) && !OdfDocumentImporter.readPadding(reader, styleDefinition.tableProperties)) {
                String attrValue = reader.getValue();
                // The integer form is read for every attribute, whatever its kind, but only the
                // cases that need a count use it.
                int intValue = reader.getIntValue();
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        styleDefinition.locked = "true".equals(attrValue);
                        break;
                    case 1:
                        if (!"justify".equals(attrValue)) {
                            odfDocumentImporter.warnUnsupportedValue("style:paragraph-properties", "fo:text-align-last", attrValue);
                        }
                        textAlignLast = attrValue;
                        break;
                    case 2:
                        textAlign = attrValue;
                        continue;
                    case 3:
                        // A percent indent is only warned about. It is still passed through
                        // toTwipsInt and stored with setHeadingLevel.
                        if (attrValue.endsWith("%")) {
                            odfDocumentImporter.warnUnsupportedValue("style:paragraph-properties", "fo:text-indent", "percent");
                        }
                        paraProps.setHeadingLevel(LengthUnits.toTwipsInt(attrValue));
                        continue;
                    case 4:
                        paraProps.setProperty(1240, "ideograph-alpha".equals(attrValue));
                        continue;
                    case 5:
                        // "auto" leaves sectionValue unchanged.
                        if (!"auto".equals(attrValue)) {
                            styleDefinition.sectionValue = intValue;
                            break;
                        } else {
                            continue;
                        }
                    case 6:
                        styleDefinition.level = intValue;
                        break;
                    case 7:
                        paraProps.setProperty(1130, !"true".equals(attrValue));
                        break;
                    case 8:
                        // The first master-page name wins: a later value is ignored once valueD
                        // has text.
                        if (!StringUtil.hasText(styleDefinition.valueD)) {
                            styleDefinition.valueD = OfficeStyleUtils.unescapeIdentifier(attrValue);
                            break;
                        } else {
                            continue;
                        }
                    case 9:
                        // Only a style that is also a ShapeBounds6 can take the vertical "tb-rl"
                        // setting. Its graphicProperties are created on demand before slot 136 is
                        // set to 3.
                        if (ShapeBounds6.class.isInstance(styleDefinition)) {
                            shapeBounds = (ShapeBounds6) styleDefinition;
                        } else {
                            shapeBounds = null;
                        }
                        if (shapeBounds != null && "tb-rl".equals(attrValue)) {
                            if (shapeBounds.graphicProperties == null) {
                                shapeBounds.graphicProperties = new DefaultProperties2();
                            }
                            shapeBounds.graphicProperties.setProperty(136, 3);
                        }
                        if ("rl-tb".equals(attrValue) || "rl".equals(attrValue)) {
                            paraProps.setProperty(1560, Boolean.TRUE);
                        }
                        if ("lr-tb".equals(attrValue) || "lr".equals(attrValue)) {
                            paraProps.setProperty(1560, Boolean.FALSE);
                        }
                        // "tb-rl" both sets the graphic property above and is reported here as
                        // unsupported.
                        if ("tb".equals(attrValue) || "page".equals(attrValue) || "tb-rl".equals(attrValue) || "tb-lr".equals(attrValue)) {
                            odfDocumentImporter.warnUnsupportedValue("style:paragraph-properties", "style:writing-mode", attrValue);
                            break;
                        }
                        continue;
                    case 10:
                        if ("normal".equals(attrValue)) {
                            continue;
                        } else {
                            // "120%" gives setBorderColor(2) and "12pt" gives 1. The at-least
                            // variant below always uses 0 with a twips value.
                            paraProps.setBorderThickness(OfficeStyleUtils.parseFontSize(attrValue));
                            if (attrValue.endsWith("%")) {
                                isPercent = true;
                            } else {
                                isPercent = false;
                            }
                            paraProps.setBorderColor(isPercent ? 2 : 1);
                            break;
                        }
                    case 11:
                        paraProps.setBorderColor(0);
                        paraProps.setBorderThickness(LengthUnits.toTwipsInt(attrValue));
                        break;
                    case 12:
                        if ("always".equals(attrValue)) {
                            paraProps.setProperty(1040, Boolean.TRUE);
                            break;
                        } else {
                            continue;
                        }
                    case 13:
                        if ("always".equals(attrValue)) {
                            paraProps.setProperty(1050, Boolean.TRUE);
                            break;
                        } else {
                            continue;
                        }
                    case 14:
                        if ("transparent".equals(attrValue)) {
                            break;
                        } else {
                            // The current slot 1460 value, which is null the first time, is passed
                            // to applyColorTo so the new colour is applied to it. "transparent"
                            // leaves the slot untouched.
                            paraProps.setProperty(1460, OfficeStyleUtils.applyColorTo(attrValue, (InheritableStyle) paraProps.getProperty(1460)));
                            break;
                        }
                    case 15:
                        if ("simple".equals(attrValue)) {
                            paraProps.setProperty(1090, Boolean.FALSE);
                            break;
                        } else {
                            continue;
                        }
                    case 16:
                        // 2 is both the fallback for unknown names and a real mapped value. In
                        // either case slot 1510 is left unset.
                        int verticalAlign = OdtMappings.verticalAligns.valueOf(attrValue, 2);
                        if (verticalAlign != 2) {
                            paraProps.setProperty(1510, verticalAlign);
                            break;
                        } else {
                            continue;
                        }
                    case 17:
                        if ("true".equals(attrValue)) {
                            paraProps.setProperty(1260, Boolean.TRUE);
                            break;
                        } else {
                            continue;
                        }
                    case 18:
                        if ("no-limit".equals(attrValue)) {
                            paraProps.setProperty(1410, Boolean.TRUE);
                            break;
                        } else {
                            continue;
                        }
                    case 19:
                        // Only the default style, which has no styleName, may set the
                        // document-wide default tab stop. Named styles ignore this attribute.
                        if (styleDefinition.styleName == null) {
                            odfDocumentImporter.importContext.environment.defaultTabStop = LengthUnits.toTwipsInt(attrValue);
                            break;
                        } else {
                            continue;
                        }
                    case 20:
                        // The shadow flag is only remembered here. It is applied to all four
                        // borders after the loop, so attribute order does not matter.
                        shadow = !"none".equals(attrValue);
                        break;
                    case 21:
                        widows = intValue;
                        continue;
                    case 22:
                        orphans = intValue;
                        break;
                    // These names are recognised but not imported. Each one only records an
                    // unsupported-feature warning.
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        odfDocumentImporter.warnUnsupported(256, false, "style:paragraph-properties");
                        break;
                    default:
                        // Names not in the table, and table names that belong to child elements
                        // (index 37 and up), end here.
                        odfDocumentImporter.warnUnexpected("style:paragraph-properties", reader.getLocalName());
                        break;
                }
            }
        }
        // Alignment is resolved after the loop so that text-align-last is known whatever the order
        // of the two attributes. "justify" for the last line is applied only when text-align is
        // also present.
        if (textAlign != null) {
            if ("start".equals(textAlign)) {
                odfDocumentImporter.warnUnsupportedValue("style:paragraph-properties", "fo:text-align", textAlign);
            }
            // Token 3 or 124 gives 2, token 115 gives 1, token 125 gives 3 and anything else gives
            // 0. For example, a value with token 125 calls setPageBreak(3). "start" is warned
            // about but still mapped.
            int alignToken = OdtMappings.tokenTable.indexOf(textAlign);
            int alignment;
            if (alignToken == 3) {
                alignment = 2;
            } else if (alignToken == 115) {
                alignment = 1;
            } else {
                alignment = alignToken != 124 ? alignToken != 125 ? 0 : 3 : 2;
            }
            paraProps.setPageBreak(alignment);
            if ("justify".equals(textAlignLast)) {
                paraProps.setProperty(1020, 4);
            }
        }
        DocumentSettings settings = odfDocumentImporter.importContext.environment;
        // Widow/orphan control counts as on when both are exactly 2
        if (widows == 2 && orphans == 2) {
            widowControl = true;
        } else {
            widowControl = false;
        }
        // For the default or "Standard" style the result goes to the document setting. With widows
        // 2 and orphans 2 it is set to true. With both at least 2 but not both exactly 2, for
        // example 3 and 2, it is left unchanged. Anything lower, including absent attributes (0
        // and 0), sets it to false. Named styles only get slot 1470, and only for exactly 2 and 2.
        String definitionName = styleDefinition.styleName;
        if (definitionName == null || "Standard".equals(definitionName)) {
            if (widows >= 2 && orphans >= 2) {
                if (widowControl) {
                    settings.defaultWidowControl = true;
                }
            } else {
                settings.defaultWidowControl = false;
            }
        } else if (widowControl) {
            paraProps.setProperty(1470, Boolean.TRUE);
        }
        BorderSet2 borders = styleDefinition.listProperties;
        Bounds2 padding = styleDefinition.tableProperties;
        DocumentContext2 margins = styleDefinition.paragraphProperties;
        // Each call pairs a stroke slot with a margin slot, and passes a border, a padding value
        // and a margin start or end, in exactly these combinations. The same shadow flag goes to
        // all four calls.
        applyBorder(paraProps, 1350, 1200, borders.topBorder, padding.left, margins.settings.getStart(), margins.settings.hasStart(), shadow);
        applyBorder(paraProps, 1370, 1220, borders.leftBorder, padding.top, margins.settings.getEnd(), margins.settings.hasEnd(), shadow);
        applyBorder(paraProps, 1360, 1160, borders.bottomBorder, padding.right, margins.styles.getStart(), margins.styles.hasStart(), shadow);
        applyBorder(paraProps, 1380, 1150, borders.rightBorder, padding.bottom, margins.styles.getEnd(), margins.styles.hasEnd(), shadow);
        AttributeReader childReader = odfDocumentImporter.xmlReader;
        // Second pass, over child elements. Children other than tab-stops and drop-cap are
        // skipped.
        while (childReader.nextChild("paragraph-properties", 0)) {
            switch (attributeNames.indexOf(childReader.getLocalName())) {
                case 37:
                    TabStopList2 tabStops = new TabStopList2();
                    AttributeReader tabReader = odfDocumentImporter.xmlReader;
                    while (tabReader.nextChild("tab-stops", 0)) {
                        if ("tab-stop".equals(tabReader.getLocalName())) {
                            // The margin is resolved again for each tab-stop. It comes from the
                            // style or, failing that, its parent chain, so inherited margins shift
                            // tab positions too.
                            double leftMargin = resolveDouble(odfDocumentImporter.styleRegistry, styleDefinition);
                            DrawingOptions tabStop = new DrawingOptions();
                            AttributeReader tabStopReader = odfDocumentImporter.xmlReader;
                            String leaderStyle = "";
                            String leaderText = "";
                            // The type starts as the empty string, so a tab-stop without a type
                            // attribute takes whatever kind the empty string maps to below.
                            String tabType = leaderStyle;
                            while (tabStopReader.nextAttribute()) {
                                String tabValue = tabStopReader.getValue();
                                switch (attributeNames.indexOf(tabStopReader.getLocalName())) {
                                    case 39:
                                        tabType = tabValue;
                                        break;
                                    case 40:
                                        leaderStyle = tabValue;
                                        break;
                                    case 41:
                                        leaderText = tabValue;
                                        break;
                                    case 42:
                                        // Tab positions are stored relative to the left margin
                                        tabStop.twips = LengthUnits.toTwipsInt(tabValue) + FontUtils.toTwipsPerCm(leftMargin);
                                        break;
                                    case 43:
                                    case 44:
                                    case 45:
                                    case 46:
                                    case 47:
                                        odfDocumentImporter.warnUnsupported(256, false, "style:tab-stop");
                                        break;
                                    default:
                                        odfDocumentImporter.warnUnexpected("style:tab-stop", tabStopReader.getLocalName());
                                        break;
                                }
                            }
                            // The leader code is computed only when a leader style or leader text
                            // is present. Otherwise the tab stop keeps its default weight.
                            if (StringUtil.hasText(leaderStyle) || StringUtil.hasText(leaderText)) {
                                tabStop.weight = OdtMappings.getSeparatorCode(leaderStyle, leaderText);
                            }
                            // Token 3 gives kind 2, token 115 gives 1, token 118 gives 3 and
                            // anything else gives 0.
                            int typeToken = OdtMappings.tokenTable.indexOf(tabType);
                            int tabKind;
                            if (typeToken != 3) {
                                if (typeToken == 115) {
                                    tabKind = 1;
                                } else if (typeToken != 118) {
                                    tabKind = 0;
                                } else {
                                    tabKind = 3;
                                }
                            } else {
                                tabKind = 2;
                            }
                            tabStop.kind = tabKind;
                            tabStops.insertTabStop(tabStop);
                        } else {
                            tabReader.skip();
                        }
                    }
                    // A new list is stored even when the element held no tab-stop children, so an
                    // empty tab-stops element still sets slot 1140.
                    paraProps.setProperty(1140, tabStops);
                    continue;
                case 38:
                    AttributeReader dropCapReader = odfDocumentImporter.xmlReader;
                    while (dropCapReader.nextAttribute()) {
                        switch (attributeNames.indexOf(dropCapReader.getLocalName())) {
                            case 48:
                                paraProps.setProperty(1450, dropCapReader.getIntValue());
                                break;
                            case 49:
                                paraProps.setProperty(1500, LengthUnits.toTwipsInt(dropCapReader.getValue()));
                                break;
                            // The value "word" sets the whole-word flag. Any other value is read
                            // as a character count.
                            case 50:
                                if ("word".equals(dropCapReader.getValue())) {
                                    styleDefinition.dropCapWholeWord = true;
                                    break;
                                } else {
                                    styleDefinition.dropCapLength = dropCapReader.getIntValue();
                                    break;
                                }
                            case 51:
                                odfDocumentImporter.warnUnsupported(256, false, "style:drop-cap");
                                break;
                            default:
                                odfDocumentImporter.warnUnexpected("style:drop-cap", dropCapReader.getLocalName());
                                break;
                        }
                    }
                    continue;
                default:
                    childReader.skip();
                    break;
            }
        }
        // An empty ParaProps is dropped, so a style whose attributes all went to other objects
        // keeps its current parentBounds. When parentBounds already exists, the new values are
        // merged into it rather than replacing it.
        if (paraProps.getCount() > 0) {
            ParaProps existing = styleDefinition.parentBounds;
            if (existing == null) {
                styleDefinition.parentBounds = paraProps;
            } else {
                paraProps.mergeInto(existing, null);
            }
        }
    }

    /**
     * The stroke slot is set when there is a border or the padding is set. The margin slot is set
     * only when the style has that margin, and the margin is converted with
     * FontUtils.toTwipsPerCm.
     */
    public static void applyBorder(Slots slots, int property, int marginProperty, StrokeStyle border, double padding, double margin, boolean hasMargin, boolean shadow) {
        if (border != null || !MathUtil2.isUnset(padding)) {
            // With no border and only padding set, a stroke object is still built from the null
            // border and the padding.
            LineAttributes stroke = StrokeStyle.toStrokeObject(border, padding, false);
            stroke.detachFromParent();
            stroke.shadow = shadow;
            slots.setSlot(property, stroke);
        }
        if (hasMargin) {
            slots.setSlot(marginProperty, FontUtils.toTwipsPerCm(margin));
        }
    }
}
