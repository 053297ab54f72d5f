package app.chart;

import java.util.ArrayList;

/**
 * Writes the binary records of a pivot table view (PivotTable.writeRecords), the inverse of
 * SheetReader2.parseSheet: the view (176), each field (177) with its items (178) and extended
 * options (256), the row and column field lists (180), the page fields (182), the data fields
 * (197), the row and column lines (181), the extended view (241) with the records kept with it
 * and the formats (251), the query tag (2050), the autoformat record (2064) and the extension
 * records (2148) as read. A view kept as raw records (a table over a shared cache) is written back
 * as read.
 */
public class PivotViewWriter {
    public PivotTable table;

    public PivotViewWriter(PivotTable table) {
        this.table = table;
    }

    public void write(DataStreamWriter out) throws Exception {
        PivotTable t = this.table;
        if (t.rawRecords != null && t.rawRecords.size() > 0) {
            for (Object record : t.rawRecords) {
                out.writeBytes((byte[]) record);
            }
            return;
        }
        PivotFields fields = t.pivotItems;
        writeView(out);
        for (int i = 0; i < fields.table.size(); i++) {
            writeField(out, fields.table.get(i));
        }
        writeFieldList(out, fields.rowFields);
        writeFieldList(out, fields.colFields);
        writePageFields(out, fields.pageFields);
        for (int i = 0; i < fields.dataFields.size(); i++) {
            writeDataField(out, fields.dataFields.get(i));
        }
        writeLines(out, t.rowsList);
        writeLines(out, t.columnsList);
        writeExtendedView(out);
        if (t.arrayFormula != null) {
            writeQueryTag(out, t.arrayFormula);
        }
        new ChartFormatRecord(t.headerStyle).writeTo(out);
        for (int i = 0; i < t.extensionRecords.getCount(); i++) {
            RecordWriter.writeEntry(out, t.extensionRecords.get(i));
        }
    }

    /** The view record: range, header and data position, cache, field counts, line counts, flags and names. */
    public void writeView(DataStreamWriter out) throws Exception {
        PivotTable t = this.table;
        PivotFields fields = t.pivotItems;
        String name = fields.rowFormats;
        String dataName = fields.colFormats;
        byte[] data = new byte[44 + stringSize(name) + stringSize(dataName)];
        putShort(data, 0, t.startRow);
        putShort(data, 2, t.endRow);
        putShort(data, 4, t.startCol);
        putShort(data, 6, t.endCol);
        putShort(data, 8, t.headerRow);
        putShort(data, 10, t.dataRow);
        putShort(data, 12, t.dataCol);
        putShort(data, 14, cacheIndex());
        RowInfo values = t.valuesField;
        int axis4Data = 0;
        int pos4Data = -1;
        if (values != null) {
            ItemList10 list = values.axis == 2 ? fields.colFields : fields.rowFields;
            int pos = list.items.indexOf(values);
            if (pos >= 0) {
                axis4Data = values.axis == 2 ? 2 : 1;
                pos4Data = pos;
            }
        }
        putShort(data, 18, axis4Data);
        putShort(data, 20, pos4Data);
        putShort(data, 22, fields.table.size());
        putShort(data, 24, fields.rowFields.size());
        putShort(data, 26, fields.colFields.size());
        putShort(data, 28, fields.pageFields.size());
        putShort(data, 30, fields.dataFields.size());
        putShort(data, 32, t.rowsList == null ? 0 : t.rowsList.size());
        putShort(data, 34, t.columnsList == null ? 0 : t.columnsList.size());
        putShort(data, 36, fields.metaA);
        putShort(data, 38, fields.metaB);
        putShort(data, 40, name == null ? 0 : name.length());
        putShort(data, 42, dataName == null ? 0 : dataName.length());
        int offset = 44;
        if (name != null) {
            offset += AreaRenderer.writeStringBody(data, offset, name);
        }
        if (dataName != null) {
            AreaRenderer.writeStringBody(data, offset, dataName);
        }
        writeRecord(out, 176, data);
    }

    /** The position of the table's cache among the workbook's pivot caches. */
    public int cacheIndex() {
        PivotTable t = this.table;
        if (t.dataSource == null || t.container == null || t.container.owner == null) {
            return 0;
        }
        ScriptList caches = t.container.owner.workbook.protectionHelper;
        int index = caches == null ? -1 : caches.items.indexOf(t.dataSource);
        return index < 0 ? 0 : index;
    }

