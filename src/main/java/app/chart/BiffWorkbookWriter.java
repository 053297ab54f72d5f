package app.chart;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import java.util.Iterator;

/**
 * Writes the workbook in the binary record format into a compound file: the "Workbook" stream
 * holds the workbook globals (WorksheetWriter, which leaves the stream offset of every sheet's
 * BOUNDSHEET record to be filled in), then one substream per sheet: its BOF, the INDEX record,
 * the sheet settings (BiffSheetWriter.writeSheetSettings, which fills in the INDEX record's
 * column-width position), DIMENSIONS, the cell rows (RowBlockWriter, 32 rows to a block), the
 * row block positions and dimensions back-filled into INDEX and DIMENSIONS
 * (BiffSheetWriter.writeRowBlockInfo), the remaining sheet records and the EOF. The other
 * streams of the compound file the workbook was loaded from are kept.
 */
public class BiffWorkbookWriter implements PackageSink {
    public Workbook workbook;
    public ConfigState options;

    public BiffWorkbookWriter(Workbook workbook, ConfigState options) {
        this.workbook = workbook;
        this.options = options;
    }

    @Override
    public void finish() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void write(ByteStream output) throws Exception {
        MemoryStream bookStream = new MemoryStream(0);
        // The updater of the save preparation (for the record limits of this format) is the one
        // the write uses; without one the write state makes its own.
        SheetWriter5 state = new SheetWriter5(this.workbook.sheets.prepareSave(this.options), this.workbook, this.options);
        DocumentFile file = new DocumentFile(StorageKind.compound);
        // The VBA storage goes into the output first, so the globals can tell it is there.
        if (this.workbook.sheets.chartHost != null) {
            this.workbook.sheets.chartHost.prepareStorage(file);
        }
        state.outputFile = file;
        try {
            writeBook(new DataStreamWriter(bookStream), state);
        } finally {
            state.dispose();
        }
        DocumentFile source = this.workbook.sheets.storage;
        if (source != null) {
            // The loader took the workbook, VBA, XML and revision streams out; the rest is kept.
            Iterator<String> it = source.entries.keys().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object kept = source.entries.getEntry(key);
                Object written = file.entries.getEntry(key);
                if (written instanceof ConfigTree && kept instanceof ConfigTree) {
                    // A storage the write filled too (the pivot caches): kept streams it did not
                    // write join it.
                    ConfigTree into = (ConfigTree) written;
                    Iterator<String> names = ((ConfigTree) kept).keys().iterator();
                    while (names.hasNext()) {
                        String name = names.next();
                        if (into.getEntry(name) == null) {
                            into.put(name, ((ConfigTree) kept).getEntry(name));
                        }
                    }
                    continue;
                }
                file.entries.insert(key, kept);
            }
        }
        bookStream.seek(0L, 0);
        file.entries.addEntry("Workbook", bookStream);
        file.writeTo(output);
    }

    public void writeBook(DataStreamWriter out, SheetWriter5 state) throws Exception {
        WorksheetCollection sheets = this.workbook.sheets;
        int count = sheets.getCount();
        int[] offsets = new int[count];
        new WorksheetWriter(this.workbook, state).writeWorkbook(out, new ChunkWriter(out, 8224), offsets);
        for (int k = 0; k < count; k++) {
            Worksheet sheet = sheets.getSheet(k);
            long start = out.getPosition();
            out.seek(offsets[k]);
            out.writeUnsignedInt(start);
            out.seek(start);
            new HeaderRecord4(sheet.sheetType).writeTo(out);
            RowBlockWriter rows = new RowBlockWriter(state, k);
            BiffSheetWriter sheetWriter = new BiffSheetWriter(sheet, rows, this.options);
            // INDEX: reserved, first row, last row + 1, DEFCOLWIDTH position, then one position
            // per 32-row block.
            long indexOffset = out.getPosition();
            int blocks = rows.indexes.size;
            out.writeUInt16(523);
            out.writeUInt16(16 + 4 * blocks);
            out.writeBytes(new byte[16 + 4 * blocks]);
            sheetWriter.writeSheetSettings(out, indexOffset);
            // DIMENSIONS: first row, last row + 1, first column, last column + 1, reserved.
            out.writeUInt16(512);
            out.writeUInt16(14);
            out.writeBytes(new byte[14]);
            int base = (int) out.getPosition();
            rows.writeCells(out);
            sheetWriter.writeRowBlockInfo(rows, out, indexOffset, base);
            sheetWriter.writeSheetRecords(out);
            new DefaultSettings3().writeTo(out);
        }
    }
}
