/*
 * Reads drawing XML attributes through an AttributeReader. Two readers pull a pair of integers and
 * pack them into one long, and a third copies lock flags into a property bag as booleans. Each
 * reader loops over the current element's attributes, maps each name to an id through the shared
 * attributeNames table, and warns on names it does not expect.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class DrawingXmlReader
{
    /**
     * Shared name lookup; the case labels below follow the order of the names given to it, e.g. id
     * 2 is cx and id 3 is cy.
     */
    public static final NameTable attributeNames;
    
    /**
     * An attribute missing from the element leaves its half at 0, so an empty element packs (0,
     * 0); a repeated attribute keeps its last value.
     */
    public static long readOffset(final AttributeReader xr) {
        int cx = 0;
        int cy = 0;
        while (xr.hasNext()) {
            switch (DrawingXmlReader.attributeNames.lookupId(xr.getName())) {
                case 2: {
                    cx = xr.readInt();
                    break;
                }
                case 3: {
                    cy = xr.readInt();
                    break;
                }
                default: {
                    // Unknown names are reported as a warning and skipped rather than failing the
                    // read.
                    xr.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", xr.getName()));
                    break;
                }
            }
        }
        return FontUtils.packInts(cx, cy);
    }
    
    /**
     * Unlike readOffset, this parses x and y as measures through parseMeasureOrZero with
     * numberingState and narrows each to int, then combines the pair with ByteUtil.combineInts,
     * not FontUtils.packInts.
     */
    public static long readExtent(final AttributeReader xr, final ParseState numberingState) {
        int x = 0;
        int y = 0;
        while (xr.hasNext()) {
            switch (DrawingXmlReader.attributeNames.lookupId(xr.getName())) {
                case 0: {
                    x = MathUtil2.toInt(AttributeReader.parseMeasureOrZero(xr.getValue(), 9, numberingState));
                    break;
                }
                case 1: {
                    y = MathUtil2.toInt(AttributeReader.parseMeasureOrZero(xr.getValue(), 9, numberingState));
                    break;
                }
                default: {
                    xr.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", xr.getName()));
                    break;
                }
            }
        }
        return ByteUtil.combineInts(x, y);
    }
    
    /**
     * Each recognised lock attribute sets a boolean at its own property key through
     * WordCalculations.setBooleanAt; attributes absent from the element leave properties
     * untouched.
     */
    public static void readShapeLocks(final AttributeReader xr, final DefaultProperties2 properties) {
        while (xr.hasNext()) {
            switch (DrawingXmlReader.attributeNames.lookupId(xr.getName())) {
                case 8: {
                    WordCalculations.setBooleanAt(xr, properties, 126);
                    break;
                }
                case 16: {
                    WordCalculations.setBooleanAt(xr, properties, 121);
                    break;
                }
                case 18: {
                    WordCalculations.setBooleanAt(xr, properties, 119);
                    break;
                }
                case 12: {
                    WordCalculations.setBooleanAt(xr, properties, 828);
                    break;
                }
                case 14: {
                    WordCalculations.setBooleanAt(xr, properties, 124);
                    break;
                }
                case 17: {
                    WordCalculations.setBooleanAt(xr, properties, 4141);
                    break;
                }
                case 13: {
                    WordCalculations.setBooleanAt(xr, properties, 123);
                    break;
                }
                case 15: {
                    WordCalculations.setBooleanAt(xr, properties, 127);
                    break;
                }
                case 19: {
                    WordCalculations.setBooleanAt(xr, properties, 122);
                    break;
                }
                case 9: {
                    WordCalculations.setBooleanAt(xr, properties, 4140);
                    break;
                }
                case 10: {
                    WordCalculations.setBooleanAt(xr, properties, 120);
                    break;
                }
                case 11: {
                    WordCalculations.setBooleanAt(xr, properties, 4142);
                    break;
                }
                // Id 20, the name a, is accepted without setting anything or warning.
                case 20: {
                    break;
                }
                default: {
                    xr.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", xr.getName()));
                    break;
                }
            }
        }
        // After the attributes the reader moves into the element content, and the name read here
        // bounds the child loop, where children other than extLst are reported as unsupported.
        xr.nextElement();
        final String elementName = xr.getName();
        while (xr.isAt(elementName)) {
            if (DrawingXmlReader.attributeNames.lookupId(xr.getName()) == 21) {
                continue;
            }
            xr.getName();
            xr.reportUnsupported();
        }
    }
    
    static {
        attributeNames = new NameTable("x", "y", "cx", "cy", "l", "t", "r", "b", "noAdjustHandles", "noChangeArrowheads", "noChangeAspect", "noDrilldown", "noChangeShapeType", "noCrop", "noEditPoints", "noGrp", "noMove", "noResize", "noRot", "noSelect", "a", "extLst");
    }
}
