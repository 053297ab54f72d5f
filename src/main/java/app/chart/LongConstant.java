package app.chart;

/**
 * A number constant in a formula: a value and a token at once. Its tag comes from the value (30, an
 * unsigned 16-bit integer, or 31, an 8-byte double), and so does the form it is written in.
 */
public class LongConstant extends NumberValue implements Token {
    public LongConstant(double value) {
        super(value);
    }

    public static LongConstant ofDouble(double value) {
        return new LongConstant(value);
    }

    public static LongConstant create(double value) {
        return new LongConstant(value);
    }

    /** The constant with its sign turned, so a leading minus folds into the number. */
    public LongConstant toToken() {
        return new LongConstant(-this.value);
    }

    @Override
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return this;
    }

    @Override
    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return this;
    }

    @Override
    public void appendTo(StringBuilder builder) {
        appendTo(builder, null);
    }

    @Override
    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendTo(builder, null);
    }

    @Override
    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        buffer.pos += getTag() == 30 ? 3 : 9;
        return this;
    }

    @Override
    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        byte tag = getTag();
        buffer.buffer[buffer.pos++] = tag;
        if (tag == 30) {
            buffer.pos += CellsUtils.writeShort(buffer.buffer, buffer.pos, (short) (int) this.value);
        } else {
            CellsUtils.writeDouble(buffer.buffer, buffer.pos, this.value);
            buffer.pos += 8;
        }
        return this;
    }

    @Override
    public boolean addChild(Token child, FormulaParser3 parser) {
        parser.reportError("Simple number should not have child.");
        return false;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    /** An integer constant as read from formula text. */
    public static class MissingArgToken extends LongConstant {
        public MissingArgToken(int value) {
            super(value);
        }
    }
}
