/*
 * Formula token for a defined name. Its value moves from the typed text to a one-based index into
 * the workbook's defined-name collection once the name is found, or to encoded bytes in compact
 * mode. parseOperand turns it into a ReferenceFormula or the NAME error. prepare sizes the token
 * and write emits it, and the two must advance the buffer by the same amounts. When the parser
 * type is 3, both passes hand off to an ExternNameNode built by resolveReference.
 */
package app.chart;

import java.util.HashMap;

public class NameOperand implements Token
{
    /**
     * Holds a String until the name is resolved, then an Integer index plus one; in compact mode
     * it holds the encoded byte[].
     */
    public Object value;

    public NameOperand(final String name) {
        value = name;
    }

    public NameOperand(final NameOperand other) {
        value = other.value;
    }

    /**
     * Stores index + 1, the same one-based form written into formulas; for example, index 0 is
     * stored as 1.
     */
    public NameOperand(final int index) {
        value = index + 1;
    }

    public boolean isArray() {
        return false;
    }

    public FormulaToken getArrayAdapter() {
        return null;
    }

    @Override
    public byte getTag() {
        return -8;
    }

    @Override
    public boolean tryAddChild(final Token token, final FormulaParser3 cell) {
        cell.reportError("Simple operand should not have child.");
        return false;
    }

    public boolean isSimpleOperand() {
        return true;
    }

    @Override
    public Token withContext(final char[] text, final FormulaParser3 cell) {
        return this;
    }

    /**
     * Produces, for example, Name[Sales] before resolution and Name[3] after it.
     */
    @Override
    public void describe(final StringBuilder sb) {
        sb.append("Name[");
        sb.append(value);
        sb.append(']');
    }

    @Override
    public int getSize() {
        return 32;
    }

    /**
     * Looks the name up in the current sheet's scope, or with -1 when there is no current sheet,
     * and caches the one-based index so later calls skip the lookup. An unknown name yields
     * ErrorToken.NAME.
     */
    @Override
    public Formattable parseOperand(final char[] text, final FormulaParser3 cell) {
        final Object value = this.value;
        if (value instanceof String) {
            final String name = (String)value;
            if (cell.strictMode && cell.workbook.sheets == null) {
                // fails with a NullPointerException
                throw null;
            }
            final DefinedNameCollection nrc = cell.sheets.rowCollection;
            final Worksheet sheet = cell.currentSheet;
            final int sheetPos = (sheet == null) ? -1 : sheet.index;
            final int index = nrc.findIndex(name, sheetPos, true);
            if (index < 0) {
                return ErrorToken.NAME;
            }
            this.value = index + 1;
            return new ReferenceFormula(cell.mode2, cell.sheets.rowCollection.getEntry(index), -1);
        }
        else {
            // A stored index is one-based, hence the subtraction.
            final int index2 = (int)value - 1;
            return new ReferenceFormula(cell.mode2, cell.sheets.rowCollection.getEntry(index2), -1);
        }
    }

    /**
     * Text is echoed as typed, while a resolved index prints the label of its defined name.
     */
    @Override
    public void appendText(final char[] array, final FormulaParser3 eval, final StringBuilder sb) {
        final Object value = this.value;
        if (value instanceof String) {
            sb.append(value);
        }
        else {
            sb.append(eval.sheets.rowCollection.getEntry((int)value - 1).record.label);
        }
    }

