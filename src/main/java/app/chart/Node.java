package app.chart;

/**
 * A run of a TextDocument: the text from start for length characters, with its own font style
 * (null until one is needed). A plain run has type 0; a paragraph (StyledNode) has type 1.
 */
public class Node {
    public int start;
    public int length;
    public Style style;
    public int index;
    public int defaultIndex;
    public WorksheetCollection context;
    public TextDocument owner;

    public Node(int start, int length, WorksheetCollection context, TextDocument owner) {
        this.start = start;
        this.length = length;
        this.context = context;
        this.owner = owner;
    }

    /** A run of no document of its own, as the nodes of an equation are. */
    public Node(int start, int length, WorksheetCollection context) {
        this(start, length, context, null);
    }

    public Node(int start, int length, Workbook workbook, TextDocument owner) {
        this(start, length, workbook.sheets, owner);
    }

    public int getType() {
        return 0;
    }

    public Style getStyle() {
        return this.style;
    }

    /** The run's style, made from nothing the first time it is asked for. */
    public Style ensureStyle() {
        if (this.style == null) {
            Object source = this.owner == null ? null : this.owner.source;
            this.style = new Style(this.context, source, source != null);
        }
        return this.style;
    }

    public Style style() {
        return ensureStyle();
    }

    /** The run's style as a rich text format, converting a plain style (its settings kept). */
    public CellTextFormat ensureTextFormat() {
        if (!(this.style instanceof CellTextFormat)) {
            CellTextFormat format = new CellTextFormat(this.context, this.owner == null ? null : this.owner.source);
            if (this.style != null) {
                format.copyFrom(this.style, null);
            }
            this.style = format;
        }
        return (CellTextFormat) this.style;
    }

    /** Takes the source run's style (a copy of it) and its style indexes; start and length stay. */
    public void copyFrom(Node source, SheetMapper mapper) {
        this.index = source.index;
        this.defaultIndex = source.defaultIndex;
        if (source.style == null) {
            this.style = null;
        } else if (this.owner != null) {
            this.style = this.owner.cloneStyle(source.style);
        } else {
            Style copy = new Style(this.context, null, false);
            copy.copyFrom(source.style, mapper);
            this.style = copy;
        }
    }
}
