package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

/**
 * Reads a formula token stream. position walks the fixed-size tokens in data up to limit, and
 * cursor walks a separate variable-length area in the same array. When compact is set, some tokens
 * also consume bytes at cursor, so position and cursor must advance in step.
 */
public abstract class FormulaTokenReader implements OptionFlags {
    public byte[] data;
    public int position;
    public int limit;
    public int cursor;
    public boolean compact;
    /** Set once the workbook's revision records have been converted through this reader too. */
    public boolean converted;

    public ReferenceFormula readNameRef(FormulaParser3 context) {
        // The name index is an unsigned 16-bit value right after the op byte. The mask keeps
        // values such as 0xFFFF positive.
        int nameIndex = ByteUtil.getShort(this.data, this.position + 1) & '\uffff';
        WorksheetCollection names = context.sheets;
        int groupIndex = names.formulaTable.getFirstField(nameIndex);
        StyleTable3 groups = names.groupList;
        DefinedName external = null;
        // An external entry is used only when the group list exists, the mapped index is in range,
        // and that group is resolved. Otherwise the local name table is used.
        if (groups != null && groupIndex < names.groupList.getCount()) {
            DefinedName candidate = names.groupList.getStyle(groupIndex);
            if (!candidate.isUnresolved()) {
                external = candidate;
            }
        }

        ReferenceFormula result;
        if (external == null) {
            DefinedName2 record = names.rowCollection.get(this.resolveName(this.position + 3));
            // The & 96 keeps only bits 0x20 and 0x40 of the op byte. These are the same bits that
            // make ops such as 32, 64 and 96 share one handler in acceptAll.
            result = new ReferenceFormula(this.data[this.position] & 255 & 96, record, nameIndex);
        } else {
            NameEntry entry = (NameEntry)external.entries.get(this.resolveName(this.position + 3));
            result = new ReferenceFormula(this.data[this.position] & 255 & 96, entry, nameIndex);
        }

        // Both branches consume the same 7 bytes: op, 2-byte name index, and 4 bytes read by
        // resolveName at position + 3.
        this.position += 7;
        return result;
    }

    @Override
    public boolean isGrouped() {
        // When the byte after the op is 25, the token is 14 bytes long; otherwise it is 6. Cursor
        // moves only in the 14-byte form, and only when bits 0x30 of byte position + 5 equal 0x20.
        if (this.data[this.position + 1] == 25) {
            if ((this.data[this.position + 5] & 255 & 48) == 32) {
                boolean hasExtra = this.data[this.cursor] != 0;
                // Each block skipped at cursor is 5 bytes plus 2 per unit of the 16-bit count at
                // cursor + 3. For example, a count of 4 skips 5 + 8 = 13 bytes.
                this.cursor += ((ByteUtil.getShort(this.data, this.cursor + 3) & '\uffff') << 1) + 5;
                if (hasExtra) {
                    this.cursor += 2;
                    boolean hasSecond = this.data[this.cursor] == 2;
                    ++this.cursor;
                    this.cursor += ((ByteUtil.getShort(this.data, this.cursor + 3) & '\uffff') << 1) + 5;
                    if (hasSecond) {
                        this.cursor += ((ByteUtil.getShort(this.data, this.cursor + 3) & '\uffff') << 1) + 5;
                    }
                }
            }

            this.position += 14;
        } else {
            this.position += 6;
        }

        return true;
    }

