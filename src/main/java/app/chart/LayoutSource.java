/*
 * Holds a workbook's document-level settings and a list of Context2 entries, with defaults set in
 * the constructor. populateMetadata, which needs the workbook's sheets, appends one Context2 to
 * items and one CellRecord to properties, each filled with fresh GUID bytes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.Guid;

public class LayoutSource extends ItemList15 {
    public boolean encrypted;
    public int startRow;
    public int defaultDigits;
    public Workbook workbook;
    public long timestamp;
    public boolean autoSize;
    public boolean autoFit;
    public String creator;
    public String producer;
    public boolean useSharedStrings;
    public boolean insertFinalRow;
    public int rowStep;
    public byte[] header;
    public byte[] footer;
    public int version;
    public boolean includeHidden;
    public boolean saved;
    public int precision;
    public ElementNodeList properties;

    public boolean autoFitColumns;
    public boolean autoFitRows;

    /**
     * Adds one Context2 and one CellRecord, each with fresh ids from Guid.newGuid and sharing one
     * DateValue. For count sheets, offsets are 1..count and version is count+1. For example, 3
     * sheets give offsets {1,2,3} and version 4.
     */
    public void populateMetadata() {
        // header also gets its own fresh GUID bytes, separate from those of the entry and the
        // record.
        this.header = Guid.newGuid().toByteArray();
        Context2 context = new Context2(this);
        ByteUtil.addTo(this.items, context);
        this.items.size();
        context.pool.rawData = Guid.newGuid().toByteArray();
        context.pool.font = DateValue.now();
        // Needs workbook and its sheets to be non-null; a count of 0 gives an empty offsets array
        // and version 1.
        int count = this.workbook.sheets.getCount();
        context.pool.version = count + 1;
        context.pool.sheetName = "Administrator";
        context.pool.offsets = new int[count];

        for(int i = 1; i <= count; ++i) {
            context.pool.offsets[i - 1] = i;
        }

        CellRecord cr = new CellRecord();
        ByteUtil.addTo(this.properties.items, cr);
        cr.data = Guid.newGuid().toByteArray();
        cr.label = "Administrator";
        cr.index = -524803953;
        cr.style = context.pool.font;
    }

    @Override
    public Object get(int index) {
        // Casts like getEntry; an item that is not a Context2 throws ClassCastException.
        return (Context2)this.items.get(index);
    }

    public LayoutSource(Workbook workbook) {
        this.autoSize = this.autoFit = true;
        this.autoFitColumns = this.autoFitRows = true;
        this.rowStep = 1;
        this.startRow = 0;
        this.defaultDigits = 6;
        this.insertFinalRow = false;
        this.producer = "Aspose";
        this.precision = 30;
        this.saved = true;
        // properties is created here because populateMetadata adds its CellRecord to this list's
        // items.
        this.properties = new ElementNodeList();
        this.workbook = workbook;
    }

    public Context2 getEntry(int idx) {
        return (Context2)this.items.get(idx);
    }
}
