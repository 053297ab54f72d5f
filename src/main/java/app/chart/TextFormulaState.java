package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of FrameState's decode of a formula in the legacy token layout (2-byte rows; a column
 * byte followed by a flag byte whose bit 0x80 makes the row and bit 0x40 the column relative):
 * the sheets the references name, the text written so far, the token range [start, end) (the
 * array constants follow at end), and the helpers the decode loop calls for references, array
 * constants and function calls. The engine layout (4-byte rows) is FormulaDecompiler's.
 */
public class TextFormulaState {
    /** The function table the decode loop asks whether a name's label is a built-in function. */
    public static final FunctionTable functionTable = new FunctionTable();

    public WorksheetCollection sheet;
    /** External book names by formula-table index, written in brackets before a sheet name. */
    public HashMap refList;
    /** The table data the structured references are read against. */
    public Object constants;
    public StringBuilder output;
    /** 0 for the plain reference form; 1 keeps a '#' sheet name without its cell part. */
    public int refStyle;
    public int start;
    public int end;

    public TextFormulaState(WorksheetCollection sheet) {
        this.sheet = sheet;
        this.output = new StringBuilder();
    }

    /** The function-table id of a name (without its "_xlfn." prefix), or -1 when the table has none. */
    public static final class FunctionTable {
        public int lookup(String name) {
            FuncDef def = FuncDef.findByName(FuncDef.normalizeName(name));
            return def == null ? -1 : def.getId();
        }
    }

    /** The reference at offset: row (2 bytes), column byte, flag byte; '$' before each absolute part. */
    public String formatCellRef(byte[] data, int offset) {
        int row = ByteUtil.readShort(data, offset) & 0xFFFF;
        int column = data[offset + 2] & 0xFF;
        int flags = data[offset + 3] & 0xFF;
        return CellAddressFormatter.formatCell(row, column, (flags & 0x80) == 0, (flags & 0x40) == 0);
    }

    /**
     * The reference at offset as formatCellRef reads it, with each relative part moved by the
     * formula cell's row or column (a row past 0xFFFF and a column past 0xFF wrap to the start).
     */
    public String formatRelativeRef(byte[] data, int offset, int row, int column) {
        int flags = data[offset + 3] & 0xFF;
        int r = shiftRow(ByteUtil.readShort(data, offset) & 0xFFFF, (flags & 0x80) != 0, row);
        int c = shiftColumn(data[offset + 2] & 0xFF, (flags & 0x40) != 0, column);
        return CellAddressFormatter.formatCell(r, c, (flags & 0x80) == 0, (flags & 0x40) == 0);
    }

    /**
     * The area at offset: first and last row (2 bytes each), then first and last column, each a
     * column byte and its flag byte. Rows 0 to 0xFFFF are written as columns only ("A:B") and
     * columns 0 to 0xFF as rows only ("1:2"). With shifted set, the relative parts are moved by the
     * formula cell's row and column as in formatRelativeRef.
     */
    public String formatAreaRef(byte[] data, int offset, int row, int column, boolean shifted) {
        int r1 = ByteUtil.readShort(data, offset) & 0xFFFF;
        int r2 = ByteUtil.readShort(data, offset + 2) & 0xFFFF;
        int c1 = data[offset + 4] & 0xFF;
        int f1 = data[offset + 5] & 0xFF;
        int c2 = data[offset + 6] & 0xFF;
        int f2 = data[offset + 7] & 0xFF;
        boolean absRow1 = (f1 & 0x80) == 0;
        boolean absCol1 = (f1 & 0x40) == 0;
        boolean absRow2 = (f2 & 0x80) == 0;
        boolean absCol2 = (f2 & 0x40) == 0;
        StringBuilder result = new StringBuilder();
        if (r1 == 0 && r2 == 0xFFFF) {
            if (absCol1) {
                result.append('$');
            }
            CellAddressFormatter.appendColumn(result, shifted ? shiftColumn(c1, !absCol1, column) : c1);
            result.append(':');
            if (absCol2) {
                result.append('$');
            }
            CellAddressFormatter.appendColumn(result, shifted ? shiftColumn(c2, !absCol2, column) : c2);
            return result.toString();
        }
        if (c1 == 0 && c2 == 0xFF) {
            if (absRow1) {
                result.append('$');
            }
            result.append((shifted ? shiftRow(r1, !absRow1, row) : r1) + 1);
            result.append(':');
            if (absRow2) {
                result.append('$');
            }
            result.append((shifted ? shiftRow(r2, !absRow2, row) : r2) + 1);
            return result.toString();
        }
        if (shifted) {
            r1 = shiftRow(r1, !absRow1, row);
            r2 = shiftRow(r2, !absRow2, row);
            c1 = shiftColumn(c1, !absCol1, column);
            c2 = shiftColumn(c2, !absCol2, column);
        }
        result.append(CellAddressFormatter.formatCell(r1, c1, absRow1, absCol1));
        result.append(':');
        result.append(CellAddressFormatter.formatCell(r2, c2, absRow2, absCol2));
        return result.toString();
    }

