/*
 * Copies VML fill attributes onto a ShapeNode: each attribute name is looked up in
 * FILL_ATTR_NAMES, and its value is stored under a numeric attribute key, either directly or
 * through AttributeSetter helpers. Names not in the table produce a warning instead of an error,
 * so parsing continues.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class FillReader
extends AttributeSetter {
    public static final NameTable FILL_ATTR_NAMES = new NameTable("on", "type", "color", "color2", "opacity", "origin", "offset", "offset2", "matrix", "obscured");

    public static void readFillAttributes(ShapeNode shapeNode, AttributeReader attributeReader) {
        nextAttribute: while (attributeReader.hasNextElement()) {
            String value = attributeReader.readValue();
            switch (FILL_ATTR_NAMES.indexOf(attributeReader.currentName())) {
                case 0: {
                    try {
                        // A value that setBoolean rejects with IllegalStateException is stored as
                        // true rather than failing the import.
                        AttributeSetter.setBoolean(shapeNode, 574, value);
                    }
                    catch (IllegalStateException illegalStateException) {
                        shapeNode.attributes.setAttribute(574, Boolean.TRUE);
                    }
                    break;
                }
                case 1: {
                    // Unknown type strings fall back to 0, the default given to parse.
                    Integer type = PatternFillProperties.shadingTypes.parse(value, 0);
                    shapeNode.attributes.setAttribute(512, type);
                    break;
                }
                case 2: {
                    Color2 color = ColorConverter.parseColorValue(value);
                    shapeNode.attributes.setAttribute(513, color);
                    break;
                }
                case 3: {
                    Color2 color = ColorConverter.parseColorValue(value);
                    shapeNode.attributes.setAttribute(514, color);
                    break;
                }
                case 4: {
                    AttributeSetter.setIntValue(shapeNode, 516, value);
                    break;
                }
                case 5: {
                    AttributeSetter.setPairValues(shapeNode, 528, 529, value);
                    break;
                }
                case 6: {
                    FillReader.setPointPair(shapeNode, 517, 518, value);
                    break;
                }
                case 7: {
                    FillReader.setPointPair(shapeNode, 519, 520, value);
                    break;
                }
                case 8: {
                    // Up to four leading parts become integer values under keys 521-524, and the
                    // next two are scaled by 16777216 and rounded into keys 525-526; parsing stops
                    // as soon as the parts run out, and extra parts are ignored. For
                    // "1,0,0,1,0.5,0" the keys get 1, 0, 0, 1, 8388608 and 0; for "1,0" only 521
                    // and 522 are set.
                    String[] parts = StringUtils2.splitByChar(value, ',');
                    int index = 0;
                    int last = parts.length - 1;
                    for (int i = 521; i <= 524; ++i) {
                        String part = parts[index];
                        AttributeSetter.setIntValue(shapeNode, i, part);
                        if (++index <= last) continue;
                        // Jumps to the next attribute, which skips the scaled pair when four or
                        // fewer parts were given.
                        continue nextAttribute;
                    }
                    for (int i = 525; i <= 526; ++i) {
                        String part = parts[index];
                        // An empty part in the scaled pair leaves its key unset but still advances
                        // the position.
                        if (!"".equals(part)) {
                            Integer fixedValue = MathUtil2.roundToInt(NumberFormats.parseDoubleSafe(part) * 1.6777216E7);
                            shapeNode.attributes.setAttribute(i, fixedValue);
                        }
                        if (++index <= last) continue;
                        break;
                    }
                    break;
                }
                case 9: {
                    AttributeSetter.setBoolOrFallback(shapeNode, 575, value);
                    break;
                }
                default: {
                    attributeReader.emitWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", attributeReader.currentName()));
                }
            }
        }
    }

    /**
     * Stores the first length under first and the second, if present, under second, both converted
     * from points by setEmuFromPoints; a single value leaves second unchanged.
     */
    public static void setPointPair(ShapeNode shapeNode, int first, int second, String string) {
        CssLength2[] lengths = AttributeSetter.parseList(string);
        AttributeSetter.setEmuFromPoints(shapeNode, first, lengths[0]);
        if (lengths.length > 1) {
            AttributeSetter.setEmuFromPoints(shapeNode, second, lengths[1]);
        }
    }
}