    /**
     * Sizing pass matched to write. pos counts five bytes per name token, one opcode byte plus
     * four bytes of index, and in compact mode offset also counts the encoded name bytes written
     * to a separate data area.
     */
    @Override
    public Token prepare(final char[] exp, final FormulaParser3 eval, final ByteBufferWriter buffer) {
        if (eval.type == 3) {
            final ExternNameNode node = this.resolveReference(eval);
            node.prepare(exp, eval, buffer);
            return node;
        }
        if (eval.compactMode) {
            final Object current = this.value;
            byte[] bytes;
            if (current instanceof String) {
                final Worksheet sheet = eval.currentSheet;
                final int sheetPos = (sheet != null) ? sheet.index : -1;
                // The name is encoded once and cached in value, so write reuses the same bytes and
                // the lengths counted here agree.
                bytes = this.encodeName(eval, sheetPos, 0);
                this.value = bytes;
            }
            else {
                bytes = (byte[])current;
            }
            buffer.pos += 5;
            buffer.offset += bytes.length;
            return this;
        }
        // When no volatile flag is set yet and state is -1, resolving the name here lets a name
        // whose record matches checkFlags mark the formula volatile. An unknown name stays as text
        // for write to handle.
        if (!eval.volatileFlag && eval.state == -1) {
            final Object value = this.value;
            if (value instanceof String) {
                final String name = (String)value;
                if (eval.strictMode && eval.workbook.sheets == null) {
                    // fails with a NullPointerException
                    throw null;
                }
                final DefinedNameCollection nrc = eval.sheets.rowCollection;
                final Worksheet sheet2 = eval.currentSheet;
                final int sheetPos2 = (sheet2 == null) ? -1 : sheet2.index;
                final int value2 = nrc.findIndex(name, sheetPos2, true);
                if (value2 > -1) {
                    if (eval.sheets.rowCollection.getEntry(value2).record.matchesOptions(eval.checkFlags)) {
                        eval.volatileFlag = true;
                    }
                    this.value = value2 + 1;
                }
            }
            else if (eval.sheets.rowCollection.getEntry((int)value - 1).record.matchesOptions(eval.checkFlags)) {
                eval.volatileFlag = true;
            }
        }
        final ByteBufferWriter encodeBuffer = buffer;
        encodeBuffer.pos += 5;
        return this;
    }

    @Override
    public Token write(final char[] exp, final FormulaParser3 eval, final ByteBufferWriter buffer) {
        if (eval.type == 3) {
            final ExternNameNode node = this.resolveReference(eval);
            node.write(exp, eval, buffer);
            return node;
        }
        if (eval.compactMode) {
            final Object current = this.value;
            byte[] bytes;
            if (current instanceof String) {
                final Worksheet sheet = eval.currentSheet;
                final int sheetPos = (sheet != null) ? sheet.index : -1;
                bytes = this.encodeName(eval, sheetPos, 0);
                this.value = bytes;
            }
            else {
                bytes = (byte[])current;
            }
            // Writes opcode 67, skips the four bytes after it, and copies the encoded name into
            // the data area at offset.
            final byte[] buf = buffer.buffer;
            final int pos = buffer.pos;
            buffer.pos = pos + 1;
            buf[pos] = 67;
            final ByteBufferWriter encodeBuffer = buffer;
            encodeBuffer.pos += 4;
            System.arraycopy(bytes, 0, buf, buffer.offset, bytes.length);
            buffer.offset += bytes.length;
            return this;
        }
        // The opcode byte keeps only the 0x60 bits of state and ORs in 3; for example, state 0x25
        // gives 0x23. Without a state, mode2 is ORed in instead.
        if (eval.state != -1) {
            final byte[] buffer2 = buffer.buffer;
            final int pos2 = buffer.pos++;
            buffer2[pos2] = (byte)((int)eval.state & 0xFF & 0x60 | 0x3);
        }
        else {
            final byte[] buffer3 = buffer.buffer;
            final int pos3 = buffer.pos++;
            buffer3[pos3] = (byte)(0x3 | eval.mode2);
        }
        final Object value = this.value;
        if (value instanceof String) {
            final String name = (String)value;
            if (eval.strictMode && eval.workbook.sheets == null) {
                // fails with a NullPointerException
                throw null;
            }
            final DefinedNameCollection collection = eval.sheets.rowCollection;
            final Worksheet sheet2 = eval.currentSheet;
            final int sheetPos2 = (sheet2 == null) ? -1 : sheet2.index;
            int localIndex = collection.findIndex(name, sheetPos2, true);
            // An unknown name is added to the collection as a new defined name, so the index
            // written below refers to an entry. When it is the lone argument of function 7, 9 or
            // 10, the new name gets kind 1.
            if (localIndex < 0) {
                final DefinedName2 definedName = new DefinedName2(eval.sheets);
                definedName.record.label = name;
                if (eval.parameterCount == 1) {
                    final int funcId = eval.funcId;
                    if (funcId == 7 || funcId == 9 || funcId == 10) {
                        definedName.setKind(1);
                    }
                }
                localIndex = eval.sheets.rowCollection.addEntry(definedName, true);
            }
            else if (!eval.volatileFlag && eval.state == -1 && eval.sheets.rowCollection.getEntry(localIndex).record.matchesOptions(eval.checkFlags)) {
                eval.volatileFlag = true;
            }
            // The name branch writes localIndex + 1 as four bytes, the same one-based form the
            // other branch writes.
            this.value = localIndex + 1;
            CellsUtils.writeInt(buffer.buffer, buffer.pos, localIndex + 1);
            final ByteBufferWriter encodeBuffer2 = buffer;
            encodeBuffer2.pos += 4;
        }
        else {
            // value is already one-based here, so it is written as is and reduced by one only for
            // the lookup.
            final int localIndex2 = (int)value;
            if (!eval.volatileFlag && eval.state == -1 && eval.sheets.rowCollection.getEntry(localIndex2 - 1).record.matchesOptions(eval.checkFlags)) {
                eval.volatileFlag = true;
            }
            CellsUtils.writeInt(buffer.buffer, buffer.pos, localIndex2);
            final ByteBufferWriter encodeBuffer3 = buffer;
            encodeBuffer3.pos += 4;
        }
        return this;
    }