    /**
     * Parses a book part and then two sheet parts at cursor, and appends the prefix they describe.
     * When a sheet part is not usable, the error text is appended instead and parsing stops early.
     */
    public void appendQualifiedName(StringBuilder builder, FormulaRenderer context) {
        String bookName;
        // Book marker 1 means no book name and takes 2 bytes. Any other marker is followed by a
        // string operand.
        if (this.data[this.cursor] == 1) {
            this.cursor += 2;
            bookName = "";
        } else {
            bookName = DefinedName.quote(this.readStringOperand());
        }

        String sheetName;
        // Sheet marker 0 is a 2-byte sheet id, and marker 1 is an inline string. An unknown id
        // gives an empty name, not an error.
        if (this.data[this.cursor] == 0) {
            ++this.cursor;
            Worksheet sheet = context.sheets.findSheetById(ByteUtil.getShort(this.data, this.cursor) & '\uffff');
            if (sheet != null) {
                sheetName = sheet.name;
            } else {
                sheetName = "";
            }

            this.cursor += 2;
        } else if (this.data[this.cursor] == 1) {
            ++this.cursor;
            sheetName = this.readStringOperand();
        } else {
            ++this.cursor;
            if (this.data[this.cursor] == 0) {
                this.cursor += 3;
                builder.append(context.errorText((byte)23));
                return;
            }

            boolean hasString = this.data[this.cursor] == 1;
            ++this.cursor;
            if (hasString) {
                this.skipString();
            }

            builder.append(context.errorText((byte)23));
            return;
        }

        // The second sheet part, when present, is joined to the first with ":" to form a range
        // prefix. If its id is unknown, only the first name is kept, but the 2-byte id is still
        // skipped.
        if (this.data[this.cursor] == 0) {
            ++this.cursor;
            Worksheet lastSheet = context.sheets.findSheetById(ByteUtil.getShort(this.data, this.cursor) & '\uffff');
            if (lastSheet != null) {
                sheetName = sheetName + ":" + lastSheet.name;
            }

            this.cursor += 2;
            context.appendSheetPrefix(bookName, sheetName, builder);
        } else if (this.data[this.cursor] == 1) {
            ++this.cursor;
            // The ":" is not added when there is no first name, which avoids a leading colon.
            if (StringUtil.isNullOrEmpty(sheetName)) {
                sheetName = this.readStringOperand();
            } else {
                sheetName = sheetName + ":" + this.readStringOperand();
            }

            context.appendSheetPrefix(bookName, sheetName, builder);
        } else {
            // Marker 3 here produces the error text. Any other marker is consumed as a single
            // byte, and only the first sheet name is used.
            boolean isError = this.data[this.cursor] == 3;
            ++this.cursor;
            if (isError) {
                builder.append(context.errorText((byte)23));
            } else {
                context.appendSheetPrefix(bookName, sheetName, builder);
            }
        }
    }

    /**
     * Layout at cursor: a 16-bit character count, a flag byte, then the characters. For example,
     * count 3 with flag 1 reads 6 bytes, so cursor moves 2 + 1 + 6 = 9.
     */
    public String readStringOperand() {
        try {
            int length = ByteUtil.getShort(this.data, this.cursor) & '\uffff';
            this.cursor += 2;
            String value;
            if (this.data[this.cursor] == 0) {
                value = TextCodec.compressed().decode(this.data, this.cursor + 1, length);
            } else {
                // two bytes per character
                length <<= 1;
                value = TextCodec.getInstance().decode(this.data, this.cursor + 1, length);
            }

            // The + 1 covers the flag byte. By this point, length has been doubled for two-byte
            // text.
            this.cursor += length + 1;
            return value;
        } catch (Exception e) {
            throw new CellsException(5, "Invalid formula[string value in additional part]");
        }
    }

    public ReferenceFormula readNameOperand(FormulaParser3 context) {
        // -1 means no name index is attached. The token is 5 bytes: op plus the 4 bytes read by
        // resolveName.
        ReferenceFormula result = new ReferenceFormula(this.data[this.position] & 255 & 96, context.sheets.rowCollection.get(this.resolveName(this.position + 1)), -1);
        this.position += 5;
        return result;
    }

