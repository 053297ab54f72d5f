package app.chart;

/**
 * A formula instruction kept as the bytes it was read from (data, offset, length): measuring and
 * writing copy the bytes unchanged; the first byte is its opcode.
 */
public class RawBytes implements Token {
    public byte[] data;
    public int offset;
    public int length;

    public RawBytes(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public byte getTag() {
        return data[offset];
    }

    @Override
    public int getSize() {
        // The class bits of the opcode, as for the other tokens kept from bytecode.
        return (data[offset] & 0xff) & 0x60;
    }

    @Override
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return this;
    }

    @Override
    public void appendTo(StringBuilder builder) {
        new Visible(data, offset, length).appendTo(builder, null);
    }

    @Override
    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return new Visible(data, offset, length);
    }

    @Override
    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendTo(builder);
    }

    @Override
    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        buffer.pos += length;
        return this;
    }

    @Override
    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        System.arraycopy(data, offset, buffer.buffer, buffer.pos, length);
        buffer.pos += length;
        return this;
    }

    @Override
    public boolean addChild(Token child, FormulaParser3 parser) {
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

    /** An instruction that also has bytes in the extra-data area (extraOffset, extraLength). */
    public static class WithPos extends RawBytes {
        public int extraOffset;
        public int extraLength;

        public WithPos(byte[] data, int offset, int length, int extraOffset, int extraLength) {
            super(data, offset, length);
            this.extraOffset = extraOffset;
            this.extraLength = extraLength;
        }

        @Override
        public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
            buffer.pos += length;
            buffer.offset += extraLength;
            return this;
        }

        @Override
        public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
            super.writeToken(formula, parser, buffer);
            System.arraycopy(data, extraOffset, buffer.buffer, buffer.offset, extraLength);
            buffer.offset += extraLength;
            return this;
        }
    }
}
