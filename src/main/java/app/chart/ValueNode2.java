/*
 * Represents a string literal inside a parsed formula as a leaf token with tag 23. It takes one of
 * four forms: empty, a Java string, a slice of the formula's char array, or already encoded bytes.
 * The factory methods pick the empty form for zero length. Non-empty text is encoded through
 * BytesNode: StringNode and RangeNode encode their text with the single-byte path in legacy mode
 * and with the wide codec otherwise, then delegate and return that BytesNode. skipEncoded advances
 * the writer by exactly as many bytes as writeEncoded writes, which keeps a sizing pass and a
 * writing pass in step.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public abstract class ValueNode2 implements Token {
    /**
     * Lays out a buffer with before bytes of leading space, then a header and the text, then after
     * bytes of trailing space. For "ab" with utf true, before 1 and after 0, a 2-byte encoding
     * gives 6 bytes: the short length at index 1, the flag at index 3 and the text at indexes 4
     * and 5. Without utf there is no flag byte and the text starts at before + 2.
     */
    public static byte[] encodeWithHeader(String value, boolean utf, int before, int after) {
        byte[] textData;
        int offset;
        byte[] data;
        if (utf) {
            textData = AreaRenderer.toSingleByteArray(value);
            data = new byte[before + 3 + textData.length + after];
            if (textData.length != value.length()) {
                // The flag is set only when the byte count differs from the char count; otherwise
                // it stays 0.
                data[before + 2] = 1;
            }
            offset = before + 3;
        } else {
            textData = CellsCalculations.encodeStringBytes(TextCodec.wideCodec(), value);
            data = new byte[before + 2 + textData.length + after];
            offset = before + 2;
        }
        System.arraycopy(textData, 0, data, offset, textData.length);
        // The header stores the char count, not the byte count, as a short at index before.
        CellsUtils.writeShort(data, before, (short) value.length());
        return data;
    }

    /**
     * Zero length yields EmptyNode, so a RangeNode built here never has length 0.
     */
    public static ValueNode2 createRange(int offset, int length) {
        if (length == 0) {
            return new EmptyNode(null);
        }
        return new RangeNode(offset, length);
    }

    /**
     * An empty string gives EmptyNode, and a null value throws at length().
     */
    public static ValueNode2 createLiteral(String value) {
        if (value.length() == 0) {
            return new EmptyNode(null);
        }
        return new StringNode(value);
    }

    /**
     * String literals are leaves, so any child is rejected with a parser error and false.
     */
    @Override
    public boolean addChild(Token token, FormulaParser3 parser3) {
        parser3.addError("Simple string should not have child.");
        return false;
    }

    @Override
    public int getSize() {
        // Returns 64 for every string form, whatever the text length.
        return 64;
    }

    @Override
    public byte getTag() {
        return (byte) 23;
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    public abstract int getLength();

    public abstract String readText(char[] cArr, FormulaParser3 formulaParser);

    @Override
    public Token resolve(char[] source, FormulaParser3 parser3) {
        return this;
    }

    /**
     * Wraps the decoded text in a new TextValue; EmptyNode overrides this to return the shared
     * TextValue.EMPTY.
     */
    @Override
    public Formattable toValueNode(char[] source, FormulaParser3 parser3) {
        return new TextValue(readText(source, parser3));
    }

    public static class EmptyNode extends ValueNode2 {
        public EmptyNode(EmptyMarker marker) {
        }

        @Override
        public String readText(char[] source, FormulaParser3 parser3) {
            return "";
        }

        @Override
        public int getLength() {
            return 0;
        }

        @Override
        public void appendDebug(StringBuilder stringBuilder) {
            stringBuilder.append("\"\"");
        }

        @Override
        public Formattable toValueNode(char[] source, FormulaParser3 parser3) {
            return TextValue.EMPTY;
        }

        @Override
        public void appendText(char[] source, FormulaParser3 parser3, StringBuilder output) {
            output.append("\"\"");
        }

        @Override
        public Token skipEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            // Skips three bytes, the tag plus the two-byte length slot, matching writeEncoded.
            writer.pos += 3;
            return this;
        }

        @Override
        public Token writeEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            byte[] buf = writer.buffer;
            int position = writer.pos;
            writer.pos = position + 1;
            buf[position] = (byte) 23;
            // The length slot is skipped, not written, so those two bytes keep whatever the buffer
            // already held.
            writer.pos += 2;
            return this;
        }

        @Override
        public String toString() {
            return "\"\"";
        }
    }

    public static class BytesNode extends ValueNode2 {
        /**
         * data holds the encoded text and length its char count; when data.length differs from
         * length, the text is read as wide-encoded.
         */
        public byte[] data;
        public int length;

        public BytesNode(int length, byte[] data) {
            this.length = length;
            this.data = data;
        }

        @Override
        public String readText(char[] source, FormulaParser3 parser3) {
            // A byte count that differs from the char count selects the wide codec; otherwise the
            // narrow codec is used.
            if (this.data.length != this.length) {
                return TextCodec.wideCodec().decode(this.data);
            }
            return TextCodec.narrowCodec().decode(this.data);
        }

        @Override
        public int getLength() {
            return this.length;
        }

        @Override
        public void appendDebug(StringBuilder stringBuilder) {
            stringBuilder.append(this);
        }

        @Override
        public void appendText(char[] source, FormulaParser3 parser3, StringBuilder output) {
            output.append('\"');
            // Quotes inside the text are doubled for output, so a"b becomes "a""b".
            output.append(toString().replace("\"", "\"\""));
            output.append('\"');
        }

        @Override
        public Token skipEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            // Skips three header bytes plus the payload; both writeEncoded layouts use three
            // header bytes.
            writer.pos += 3 + this.data.length;
            return this;
        }

        @Override
        public Token writeEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            byte[] buf = writer.buffer;
            int position = writer.pos;
            writer.pos = position + 1;
            buf[position] = (byte) 23;
            // The legacy layout is the tag, a one-byte char count, a flag byte, then the text; the
            // other layout is the tag, a two-byte char count, then the text.
            if (parser3.legacy) {
                position = writer.pos;
                writer.pos = position + 1;
                // Only the low 8 bits of the length fit in this byte.
                buf[position] = (byte) this.length;
                // Flag byte marks multi-byte text; the slot is always reserved
                if (this.data.length != this.length) {
                    buf[writer.pos] = (byte) 1;
                }
                writer.pos++;
            } else {
                CellsUtils.writeShort(buf, writer.pos, (short) this.length);
                writer.pos += 2;
            }
            System.arraycopy(this.data, 0, writer.buffer, writer.pos, this.data.length);
            writer.pos += this.data.length;
            return this;
        }

        @Override
        public String toString() {
            if (this.data.length != this.length) {
                return TextCodec.wideCodec().decode(this.data);
            }
            return TextCodec.narrowCodec().decode(this.data);
        }
    }

    public static class StringNode extends ValueNode2 {
        public String text;

        public StringNode(String text) {
            this.text = text;
        }

        @Override
        public String readText(char[] source, FormulaParser3 parser3) {
            return this.text;
        }

        @Override
        public int getLength() {
            return this.text.length();
        }

        @Override
        public void appendDebug(StringBuilder stringBuilder) {
            stringBuilder.append(this.text);
        }

        @Override
        public void appendText(char[] source, FormulaParser3 parser3, StringBuilder output) {
            output.append('\"');
            output.append(this.text.replace("\"", "\"\""));
            output.append('\"');
        }

        @Override
        public Token skipEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            // Encodes the text only to learn its size; the returned BytesNode carries the encoding
            // so the caller can reuse it when writing.
            BytesNode node = new BytesNode(this.text.length(), parser3.legacy ? AreaRenderer.toSingleByteArray(this.text) : TextCodec.wideCodec().encode(this.text));
            node.skipEncoded(source, parser3, writer);
            return node;
        }

        @Override
        public Token writeEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            BytesNode node = new BytesNode(this.text.length(), parser3.legacy ? AreaRenderer.toSingleByteArray(this.text) : TextCodec.wideCodec().encode(this.text));
            node.writeEncoded(source, parser3, writer);
            return node;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    public static class RangeNode extends ValueNode2 {
        public int length;
        public int offset;

        public RangeNode(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

        @Override
        public String readText(char[] source, FormulaParser3 parser3) {
            // offset + length must stay within source, or the String constructor throws.
            return new String(source, this.offset, this.length);
        }

        @Override
        public int getLength() {
            return this.length;
        }

        @Override
        public void appendDebug(StringBuilder stringBuilder) {
            // Shows the span rather than the text: offset 5 with length 7 prints "...[5-12]...".
            stringBuilder.append("\"...[");
            stringBuilder.append(this.offset);
            stringBuilder.append('-').append(this.offset + this.length);
            stringBuilder.append("]...\"");
        }

        @Override
        public void appendText(char[] source, FormulaParser3 parser3, StringBuilder output) {
            output.append('\"');
            // Copies the slice unchanged between quotes.
            output.append(source, this.offset, this.length);
            output.append('\"');
        }

        @Override
        public Token skipEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            BytesNode node;
            // Length 0 is handled the way EmptyNode handles it: three bytes and no BytesNode.
            if (this.length == 0) {
                writer.pos += 3;
                return this;
            }
            if (parser3.legacy) {
                // Legacy mode encodes the slice with toLatin1Bytes; otherwise the wide codec is
                // used.
                node = new BytesNode(this.length, AreaRenderer.toLatin1Bytes(source, this.offset, this.length));
            } else {
                node = new BytesNode(this.length, TextCodec.wideCodec().encodeChars(source, this.offset, this.length));
            }
            node.skipEncoded(source, parser3, writer);
            return node;
        }

        @Override
        public Token writeEncoded(char[] source, FormulaParser3 parser3, ByteBufferWriter writer) {
            BytesNode node;
            if (this.length == 0) {
                byte[] bArr = writer.buffer;
                int i = writer.pos;
                writer.pos = i + 1;
                bArr[i] = (byte) 23;
                writer.pos += 2;
                return this;
            }
            if (parser3.legacy) {
                node = new BytesNode(this.length, AreaRenderer.toLatin1Bytes(source, this.offset, this.length));
            } else {
                node = new BytesNode(this.length, TextCodec.wideCodec().encodeChars(source, this.offset, this.length));
            }
            node.writeEncoded(source, parser3, writer);
            return node;
        }

        @Override
        public String toString() {
            // Prints the span form from appendDebug, not the text.
            StringBuilder sb = new StringBuilder();
            appendDebug(sb);
            return ByteUtil.builderToString(sb);
        }
    }

    /**
     * This method and the ones below are aliases that forward to the Token methods with the
     * matching role, so either name gives the same result.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toValueNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendText(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return skipEncoded(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return writeEncoded(formula, parser, buffer);
    }

    public boolean isComplete() {
        return isTerminal();
    }

    public boolean isOperator() {
        return isContainer();
    }
    @Override
    public abstract void appendDebug(StringBuilder builder);

    public void appendTo(StringBuilder builder) {
        appendDebug(builder);
    }
}
