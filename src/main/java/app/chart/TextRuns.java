package app.chart;

import java.util.ArrayList;
import java.util.Arrays;
import f.g.a.mc.draw.ByteUtil;

/**
 * A shared string with formatting runs. The runs are kept either as a list of Node (start, length,
 * font style) while being edited, or packed in rawData: 4 bytes a run, the first character (2
 * bytes) and the font index (2 bytes), as the string table stores them. Resolved once packed.
 */
public class TextRuns extends IntHolder {
    public byte[] rawData;
    public ArrayList runs;

    public TextRuns() {
        super(null, 0);
    }

    public TextRuns(String text, byte[] rawData, int refCount) {
        super(text, refCount);
        this.rawData = rawData;
    }

    public boolean hasRuns() {
        return true;
    }

    /** Whether the run list has been packed into rawData. */
    public boolean isResolved() {
        return this.runs == null;
    }

    public boolean isVisible() {
        return this.rawData != null;
    }

    public boolean isFixed() {
        return true;
    }

    public boolean isMutable() {
        return false;
    }

    /** Takes the source's text and runs; run styles are copied into the target workbook. */
    public void copyFrom(Cell7 source, TextRuns other, Cell7 target, SheetMapper mapper) {
        this.text = other.text;
        this.rawData = other.rawData == null ? null : other.rawData.clone();
        if (other.runs == null) {
            this.runs = null;
            return;
        }
        WorksheetCollection sheets = target == null ? null : target.sheet.workbook.workbook;
        this.runs = new ArrayList<>();
        for (Object item : other.runs) {
            Node run = (Node) item;
            Node copy = new Node(run.start, run.length, sheets);
            copy.copyFrom(run, mapper);
            this.runs.add(copy);
        }
    }

    /** Same text and the same packed runs. */
    public boolean equalsRuns(TextRuns other) {
        return StringUtil.areEqual(this.text, other.text) && Arrays.equals(this.rawData, other.rawData);
    }

    /**
     * The text's runs as Nodes covering 0..length: text before the first run and runs with no font
     * take defaultStyle. Packed font indexes above 4 stand one lower in the font table.
     */
    public ArrayList splitRuns(WorksheetCollection workbook, int length, Style defaultStyle) {
        ArrayList<Node> result = new ArrayList<>();
        ArrayList<Node> source = new ArrayList<>();
        if (this.runs != null) {
            for (Object item : this.runs) {
                source.add((Node) item);
            }
        } else if (this.rawData != null) {
            OutlineNode fonts = workbook.styleSheet;
            for (int offset = 0; offset + 4 <= this.rawData.length; offset += 4) {
                Node run = new Node(ByteUtil.readShort(this.rawData, offset) & 0xffff, 0, workbook);
                int index = ByteUtil.readShort(this.rawData, offset + 2) & 0xffff;
                if (index > 4) {
                    index--;
                }
                run.style = index < fonts.getCount() ? fonts.getFont(index) : defaultStyle;
                source.add(run);
            }
            for (int i = 0; i < source.size(); i++) {
                Node run = source.get(i);
                run.length = (i + 1 < source.size() ? source.get(i + 1).start : length) - run.start;
            }
        }
        int position = 0;
        for (Node run : source) {
            int start = Math.max(run.start, position);
            int end = Math.min(run.start + run.length, length);
            if (end <= start) {
                continue;
            }
            if (start > position) {
                result.add(styled(position, start - position, workbook, defaultStyle));
            }
            result.add(styled(start, end - start, workbook, run.style == null ? defaultStyle : run.style));
            position = end;
        }
        if (position < length) {
            result.add(styled(position, length - position, workbook, defaultStyle));
        }
        return result;
    }

    private static Node styled(int start, int length, WorksheetCollection workbook, Style style) {
        Node node = new Node(start, length, workbook);
        node.style = style;
        return node;
    }
}
