package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The SpreadsheetML fill pattern names (patternFill patternType). Codes start at 1; 0 means a name
 * not in the table.
 */
public class XmlParserFactory {
    public static final NameTable2 PATTERN_TYPES = new NameTable2(1, new String[] {
        "none", "solid", "mediumGray", "darkGray", "lightGray", "darkHorizontal", "darkVertical", "darkDown",
        "darkUp", "darkGrid", "darkTrellis", "lightHorizontal", "lightVertical", "lightDown", "lightUp",
        "lightGrid", "lightTrellis", "gray125", "gray0625"
    });
}
