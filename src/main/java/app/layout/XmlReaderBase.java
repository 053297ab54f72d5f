/*
 * Provides shared warning helpers for XML element readers and maps drawing element names to
 * numeric codes.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Base OpenXml reader.
 */
public class XmlReaderBase
{
    /**
     * getTagCode maps by position in this table, so reordering names changes the code each tag
     * gets.
     */
    public static final NameTable DRAWING_TAG_NAMES = new NameTable(new String[] { "sp", "wsp", "cxnSp", "lockedCanvas", "wpc", "grpSp", "wgp", "spTree", "chart", "relIds", "pic", "graphicFrame" });
    
    public static void reportUnexpectedTag(final AttributeReader reader) {
        reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name \'{0}\' is unexpected.", reader.getName()));
    }
    
    /**
     * Warns with different arguments from reportUnexpectedTag and then always calls
     * reader.reportUnsupported as well.
     */
    public static void reportUnsupportedTag(final AttributeReader reader) {
        reader.emitWarning(1, 2, StringUtils2.format("Tag with name \'{0}\' is not supported.", reader.getName()));
        reader.reportUnsupported();
    }
    
    /**
     * Codes do not follow table order: "sp" gives 0, "wsp" 8, "pic" 2 and "graphicFrame" 12, and
     * the twelve names give twelve distinct codes with 11 unused.
     */
    public static int getTagCode(final String tagName) {
        switch (XmlReaderBase.DRAWING_TAG_NAMES.lookupId(tagName)) {
            case 0: {
                return 0;
            }
            case 1: {
                return 8;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 5;
            }
            case 4: {
                return 10;
            }
            case 5: {
                return 3;
            }
            case 6: {
                return 9;
            }
            case 7: {
                return 4;
            }
            case 8: {
                return 6;
            }
            case 9: {
                return 7;
            }
            case 10: {
                return 2;
            }
            case 11: {
                return 12;
            }
            // Names outside the table throw IllegalArgumentException; there is no default code.
            default: {
                throw new IllegalArgumentException("Unexpected tag name");
            }
        }
    }
}
