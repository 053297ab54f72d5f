/*
 * Handles a name operand qualified by a reference token, nameRef, that points at a sheet or book,
 * and converts it between text, parsed references and bytes. The inherited value starts as a
 * String name or an Integer index and is replaced as work goes on. write turns a name into a
 * one-based index and creates a name entry when none exists; in bracket mode, prepare and write
 * both replace the value with an encoded byte form. prepare is the sizing pass and write the
 * filling pass over the same ByteBufferWriter. The book index reached through nameRef decides
 * whether names are looked up in the sheets' own name collection or in the other book's entry
 * list.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ExternNameNode extends NameOperand {
    /**
     * Reference token that scopes the name. Several methods replace it with its resolved or
     * written form, so it changes across calls.
     */
    public FormulaToken nameRef;

    /**
     * Builds the byte form used in bracket mode.
     */
    public final byte[] encodeToBytes(FormulaParser3 evalCell) {
        String name = (String) this.value;
        // Throws a NullPointerException when name checking is on but the workbook has no sheets.
        if (evalCell.checkNames && evalCell.workbook.sheets == null) {
            throw null;
        }
        if (this.nameRef.getTokenClass(evalCell) == 1) {
            // For token class 1, the name is encoded with index -1 for a cacheable ref, otherwise
            // with the ref's firstSheet. The first two bytes are then overwritten with 1 and 2.
            byte[] bytes = encodeName(evalCell, this.nameRef.isCacheable() ? -1 : evalCell.sheets.formulaTable.getEntry(this.nameRef.getIndexValue()).firstSheet & 0xffff, 3);
            bytes[0] = 1;
            bytes[1] = 2;
            return bytes;
        }
        // Otherwise the ref is converted to a value token and written twice. writeResolved runs
        // against an empty writer first, and the offset it reaches, plus one, goes to
        // encodeWithHeader along with the name. offset is then reset to 0, and write runs against
        // the new buffer.
        this.nameRef = this.nameRef.toValueToken(evalCell);
        ByteBufferWriter byteBufferWriter = new ByteBufferWriter();
        this.nameRef.writeResolved(evalCell, byteBufferWriter);
        byteBufferWriter.buffer = ValueNode2.encodeWithHeader(name, true, byteBufferWriter.offset + 1, 0);
        byteBufferWriter.offset = 0;
        this.nameRef.write(evalCell, byteBufferWriter);
        return byteBufferWriter.buffer;
    }

    @Override
    public Formattable parseOperand(char[] chars, FormulaParser3 evalCell) {
        // Turns the operand into a ReferenceFormula or an error token. The CellKey for the ref's
        // index gives the book index and first sheet. Names in another book that is not external
        // are searched in that book's entries; all others are searched in the sheets' own name
        // collection.
        this.nameRef = this.nameRef.resolve(evalCell);
        int indexValue = this.nameRef.getIndexValue();
        CellKey cellKey = evalCell.sheets.formulaTable.getEntry(indexValue);
        int sheetId = cellKey.bookIndex;
        if ((sheetId & 0xffff) != evalCell.sheets.selfBookIndex && !evalCell.sheets.groupList.getStyle(sheetId & 0xffff).isExternal()) {
            DefinedName item = evalCell.sheets.groupList.getStyle(cellKey.bookIndex & 0xffff);
            Object current = this.value;
            if (current instanceof String) {
                int type = item.kind;
                // Kinds 3 and 4 cannot be looked up by text here and give ErrorToken.REF. An
                // unknown name in other kinds gives ErrorToken.NAME.
                if (type != 3 && type != 4) {
                    int findIndex = item.findIndex((String) current, cellKey.firstSheet & 0xffff, true);
                    if (findIndex < 0) {
                        return ErrorToken.NAME;
                    }
                    return new ReferenceFormula(evalCell.mode2, (NameEntry) item.entries.get(findIndex), this.nameRef.getIndexValue());
                }
                return ErrorToken.REF;
            }
            // An Integer value is a one-based index, so 1 selects entries[0].
            return new ReferenceFormula(evalCell.mode2, (NameEntry) item.entries.get(((Integer) current).intValue() - 1), this.nameRef.getIndexValue());
        }
        Object current = this.value;
        if (current instanceof String) {
            int findName = evalCell.sheets.rowCollection.findName((String) current, cellKey.firstSheet & 0xffff, true);
            if (findName < 0) {
                return ErrorToken.NAME;
            }
            return new ReferenceFormula(evalCell.mode2, evalCell.sheets.rowCollection.getNameAt(findName), this.nameRef.getIndexValue());
        }
        return new ReferenceFormula(evalCell.mode2, evalCell.sheets.rowCollection.getNameAt(((Integer) current).intValue() - 1), this.nameRef.getIndexValue());
    }

    @Override
    public void appendText(char[] chars, FormulaParser3 evalCell, StringBuilder sb) {
        // Writes the ref's text, followed by '!' only when appendResolved returns true.
        if (this.nameRef.appendResolved(evalCell, sb)) {
            sb.append('!');
        }
        Object current = this.value;
        // A name that has not yet been turned into an index is printed as written.
        if (current instanceof String) {
            sb.append(current);
            return;
        }
        this.nameRef = this.nameRef.resolve(evalCell);
        int indexValue = this.nameRef.getIndexValue();
        int sheetId = evalCell.sheets.formulaTable.getEntry(indexValue).bookIndex;
        // Indexed names of the own book, and of other books of kind 1, are read from the own name
        // collection; other books use their own entry list.
        if ((sheetId & 0xffff) == evalCell.sheets.selfBookIndex) {
            sb.append(evalCell.sheets.rowCollection.getNameAt(((Integer) this.value).intValue() - 1).record.label);
            return;
        }
        DefinedName item = evalCell.sheets.groupList.getStyle(sheetId & 0xffff);
        if (item.kind == 1) {
            sb.append(evalCell.sheets.rowCollection.getNameAt(((Integer) this.value).intValue() - 1).record.label);
            return;
        }
        sb.append(((NameEntry) item.entries.get(((Integer) this.value).intValue() - 1)).record.label);
    }

    public ExternNameNode(FormulaToken formulaToken, String str) {
        super(str);
        this.nameRef = formulaToken;
    }

    public ExternNameNode(FormulaToken formulaToken, NameOperand nameToken) {
        super(nameToken);
        this.nameRef = formulaToken;
    }

    public ExternNameNode(FormulaToken formulaToken, int i) {
        super(i);
        this.nameRef = formulaToken;
    }

    @Override
    public void describe(StringBuilder sb) {
        sb.append("ExternName[");
        sb.append(this.nameRef);
        sb.append("]!");
        sb.append(this.value);
    }

    @Override
    public FormulaToken getArrayAdapter() {
        return this.nameRef;
    }

    @Override
    public Token prepare(char[] chars, FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        // Sizing pass: advances the writer by the space write will use, and may set inBrace.
        byte[] bytes;
        // In bracket mode the encoded bytes are built once and cached in value. pos grows by 7 and
        // offset by the encoded length, the same amounts that write's bracket branch uses.
        if (evalCell.inBracket) {
            Object current = this.value;
            if (current instanceof String) {
                bytes = encodeToBytes(evalCell);
                this.value = bytes;
            } else {
                bytes = (byte[]) current;
            }
            byteBufferWriter.pos += 7;
            byteBufferWriter.offset += bytes.length;
            return this;
        }
        // The lookup runs only when inBrace is not set yet, the ref is not cacheable and no state
        // byte is active, and only for names in the own book or an external one.
        if (!(evalCell.inBrace || this.nameRef.isCacheable() || evalCell.state != -1)) {
            CellKey cellKey = evalCell.sheets.formulaTable.getEntry(this.nameRef.getIndexValue());
            int sheetId = cellKey.bookIndex;
            if ((sheetId & 0xffff) == evalCell.sheets.selfBookIndex || evalCell.sheets.groupList.getStyle(sheetId & 0xffff).isExternal()) {
                Object current = this.value;
                if (current instanceof String) {
                    String str = (String) current;
                    if (evalCell.checkNames && evalCell.workbook.sheets == null) {
                        throw null;
                    }
                    int findName = evalCell.sheets.rowCollection.findName(str, cellKey.firstSheet & 0xffff, true);
                    // A found name is replaced by its one-based index, so position 4 is stored as
                    // 5. An unknown name stays a String, and write creates it later.
                    if (findName > -1) {
                        // inBrace is set once any name record matches checkFlags, and the guard
                        // above then skips the lookup on later calls.
                        if (evalCell.sheets.rowCollection.getNameAt(findName).record.matchesOptions(evalCell.checkFlags)) {
                            evalCell.inBrace = true;
                        }
                        this.value = Integer.valueOf(findName + 1);
                    }
                } else if (evalCell.sheets.rowCollection.getNameAt(((Integer) current).intValue() - 1).record.matchesOptions(evalCell.checkFlags)) {
                    evalCell.inBrace = true;
                }
            }
        }
        byteBufferWriter.pos += 7;
        return this;
    }

    @Override
    public Token write(char[] chars, FormulaParser3 evalCell, ByteBufferWriter byteBufferWriter) {
        // Bracket mode writes opcode 89, skips 6 more bytes of pos, and copies the encoded name at
        // offset.
        if (evalCell.inBracket) {
            Object current = this.value;
            byte[] bytes;
            if (current instanceof String) {
                bytes = encodeToBytes(evalCell);
                this.value = bytes;
            } else {
                bytes = (byte[]) current;
            }
            byte[] buffer = byteBufferWriter.buffer;
            int pos = byteBufferWriter.pos;
            byteBufferWriter.pos = pos + 1;
            buffer[pos] = 89;
            byteBufferWriter.pos += 6;
            System.arraycopy(bytes, 0, buffer, byteBufferWriter.offset, bytes.length);
            byteBufferWriter.offset += bytes.length;
            return this;
        }
        // The opcode combines 0x19 with class bits taken either from bits 0x60 of the state byte
        // or from mode2. State 0x40 gives 0x59, which is the 89 used in bracket mode.
        byte state = evalCell.state;
        if (state != -1) {
            byteBufferWriter.buffer[byteBufferWriter.pos++] = (byte) (state & 0xff & 0x60 | 0x19);
        } else {
            byteBufferWriter.buffer[byteBufferWriter.pos++] = (byte) (evalCell.mode2 | 0x19);
        }
        // The ref writes itself next, and the token it returns replaces nameRef.
        this.nameRef = this.nameRef.write(evalCell, byteBufferWriter);
        Object current = this.value;
        if (current instanceof String) {
            CellKey cellKey = evalCell.sheets.formulaTable.getEntry(this.nameRef.getIndexValue());
            int sheetId = cellKey.bookIndex;
            int nameIndex;
            if ((sheetId & 0xffff) != evalCell.sheets.selfBookIndex && !evalCell.sheets.groupList.getStyle(sheetId & 0xffff).isExternal()) {
                DefinedName item = evalCell.sheets.groupList.getStyle(cellKey.bookIndex & 0xffff);
                int type = item.kind;
                // Kinds 3 and 4 keep a plain list that is searched by label from the end, ignoring
                // case. An unknown label is added rather than rejected.
                if (type == 3 || type == 4) {
                    String name = (String) this.value;
                    ArrayList entries = item.entries;
                    int found = -1;
                    for (int i = entries.size() - 1; i > -1; i--) {
                        if (CellsUtils.compareIgnoreCase(((NameEntry) entries.get(i)).record.label, name)) {
                            found = i;
                            break;
                        }
                    }
                    int insertIndex = 0;
                    if (found < 0) {
                        // A new, empty list gets the name at index 0, followed by a
                        // StdDocumentName entry.
                        if (entries.size() == 0) {
                            NameEntry nameEntry = new NameEntry(item);
                            nameEntry.record.label = name;
                            entries.add(nameEntry);
                            NameEntry documentEntry = new NameEntry(item);
                            documentEntry.record.label = "StdDocumentName";
                            entries.add(documentEntry);
                        } else {
                            NameEntry nameEntry = new NameEntry(item);
                            nameEntry.record.label = name;
                            // keep the document name entry last
                            if ("StdDocumentName".equals(((NameEntry) Calculations.getFromSizeMinus(entries, 1)).record.label)) {
                                // With entries [A, StdDocumentName], adding B gives [A, B,
                                // StdDocumentName] and index 1.
                                insertIndex = entries.size() - 1;
                                entries.add(insertIndex, nameEntry);
                            } else {
                                entries.add(nameEntry);
                                insertIndex = entries.size() - 1;
                            }
                        }
                    } else {
                        insertIndex = found;
                    }
                    nameIndex = insertIndex;
                } else {
                    // Other kinds search by name within the first sheet. A miss appends a new
                    // entry and uses the index that addItem returns.
                    nameIndex = item.findIndex((String) this.value, cellKey.firstSheet & 0xffff, true);
                    if (nameIndex < 0) {
                        NameEntry nameEntry = new NameEntry(evalCell.sheets.groupList.getStyle(cellKey.bookIndex & 0xffff));
                        nameEntry.record.label = (String) this.value;
                        int s = cellKey.firstSheet;
                        // The new entry's position is firstSheet + 1, except that 65534 maps to 0.
                        // firstSheet 5 gives 6.
                        int i3 = (s & 0xffff) != 65534 ? (s & 0xffff) + 1 : 0;
                        nameEntry.record.offset = i3;
                        nameIndex = ByteUtil.addItem(evalCell.sheets.groupList.getStyle(cellKey.bookIndex & 0xffff).entries, nameEntry);
                    }
                }
            } else {
                String name = (String) this.value;
                if (evalCell.checkNames && evalCell.workbook.sheets == null) {
                    throw null;
                }
                // Own and external books use the sheets' name collection. A missing name is added
                // there as a new DefinedName2. An existing name can set inBrace under conditions
                // like those in prepare.
                nameIndex = evalCell.sheets.rowCollection.findName(name, cellKey.firstSheet & 0xffff, true);
                if (nameIndex < 0) {
                    DefinedName2 definedName = new DefinedName2(evalCell.sheets);
                    definedName.record.label = name;
                    nameIndex = evalCell.sheets.rowCollection.addName(definedName, true);
                } else if (!evalCell.inBrace && evalCell.state == -1 && evalCell.sheets.rowCollection.getNameAt(nameIndex).record.matchesOptions(evalCell.checkFlags)) {
                    evalCell.inBrace = true;
                }
            }
            // The index is stored one-based in value and written as 4 bytes, so later calls take
            // the Integer branch; index 0 becomes 1.
            int storedIndex = nameIndex + 1;
            this.value = storedIndex;
            int pos = byteBufferWriter.pos;
            CellsUtils.writeInt(byteBufferWriter.buffer, pos, storedIndex);
            byteBufferWriter.pos = pos + 4;
        } else {
            // An already indexed name is written unchanged. Only the inBrace check is repeated,
            // reading the record from the own name collection.
            int intValue = (Integer) current;
            if (!evalCell.inBrace && evalCell.state == -1) {
                int sheetId = evalCell.sheets.formulaTable.getEntry(this.nameRef.getIndexValue()).bookIndex;
                if (((sheetId & 0xffff) == evalCell.sheets.selfBookIndex || evalCell.sheets.groupList.getStyle(sheetId & 0xffff).isExternal()) && evalCell.sheets.rowCollection.getNameAt(intValue - 1).record.matchesOptions(evalCell.checkFlags)) {
                    evalCell.inBrace = true;
                }
            }
            int pos = byteBufferWriter.pos;
            CellsUtils.writeInt(byteBufferWriter.buffer, pos, intValue);
            byteBufferWriter.pos = pos + 4;
        }
        return this;
    }
}
