/*
 * Serializes a CellSpan into the data of a record of type 343. The data starts with a fixed
 * 64-byte head holding the cell bounds, kind, depth, state, option bits and six index fields, then
 * three optional strings and three closing slots. The byte array is sized before any write, so the
 * sizing pass and the writing pass must agree on which strings are present.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class FileHeaderEncoder extends BiffRecord {
    public FileHeaderEncoder(CellSpan cellRange3Entry) throws Exception {
        this.recordType = 343;
        // written in place of an absent string
        byte[] absentMarker = {-1, -1, -1, -1};
        // The base of 88 is the 64-byte head plus six 4-byte slots: with all three strings absent,
        // three absent markers plus the three closing markers give 64 + 24 = 88. Each present
        // string adjusts the size through lengthProductOffset with a factor of 2.
        int size = 88;
        if (cellRange3Entry.baseName != null) {
            size = Calculations.lengthProductOffset(cellRange3Entry.baseName, 2, 88);
        }
        String name = cellRange3Entry.getName();
        if (name != null) {
            size = Calculations.lengthProductOffset(name, 2, size);
        }
        if (cellRange3Entry.label != null) {
            size = Calculations.lengthProductOffset(cellRange3Entry.label, 2, size);
        }
        this.data = new byte[size];
        CellRect quadEntry = new CellRect();
        quadEntry.firstRow = cellRange3Entry.startRow;
        quadEntry.firstCol = cellRange3Entry.startCol;
        quadEntry.lastRow = cellRange3Entry.endRow;
        quadEntry.lastCol = cellRange3Entry.endCol;
        // The four bounds fill the start of the data; the next field is written at byte 16.
        AreaRenderer.writeQuad(quadEntry, this.data, 0);
        System.arraycopy(ByteUtil.toBytes(FormatCodeMappings.toSheetVisibilityCode(cellRange3Entry.kind)), 0, this.data, 16, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.depth), 0, this.data, 20, 4);
        int optionBits = 0;
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.state == -1 ? 1 : cellRange3Entry.state), 0, this.data, 24, 4);
        // Bytes 28-31 are filled only for a grouped span, with a counter of at least 1; otherwise
        // they stay zero.
        if (cellRange3Entry.isGrouped()) {
            optionBits |= 1;
            System.arraycopy(ByteUtil.toBytes(cellRange3Entry.unusedCounter > 1 ? cellRange3Entry.unusedCounter : 1), 0, this.data, 28, 4);
        }
        if (cellRange3Entry.isAnchored()) {
            optionBits |= 2;
        }
        // 16777216 is 1 << 24, so bit 24 of flags maps to option bit 16 (0x10).
        int bit24Set = (cellRange3Entry.flags & 16777216) == 0 ? 0 : 1;
        if (bit24Set != 0) {
            optionBits |= 16;
        }
        if (cellRange3Entry.isExpanded()) {
            optionBits |= 8;
        }
        // Only the low byte holds the options, so bytes 33-35 stay zero.
        this.data[32] = (byte) optionBits;
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.leftIndex), 0, this.data, 36, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.rightIndex), 0, this.data, 40, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.topIndex), 0, this.data, 44, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.bottomIndex), 0, this.data, 48, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.unusedIndex), 0, this.data, 52, 4);
        System.arraycopy(ByteUtil.toBytes(cellRange3Entry.unusedIndex2), 0, this.data, 56, 4);
        // A tag of -1 leaves bytes 60-63 zero.
        if (cellRange3Entry.tag != -1) {
            System.arraycopy(ByteUtil.toBytes(cellRange3Entry.tag), 0, this.data, 60, 4);
        }
        // Each string slot holds either the string, written by writeString (which returns the next
        // offset), or the four-byte absent marker.
        int offset = 64;
        if (cellRange3Entry.baseName != null) {
            offset = AreaRenderer.writeString(this.data, 64, cellRange3Entry.baseName);
        } else {
            System.arraycopy(absentMarker, 0, this.data, 64, 4);
            offset = 68;
        }
        String entryName = cellRange3Entry.getName();
        if (entryName != null) {
            offset = AreaRenderer.writeString(this.data, offset, entryName);
        } else {
            System.arraycopy(absentMarker, 0, this.data, offset, 4);
            offset += 4;
        }
        if (cellRange3Entry.label != null) {
            offset = AreaRenderer.writeString(this.data, offset, cellRange3Entry.label);
        } else {
            System.arraycopy(absentMarker, 0, this.data, offset, 4);
            offset += 4;
        }
        // The three closing slots always carry the absent marker, whatever the span holds.
        System.arraycopy(absentMarker, 0, this.data, offset, 4);
        int next = offset + 4;
        System.arraycopy(absentMarker, 0, this.data, next, 4);
        System.arraycopy(absentMarker, 0, this.data, next + 4, 4);
    }
}
