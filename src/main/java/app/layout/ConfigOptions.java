/*
 * Public setting fields for paragraph and text formatting, with defaults of mode 2, count 0 and
 * enabled false. Attribute writes by numeric key go only to the borders object, and marginOf picks
 * one of four indent fields by side name.
 */
package app.layout;

public final class ConfigOptions extends BoxBase {
    public String text;
    public String title;
    public String label;
    public int sizeO;
    public TabStopList2 handler;
    public boolean flagP;
    public boolean flagQ;
    public int sizeR;
    public String source;
    public String target;
    public boolean checked;
    public String path;
    public String key;
    public String caption;
    public String description;
    public String comment;
    public String style;
    public String separator;
    public String prefix;
    public String suffix;
    public String format;
    public String pattern;
    public int mode;
    public int count;
    public boolean enabled;
    /** The ODT paragraph properties that the paragraph style writer gathers before writing them. */
    public int changeCount;
    public CellBorders borders = new CellBorders();
    public int firstLineIndent, leftIndent, leftIndentValue, rightIndent, indentOffset;
    public boolean leftIndentAuto, rightIndentAuto, orphansWidows;
    public Revision revision;
    public String textAlign, textAlignLast, textIndent, lineHeight, background, verticalAlign, writingMode;
    public String autoSpaceText, punctuationWrap, ladder, snapToGrid, keepTogether, keepWithNext, pageBreak;
    public String dropCapLines, dropCapDistance, pageNumber, lineNumbers, lineNumber;

    public ConfigOptions() {
        this.mode = 2;
        this.count = 0;
        this.enabled = false;
    }

    /**
     * fo:margin of a side: left and right indents (keys 1150, 1160), space before and after (keys
     * 1220, 1200).
     */
    public final int marginOf(String side) {
        // Side "left" gives leftIndent, "right" gives firstLineIndent, "top" gives
        // leftIndentValue, and any other name, "bottom" included, gives rightIndent; a null side
        // throws NullPointerException from the switch.
        switch (side) {
            case "left": return this.leftIndent;
            case "right": return this.firstLineIndent;
            case "top": return this.leftIndentValue;
            default: return this.rightIndent;
        }
    }

    @Override
    public final boolean setAttribute(int key, Object value) {
        // Returns whatever borders.setProperty reports for the key; no other field of this object
        // changes.
        return this.borders.setProperty(key, value);
    }
}
