/*
 * Reads chart-properties values into the DefaultProperties returned by styles.getExtension(). Each
 * name is looked up in chartPropertyNames, and its position picks a case. The case converts the
 * text to a boolean, int, raw string, scaled angle or percentage, length in points, or keyword
 * code, and stores it in a numbered slot. The first loop handles what reader.hasNext yields. The
 * second loop runs after moveToContent and walks nested elements: it takes the label separator
 * from a child p element and skips the rest. Unknown names produce warnUnexpected; direction,
 * line-break and symbol-image produce warnUnsupported and store nothing.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.NameTable;
import app.codec2.NumberFormats;

public final class ChartPropertiesReader {

    /**
     * A name's position in this table is its case label in both loops, so inserting or reordering
     * names shifts every mapping. Positions 0 to 65 are stored by the first loop and 66 and 67 are
     * warned about there. Positions 68 to 70 (label-separator, symbol-image, p) are acted on only
     * in the second loop; met in the first loop, they fall to its default branch.
     */
    public static final NameTable chartPropertyNames = new NameTable("angle-offset", "auto-position", "auto-size", "axis-label-position", "axis-position", "connect-bars", "data-label-number", "data-label-symbol", "data-label-text", "deep", "display-label", "error-category", "error-lower-indicator", "error-lower-limit", "error-lower-range", "error-margin", "error-percentage", "error-upper-indicator", "error-upper-limit", "error-upper-range", "gap-width", "group-bars-per-axis", "hole-size", "include-hidden-cells", "interpolation", "interval-major", "interval-minor-divisor", "japanese-candle-stick", "label-arrangement", "label-position", "label-position-negative", "lines", "link-data-style-to-source", "logarithmic", "maximum", "mean-value", "minimum", "origin", "overlap", "percentage", "pie-offset", "regression-type", "reverse-direction", "right-angled-axes", "scale-text", "series-source", "solid-type", "sort-by-x-values", "spline-order", "spline-resolution", "stacked", "symbol-height", "symbol-name", "symbol-type", "symbol-width", "text-overlap", "three-dimensional", "tick-mark-position", "tick-marks-major-inner", "tick-marks-major-outer", "tick-marks-minor-inner", "tick-marks-minor-outer", "treat-empty-cells", "vertical", "visible", "rotation-angle", "direction", "line-break", "label-separator", "symbol-image", "p");

    public static void readChartProperties(OdfDocumentImporter context, StyleContainer styles) {
        // Shared by every keyword case and assigned on every path before it is stored.
        int propertyType;
        StreamReader reader = context.xmlReader;
        while (reader.hasNext()) {
            // Cases end with either continue or break; both lead straight to the next while
            // iteration, because nothing follows the switch.
            switch (chartPropertyNames.indexOf(reader.currentName())) {
                case 0:
                    // Angles are divided by 65536 before storing: a parseAngle result of 5898240
                    // is stored as 90.0. rotation-angle at slot 66 is scaled the same way.
                    styles.getExtension().setValue(0, OfficeStyleUtils.parseAngle(reader.readText()) / 65536.0d);
                    continue;
                case 1:
                    // setBooleanAt stores into the slot passed to it; for positions 0 to 8 the
                    // slot equals the table position.
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 1);
                    continue;
                case 2:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 2);
                    continue;
                case 3:
                    DefaultProperties extension = styles.getExtension();
                    String text = reader.readText();
                    // Keyword indices 1, 2 and 3 become codes 1, 2 and 3; any other text,
                    // including unknown keywords, stores 0.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text)) {
                        case 1:
                            propertyType = 1;
                            break;
                        case 2:
                            propertyType = 2;
                            break;
                        case 3:
                            propertyType = 3;
                            break;
                        default:
                            propertyType = 0;
                            break;
                    }
                    extension.setValue(3, propertyType);
                    continue;
                case 4:
                    DefaultProperties extension2 = styles.getExtension();
                    String text2 = reader.readText();
                    double d;
                    // Keyword 4 stores Double.MAX_VALUE and keyword 5 stores its negation, the
                    // most negative finite double (not Double.MIN_VALUE). Any other text is parsed
                    // as a number by parseDoubleSafe.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text2)) {
                        case 4:
                            d = Double.MAX_VALUE;
                            break;
                        case 5:
                            d = -1.7976931348623157E308d;
                            break;
                        default:
                            d = NumberFormats.parseDoubleSafe(text2);
                            break;
                    }
                    extension2.setValue(4, d);
                    continue;
                case 5:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 5);
                    continue;
                case 6:
                    DefaultProperties extension3 = styles.getExtension();
                    String text3 = reader.readText();
                    // Here keyword indices 7 to 9 become codes 1 to 3; anything else gives 0.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text3)) {
                        case 7:
                            propertyType = 1;
                            break;
                        case 8:
                            propertyType = 2;
                            break;
                        case 9:
                            propertyType = 3;
                            break;
                        default:
                            propertyType = 0;
                            break;
                    }
                    extension3.setValue(6, propertyType);
                    continue;
                case 7:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 7);
                    continue;
                case 8:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 8);
                    continue;
                case 9:
                    // From deep on, the slot is one above the table position (deep at 10,
                    // display-label at 11, and so on). Slot 9 is filled by the label separator in
                    // the second loop.
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 10);
                    continue;
                case 10:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 11);
                    continue;
                case 11:
                    DefaultProperties extension4 = styles.getExtension();
                    String text4 = reader.readText();
                    // Keyword 7 is tested before the switch and gives 4. Keywords 10 to 12 give 1
                    // to 3, 13 to 15 give 5 to 7, and anything else gives 0. Keyword 7 gives 1 for
                    // data-label-number but 4 here, so each case keeps its own mapping.
                    int enumIndex2 = ValueTypes.KEYWORDS.toEnumIndex(text4);
                    if (enumIndex2 == 7) {
                        propertyType = 4;
                    } else {
                        switch (enumIndex2) {
                            case 10:
                                propertyType = 1;
                                break;
                            case 11:
                                propertyType = 2;
                                break;
                            case 12:
                                propertyType = 3;
                                break;
                            case 13:
                                propertyType = 5;
                                break;
                            case 14:
                                propertyType = 6;
                                break;
                            case 15:
                                propertyType = 7;
                                break;
                            default:
                                propertyType = 0;
                                break;
                        }
                    }
                    extension4.setValue(12, propertyType);
                    break;
                case 12:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 13);
                    continue;
                case 13:
                    styles.getExtension().setValue(14, reader.readInt());
                    continue;
                case 14:
                    // error-lower-range, and error-upper-range at slot 20, keep the raw text with
                    // no conversion.
                    styles.getExtension().setValue(15, reader.readText());
                    continue;
                case 15:
                    styles.getExtension().setValue(16, reader.readInt());
                    continue;
                case 16:
                    // Percentages use the same 1/65536 scaling: a parsePercentAsInt result of
                    // 3276800 is stored as 50.0. hole-size at slot 23 is handled the same way.
                    styles.getExtension().setValue(17, OfficeStyleUtils.parsePercentAsInt(reader.readText()) / 65536.0d);
                    continue;
                case 17:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 18);
                    continue;
                case 18:
                    styles.getExtension().setValue(19, reader.readInt());
                    continue;
                case 19:
                    styles.getExtension().setValue(20, reader.readText());
                    continue;
                case 20:
                    styles.getExtension().setValue(21, reader.readBoolean());
                    continue;
                case 21:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 22);
                    continue;
                case 22:
                    styles.getExtension().setValue(23, OfficeStyleUtils.parsePercentAsInt(reader.readText()) / 65536.0d);
                    continue;
                case 23:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 24);
                    continue;
                case 24:
                    DefaultProperties extension5 = styles.getExtension();
                    String text5 = reader.readText();
                    // Keyword 16 gives 1 and 17 gives 2; anything else gives 0.
                    int enumIndex3 = ValueTypes.KEYWORDS.toEnumIndex(text5);
                    if (enumIndex3 != 16) {
                        if (enumIndex3 != 17) {
                            propertyType = 0;
                        } else {
                            propertyType = 2;
                        }
                    } else {
                        propertyType = 1;
                    }
                    extension5.setValue(25, propertyType);
                    break;
                case 25:
                    styles.getExtension().setValue(26, reader.readInt());
                    continue;
                case 26:
                    styles.getExtension().setValue(27, reader.readBoolean());
                    continue;
                case 27:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 28);
                    continue;
                case 28:
                    DefaultProperties extension6 = styles.getExtension();
                    String text6 = reader.readText();
                    // Keyword 19 gives 1 and 20 gives 2; keyword 18, like any other text, gives 0.
                    int enumIndex4 = ValueTypes.KEYWORDS.toEnumIndex(text6);
                    if (enumIndex4 != 19) {
                        if (enumIndex4 != 20) {
                            propertyType = 0;
                        } else {
                            propertyType = 2;
                        }
                    } else {
                        propertyType = 1;
                    }
                    extension6.setValue(29, propertyType);
                    break;
                case 29:
                    // label-position and label-position-negative use ValueTypes.toEnumIndex, a
                    // lookup separate from KEYWORDS.toEnumIndex, and store its result unchanged.
                    styles.getExtension().setValue(30, ValueTypes.toEnumIndex(reader.readText()));
                    continue;
                case 30:
                    styles.getExtension().setValue(31, ValueTypes.toEnumIndex(reader.readText()));
                    continue;
                case 31:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 32);
                    continue;
                case 32:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 33);
                    continue;
                case 33:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 34);
                    continue;
                case 34:
                    styles.getExtension().setValue(35, reader.readInt());
                    continue;
                case 35:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 36);
                    continue;
                case 36:
                    styles.getExtension().setValue(37, reader.readInt());
                    continue;
                case 37:
                    styles.getExtension().setValue(38, reader.readInt());
                    continue;
                case 38:
                    styles.getExtension().setValue(39, reader.readBoolean());
                    continue;
                case 39:
                    // percentage is stored at slot 41 and pie-offset at slot 40, so the one-above
                    // rule does not hold for this pair.
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 41);
                    continue;
                case 40:
                    styles.getExtension().setValue(40, reader.readBoolean());
                    continue;
                case 41:
                    DefaultProperties extension7 = styles.getExtension();
                    String text7 = reader.readText();
                    // Keywords 34 to 37 become codes 1 to 4; anything else gives 0.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text7)) {
                        case 34:
                            propertyType = 1;
                            break;
                        case 35:
                            propertyType = 2;
                            break;
                        case 36:
                            propertyType = 3;
                            break;
                        case 37:
                            propertyType = 4;
                            break;
                        default:
                            propertyType = 0;
                            break;
                    }
                    extension7.setValue(42, propertyType);
                    break;
                case 42:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 43);
                    continue;
                case 43:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 44);
                    continue;
                case 44:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 45);
                    continue;
                case 45:
                    DefaultProperties extension8 = styles.getExtension();
                    String text8 = reader.readText();
                    int enumIndex5 = ValueTypes.KEYWORDS.toEnumIndex(text8);
                    // Only keyword 39 gives 1; every other text gives 0.
                    if (enumIndex5 == 39) {
                        propertyType = 1;
                    } else {
                        propertyType = 0;
                    }
                    extension8.setValue(46, propertyType);
                    break;
                case 46:
                    DefaultProperties extension9 = styles.getExtension();
                    String text9 = reader.readText();
                    // Keyword 40 gives 1, 42 gives 2 and 43 gives 3; keyword 41 gives 0 like any
                    // unknown text. The code goes to slot 48, while sort-by-x-values keeps slot
                    // 47.
                    int enumIndex6 = ValueTypes.KEYWORDS.toEnumIndex(text9);
                    if (enumIndex6 != 40) {
                        if (enumIndex6 != 42) {
                            if (enumIndex6 != 43) {
                                propertyType = 0;
                            } else {
                                propertyType = 3;
                            }
                        } else {
                            propertyType = 2;
                        }
                    } else {
                        propertyType = 1;
                    }
                    extension9.setValue(48, propertyType);
                    break;
                case 47:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 47);
                    continue;
                case 48:
                    styles.getExtension().setValue(49, reader.readBoolean());
                    continue;
                case 49:
                    styles.getExtension().setValue(50, reader.readBoolean());
                    continue;
                case 50:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 51);
                    continue;
                case 51:
                    // symbol-height, and symbol-width at slot 55, are converted to points by
                    // LengthUnits.toPoints before storing.
                    styles.getExtension().setValue(52, LengthUnits.toPoints(reader.readText()));
                    continue;
                case 52:
                    DefaultProperties extension10 = styles.getExtension();
                    String text10 = reader.readText();
                    // Keywords 44 to 58 map to codes 1 to 15, that is code = keyword − 43 (keyword
                    // 50 gives 7); anything else gives 0.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text10)) {
                        case 44:
                            propertyType = 1;
                            break;
                        case 45:
                            propertyType = 2;
                            break;
                        case 46:
                            propertyType = 3;
                            break;
                        case 47:
                            propertyType = 4;
                            break;
                        case 48:
                            propertyType = 5;
                            break;
                        case 49:
                            propertyType = 6;
                            break;
                        case 50:
                            propertyType = 7;
                            break;
                        case 51:
                            propertyType = 8;
                            break;
                        case 52:
                            propertyType = 9;
                            break;
                        case 53:
                            propertyType = 10;
                            break;
                        case 54:
                            propertyType = 11;
                            break;
                        case 55:
                            propertyType = 12;
                            break;
                        case 56:
                            propertyType = 13;
                            break;
                        case 57:
                            propertyType = 14;
                            break;
                        case 58:
                            propertyType = 15;
                            break;
                        default:
                            propertyType = 0;
                            break;
                    }
                    extension10.setValue(53, propertyType);
                    break;
                case 53:
                    DefaultProperties extension11 = styles.getExtension();
                    String text11 = reader.readText();
                    // Keywords 59 to 61 become codes 1 to 3; anything else gives 0.
                    switch (ValueTypes.KEYWORDS.toEnumIndex(text11)) {
                        case 59:
                            propertyType = 1;
                            break;
                        case 60:
                            propertyType = 2;
                            break;
                        case 61:
                            propertyType = 3;
                            break;
                        default:
                            propertyType = 0;
                            break;
                    }
                    extension11.setValue(54, propertyType);
                    break;
                case 54:
                    styles.getExtension().setValue(55, LengthUnits.toPoints(reader.readText()));
                    continue;
                case 55:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 56);
                    continue;
                case 56:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 57);
                    continue;
                case 57:
                    DefaultProperties extension12 = styles.getExtension();
                    String text12 = reader.readText();
                    // Keyword 62 gives 1 and 63 gives 2, stored at slot 62. The tick-marks values
                    // at positions 58 to 61 use their own positions as slots.
                    int enumIndex7 = ValueTypes.KEYWORDS.toEnumIndex(text12);
                    if (enumIndex7 != 62) {
                        if (enumIndex7 != 63) {
                            propertyType = 0;
                        } else {
                            propertyType = 2;
                        }
                    } else {
                        propertyType = 1;
                    }
                    extension12.setValue(62, propertyType);
                    break;
                case 58:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 58);
                    continue;
                case 59:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 59);
                    continue;
                case 60:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 60);
                    continue;
                case 61:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 61);
                    continue;
                case 62:
                    DefaultProperties extension13 = styles.getExtension();
                    String text13 = reader.readText();
                    int enumIndex8 = ValueTypes.KEYWORDS.toEnumIndex(text13);
                    // Keyword 66 gives 1 and 67 gives 2, stored at slot 63. After this, vertical,
                    // visible and rotation-angle again use the slot one above their position.
                    if (enumIndex8 != 66) {
                        if (enumIndex8 != 67) {
                            propertyType = 0;
                        } else {
                            propertyType = 2;
                        }
                    } else {
                        propertyType = 1;
                    }
                    extension13.setValue(63, propertyType);
                    break;
                case 63:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 64);
                    continue;
                case 64:
                    WordCalculations.setBooleanAt(reader, styles.getExtension(), 65);
                    continue;
                case 65:
                    styles.getExtension().setValue(66, OfficeStyleUtils.parseAngle(reader.readText()) / 65536.0d);
                    continue;
                case 66:
                case 67:
                    // direction and line-break store no value; they only raise a warning tagged
                    // with the element name.
                    context.warnUnsupported(256, false, "style:chart-properties");
                    break;
                default:
                    // Reached by names missing from the table, and by label-separator,
                    // symbol-image and p when they turn up in this loop.
                    context.warnUnexpected("style:chart-properties", reader.currentName());
                    break;
            }
        }
        reader.moveToContent();
        // After moveToContent, the loop runs while isAtElement reports the reader inside
        // chart-properties, and dispatches on each nested element's name.
        while (reader.isAtElement("chart-properties", 0)) {
            int indexOf = chartPropertyNames.indexOf(reader.currentName());
            if (indexOf == 68) {
                DefaultProperties extension14 = styles.getExtension();
                // The default separator is a single space and is kept when no p child is found;
                // with several p children, the last one read wins.
                String str = " ";
                // The separator text is taken from the nested "p" element.
                while (context.xmlReader.isAtElement("label-separator", 0)) {
                    if (chartPropertyNames.indexOf(context.xmlReader.currentName()) == 70) {
                        str = context.xmlReader.readValue();
                    } else {
                        context.xmlReader.skipCurrent();
                    }
                }
                extension14.setValue(9, str);
            } else if (indexOf != 69) {
                reader.skipCurrent();
            } else {
                // symbol-image is reported as unsupported and nothing is stored for it.
                context.warnUnsupported(1, true, "chart:chart-properties");
            }
        }
    }
}
