package app.layout;

import app.codec2.NameTable;

/**
 * Attribute value names of the paragraph readers, in both spellings the readers accept (DOCX
 * camel case and WordML hyphens). The readers switch on the index a name has here.
 */
public final class TextData2 {
    public static final NameTable lookupTable = new NameTable(
            "allLines", "firstAndLastLine", "firstLineOnly", "lastLineOnly", "none", // 0-4
            "top", "center", "baseline", "bottom", "auto", // 5-9
            "drop", "margin", "inline", "inside", "outside", // 10-14
            "left", "right", "text", "page", "notBeside", // 15-19
            "not-beside", "around", "tight", "through", "exact", // 20-24
            "atLeast", "at-least", "start", "end", "both", // 25-29
            "distribute", "lowKashida", "low-kashida", "mediumKashida", "medium-kashida", // 30-34
            "highKashida", "high-kashida", "thaiDistribute", "thai-distribute", "dot", // 35-39
            "hyphen", "underscore", "heavy", "middleDot", "middle-dot"); // 40-44

    /** Tab stop alignment names, indexed by alignment value (the writer's table). */
    public static final NameTable tabAlignments = new NameTable("left", "center", "right", "decimal", "bar", "", "num", "clear");

    /**
     * A tab stop's val: left 0, center 1, right 2, decimal 3, bar 4, num 6, clear 7; start and end
     * stand for left and right and mark the document as using them, as jc does.
     */
    public static int parseValue(String value, ParseState state) {
        int code = lookupTable.lookup(value);
        if (code == 27 || code == 28) {
            state.ensureMinimumLevel();
            return code == 27 ? 0 : 2;
        }
        int alignment = tabAlignments.lookup(value);
        return alignment < 0 || alignment == 5 ? 0 : alignment;
    }
}
