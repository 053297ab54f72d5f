package app.chart;

import app.io2.ByteStream;
import com.aspose.cells.CellsException;
import f.g.a.mc.draw.StreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Argument checks of the cell model (a sheet has 1048576 rows and 16384 columns) and the sheet-name
 * rules shared by the sheet collection, formulas and links.
 */
public class Preconditions {
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;

    public static void checkRow(int row) {
        if (row < 0 || row > MAX_ROW) {
            throw new CellsException(6, "Invalid row index.");
        }
    }

    public static void checkColumn(int column) {
        if (column < 0 || column > MAX_COLUMN) {
            throw new CellsException(6, "Invalid column index.");
        }
    }

    public static void checkCell(int row, int column) {
        checkRow(row);
        checkColumn(column);
    }

    /** The first cell must not lie after the last one. */
    public static void checkArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        checkCell(firstRow, firstColumn);
        checkCell(lastRow, lastColumn);
        if (firstRow > lastRow || firstColumn > lastColumn) {
            throw new CellsException(6, "Invalid cell area.");
        }
    }

    public static void checkRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        checkArea(firstRow, firstColumn, lastRow, lastColumn);
    }

    public static boolean needsQuotes(String name) {
        return f.g.a.mc.draw.ByteUtil.needsQuotes(name);
    }

    /** A sheet name has 1 to 31 characters, none of : \ / ? * [ ]. */
    public static boolean isValidSheetName(String name) {
        if (name == null || name.length() == 0 || name.length() > 31) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (":\\/?*[]".indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** The first free "SheetN" name, counting from the number of sheets plus one. */
    public static String createName(WorksheetCollection sheets) {
        for (int n = sheets.getCount() + 1; ; n++) {
            String candidate = "Sheet" + n;
            boolean taken = false;
            for (int i = 0; i < sheets.getCount() && !taken; i++) {
                taken = CellsUtils.compareIgnoreCase(sheets.getSheet(i).name, candidate);
            }
            if (!taken) {
                return candidate;
            }
        }
    }

    /**
     * Sniffs a text spreadsheet from the start of the input: 2 HTML, 3 MHTML, 5 SpreadsheetML (Excel
     * 2003 XML), 4 other XML, 0 none of them. The stream position is kept.
     */
    public static int detectType(ByteStream input, StreamReader reader, long header) {
        long start = input.position();
        byte[] head = new byte[4096];
        int count = Math.max(input.read(head, 0, head.length), 0);
        input.seek(start, 0);
        String text = new String(head, 0, count, StandardCharsets.ISO_8859_1).toLowerCase();
        if (text.startsWith("\u00ef\u00bb\u00bf")) {
            text = text.substring(3);
        }
        text = text.trim();
        if (text.startsWith("mime-version:") || text.contains("\nmime-version:") || text.contains("multipart/related")) {
            return 3;
        }
        if (text.contains("urn:schemas-microsoft-com:office:spreadsheet")) {
            return 5;
        }
        if (text.startsWith("<html") || text.startsWith("<!doctype html") || text.contains("<html") || text.startsWith("<table")) {
            return 2;
        }
        if (text.startsWith("<?xml")) {
            return 4;
        }
        return 0;
    }
}
