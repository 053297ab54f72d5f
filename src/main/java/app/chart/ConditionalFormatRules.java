/*
 * Keeps one conditional-format block: the cell ranges it covers and its formatting conditions.
 * readRecords parses the ranges from record bytes, addRule appends conditions with priorities
 * taken from the worksheet, and the remaining methods answer questions over both lists. The
 * RowCollection constructor sets owner as well as context. The Worksheet constructor leaves owner
 * null, and matchesAnyText reaches the workbook through owner.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ConditionalFormatRules {
    public ArrayList cellRanges;
    public ArrayList rules;
    public RowCollection owner;
    public boolean dirty = false;
    public boolean hasPending;
    public Worksheet context;

    /**
     * Priority comes from the worksheet's tabIndex, which is then incremented, so conditions added
     * to that worksheet get increasing priorities in the order they are added.
     */
    public int addRule(int i) {
        FormatCondition cell = new FormatCondition(this);
        // A new FormatCondition whose type differs loses any preset value.
        if (cell.type != i) {
            cell.type = i;
            cell.value = null;
        }
        Worksheet worksheet = this.context;
        int priority = worksheet.tabIndex;
        cell.priority = priority;
        worksheet.tabIndex = priority + 1;
        return ByteUtil.add(this.rules, cell);
    }

    /**
     * True for an empty rule list; any type other than 0 or 1 makes it false.
     */
    public boolean onlyBooleanTypes() {
        Iterator it = this.rules.iterator();
        while (it.hasNext()) {
            int i = ((FormatCondition) it.next()).type;
            if (i != 0 && i != 1) {
                return false;
            }
        }
        return true;
    }

    public ConditionalFormatRules(RowCollection rowCollection) {
        this.owner = rowCollection;
        this.cellRanges = new ArrayList<>(4);
        this.rules = new ArrayList<>(3);
        this.hasPending = false;
        this.context = rowCollection.owner;
    }

    public ConditionalFormatRules(Worksheet worksheet) {
        this.cellRanges = new ArrayList<>(4);
        this.rules = new ArrayList<>(3);
        this.hasPending = false;
        this.context = worksheet;
    }

    /**
     * Row and column minimums are taken separately and may come from different ranges: ranges
     * starting at (5, 2) and (3, 7) give (3, 2). With no ranges the result is (0, 0). The column
     * is narrowed to short.
     */
    public void fillTopLeft(MathNode parsedToken) {
        int size = this.cellRanges.size();
        if (size == 0) {
            parsedToken.row = 0;
            parsedToken.col = (short) 0;
            return;
        }
        CellRect cellRect = (CellRect) this.cellRanges.get(0);
        if (size == 1) {
            parsedToken.row = cellRect.firstRow;
            parsedToken.col = (short) cellRect.firstCol;
            return;
        }
        int minRow = cellRect.firstRow;
        int minCol = cellRect.firstCol;
        for (int index = 1; index < size; index++) {
            CellRect cellRect2 = (CellRect) this.cellRanges.get(index);
            int row = cellRect2.firstRow;
            if (minRow > row) {
                minRow = row;
            }
            int col = cellRect2.firstCol;
            if (minCol > col) {
                minCol = col;
            }
        }
        parsedToken.row = minRow;
        parsedToken.col = (short) minCol;
    }

    // Range entries are 8 bytes each, starting at offset 14.
    public void readRecords(byte[] data, int end) {
        // Bit 0 of byte 2 sets hasPending.
        this.hasPending = (data[2] & 0xff & 1) != 0;
        ByteUtil.skipHeader(data, 12);
        // Ranges are appended to any already held. With end 30, entries are read at offsets 14 and
        // 22.
        for (int offset = 14; offset < end; offset += 8) {
            CellRect cellRect = new CellRect();
            // Each entry holds first row, last row, first column and last column in that order,
            // and end is the end offset.
            cellRect.firstRow = ByteUtil.readUnsigned16(data, offset) & 0xffff;
            cellRect.firstCol = ByteUtil.readUnsigned16(data, offset + 4) & 0xffff;
            cellRect.lastRow = ByteUtil.readUnsigned16(data, offset + 2) & 0xffff;
            cellRect.lastCol = ByteUtil.readUnsigned16(data, offset + 6) & 0xffff;
            ByteUtil.add(this.cellRanges, cellRect);
        }
    }

    /**
     * True when at least one rule reports isBlank for z.
     */
    public boolean hasRuleMatching(boolean z) {
        return countMatchingRules(z) != 0;
    }

    public int countMatchingRules(boolean z) {
        Iterator it = this.rules.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (((FormatCondition) it.next()).isBlank(z)) {
                count++;
            }
        }
        return count;
    }

    public boolean matchesAnyText() {
        // One reader and one shape serve every formula checked below.
        FormulaTokenReader createReader = this.owner.owner.workbook.workbook.createWriter();
        LockableShape lockableShape = new LockableShape(createReader);
        Iterator it = this.rules.iterator();
        while (it.hasNext()) {
            FormatCondition cell = (FormatCondition) it.next();
            if (cell.formula1 != null) {
                createReader.readBytes(cell.formula1, 0, -1);
                // A formula counts as a match when acceptAll rejects it and the shape is marked
                // dirty. The first match ends the scan, and first formulas are checked whatever
                // the operator.
                if (!createReader.acceptAll(lockableShape) && lockableShape.dirty) {
                    return true;
                }
            }
            // The second formula is checked only for operators 0 and 7.
            if ((cell.operator == 0 || cell.operator == 7) && cell.formula2 != null) {
                createReader.readBytes(cell.formula2, 0, -1);
                if (!createReader.acceptAll(lockableShape) && lockableShape.dirty) {
                    return true;
                }
            }
        }
        return false;
    }

    public int[] getTopLeftCell() {
        // Runs the same minimum search as fillTopLeft, but no ranges gives null and the result is
        // {row, column} without narrowing.
        if (this.cellRanges.size() == 0) {
            return null;
        }
        int minRow = 0;
        int minCol = 0;
        for (int index = 0; index < this.cellRanges.size(); index++) {
            CellRect cellRect = (CellRect) this.cellRanges.get(index);
            if (index == 0) {
                minRow = cellRect.firstRow;
                minCol = cellRect.firstCol;
            } else {
                int row = cellRect.firstRow;
                if (minRow > row) {
                    minRow = row;
                }
                int col = cellRect.firstCol;
                if (minCol > col) {
                    minCol = col;
                }
            }
        }
        return new int[]{minRow, minCol};
    }

    public FormatCondition getRule(int i) {
        if (i < 0 || i >= getRuleCount()) {
            // An index outside 0 to count minus one throws, with the index in the message.
            throw new IllegalArgumentException(Calculations.concatStringNumber("Invalid formatting condition index : ", i));
        }
        return (FormatCondition) this.rules.get(i);
    }

    public int getRuleCount() {
        return this.rules.size();
    }

    public int getRangeCount() {
        return this.cellRanges.size();
    }
}
