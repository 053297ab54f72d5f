/*
 * Serializes one PivotTable object into the inherited output stream as a fixed sequence of typed
 * records, read from the table's bounds, its item lists, its field lists and its page fields.
 * prepare() drives the whole pass in a set order. Each list section writes a count record, then
 * one record group per item, then a closing record, and is left out entirely when its list is null
 * or empty. writeRange() and writeNode() are helpers that prepare() calls for int[] ranges and
 * nested format nodes. The constructor must have set document and index before prepare() runs, and
 * prepare() writes only through this.stream.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes one table into the stream it inherits from AbstractStreamTask; each call to prepare()
 * appends a complete record sequence.
 */
public class DocumentWriter extends AbstractStreamTask {
    /**
     * Source of every value written; prepare() reads it freely and assumes its item lists
     * (pivotItems and its sub-lists) are non-null.
     */
    public PivotTable document;
    /**
     * Passed only to the FontRecord that opens the output.
     */
    public int index;

    /**
     * Emits every section in a fixed order: bounds header, row items, page items, layout ranges,
     * end items, format ranges, page fields, column items, row fields, field list, first
     * page-field pass, connection record, column and data fields, sheet links, and the flagged
     * block with the second page-field pass. The nested sections open and close in strict pairs,
     * so reordering or dropping a closing record leaves the stream unbalanced.
     */
    @Override // app.chart.AbstractStreamTask
    public void prepare() throws Exception {
        // Fails before anything is written, so a missing font cache never leaves a half-written
        // sequence in the stream.
        if (this.document.workbook.styles.cache.fonts == null) {
            throw new NullPointerException();
        }
        new FontRecord(this.document, this.index).writeTo(this.stream);
        PivotTable pivotTable = this.document;
        // 36-byte payload made of nine 4-byte ints: seven bounds at offsets 0 to 24, then two
        // slots at 28 and 32 that are filled below or left zero.
        byte[] bArr = new byte[36];
        System.arraycopy(ByteUtil.intToBytes(pivotTable.startRow), 0, bArr, 0, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.endRow), 0, bArr, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.startCol), 0, bArr, 8, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.endCol), 0, bArr, 12, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.headerRow), 0, bArr, 16, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.dataRow), 0, bArr, 20, 4);
        System.arraycopy(ByteUtil.intToBytes(pivotTable.dataCol), 0, bArr, 24, 4);
        // A non-zero display value that differs from the page field count is stored as is.
        // Otherwise the page field count goes at 28, and 1 goes at 32 when there is at least one
        // page field.
        if (pivotTable.getDisplayFlags() != pivotTable.pivotItems.pageFields.size() && pivotTable.getDisplayFlags() != 0) {
            System.arraycopy(ByteUtil.intToBytes(pivotTable.getDisplayFlags()), 0, bArr, 28, 4);
            int size = pivotTable.pivotItems.pageFields.size();
            // The > 0 guard keeps the division below from running on a negative or zero divisor;
            // for a negative value, slot 32 stays zero.
            if (size > 0 && pivotTable.getDisplayFlags() > 0) {
                // Passes the quotient and a 1 when there is a remainder. For example, 5 page
                // fields with a display value of 2 give 2 and 1; 4 and 2 give 2 and 0.
                CellsCalculations.copyLengthBytes(size / pivotTable.getDisplayFlags(), size % pivotTable.getDisplayFlags() == 0 ? 0 : 1, 0, bArr, 32, 4);
            }
        } else {
            System.arraycopy(ByteUtil.intToBytes(pivotTable.pivotItems.pageFields.size()), 0, bArr, 28, 4);
            if (pivotTable.pivotItems.pageFields.size() > 0) {
                System.arraycopy(ByteUtil.intToBytes(1), 0, bArr, 32, 4);
            }
        }
        byte[] header1 = new byte[8];
        // The inner encodeHeader writes type 314 at offset 0 and returns the next offset, and the
        // outer one writes the payload length (36) there. Its returned end offset is exactly how
        // many header bytes go out.
        this.stream.write(header1, 0, BiffRecord.encodeHeader(header1, BiffRecord.encodeHeader(header1, 0, 314), bArr.length));
        this.stream.write(bArr, 0, bArr.length);
        byte[] bArr2 = new byte[8];
        CellsCalculations.writeEncodedBytes(bArr2, 0, 313, 1, this.stream, bArr2, 0);
        ByteBuffer2 byteBuffer2 = this.stream;
        // The count written here is rowItems.size(), and the loop below walks rowItems.items, so
        // both describe the same list.
        byte[] intToBytes = ByteUtil.intToBytes(this.document.pivotItems.rowItems.size());
        byte[] header2 = new byte[8];
        byteBuffer2.write(header2, 0, BiffRecord.encodeHeader(header2, BiffRecord.encodeHeader(header2, 0, 287), intToBytes.length));
        byteBuffer2.write(intToBytes, 0, intToBytes.length);
        Iterator<RowInfo> it = this.document.pivotItems.rowItems.items.iterator();
        while (it.hasNext()) {
            RowInfo next = it.next();
            new FormatRecord3(next).writeTo(byteBuffer2);
            ElementList2 elementList2 = next.cells;
            // The cell list section is written only for a row item that has cells; otherwise the
            // item gets just its FormatRecord3, optional drawing and print setup, and closing
            // record.
            if (elementList2 != null && elementList2.size() != 0) {
                int size2 = next.cells.size();
                // An expanded item announces one extra entry, the empty AttributeWriter written
                // after the cells. Otherwise, unless flag 0 is set, it announces one extra entry
                // per set bit among bits 1 to 13 of the low 16 bits of extFlags. For example,
                // extFlags 0b110 sets bits 1 and 2, adding 2.
                if (next.isExpanded()) {
                    size2++;
                } else if (!next.hasFlag(0)) {
                    int i = next.flags.extFlags;
                    for (int i3 = 1; i3 < 14; i3++) {
                        if (((65535 & i) >> i3 & 1) != 0) {
                            size2++;
                        }
                    }
                }
                byte[] intToBytes2 = ByteUtil.intToBytes(size2);
                byte[] header3 = new byte[8];
                byteBuffer2.write(header3, 0, BiffRecord.encodeHeader(header3, BiffRecord.encodeHeader(header3, 0, 283), intToBytes2.length));
                byteBuffer2.write(intToBytes2, 0, intToBytes2.length);
                // The decrement undoes the extra slot added for an expanded item, because that
                // slot is written separately below.
                if (next.isExpanded()) {
                    size2--;
                }
                // At this point size2 is never below cells.size(), so min equals cells.size() and
                // only real cells are walked here; the extra slots counted above are written
                // afterwards.
                int min = Math.min(size2, next.cells.size());
                for (int i4 = 0; i4 < min; i4++) {
                    ListEntry item = next.cells.getItem(i4);
                    // Cells whose order is -1 get neither an AttributeWriter nor its 281 record.
                    if (item.order != -1) {
                        new AttributeWriter(item).writeTo(byteBuffer2);
                        byte[] bArr3 = new byte[8];
                        CellsCalculations.writeEncodedBytesAlt(bArr3, 0, 281, 1, byteBuffer2, bArr3, 0);
                    }
                }
                if (next.isExpanded()) {
                    next.isExpanded();
                    new AttributeWriter().writeTo(byteBuffer2);
                    byte[] bArr4 = new byte[8];
                    CellsCalculations.writeEncodedBytesAlt(bArr4, 0, 281, 1, byteBuffer2, bArr4, 0);
                } else if (!next.hasFlag(0)) {
                    int i5 = next.flags.extFlags;
                    for (int i6 = 1; i6 < 14; i6++) {
                        if (((65535 & i5) >> i6 & 1) != 0) {
                            // Each set bit is passed as its single-bit mask; bit 3, for example,
                            // passes 1 << 3 = 8 to toBorderFlagBits.
                            byte borderFlagBits = FormatCodeMappings.toBorderFlagBits(1 << i6);
                            new AttributeWriter(borderFlagBits).writeTo(byteBuffer2);
                            byte[] bArr5 = new byte[8];
                            CellsCalculations.writeEncodedBytesAlt(bArr5, 0, 281, 1, byteBuffer2, bArr5, 0);
                        }
                    }
                }
                byte[] bArr6 = new byte[8];
                // Type 284 closes the cell list opened by the 283 count record.
                CellsCalculations.writeEncodedBytesAlt(bArr6, 0, 284, 1, byteBuffer2, bArr6, 0);
            }
            CellFormat2 cellFormat2 = next.drawing;
            // A drawing node is wrapped between types 459 and 460, with writeNode emitting its
            // contents.
            if (cellFormat2 != null) {
                byte[] bArr7 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr7, 0, 459, 1, byteBuffer2, bArr7, 0);
                writeNode(cellFormat2, byteBuffer2);
                byte[] bArr8 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr8, 0, 460, 1, byteBuffer2, bArr8, 0);
            }
            // Print setup is bracketed by BeginMarker and a type 36 record, the same pair that
            // closes the flagged block at the end of prepare().
            if (next.hasPrintSetup) {
                new BeginMarker().writeTo(byteBuffer2);
                new PrintSetupRecord(next).writeTo(byteBuffer2);
                byte[] bArr9 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr9, 0, 36, 1, byteBuffer2, bArr9, 0);
            }
            byte[] bArr10 = new byte[8];
            // Every row item ends with type 286, whether or not it had cells, a drawing or print
            // setup.
            CellsCalculations.writeEncodedBytesAlt(bArr10, 0, 286, 1, byteBuffer2, bArr10, 0);
        }
        byte[] bArr11 = new byte[8];
        // Type 288 closes the row item list opened with the 287 count record.
        CellsCalculations.writeEncodedBytesAlt(bArr11, 0, 288, 1, byteBuffer2, bArr11, 0);
        ByteBuffer2 byteBuffer22 = this.stream;
        ItemList10 itemList10 = this.document.pivotItems.pageItems;
        // Page items and end items share FontEncodingRecord, told apart by the type passed in (309
        // or 311), each with its own closing type.
        if (itemList10.size() != 0) {
            new FontEncodingRecord(309, itemList10).writeTo(byteBuffer22);
            byte[] bArr12 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr12, 0, 310, 1, byteBuffer22, bArr12, 0);
        }
        ByteBuffer2 byteBuffer23 = this.stream;
        ArrayList arrayList = this.document.layoutRows;
        // Each layout row is an int[] range written by writeRange, preceded by a 299 count record
        // and followed by 300; a null or empty list writes nothing.
        if (arrayList != null) {
            int size3 = arrayList.size();
            if (size3 != 0) {
                byte[] intToBytes3 = ByteUtil.intToBytes(size3);
                byte[] header4 = new byte[8];
                byteBuffer23.write(header4, 0, BiffRecord.encodeHeader(header4, BiffRecord.encodeHeader(header4, 0, 299), intToBytes3.length));
                byteBuffer23.write(intToBytes3, 0, intToBytes3.length);
                for (int i7 = 0; i7 < size3; i7++) {
                    writeRange(byteBuffer23, (int[]) arrayList.get(i7));
                }
                byte[] bArr13 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr13, 0, 300, 1, byteBuffer23, bArr13, 0);
            }
        }
        ByteBuffer2 byteBuffer24 = this.stream;
        ItemList10 itemList102 = this.document.pivotItems.endItems;
        if (itemList102.size() != 0) {
            new FontEncodingRecord(311, itemList102).writeTo(byteBuffer24);
            byte[] bArr14 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr14, 0, 312, 1, byteBuffer24, bArr14, 0);
        }
        ByteBuffer2 byteBuffer25 = this.stream;
        ArrayList arrayList2 = this.document.formatRecords;
        // Same layout as the layout-row section, but with types 301 and 302 for the format ranges.
        if (arrayList2 != null) {
            int size4 = arrayList2.size();
            if (size4 != 0) {
                byte[] intToBytes4 = ByteUtil.intToBytes(size4);
                byte[] header5 = new byte[8];
                byteBuffer25.write(header5, 0, BiffRecord.encodeHeader(header5, BiffRecord.encodeHeader(header5, 0, 301), intToBytes4.length));
                byteBuffer25.write(intToBytes4, 0, intToBytes4.length);
                for (int i8 = 0; i8 < size4; i8++) {
                    writeRange(byteBuffer25, (int[]) arrayList2.get(i8));
                }
                byte[] bArr15 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr15, 0, 302, 1, byteBuffer25, bArr15, 0);
            }
        }
        ByteBuffer2 byteBuffer26 = this.stream;
        ItemList10 itemList103 = this.document.pivotItems.pageFields;
        int size5 = itemList103.size();
        if (size5 != 0) {
            byte[] intToBytes5 = ByteUtil.intToBytes(size5);
            byte[] header6 = new byte[8];
            byteBuffer26.write(header6, 0, BiffRecord.encodeHeader(header6, BiffRecord.encodeHeader(header6, 0, 291), intToBytes5.length));
            byteBuffer26.write(intToBytes5, 0, intToBytes5.length);
            // writeBytesSum writes the per-item closing record (290) and returns the next loop
            // index, so the loop has no increment clause of its own.
            for (int i9 = 0; i9 < size5; ) {
                new ItemWriter(itemList103.get(i9)).writeTo(byteBuffer26);
                byte[] header7 = new byte[8];
                i9 = CellsCalculations.writeBytesSum(header7, 0, 290, 1, byteBuffer26, header7, 0, i9, 1);
            }
            byte[] bArr16 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr16, 0, 292, 1, byteBuffer26, bArr16, 0);
        }
        ByteBuffer2 byteBuffer27 = this.stream;
        ItemList10 itemList104 = this.document.pivotItems.colItems;
        int size6 = itemList104.size();
        if (size6 != 0) {
            byte[] intToBytes6 = ByteUtil.intToBytes(size6);
            byte[] header8 = new byte[8];
            byteBuffer27.write(header8, 0, BiffRecord.encodeHeader(header8, BiffRecord.encodeHeader(header8, 0, 295), intToBytes6.length));
            byteBuffer27.write(intToBytes6, 0, intToBytes6.length);
            // Same pattern as the page-field list: a CellItemWriter per item, the 294 closing
            // record per item, and the returned index driving the loop.
            for (int i10 = 0; i10 < size6; ) {
                new CellItemWriter(itemList104.get(i10)).writeTo(byteBuffer27);
                byte[] header9 = new byte[8];
                i10 = CellsCalculations.writeBytesSum(header9, 0, 294, 1, byteBuffer27, header9, 0, i10, 1);
            }
            byte[] bArr17 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr17, 0, 296, 1, byteBuffer27, bArr17, 0);
        }
        ByteBuffer2 byteBuffer28 = this.stream;
        ArrayList arrayList3 = this.document.rowFields;
        // Row fields, like column and data fields further down, are written by the records
        // themselves with no count or wrapping records around them.
        if (arrayList3 != null) {
            int size7 = arrayList3.size();
            for (int i11 = 0; i11 < size7; i11++) {
                ((BaseRecord) this.document.rowFields.get(i11)).writeTo(byteBuffer28);
            }
        }
        ByteBuffer2 byteBuffer29 = this.stream;
        ExternSheetList externSheetList = this.document.pivotFieldsList;
        // The 305 count record holds getCount(); only entries that have a cursor get a
        // ShapeWriter, a node and a closing 304 record.
        if (externSheetList != null && externSheetList.getCount() != 0) {
            byte[] intToBytes7 = ByteUtil.intToBytes(externSheetList.getCount());
            byte[] header10 = new byte[8];
            byteBuffer29.write(header10, 0, BiffRecord.encodeHeader(header10, BiffRecord.encodeHeader(header10, 0, 305), intToBytes7.length));
            byteBuffer29.write(intToBytes7, 0, intToBytes7.length);
            for (int i12 = 0; i12 < externSheetList.getCount(); i12++) {
                VisibleEntryFinder externSheet = externSheetList.getExternSheet(i12);
                if (externSheet.cursor != null) {
                    new ShapeWriter(externSheet).writeTo(byteBuffer29);
                    writeNode(externSheet.cursor, byteBuffer29);
                    byte[] bArr18 = new byte[8];
                    CellsCalculations.writeEncodedBytesAlt(bArr18, 0, 304, 1, byteBuffer29, bArr18, 0);
                }
            }
            byte[] bArr19 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr19, 0, 306, 1, byteBuffer29, bArr19, 0);
        }
        ByteBuffer2 byteBuffer210 = this.stream;
        SortedItems pageFields = this.document.getPageFields();
        // First of two passes over the page fields; this pass takes items whose rules fail
        // check(false), and the later pass takes items passing check(true).
        if (pageFields != null && pageFields.getCount() != 0) {
            int countHidden = Counts.countHidden(pageFields);
            // The count written is the total minus the hidden count. For example, 5 fields with 2
            // hidden give 3; when every field is hidden, count is 0 and the whole 560 section is
            // skipped.
            int count = pageFields.getCount() - countHidden;
            if (count >= 1) {
                byte[] intToBytes8 = ByteUtil.intToBytes(count);
                byte[] header11 = new byte[8];
                byteBuffer210.write(header11, 0, BiffRecord.encodeHeader(header11, BiffRecord.encodeHeader(header11, 0, 560), intToBytes8.length));
                byteBuffer210.write(intToBytes8, 0, intToBytes8.length);
                for (int i13 = 0; i13 < pageFields.getCount(); i13++) {
                    Geometry item2 = pageFields.getItem(i13);
                    ConditionalFormatRules rules = item2.getRules();
                    if (rules != null && !rules.check(false)) {
                        byte[] bArr20 = new byte[12];
                        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.toSortDirectionCode(item2.sortDirection)), 0, bArr20, 0, 4);
                        int i14 = item2.sortMode;
                        // Maps sortMode 1, 2 and 3 to themselves and any other value to 0; a
                        // sortMode of 7, for example, is written as 0.
                        System.arraycopy(ByteUtil.intToBytes(i14 != 1 ? i14 != 2 ? i14 != 3 ? 0 : 3 : 2 : 1), 0, bArr20, 4, 4);
                        System.arraycopy(ByteUtil.intToBytes(item2.position), 0, bArr20, 8, 4);
                        byte[] bArr21 = new byte[8];
                        // The 12 passed here matches the 12-byte payload of direction code, mode
                        // and position written on the next line.
                        CellsCalculations.writeNestedEncoded(bArr21, 0, 558, bArr21, 12, byteBuffer210, bArr21, 0);
                        byteBuffer210.write(bArr20, 0, 12);
                        ArrayList arrayList4 = item2.formats;
                        // Formats go between a 641 count record and a 642 closing record; null
                        // entries in the list are skipped.
                        if (arrayList4 != null && arrayList4.size() != 0) {
                            byte[] intToBytes9 = ByteUtil.intToBytes(item2.formats.size());
                            byte[] header12 = new byte[8];
                            byteBuffer210.write(header12, 0, BiffRecord.encodeHeader(header12, BiffRecord.encodeHeader(header12, 0, 641), intToBytes9.length));
                            byteBuffer210.write(intToBytes9, 0, intToBytes9.length);
                            for (int i15 = 0; i15 < item2.formats.size(); i15++) {
                                if (((CellFormat2) item2.formats.get(i15)) != null) {
                                    writeNode((CellFormat2) item2.formats.get(i15), byteBuffer210);
                                }
                            }
                            byte[] bArr22 = new byte[8];
                            CellsCalculations.writeEncodedBytesAlt(bArr22, 0, 642, 1, byteBuffer210, bArr22, 0);
                            byte[] bArr23 = new byte[8];
                            CellsCalculations.writeEncodedBytesAlt(bArr23, 0, 559, 1, byteBuffer210, bArr23, 0);
                        }
                    }
                }
                byte[] bArr24 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr24, 0, 561, 1, byteBuffer210, bArr24, 0);
            }
        }
        ByteBuffer2 byteBuffer211 = this.stream;
        // The connection record is written for every table, with no condition.
        new ConnectPacket2(this.document).writeTo(byteBuffer211);
        ByteBuffer2 byteBuffer212 = this.stream;
        ArrayList arrayList5 = this.document.columnFields;
        if (arrayList5 != null) {
            int size8 = arrayList5.size();
            for (int i16 = 0; i16 < size8; i16++) {
                ((BaseRecord) this.document.columnFields.get(i16)).writeTo(byteBuffer212);
            }
        }
        ByteBuffer2 byteBuffer213 = this.stream;
        ArrayList arrayList6 = this.document.dataFields;
        if (arrayList6 != null) {
            int size9 = arrayList6.size();
            for (int i17 = 0; i17 < size9; i17++) {
                ((BaseRecord) this.document.dataFields.get(i17)).writeTo(byteBuffer213);
            }
        }
        ByteBuffer2 byteBuffer214 = this.stream;
        ItemList15 itemList15 = this.document.sheetLink;
        // Each sheet link gets a LabelWriter record, its cell format when it has one, and a 602
        // closing record; the list is wrapped by 599 and 600.
        if (itemList15 != null && itemList15.getCount() != 0) {
            byte[] intToBytes10 = ByteUtil.intToBytes(this.document.sheetLink.getCount());
            byte[] header13 = new byte[8];
            byteBuffer214.write(header13, 0, BiffRecord.encodeHeader(header13, BiffRecord.encodeHeader(header13, 0, 599), intToBytes10.length));
            byteBuffer214.write(intToBytes10, 0, intToBytes10.length);
            for (int i18 = 0; i18 < this.document.sheetLink.getCount(); ) {
                LabelFormula item3 = this.document.sheetLink.getItem(i18);
                new LabelWriter(item3).writeTo(byteBuffer214);
                CellFormat cellFormat = item3.format;
                if (cellFormat != null) {
                    SheetWriter2.writeCells(cellFormat, byteBuffer214);
                }
                byte[] header14 = new byte[8];
                i18 = CellsCalculations.writeBytesSum(header14, 0, 602, 1, byteBuffer214, header14, 0, i18, 1);
            }
            byte[] bArr25 = new byte[8];
            CellsCalculations.writeEncodedBytesAlt(bArr25, 0, 600, 1, byteBuffer214, bArr25, 0);
        }
        ByteBuffer2 byteBuffer215 = this.stream;
        // Opens the flagged block that the type 1063 and 36 records at the end of prepare() close.
        new BeginMarker().writeTo(byteBuffer215);
        new ObjectFlagsRecord(this.document).writeTo(byteBuffer215);
        SortedItems pageFields2 = this.document.getPageFields();
        if (pageFields2 != null && pageFields2.getCount() != 0) {
            int countHidden2 = Counts.countHidden(pageFields2);
            // This pass is entered only when at least one field is hidden, and it writes the
            // hidden count, not the visible one.
            if (countHidden2 >= 1) {
                byte[] bArr26 = new byte[8];
                // The 8-byte payload keeps its first four bytes zero and puts the count at offset
                // 4; the nested count records below (1159, 1163, 1167) use the same layout.
                System.arraycopy(ByteUtil.intToBytes(countHidden2), 0, bArr26, 4, 4);
                byte[] bArr27 = new byte[8];
                CellsCalculations.writeNestedEncoded(bArr27, 0, 1149, bArr27, 8, byteBuffer215, bArr27, 0);
                byteBuffer215.write(bArr26, 0, 8);
                for (int i19 = 0; i19 < pageFields2.getCount(); i19++) {
                    Geometry item4 = pageFields2.getItem(i19);
                    ConditionalFormatRules rules2 = item4.getRules();
                    if (rules2 != null && rules2.check(true)) {
                        // 32-byte payload: four zero bytes, then 16 GUID bytes at offset 4, then
                        // the direction code at 20, the mode at 24 and the position at 28.
                        byte[] bArr28 = new byte[32];
                        ConditionalFormatRules rules3 = item4.getRules();
                        // With no rules, the GUID bytes stay zero; otherwise the first 16 bytes of
                        // the first rule's GUID are copied, so getBytes() must return at least 16
                        // bytes.
                        if (rules3 != null && rules3.getCount() > 0) {
                            System.arraycopy(rules3.getItem(0).guid.getBytes(), 0, bArr28, 4, 16);
                        }
                        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.toSortDirectionCode(item4.sortDirection)), 0, bArr28, 20, 4);
                        int i20 = item4.sortMode;
                        // The same sortMode mapping as the first pass: 1, 2 and 3 are kept and
                        // anything else becomes 0.
                        System.arraycopy(ByteUtil.intToBytes(i20 != 1 ? i20 != 2 ? i20 != 3 ? 0 : 3 : 2 : 1), 0, bArr28, 24, 4);
                        System.arraycopy(ByteUtil.intToBytes(item4.position), 0, bArr28, 28, 4);
                        byte[] bArr29 = new byte[8];
                        CellsCalculations.writeNestedEncoded(bArr29, 0, 1147, bArr29, 32, byteBuffer215, bArr29, 0);
                        byteBuffer215.write(bArr28, 0, 32);
                        ArrayList arrayList7 = item4.formats;
                        if (arrayList7 != null && arrayList7.size() != 0) {
                            int size10 = item4.formats.size();
                            byte[] bArr30 = new byte[8];
                            System.arraycopy(ByteUtil.intToBytes(size10), 0, bArr30, 4, 4);
                            byte[] bArr31 = new byte[8];
                            CellsCalculations.writeNestedEncoded(bArr31, 0, 1159, bArr31, 8, byteBuffer215, bArr31, 0);
                            byteBuffer215.write(bArr30, 0, 8);
                            for (int i21 = 0; i21 < item4.formats.size(); i21++) {
                                // Each non-null format gets a StatusPacket, an optional list of
                                // flag items, and a closing 1162 record.
                                if (((CellFormat2) item4.formats.get(i21)) != null) {
                                    CellFormat2 cellFormat22 = (CellFormat2) item4.formats.get(i21);
                                    new StatusPacket(cellFormat22).writeTo(byteBuffer215);
                                    ArrayList arrayList8 = cellFormat22.items;
                                    if (arrayList8 != null && arrayList8.size() > 0) {
                                        int size11 = cellFormat22.items.size();
                                        byte[] bArr32 = new byte[8];
                                        System.arraycopy(ByteUtil.intToBytes(size11), 0, bArr32, 4, 4);
                                        byte[] bArr33 = new byte[8];
                                        CellsCalculations.writeNestedEncoded(bArr33, 0, 1163, bArr33, 8, byteBuffer215, bArr33, 0);
                                        byteBuffer215.write(bArr32, 0, 8);
                                        // Each flag item writes a WindowOptionsRecord, then one
                                        // 1167/1168 pair per integer in itemsA, then a 1166
                                        // record; itemsA is read without a null check.
                                        for (int i22 = 0; i22 < cellFormat22.items.size(); ) {
                                            CellFlags2 cellFlags2 = (CellFlags2) cellFormat22.items.get(i22);
                                            new WindowOptionsRecord(cellFlags2).writeTo(byteBuffer215);
                                            ArrayList arrayList9 = cellFlags2.itemsA;
                                            for (int i23 = 0; i23 < arrayList9.size(); ) {
                                                int intValue = ((Integer) arrayList9.get(i23)).intValue();
                                                byte[] bArr34 = new byte[8];
                                                System.arraycopy(ByteUtil.intToBytes(intValue), 0, bArr34, 4, 4);
                                                byte[] bArr35 = new byte[8];
                                                CellsCalculations.writeNestedEncoded(bArr35, 0, 1167, bArr35, 8, byteBuffer215, bArr35, 0);
                                                byteBuffer215.write(bArr34, 0, 8);
                                                byte[] header16 = new byte[8];
                                                i23 = CellsCalculations.writeBytesSum(header16, 0, 1168, 1, byteBuffer215, header16, 0, i23, 1);
                                            }
                                            byte[] header15 = new byte[8];
                                            i22 = CellsCalculations.writeBytesSum(header15, 0, 1166, 1, byteBuffer215, header15, 0, i22, 1);
                                        }
                                        byte[] bArr36 = new byte[8];
                                        CellsCalculations.writeEncodedBytesAlt(bArr36, 0, 1164, 1, byteBuffer215, bArr36, 0);
                                    }
                                    byte[] bArr37 = new byte[8];
                                    CellsCalculations.writeEncodedBytesAlt(bArr37, 0, 1162, 1, byteBuffer215, bArr37, 0);
                                }
                            }
                            byte[] bArr38 = new byte[8];
                            CellsCalculations.writeEncodedBytesAlt(bArr38, 0, 1160, 1, byteBuffer215, bArr38, 0);
                            byte[] bArr39 = new byte[8];
                            CellsCalculations.writeEncodedBytesAlt(bArr39, 0, 1148, 1, byteBuffer215, bArr39, 0);
                        }
                    }
                }
                byte[] bArr40 = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(bArr40, 0, 1150, 1, byteBuffer215, bArr40, 0);
            }
        }
        byte[] bArr41 = new byte[8];
        // The closing 1063 and 36 records are written even when the page-field pass above wrote
        // nothing.
        CellsCalculations.writeEncodedBytesAlt(bArr41, 0, 1063, 1, byteBuffer215, bArr41, 0);
        byte[] bArr42 = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(bArr42, 0, 36, 1, byteBuffer215, bArr42, 0);
        byte[] bArr43 = new byte[8];
        // Ends the whole sequence with type 315, using the same helper as the type 313 record
        // written after the bounds header.
        CellsCalculations.writeEncodedBytes(bArr43, 0, 315, 1, this.stream, bArr43, 0);
    }

    /**
     * Writes one range: an EncryptionHeaderRecord for the array, an optional body, then an empty
     * 298 closing record.
     */
    public final void writeRange(ByteBuffer2 byteBuffer2, int[] iArr) throws Exception {
        new EncryptionHeaderRecord(iArr).writeTo(byteBuffer2);
        // The body is skipped only for a 4-element array whose elements 2 and 0 are equal. For
        // example, {3, 0, 3, 5} skips it and {3, 0, 7, 5} writes it. An array of any other length
        // always gets the body, and the short-circuit means indexes 0 and 2 are never read then.
        if (iArr.length != 4 || iArr[2] - iArr[0] != 0) {
            new RangeBodyWriter(iArr).writeTo(byteBuffer2);
            byte[] header1 = new byte[8];
            // Writes the type followed by one extra byte that is still zero in the fresh array; no
            // payload follows.
            byteBuffer2.write(header1, 0, BiffRecord.encodeHeader(header1, 0, 389) + 1);
        }
        byte[] header2 = new byte[8];
        byteBuffer2.write(header2, 0, BiffRecord.encodeHeader(header2, 0, 298) + 1);
    }

    /**
     * Writes a node as an XfRecord3, an optional item list, and the 248 closing record. It is
     * shared by row-item drawings, field-list cursors and page-field formats.
     */
    public void writeNode(CellFormat2 cellFormat2, ByteBuffer2 byteBuffer2) throws Exception {
        new XfRecord3(cellFormat2).writeTo(byteBuffer2);
        ArrayList arrayList = cellFormat2.items;
        // Item lists nest two levels deep: a 249 count, then per item a PrefixHeader, one 382 int
        // record and empty 383 per integer in itemsA, and a 252 record, then 250 closes the list.
        if (arrayList != null && arrayList.size() > 0) {
            byte[] intToBytes = ByteUtil.intToBytes(cellFormat2.items.size());
            byte[] header1 = new byte[8];
            byteBuffer2.write(header1, 0, BiffRecord.encodeHeader(header1, BiffRecord.encodeHeader(header1, 0, 249), intToBytes.length));
            byteBuffer2.write(intToBytes, 0, intToBytes.length);
            for (int i = 0; i < cellFormat2.items.size(); i++) {
                CellFlags2 cellFlags2 = (CellFlags2) cellFormat2.items.get(i);
                new PrefixHeader(cellFlags2).writeTo(byteBuffer2);
                ArrayList arrayList2 = cellFlags2.itemsA;
                // itemsA must be non-null, since its size is read unchecked; an empty itemsA still
                // gets its PrefixHeader and 252 record.
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    int intValue = ((Integer) arrayList2.get(i2)).intValue();
                    byte[] intToBytes2 = ByteUtil.intToBytes(intValue);
                    byte[] header2 = new byte[8];
                    byteBuffer2.write(header2, 0, BiffRecord.encodeHeader(header2, BiffRecord.encodeHeader(header2, 0, 382), intToBytes2.length));
                    byteBuffer2.write(intToBytes2, 0, intToBytes2.length);
                    byte[] header3 = new byte[8];
                    byteBuffer2.write(header3, 0, BiffRecord.encodeHeader(header3, 0, 383) + 1);
                }
                byte[] header4 = new byte[8];
                byteBuffer2.write(header4, 0, BiffRecord.encodeHeader(header4, 0, 252) + 1);
            }
            byte[] header5 = new byte[8];
            byteBuffer2.write(header5, 0, BiffRecord.encodeHeader(header5, 0, 250) + 1);
        }
        byte[] header6 = new byte[8];
        // Written for every node, so a node without items still ends with exactly one closing
        // record.
        byteBuffer2.write(header6, 0, BiffRecord.encodeHeader(header6, 0, 248) + 1);
    }

    /**
     * Only stores the table and the font index; nothing is written until prepare() runs.
     */
    public DocumentWriter(PivotTable pivotTable, int i) {
        this.document = pivotTable;
        this.index = i;
    }
}
