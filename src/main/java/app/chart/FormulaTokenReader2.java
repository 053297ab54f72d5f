/*
 * Reads and rewrites the bytes of a compiled formula held in one shared byte array, using two
 * independent offsets: position walks the token stream and cursor walks the constant data stored
 * after it. readBytes must run first, because it binds the array and sets position, limit and
 * cursor. Reference methods read an unsigned 16-bit row and a column byte whose next byte carries
 * flags. Bit 0x80 marks the row and bit 0x40 the column as relative: the create* methods add an
 * offset to those parts, and setCell and setRange subtract one in place. Most is* overrides only
 * step position past a token body of fixed length and return true.
 */
package app.chart;

import app.chart.diagnostics.log.ErrorLog;
import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class FormulaTokenReader2 extends FormulaTokenReader
{
    /**
     * Returns the byte after the token's first byte, keeping only its low 7 bits, and does not
     * move position.
     */
    @Override
    public int readColumn() {
        return this.data[this.position + 1] & 0xFF & 0x7F;
    }
    
    /**
     * Steps over a 5-byte token: one leading byte, a 2-byte row, then a column byte and a flag
     * byte. The row is read from the old position + 1 and the column from + 3, so the flag byte is
     * dropped from the result.
     */
    @Override
    public CellReference popArea() {
        this.position += 5;
        final int row = ByteUtil.readShort(this.data, this.position - 4) & 0xFFFF;
        final int col = this.data[this.position - 2] & 0xFF & 0xFF;
        return new CellReference(row, col);
    }
    
    /**
     * Uses the same 5-byte layout as popArea, but reads the column as a 16-bit word masked with
     * 0xC0FF, which keeps the column byte and the two top flag bits.
     */
    @Override
    public CellReference peekArea() {
        this.position += 5;
        final int row = ByteUtil.readShort(this.data, this.position - 4) & 0xFFFF;
        final int col = ByteUtil.getShort(this.data, this.position - 2) & 0xC0FF;
        return new CellReference(row, col);
    }
    
    /**
     * Reads a 9-byte area token with rows at +1 and +3 and whole 16-bit column words at +5 and +7,
     * so any flag bits stay in the columns.
     */
    @Override
    public CellReference popRef() {
        final int firstRow = ByteUtil.readShort(this.data, this.position + 1) & 0xFFFF;
        final int lastRow = ByteUtil.readShort(this.data, this.position + 3) & 0xFFFF;
        final short firstCol = ByteUtil.getShort(this.data, this.position + 5);
        final short lastCol = ByteUtil.getShort(this.data, this.position + 7);
        this.position += 9;
        return new CellReference.AreaReference(firstRow, firstCol, lastRow, lastCol);
    }
    
    @Override
    public void pushArea(final CellReference cellReference) {
        CellsUtils.writeShort(this.data, this.position, (short)cellReference.row);
        CellsUtils.writeShort(this.data, this.position + 2, (short)cellReference.getFirstRow());
        CellsUtils.writeShort(this.data, this.position + 4, cellReference.col);
        CellsUtils.writeShort(this.data, this.position + 6, (short)cellReference.getRawFirstCol());
        this.position += 8;
    }
    
    @Override
    public int readInt() {
        // Reads an unsigned 16-bit value, so the result is from 0 to 65535.
        final int value = ByteUtil.readShort(this.data, this.position) & 0xFFFF;
        this.position += 2;
        return value;
    }
    
    @Override
    public int readShort() {
        final byte[] data = this.data;
        final int position = this.position;
        final int value = data[position] & 0xFF & 0xFF;
        this.position = position + 2;
        return value;
    }
    
    @Override
    public int resolveName(final int offset) {
        // Reads an unsigned 16-bit value at the given offset and subtracts one: a stored 1 becomes
        // 0 and a stored 0 becomes -1. Position is not moved.
        return (ByteUtil.readShort(this.data, offset) & 0xFFFF) - 1;
    }
    
    @Override
    public Formattable readToken() {
        final byte[] data = this.data;
        final int cursor = this.cursor;
        Formattable value = null;
        switch (data[cursor]) {
            case 0: {
                // Together with the next line this moves the cursor 9 bytes, the same as the other
                // fixed-size cases.
                this.cursor = cursor + 1;
                this.cursor += 8;
                value = EmptyValue.INSTANCE;
                break;
            }
            case 4: {
                // Any nonzero payload byte counts as true.
                value = ((data[cursor + 1] != 0) ? BooleanNode.TRUE : BooleanNode.FALSE);
                this.cursor += 9;
                break;
            }
            case 1: {
                value = new NumberValue(ByteUtil.readDouble(data, cursor + 1));
                this.cursor += 9;
                break;
            }
            case 16: {
                value = ErrorToken.fromCode(data[this.cursor + 1]);
                this.cursor += 9;
                break;
            }
            case 2: {
                this.cursor = cursor + 1;
                value = new TextValue(this.readStringOperand());
                break;
            }
            default: {
                // The cursor is left in place for an unknown type, so calling again reads the same
                // byte.
                ErrorLog.report();
                value = EmptyValue.INSTANCE;
                break;
            }
        }
        return value;
    }
    
    @Override
    public void storeArea(final CellReference cellReference) {
        CellsUtils.writeShort(this.data, this.position, (short)cellReference.row);
        CellsUtils.writeShort(this.data, this.position + 2, cellReference.col);
        this.position += 4;
    }
    
    @Override
    public boolean isVisible() {
        // header: column count - 1 (one byte), then row count - 1 (two bytes)
        final int columnCount = (this.data[this.cursor] & 0xFF) + 1;
        this.cursor += 3;
        // The row count comes from the two bytes just passed, at cursor - 2.
        for (int rowCount = (ByteUtil.readShort(this.data, this.cursor - 2) & 0xFFFF) + 1, i = 0; i < rowCount; ++i) {
            for (int j = 0; j < columnCount; ++j) {
                // A string entry uses one type byte and then setArrayMode(true) to skip its text;
                // every other entry is a fixed 9 bytes.
                if (this.data[this.cursor] == 2) {
                    ++this.cursor;
                    this.setArrayMode(true);
                }
                else {
                    this.cursor += 9;
                }
            }
        }
        this.position += 8;
        return true;
    }
    
    @Override
    public boolean isDirty() {
        this.position += 5;
        return true;
    }
    
    @Override
    public boolean isFixed() {
        this.position += 5;
        return true;
    }
    
    @Override
    public boolean isGlobal() {
        this.position += 7;
        if (this.compact) {
            this.skipRefPair();
        }
        return true;
    }
    
    @Override
    public boolean isJoined() {
        this.position += 11;
        if (this.compact) {
            this.skipRefPair();
        }
        return true;
    }
    
    @Override
    public boolean isKerned() {
        this.position += 5;
        return true;
    }
    
    @Override
    public boolean isLinked() {
        this.position += 9;
        return true;
    }
    
    @Override
    public boolean isMerged() {
        this.position += 5;
        return true;
    }
    
    @Override
    public boolean isProtected() {
        this.position += 9;
        return true;
    }
    
    @Override
    public boolean isRounded() {
        this.position += 11;
        if (this.compact) {
            this.skipRefPair();
        }
        return true;
    }
    
    @Override
    public boolean isSummary() {
        this.position += 7;
        if (this.compact) {
            this.skipRefPair();
        }
        return true;
    }
    
    @Override
    public boolean isUnlocked() {
        this.position += 5;
        return true;
    }
    
    @Override
    public boolean isZeroSuppressed() {
        this.position += 9;
        return true;
    }
    
    @Override
    public String readString(final boolean arrayMode) {
        if (arrayMode) {
            return this.readStringOperand();
        }
        try {
            final int charCount = this.data[this.position] & 0xFF;
            ++this.position;
            final byte b = this.data[this.position];
            String s;
            int byteCount;
            if (b == 0) {
                byteCount = charCount;
                s = BiffStrings.bytesToString(this.data, this.position + 1, byteCount);
            }
            else {
                // two bytes per character
                byteCount = charCount << 1;
                s = TextCodec.getInstance().decode(this.data, this.position + 1, byteCount);
            }
            // The + 1 covers the flag byte; the count byte was already consumed. Example: count 3
            // with a nonzero flag gives 6 text bytes, so position moves 1 + 1 + 6 = 8 in all.
            this.position += byteCount + 1;
            return s;
        }
        catch (Exception ex) {
            // Any failure while reading or decoding, such as an index beyond the array, is turned
            // into a CellsException with code 5.
            throw new CellsException(5, "Invalid formula[string value]");
        }
    }
    
    @Override
    public byte readByte() {
        return this.data[this.position + 3];
    }
    
    @Override
    public byte peekByte() {
        return this.data[this.position + 5];
    }
    
    @Override
    public byte readOpType() {
        return this.data[this.position + 7];
    }
    
    @Override
    public int readIndex() {
        return 8;
    }
    
    @Override
    public void setCell(final int rowOffset, final int colOffset) {
        if (rowOffset != 0) {
            if ((this.data[this.position + 5] & 0xFF & 0x80) != 0x0) {
                CellsUtils.writeShort(this.data, this.position, (short)(ByteUtil.readShort(this.data, this.position) - rowOffset));
            }
            if ((this.data[this.position + 7] & 0xFF & 0x80) != 0x0) {
                CellsUtils.writeShort(this.data, this.position + 2, (short)(ByteUtil.readShort(this.data, this.position + 2) - rowOffset));
            }
        }
        if (colOffset != 0) {
            if ((this.data[this.position + 5] & 0xFF & 0x40) != 0x0) {
                final byte[] data = this.data;
                final int offset = this.position + 4;
                // The column is one byte, so the subtraction wraps modulo 256.
                data[offset] -= (byte)colOffset;
            }
            if ((this.data[this.position + 7] & 0xFF & 0x40) != 0x0) {
                final byte[] data = this.data;
                final int offset = this.position + 6;
                data[offset] -= (byte)colOffset;
            }
        }
        this.position += 8;
    }
    
    @Override
    public void setArrayMode(final boolean b) {
        if (b) {
            this.skipString();
            return;
        }
        final int charCount = this.data[this.position] & 0xFF;
        ++this.position;
        int byteCount;
        if (this.data[this.position] != 0) {
            byteCount = charCount << 1;
        }
        else {
            byteCount = charCount;
        }
        this.position += byteCount + 1;
    }
    
    @Override
    public void setRange(final int rowOffset, final int colOffset) {
        if (rowOffset != 0 && (this.data[this.position + 3] & 0xFF & 0x80) != 0x0) {
            CellsUtils.writeShort(this.data, this.position, (short)((ByteUtil.readShort(this.data, this.position) & 0xFFFF) - rowOffset));
        }
        if (colOffset != 0 && (this.data[this.position + 3] & 0xFF & 0x40) != 0x0) {
            final byte[] data = this.data;
            final int offset = this.position + 2;
            data[offset] -= (byte)colOffset;
        }
        this.position += 4;
    }
    
    @Override
    public CellReference createRange(final int rowOffset, final int colOffset) {
        final int rawRow = ByteUtil.readShort(this.data, this.position + 1) & 0xFFFF;
        final int flags = this.data[this.position + 4] & 0xFF & 0xC0;
        int shiftedRow;
        if ((flags & 0x80) != 0x0) {
            shiftedRow = rawRow + rowOffset & 0xFFFF;
        }
        else {
            shiftedRow = rawRow;
        }
        int shiftedCol;
        if ((flags & 0x40) != 0x0) {
            // Example: column byte 250, flag 0x40 and colOffset 10 give (260 & 0xFF) = 4, so the
            // column is 0x4000 | 4 = 16388.
            shiftedCol = flags << 8 | ((this.data[this.position + 3] & 0xFF) + colOffset & 0xFF);
        }
        else {
            shiftedCol = (flags << 8 | (this.data[this.position + 3] & 0xFF));
        }
        this.position += 5;
        return new CellReference(shiftedRow, shiftedCol);
    }
    
    @Override
    public int getTokenCount() {
        return 4;
    }
    
    @Override
    public CellReference createArea(final int rowOffset, final int colOffset) {
        final int rawFirstRow = ByteUtil.readShort(this.data, this.position + 1) & 0xFFFF;
        final int firstFlags = this.data[this.position + 6] & 0xFF & 0xC0;
        int firstRow;
        if ((firstFlags & 0x80) != 0x0) {
            firstRow = rawFirstRow + rowOffset & 0xFFFF;
        }
        else {
            firstRow = rawFirstRow;
        }
        final int firstFlagBits = firstFlags << 8;
        int firstCol;
        if ((firstFlags & 0x40) != 0x0) {
            firstCol = ((this.data[this.position + 5] & 0xFF) + colOffset & 0xFF);
        }
        else {
            firstCol = this.data[this.position + 5] & 0xFF;
        }
        final int rawLastRow = ByteUtil.readShort(this.data, this.position + 3) & 0xFFFF;
        final int lastFlags = this.data[this.position + 8] & 0xFF & 0xC0;
        int lastRow;
        if ((lastFlags & 0x80) != 0x0) {
            lastRow = rawLastRow + rowOffset & 0xFFFF;
        }
        else {
            lastRow = rawLastRow;
        }
        final int lastFlagBits = lastFlags << 8;
        int lastCol;
        if ((lastFlags & 0x40) != 0x0) {
            lastCol = ((this.data[this.position + 7] & 0xFF) + colOffset & 0xFF);
        }
        else {
            lastCol = this.data[this.position + 7] & 0xFF;
        }
        this.position += 9;
        return new CellReference.AreaReference(firstRow, firstFlagBits | firstCol, lastRow, lastFlagBits | lastCol);
    }
    
    @Override
    public void reset() {
        this.position += 8;
    }
    
    @Override
    public void readBytes(final byte[] array, final int position, int length) {
        this.data = array;
        if (length < 0) {
            // length-prefixed: two-byte size precedes the tokens
            this.position = position + 2;
            length = this.position + (ByteUtil.readShort(array, position) & 0xFFFF);
        }
        else {
            this.position = position;
        }
        this.limit = length;
        // Constant data follows the token stream, so the cursor used by readToken, isVisible and
        // readLong starts at limit.
        this.cursor = this.limit;
    }
    
    @Override
    public CellReference createRefFrom(final MathNode parsedToken) {
        final int rawFirstRow = ByteUtil.readShort(this.data, this.position + 3) & 0xFFFF;
        final int rawLastRow = ByteUtil.readShort(this.data, this.position + 5) & 0xFFFF;
        int firstCol;
        int lastCol;
        int firstRow;
        int lastRow;
        if (!parsedToken.extended) {
            firstCol = (this.data[this.position + 8] & 0xFF & 0xC0) << 8 | (this.data[this.position + 7] & 0xFF);
            lastCol = (this.data[this.position + 10] & 0xFF & 0xC0) << 8 | (this.data[this.position + 9] & 0xFF);
            firstRow = rawFirstRow;
            lastRow = rawLastRow;
        }
        else {
            final int firstFlags = this.data[this.position + 8] & 0xFF & 0xC0;
            final int lastFlags = this.data[this.position + 10] & 0xFF & 0xC0;
            int shiftedFirstRow;
            if ((firstFlags & 0x80) != 0x0) {
                shiftedFirstRow = rawFirstRow + parsedToken.row & 0xFFFF;
            }
            else {
                shiftedFirstRow = rawFirstRow;
            }
            int shiftedFirstCol;
            if ((firstFlags & 0x40) != 0x0) {
                shiftedFirstCol = firstFlags << 8 | ((this.data[this.position + 7] & 0xFF) + parsedToken.col & 0xFF);
            }
            else {
                shiftedFirstCol = (firstFlags << 8 | (this.data[this.position + 7] & 0xFF));
            }
            int shiftedLastRow;
            if ((lastFlags & 0x80) != 0x0) {
                shiftedLastRow = rawLastRow + parsedToken.row & 0xFFFF;
            }
            else {
                shiftedLastRow = rawLastRow;
            }
            int shiftedLastCol;
            if ((lastFlags & 0x40) != 0x0) {
                shiftedLastCol = lastFlags << 8 | ((this.data[this.position + 9] & 0xFF) + parsedToken.col & 0xFF);
            }
            else {
                shiftedLastCol = (lastFlags << 8 | (this.data[this.position + 9] & 0xFF));
            }
            firstCol = shiftedFirstCol;
            lastCol = shiftedLastCol;
            firstRow = shiftedFirstRow;
            lastRow = shiftedLastRow;
        }
        this.position += 11;
        // After the 11-byte step, position - 10 is the index word at the old position + 1. A
        // length of 3 resolves that index through the workbook's formulaTable; any other length
        // keeps the raw index.
        if (parsedToken.getLength() == 3) {
            return CellReference.newExternSheetArea(parsedToken.getWorkbook().formulaTable.getEntry(ByteUtil.readShort(this.data, this.position - 10) & 0xFFFF), firstRow, firstCol, lastRow, lastCol);
        }
        return CellReference.newExternIndexArea(ByteUtil.readShort(this.data, this.position - 10) & 0xFFFF, firstRow, firstCol, lastRow, lastCol);
    }
    
    @Override
    public CellReference createRangeFrom(final MathNode parsedToken) {
        final int rawRow = ByteUtil.readShort(this.data, this.position + 3) & 0xFFFF;
        int col;
        int row;
        if (!parsedToken.extended) {
            col = (this.data[this.position + 6] & 0xFF & 0xC0) << 8 | (this.data[this.position + 5] & 0xFF);
            row = rawRow;
        }
        else {
            final int flags = this.data[this.position + 6] & 0xFF & 0xC0;
            int shiftedRow;
            if ((flags & 0x80) != 0x0) {
                shiftedRow = rawRow + parsedToken.row & 0xFFFF;
            }
            else {
                shiftedRow = rawRow;
            }
            int shiftedCol;
            if ((flags & 0x40) != 0x0) {
                shiftedCol = flags << 8 | ((this.data[this.position + 5] & 0xFF) + parsedToken.col & 0xFF);
            }
            else {
                shiftedCol = (flags << 8 | (this.data[this.position + 5] & 0xFF));
            }
            col = shiftedCol;
            row = shiftedRow;
        }
        this.position += 7;
        // position - 6 points back at the index word at the old position + 1.
        if (parsedToken.getLength() == 3) {
            return new CellReference.ExternSheetCell(parsedToken.getWorkbook().formulaTable.getEntry(ByteUtil.readShort(this.data, this.position - 6) & 0xFFFF), row, col);
        }
        return new CellReference.ExternIndexCell(ByteUtil.readShort(this.data, this.position - 6) & 0xFFFF, row, col);
    }
    
    @Override
    public long readLong() {
        // row count in the high word, column count in the low word
        this.cursor += 3;
        return (long)((ByteUtil.readShort(this.data, this.cursor - 2) & 0xFFFF) + 1) << 32 | (long)(this.data[this.cursor - 3] & 0xFF) + 1L;
    }
}
