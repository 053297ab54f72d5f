/*
 * Holds a brace-delimited array constant of a formula as a grid of element tokens and carries it
 * through the parser's stages. attachChild builds the grid from the parsed content, turning a
 * chain of tag-16 operator nodes into one row. appendTo and writeTo render it back as text such as
 * {a,b;c,d}, and parseNode turns it into a row, column or two-dimensional value node. advance
 * moves the writer's pos and offset past exactly the bytes that encode writes for the same layout,
 * legacy or newer as chosen by parser.legacy, so a change to one layout must be made in both. Both
 * advance and encode replace unresolved placeholder elements in the grid, so the grid is changed
 * while it is written.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class ArrayLiteral implements Token {

    /**
     * Row-major grid of element tokens, null until attachChild or the array constructor sets it;
     * encode writes rows[0].length as the column count for the whole grid.
     */
    public Token[][] rows;

    public ArrayLiteral() {
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public byte getTag() {
        return 32;
    }

    public ArrayLiteral(Token[][] rows) {
        this.rows = rows;
    }

    /**
     * Replaces any earlier grid and always yields exactly one row: a tag-16 operator node is
     * flattened into its operand list, and any other token becomes a 1x1 grid. A null child is
     * reported as an empty array and rejected with false.
     */
    @Override
    public boolean attachChild(Token val, FormulaParser3 parser) {
        if(val == null) {
            parser.reportError("Array cannot be empty");
            return false;
        }

        if(val.getTag() == 16) {
            Token[] row1 = flatten((OperatorNode2)val);
            rows = new Token[1][];
            rows[0] = row1;
            return true;
        }

        rows = new Token[1][];
        rows[0] = new Token[1];
        rows[0][0] = val;
        return true;
    }

    /**
     * Walks a right-nested operator chain, taking each node's left operand and stopping at the
     * first right operand whose tag is not 16, so op(a, op(b, c)) gives [a, b, c]. Left operands
     * are taken as they are, even when they are operator nodes themselves.
     */
    public static Token[] flatten(OperatorNode2 opNode) {
        OperatorNode2 op = opNode;
        ArrayList<Token> nodes = new ArrayList<Token>();
        while(true) {
            nodes.add(op.leftOperand);
            Token right = op.rightOperand;
            if(right.getTag() != 16) {
                nodes.add(right);
                break;
            }
            op = (OperatorNode2) right;
        }
        int size = nodes.size();
        Token[] tokens = new Token[size];

        for (int i = 0; i < size; i++) {
            tokens[i] = nodes.get(i);
        }
        return tokens;
    }

    @Override
    public Token resolve(char[] resolveBuffer, FormulaParser3 parser) {
        return this;
    }

    /**
     * Each element is followed by a comma, then the row's trailing comma is overwritten with ';'
     * and the last ';' with '}'. For rows [[1,2],[3]] the builder goes {1,2, then {1,2; then
     * {1,2;3; and finally {1,2;3}.
     */
    @Override
    public void appendTo(StringBuilder builder) {
        if(rows == null || rows.length < 1) {
            builder.append("{}");
            return;
        }
        builder.append('{');
        for(Token[] row : rows) {
            for(Token el : row) {
                builder.append(el);
                builder.append(',');
            }
            builder.setCharAt(builder.length() - 1, ';');
        }
        builder.setCharAt(builder.length() - 1, '}');
    }

    /**
     * Chooses the result shape by grid size. One row, including a 1x1 grid, packs that row into a
     * RepeatNode with flag false. One column packs the first element of each row into a RepeatNode
     * with flag true. Anything else packs each row into its own ValueMatrix inside a SheetWindow.
     */
    @Override
    public Formattable parseNode(char[] resolveBuffer, FormulaParser3 parser) {
        if(rows.length == 1) {
            Token[] row = rows[0];
            int len = row.length;
            Formattable[] elements = new Formattable[len];
            for(int i = 0; i < len; i++) {
                elements[i] = row[i].parseNode(resolveBuffer, parser);
            }
            return new RepeatNode(ValueMatrices.pack(elements, 0, len, EmptyValue.INSTANCE),
                    false, 0, len, 0, 1, EmptyValue.INSTANCE);
        }
        else if(rows[0].length == 1) {
            int len = rows.length;
            Formattable[] elements = new Formattable[len];
            for(int i = 0; i < len; i++) {
                elements[i] = rows[i][0].parseNode(resolveBuffer, parser);
            }
            return new RepeatNode(ValueMatrices.pack(elements, 0,
                    len, EmptyValue.INSTANCE),
                    true, 0, len, 0, 1, EmptyValue.INSTANCE);
        }
        else {
            int len = rows.length;
            ValueMatrix[] matrixRows = new ValueMatrix[len];
            for(int i = 0; i < len; i++) {
                Token[] row = rows[i];
                int len2 = row.length;
                Formattable[] elements = new Formattable[len2];
                for(int j = 0; j < row.length; j++) {
                    elements[j] = row[j].parseNode(resolveBuffer, parser);
                }
                matrixRows[i] = ValueMatrices.pack(elements, 0,
                        len2, EmptyValue.INSTANCE);
            }
            return new SheetWindow(new ItemSequence(matrixRows));
        }
    }

    /**
     * Uses the same punctuation scheme as appendTo, but each element renders itself through
     * writeTo with the parser instead of through its toString.
     */
    @Override
    public void writeTo(char[] resolveBuffer, FormulaParser3 parser, StringBuilder dest1) {
        if(rows == null || rows.length < 1) {
            dest1.append("{}");
            return;
        }
        dest1.append('{');
        for(Token[] row : rows) {
            for(Token el : row) {
                el.writeTo(resolveBuffer, parser, dest1);
                dest1.append(',');
            }
            dest1.setCharAt(dest1.length() - 1, ';');
        }
        dest1.setCharAt(dest1.length() - 1, '}');
    }

    // Element tags: 23 string, 28 error, 29 boolean, 30/31 number, -1 unresolved placeholder
    @Override
    public Token advance(char[] resolveBuffer, FormulaParser3 parser, ByteBufferWriter dest) {
        // Moves dest past this token's bytes without writing them, using the sizes encode uses.
        // pos skips the token's fixed part, 8 bytes in the legacy layout and 15 otherwise, and
        // offset skips the array header and every element. Returns null when a placeholder cannot
        // be resolved or, in the newer layout, when an element's tag is unsupported; otherwise
        // returns this.
        if(parser.legacy) {
            // The 3 offset bytes are the legacy header, which encode fills with a one-byte column
            // count and a two-byte row count.
            dest.pos += 8;
            dest.offset += 3;
            int nextElPos;
            for(Token[] row : rows) {
                for(int i = 0; i < row.length; i++) {
                    // Only strings vary in size here. Every other element, unresolved placeholders
                    // included, is counted as 9 bytes: a type byte plus 8 data bytes, as in the
                    // legacy encode.
                    if(row[i].getTag() == 23) {
                        int ePosMinusStr = dest.pos;
                        row[i] = row[i].advance(resolveBuffer, parser, dest);
                        //the string data advanced pos; move the element offset accordingly and restore pos
                        nextElPos = dest.offset;
                        dest.offset = Calculations.linearCombo(dest.pos,
                                1,
                                ePosMinusStr, nextElPos);
                        dest.pos = ePosMinusStr;
                    }
                    else {
                        dest.offset += 9;
                    }
                }
            }
        }
        else {
            // The token takes 15 fixed bytes, and the header takes 8: the row and column counts as
            // two 4-byte ints.
            dest.pos += 15;
            dest.offset += 8;
            int nextElPos;
            for(Token[] row : rows) {
                int i = 0;
                while(i < row.length) {
                    byte tag = row[i].getTag();
                    switch(tag) {
                        case 23:
                            int ePosMinusStr = dest.pos;
                            row[i] = row[i].advance(resolveBuffer, parser, dest);
                            //the string data advanced pos; move the element offset accordingly and restore pos
                            nextElPos = dest.offset;
                            // For example, if pos is 100 and offset is 40 before a string whose
                            // advance leaves pos at 107, offset becomes 107 - 100 + 40 = 47 and
                            // pos goes back to 100.
                            dest.offset = dest.pos - ePosMinusStr + nextElPos;
                            dest.pos = ePosMinusStr;
                            break;
                        // These sizes match the newer encode: an error is a type byte, a code byte
                        // and 3 skipped bytes; a boolean is a type byte and a value byte; a number
                        // is a type byte and an 8-byte double.
                        case 28:
                            dest.offset += 5;
                            break;
                        case 29:
                            dest.offset += 2;
                            break;
                        case 30:
                        case 31:
                            dest.offset += 9;
                            break;
                        case -1:
                            // The resolved token replaces the placeholder in the grid, so encode
                            // later sees its real tag. A null from resolve returns null here
                            // without any further report.
                            Token ph = row[i].resolve(resolveBuffer, parser);
                            if(ph == null) {
                                return null;
                            }
                            row[i] = ph;
                            if(ph.getTag() == 29) {
                                dest.offset += 2;
                                break;
                            }
                            if(ph.getTag() == 28) {
                                dest.offset += 5;
                                break;
                            }
                            //any other resolved token is unsupported
                        default:
                            // Reached for unknown tags and, by fallthrough, for placeholders that
                            // resolve to anything other than a boolean or an error; the message
                            // ends with the element's own formula text.
                            StringBuilder eb = Calculations.newBuilderFrom("Unsupported token for Array: ");
                            row[i].writeTo(resolveBuffer, parser, eb);
                            parser.reportErrorFrom(eb);
                            return null;
                    }
                    i++;
                }
            }
        }
        return this;
    }

    // Element tags: 23 string, 28 error, 29 boolean, 30/31 number, -1 unresolved placeholder
    @Override
    public Token encode(char[] resolveBuffer, FormulaParser3 parser, ByteBufferWriter dest) {
        //class bits of the token
        if(parser.forcedClass != -1) {
            // Only the bits in 0x60 of a forced class are kept, so a forced 0x7F writes 0x60 (96).
            // The class byte goes at dest.pos, in the token's fixed part.
            dest.buffer[dest.pos] = (byte)((byte)(parser.forcedClass & 0xFF) & 0x60);
        }
        else {
            // With no forced class, 96 is written when array class is forced or when the expected
            // class is anything other than 64; 64 is written only when the expected class is 64
            // and nothing is forced.
            if (parser.forceArrayClass || parser.expectedClass != 64) {
                dest.buffer[dest.pos] = 96;
            }
            else {
                dest.buffer[dest.pos] = 64;
            }
        }

        // Writes the header and elements at dest.offset and leaves pos just past the fixed part,
        // as advance does. Returns null after an unresolvable placeholder or an unsupported
        // element, and the bytes written up to that point stay in the buffer.
        if (parser.legacy) {
            dest.pos += 8;
            // The legacy header stores each size minus one, so a grid of 3 rows by 2 columns
            // writes column byte 1 and then row short 2.
            dest.buffer[dest.offset++] = (byte)(rows[0].length - 1);
            CellsUtils.writeShort(dest.buffer, dest.offset, (short)(rows.length - 1));
            dest.offset += 2;
            for(Token[] row : rows) {
                for(int i = 0; i < row.length; i++) {
                    byte tag = row[i].getTag();
                    switch(tag) {
                        case 23:
                            dest.buffer[dest.offset++] = 2;
                            //the string is written at the element offset, its length follows it
                            int szPtr = dest.pos;
                            // The string token's encode writes through dest.pos, so pos is pointed
                            // at the element offset for the call and restored afterwards, and
                            // offset then resumes where the string's bytes ended.
                            dest.pos = dest.offset;
                            row[i] = row[i].encode(resolveBuffer, parser, dest);
                            ValueNode2 str = (ValueNode2)row[i];
                            // The cast requires the encoded string token to be a ValueNode2. Its
                            // length is written as a short at dest.offset, which still holds the
                            // position the string was encoded from.
                            CellsUtils.writeShort(dest.buffer, dest.offset, (short)str.getLength());
                            dest.offset = dest.pos;
                            dest.pos = szPtr;
                            break;
                        case 29:
                            // Legacy booleans and errors fill 9 bytes, like numbers: a type byte,
                            // a value byte and 7 skipped bytes.
                            dest.buffer[dest.offset++] = 4;
                            dest.buffer[dest.offset++] = (byte)(row[i] == BooleanNode.TRUE ? 1 : 0);
                            dest.offset += 7;
                            break;
                        case 28:
                            dest.buffer[dest.offset++] = 16;
                            dest.buffer[dest.offset++] = ((ErrorToken)row[i]).getCode();
                            dest.offset += 7;
                            break;
                        case 30:
                        case 31:
                            dest.buffer[dest.offset++] = 1;
                            // Both number tags are read through LongConstant.getValue, so those
                            // elements must be LongConstant instances, and the value is written as
                            // an 8-byte double.
                            CellsUtils.writeDouble(dest.buffer, dest.offset, ((LongConstant)row[i]).getValue());
                            dest.offset += 8;
                            break;
                        case -1:
                            // Placeholders are resolved here because the legacy advance counts
                            // them without resolving them. The result replaces the element in the
                            // grid.
                            Token ph = row[i].resolve(resolveBuffer, parser);
                            if(ph == null) {
                                return null;
                            }
                            row[i] = ph;
                            if(ph.getTag() == 29) {
                                dest.buffer[dest.offset++] = 4;
                                dest.buffer[dest.offset++] = (byte)(ph == BooleanNode.TRUE ? 1 : 0);
                                dest.offset += 7;
                                break;
                            }
                            if(ph.getTag() == 28) {
                                dest.buffer[dest.offset++] = 16;
                                dest.buffer[dest.offset++] = ((ErrorToken)ph).getCode();
                                dest.offset += 7;
                                break;
                            }
                            //any other resolved token is unsupported
                        default:
                            StringBuilder eb = Calculations.newBuilderFrom("Unsupported token for Array: ");
                            row[i].writeTo(resolveBuffer, parser, eb);
                            parser.reportErrorFrom(eb);
                            return null;
                    }
                }
            }
        }
        else {
            dest.pos += 15;
            // The newer header stores the row count and then the column count, each as a full
            // 4-byte int with no minus-one adjustment.
            CellsUtils.writeInt(dest.buffer, dest.offset, rows.length);
            dest.offset += 4;
            CellsUtils.writeInt(dest.buffer, dest.offset, rows[0].length);
            dest.offset += 4;
            for(Token[] row : rows) {
                for(int i = 0; i < row.length; i++) {
                    byte tag = row[i].getTag();
                    switch(tag) {
                        case 23:
                            //the string is written at the element offset, followed by a marker byte
                            int szPtr = dest.pos;
                            dest.pos = dest.offset;
                            row[i] = row[i].encode(resolveBuffer, parser, dest);
                            // The byte at the element's start position is set to 1 after the
                            // string has been written from there, and offset then resumes where
                            // pos ended.
                            dest.buffer[dest.offset] = 1;
                            dest.offset = dest.pos;
                            dest.pos = szPtr;
                            break;
                        case 29:
                            dest.buffer[dest.offset++] = 2;
                            dest.buffer[dest.offset++] = (byte)(row[i] == BooleanNode.TRUE ? 1 : 0);
                            break;
                        case 28:
                            // Error entries take 5 bytes and boolean entries take 2, matching what
                            // the newer branch of advance reserves.
                            dest.buffer[dest.offset++] = 4;
                            dest.buffer[dest.offset++] = ((ErrorToken)row[i]).getCode();
                            dest.offset += 3;
                            break;
                        case 30:
                        case 31:
                            dest.buffer[dest.offset++] = 0;
                            CellsUtils.writeDouble(dest.buffer, dest.offset, ((LongConstant)row[i]).getValue());
                            dest.offset += 8;
                            break;
                        case -1:
                            Token ph = row[i].resolve(resolveBuffer, parser);
                            if(ph == null) {
                                return null;
                            }
                            row[i] = ph;
                            if(ph.getTag() == 29) {
                                dest.buffer[dest.offset++] = 2;
                                dest.buffer[dest.offset++] = (byte)(ph == BooleanNode.TRUE ? 1 : 0);
                                break;
                            }
                            if(ph.getTag() == 28) {
                                dest.buffer[dest.offset++] = 4;
                                dest.buffer[dest.offset++] = ((ErrorToken)ph).getCode();
                                dest.offset += 3;
                                break;
                            }
                            //any other resolved token is unsupported
                        default:
                            StringBuilder eb = Calculations.newBuilderFrom("Unsupported token for Array: ");
                            row[i].writeTo(resolveBuffer, parser, eb);
                            parser.reportErrorFrom(eb);
                            return null;
                    }
                }
            }
        }
        return this;
    }

    @Override
    public int getSize() {
        return 96;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendTo(builder);
        return ByteUtil.builderToString(builder);
    }

    /**
     * The array counts as complete once rows is set, by attachChild or by the array constructor.
     */
    @Override
    public boolean isLeaf() {
        return rows != null;
    }

    public Token[][] getRows() {
        return rows;
    }

    /**
     * This method and the ones below each forward to the Token method with the matching role,
     * passing the same arguments.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return parseNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        writeTo(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return advance(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return encode(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return attachChild(child, parser);
    }

    public boolean isComplete() {
        return isLeaf();
    }

    public boolean isOperator() {
        return isContainer();
    }
}
