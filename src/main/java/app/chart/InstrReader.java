package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A structured reference to a table as its token bytes (opcode 0x18 with 0x19, 14 bytes from
 * offset): the item bits (flags << 2 | column kind) at offset + 4, the header bits at offset + 5
 * (0x10: the reference is invalid), the table's index at offset + 6 and the first and last column
 * within the table at offset + 10 and + 12. It stands for the area of the table it names.
 */
public class InstrReader extends AbstractValue {
    public byte[] data;
    public int offset;

    public InstrReader(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * The area the reference names, read for the cell the parser stands on: the rows of the items
     * (#All, #Headers, #Data, #Totals, their pairs, or the parser's row for '@'), the columns of
     * the column part (the whole table without one); #REF! when the reference is invalid or its
     * table is gone.
     */
    public Formattable read(FormulaParser3 parser) {
        int bits = this.data[this.offset + 4] & 0xff;
        int head = this.data[this.offset + 5] & 0xff;
        if ((head & 0x10) != 0) {
            return ErrorToken.REF;
        }
        int tableIndex = ByteUtil.getInt(this.data, this.offset + 6);
        CellSpan table = null;
        Worksheet sheet = null;
        for (int i = 0; i < parser.sheets.getCount() && table == null; i++) {
            Worksheet candidate = parser.sheets.getSheet(i);
            if (candidate.tables != null) {
                table = candidate.tables.findById(tableIndex);
                sheet = candidate;
            }
        }
        if (table == null) {
            return ErrorToken.REF;
        }
        int headerRows = table.hasHeaders() ? 1 : 0;
        int totalRows = table.showsTotals() ? 1 : 0;
        int dataFirst = table.startRow + headerRows;
        int dataLast = table.endRow - totalRows;
        int firstRow;
        int lastRow;
        switch (bits >> 2) {
            case 0x01:
                firstRow = table.startRow;
                lastRow = table.endRow;
                break;
            case 0x02:
                if (headerRows == 0) {
                    return ErrorToken.REF;
                }
                firstRow = table.startRow;
                lastRow = table.startRow;
                break;
            case 0x06:
                firstRow = table.startRow;
                lastRow = dataLast;
                break;
            case 0x08:
                if (totalRows == 0) {
                    return ErrorToken.REF;
                }
                firstRow = table.endRow;
                lastRow = table.endRow;
                break;
            case 0x0c:
                firstRow = dataFirst;
                lastRow = table.endRow;
                break;
            case 0x10:
                // '@': the row of the calling cell, which must lie among the data rows.
                if (parser.row < dataFirst || parser.row > dataLast) {
                    return ErrorToken.VALUE;
                }
                firstRow = parser.row;
                lastRow = parser.row;
                break;
            default:
                firstRow = dataFirst;
                lastRow = dataLast;
                break;
        }
        int firstCol = table.startCol;
        int lastCol = table.endCol;
        int kind = bits & 0x03;
        if (kind != 0) {
            firstCol = table.startCol + (ByteUtil.getShort(this.data, this.offset + 10) & 0xffff);
            lastCol = kind == 2 ? table.startCol + (ByteUtil.getShort(this.data, this.offset + 12) & 0xffff) : firstCol;
        }
        if (lastRow < firstRow) {
            return ErrorToken.REF;
        }
        int entry = parser.sheets.formulaTable.findOrAdd(parser.sheets.selfBookIndex, sheet.index, sheet.index, true);
        CellKey key = parser.sheets.formulaTable.getEntry(entry);
        CellReference area = firstRow == lastRow && firstCol == lastCol
                ? new CellReference.ExternSheetCell(key, firstRow, firstCol)
                : CellReference.newExternSheetArea(key, firstRow, firstCol, lastRow, lastCol);
        return new NodeWrapper(parser.mode2, area);
    }

    /** read for the cell the calculator stands on. */
    public Formattable resolve(CellCalculator calc) {
        return read(FormulaParser4.parserFor(calc, false));
    }

    @Override
    public byte getTag() {
        return this.data[this.offset];
    }

    @Override
    public int getCount() {
        return 11;
    }

    @Override
    public Object copyValue() {
        return this.data;
    }

    @Override
    public Formattable withFormat(CellCalculator calc) {
        return resolve(calc).withFormat(calc);
    }

    @Override
    public Formattable withStyle(CellCalculator calc) {
        return resolve(calc).withStyle(calc);
    }

    @Override
    public RangeView getBorder(CellCalculator calc, boolean flag) {
        return resolve(calc).getBorder(calc, flag);
    }

    @Override
    public void appendTo(StringBuilder builder, FormulaRenderer renderer) {
        if (renderer == null) {
            builder.append("#REF!");
            return;
        }
        read(renderer).appendTo(builder, renderer);
    }
}