    /** A field (177): axes, subtotals, item count and caption; then its items (178) and extended options (256). */
    public void writeField(DataStreamWriter out, RowInfo field) throws Exception {
        ArrayList items = field.items == null ? new ArrayList() : field.items.items;
        byte[] data = new byte[10 + stringSize(field.name)];
        int axis = field.axis & 7;
        if (field.axis == 8 || field.dataAxis) {
            axis |= 8;
        }
        putShort(data, 0, axis);
        putShort(data, 2, Integer.bitCount(field.subtotalFlags & 0xFFF));
        putShort(data, 4, field.subtotalFlags);
        putShort(data, 6, items.size());
        putShort(data, 8, field.name == null ? -1 : field.name.length());
        if (field.name != null) {
            AreaRenderer.writeStringBody(data, 10, field.name);
        }
        ColorRecord2 fieldRecord = new ColorRecord2();
        fieldRecord.setData(data);
        fieldRecord.writeTo(out);
        for (Object item : items) {
            ListEntry entry = (ListEntry) item;
            StringRecord5 itemRecord = new StringRecord5();
            itemRecord.setRecordData((short) entry.kind, entry.itemType, entry.index, entry.name);
            itemRecord.writeTo(out);
        }
        ByteBufferHolder options = new ByteBufferHolder();
        if (field.subtotalName != null) {
            options.setData(new byte[20 + AreaRenderer.stringFieldSize(field.subtotalName)]);
        }
        byte[] ex = options.data;
        putShort(ex, 0, field.flags);
        ex[2] = field.sortMode;
        ex[3] = field.showMode;
        putShort(ex, 4, field.sortFieldIndex);
        putShort(ex, 6, field.showFieldIndex);
        putShort(ex, 8, field.formatIndex);
        putShort(ex, 10, field.subtotalName == null ? -1 : field.subtotalName.length());
        if (field.subtotalName != null) {
            AreaRenderer.writeStringBody(ex, 20, field.subtotalName);
        }
        options.writeTo(out);
    }

    /** The fields of the row or column axis (180), the values field as -2; nothing for an empty axis. */
    public void writeFieldList(DataStreamWriter out, ItemList10 list) throws Exception {
        if (list.size() == 0) {
            return;
        }
        byte[] data = new byte[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            RowInfo field = list.get(i);
            putShort(data, i * 2, field == this.table.valuesField || field.index < 0 ? -2 : field.index);
        }
        writeRecord(out, 180, data);
    }

    /** The page fields (182): field, selected item and the drop-down object id, 6 bytes each. */
    public void writePageFields(DataStreamWriter out, ItemList10 list) throws Exception {
        if (list.size() == 0) {
            return;
        }
        byte[] data = new byte[list.size() * 6];
        for (int i = 0; i < list.size(); i++) {
            RowInfo field = list.get(i);
            putShort(data, i * 6, field.index);
            putShort(data, i * 6 + 2, field.selectedItem);
        }
        DefaultWidthRecord record = new DefaultWidthRecord();
        record.setData(data);
        record.writeTo(out);
    }

    /** A data field (197): source field, function, display format, base field and item, number format and caption. */
    public void writeDataField(DataStreamWriter out, RowInfo field) throws Exception {
        DataFieldSpec spec = field.dataInfo != null ? field.dataInfo : new DataFieldSpec();
        String caption = spec.caption;
        byte[] data = new byte[14 + stringSize(caption)];
        putShort(data, 0, field.dataInfo != null ? spec.fieldIndex : field.parentField.index);
        putShort(data, 2, spec.function);
        putShort(data, 4, spec.displayFormat);
        putShort(data, 6, spec.baseFieldIndex);
        putShort(data, 8, spec.baseItemIndex);
        putShort(data, 10, spec.numberFormat);
        putShort(data, 12, caption == null ? -1 : caption.length());
        if (caption != null) {
            AreaRenderer.writeStringBody(data, 14, caption);
        }
        DefaultSettings2 record = new DefaultSettings2();
        record.setData(data);
        record.writeTo(out);
    }

    /**
     * The lines of one axis (181), each as the shorts it was read with; whole lines go on in
     * continuation records (60) past 8224 bytes.
     */
    public void writeLines(DataStreamWriter out, ArrayList lines) throws Exception {
        if (lines == null || lines.size() == 0) {
            return;
        }
        int type = 181;
        ByteBuffer chunk = new ByteBuffer();
        for (Object line : lines) {
            int[] values = (int[]) line;
            if (chunk.size + values.length * 2 > 8224 && chunk.size > 0) {
                writeRecord(out, type, chunk.toArray());
                chunk = new ByteBuffer();
                type = 60;
            }
            for (int value : values) {
                chunk.addShort(value);
            }
        }
        writeRecord(out, type, chunk.toArray());
    }

