/*
 * A formula token for one cell, a whole row or a whole column, all packed into one long. The row
 * is in the low 32 bits and the column from bit 32; bits 46 and 47 are flags for the column and
 * row, bit 52 marks a whole row and bit 53 a whole column. It is a leaf: it takes no children and
 * parses to itself. decodeOperand turns the long into a CellReference for evaluation,
 * appendEncoded prints it in A1 style, and measure and write size and emit its binary form. For
 * parser types 2, 3 and 11, both hand off to ExternSheetPtg.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

// An 'OperandNode' represents either a reference to a single cell, or a range address.
public class OperandNode implements Token {
    public long encoded;

    @Override
    public byte getTag() {
        return -6;
    }

    @Override
    public boolean isFunction() {
        return false;
    }

    @Override
    public boolean isOperand() {
        return true;
    }

    public FormulaToken getChildTree() {
        return null;
    }

    public OperandNode(long encoded) {
        this.encoded = encoded;
    }

    @Override
    public Token parseToken(char[] chars, FormulaParser3 evalCell) {
        return this;
    }

    @Override
    public boolean acceptChild(Token token, FormulaParser3 evalCell) {
        // Operands are leaves, so any child is reported as a parse error and refused.
        evalCell.reportError("Simple operand should not have child.");
        return false;
    }

    /**
     * A whole column spans row 0 to evalCell.maxRow in one column. A whole row spans columns 0 to
     * evalCell.maxCol in one row, with 32768 and 0x8000 applied to the columns when bit 47 is set.
     * Anything else is a single cell.
     */
    public CellReference decodeOperand(FormulaParser3 evalCell) {
        long value = this.encoded;
        if ((0x20000000000000L & value) != 0) {
            int column = (int) (value >> 32);
            return new CellReference.AreaReference(0, column, evalCell.maxRow, column);
        }
        long low = value & 0xffffffffL;
        if ((0x10000000000000L & value) != 0) {
            int row = (int) low;
            int lastColumn = evalCell.maxCol;
            if ((value & 0x800000000000L) != 0) {
                return new CellReference.AreaReference(row, 32768, row, lastColumn | 0x8000);
            }
            return new CellReference.AreaReference(row, 0, row, lastColumn);
        }
        // Neither range bit is set: a single cell, with the row from the low 32 bits and the
        // column from the high ones.
        return new CellReference((int) low, (int) (value >> 32));
    }

    public CellReference operandValue(FormulaParser3 evalCell) {
        return decodeOperand(evalCell);
    }

    @Override
    public void appendTo(StringBuilder sb) {
        appendEncoded(this.encoded, sb);
    }

    /**
     * Bit 52 drops the column and bit 53 the row, so a whole row prints as its row alone and a
     * whole column as its column alone. A cleared bit 46 or 47 puts '$' before the column or row.
     * For example, row 4 with bit 47 clear prints "$5", since rows print one-based.
     */
    public static void appendEncoded(long value, StringBuilder sb) {
        if ((0x10000000000000L & value) == 0) {
            if ((0x400000000000L & value) == 0) {
                sb.append('$');
            }
            // Only the 14 bits from bit 32 up are read as the column, which keeps the flag bits
            // out of it.
            CellAddressFormatter.appendColumn(sb, (int) (value >> 32 & 0x3fffL));
        }
        if ((0x20000000000000L & value) == 0) {
            if ((0x800000000000L & value) == 0) {
                sb.append('$');
            }
            sb.append((value & 0xffffffffL) + 1L);
        }
    }

    public Formattable toCell(char[] chars, FormulaParser3 evalCell) {
        return new NodeWrapper(evalCell.maxRowCount(), operandValue(evalCell));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ByteUtil.builderToString(sb);
    }

    @Override
    public void appendBody(char[] chars, FormulaParser3 evalCell, StringBuilder sb) {
        appendEncoded(this.encoded, sb);
    }

    @Override
    public int getSize() {
        return 32;
    }

    @Override
    public Token write(char[] chars, FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        // Type 2 uses an area the parser finds or adds, and types 3 and 11 use the parser's
        // current reference. In both cases an ExternSheetPtg does the writing and is returned
        // instead of this.
        int kind = evalCell.type;
        ExternSheetPtg externSheetPtg;
        if (kind != 2) {
            if (kind != 3 && kind != 11) {
                long value = this.encoded;
                int refTag = 5;
                if ((0x20000000000000L & value) != 0) {
                    byte state = evalCell.state;
                    // The first byte is the tag. The parser's state is reused when its low nibble
                    // already names the right kind (5 or 13 for areas, 4 or 12 for cells).
                    // Otherwise maxRowCount() is combined with 5, or with 13 in array mode.
                    if (state != -1 && (state & 0xff & 0xf) == 5 || (evalCell.state & 0xff & 0xf) == 13) {
                        byteBufferWriter.buffer[byteBufferWriter.pos++] = evalCell.state;
                    } else {
                        byte[] buffer = byteBufferWriter.buffer;
                        int pos = byteBufferWriter.pos++;
                        int tag = evalCell.arrayMode ? 13 : refTag;
                        buffer[pos] = (byte) (evalCell.maxRowCount() | tag);
                    }
                    writeNarrow(evalCell, byteBufferWriter);
                    return this;
                }
                // Whole row: the same tag choice as above, then writeWide.
                byte state = evalCell.state;
                if ((value & 0x10000000000000L) != 0) {
                    if (state != -1 && (state & 0xff & 0xf) == 5 || (evalCell.state & 0xff & 0xf) == 13) {
                        byteBufferWriter.buffer[byteBufferWriter.pos++] = evalCell.state;
                    } else {
                        byte[] buffer = byteBufferWriter.buffer;
                        int pos = byteBufferWriter.pos++;
                        int tag = evalCell.arrayMode ? 13 : refTag;
                        buffer[pos] = (byte) (evalCell.maxRowCount() | tag);
                    }
                    writeWide(evalCell, byteBufferWriter);
                    return this;
                }
                int cellTag = 4;
                if (state != -1 && (state & 0xff & 0xf) == 4 || (evalCell.state & 0xff & 0xf) == 12) {
                    byteBufferWriter.buffer[byteBufferWriter.pos++] = evalCell.state;
                } else {
                    byte[] buffer = byteBufferWriter.buffer;
                    int pos = byteBufferWriter.pos++;
                    // A single cell takes tag 12 in array mode only when bit 46 or 47 is set;
                    // otherwise it takes tag 4.
                    int tag = evalCell.arrayMode && (this.encoded & 0xc00000000000L) != 0 ? 12 : cellTag;
                    buffer[pos] = (byte) (evalCell.maxRowCount() | tag);
                }
                ByteUtil.writeOperandValue(this.encoded, evalCell, byteBufferWriter);
                ByteUtil.writeTail(this.encoded, evalCell, byteBufferWriter);
                return this;
            }
            externSheetPtg = new ExternSheetPtg(evalCell.currentRef(), this.encoded);
        } else {
            externSheetPtg = new ExternSheetPtg(evalCell.findOrAddArea(true), this.encoded);
        }
        externSheetPtg.write(chars, evalCell, byteBufferWriter);
        return externSheetPtg;
    }

    /**
     * Writes first row 0, then last row evalCell.maxRow (a short if narrow, else an int), then the
     * tail twice, since first and last column are equal. The buffer must already have room for the
     * copy.
     */
    public void writeNarrow(FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        byte[] bArr = byteBufferWriter.buffer;
        int start = byteBufferWriter.pos;
        int next = start + 1;
        byteBufferWriter.pos = next;
        bArr[start] = 0;
        int end = next + 1;
        byteBufferWriter.pos = end;
        bArr[next] = 0;
        // Legacy layout gives each row two bytes, otherwise four, so the zero first row gets two
        // more zero bytes in the wider layout.
        if (evalCell.legacy) {
            CellsUtils.writeShort(bArr, end, (short) evalCell.maxRow);
            end += 2;
        } else {
            int padding = end + 1;
            byteBufferWriter.pos = padding;
            bArr[end] = 0;
            int valueStart = padding + 1;
            byteBufferWriter.pos = valueStart;
            bArr[padding] = 0;
            CellsUtils.writeInt(bArr, valueStart, evalCell.maxRow);
            end = valueStart + 4;
        }
        byteBufferWriter.pos = end;
        ByteUtil.writeTail(this.encoded, evalCell, byteBufferWriter);
        byte[] buffer = byteBufferWriter.buffer;
        int tailEnd = byteBufferWriter.pos;
        // The tail just written is copied right after itself as the last column. Example, legacy
        // with a 2-byte tail and the tag at 0: rows fill bytes 1 to 4, the tail 5 and 6, and its
        // copy 7 and 8. pos then ends at 7 - 5 + 7 = 9, the 9 bytes that measure reserves.
        System.arraycopy(buffer, end, buffer, tailEnd, tailEnd - end);
        int current = byteBufferWriter.pos;
        byteBufferWriter.pos = current - end + current;
    }

    /**
     * Writes the row value twice, since first and last row are equal. Then comes first column 0,
     * whose second byte is Byte.MIN_VALUE when bit 47 is set, and finally evalCell.maxCol as the
     * last column, with 0x8000 under the same flag.
     */
    public void writeWide(FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        int start = byteBufferWriter.pos;
        ByteUtil.writeOperandValue(this.encoded, evalCell, byteBufferWriter);
        byte[] bArr = byteBufferWriter.buffer;
        int valueEnd = byteBufferWriter.pos;
        // The row value is duplicated the same way, and pos moves to valueEnd plus its length.
        System.arraycopy(bArr, start, bArr, valueEnd, valueEnd - start);
        int copied = byteBufferWriter.pos;
        int pos = copied - start + copied;
        byteBufferWriter.pos = pos;
        byte[] buffer = byteBufferWriter.buffer;
        int next = pos + 1;
        byteBufferWriter.pos = next;
        buffer[pos] = 0;
        int shortPos;
        int lastColumn;
        if ((this.encoded & 0x800000000000L) != 0) {
            shortPos = next + 1;
            byteBufferWriter.pos = shortPos;
            buffer[next] = Byte.MIN_VALUE;
            lastColumn = evalCell.maxCol | 0x8000;
        } else {
            shortPos = next + 1;
            byteBufferWriter.pos = shortPos;
            buffer[next] = 0;
            lastColumn = evalCell.maxCol;
        }
        CellsUtils.writeShort(buffer, shortPos, (short) lastColumn);
        shortPos += 2;
        byteBufferWriter.pos = shortPos;
    }

    @Override
    public Token measure(char[] chars, FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        int start;
        int length;
        int kind = evalCell.type;
        if (kind == 2) {
            ExternSheetPtg externSheetPtg = new ExternSheetPtg(evalCell.findOrAddArea(false), this.encoded);
            externSheetPtg.measure(chars, evalCell, byteBufferWriter);
            return externSheetPtg;
        } else if (kind == 3 || kind == 11) {
            ExternSheetPtg externSheetPtg2 = new ExternSheetPtg(evalCell.currentRef(), this.encoded);
            externSheetPtg2.measure(chars, evalCell, byteBufferWriter);
            return externSheetPtg2;
        } else {
            // Either bit 52 or bit 53 set means a row or column range.
            if ((this.encoded & 0x30000000000000L) != 0) {
                start = byteBufferWriter.pos;
                if (evalCell.legacy) {
                    length = 9;
                } else {
                    length = 13;
                }
            } else {
                start = byteBufferWriter.pos;
                if (evalCell.legacy) {
                    length = 5;
                } else {
                    length = 7;
                }
            }
            byteBufferWriter.pos = start + length;
            return this;
        }
    }

    /**
     * This method and those below forward in turn to toCell, appendBody, measure, write,
     * acceptChild, isOperand and isFunction.
     */
    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toCell(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendBody(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return measure(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return write(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return acceptChild(child, parser);
    }

    public boolean isComplete() {
        return isOperand();
    }

    public boolean isOperator() {
        return isFunction();
    }
}
