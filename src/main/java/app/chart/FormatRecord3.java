/*
 * Serializes a RowInfo into a record body made of a 20-byte header, followed by the cell's text
 * and alternative text when present. The buffer is sized first by adding each non-null string
 * through lengthProductSum, so the same null checks govern both the sizing and the final writes.
 * The header packs a kind byte, the low 16 bits of origin.x, a border flag byte, a style index,
 * grid and shading flag words, and two ints at offsets 12 and 16 that depend on auto-show.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class FormatRecord3
        extends BiffRecord {
    public FormatRecord3(RowInfo cell) throws Exception {
        this.recordType = 285;
        String caption = cell.getText();
        int dataLen = 20;
        if (caption != null) {
            // Each present string enlarges the buffer beyond the 20 header bytes, so that
            // writeString at the end has room for it.
            dataLen = Calculations.lengthProductSum(caption, 2, 4, dataLen);
        }
        if ((caption = cell.altText) != null) {
            dataLen = Calculations.lengthProductSum(caption, 2, 4, dataLen);
        }
        this.data = new byte[dataLen];
        // Kinds 1, 2 and 4 are stored as is, or plus 8 (9, 10, 12) when the format is extended.
        // Kind 8 is always 8. Any other kind gives 8 if extended, and otherwise leaves byte 0 at
        // 0.
        switch (cell.kind) {
            case 1: {
                if (cell.format.extended) {
                    this.data[0] = 9;
                    break;
                }
                this.data[0] = 1;
                break;
            }
            case 2: {
                if (cell.format.extended) {
                    this.data[0] = 10;
                    break;
                }
                this.data[0] = 2;
                break;
            }
            case 4: {
                if (cell.format.extended) {
                    this.data[0] = 12;
                    break;
                }
                this.data[0] = 4;
                break;
            }
            case 8: {
                this.data[0] = 8;
                break;
            }
            default: {
                if (!cell.format.extended) break;
                this.data[0] = 8;
            }
        }
        // Keeps only the low 16 bits of origin.x; for example, 0x12345 becomes 0x2345.
        short linkedPictureIdx = (short) (cell.origin.x & 0xFFFF);
        // 0x10 means wrapped, 0x20 text, 0x40 alternative text, 0x01 a sheet comment and 0x80
        // marked; the result is stored as the single byte at offset 3.
        int borderFlags = 0;
        if (cell.wrapped) {
            borderFlags = 16;
        }
        if (cell.getText() != null) {
            borderFlags |= 0x20;
        }
        if (cell.altText != null) {
            borderFlags |= 0x40;
        }
        if (cell.format.styleRef.sheet.comment != null) {
            borderFlags |= 1;
        }
        if (cell.marked) {
            borderFlags |= 0x80;
        }
        short gridFlags = 0;
        if (cell.isDefaultSubtotal()) {
            gridFlags = (short) (gridFlags | 1);
        }
        if (cell.isSumSubtotal()) {
            gridFlags = (short) (gridFlags | 2);
        }
        if (cell.isCountSubtotal()) {
            gridFlags = (short) (gridFlags | 4);
        }
        if (cell.isAverageSubtotal()) {
            gridFlags = (short) (gridFlags | 8);
        }
        if (cell.isMaxSubtotal()) {
            gridFlags = (short) (gridFlags | 0x10);
        }
        if (cell.isMinSubtotal()) {
            gridFlags = (short) (gridFlags | 0x20);
        }
        if (cell.isProductSubtotal()) {
            gridFlags = (short) (gridFlags | 0x40);
        }
        if (cell.isCountNumsSubtotal()) {
            gridFlags = (short) (gridFlags | 0x80);
        }
        if (cell.isStdDevSubtotal()) {
            gridFlags = (short) (gridFlags | 0x100);
        }
        if (cell.isVarpSubtotal()) {
            gridFlags = (short) (gridFlags | 0x800);
        }
        if (cell.isOutline()) {
            gridFlags = (short) (gridFlags | 0x1000);
        }
        if (cell.isCompact()) {
            gridFlags = (short) (gridFlags | 0x2000);
        }
        if (cell.isAutoShow()) {
            gridFlags = (short) (gridFlags | 0x4000);
        }
        if (cell.isAutoSort()) {
            // The short cast keeps only 0x8000 of this mask, so auto-sort sets the sign bit and
            // the short becomes negative.
            gridFlags = (short) (gridFlags | 0xFFFF8000);
        }
        // Bit 4 marks a hidden cell and bit 8 a collapsed one.
        short shadingFlags = 0;
        if (!cell.visible) {
            shadingFlags = (short) (shadingFlags | 4);
        }
        if (cell.collapsed) {
            shadingFlags = (short) (shadingFlags | 8);
        }
        byte[] temp = ByteUtil.toShortBytes(linkedPictureIdx);
        System.arraycopy(temp, 0, this.data, 1, 2);
        this.data[3] = (byte) borderFlags;
        temp = ByteUtil.toIntBytes(cell.styleInfo.index);
        System.arraycopy(temp, 0, this.data, 4, 4);
        temp = ByteUtil.toShortBytes(gridFlags);
        System.arraycopy(temp, 0, this.data, 8, 2);
        temp = ByteUtil.toShortBytes(shadingFlags);
        System.arraycopy(temp, 0, this.data, 10, 2);
        // With auto-show, offset 12 holds the auto-show count; without it, offset 12 holds 10.
        // Offset 16 gets -1 in both cases.
        if (cell.isAutoShow()) {
            temp = ByteUtil.toIntBytes(cell.getAutoShowCount());
            System.arraycopy(temp, 0, this.data, 12, 4);
            temp = ByteUtil.toIntBytes(-1);
            System.arraycopy(temp, 0, this.data, 16, 4);
        } else {
            temp = ByteUtil.toIntBytes(10);
            System.arraycopy(temp, 0, this.data, 12, 4);
            temp = ByteUtil.toIntBytes(-1);
            System.arraycopy(temp, 0, this.data, 16, 4);
        }
        // Strings start right after the header, text first and then alternative text, at the
        // offset returned by the previous write; this order must match the sizing above.
        int dataPos = 20;
        if (cell.getText() != null) {
            dataPos = AreaRenderer.writeString(this.data, dataPos, cell.getText());
        }
        if (cell.altText != null) {
            AreaRenderer.writeString(this.data, dataPos, cell.altText);
        }
    }
}
