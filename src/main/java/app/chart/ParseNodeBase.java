/*
 * Sink chosen by create from options.count; the other counts map to dedicated writers. For render
 * kinds 13, 20, 21 and 22, this class writes the workbook to the given stream. Calling write needs
 * both workbook and node set, and finish or dispose releases them.
 */
package app.chart;

import app.io2.ByteStream;
import com.aspose.cells.CellsException;

public class ParseNodeBase implements PackageSink
{
    public ConfigState node;
    public Workbook workbook;

    public ParseNodeBase(final Workbook workbook, final ConfigState node) {
        this.workbook = null;
        this.node = null;
        this.workbook = workbook;
        this.node = node;
    }

    @Override
    public void finish() {
        this.workbook = null;
        this.node = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.node = null;
    }

    /**
     * Dispatches on node.count. Kinds 20 and 21 render every page through WorkbookRenderer, using
     * default options when node is not of the expected type. Kind 22 writes only the first page of
     * one sheet, kind 13 goes through SheetRenderer, and any other kind writes nothing.
     */
    @Override
    public void write(final ByteStream output) throws Exception {
        final ConfigState current = this.node;
        final int kind = current.count;
        if (kind != 13) {
            WorkbookRenderer writer;
            switch (kind) {
                case 20: {
                    final SpacingConfig plain = (current instanceof SpacingConfig) ? ((SpacingConfig)current) : new SpacingConfig();
                    writer = new WorkbookRenderer(this.workbook, plain.config);
                    break;
                }
                case 21: {
                    final BaseStyleRecord typed = (current instanceof BaseStyleRecord) ? ((BaseStyleRecord)current) : new BaseStyleRecord(kind);
                    writer = new WorkbookRenderer(this.workbook, typed.displayOptions);
                    break;
                }
                case 22: {
                    final StyleRecord sheetOptions = StyleRecord.from(current);
                    final WorksheetCollection sheets = this.workbook.sheets;
                    // An extIndex of -1 selects the active sheet.
                    final int sheetIndex = sheetOptions.extIndex;
                    final Worksheet sheet = sheets.getSheet(sheetIndex == -1 ? sheets.getActiveIndex() : sheetIndex);
                    final PageRenderer2 pageWriter = new PageRenderer2(sheet, sheetOptions.displayOptions);
                    // A sheet with no pages produces no output.
                    if (pageWriter.pageCount > 0) {
                        pageWriter.writePage(0, output);
                    }
                    return;
                }
                default: {
                    return;
                }
            }
            writer.renderPages(output);
        }
        else {
            final SheetRenderer v2 = new SheetRenderer(this.workbook);
            final ConfigState lo = this.node;
            // ViewOptions are built from the node when the node is not one already.
            final ViewOptions options = (lo instanceof ViewOptions) ? ((ViewOptions)lo) : new ViewOptions(lo);
            try {
                v2.output = output;
                v2.renderDocument(options);
                // Rewinds a seekable output so its content can be read from the start.
                if (v2.output.canSeek()) {
                    v2.output.seek(0L, 0);
                }
                v2.sheetPrintStates = null;
            }
            catch (CellsException ex) {
                throw ex;
            }
            catch (Exception ex2) {
                throw new CellsException(4, ex2.getMessage());
            }
            finally {
                // Runs on success and on failure alike, so the sheets are restored in every case.
                v2.restoreSheets();
            }
        }
    }

    /**
     * Maps options.count to a sink. Kinds 13, 20, 21 and 22 come back to this class, and several
     * counts share a writer: 1 and 11, and 14, 30 and 60. Any unlisted count falls to
     * BiffWorkbookWriter.
     */
    public static PackageSink create(final Workbook workbook, final int format, final ConfigState options) throws Exception {
        switch (options.count) {
            case 13:
            case 20:
            case 21:
            case 22: {
                return new ParseNodeBase(workbook, options);
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                return new EncryptedPackageWriter(workbook, format, options);
            }
            case 1: {
                return new DelimitedTextWriter(workbook, options);
            }
            case 30: {
                return new WorkbookContext(workbook, options);
            }
            case 16: {
                return new PackageExporter(workbook, workbook.hasExternalLinks(), options);
            }
            case 57: {
                return new TableExporter(workbook, options);
            }
            case 17: {
                return new DisposableOperation(workbook, options);
            }
            case 59: {
                return new SpreadsheetWriter(workbook, options);
            }
            case 14:
            case 60: {
                return new WorkbookContext(workbook, options);
            }
            case 15: {
                return new XmlSpreadsheetWriter(workbook, options);
            }
            case 11: {
                return new DelimitedTextWriter(workbook, options);
            }
            case 12: {
                return new PdfWorkbookSaver(workbook, options);
            }
            default: {
                return new BiffWorkbookWriter(workbook, options);
            }
        }
    }
}