    public void appendSheetRef(StringBuilder builder, FormulaRenderer context) {
        this.position += 5;
        int sheetId = ByteUtil.getShort(this.data, this.cursor) & '\uffff';
        this.cursor += 2;
        // An id of 0xFFFF means no sheet, and an id with no matching sheet also appends nothing.
        // In both cases the 2 bytes are still consumed.
        if (sheetId != '\uffff') {
            Worksheet sheet = context.sheets.findSheetById(sheetId);
            if (sheet != null) {
                builder.append(context.localRefText(sheet.index));
            }
        }

        // A zero byte means no prefix. A nonzero value v selects prefix text v - 1, and the byte
        // is skipped either way.
        if (this.data[this.cursor] != 0) {
            builder.append(NameRecord.prefixText((byte)((this.data[this.cursor] & 255) - 1)));
        }

        ++this.cursor;
        builder.append(this.readStringOperand());
    }

    @Override
    public boolean isTransposed() {
        if (this.compact) {
            // Compact mode also consumes 3 bytes and one string at cursor, so the variable area
            // stays aligned with the token.
            this.position += 5;
            this.cursor += 3;
            this.skipString();
        } else {
            this.position += 5;
        }

        return true;
    }

    @Override
    public boolean isAllowAll() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isBlankAllowed() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isCalculated() {
        // When the byte after the op is 4, the token has variable length; otherwise it is a fixed
        // 4 bytes.
        if (this.data[this.position + 1] == 4) {
            this.jumpPastOperand();
        } else {
            this.position += 4;
        }

        return true;
    }

    @Override
    public boolean isCellLocked() {
        this.position += 3;
        return true;
    }

    @Override
    public boolean isDefaultFont() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isDeleted() {
        this.position += 2;
        return true;
    }

    @Override
    public boolean isEditable() {
        this.position += 7;
        // Cursor moves only when at least 20 bytes remain from cursor. It then skips a 4-byte
        // count plus 16 bytes per entry; for example, a count of 2 skips 4 + 32 = 36.
        if (this.cursor + 20 <= this.data.length) {
            this.cursor += (ByteUtil.getInt(this.data, this.cursor) << 4) + 4;
        }

        return true;
    }

    @Override
    public boolean isEnabled() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isFiltered() {
        return true;
    }

    @Override
    public abstract boolean isFixed();

    @Override
    public abstract boolean isGlobal();

    @Override
    public boolean isHeaderRow() {
        this.position += 9;
        return true;
    }

    @Override
    public boolean isHidden() {
        this.position += 3;
        return true;
    }

    @Override
    public boolean isIndented() {
        this.position += 3;
        return true;
    }

    @Override
    public boolean isOutlined() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isInherited() {
        ++this.position;
        this.setArrayMode(false);
        return true;
    }

    @Override
    public boolean isInvisible() {
        this.position += 3;
        return true;
    }

    @Override
    public abstract boolean isJoined();

    @Override
    public boolean isJustified() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isKeyed() {
        ++this.position;
        return true;
    }

    @Override
    public abstract boolean isKerned();

    @Override
    public boolean isLocked() {
        this.position += 7;
        return true;
    }

