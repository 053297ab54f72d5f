package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where an HTML load stands: the book and sheet receiving cells, the table position (row, column,
 * cells still covered by a rowspan), the text of the cell being read (pendingFirst) with its runs,
 * the open inline formatting, and the CSS rules read so far (styles, keyed by lowercased selector).
 */
public class SheetState {
    public HtmlContext context;
    public WorksheetCollection book;
    public Workbook document;
    public HtmlLoadOptions options;
    public Worksheet sheet;
    public WorksheetCells activeCells;

    /** CSS declarations by selector ("td", ".xl65", "td.xl65"), as ArrayList of StringPair. */
    public HashMap styles = new HashMap<>();
    /** Cells covered by a rowspan from an earlier row: int[] {row, firstColumn, lastColumn}. */
    public ArrayList layoutRows = new ArrayList<>();

    /** Text of the cell being read. */
    public String pendingFirst = "";
    public Node currentRun;
    public ArrayList runs = new ArrayList<>();
    /** Open inline formatting (b, i, u, font, span), innermost last. */
    public ArrayList<Style> styleStack = new ArrayList<>();

    public boolean inStyle;
    public boolean inTitle;
    public boolean inLink;
    public boolean inCell;
    public boolean inRun;
    public boolean inBreak;
    public boolean trimPrevious;

    /** Row of the current table row, -1 before the first one. */
    public int row = -1;
    public int column;
    /** Next row a table row takes. */
    public int nextRow;
    public int colIndex;

    public int cellRow;
    public int cellColumn;
    public int rowSpan = 1;
    public int colSpan = 1;
    public String cellNumber;
    public ArrayList<StringPair> cellDeclarations = new ArrayList<>();
    public Style cellFont;

    public SheetState(HtmlContext context, Workbook workbook) {
        this.context = context;
        this.document = workbook;
        this.book = workbook.sheets;
        this.options = context.settings;
    }

    /** Makes the sheet the one receiving cells; rows start again at its top. */
    public void select(Worksheet target) {
        this.sheet = target;
        this.activeCells = target == null ? null : target.cells;
        this.row = -1;
        this.nextRow = 0;
        this.column = 0;
        this.colIndex = 0;
        this.layoutRows.clear();
    }

    /** Ends a document: a cell still open is written, and the inline state is dropped. */
    public void finish() throws Exception {
        if (inCell) {
            context.endCell();
        }
        styleStack.clear();
        runs.clear();
        pendingFirst = "";
        inStyle = inTitle = inLink = inRun = inBreak = trimPrevious = false;
    }

    /** The innermost open inline format. */
    public Style currentStyle() {
        return styleStack.get(styleStack.size() - 1);
    }

    /** Text as a page shows it: every run of white space becomes one space. */
    public String normalizeText(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean space = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
                if (!space) {
                    out.append(' ');
                }
                space = true;
            } else {
                out.append(ch);
                space = false;
            }
        }
        return out.toString();
    }

    public static char charAtOrZero(String text, int index) {
        return index >= 0 && index < text.length() ? text.charAt(index) : '\0';
    }

    /** Whether an earlier row's rowspan covers the cell. */
    public boolean isCovered(int atRow, int atColumn) {
        for (Object entry : layoutRows) {
            int[] span = (int[]) entry;
            if (span[0] == atRow && atColumn >= span[1] && atColumn <= span[2]) {
                return true;
            }
        }
        return false;
    }
}
