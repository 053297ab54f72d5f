package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Turns a formula's token bytes into the expression a calculator evaluates. The tokens are rebuilt
 * on a stack as for rendering (ReaderHandler), with a parser bound to the calculator's sheet and
 * cell so relative references count from it; constants become values. The token left at the top
 * then gives its value node, which the caller evaluates (withFormat) or resolves.
 */
public class FormulaParser4 extends ReaderHandler {
    public CellCalculator calculator;
    /** Set when a token ended the reading before the end (a shared formula's or data table's pointer). */
    public boolean stopped;

    public FormulaParser4(CellCalculator calculator, FormulaTokenReader reader) {
        this(calculator, parserFor(calculator, false), reader);
    }

    public FormulaParser4(CellCalculator calculator, FormulaParser3 parser, FormulaTokenReader reader) {
        super(parser, reader);
        this.calculator = calculator;
    }

    /** A reader of token bytes in the layout the parser's workbook keeps them in. */
    public static FormulaTokenReader readerFor(FormulaParser3 parser) {
        return parser.legacy ? new FormulaTokenReader2() : new CellRefReader();
    }

    /** A parser of the calculator's workbook bound to its sheet and cell. */
    public static FormulaParser3 parserFor(CellCalculator calculator, boolean inArray) {
        FormulaParser3 parser = calculator.sheet != null
                ? new FormulaParser3(calculator.sheet, 0, false)
                : new FormulaParser3(calculator.context.workbook, 0, false);
        // The tokens are kept in the layout of the workbook's engine, or in the legacy one.
        parser.legacy = !calculator.context.workbook.isEngineMode();
        parser.bind(calculator);
        parser.row = calculator.row;
        parser.col = calculator.col;
        parser.inArray = inArray;
        return parser;
    }

    /**
     * The expression of the tokens from offset up to length, as the reader's readBytes takes them:
     * a negative length reads a block that starts with its own size (as compiled formulas and
     * name definitions are kept), the extra data following the tokens.
     */
    public static Formattable parse(CellCalculator calculator, byte[] tokens, int offset, int length) {
        return parse(calculator, tokens, offset, length, false);
    }

    /** As parse, with the tokens read as those of an array formula when inArray is set. */
    public static Formattable parse(CellCalculator calculator, byte[] tokens, int offset, int length, boolean inArray) {
        if (tokens == null) {
            return null;
        }
        FormulaParser3 parser = parserFor(calculator, inArray);
        FormulaTokenReader reader = readerFor(parser);
        reader.readBytes(tokens, offset, length);
        return new FormulaParser4(calculator, parser, reader).parse();
    }

    /** parse under the name the external-reference update uses. */
    public static Formattable evaluate(CellCalculator calculator, byte[] tokens, int offset, int length) {
        return parse(calculator, tokens, offset, length);
    }

    /**
     * Reads all tokens and returns the value node of the expression at the top of the stack; null
     * when a token could not be read (an unknown one, or a shared or table formula that has no
     * tokens of its own) or nothing was left.
     */
    public Formattable parse() {
        FormulaTokenReader reader = this.cursor;
        if (reader.acceptAll(this) || this.stopped || reader.position < reader.limit || this.stack.isEmpty()) {
            return null;
        }
        return ((Token) this.stack.peek()).toFormulaNode(null, this.cell);
    }

    /**
     * A shared or array formula's pointer (ptgExp): the tokens stand in the formula it points to,
     * so reading stops without a value.
     */
    @Override
    public boolean isDirty() {
        this.stopped = true;
        return true;
    }

    /** A data table's pointer (ptgTbl): as isDirty. */
    @Override
    public boolean isFixed() {
        this.stopped = true;
        return true;
    }

    /** An integer constant: an unsigned 16-bit value after the opcode. */
    @Override
    public boolean isIndented() {
        int value = ByteUtil.readShort(this.code, this.cursor.position + 1) & 0xFFFF;
        this.stack.push(LongConstant.create(value));
        this.cursor.isIndented();
        return false;
    }

    /** A number constant: an 8-byte double after the opcode. */
    @Override
    public boolean isHeaderRow() {
        double value = ByteUtil.readDouble(this.code, this.cursor.position + 1);
        this.stack.push(LongConstant.create(value));
        this.cursor.isHeaderRow();
        return false;
    }

    /** A boolean constant: one byte after the opcode, non-zero for TRUE. */
    @Override
    public boolean isDeleted() {
        this.stack.push(this.code[this.cursor.position + 1] != 0 ? BooleanNode.TRUE : BooleanNode.FALSE);
        this.cursor.isDeleted();
        return false;
    }

    /** An error constant: its code in the byte after the opcode. */
    @Override
    public boolean isSelected() {
        this.stack.push(ErrorToken.fromCode(this.code[this.cursor.position + 1]));
        this.cursor.isSelected();
        return false;
    }
}
