/*
 * Models structured table references inside formulas as tokens. The three forms are a column token
 * plus raw reference text, a reference resolved against a table's named columns, and an unresolved
 * reference. After a node is built, addFlags merges item bits such as #Headers or #Data into the
 * shared flags byte. bindRef is then called once or twice to attach a first column and an optional
 * second column. A node can print itself back as formula text through appendTo, or serialize
 * itself through writeBytes, whose fixed record each subclass fills through writeBody, getKindCode
 * and the column getters.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class RunNode implements Token {

    /**
     * Keeps column names as raw operands over the formula characters instead of resolving them, so
     * its extra binary part carries the names themselves.
     */
    public static class TableItemRef extends RunNode {
        public FormulaToken column;

        public Operand ref;
        public Operand firstRef;
        public Operand secondRef;

        public TableItemRef(FormulaToken column, Operand ref) {
            this.column = column;
            this.ref = ref;
        }

        /**
         * Never rejects a name. Every call after the first overwrites secondRef, so only the first
         * column and the most recently bound one survive.
         */
        @Override
        public boolean bindRef(char[] formula, Operand newRef) {
            if (firstRef == null) {
                firstRef = newRef;
            } else {
                secondRef = newRef;
            }
            return true;
        }

        /**
         * 0 means no column, 1 means one column and 2 means a column range. The base writeBytes
         * packs this value into the low two bits of the flags byte.
         */
        @Override
        public byte getKindCode() {
            if (firstRef == null) {
                return (byte) 0;
            } else {
                return secondRef == null ? (byte) 1 : (byte) 2;
            }
        }

        @Override
        public boolean hasColumnPart() {
            return true;
        }

        @Override
        public void appendTo(StringBuilder value) {
            appendTo(null, null, value);
        }

        @Override
        public void appendTo(char[] formula, FormulaParser3 oper, StringBuilder value) {
            value.append(column);
            value.append('!');
            ref.appendTo(formula, oper, value);
            value.append('[');
            appendItemFlags(value, oper);
            if (firstRef != null) {
                value.append('[');
                firstRef.appendTo(formula, oper, value);
                value.append(']');
                if (secondRef != null) {
                    value.append(":[");
                    secondRef.appendTo(formula, oper, value);
                    value.append(']');
                }
            }

            value.append(']');
        }

        @Override
        public void writeBody(FormulaParser3 oper, ByteBufferWriter dest) {
            // The token returned by column.write replaces the field, so later printing and writing
            // use the returned token.
            column = column.write(oper, dest);
        }

        /**
         * First writes the common record through dest.pos. It then appends a variable part through
         * dest.offset: a byte telling whether columns follow, the flags, one reserved byte, a
         * two-byte length and the encoded reference text.
         */
        @Override
        public Token writeBytes(char[] formula, FormulaParser3 tokenWriter, ByteBufferWriter dest) {
            super.writeBytes(formula, tokenWriter, dest);
            //whether a column ref follows
            dest.buffer[dest.offset++] = (byte) ((firstRef == null) ? 0 : 1);

            //third part
            byte[] buffer = dest.buffer;
            int idx = dest.offset;

            buffer[idx++] = flags;
            //reserved byte
            idx++;

            CellsUtils.writeShort(buffer, idx, (short) (ref.getLength()));

            idx += 2;

            idx += ref.encodeTo(formula, TextCodec.getDefault(),
                    0, ref.getLength(), dest.buffer, idx);

            dest.offset = idx;

            if (firstRef != null) {
                //fourth part, column count
                idx += 2;

                // The two bytes stepped over just above stay unwritten. The count is then written
                // as 1 followed by a skipped byte for one column, or as 2,1 for a range, four
                // bytes in all.
                dest.offset = idx;

                if (secondRef == null) {
                    dest.buffer[idx++] = '\1';
                    idx++;
                } else {
                    dest.buffer[idx++] = '\2';
                    dest.buffer[idx++] = '\1';
                }

                //fifth part, name of first column

                buffer = dest.buffer;

                buffer[idx++] = '\2';
                idx++;
                dest.offset = idx;

                // With the 0x10 item bit set and a name starting with '@', the '@' is left out of
                // the stored name. For example, '@Price' stores length 5 and is encoded from index
                // 1.
                if ((flags & 0x10) != 0 && formula[firstRef.offset] == '@') {
                    //table column special ref
                    CellsUtils.writeShort(buffer, idx, (short) (firstRef.getLength() - 1));
                    idx += 2;
                    idx += firstRef.encodeTo(formula, TextCodec.getDefault(),
                            1, firstRef.getLength() - 1, dest.buffer, idx);
                } else {
                    CellsUtils.writeShort(buffer, idx, (short) (firstRef.getLength()));
                    idx += 2;
                    idx += firstRef.encodeTo(formula, TextCodec.getDefault(),
                            0, firstRef.getLength(), dest.buffer, idx);
                }
                dest.offset = idx;

                // The second name is laid out like the first: one skipped byte, marker 2, another
                // skipped byte, the two-byte length, then the text.
                if (secondRef != null) {
                    //sixth part, name of second column
                    idx++;

                    dest.offset = idx;
                    buffer = dest.buffer;

                    buffer[idx++] = '\2';
                    idx++;
                    dest.offset = idx;
                    CellsUtils.writeShort(buffer, idx, (short) (secondRef.getLength()));

                    idx += 2;
                    idx += secondRef.encodeTo(formula, TextCodec.getDefault(),
                            0, secondRef.getLength(), dest.buffer, idx);
                }

                dest.offset = idx;

            }

            return this;
        }

        @Override
        public Token skipBytes(char[] formula, FormulaParser3 tokenWriter, ByteBufferWriter dest) {
            super.skipBytes(formula, tokenWriter, dest);
            int offset = dest.offset;
            offset += (2 + 3 + (ref.getLength() << 1));
            dest.offset = offset;
            if (firstRef != null) {
                //fourth part, name of first column
                offset = dest.offset;

                if ((flags & 0x10) != 0 && formula[firstRef.offset] == '@') {
                    //table column special ref
                    offset += 2 + 4 + (firstRef.getLength() << 1);
                } else {
                    offset += 2 + 6 + (firstRef.getLength() << 1);
                }

                dest.offset = offset;

                if (secondRef != null) {
                    //second name offset
                    offset = dest.offset;
                    offset += 2 + 3 + (secondRef.getLength() << 1);
                    dest.offset = offset;
                }
            }

            return this;
        }

    }

    /**
     * Represents a reference that could not be bound. Binding always succeeds, isInvalid makes
     * writeBytes set the 0x10 head bit, and both appendTo overloads print the fixed word
     * InvalidTableRef.
     */
    public static class InvalidTableRef extends RunNode {

        public InvalidTableRef(StructuredRef source) {
        }

        @Override
        public boolean bindRef(char[] formula, Operand newRef) {
            return true;
        }

        @Override
        public boolean isInvalid() {
            return true;
        }

        @Override
        public void appendTo(StringBuilder value) {
            value.append("InvalidTableRef");
        }

        @Override
        public void appendTo(char[] formula, FormulaParser3 oper, StringBuilder value) {
            value.append("InvalidTableRef");
        }

        @Override
        public void writeBody(FormulaParser3 oper, ByteBufferWriter dest) {
            // The body is two 0xFF bytes. Together with the 12 bytes of the common record, this
            // fills exactly the 14 bytes that encode allocates and the base skipBytes steps over.
            byte[] d = dest.buffer;
            int n = dest.pos;
            d[n++] = -1;
            d[n++] = -1;
            dest.pos = n;
        }
    }

    /**
     * Resolves column names to their index in the table's view. A value of -1 in either index
     * means not bound, which getKindCode maps to 0, 1 or 2.
     */
    public static class NamedTableRef extends RunNode {

        public short firstColumnIndex = -1;

        public short secondColumnIndex = -1;

        public CellSpan table;

        public NamedTableRef(CellSpan table) {
            this.table = table;
        }

        @Override
        public byte getKindCode() {
            if (firstColumnIndex < 0) {
                return (byte) 0;
            } else {
                return secondColumnIndex < 0 ? (byte) 1 : (byte) 2;
            }
        }

        @Override
        public short getFirstColumn() {
            return firstColumnIndex;
        }

        @Override
        public short getSecondColumn() {
            return secondColumnIndex;
        }

        /**
         * Looks the name up in the table view. When the 0x10 item bit is set and the name starts
         * with '@', it passes getSuffix(formula, 1) instead of the full text. An unknown name
         * returns false and leaves both indices unchanged. Found indices are narrowed to short.
         */
        @Override
        public boolean bindRef(char[] formula, Operand newRef) {
            TextSegment name;
            if ((flags & 0x10) != 0 && formula[newRef.offset] == '@') {
                name = table.view.findByName(newRef.getSuffix(formula, 1));
            } else {
                name = table.view.findByName(newRef.getText(formula));
            }
            if (name == null) {
                return false;
            }
            if (this.firstColumnIndex < 0) {
                this.firstColumnIndex = (short) name.indexInOwner();
            } else {
                this.secondColumnIndex = (short) name.indexInOwner();
            }
            return true;
        }

        @Override
        public int getTableIndex() {
            return table.depth;
        }

        @Override
        public void appendTo(StringBuilder value) {
            appendTo(null, null, value);
        }

        /**
         * Same layout as TableItemRef but without the column!ref prefix. Column names are read
         * back from the view by their stored index rather than taken from the formula.
         */
        @Override
        public void appendTo(char[] formula, FormulaParser3 oper, StringBuilder value) {
            value.append(table.getName());
            value.append('[');
            appendItemFlags(value, oper);

            if (firstColumnIndex >= 0) {
                value.append('[');
                value.append(table.view.getName(firstColumnIndex).name);
                value.append(']');
                if (secondColumnIndex >= 0) {
                    value.append(":[");
                    value.append(table.view.getName(secondColumnIndex).name);
                    value.append(']');
                }
            }

            value.append(']');
        }

        /**
         * The body is whatever the reference for the table owner's owner name writes, so its
         * length is decided by that token.
         */
        @Override
        public void writeBody(FormulaParser3 tokenWriter, ByteBufferWriter dest) {
            tokenWriter.getRef(table.owner.owner.name).write(tokenWriter, dest);
        }

    }

    /**
     * Holds the item bits merged by addFlags. appendItemFlags and the binary record read the whole
     * byte, and the 0x10 bit also lets column names carry a leading '@'.
     */
    public byte flags;

    @Override
    public byte getTag() {
        return (byte) 0xf7;
    }

    /**
     * A table reference is a leaf. Any attempt to attach a child reports an error to the parser
     * and fails.
     */
    @Override
    public boolean attachChild(Token folder, FormulaParser3 oper) {
        oper.reportError("Table reference should not have child.");
        return false;
    }

    public boolean isInvalid() {
        return false;
    }

    public abstract void writeBody(FormulaParser3 oper, ByteBufferWriter dest);

    @Override
    public Token parseSuffix(char[] formula, FormulaParser3 oper) {
        return this;
    }

    public boolean hasColumnPart() {
        return false;
    }

    /**
     * Prints only for the exact values 0x01, 0x02, 0x04, 0x06, 0x08, 0x0c and 0x10, and any other
     * value, including 0, adds nothing. For example, 0x06 emits #Headers],[#Data, which the
     * brackets around it turn into [#Headers],[#Data].
     */
    public void appendItemFlags(StringBuilder value, FormulaParser3 oper) {
        switch (flags) {
            case 0x10:
                value.append('@');
                break;
            case 0x0c:
                if (oper != null && oper.qualified) {
                    value.append('#').append("Data")
                            .append("],[#").append("Totals");
                } else {
                    value.append("#Data],[#Totals");
                }
                break;
            case 0x08:
                if (oper != null && oper.qualified) {
                    value.append('#').append("Totals");
                } else {
                    value.append("#Totals");
                }
                break;
            case 0x06:
                if (oper != null && oper.qualified) {
                    value.append('#').append("Headers")
                            .append("],[#").append("Data");
                } else {
                    value.append("#Headers],[#Data");
                }
                break;
            case 0x04:
                if (oper != null && oper.qualified) {
                    value.append('#').append("Data");
                } else {
                    value.append("#Data");
                }
                break;
            case 0x02:
                if (oper != null && oper.qualified) {
                    value.append('#').append("Headers");
                } else {
                    value.append("#Headers");
                }
                break;
            case 0x01:
                if (oper != null && oper.qualified) {
                    value.append('#').append("All");
                } else {
                    value.append("#All");
                }
                break;
        }
    }

    // Merges the given item bits into the flags; returns whether the result is a supported item combination
    public boolean addFlags(byte bits) {
        // Example: flags 0x02 with bits 0x04 gives 0x06 and returns true. 0x01 with 0x02 gives
        // 0x03 and returns false, yet the merged value stays in flags in both cases.
        byte merged = (byte) (bits & 0xff | flags & 0xff);
        flags = merged;
        return merged == 0 || merged == 1 || merged == 2 || merged == 4 || merged == 6 || merged == 8 || merged == 12 || merged == 16;
    }

    public int getTableIndex() {
        return -1;
    }

    public short getFirstColumn() {
        return 0;
    }

    public short getSecondColumn() {
        return 0;
    }

    @Override
    public abstract void appendTo(StringBuilder value);

    public boolean isValue() {
        return true;
    }

    public boolean isSpecial() {
        return false;
    }

    public abstract boolean bindRef(char[] formula, Operand newRef);

    /**
     * Lays out the common 12 bytes around the body: markers 0x18 and 0x19, the body, a
     * flags-and-kind byte, a head byte, a four-byte table index and a four-byte column field.
     */
    @Override
    public Token writeBytes(char[] formula, FormulaParser3 tokenWriter, ByteBufferWriter dest) {
        byte[] bs = dest.buffer;
        bs[dest.pos++] = 0x18;
        bs[dest.pos++] = 0x19;

        writeBody(tokenWriter, dest);
        bs = dest.buffer;

        //write bits
        bs[dest.pos++] = (byte) ((flags << 2) | (getKindCode()));

        // The byte just written holds flags shifted left by two, with the kind in the low bits;
        // e.g. flags 0x04 and kind 1 give 0x11. The head byte gets 32 for a column part and 0x10
        // when invalid. It also gets 0x04 or 0x08 for writer mode 64 or 96, and other modes add
        // nothing.
        int head = hasColumnPart() ? 32 : 0;
        head |= isInvalid() ? 0x10 : 0;
        switch (tokenWriter.mode2) {
            case 64 -> head |= 0x04;
            case 96 -> head |= 0x08;
        }

        bs[dest.pos++] = (byte) (head);

        //index
        CellsUtils.writeInt(bs, dest.pos, getTableIndex());
        dest.pos += 4;

        // The column field is filled only for a valid node with no column part and at least one
        // bound column. A single column is written as both start and end. In every case pos
        // advances four bytes, so an unfilled field keeps what the buffer held, which is zero in
        // the fresh array from encode.
        if (!isInvalid() && !hasColumnPart()) {
            int kindCode = getKindCode();
            if (kindCode != 0) {
                //start field
                CellsUtils.writeShort(dest.buffer, dest.pos, getFirstColumn());
                if (kindCode == 2) {
                    //end field
                    CellsUtils.writeShort(dest.buffer, dest.pos + 2, getSecondColumn());
                } else {
                    CellsUtils.writeShort(dest.buffer, dest.pos + 2, getFirstColumn());
                }
            }
        }
        dest.pos += 4;

        return this;
    }

    /**
     * Serializes into a new 14-byte array and wraps it for reading from offset 0.
     */
    public Formattable encode(char[] formula, FormulaParser3 tokenWriter) {
        ByteBufferWriter dest = new ByteBufferWriter(new byte[14]);
        writeBytes(formula, tokenWriter, dest);
        return new InstrReader(dest.buffer, 0);
    }

    @Override
    public Token skipBytes(char[] formula, FormulaParser3 tokenWriter, ByteBufferWriter dest) {
        dest.pos += 14;
        return this;
    }

    @Override
    public int getSize() {
        return 32;
    }

    /**
     * Uses the formula-free appendTo, so TableItemRef passes null formula and parser to its
     * operands here.
     */
    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        appendTo(value);
        return ByteUtil.toText(value);
    }

    public byte getKindCode() {
        return 0;
    }

    /**
     * These methods forward to the ones above under other names. isComplete reports true unless a
     * subclass overrides isValue, and isOperator is always false.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return parseSuffix(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return encode(formula, parser);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return skipBytes(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return writeBytes(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return attachChild(child, parser);
    }

    public boolean isComplete() {
        return isValue();
    }

    public boolean isOperator() {
        return false;
    }

    @Override
    public abstract void appendTo(char[] formula, FormulaParser3 parser, StringBuilder builder);

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendTo(formula, parser, builder);
    }
}
