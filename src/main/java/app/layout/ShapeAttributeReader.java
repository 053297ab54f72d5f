/*
 * Reads the attributes of a shape element and stores each one in the shape's attribute set under a
 * numeric key. The name's position in ATTRIBUTE_NAMES chooses both the key and how the value is
 * parsed. applyAttributes loops over the reader's attributes and stores integers, lengths
 * converted from points to EMU, booleans, colors, or values looked up in PatternFillProperties
 * tables. Comma-separated triples go through applyCommaSeparated, and names without a case produce
 * a warning.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class ShapeAttributeReader extends AttributeSetter {
    /**
     * Each name's index here is the case number used in applyAttributes, so inserting or
     * reordering names changes which key every later attribute lands in. ext (0) and colormode
     * (27) are accepted but store nothing.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("ext", "specularity", "diffusity", "shininess", "edge", "foredepth", "backdepth", "plane", "color", "on", "metal", "lightface", "rotationangle", "orientation", "orientationangle", "rotationcenter", "render", "facet", "viewpoint", "viewpointorigin", "skewangle", "skewamt", "brightness", "lightposition", "lightlevel", "lightposition2", "lightlevel2", "colormode", "lockrotationcenter", "autorotationcenter", "type", "lightharsh", "lightharsh2");

    public static void applyAttributes(ShapeNode grouping, AttributeReader reader) {
        while (reader.hasMoreAttributes()) {
            // The value is fetched once per attribute, before the name is matched, so every case
            // works on the same string.
            String attrValue = reader.nextAttributeValue();

            // The name's position in the table selects the case, and any index without a case
            // falls to the warning in default.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getTagName())) {
                case 0:
                case 27:
                    break;
                case 1:
                    setIntValue(grouping, 640, attrValue);
                    break;
                case 2:
                    setIntValue(grouping, 641, attrValue);
                    break;
                case 3:
                    // shininess is the only case read through readInteger rather than from the
                    // string value.
                    Integer sh = reader.readInteger();
                    grouping.attributes.setAttribute(642, sh);
                    break;
                case 4:
                    setPointsAsEmu(grouping, 643, attrValue);
                    break;
                case 5:
                    setPointsAsEmu(grouping, 644, attrValue);
                    break;
                case 6:
                    setPointsAsEmu(grouping, 645, attrValue);
                    break;
                case 7:
                    // 0 is passed as the fallback for the plane lookup.
                    Integer orientation = PatternFillProperties.axisOrientations.lookup(attrValue, 0);
                    grouping.attributes.setAttribute(646, orientation);
                    break;
                case 8:
                    Color2 color = ColorConverter.parseColorValue(attrValue);
                    grouping.attributes.setAttribute(647, color);
                    break;
                case 9:
                    AttributeSetter.setBoolean(grouping, 700, attrValue);
                    break;
                case 10:
                    AttributeSetter.setBoolean(grouping, 701, attrValue);
                    break;
                case 11:
                    AttributeSetter.setBoolean(grouping, 703, attrValue);
                    break;
                case 12:
                    // rotationangle stores its pair under keys 705 then 704, the reverse of the
                    // ascending order used for viewpointorigin (718, 719).
                    setPairValues(grouping, 705, 704, attrValue);
                    break;
                case 13:
                    applyCommaSeparated(grouping, 706, 707, 708, attrValue);
                    break;
                case 14:
                    setIntValue(grouping, 709, attrValue);
                    break;
                case 15:
                    // rotationcenter takes up to three lengths. The first two are stored as
                    // integers and the third is converted from points to EMU. The first entry is
                    // always read, so parseList must return at least one.
                    CssLength2[] values = parseList(attrValue);
                    setIntAttribute(grouping, 710, values[0]);
                    if (values.length > 1) setIntAttribute(grouping, 711, values[1]);
                    if (values.length > 2) setEmuFromPoints(grouping, 712, values[2]);
                    break;
                case 16:
                    Integer shapeFlags = PatternFillProperties.extrusionTypes.lookup(attrValue, 0);
                    grouping.attributes.setAttribute(713, shapeFlags);
                    break;
                case 17:
                    setIntValue(grouping, 714, attrValue);
                    break;
                case 18:
                    // viewpoint converts each of up to three lengths from points to EMU under keys
                    // 715 to 717.
                    CssLength2[] numLengths = parseList(attrValue);
                    setEmuFromPoints(grouping, 715, numLengths[0]);
                    if (numLengths.length > 1) setEmuFromPoints(grouping, 716, numLengths[1]);
                    if (numLengths.length > 2) setEmuFromPoints(grouping, 717, numLengths[2]);
                    break;
                case 19:
                    setPairValues(grouping, 718, 719, attrValue);
                    break;
                case 20:
                    setIntValue(grouping, 720, attrValue);
                    break;
                case 21:
                    setOptionalInteger(grouping, 721, attrValue);
                    break;
                case 22:
                    setIntValue(grouping, 722, attrValue);
                    break;
                case 23:
                    applyCommaSeparated(grouping, 723, 724, 725, attrValue);
                    break;
                case 24:
                    setIntValue(grouping, 726, attrValue);
                    break;
                case 25:
                    applyCommaSeparated(grouping, 727, 728, 729, attrValue);
                    break;
                case 26:
                    setIntValue(grouping, 730, attrValue);
                    break;
                case 28:
                    setBoolean(grouping, 763, attrValue);
                    break;
                case 29:
                    setBoolean(grouping, 764, attrValue);
                    break;
                case 30:
                    // Key 765 is set to false only when the value is exactly perspective, and any
                    // other value leaves it untouched.
                    if ("perspective".equals(attrValue)) {
                        Boolean flag = Boolean.FALSE;
                        grouping.attributes.setAttribute(765, flag);
                    }
                    break;
                case 31:
                    setBoolean(grouping, 766, attrValue);
                    break;
                case 32:
                    // lightharsh2 is the only flag stored through setBoolOrFallback.
                    setBoolOrFallback(grouping, 767, attrValue);
                    break;
                default:
                    // Unsupported names only produce a warning through the reader, and the loop
                    // goes on with the next attribute.
                    reader.emitWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon VML import by DocuMill.", reader.getTagName()));
                    break;
            }
        }
    }

    /**
     * Splits the value at commas and stores up to three optional integers under the keys in order,
     * ignoring any further parts. The first part is always stored. For example, 10,20 sets key1
     * from 10 and key2 from 20, and leaves key3 untouched.
     */
    public static void applyCommaSeparated(ShapeNode grouping, int key1, int key2, int key3, String attrValue) {
        String[] values = StringUtils2.splitByChar(attrValue, ',');

        setOptionalInt(grouping, key1, values[0]);

        if (values.length > 1) setOptionalInt(grouping, key2, values[1]);

        if (values.length > 2) setOptionalInt(grouping, key3, values[2]);
    }
}
