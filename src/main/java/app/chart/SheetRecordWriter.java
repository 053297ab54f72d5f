/*
 * Writes the records for one DefinedName to the task's stream. First comes a type-360 record whose
 * body depends on linkKind, then optional sheet-name and external-name records. Next come
 * per-sheet blocks of cell values, and last a type-588 terminator. Every record goes through one
 * shared 8-byte header buffer that holds a variable-length type and length. Cell values come
 * either from the interval sets over the sourceBook's sheets or from the entry's cached cell
 * lists.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class SheetRecordWriter extends AbstractStreamTask {

    public DefinedName sheetData = null;
    /**
     * Holds one interval set per sheet index; it is consulted only when the entry has a sourceBook
     * and may be null.
     */
    public IntervalSet[] cellStyles = null;

    @Override
    public void prepare() throws Exception {

        byte[] data = null;
        // Kind 0 writes a zero marker, the string rId1 and four 0xFF bytes into 18 bytes.
        if (this.sheetData.linkKind == 0) {
            data = new byte[18];
            byte[] terminator = new byte[]{-1, -1, -1, -1};
            System.arraycopy(ByteUtil.shortToBytes((short) 0), 0, data, 0, 2);
            int offset = AreaRenderer.writeString(data, 2, "rId1");
            System.arraycopy(terminator, 0, data, offset, 4);
        } else if (this.sheetData.linkKind == 3) {
            String[] pathParts = this.sheetData.getPathParts();
            // Two bytes per character of each path part plus 10 fixed bytes; parts "ab" and "c"
            // give 8 + 4 + 2 + 2 = 16. getPathParts must return at least two non-null parts.
            data = new byte[8 + (pathParts[0].length() << 1) + 2 + (pathParts[1].length() << 1)];
            System.arraycopy(ByteUtil.shortToBytes((short) 1), 0, data, 0, 2);
            int offset = 2;
            offset = AreaRenderer.writeString(data, offset, pathParts[0]);
            AreaRenderer.writeString(data, offset, pathParts[1]);
        } else {
            String[] targets = new String[1];
            String[] secondTargets = new String[1];
            // Any other kind writes marker 2, then rId1, then the first target.
            this.sheetData.getTargets(targets, secondTargets);
            String target = targets[0];
            String secondTarget = secondTargets[0];
            data = new byte[Calculations.lengthProductSum(target, 2, 16, 2)];
            System.arraycopy(ByteUtil.shortToBytes((short) 2), 0, data, 0, 2);
            int offset = 2;
            offset = AreaRenderer.writeString(data, offset, "rId1");
            AreaRenderer.writeString(data, offset, target);
        }

        byte[] header = new byte[8];
        // The inner writeVarInt writes type 360 at offset 0 and returns the next offset, where the
        // outer one appends the body length. The final offset is the number of header bytes sent.
        this.stream.write(header, 0, BiffRecord.writeVarInt(header, BiffRecord.writeVarInt(header, 0, 360), data.length));
        this.stream.write(data, 0, data.length);
        int i;
        // sheetNames also gives the sheet count for the cell blocks below, so it must be non-null
        // whenever those blocks are written.
        if (this.sheetData.sheetNames != null) {
            SheetNamesRecord mergeArea = new SheetNamesRecord(this.sheetData);
            mergeArea.writeTo(this.stream);
        }

        ArrayList mergeAreaList = this.sheetData.externalNames;
        // externalNames is dereferenced here, so it must be non-null even when there are no names.
        if (mergeAreaList.size() != 0) {
            // The loop step calls writeBytesSum with type 587 and the stream, and its result
            // becomes the next index; that one call both writes after each name and advances i.
            for (i = 0; i < mergeAreaList.size(); i = CellsCalculations.writeBytesSum(header, 0, 587, 1, this.stream, header, 0, i, 1)) {
                NameEntry recordInfo = (NameEntry) mergeAreaList.get(i);
                String name = recordInfo.record.label;
                // The type-577 name record carries only the label, in a buffer sized from the
                // label's length.
                int legacyLength = Calculations.lengthProductOffset(name, 2, 4);
                data = new byte[legacyLength];
                AreaRenderer.writeString(data, 0, name);
                CellsCalculations.writeNestedEncoded(header, 0, 577, header, legacyLength, this.stream, header, 0);
                this.stream.write(data, 0, legacyLength);
                byte[] addinData = recordInfo.record.data;
                // Add-in data, when present, goes out as a 585 record holding the same bytes,
                // before the name's ExternalNameRecord.
                if (addinData != null) {
                    byte[] temp = addinData != null ? new byte[addinData.length] : new byte[0];
                    System.arraycopy(addinData, 0, temp, 0, temp.length);
                    this.stream.write(header, 0, BiffRecord.writeVarInt(header, BiffRecord.writeVarInt(header, 0, 585), temp.length));
                    this.stream.write(temp, 0, temp.length);
                }
                ExternalNameRecord definedNameRecord = new ExternalNameRecord(this.sheetData, recordInfo);
                definedNameRecord.writeTo(this.stream);
            }
        }
        ArrayList cellStyles = this.sheetData.cellCaches;
        // With a sourceBook, the cell blocks depend on the interval sets given to the constructor;
        // without one, at least one cached cell list must exist.
        boolean merged = this.sheetData.sourceBook != null ? this.cellStyles != null : cellStyles != null && cellStyles.size() >= 1;
        if (merged) {
            int rowCount = this.sheetData.sheetNames.length;
            Profile iterator = null;
            // Sheets skipped by continue get no 364 end record. A cached-list index past the
            // list's end still gets an ExternalSheetRecord and a 364, with no cells between them.
            for (i = 0; i < rowCount; ++i) {
                iterator = null;
                boolean onlyAddStyler = false;
                if (this.sheetData.sourceBook != null) {
                    // Empty interval sets, and sheets whose sheetType is not 1, are skipped
                    // entirely.
                    if (this.cellStyles[i] == null || this.cellStyles[i].isEmpty()) {
                        continue;
                    }
                    Worksheet sheet = this.sheetData.sourceBook.worksheets.getSheet(i);
                    if (sheet.sheetType != 1) {
                        continue;
                    }
                    iterator = new IntervalCellIterator(this.cellStyles[i], sheet.cells, true);
                } else if (i < cellStyles.size()) {
                    SortedEntryList cellList = (SortedEntryList) cellStyles.get(i);
                    if (cellList == null) {
                        continue;
                    }
                    if (cellList.hasCells()) {
                        // The range 0,0 to 1048575,16383 spans every row and column of a 1,048,576
                        // by 16,384 grid, so every cached cell is visited.
                        iterator = new RangeIterator2(cellList, 0, 0, 1048575, 16383, true);
                    }
                    // Property 3 equal to the string "true" sets onlyAddStyler; a non-String value
                    // there throws ClassCastException.
                    if (cellList.properties != null) {
                        Object val = cellList.getProperties().get(3);
                        onlyAddStyler = val != null && ((String) val).equals("true");
                    }
                }

                ExternalSheetRecord row = new ExternalSheetRecord(i, onlyAddStyler);
                row.writeTo(this.stream);
                if (iterator != null) {
                    // Because cellInfo starts at -1, the first cell always emits a type-366 row
                    // record carrying the 4-byte row. Later cells emit one only when getRow
                    // changes.
                    int cellInfo = -1;
                    while (iterator.hasNext()) {
                        if (iterator.getRow() != cellInfo) {
                            cellInfo = iterator.getRow();
                            data = ByteUtil.intToBytes(cellInfo);
                            this.stream.write(header, 0, BiffRecord.writeVarInt(header, BiffRecord.writeVarInt(header, 0, 366), data.length));
                            this.stream.write(data, 0, data.length);
                        }

                        CellValue2 cell = iterator.next();
                        // Each value record holds the 4-byte kind followed by the value; types
                        // other than 1, 2, 3, 4 and 6 write nothing.
                        switch (cell.type) {
                            case 1:
                                double val = (Double) cell.value;
                                short realKind = cell.kind;
                                // 12 bytes, with the kind at 0 and the double at 4, sent as a 368
                                // record.
                                data = new byte[1 + 1 + 8 + 2];
                                System.arraycopy(ByteUtil.intToBytes(realKind), 0, data, 0, 4);
                                System.arraycopy(ByteUtil.doubleToBytes(val), 0, data, 4, 8);
                                CellsCalculations.writeNestedEncoded(header, 0, 368, header, 12, this.stream, header, 0);
                                this.stream.write(data, 0, 12);
                                break;
                            case 2:
                                boolean boolValue = (Boolean) cell.value;
                                short boolKind = cell.kind;
                                data = new byte[5];
                                System.arraycopy(ByteUtil.intToBytes(boolKind), 0, data, 0, 4);
                                // The value byte stays 0 for false, since new arrays are
                                // zero-filled.
                                if (boolValue) {
                                    data[4] = 1;
                                }

                                CellsCalculations.writeNestedEncoded(header, 0, 369, header, 5, this.stream, header, 0);
                                this.stream.write(data, 0, 5);
                                break;
                            case 3:
                                byte byteValue = (Byte) cell.value;
                                short byteKind = cell.kind;
                                data = new byte[5];
                                System.arraycopy(ByteUtil.intToBytes(byteKind), 0, data, 0, 4);
                                data[4] = byteValue;
                                CellsCalculations.writeNestedEncoded(header, 0, 370, header, 5, this.stream, header, 0);
                                this.stream.write(data, 0, 5);
                                break;
                            case 4:
                                String text = (String) cell.value;
                                short textKind = cell.kind;
                                // The buffer covers the kind and the string as lengthProductOffset
                                // sizes them; writeString places the text from offset 4.
                                int textLength = Calculations.lengthProductOffset(text, 2, 8);
                                data = new byte[textLength];
                                System.arraycopy(ByteUtil.intToBytes(textKind), 0, data, 0, 4);
                                AreaRenderer.writeString(data, 4, text);
                                CellsCalculations.writeNestedEncoded(header, 0, 371, header, textLength, this.stream, header, 0);
                                this.stream.write(data, 0, textLength);
                                break;
                            case 6:
                                // Integers are widened to double and share the 368 layout of type
                                // 1, so the two types come out identical.
                                double intValue = ((Integer) cell.value).intValue();
                                short intKind = cell.kind;
                                data = new byte[12];
                                System.arraycopy(ByteUtil.intToBytes(intKind), 0, data, 0, 4);
                                System.arraycopy(ByteUtil.doubleToBytes(intValue), 0, data, 4, 8);
                                CellsCalculations.writeNestedEncoded(header, 0, 368, header, 12, this.stream, header, 0);
                                this.stream.write(data, 0, 12);
                                break;
                        }
                    }
                }

                // Closes each sheet block that was opened with an ExternalSheetRecord.
                CellsCalculations.writeEncodedBytes(header, 0, 364, 1, this.stream, header, 0);
            }
        }

        // The 588 record ends the whole entry and is written even when no sheet blocks were.
        CellsCalculations.writeEncodedBytes(header, 0, 588, 1, this.stream, header, 0);
    }

    /**
     * prepare expects sheetData to be non-null; cellStyles is consulted only when sheetData has a
     * sourceBook.
     */
    public SheetRecordWriter(DefinedName sheetData, IntervalSet[] cellStyles) {
        this.sheetData = sheetData;
        this.cellStyles = cellStyles;
    }
}