    // Hands each token to the visitor until one of its handlers asks to stop.
    public boolean acceptAll(OptionFlags visitor) {
        while(true) {
            if (this.position >= this.limit) {
                return false;
            }

            byte op = this.data[this.position];
            // The three case values for each op differ only in bits 0x20 and 0x40, so each group
            // shares one handler.
            switch(op) {
                case 1:
                    if (visitor.isDirty()) {
                        return false;
                    }
                    break;
                case 2:
                    if (visitor.isFixed()) {
                        return false;
                    }
                    break;
                case 3:
                    if (visitor.isOutlined()) {
                        return false;
                    }
                    break;
                case 4:
                    if (visitor.isOptional()) {
                        return false;
                    }
                    break;
                case 5:
                    if (visitor.isKeyed()) {
                        return false;
                    }
                    break;
                case 6:
                    if (visitor.isYes()) {
                        return false;
                    }
                    break;
                case 7:
                    if (visitor.isPrinted()) {
                        return false;
                    }
                    break;
                case 8:
                    if (visitor.isSorted()) {
                        return false;
                    }
                    break;
                case 9:
                    if (visitor.isTemporary()) {
                        return false;
                    }
                    break;
                case 10:
                    if (visitor.isJustified()) {
                        return false;
                    }
                    break;
                case 11:
                    if (visitor.isNullable()) {
                        return false;
                    }
                    break;
                case 12:
                    if (visitor.isWrapped()) {
                        return false;
                    }
                    break;
                case 13:
                    if (visitor.isBlankAllowed()) {
                        return false;
                    }
                    break;
                case 14:
                    if (visitor.isExternal()) {
                        return false;
                    }
                    break;
                case 15:
                    if (visitor.isZoomed()) {
                        return false;
                    }
                    break;
                case 16:
                    if (visitor.isAutoSize()) {
                        return false;
                    }
                    break;
                case 17:
                    if (visitor.isAllowAll()) {
                        return false;
                    }
                    break;
                case 18:
                    if (visitor.isUnique()) {
                        return false;
                    }
                    break;
                case 19:
                    if (visitor.isDefaultFont()) {
                        return false;
                    }
                    break;
                case 20:
                    if (visitor.isEnabled()) {
                        return false;
                    }
                    break;
                case 21:
                    if (visitor.isTotalRow()) {
                        return false;
                    }
                    break;
                case 22:
                    if (visitor.isExtended()) {
                        return false;
                    }
                    break;
                case 23:
                    if (visitor.isInherited()) {
                        return false;
                    }
                    break;
                case 24:
                    if (visitor.isGrouped()) {
                        return false;
                    }
                    break;
                case 25:
                    if (visitor.isCalculated()) {
                        return false;
                    }
                    break;
                case 28:
                    if (visitor.isSelected()) {
                        return false;
                    }
                    break;
                case 29:
                    if (visitor.isDeleted()) {
                        return false;
                    }
                    break;
                case 30:
                    if (visitor.isIndented()) {
                        return false;
                    }
                    break;
                case 31:
                    if (visitor.isHeaderRow()) {
                        return false;
                    }
                    break;
                case 32:
                case 64:
                case 96:
                    if (visitor.isVisible()) {
                        return false;
                    }
                    break;
                case 33:
                case 65:
                case 97:
                    if (visitor.isInvisible()) {
                        return false;
                    }
                    break;
                case 34:
                case 66:
                case 98:
                    if (visitor.isNamed()) {
                        return false;
                    }
                    break;
                case 35:
                case 67:
                case 99:
                    if (visitor.isTransposed()) {
                        return false;
                    }
                    break;
                case 36:
                case 68:
                case 100:
                    if (visitor.isKerned()) {
                        return false;
                    }
                    break;
                case 37:
                case 69:
                case 101:
                    if (visitor.isZeroSuppressed()) {
                        return false;
                    }
                    break;
                case 38:
                case 70:
                case 102:
                    if (visitor.isEditable()) {
                        return false;
                    }
                    break;
                case 39:
                case 71:
                case 103:
                    if (visitor.isOpen()) {
                        return false;
                    }
                    break;
                case 40:
                case 72:
                case 104:
                    if (visitor.isLocked()) {
                        return false;
                    }
                    break;
                case 41:
                case 73:
                case 105:
                    if (visitor.isZeroBased()) {
                        return false;
                    }
                    break;
                case 42:
                case 74:
                case 106:
                    if (visitor.isMerged()) {
                        return false;
                    }
                    break;
                case 43:
                case 75:
                case 107:
                    if (visitor.isProtected()) {
                        return false;
                    }
                    break;
                case 44:
                case 76:
                case 108:
                    if (visitor.isUnlocked()) {
                        return false;
                    }
                    break;
                case 45:
                case 77:
                case 109:
                    if (visitor.isLinked()) {
                        return false;
                    }
                    break;
                case 46:
                case 78:
                case 110:
                    if (visitor.isCellLocked()) {
                        return false;
                    }
                    break;
                case 47:
                case 79:
                case 111:
                    if (visitor.isHidden()) {
                        return false;
                    }
                    break;
                case 57:
                case 89:
                case 121:
                    if (visitor.isQuoted()) {
                        return false;
                    }
                    break;
                case 58:
                case 90:
                case 122:
                    if (visitor.isSummary()) {
                        return false;
                    }
                    break;
                case 59:
                case 91:
                case 123:
                    if (visitor.isJoined()) {
                        return false;
                    }
                    break;
                case 60:
                case 92:
                case 124:
                    if (visitor.isGlobal()) {
                        return false;
                    }
                    break;
                case 61:
                case 93:
                case 125:
                    if (visitor.isRounded()) {
                        return false;
                    }
                    break;
                default:
                    // This branch does not move position. A visitor whose isFiltered returns false
                    // must advance position itself, or the loop reads the same byte forever.
                    if (visitor.isFiltered()) {
                        return true;
                    }
                    break;
            }
        }
    }

