package app.layout;

import app.codec2.PropertyBag;

/**
 * Value tables of the WordprocessingML enumerations the readers parse.
 */
public final class AlignmentEnum2 {
    private AlignmentEnum2() {
    }

    /**
     * The tblStylePr w:type names by conditional format code, the codes the RTF \tsc keywords
     * carry; 0 is the whole table.
     */
    public static final PropertyBag conditionTypes = NumberUtils.table("wholeTable", "firstRow", "firstCol",
            "lastRow", "lastCol", "band1Horz", "band1Vert", "band2Horz", "band2Vert", "nwCell", "neCell", "swCell",
            "seCell");

    /** The font table's w:pitch values: default, fixed, variable. */
    public static final PropertyBag map = NumberUtils.pitchNames;

    /** The w:type names of a preferred width by its kind: 0 nil, 1 auto, 2 pct (fiftieths of a percent), 3 dxa (twips). */
    public static final PropertyBag widthTypes = NumberUtils.table("nil", "auto", "pct", "dxa");

    /** The w:type of a preferred width kind; null for an unknown kind. */
    public static String toStringValue(int kind) {
        return widthTypes.findString(kind);
    }

    /** The conditional format code of a tblStylePr w:type; 0 (the whole table) for an unknown name. */
    public static int conditionOf(String value) {
        return conditionTypes.parse(value, 0);
    }

    /** The tblStylePr w:type of a conditional format code; null for an unknown code. */
    public static String getConditionType(int condition) {
        return conditionTypes.findString(condition);
    }
}
