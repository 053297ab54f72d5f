/*
 * Writes table row properties as sprm records into output. Each record starts with its code as a
 * short, and most follow it with a length byte, a cell range as two bytes, and a payload. As a
 * PageWriteCallback, onPageWritten switches on the property code to write one record, while
 * computeOffset maps a code and side bit to a property key. rowCells holds the per-cell attribute
 * sets that the cell methods read, and writeRange swaps it in temporarily. Several records are
 * left out when their value is the default.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class TableSprmWriter implements PageWriteCallback {
    public ShortPairWriter output;
    public ItemList14 rowCells;
    public static LineAttributes defaultBorders = new LineAttributes();
    public static InheritableStyle defaultShading = new InheritableStyle();
    @Override
    public int computeOffset(int code, int type) {
        switch (code) {
            case 54834: {
                switch (type) {
                    case 1: {
                        return 3070;
                    }
                    case 2: {
                        return 3090;
                    }
                    case 4: {
                        return 3080;
                    }
                    case 8: {
                        return 3100;
                    }
                    case 16: 
                    case 32: {
                        return 0;
                    }
                }
                throw new IllegalStateException();
            }
            case 54831: {
                switch (type) {
                    case 1: {
                        return 3110;
                    }
                    case 2: {
                        return 3120;
                    }
                    case 4: {
                        return 3130;
                    }
                    case 8: {
                        return 3140;
                    }
                    case 16: {
                        return 3150;
                    }
                    case 32: {
                        return 3160;
                    }
                }
                throw new IllegalStateException();
            }
        }
        throw new IllegalStateException(StringUtils2.format("Not implemented for {0} value.", code));
    }
    @Override
    public void onPageWritten(int code, int wordOffset, int sprmCode, int absPos, Object value) throws Exception {
        switch (code) {
            // This record has no length byte and is written even when its value is zero.
            case 30243: {
                int sprmCode1 = (Integer)value;
                this.output.writeShort((short)30243);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeShort((short)sprmCode1);
                break;
            }
            case 30249: {
                int lineWidth = (Integer)value;
                if (lineWidth == 0) break;
                this.output.writeShort((short)30249);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeShort((short)lineWidth);
                break;
            }
            case 54828: {
                int val = (Integer)value;
                if (val == 0) break;
                // -10708 is 54828 reinterpreted as a signed short (54828 - 65536). The length byte
                // 3 covers the range bytes and the value byte.
                this.output.writeShort((short)-10708);
                this.output.writeByte((byte)3);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeByte((byte)val);
                break;
            }
            case 54831: {
                // absPos becomes the border-type byte of the record.
                this.writeBorderSprm(wordOffset, sprmCode, (LineAttributes)value, absPos, code);
                break;
            }
            case 54834: {
                this.writeSprmByte(code, wordOffset, sprmCode, absPos, (Integer)value);
                break;
            }
            case 54837: {
                // The passed value is ignored here. The page size comes from the rowCells item at
                // wordOffset, so rowCells must have an item at that index.
                this.writeTableCell(wordOffset, sprmCode, ((StyleProperties3)this.rowCells.items.get(wordOffset)).getPageSize().kind, ((StyleProperties3)this.rowCells.items.get(wordOffset)).getPageSize().value);
                break;
            }
            case 63030: {
                if (!((Boolean)value).booleanValue()) break;
                // -2506 is 63030 as a signed short; this record has no length byte.
                this.output.writeShort((short)-2506);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeByte((byte)1);
                break;
            }
            case 54850: {
                if (!((Boolean)value).booleanValue()) break;
                // -10686 is 54850 as a signed short.
                this.output.writeShort((short)-10686);
                this.output.writeByte((byte)3);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeByte((byte)1);
                break;
            }
            case 54841: {
                // Inverted test: this record is written only when the value is false.
                if (((Boolean)value).booleanValue()) break;
                this.output.writeShort((short)-10695);
                this.output.writeByte((byte)3);
                this.output.writeByte((byte)wordOffset);
                this.output.writeByte((byte)sprmCode);
                this.output.writeByte((byte)1);
                break;
            }
            default: {
                throw new IllegalStateException(StringUtils2.format("Not implemented for {0} value.", code));
            }
        }
    }
    public void writeTableCell(int start, int end, int val1, int val2) throws Exception {
        // -10699 is 54837 as a signed short. The length 5 covers start, end and val1 as bytes plus
        // val2 as a short.
        this.output.writeShort((short)-10699);
        this.output.writeByte((byte)5);
        this.output.writeByte((byte)start);
        this.output.writeByte((byte)end);
        this.output.writeByte((byte)val1);
        this.output.writeShort((short)val2);
    }
    public void writeCellShading(int code) throws Exception {
        // Cells are grouped 22 at a time, and the code picks group sub. The record is written only
        // if some cell in that group has key 3170; the check scans this group even for code 54793.
        int sub = CodeMappings.mapSprmCode(code);
        boolean hasProp = false;
        int i = sub * 22;
        int max = Math.min(this.rowCells.getCount(), (sub + 1) * 22);
        while (i < max) {
            if (this.rowCells.itemAt(i).containsKey(3170)) {
                hasProp = true;
                break;
            }
            ++i;
        }
        if (!hasProp) {
            return;
        }
        int len = CodeMappings.mapSprmCode(code);
        // Code 54793 writes every cell at 2 bytes each; any other code writes only the chosen
        // group at 10 bytes each. Example: with 30 cells and group 1, cells 22 to 29 give 8 × 10 =
        // 80 bytes. A full group reaches the 220 cap exactly.
        boolean isColor = code != 54793;
        int start = 0;
        int end;
        if (isColor) {
            // only the 22-cell group selected by the sprm code
            start = len * 22;
            if (start >= this.rowCells.getCount()) {
                return;
            }
            end = Math.min(this.rowCells.getCount(), (len + 1) * 22);
        } else {
            end = this.rowCells.getCount();
        }
        int totalSize = (end - start) * (isColor ? 10 : 2);
        if (totalSize > 220) {
            throw new IllegalStateException("Cell shading sprm is too long.");
        }
        this.output.writeShort((short)code);
        this.output.writeByte((byte)totalSize);
        for (int i2 = start; i2 < end; ++i2) {
            InheritableStyle shape = (InheritableStyle)this.rowCells.itemAt(i2).getOwnValue(3170);
            if (shape == null || shape.isEmpty()) {
                shape = defaultShading;
            }
            ShortPairWriter shortPairWriter = this.output;
            if (isColor) {
                NodeUtil.writeNodeData(shape, shortPairWriter);
                continue;
            }
            NodeUtil.writeNodeInline(shape, shortPairWriter);
        }
    }
    /**
     * Writes the range 0 to 1 with the type as the third byte.
     */
    public void writeSprmInt(int code, int type, Object value) throws Exception {
        this.writeSprmByte(code, 0, 1, type, value);
    }
    /**
     * Writes int 0 for a missing or inherited border and -1 for an explicit line type 0; otherwise
     * the full line attributes follow.
     */
    public void writeBorder(StyleProperties3 tableProps, int key) throws Exception {
        LineAttributes b1 = (LineAttributes)tableProps.getValueOrNull(key);
        if (b1 == null || b1.isInherited()) {
            this.output.writeInt(0);
        } else if (b1.getLineType() == 0 && b1.explicit) {
            this.output.writeInt(-1);
        } else {
            RtfDrawingWriter.writeLineAttributes(b1, this.output, false);
        }
    }
    /**
     * A null value writes nothing. The length 6 covers four bytes and the short, the fourth byte
     * is fixed at 3, and the value must be an Integer.
     */
    public void writeSprmByte(int code, int b1, int b2, int b3, Object value) throws Exception {
        if (value == null) {
            return;
        }
        this.output.writeShort((short)code);
        this.output.writeByte((byte)6);
        this.output.writeByte((byte)b1);
        this.output.writeByte((byte)b2);
        this.output.writeByte((byte)b3);
        this.output.writeByte((byte)3);
        int val = (Integer)value;
        this.output.writeShort((short)val);
    }
    /**
     * With all set, key 3020 is dispatched under code 54837 back into onPageWritten. Otherwise,
     * one width record with type 3 is written for each cell that holds its own 3020, covering
     * range i to i + 1.
     */
    public void writeCellWidths(boolean all) throws Exception {
        if (all) {
            DictionaryUtils.dispatch(this.rowCells, 3020, 54837, this);
        } else {
            for (int i = 0; i < this.rowCells.getCount(); ++i) {
                if (!this.rowCells.itemAt(i).containsOwnKey(3020)) continue;
                int len = this.rowCells.itemAt(i).getWidth();
                this.writeTableCell(i, i + 1, 3, len);
            }
        }
    }
    public void writeRowFlags(int key, int code) throws Exception {
        // -10709 is 54827 as a signed short; the length 2 covers the key and code bytes.
        this.output.writeShort((short)-10709);
        this.output.writeByte((byte)2);
        this.output.writeByte((byte)key);
        this.output.writeByte((byte)code);
    }
    /**
     * Each cell adds a 4-byte ARGB int, so the length byte is four times the cell count. A missing
     * or inherited border falls back to defaultBorders.
     */
    public void writeCellColors(int mainSprmCode, int propKey) throws Exception {
        if (this.rowCells == null) {
            return;
        }
        int size = this.rowCells.getCount();
        this.output.writeShort((short)mainSprmCode);
        this.output.writeByte((byte)(size * 4));
        for (int i = 0; i < this.rowCells.getCount(); ++i) {
            LineAttributes b;
            b = (LineAttributes)this.rowCells.itemAt(i).getOwnValue(propKey);
            if (b == null || b.isInherited()) {
                b = defaultBorders;
            }
            this.output.writeInt(ColorPalette.toArgb(b.getRootColor()));
        }
    }
    /**
     * A null border writes nothing. The length byte is 11 for the color code 54831 and 7
     * otherwise, counting the three range and type bytes.
     */
    public void writeBorderSprm(int start, int end, LineAttributes b, int borderType, int code) throws Exception {
        byte size;
        if (b == null) {
            return;
        }
        this.output.writeShort((short)code);
        boolean isColor = code == 54831;
        this.output.writeByte(size = (byte)(3 + (isColor ? 8 : 4)));
        this.output.writeByte((byte)start);
        this.output.writeByte((byte)end);
        this.output.writeByte((byte)borderType);
        RtfDrawingWriter.writeBorder(b, this.output, code == 54831);
    }
    /**
     * Points rowCells at cl for the one call and then puts the earlier list back.
     */
    public void writeRange(ItemList14 cl, int code) throws Exception {
        ItemList14 prev = this.rowCells;
        this.rowCells = cl;
        this.writeCellShading(code);
        this.rowCells = prev;
    }
    /**
     * For each cell i, with range i to i + 1, keys 3150 and 3160 are written under both 54816 and
     * 54831, with side bits 16 and 32. computeOffset gives these same keys for those bits under
     * 54831.
     */
    public void writeAllBorders() throws Exception {
        if (this.rowCells == null) {
            return;
        }
        for (int i = 0; i < this.rowCells.getCount(); ++i) {
            AttributeSet4 a = this.rowCells.itemAt(i);
            int code = i + 1;
            this.writeBorderSprm(i, code, (LineAttributes)a.get(3150), 16, 54816);
            this.writeBorderSprm(i, code, (LineAttributes)a.get(3150), 16, 54831);
            this.writeBorderSprm(i, code, (LineAttributes)a.get(3160), 32, 54816);
            this.writeBorderSprm(i, code, (LineAttributes)a.get(3160), 32, 54831);
        }
    }
}