    /**
     * True while unread tokens remain before limit. For an empty stream, where position equals
     * limit, it is false at once.
     */
    public boolean hasMore() {
        return this.position < this.limit;
    }

    @Override
    public boolean isNamed() {
        this.position += 4;
        return true;
    }

    @Override
    public boolean isNullable() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isOpen() {
        this.position += 7;
        return true;
    }

    @Override
    public boolean isOptional() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isPrinted() {
        ++this.position;
        return true;
    }

    @Override
    public abstract boolean isProtected();

    public byte[] getData() {
        return this.data;
    }

    @Override
    public boolean isQuoted() {
        if (this.compact) {
            // skipExtendedRef also adds 7 to position, so both modes consume a 7-byte token. Only
            // compact mode also reads at cursor.
            this.skipExtendedRef();
        } else {
            this.position += 7;
        }

        return true;
    }

    public byte currentOp() {
        return this.data[this.position];
    }

    @Override
    public abstract boolean isRounded();

    @Override
    public boolean isSelected() {
        this.position += 2;
        return true;
    }

    @Override
    public boolean isSorted() {
        ++this.position;
        return true;
    }

    @Override
    public abstract boolean isSummary();

    @Override
    public boolean isTemporary() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isUnique() {
        ++this.position;
        return true;
    }

    @Override
    public abstract boolean isUnlocked();

    /**
     * The skip is 6 bytes plus 2 per unit of the 16-bit count at position + 2. For example, a
     * count of 3 skips 12 bytes.
     */
    public void jumpPastOperand() {
        this.position += ((ByteUtil.getShort(this.data, this.position + 2) & '\uffff') << 1) + 6;
    }

    @Override
    public abstract boolean isVisible();

    /**
     * Every handler in this class returns true, so this call consumes at most one token. The
     * result is true when a known op was consumed or position was already at limit. It is false
     * for an unlisted op, and position is then left unchanged.
     */
    public boolean isRejected() {
        return !this.acceptAll(this);
    }

