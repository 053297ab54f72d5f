/*
 * A token for an area operand packed into two longs, high and low, whose flag bits select one of
 * three layouts. It turns them into a CellReference.AreaReference for the parser, prints them as
 * encoded high ':' low, and writes them into a byte buffer. When the parser type is 2, 3 or 11, it
 * hands the work to an ExternSheetRef built from the same two longs. It accepts no children and
 * parses to itself.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SimpleOperand implements Token {
    /**
     * In high, bit 53 and bit 52 pick the layout, bit 47 is a flag, and both 32-bit halves carry
     * values; low uses its halves and bit 47 in the same way.
     */
    public long high;
    public long low;

    public CellReference buildNode(FormulaParser3 cell) {
        int lastCol;
        // Bit 53 layout: the arguments are 0, high's upper half, the parser's maxRow and low's
        // upper half.
        if ((this.high & 0x20000000000000L) != 0L) {
            int id = (int) (this.high >> 32);
            int maxRow = cell.maxRow;
            lastCol = (int) (this.low >> 32);
            return new CellReference.AreaReference(0, id, maxRow, lastCol);
        }
        long lowBits = this.high & 0xFFFFFFFFL;
        // Bit 52 layout: high's lower half, then 0 or 32768 by high bit 47, then low's lower half,
        // then maxCol with 0x8000 added when low bit 47 is set.
        if ((this.high & 0x10000000000000L) != 0L) {
            int narrowRow = (int) lowBits;
            int narrowCol = (this.high & 0x800000000000L) != 0 ? 32768 : 0;
            int lastRow = (int) (this.low & 0xFFFFFFFFL);
            int maxCol = cell.maxCol;
            int rowRelative = (this.low & 0x800000000000L) != 0 ? maxCol | 0x8000 : maxCol;
            return new CellReference.AreaReference(narrowRow, narrowCol, lastRow, rowRelative);
        }
        // Plain layout: each argument is one 32-bit half, in the order high lower, high upper, low
        // lower, low upper.
        int firstRow = (int) lowBits;
        int wideCol = (int) (this.high >> 32);
        int rowToBottom = (int) (this.low & 0xFFFFFFFFL);
        lastCol = (int) (this.low >> 32);
        return new CellReference.AreaReference(firstRow, wideCol, rowToBottom, lastCol);
    }

    public SimpleOperand(long h, long l) {
        this.high = h;
        this.low = l;
    }

    @Override
    public boolean isComposite() { return false; }

    public CellReference buildChildNode(FormulaParser3 cell) { return buildNode(cell); }

    public FormulaToken getOptionalPart() {
        return null;
    }

    @Override
    public byte getTag() {
        return (byte) -5;
    }

    /**
     * Reports an error to the parser and refuses any child.
     */
    @Override
    public boolean rejectChild(Token token, FormulaParser3 buffer) {
        buffer.reportError("Simple operand should not have child.");
        return false;
    }

    @Override
    public Token parse(char[] str, FormulaParser3 buffer) {
        return this;
    }

    @Override
    public void appendTo(StringBuilder buffer) {
        OperandNode.appendEncoded(this.high, buffer);
        buffer.append(':');
        OperandNode.appendEncoded(this.low, buffer);
    }

    public Formattable toMatcher(char[] str, FormulaParser3 buffer) { return new NodeWrapper(buffer.maxRowCount(), buildChildNode(buffer)); }

    @Override
    public void writeTo(char[] str, FormulaParser3 buffer, StringBuilder b) {
        appendTo(b);
    }

    /**
     * Type 2 uses an area from findOrAddArea(false), and types 3 and 11 use the current reference;
     * both return an ExternSheetRef that continues the work in place of this token. Any other type
     * only moves buf.pos on by 9 bytes in legacy mode or 13 otherwise, without writing.
     */
    @Override
    public Token parseNext(char[] input, FormulaParser3 buffer, ByteBufferWriter buf) {
        if (buffer.type == 2) {
            ExternSheetRef ref = new ExternSheetRef(buffer.findOrAddArea(false), this.high, this.low);
            ref.parseNext(input, buffer, buf);
            return ref;
        } else if (buffer.type == 3 || buffer.type == 11) {
            ExternSheetRef ref = new ExternSheetRef(buffer.currentRef(), this.high, this.low);
            ref.parseNext(input, buffer, buf);
            return ref;
        } else {
            buf.pos += buffer.legacy ? 9 : 13;
            return this;
        }
    }

    /**
     * Same dispatch as parseNext, but type 2 asks findOrAddArea(true) and the default path writes
     * the bytes through writeBytes.
     */
    @Override
    public Token parseLast(char[] input, FormulaParser3 buffer, ByteBufferWriter Buffer) {
        ExternSheetRef ref;
        if (buffer.type == 2) {
            ref = new ExternSheetRef(buffer.findOrAddArea(true), this.high, this.low);
            ref.parseLast(input, buffer, Buffer);
            return ref;
        } else if (buffer.type == 3 || buffer.type == 11) {
            ExternSheetRef currentSheetRef = new ExternSheetRef(buffer.currentRef(), this.high, this.low);
            currentSheetRef.parseLast(input, buffer, Buffer);
            return currentSheetRef;
        } else {
            writeBytes(buffer, Buffer);
            return this;
        }
    }

    @Override
    public int getSize() {
        return 32;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        appendTo(buffer);
        return ByteUtil.toText(buffer);
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    /**
     * Writes a leading byte, then the bytes for the layout that high's flags select, moving
     * pattern.pos on by one per byte.
     */
    public void writeBytes(FormulaParser3 chart, ByteBufferWriter pattern) {
        // A state whose low four bits are 5 or 13 is reused as the leading byte; otherwise the
        // byte is 5, or 13 when flagged, ORed with maxRowCount().
        if ((chart.state == -1 || (chart.state & 255 & 15) != 5) && (chart.state & 255 & 15) != 13) {
            pattern.buffer[pattern.pos] = (byte) ((chart.flagged ? (byte) 13 : (byte) 5) | chart.maxRowCount());
            pattern.pos++;
        } else {
            pattern.buffer[pattern.pos] = chart.state;
            pattern.pos++;
        }
        // Bit 53 layout writes fixed bytes, four in legacy mode and eight otherwise, then goes on
        // to the encoded tails below.
        if ((this.high & 0x20000000000000L) != 0L) {
            if (chart.legacy) {
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = -1;
                pattern.buffer[pattern.pos++] = -1;
            } else {
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = 0;
                pattern.buffer[pattern.pos++] = -1;
                pattern.buffer[pattern.pos++] = -1;
                pattern.buffer[pattern.pos++] = 15;
                pattern.buffer[pattern.pos++] = 0;
            }
        } else {
            ByteUtil.writeEncoded(this.high, chart, pattern);
            ByteUtil.writeEncoded(this.low, chart, pattern);
            // Bit 52 layout writes four bytes after the encoded values: 0x80 in the second when
            // high bit 47 is set, 0xFF in the third, and a last byte of 0 in legacy mode or 0x3F
            // otherwise, with 0x80 added for low bit 47. It returns without the tails.
            if ((this.high & 0x10000000000000L) != 0L) {
                if ((this.high & 0x800000000000L) != 0) {
                    pattern.buffer[pattern.pos++] = 0;
                    pattern.buffer[pattern.pos++] = Byte.MIN_VALUE;
                } else {
                    pattern.buffer[pattern.pos++] = 0;
                    pattern.buffer[pattern.pos++] = 0;
                }
                pattern.buffer[pattern.pos++] = -1;
                if ((this.low & 0x800000000000L) != 0) {
                    if (chart.legacy) {
                        pattern.buffer[pattern.pos++] = Byte.MIN_VALUE;
                        return;
                    }
                    pattern.buffer[pattern.pos++] = -65;
                    return;
                } else if (chart.legacy) {
                    pattern.buffer[pattern.pos++] = 0;
                    return;
                } else {
                    pattern.buffer[pattern.pos++] = 63;
                    return;
                }
            }
        }
        // Tails are written only for the bit 53 and plain layouts.
        ByteUtil.writeEncodedTail(this.high, chart, pattern);
        ByteUtil.writeEncodedTail(this.low, chart, pattern);
    }

    /**
     * The methods from here on forward to the methods above with the same arguments.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return parse(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toMatcher(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        writeTo(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return parseNext(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return parseLast(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return rejectChild(child, parser);
    }

    public boolean isComplete() {
        return isSimple();
    }

    public boolean isOperator() {
        return isComposite();
    }
}
