/*
 * Serializes one table style element into a type-507 record. writeRecords builds a list of small
 * sub-records, one for each property the element has set (font, number format, gradient or pattern
 * fill, alignment, borders, protection). It then packs them behind a 6-byte header whose offset 4
 * holds the sub-record count. Each sub-record starts with its 2-byte id and has its size at offset
 * 2. buildRefRecord and buildRangeRecord also store their result in this.data, so writeRecords
 * allocates the final buffer only after all sub-records are built; calling those helpers
 * afterwards replaces it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ChartDataWriter extends BiffRecord {
    public ArrayList records;

    // Each sub-record: 2-byte id, length at offset 2, payload from offset 4.
    public void writeRecords(TableStyleElement element, boolean markHeader, Workbook workbook) {
        // A fresh list on each call, so records from an earlier element are not carried over.
        this.records = new ArrayList<>();
        // Font sub-records come only when the element has a style and property 11. Each further
        // property gates one sub-record, with ids 5, 24 to 29 and 35 to 37.
        if (element.getStyle() != null && element.hasProperty(11)) {
            Style font = element.getStyle();
            if (element.hasProperty(16)) {
                boolean[] flags = {false};
                WorksheetWriter.toAttribute(font.getColor()).resolveColorIndex(workbook.sheets, 64, false, flags);
                ByteUtil.add(this.records, buildRefRecord(5, WorksheetWriter.toAttribute(font.getColor()), false, workbook));
            }
            if (element.hasProperty(13) && font.getName() != null) {
                ByteUtil.add(this.records, buildStringRecord(24, font.getName()));
            }
            if (element.hasProperty(17)) {
                ByteUtil.add(this.records, buildIntRecord(25, font.getWeight()));
            }
            if (element.hasProperty(19)) {
                ByteUtil.add(this.records, buildIntRecord(26, FormatCodeMappings.toRuleTypeCode(font.getUnderline())));
            }
            if (element.hasProperty(23)) {
                // Escapement code is 1 for superscript, 2 for subscript and 0 for neither;
                // superscript wins if both are set.
                ByteUtil.add(this.records, buildIntRecord(27, font.isSuperscript() ? 1 : font.isSubscript() ? 2 : 0));
            }
            // The scheme sub-record depends only on a nonzero scheme, not on a property flag.
            if (font.scheme != 0) {
                ByteUtil.add(this.records, buildByteRecord(37, font.scheme));
            }
            if (element.hasProperty(18)) {
                ByteUtil.add(this.records, buildBoolRecord(28, font.isItalic()));
            }
            if (element.hasProperty(20)) {
                ByteUtil.add(this.records, buildBoolRecord(29, font.isStrikeout()));
            }
            if (element.hasProperty(14)) {
                ByteUtil.add(this.records, buildByteRecord(35, (byte) font.getFamily()));
            }
            if (element.hasProperty(12)) {
                // Size sub-record 36 is 8 bytes with the size times 20 at offset 4, so size 11 is
                // stored as 220.
                int fontSize = font.getSize() * 20;
                byte[] record = new byte[8];
                System.arraycopy(ByteUtil.toShortBytes(36), 0, record, 0, 2);
                record[2] = 8;
                System.arraycopy(ByteUtil.toShortBytes(fontSize), 0, record, 4, 4);
                ByteUtil.add(this.records, record);
            }
        }
        if (element.hasProperty(24)) {
            // Property 24 adds the format text (id 38) followed by formatIndex (id 41).
            int labelFlags = element.formatIndex;
            ByteUtil.add(this.records, buildStringRecord(38, element.text));
            ByteUtil.add(this.records, buildIntRecord(41, labelFlags));
        }
        // A gradient takes precedence. When isGradient is true, the pattern sub-records 0, 1 and 2
        // are not written even if their properties are set.
        if (element.hasProperty(33) || element.hasProperty(34) || element.hasProperty(35) || element.isGradient()) {
            if (element.isGradient()) {
                LabelPlacement fill = GradientInfo2.parse(element).gradient;
                // Gradient header 3 is 48 bytes. Offset 4 holds 1 for a path gradient and stays 0
                // otherwise, and five doubles follow at offsets 8, 16, 24, 32 and 40.
                byte[] record = new byte[48];
                System.arraycopy(ByteUtil.toShortBytes(3), 0, record, 0, 2);
                record[2] = 48;
                if ("path".equals(fill.type)) {
                    System.arraycopy(ByteUtil.toShortBytes(1), 0, record, 4, 4);
                }
                System.arraycopy(ByteUtil.toDoubleBytes(fill.angle), 0, record, 8, 8);
                System.arraycopy(ByteUtil.toDoubleBytes(fill.horizontalRatio), 0, record, 16, 8);
                System.arraycopy(ByteUtil.toDoubleBytes(fill.verticalRatio), 0, record, 24, 8);
                System.arraycopy(ByteUtil.toDoubleBytes(fill.positionRatio), 0, record, 32, 8);
                System.arraycopy(ByteUtil.toDoubleBytes(fill.extent), 0, record, 40, 8);
                ByteUtil.add(this.records, record);
                double[] stopPositions = fill.adjustments;
                // One 22-byte stop sub-record (id 4) is written per adjustment, with the position
                // double at offset 6 and the colour at 14. points is indexed alongside, so it
                // needs at least as many entries.
                if (stopPositions != null) {
                    int length = stopPositions.length;
                    for (int i = 0; i < length; i++) {
                        double position = fill.adjustments[i];
                        Attribute color = fill.points[i];
                        byte[] stopRecord = new byte[22];
                        System.arraycopy(ByteUtil.toShortBytes(4), 0, stopRecord, 0, 2);
                        stopRecord[2] = 22;
                        System.arraycopy(ByteUtil.toDoubleBytes(position), 0, stopRecord, 6, 8);
                        writeColor(stopRecord, 14, color, 64, workbook);
                        ByteUtil.add(this.records, stopRecord);
                    }
                }
            } else {
                // The normalized pattern is written only when property 33 is set.
                int pattern = FormatCodeMappings.normalizeOperator(element.patternType);
                if (element.hasProperty(33)) {
                    ByteUtil.add(this.records, buildByteRecord(0, (byte) pattern));
                }
                if (element.hasProperty(34)) {
                    Attribute foreground = WorksheetWriter.toAttribute(element.getFillColor());
                    element.getForeground();
                    ByteUtil.add(this.records, buildRefRecord(1, foreground, false, workbook));
                }
                if (element.hasProperty(35)) {
                    Attribute background = WorksheetWriter.toAttribute(element.getBackground());
                    element.getBackground();
                    ByteUtil.add(this.records, buildRefRecord(2, background, false, workbook));
                }
            }
        }
        // Property 31 writes the whole alignment group: horizontal 15, vertical 16, rotation 17,
        // indent 18, optional reading order 19, wrap 20 and shrink 22.
        if (element.hasProperty(31)) {
            ByteUtil.add(this.records, buildByteRecord(15, (byte) FormatCodeMappings.fromLineStyleCode(element.getHorizontalAlignment())));
            ByteUtil.add(this.records, buildByteRecord(16, (byte) FormatCodeMappings.fromPatternCode(element.getVerticalAlignment())));
            int rotation = element.rotation;
            // Negative rotations are stored as 90 plus the absolute angle.
            int rotationCode = rotation < 0 ? 90 - rotation : rotation;
            ByteUtil.add(this.records, buildByteRecord(17, (byte) rotationCode));
            ByteUtil.add(this.records, buildIntRecord(18, element.getIndent()));
            // Reading order 0 writes no sub-record; only 1 and 2 do.
            if (element.getReadingOrder() == 1) {
                ByteUtil.add(this.records, buildByteRecord(19, (byte) 1));
            } else if (element.getReadingOrder() == 2) {
                ByteUtil.add(this.records, buildByteRecord(19, (byte) 2));
            }
            ByteUtil.add(this.records, buildBoolRecord(20, element.isWrapText()));
            ByteUtil.add(this.records, buildBoolRecord(22, element.isShrinkToFit()));
        }
        // Border masks map to sub-records: 4 to 6, 8 to 7, 1 to 8, 2 to 9, 32 to 13 and 16 to 14.
        // Each is gated by its own property (4, 5, 2, 3, 10, 9), though every border is fetched
        // first.
        if (element.hasProperty(1)) {
            TextStyle borders = element.getBorders();
            if (borders != null) {
                BorderFormat leftBorder = borders.getBorder(4);
                if (element.hasProperty(4)) {
                    ByteUtil.add(this.records, buildRangeRecord(6, leftBorder, false, workbook));
                }
                BorderFormat rightBorder = borders.getBorder(8);
                if (element.hasProperty(5)) {
                    ByteUtil.add(this.records, buildRangeRecord(7, rightBorder, false, workbook));
                }
                BorderFormat topBorder = borders.getBorder(1);
                if (element.hasProperty(2)) {
                    ByteUtil.add(this.records, buildRangeRecord(8, topBorder, false, workbook));
                }
                BorderFormat bottomBorder = borders.getBorder(2);
                if (element.hasProperty(3)) {
                    ByteUtil.add(this.records, buildRangeRecord(9, bottomBorder, false, workbook));
                }
                BorderFormat diagonalDownBorder = borders.getBorder(32);
                if (element.hasProperty(10)) {
                    ByteUtil.add(this.records, buildRangeRecord(13, diagonalDownBorder, false, workbook));
                }
                BorderFormat diagonalUpBorder = borders.getBorder(16);
                if (element.hasProperty(9)) {
                    ByteUtil.add(this.records, buildRangeRecord(14, diagonalUpBorder, false, workbook));
                }
            }
        }
        // Locked (43) and hidden (44) are written together under property 36.
        if (element.hasProperty(36)) {
            ByteUtil.add(this.records, buildBoolRecord(43, element.isLocked()));
            ByteUtil.add(this.records, buildBoolRecord(44, element.isHidden()));
        }
        Iterator iterator = this.records.iterator();
        // Total size is the 6-byte header plus every sub-record, so a 5-byte and a 6-byte
        // sub-record give 17 bytes.
        int totalLength = 6;
        while (iterator.hasNext()) {
            totalLength += ((byte[]) iterator.next()).length;
        }
        byte[] data = this.data = new byte[totalLength];
        if (markHeader) {
            // Sets the high bit of byte 1.
            data[1] = -128;
        }
        System.arraycopy(ByteUtil.toShortBytes(this.records.size()), 0, this.data, 4, 2);
        Iterator recordIterator = this.records.iterator();
        // Sub-records are laid out from offset 6 in the order they were added.
        int offset = 6;
        while (recordIterator.hasNext()) {
            byte[] record = (byte[]) recordIterator.next();
            System.arraycopy(record, 0, this.data, offset, record.length);
            offset += record.length;
        }
    }

    /**
     * Builds a 14-byte border sub-record with the colour from offset 4, or the value 4 there when
     * z is true, and the normalized line style (level) at offset 12. It also replaces this.data.
     */
    public final byte[] buildRangeRecord(int id, BorderFormat cellFormatState, boolean z, Workbook workbook) {
        byte[] bArr = new byte[14];
        this.data = bArr;
        System.arraycopy(ByteUtil.toShortBytes(id), 0, this.data, 0, 2);
        byte[] bArr2 = this.data;
        bArr2[2] = 14;
        if (z) {
            bArr2[4] = 4;
        } else {
            writeColor(this.data, 4, cellFormatState.state, 64, workbook);
        }
        byte[] bArr3 = this.data;
        System.arraycopy(ByteUtil.toShortBytes(FormatCodeMappings.normalizeIconSet(cellFormatState.level)), 0, bArr3, 12, 2);
        return bArr3;
    }

    /**
     * Writes the 8-byte colour at offset as the cell-format encoder's writeItem does (type byte,
     * palette index, tint, RGB); pattern is the index that stands for a blank colour.
     */
    public static void writeColor(byte[] data, int offset, Attribute color, int pattern, Workbook workbook) {
        // The encoder is pointed at the caller's array, so its writeItem output lands in data at
        // offset.
        PacketEncoder3 encoder = new PacketEncoder3();
        encoder.data = data;
        encoder.writeItem(offset, color, pattern, workbook);
    }

    /**
     * Layout is id, total size and character count as 2-byte fields at 0, 2 and 4, then the
     * encoded text from offset 6. A null text throws here.
     */
    public final byte[] buildStringRecord(int id, String text) {
        // The helper gives the total size, which is also stored at offset 2. The encoded text must
        // fit in the space after offset 6, or arraycopy throws.
        int lengthProductOffset = Calculations.lengthProductOffset(text, 2, 6);
        byte[] record = new byte[lengthProductOffset];
        System.arraycopy(ByteUtil.toShortBytes(id), 0, record, 0, 2);
        System.arraycopy(ByteUtil.toShortBytes(lengthProductOffset), 0, record, 2, 2);
        System.arraycopy(ByteUtil.toShortBytes(text.length()), 0, record, 4, 2);
        byte[] encodeStringBytes = CellsCalculations.encodeStringBytes(TextCodec.getDefault(), text);
        System.arraycopy(encodeStringBytes, 0, record, 6, encodeStringBytes.length);
        return record;
    }

    public ChartDataWriter() {
        // Every instance writes record type 507.
        this.recordType = 507;
    }

    /**
     * Five bytes: the id, size 5 at offset 2, a zero byte at 3 and the value at 4.
     */
    public final byte[] buildByteRecord(int id, byte value) {
        byte[] record = new byte[5];
        System.arraycopy(ByteUtil.toShortBytes(id), 0, record, 0, 2);
        record[2] = 5;
        record[4] = value;
        return record;
    }

    /**
     * Builds a 6-byte sub-record and keeps only the low 16 bits of value.
     */
    public final byte[] buildIntRecord(int id, int value) {
        byte[] record = new byte[6];
        System.arraycopy(ByteUtil.toShortBytes(id), 0, record, 0, 2);
        record[2] = 6;
        System.arraycopy(ByteUtil.toShortBytes(value), 0, record, 4, 2);
        return record;
    }

    /**
     * Twelve bytes with an 8-byte colour at offset 4, or just 4 there when z is true; every call
     * in writeRecords passes false. Like buildRangeRecord, it replaces this.data.
     */
    public final byte[] buildRefRecord(int id, Attribute paintColor, boolean z, Workbook workbook) {
        byte[] bArr = new byte[12];
        this.data = bArr;
        System.arraycopy(ByteUtil.toShortBytes(id), 0, this.data, 0, 2);
        byte[] bArr2 = this.data;
        bArr2[2] = 12;
        if (z) {
            bArr2[4] = 4;
        } else {
            writeColor(bArr2, 4, paintColor, 64, workbook);
            // For colour type 2, byte 4 gets its low bit set and byte 5 becomes 0xFF, overriding
            // what writeColor put there.
            if (paintColor.getType() == 2) {
                byte[] bArr3 = this.data;
                bArr3[4] = (byte) (bArr3[4] | 1);
                bArr3[5] = -1;
            }
        }
        return this.data;
    }

    /**
     * Stores true as 1 and false as 0 in a 5-byte sub-record.
     */
    public final byte[] buildBoolRecord(int id, boolean value) {
        return buildByteRecord(id, (byte) (value ? 1 : 0));
    }
}
