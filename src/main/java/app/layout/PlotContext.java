package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

/**
 * Reads the style:graphic-properties of an OpenDocument graphic style into the style's graphic
 * properties, under the shape attribute ids FrameExport copies onto frames; fo:clip goes into the
 * style's clip offsets. The mapping is the inverse of the one StyleWriter writes.
 */
public final class PlotContext {
    private PlotContext() {
    }

    /**
     * Lookup ids are positions in this list, and the switch below depends on them.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("margin-left", "margin-top", "margin-right", "margin-bottom", "margin", "horizontal-pos", "horizontal-rel", "vertical-pos", "vertical-rel", "run-through", "wrap", "clip", "fill", "fill-color", "stroke", "stroke-color", "stroke-width", "shadow", "shadow-color", "shadow-offset-x", "shadow-offset-y", "secondary-fill-color", "color-mode");

    public static void apply(OdfDocumentImporter importer, ShapeBounds6 style) {
        if (style.graphicProperties == null) {
            style.graphicProperties = new DefaultProperties2();
        }
        DefaultProperties2 props = style.graphicProperties;
        StreamReader reader = importer.xmlReader;
        while (reader.hasNext()) {
            String value = reader.getValue();
            switch (ATTRIBUTE_NAMES.lookupId(reader.getName())) {
                case 0:
                    props.setProperty(900, LengthUnits.parseTwipsInt(value));
                    break;
                case 1:
                    props.setProperty(901, LengthUnits.parseTwipsInt(value));
                    break;
                case 2:
                    props.setProperty(902, LengthUnits.parseTwipsInt(value));
                    break;
                case 3:
                    props.setProperty(903, LengthUnits.parseTwipsInt(value));
                    break;
                case 4: {
                    // The margin shorthand sets all four sides (EMU, as StyleWriter reads them).
                    int margin = LengthUnits.parseTwipsInt(value);
                    props.setProperty(900, margin);
                    props.setProperty(901, margin);
                    props.setProperty(902, margin);
                    props.setProperty(903, margin);
                    break;
                }
                case 5: {
                    int position = parseHorizontalPosition(value);
                    if (position >= 0) {
                        props.setProperty(911, position);
                    }
                    break;
                }
                case 6: {
                    int relation = parseRelation(value);
                    if (relation >= 0) {
                        props.setProperty(912, relation);
                    }
                    break;
                }
                case 7: {
                    int position = OdtMappings.verticalPositions.valueOf(value, Integer.MIN_VALUE);
                    if (position != Integer.MIN_VALUE) {
                        props.setProperty(913, position);
                    }
                    break;
                }
                case 8: {
                    int relation = parseRelation(value);
                    if (relation >= 0) {
                        props.setProperty(914, relation);
                    }
                    break;
                }
                case 9:
                    props.setProperty(954, "background".equals(value));
                    break;
                case 10:
                    props.setProperty(4097, OdtMappings.parseWrapType(value));
                    props.setProperty(4098, parseWrapSide(value));
                    break;
                case 11:
                    readClip(value, style);
                    break;
                case 12:
                    // Any fill other than none marks the shape filled; a solid fill takes kind 0.
                    props.setProperty(443, !"none".equals(value));
                    if ("solid".equals(value)) {
                        props.setProperty(384, 0);
                    }
                    break;
                case 13:
                    props.setProperty(385, OfficeStyleUtils.parseColor(value));
                    break;
                case 14:
                    props.setProperty(508, !"none".equals(value));
                    break;
                case 15:
                    props.setProperty(448, OfficeStyleUtils.parseColor(value));
                    break;
                case 16:
                    props.setProperty(459, LengthUnits.toTwipsInt(value));
                    break;
                case 17:
                    props.setProperty(574, "visible".equals(value));
                    break;
                case 18:
                    props.setProperty(513, OfficeStyleUtils.parseColor(value));
                    break;
                case 19:
                    props.setProperty(517, LengthUnits.toTwipsInt(value));
                    break;
                case 20:
                    props.setProperty(518, LengthUnits.toTwipsInt(value));
                    break;
                case 21:
                    props.setProperty(647, OfficeStyleUtils.parseColor(value));
                    break;
                case 22:
                    if ("greyscale".equals(value)) {
                        props.setProperty(317, Boolean.TRUE);
                    } else if ("mono".equals(value)) {
                        props.setProperty(318, Boolean.TRUE);
                    }
                    break;
                default:
                    importer.warnUnsupported(256, false, "style:graphic-properties");
                    break;
            }
        }
        AttributeReader children = importer.xmlReader;
        // Child elements (columns, background image) are skipped.
        while (children.atElement("graphic-properties", 0)) {
            importer.warnUnsupported(256, true, "style:graphic-properties");
            children.skip();
        }
    }

    /** The inverse of OdtMappings.getHorizontalPosition; -1 for a value it never writes. */
    public static int parseHorizontalPosition(String value) {
        if ("from-left".equals(value)) {
            return 0;
        }
        if ("left".equals(value)) {
            return 1;
        }
        if ("center".equals(value)) {
            return 2;
        }
        if ("right".equals(value)) {
            return 3;
        }
        if ("inside".equals(value)) {
            return 4;
        }
        if ("outside".equals(value)) {
            return 5;
        }
        return -1;
    }

    /** The inverse of OdtMappings.getHorizontalRelation (0 margin, 1 page, 2 paragraph, 3 line); -1 otherwise. */
    public static int parseRelation(String value) {
        if ("page-content".equals(value)) {
            return 0;
        }
        if ("page".equals(value)) {
            return 1;
        }
        if ("paragraph".equals(value)) {
            return 2;
        }
        if ("line".equals(value)) {
            return 3;
        }
        return -1;
    }

    /** The wrap side OdtMappings.getWrapType reads: 1 left, 2 right, 3 biggest, else 0 (both). */
    public static int parseWrapSide(String value) {
        if ("left".equals(value)) {
            return 1;
        }
        if ("right".equals(value)) {
            return 2;
        }
        if ("biggest".equals(value)) {
            return 3;
        }
        return 0;
    }

    /** fo:clip "rect(top, right, bottom, left)" (commas optional) into the style's offsets in points. */
    public static void readClip(String value, ShapeBounds6 style) {
        int open = value.indexOf('(');
        int close = value.lastIndexOf(')');
        if (open < 0 || close <= open) {
            return;
        }
        String[] parts = value.substring(open + 1, close).replace(',', ' ').trim().split("\\s+");
        if (parts.length != 4) {
            return;
        }
        style.offsetTop = LengthUnits.toPoints(parts[0]);
        style.offsetRight = LengthUnits.toPoints(parts[1]);
        style.depth3 = LengthUnits.toPoints(parts[2]);
        style.offsetLeft = LengthUnits.toPoints(parts[3]);
    }
}
