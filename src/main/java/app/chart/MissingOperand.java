/*
 * Singleton formula token for an operand left empty. It writes tag 22 as a single byte, renders as
 * no text, parses to EmptyValue.INSTANCE, and refuses any child by reporting an error. The methods
 * after the overrides only forward to their overridden counterparts.
 */
package app.chart;

public class MissingOperand implements Token {
    public static MissingOperand instance;

    static {
        instance = new MissingOperand();
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public Token emit(char[] expr, FormulaParser3 parser, ByteBufferWriter buffer) {
        // One byte per missing operand; skip moves pos forward by the same single byte without
        // writing, so both keep the buffer position in step.
        buffer.buffer[buffer.pos++] = (byte) 22;
        return this;
    }

    /**
     * Returns itself and touches neither the expression nor the parser.
     */
    @Override
    public Token next(char[] expr, FormulaParser3 parser) {
        return this;
    }

    @Override
    public int getSize() {
        return 64;
    }

    public boolean isEmpty() {
        return true;
    }

    @Override
    public void appendTo(StringBuilder sb) {
    }

    @Override
    public byte getTag() {
        return (byte) 22;
    }

    @Override
    public boolean acceptsChild(Token token, FormulaParser3 parser) {
        parser.reportError("Miss operand should not have child.");
        return false;
    }

    @Override
    public Formattable parseNode(char[] expr, FormulaParser3 parser) {
        return EmptyValue.INSTANCE;
    }

    @Override
    public void parseInto(char[] expr, FormulaParser3 parser, StringBuilder sb) {
    }

    @Override
    public Token skip(char[] expr, FormulaParser3 parser, ByteBufferWriter buffer) {
        buffer.pos++;
        return this;
    }

    @Override
    public String toString() {
        return "";
    }

    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return next(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return parseNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        parseInto(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return skip(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return emit(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return acceptsChild(child, parser);
    }

    public boolean isComplete() {
        return isEmpty();
    }
}
