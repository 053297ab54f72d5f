/*
 * Formula token for a pivot table reference that carries a single int, refIndex, and never takes
 * children. Its binary form is 6 bytes: bytes 24 and 29, then refIndex in the 4 bytes after them.
 * toCell, write and measure all use that size. The public methods at the end forward to the Token
 * methods.
 */
package app.chart;


public class PivotTableRef implements Token {
    public int refIndex;

    public PivotTableRef(int ruleType) {
        this.refIndex = ruleType;
    }

    @Override
    public byte getKind() {
        return -9;
    }

    @Override
    public Formattable toCell(char[] chars, FormulaParser3 reader) {
        // Builds the 6-byte record in a new array and wraps it in an ArrayRefFunction that starts
        // at offset 0.
        byte[] extra = new byte[6];
        extra[0] = 24;
        extra[1] = 29;
        CellsUtils.writeInt(extra, 2, refIndex);
        return new ArrayRefFunction(extra, 0);
    }

    @Override
    public int getFlags() {
        return 32;
    }

    @Override
    public boolean addChild(Token input, FormulaParser3 context) {
        // Reports the error through the parser and returns false, so a pivot reference always
        // stays a leaf.
        context.reportError("Simple operand should not have child.");
        return false;
    }

    @Override
    public Token resolve(char[] chars, FormulaParser3 reader) {
        return this;
    }

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    public Token write(char[] chars, FormulaParser3 reader, ByteBufferWriter result) {
        // Writes at result.pos with no capacity check, so the buffer must have 6 free bytes, as
        // measure reserved. pos moves by 2 here and by 4 after the int.
        result.buffer[result.pos++] = 24;
        result.buffer[result.pos++] = 29;
        CellsUtils.writeInt(result.buffer, result.pos, refIndex);
        result.pos += 4;
        return this;
    }

    @Override
    public void describe(StringBuilder out) {
        out.append("PivotTableRef[");
        out.append(refIndex);
        out.append(']');
    }

    @Override
    public void appendText(char[] chars, FormulaParser3 reader, StringBuilder out) {
        describe(out);
    }

    @Override
    public Token measure(char[] chars, FormulaParser3 reader, ByteBufferWriter result) {
        // Advances by the same 6 bytes that write emits, so sizes found by measuring match the
        // bytes written later.
        result.pos += 6;
        return this;
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    /**
     * These aliases only forward to the Token methods above and add no behaviour.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toCell(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendText(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return measure(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return write(formula, parser, buffer);
    }

    public void appendTo(StringBuilder builder) {
        describe(builder);
    }

    public boolean isComplete() {
        return isOperand();
    }

    public boolean isOperator() {
        return isComposite();
    }
}