    private static int shiftRow(int value, boolean relative, int row) {
        if (!relative) {
            return value;
        }
        value += row;
        return value > 0xFFFF ? value - 0xFFFF - 1 : value;
    }

    private static int shiftColumn(int value, boolean relative, int column) {
        if (!relative) {
            return value;
        }
        value += column;
        return value > 0xFF ? value - 0xFF - 1 : value;
    }

    /**
     * Writes the next array constant, read at end (the data after the tokens), as one operand:
     * column count - 1 (one byte), row count - 1 (two bytes), then the values row by row, each a
     * type byte and 8 bytes (1 number, 4 boolean, 16 error, 0 empty) or, for type 2, a string
     * (2-byte character count, a flag byte, then one byte a character when the flag is 0, else
     * two). Columns are separated by ',' and rows by ';'; end is moved past the block.
     */
    public void readArrayToken(byte[] data, ArrayList<Integer> posArray) {
        posArray.add(Integer.valueOf(this.output.length()));
        this.output.append('{');
        int cols = (data[this.end] & 0xFF) + 1;
        int rows = (ByteUtil.readShort(data, this.end + 1) & 0xFFFF) + 1;
        this.end += 3;
        for (int r = 0; r < rows; ++r) {
            if (r != 0) {
                this.output.append(';');
            }
            for (int c = 0; c < cols; ++c) {
                if (c != 0) {
                    this.output.append(',');
                }
                byte type = data[this.end];
                if (type == 2) {
                    int count = ByteUtil.readShort(data, this.end + 1) & 0xFFFF;
                    boolean wide = data[this.end + 3] != 0;
                    int length = wide ? count * 2 : count;
                    String text = new String(data, this.end + 4, length, wide ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
                    this.output.append('"').append(text.replace("\"", "\"\"")).append('"');
                    this.end += 4 + length;
                    continue;
                }
                switch (type) {
                    case 1: {
                        // Numbers are written as the number token writes them.
                        double value = ByteUtil.readDouble(data, this.end + 1);
                        this.output.append(!(value >= 1E21) && !(Math.abs(value) <= 1e-21)
                                ? NumberFormatter.formatPlain(value) : app.crypto.ColumnNameUtil.formatScientific(value));
                        break;
                    }
                    case 4:
                        this.output.append(data[this.end + 1] != 0 ? "TRUE" : "FALSE");
                        break;
                    case 16:
                        this.output.append(ErrorToken.textForCode(data[this.end + 1]));
                        break;
                    default:
                        break;
                }
                this.end += 9;
            }
        }
        this.output.append('}');
    }

    /** A function token with a fixed argument count: the function id (2 bytes) at offset. */
    public void readNameToken(byte[] data, int offset, ArrayList<Integer> posArray) {
        int id = ByteUtil.readShort(data, offset) & 0x7FFF;
        FuncDef def = FuncDef.ofId(id);
        appendCall(def == null ? "#NAME?" : def.name, def == null ? 0 : def.argInfo.getArgCount(), posArray);
    }

    /**
     * A function token that stores its argument count: the count byte (bit 7 is the prompt flag)
     * at offset, then the function id (2 bytes; bit 15 is the command flag). Id 255 calls the
     * function its first operand names with the other operands.
     */
    public void readRefToken(byte[] data, int offset, ArrayList<Integer> posArray) {
        int argc = data[offset] & 0x7F;
        int id = ByteUtil.readShort(data, offset + 1) & 0x7FFF;
        if (id == 255 && argc > 0) {
            int first = posArray.size() - argc;
            for (int i = posArray.size() - 1; i > first + 1; --i) {
                this.output.insert(posArray.get(i).intValue(), ',');
            }
            if (argc > 1) {
                this.output.insert(posArray.get(first + 1).intValue(), '(');
            } else {
                this.output.append('(');
            }
            this.output.append(')');
            for (int i = 1; i < argc; ++i) {
                posArray.remove(posArray.size() - 1);
            }
            return;
        }
        FuncDef def = FuncDef.ofId(id);
        appendCall(def == null ? "#NAME?" : def.name, argc, posArray);
    }

    /**
     * Writes name(arguments) over the last argc operands, which become one operand starting where
     * the first of them started; with no arguments a new operand is pushed.
     */
    private void appendCall(String name, int argc, ArrayList<Integer> posArray) {
        if (argc <= 0 || argc > posArray.size()) {
            posArray.add(Integer.valueOf(this.output.length()));
            this.output.append(name).append("()");
            return;
        }
        int first = posArray.size() - argc;
        // From the last argument back, so the earlier start offsets stay valid.
        for (int i = posArray.size() - 1; i > first; --i) {
            this.output.insert(posArray.get(i).intValue(), ',');
        }
        this.output.insert(posArray.get(first).intValue(), name + "(");
        this.output.append(')');
        for (int i = 1; i < argc; ++i) {
            posArray.remove(posArray.size() - 1);
        }
    }
}