    @Override
    public boolean isExternal() {
        ++this.position;
        return true;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean isYes() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isTotalRow() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isZeroBased() {
        this.position += 3;
        return true;
    }

    @Override
    public boolean isAutoSize() {
        ++this.position;
        return true;
    }

    public abstract Formattable readToken();

    @Override
    public abstract boolean isMerged();

    public void advance(int count) {
        this.position += count;
    }

    public abstract void reset();

    public abstract void setCell(int first, int second);

    public abstract void setRange(int first, int second);

    public abstract byte peekByte();

    public abstract int readShort();

    public abstract int readInt();

    public abstract long readLong();

    public abstract byte readByte();

    public abstract void readBytes(byte[] buffer, int offset, int length);

    /**
     * Uses the same layout as readStringOperand but decodes nothing. A count of 5 with a nonzero
     * flag moves cursor 2 + 1 + 10 = 13.
     */
    public void skipString() {
        int length = ByteUtil.getShort(this.data, this.cursor) & '\uffff';
        this.cursor += 2;
        byte flags = this.data[this.cursor];
        ++this.cursor;
        length *= flags == 0 ? 1 : 2;
        this.cursor += length;
    }

    public void skipExtendedRef() {
        this.position += 7;
        // Marker 1 takes a fixed 6 bytes. Otherwise two strings follow, each followed by one extra
        // byte. A trailing string is always skipped.
        if (this.data[this.cursor] == 1) {
            this.cursor += 6;
        } else {
            this.skipString();
            ++this.cursor;
            this.skipString();
            ++this.cursor;
        }

        this.skipString();
    }

    public void skipRefPair() {
        // This matches the layout read by appendQualifiedName: a book part, then two sheet parts.
        if (this.data[this.cursor] == 1) {
            this.cursor += 2;
        } else {
            this.skipString();
        }

        this.skipStringOperand();
        this.skipStringOperand();
    }

    public void skipStringOperand() {
        // Marker 0 covers itself plus a 2-byte id. Marker 1 covers itself plus a string. Any other
        // marker is one byte.
        if (this.data[this.cursor] == 0) {
            this.cursor += 3;
        } else {
            boolean hasString = this.data[this.cursor] == 1;
            ++this.cursor;
            if (hasString) {
                this.skipString();
            }
        }

    }

    public abstract int readColumn();

    @Override
    public boolean isWrapped() {
        ++this.position;
        return true;
    }

    @Override
    public boolean isZoomed() {
        ++this.position;
        return true;
    }

    @Override
    public abstract boolean isZeroSuppressed();

    public void appendRefWithSheet(StringBuilder builder, FormulaRenderer context) {
        // Both branches advance position by 7 in total. The marker-1 path adds 2 here and
        // appendSheetRef adds 5.
        if (this.data[this.cursor] == 1) {
            this.cursor += 3;
            this.position += 2;
            this.appendSheetRef(builder, context);
        } else {
            // Layout: book string, one skipped byte, sheet string, prefix byte, then the name
            // string.
            this.position += 7;
            String bookName = DefinedName.quote(this.readStringOperand());
            ++this.cursor;
            context.appendSheetPrefix(bookName, this.readStringOperand(), builder);
            if (this.data[this.cursor] != 0) {
                builder.append(NameRecord.prefixText((byte)((this.data[this.cursor] & 255) - 1)));
            }

            ++this.cursor;
            builder.append(this.readStringOperand());
        }

    }

    @Override
    public abstract boolean isLinked();

    @Override
    public boolean isExtended() {
        ++this.position;
        return true;
    }

    public abstract int resolveName(int offset);

    @Override
    public abstract boolean isDirty();

    public abstract void setArrayMode(boolean enabled);

    public abstract CellReference createArea(int first, int second);

    public abstract String readString(boolean flag);

    public boolean isCompact() {
        return this.compact;
    }

    public String readStringIfPresent() {
        // Op 23 marks an inline string. For any other op, null is returned and position does not
        // move.
        if (this.data[this.position] == 23) {
            ++this.position;
            return this.readString(false);
        } else {
            return null;
        }
    }

    public abstract void pushArea(CellReference reference);

    public abstract CellReference popArea();

    public abstract CellReference peekArea();

    public abstract CellReference createRangeFrom(MathNode token);

    public abstract CellReference createRefFrom(MathNode token);

    public abstract CellReference createRange(int first, int second);

    public abstract CellReference popRef();

    public abstract void storeArea(CellReference reference);

    public abstract int getTokenCount();

    public abstract int readIndex();

    public abstract byte readOpType();
}
