package app.chart;

/**
 * The paragraph run of a TextDocument (type 1): a run with paragraph flags and a kind, and an
 * optional helper that makes the text count as rich.
 */
public class StyledNode extends Node {
    public Workbook workbook;
    public Object helper;
    public int flags;
    public int kind;

    public StyledNode(int start, int length, Workbook workbook, TextDocument owner) {
        super(start, length, workbook == null ? null : workbook.sheets, owner);
        this.workbook = workbook;
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    public int getKind() {
        return this.kind;
    }

    @Override
    public void copyFrom(Node source, SheetMapper mapper) {
        super.copyFrom(source, mapper);
        if (source instanceof StyledNode) {
            StyledNode paragraph = (StyledNode) source;
            this.helper = paragraph.helper;
            this.flags = paragraph.flags;
            this.kind = paragraph.kind;
        }
    }
}
