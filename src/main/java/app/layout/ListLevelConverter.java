/*
 * Reads the attributes of an ODF list-level-properties element from the importer's XML reader into
 * a Font, converting lengths to twips or points. Positions in ATTRIBUTE_NAMES drive the switch
 * cases. After the attribute loop, it derives a left indent and a heading-level offset from the
 * collected lengths. When the position-and-space-mode attribute was seen, it also reads the nested
 * list-level-label-alignment element. Unknown or unsupported attributes produce importer warnings
 * rather than failures.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class ListLevelConverter {
    /**
     * Each switch case uses a name's index in this table, so reordering or inserting names changes
     * which attribute each case handles.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("space-before", "min-label-width", "min-label-distance", "text-align", "width", "height", "list-level-position-and-space-mode", "font-name", "vertical-pos", "vertical-rel", "y", "list-tab-stop-position", "text-indent", "margin-left", "label-followed-by");

    public static void parseListLevel(OdfDocumentImporter importer, Font font) {
        boolean isTabBasedMode = false;
        // Position defaults to 1. Only label-followed-by, read in the label-alignment pass,
        // replaces it.
        font.setPosition(1);
        // Missing lengths stay zero, and the indent arithmetic below relies on that.
        int spaceBefore = 0;
        int minLabelWidth = 0;
        int minLabelDistance = 0;
        AttributeReader reader = importer.xmlReader;
        while (reader.nextAttribute()) {
            String val = reader.getValue();
            int idx = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
            switch (idx) {
                case 0:
                    spaceBefore = LengthUnits.toTwipsInt(val);
                    break;
                case 1:
                    minLabelWidth = LengthUnits.toTwipsInt(val);
                    break;
                case 2:
                    minLabelDistance = LengthUnits.toTwipsInt(val);
                    break;
                case 3:
                    // A start alignment draws a warning but is still mapped and stored.
                    if ("start".equals(val)) {
                        importer.warnUnsupportedValue("style:list-level-properties", "fo:text-align", val);
                    }
                    font.setSpacingValue(OdtMappings.parseAlignment(val));
                    break;
                case 4:
                    // Width and height reach the font face's attributes only when a symbol font
                    // exists; otherwise they are dropped without a warning.
                    if (font.hasSymbolFont()) {
                        font.getFontFace().attributes.put(4131, LengthUnits.toPoints(val));
                        break;
                    }
                    break;
                case 5:
                    if (font.hasSymbolFont()) {
                        font.getFontFace().attributes.put(4132, LengthUnits.toPoints(val));
                        break;
                    }
                    break;
                case 6:
                    // Any value of this attribute turns on the label-alignment pass below; the
                    // value itself is not read.
                    isTabBasedMode = true;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    importer.warnUnsupported(256, false, "style:list-level-properties");
                    break;
                default:
                    importer.warnUnexpected("style:list-level-properties", reader.getLocalName());
                    break;
            }
        }
        // Spacing 2 can come from the text-align mapping above. In that case min-label-width alone
        // sets property 1160, and the offset is width minus distance minus getLeftIndent().
        // Otherwise space-before plus min-label-width sets it, for example 360 + 360 = 720, and
        // the offset is space-before minus getLeftIndent(). A zero sum leaves 1160 unset.
        if (font.getSpacing() == 2) {
            if (minLabelWidth != 0) {
                font.getGlyphData().setAttribute(1160, minLabelWidth);
            }
            font.getGlyphData().setHeadingLevel((minLabelWidth - minLabelDistance) - font.getGlyphData().getLeftIndent());
        } else {
            int left = spaceBefore + minLabelWidth;
            if (left != 0) {
                font.getGlyphData().setProperty(1160, left);
            }
            font.getGlyphData().setHeadingLevel(spaceBefore - font.getGlyphData().getLeftIndent());
        }
        if (isTabBasedMode) {
            AttributeReader reader2 = importer.xmlReader;
            // Walks the children of list-level-properties, reading only list-level-label-alignment
            // and skipping every other child.
            while (reader2.nextChildElement("list-level-properties", 0)) {
                if ("list-level-label-alignment".equals(reader2.getLocalName())) {
                    AttributeReader attrReader = importer.xmlReader;
                    while (attrReader.nextAttribute()) {
                        String value = attrReader.getValue();
                        // Only indices 11 to 14 are handled here. Any other name, including those
                        // handled in the first pass, draws a warning.
                        switch (ATTRIBUTE_NAMES.indexOf(attrReader.getLocalName())) {
                            case 11:
                                font.setSize(LengthUnits.toPoints(value));
                                break;
                            case 12:
                                // A percent indent draws a warning and is still passed to
                                // toTwipsInt.
                                if (value.endsWith("%")) {
                                    importer.warnUnsupportedValue("style:list-level-label-alignment", "fo:text-indent", "percent");
                                }
                                font.getGlyphData().setHeadingLevel(LengthUnits.toTwipsInt(value));
                                break;
                            case 13:
                                // margin-left here overwrites the value set for 1160 by the first
                                // pass.
                                font.getGlyphData().setProperty(1160, LengthUnits.toTwipsInt(value));
                                break;
                            case 14:
                                // Integer.MIN_VALUE is the fallback for a value that tabTypes does
                                // not know.
                                font.setPosition(OdtMappings.tabTypes.valueOf(value, Integer.MIN_VALUE));
                                break;
                            default:
                                importer.warnUnexpected("style:list-level-label-alignment", attrReader.getLocalName());
                                break;
                        }
                    }
                } else {
                    reader2.skip();
                }
            }
        }
    }

    /**
     * Delegates unchanged to parseListLevel.
     */
    public static void readLevelProperties(OdfDocumentImporter importer, Font font) {
        parseListLevel(importer, font);
    }
}