    /**
     * Builds the external-name form of this token. A found name whose record offset is above zero
     * is tied to sheet offset - 1; for example, offset 3 means sheet 2. Its token then comes from
     * namedRanges by sheet name, or else from a sheet entry found or added in formulaTable. A name
     * with offset 0, or one not found, gets the end marker entry for this workbook instead.
     */
    public final ExternNameNode resolveReference(final FormulaParser3 eval) {
        final Object value = this.value;
        int index;
        if (value instanceof String) {
            final String name = (String)value;
            if (eval.strictMode && eval.workbook.sheets == null) {
                // fails with a NullPointerException
                throw null;
            }
            final DefinedNameCollection nrc = eval.sheets.rowCollection;
            final Worksheet sheet = eval.currentSheet;
            final int sheetPos = (sheet == null) ? -1 : sheet.index;
            index = nrc.findIndex(name, sheetPos, true);
            if (index > -1) {
                this.value = index + 1;
            }
        }
        else {
            index = (int)value - 1;
        }
        if (index > -1) {
            final int sheetIndex = eval.sheets.rowCollection.getEntry(index).record.offset;
            if (sheetIndex > 0) {
                final int sheetPos = sheetIndex - 1;
                final HashMap map = eval.namedRanges;
                final WorksheetCollection sheets = eval.sheets;
                final FormulaToken tk;
                if (map != null) {
                    tk = (FormulaToken)map.get(((Worksheet)sheets.get(sheetPos)).name);
                }
                else {
                    tk = new FormulaToken.ExternIndexToken((short)sheets.formulaTable.findOrAdd(sheets.selfBookIndex, sheetPos, sheetPos, true));
                }
                return new ExternNameNode(tk, this);
            }
        }
        final FormulaToken.ExternIndexToken externIndexToken = new FormulaToken.ExternIndexToken((short)eval.sheets.formulaTable.findEndMarker(eval.sheets.selfBookIndex, true));
        return new ExternNameNode(externIndexToken, this);
    }

    /**
     * Builds the compact encoding, with tag + 3 passed as the header argument. The short at tag
     * holds the sheet's uniqueId, or 65535 when sheetPos is negative. A name that
     * DefinedName2.findIndex recognises is encoded as an empty string, with its index plus one
     * written at tag + 2.
     */
    public byte[] encodeName(final FormulaParser3 eval, final int sheetPos, final int tag) {
        final String name = (String)value;
        if (eval.strictMode && eval.workbook.sheets == null) {
            // fails with a NullPointerException
            throw null;
        }
        final int fnIndex = DefinedName2.findIndex(name);
        byte[] buffer;
        if (fnIndex > -1) {
            buffer = ValueNode2.encodeWithHeader("", true, tag + 3, 0);
            buffer[tag + 2] = (byte)(fnIndex + 1);
        }
        else {
            buffer = ValueNode2.encodeWithHeader(name, true, tag + 3, 0);
        }
        CellsUtils.writeShort(buffer, tag, (short)(sheetPos < 0 ? 65535 : ((Worksheet)eval.sheets.get(sheetPos)).uniqueId));
        return buffer;
    }

    /**
     * This method and the ones below forward to the Token methods above under other names.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return withContext(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendText(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return prepare(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return write(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return tryAddChild(child, parser);
    }

    public void appendTo(StringBuilder builder) {
        describe(builder);
    }

    public boolean isComplete() {
        return isSimpleOperand();
    }

    public boolean isOperator() {
        return isArray();
    }
}