    /**
     * The extended view (241) with its strings, then the records kept with it and the formats
     * (251 with the rule, its filters and the differential format).
     */
    public void writeExtendedView(DataStreamWriter out) throws Exception {
        CategoryFormat options = this.table.options;
        ObjectRecordList formats = this.table.conditionalFormats;
        String[] texts = {options.errorString, options.nullString, options.tag, options.pageFieldStyle,
                options.tableStyle, options.vacateStyle};
        int size = 24;
        for (String text : texts) {
            size += stringSize(text);
        }
        byte[] data = new byte[size];
        putShort(data, 0, formats.getCount());
        putShort(data, 2, texts[0] == null ? -1 : texts[0].length());
        putShort(data, 4, texts[1] == null ? -1 : texts[1].length());
        putShort(data, 6, texts[2] == null ? -1 : texts[2].length());
        putShort(data, 8, options.records == null ? 0 : options.selectCount);
        putShort(data, 10, this.table.pageRowCount);
        putShort(data, 12, this.table.pageColumnCount);
        putShort(data, 14, options.options);
        putShort(data, 16, options.extraOptions);
        putShort(data, 18, texts[3] == null ? -1 : texts[3].length());
        putShort(data, 20, texts[4] == null ? -1 : texts[4].length());
        putShort(data, 22, texts[5] == null ? -1 : texts[5].length());
        int offset = 24;
        for (String text : texts) {
            if (text != null) {
                offset += AreaRenderer.writeStringBody(data, offset, text);
            }
        }
        writeRecord(out, 241, data);
        if (options.records != null) {
            for (Object record : options.records) {
                out.writeBytes((byte[]) record);
            }
        }
        for (int i = 0; i < formats.getCount(); i++) {
            writeFormat(out, formats.get(i));
        }
    }

    /** A format: its kind and the size of its differential format (251), its area (240, 242, 245), the differential format (244). */
    public void writeFormat(DataStreamWriter out, ObjectRecord format) throws Exception {
        PropertyRecord2 dxf = null;
        if (format.styleIndex >= 0) {
            dxf = new PropertyRecord2(this.table.container.owner.workbook.cellStore.get(format.styleIndex));
        }
        byte[] data = new byte[4];
        putShort(data, 0, format.kind);
        putShort(data, 2, dxf == null || dxf.data == null ? 0 : dxf.data.length);
        writeRecord(out, 251, data);
        ShapeRecord area = format.shape;
        if (area != null) {
            boolean ranged = area.isTagged();
            byte[] rule = new byte[ranged ? 12 : 8];
            rule[0] = (byte) area.dimension;
            rule[1] = (byte) area.fieldIndex;
            putShort(rule, 2, area.flags);
            putShort(rule, 6, area.children.size());
            if (ranged) {
                rule[8] = (byte) area.firstRow;
                rule[9] = (byte) area.lastRow;
                rule[10] = (byte) area.firstColumn;
                rule[11] = (byte) area.lastColumn;
            }
            writeRecord(out, 240, rule);
            for (Object child : area.children) {
                MergeRegion region = (MergeRegion) child;
                int count = region.itemsA == null ? 0 : region.itemsA.size();
                byte[] filter = new byte[8];
                putShort(filter, 0, region.areaType);
                putShort(filter, 2, region.packedValue & 0x7FF);
                putShort(filter, 4, region.getFlags());
                putShort(filter, 6, count);
                writeRecord(out, 242, filter);
                if (count > 0) {
                    new ShortArrayBlock(region.itemsA).writeTo(out);
                }
            }
        }
        if (dxf != null && dxf.data != null) {
            dxf.writeTo(out);
        }
    }

    /** The query tag (2050): the header kept from the file, the name and the options. */
    public void writeQueryTag(DataStreamWriter out, ArrayFormula tag) throws Exception {
        String name = tag.name == null ? "" : tag.name;
        byte[] data = new byte[16 + 2 + AreaRenderer.stringFieldSize(name) + 2];
        putShort(data, 0, 2050);
        if (tag.header != null) {
            System.arraycopy(tag.header, 0, data, 2, Math.min(14, tag.header.length));
        }
        int offset = 16 + AreaRenderer.writeStringField(data, 16, name);
        putShort(data, offset, tag.options);
        writeRecord(out, 2050, data);
    }

    private static int stringSize(String text) {
        return text == null ? 0 : AreaRenderer.stringFieldSize(text);
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    private static void writeRecord(DataStreamWriter out, int type, byte[] data) throws Exception {
        out.writeUnsignedShort(type);
        out.writeUnsignedShort(data.length);
        out.writeBytes(data);
    }

    /** A growing little-endian byte buffer for the line records. */
    private static final class ByteBuffer {
        byte[] bytes = new byte[256];
        int size;

        void addShort(int value) {
            if (size + 2 > bytes.length) {
                byte[] grown = new byte[bytes.length * 2];
                System.arraycopy(bytes, 0, grown, 0, size);
                bytes = grown;
            }
            putShort(bytes, size, value);
            size += 2;
        }

        byte[] toArray() {
            byte[] result = new byte[size];
            System.arraycopy(bytes, 0, result, 0, size);
            return result;
        }
    }
}
