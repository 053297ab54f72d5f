/*
 * Reads the attributes of ODF table, row, column and cell property elements into the importer's
 * style objects. Each reader loops over the current element's attributes and, where they apply,
 * lets the importer's margin, border or padding helpers take an attribute first. It then switches
 * on the attribute's id in ATTRIBUTE_NAMES; ignored names draw an unsupported warning and unknown
 * ones an unexpected warning. The table, row and cell readers then step through child elements,
 * warning on background-image, and the cell reader ends by writing border and padding values into
 * a new text property set.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;

public final class TableStyleReader {

    /**
     * The switches below use each name's zero-based position as its id: 2 is align, 4 rel-width, 5
     * writing-mode, 13 min-row-height, 38 column-width and 40 use-optimal-column-width.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("break-before", "break-after", "align", "width", "rel-width", "writing-mode", "background-color", "may-break-between-rows", "keep-with-next", "page-number", "shadow", "border-model", "display", "min-row-height", "row-height", "keep-together", "use-optimal-row-height", "glyph-orientation-vertical", "vertical-align", "wrap-option", "border-line-width", "border-line-width-bottom", "border-line-width-left", "border-line-width-right", "border-line-width-top", "cell-protect", "decimal-places", "diagonal-bl-tr", "diagonal-bl-tr-widths", "diagonal-tl-br", "diagonal-tl-br-widths", "direction", "print-content", "repeat-content", "rotation-align", "rotation-angle", "shrink-to-fit", "text-align-source", "column-width", "rel-column-width", "use-optimal-column-width");

    /**
     * The stroke and the length are handled apart: a null stroke skips lengthAttr and an undefined
     * value skips pxAttr, so a call may set both, one or neither.
     */
    public static void setOptionalLength(StyleProperties3 target, StrokeStyle stroke, int lengthAttr, double value, int pxAttr) {
        if (stroke != null)
            target.setAttribute(lengthAttr, StrokeStyle.toStrokeObject(stroke, 0.0, false));
        if (!MathUtil2.isUndefined(value)) {
            target.setAttribute(pxAttr, FontUtils.toTwipsPerCm(value));
            return;
        }
    }

    public static void readTableProperties(OdfDocumentImporter opener, TextStyle4 result) {
        StreamReader xmlreader = opener.xmlReader;
        while (xmlreader.hasNext()) {
            // An attribute that readMargins takes is stored in attributes2 and does not reach the
            // switch.
            if (OdfDocumentImporter.readMargins(xmlreader, result.attributes2)) continue;
            String str = xmlreader.getValue();
            switch (ATTRIBUTE_NAMES.lookupId(xmlreader.getName())) {
                case 0: 
                    result.name = str;
                    break;
                case 1: 
                    result.displayName = str;
                    break;
                case 2: 
                    // The same value sets both fields: hidden is true only for margins, and level
                    // comes from parseTextAlign.
                    result.hidden = "margins".equals(str);
                    result.level = OdtMappings.parseTextAlign(str);
                    break;
                case 4: 
                    result.alignment = PreferredWidth.ofPercent(LengthUnits.parsePercent(str));
                    break;
                case 3: 
                    // A percentage from rel-width wins whatever the order, since width applies
                    // only while the alignment is not a percentage. Example: rel-width 50% then
                    // width 8cm keeps 50%; width given first is replaced when rel-width follows.
                    if (!result.alignment.isPercent()) result.alignment = PreferredWidth.ofAbsoluteInt(LengthUnits.toTwipsInt(str));
                    break;
                case 5: 
                    result.parentName = str;
                    // The value is stored even when it draws a warning.
                    if (!("rl-tb".equals(str) || "lr-tb".equals(str))) opener.warnUnsupportedValue("style:table-properties", "style:writing-mode", result.parentName);
                    break;
                case 8: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 6: 
                case 7: 
                    opener.warnUnsupported(256, false, "style:table-properties");
                    break;
                default: 
                    opener.warnUnexpected("style:table-properties", xmlreader.getName());
                    break;
            }
        }
        AttributeReader xmlReader = opener.xmlReader;
        // Child elements are skipped one by one; background-image only draws a warning.
        while (xmlReader.atElement("table-properties", 0)) {
            if ("background-image".equals(xmlReader.getName())) {
                opener.warnUnsupported(1, true, "style:table-properties");
                continue;
            }
            xmlReader.skip();
        }
    }

    public static void readTableRowProperties(OdfDocumentImporter opener, CellInfo result) {
        ParagraphProps paraProps = new ParagraphProps();
        // The property set is attached before reading so the cases below fill it in place.
        result.owner = paraProps;
        AttributeReader xmlReader = opener.xmlReader;
        while (xmlReader.hasNext()) {
            switch (ATTRIBUTE_NAMES.lookupId(xmlReader.getName())) {
                case 16: 
                    // A true use-optimal-row-height gives depth 2 and false gives 1.
                    result.depth = xmlReader.readBoolean() ? 2 : 1;
                    break;
                case 13: 
                    // min-row-height and row-height both store the length in twips through
                    // setColumnCount and differ only in the setColumnGap value, 0 versus 1.
                    paraProps.setColumnCount(LengthUnits.toTwipsInt(xmlReader.getValue()));
                    paraProps.setColumnGap(0);
                    break;
                case 14: 
                    paraProps.setColumnCount(LengthUnits.toTwipsInt(xmlReader.getValue()));
                    paraProps.setColumnGap(1);
                    break;
                case 15: 
                    // Only the value always sets attribute 4360, to false; any other value leaves
                    // it unset.
                    if ("always".equals(xmlReader.getValue())) paraProps.setAttribute(4360, Boolean.FALSE);
                    break;
                case 0: 
                case 1: 
                case 6: 
                    opener.warnUnsupported(256, false, "style:table-row-properties");
                    break;
                default: 
                    opener.warnUnexpected("style:table-row-properties", xmlReader.getName());
                    break;
            }
        }
        AttributeReader xmlReader2 = opener.xmlReader;
        while (xmlReader2.atElement("table-row-properties", 0)) {
            if ("background-image".equals(xmlReader2.getName())) {
                opener.warnUnsupported(1, true, "style:table-row-properties");
                continue;
            }
            xmlReader2.skip();
        }
        // An empty property set is dropped so the row has no owner properties rather than an empty
        // one.
        if (result.owner.getCount() == 0) {
            result.owner = null;
        }
    }

    public static void readTableColumnProperties(OdfDocumentImporter opener, IndexBounds result) {
        AttributeReader xmlReader = opener.xmlReader;
        while (xmlReader.hasNext()) {
            switch (ATTRIBUTE_NAMES.lookupId(xmlReader.getName())) {
                case 38: 
                    // column-width goes to minIndex in twips, rel-column-width to maxIndex as a
                    // star value, and use-optimal-column-width to depth as 2 or 1.
                    result.minIndex = LengthUnits.toTwipsInt(xmlReader.getValue());
                    break;
                case 39: 
                    result.maxIndex = LengthUnits.parseStarValue(xmlReader.getValue());
                    break;
                case 40: 
                    result.depth = xmlReader.readBoolean() ? 2 : 1;
                    break;
                case 0: 
                case 1: 
                    opener.warnUnsupported(256, false, "style:table-column-properties");
                    break;
                default: 
                    opener.warnUnexpected("style:table-column-properties", xmlReader.getName());
                    break;
            }
        }
    }

    public static void readTableCellProperties(OdfDocumentImporter opener, StyledField result) {
        StyleProperties3 textProperties = new StyleProperties3();
        StreamReader xmlReader = opener.xmlReader;
        while (xmlReader.hasNext()) {
            if (OdfDocumentImporter.readMargins(xmlReader, result.paragraphProperties) || OdfDocumentImporter.readBorders(xmlReader, result.listProperties)) continue;
            // Read before the padding check so padding-left can test it.
            String length = xmlReader.getValue();
            if (OdfDocumentImporter.readPadding(xmlReader, result.tableProperties)) {
                if ("padding-left".equals(xmlReader.getName())) {
                    // A defined padding-left raises the compatibility mode to at least 15; a
                    // higher mode stays unchanged.
                    boolean isDefined = !MathUtil2.isUndefined(LengthUnits.toCentimeters(length));
                    if (isDefined && opener.importContext.environment.compatibility.compatMode < 15) opener.importContext.environment.compatibility.compatMode = 15;
                }
                continue;
            }
            switch (ATTRIBUTE_NAMES.lookupId(xmlReader.getName())) {
                case 20: 
                case 21: 
                case 22: 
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
                case 37: 
                case 10: 
                    opener.warnUnsupported(256, false, "style:table-cell-properties");
                    break;
                case 6: 
                    // The colour is applied to whatever entry 3170 already holds, then stored
                    // back.
                    textProperties.setAttribute(3170, OfficeStyleUtils.applyColorTo(length, (InheritableStyle)textProperties.get(3170)));
                    break;
                case 17: 
                    // Only the value 0 is mapped; glyph-orientation-vertical and writing-mode both
                    // write attribute 3050, so the later attribute wins.
                    if ("0".equals(length)) textProperties.setAttribute(3050, 3);
                    break;
                case 5: 
                    String value = opener.xmlReader.getValue();
                    // Values other than tb-rl and lr warn but still go through the token lookup;
                    // tokens 110, 111 and 112 give 1, 4 and 5, and any other token stores nothing.
                    if (!("tb-rl".equals(value) || "lr".equals(value))) opener.warnUnsupportedValue("style:table-cell-properties", "style:writing-mode", value);
                    int textFlowDirection = 0;
                    switch (OdtMappings.tokenTable.lookupId(value)) {
                        case 110: 
                            textFlowDirection = 1;
                            break;
                        case 111: 
                            textFlowDirection = 4;
                            break;
                        case 112: 
                            textFlowDirection = 5;
                            break;
                    }

                    if (textFlowDirection != 0) textProperties.setAttribute(3050, textFlowDirection);
                    break;
                case 19: 
                    // True only for the value wrap; any other value stores false.
                    textProperties.setAttribute(3180, "wrap".equals(length));
                    break;
                case 18: 
                    int alignment = OdtMappings.parseVerticalAlign(length);
                    textProperties.setAttribute(3060, alignment);
                    break;
                default: 
                    opener.warnUnexpected("style:table-cell-properties", xmlReader.getName());
                    break;
            }
        }
        AttributeReader xmlReader2 = opener.xmlReader;
        while (xmlReader2.atElement("table-cell-properties", 0)) {
            if ("background-image".equals(xmlReader2.getName())) {
                opener.warnUnsupported(1, true, "style:table-cell-properties");
                continue;
            }
            xmlReader2.skip();
        }
        BorderSet2 borders = result.listProperties;
        Bounds2 padding = result.tableProperties;
        // Border strokes and padding lengths come from the helpers called above and are written
        // only where present.
        setOptionalLength(textProperties, borders.topBorder, 3110, padding.left, 3070);
        setOptionalLength(textProperties, borders.leftBorder, 3130, padding.top, 3080);
        setOptionalLength(textProperties, borders.bottomBorder, 3120, padding.right, 3090);
        setOptionalLength(textProperties, borders.rightBorder, 3140, padding.bottom, 3100);
        // The text style is assigned only when at least one attribute was set, so a cell without
        // these attributes keeps its previous textStyle.
        if (textProperties.getCount() > 0) result.textStyle = textProperties;
    }

}
