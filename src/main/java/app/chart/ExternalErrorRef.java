/*
 * Formula token for a reference whose target is the #REF! error: it renders as its operand
 * followed by "!#REF!" and evaluates to ErrorToken.REF. Encoding runs in two passes: measureSize
 * advances the buffer position and writeBytes emits the bytes. In both passes parser.inBracket
 * switches the operand to its shared form, which replaces the stored operand. The last four
 * methods forward to these under other names.
 */
package app.chart;

import app.render.emf.emfplus.CompressedStringRecord;

public class ExternalErrorRef
extends OperandNode {
    public FormulaToken operand;

    public ExternalErrorRef(FormulaToken token) {
        super(13510798882111488L);
        this.operand = token;
    }

    @Override
    public void appendTo(StringBuilder stringBuilder) {
        stringBuilder.append("ExternErrRef[");
        stringBuilder.append(this.operand);
        stringBuilder.append("]!#REF!");
    }

    @Override
    public CellReference operandValue(FormulaParser3 parser) {
        // This token cannot become a cell reference: the parser is told of the error and null is
        // returned, so callers must handle a null reference.
        parser.reportError(new StringBuilder().append(CompressedStringRecord.decode(new byte[]{-95, 47, -58, 16, 86, -51, -49, 70, 55, 28, 31, -16, 36, -12, -12, 98, -121, 125, -96, -52, 98, -61, 112, 104, 71, -9, 101, 124, 82, 70, -99, 16, -35, 73, 79, 69, -38, -8, -79, -18, -8, -60, 87, 68, 84, 68})).append("RefErr3d to range"));
        return null;
    }

    @Override
    public Formattable getResultType(char[] chars, FormulaParser3 parser) {
        return ErrorToken.REF;
    }

    @Override
    public void renderTo(char[] chars, FormulaParser3 parser, StringBuilder stringBuilder) {
        this.operand.appendResolved(parser, stringBuilder);
        stringBuilder.append("!#REF!");
    }

    @Override
    public Token measureSize(char[] chars, FormulaParser3 parser, ByteBufferWriter encodeBuffer) {
        // Reserves 7 bytes in legacy mode and 9 otherwise; in bracket mode the operand's resolved
        // bytes are also written here.
        encodeBuffer.pos += (parser.legacy ? 7 : 9);
        if (parser.inBracket) {
            this.operand = this.operand.toSharedToken(parser);
            this.operand.writeResolved(parser, encodeBuffer);
        }
        return this;
    }

    @Override
    public Token writeBytes(char[] chars, FormulaParser3 parser, ByteBufferWriter encodeBuffer) {
        if (parser.inBracket) {
            byte[] bytes = encodeBuffer.buffer;
            int pos = encodeBuffer.pos;
            encodeBuffer.pos = pos + 1;
            bytes[pos] = 92;
            this.operand = this.operand.toSharedToken(parser);
            this.operand.write(parser, encodeBuffer);
        } else {
            // Outside brackets, the leading byte is 28 combined with the parser state's bits under
            // mask 96, or with parser.mode2 when the state is -1.
            byte state = parser.state;
            if (state != -1) {
                byte[] bytes = encodeBuffer.buffer;
                int pos = encodeBuffer.pos;
                encodeBuffer.pos = pos + 1;
                bytes[pos] = (byte)(0 | 28 | state & 255 & 96);
            } else {
                byte[] bytes = encodeBuffer.buffer;
                int pos = encodeBuffer.pos;
                encodeBuffer.pos = pos + 1;
                bytes[pos] = (byte)(parser.mode2 | 28);
            }
            // write may return a different token, which then replaces the stored operand.
            this.operand = this.operand.write(parser, encodeBuffer);
        }
        // The trailing 4 (legacy) or 6 bytes are skipped rather than written, so they keep
        // whatever the buffer already held.
        encodeBuffer.pos += (parser.legacy ? 4 : 6);
        return this;
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return getResultType(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        renderTo(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return measureSize(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return writeBytes(formula, parser, buffer);
    }
}
