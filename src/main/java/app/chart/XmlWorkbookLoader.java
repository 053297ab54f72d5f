package app.chart;

import app.io2.ByteStream;
import app.registry.AttributeNames;

/**
 * Holds what a flat (single XML document) ODS load needs: the workbook, the load options, the
 * load context the readers share and the seekable stream the document is read from twice.
 */
public class XmlWorkbookLoader {
    /**
     * The top-level children of the document, matched lower-cased. The load switches on these
     * positions: 0 meta, 1 styles, 2 master styles, 3 automatic styles, 4 font faces, 5 body and
     * 6 settings.
     */
    public static final AttributeNames elements = new AttributeNames(
            "meta", "styles", "master-styles", "automatic-styles", "font-face-decls", "body", "settings");

    public Workbook workbook;
    public CellStyle options;
    public SheetContext2 loadContext;
    public ByteStream stream;

    /**
     * Like the package loader, drops any sheets already in the workbook and gives it fresh
     * drawing data.
     */
    public XmlWorkbookLoader(Workbook workbook, CellStyle options) {
        this.workbook = workbook;
        this.options = options;
        this.loadContext = new SheetContext2(workbook, options);
        workbook.drawingData = new LookupTables();
        workbook.sheets.clear();
    }
}
