/*
 * Lays out a workbook's sheets into pages and writes those pages to a stream through an
 * XpsPageWriter. The constructor does all the layout work. It prepares the sheets, builds the page
 * list with PageLayoutBuilder, creates a PageItem for each page into renderer.rendered with
 * running page numbers, and then restores the sheets. renderPages later replays those PageItems,
 * flushing the writer at each change of sheet, and emits one blank page when nothing was laid out.
 * It restores the sheets in a finally block, so this happens even when rendering throws.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.SheetState;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.XpsPageWriter;
import app.io2.ByteStream;
import com.aspose.cells.CellsException;

import java.util.ArrayList;

public class WorkbookRenderer {
    public Workbook workbook;
    public DisplayOptions options;
    public SheetRenderer renderer;

    public WorkbookRenderer(Workbook wbk, DisplayOptions options) throws Exception {
        this.workbook = wbk;
        this.options = options;
        this.renderer = new SheetRenderer(this.workbook);
        // The default cell's font name becomes the fallback font only when gridEnabled is set;
        // otherwise the resolver gets null.
        FontFallbackResolver resolver = new FontFallbackResolver(options.gridEnabled ? this.workbook.sheets.getDefaultCell().getFontName() : null, options.password);
        this.renderer.pageRenderer = new ElementVisitor(resolver);
        SheetRenderer currentRenderer = this.renderer;
        DisplayOptions reqOptions = this.options;

        // Sheets are prepared before layout and restored only after every PageItem has been
        // created.
        currentRenderer.buildReferenceMap();
        currentRenderer.renderContext.prepareForRendering();
        currentRenderer.prepareSheets(reqOptions);
        // Layout writes through the same ElementVisitor that the renderer holds as pageRenderer.
        PageLayoutBuilder lay = new PageLayoutBuilder(currentRenderer.renderContext, currentRenderer, reqOptions);
        lay.writer = currentRenderer.pageRenderer;
        lay.build();
        // The calculator, the GlyphStyle and its TextFitCalculator are created once and shared by
        // every PageItem built below.
        CellCalculator calc = FormulaEngines.create(currentRenderer.renderContext);
        GlyphStyle style = new GlyphStyle();
        Workbook contextBook = currentRenderer.renderContext;
        style.pageSpec = contextBook.workbookState.settings;
        TextFitCalculator fitter = new TextFitCalculator(contextBook, true, true);
        style.page = fitter;
        currentRenderer.rendered = new ArrayList<>();
        int previousSheetPos = -1, pageNumber = 1;
        // One PageItem per layout entry, with numbering continuing across sheets. Example: sheet A
        // with automatic numbering gets 1–3, then sheet B with firstPageNumber 10 gets 10, 11.
        for (int i = 0; i < lay.pages.size(); i++) {
            PageBreakInfo item = (PageBreakInfo) lay.pages.get(i);
            Worksheet ws = currentRenderer.renderContext.sheets.getSheet(item.sheetIndex);
            // a new sheet restarts numbering unless its first page number is automatic
            if (ws.index != previousSheetPos && !ws.getTableStyle().isAutoFirstPageNumber()) {
                pageNumber = ws.getTableStyle().getFirstPageNumber();
            }
            // The shared fitter's scale is reset from this sheet's ScaleInfo before each PageItem
            // is created.
            fitter.scale = ((ScaleInfo) currentRenderer.pageCaches.get(item.sheetIndex)).getScale();

            // The post-increment passes the current number and then advances it for the next page.
            // Each PageItem also gets its position i and the total page count.
            PageItem pageJob = new PageItem(ws, item, pageNumber++, lay.pages.size(), lay.pages, reqOptions, currentRenderer, i, calc, style);
            previousSheetPos = ws.index;
            ByteUtil.addItem(currentRenderer.rendered, pageJob);
        }
        currentRenderer.restoreSheets();

        ArrayList pageJobList = this.renderer.rendered;
        if (pageJobList != null) {
        }
        new ArrayList<>();
    }

    public void renderPages(ByteStream outStream) throws Exception {
        // When the encoding is not the default, selection 0 falls back to 20; any selection other
        // than 20 or 21 then fails with CellsException code 19.
        if (this.options.getEncoding() != ChartOptions.DEFAULT && this.options.selectedIndex == 0) {
            this.options.selectedIndex = 20;
        }

        if (this.options.getEncoding() != ChartOptions.DEFAULT && this.options.selectedIndex != 21 && this.options.selectedIndex != 20) {
            throw new CellsException(19, "WorkbookRender only support Tiff/XPS");
        }

        // A null stream returns after validation, before any sheet state is touched.
        if (outStream == null) return;

        SheetRenderer currentRenderer = this.renderer;
        DisplayOptions pubOpts = this.options;
        // This turns off gridlines on the caller's own options object, not on a copy.
        pubOpts.showGridlines = false;
        ChartOptions encoding = pubOpts.getEncoding();

        try {
            currentRenderer.restoreSheetState(pubOpts);
            // Thrown inside the try block, so restoreSheets in the finally block still runs; only
            // selection 20 with a non-default encoding reaches the writer.
            if (encoding == ChartOptions.DEFAULT || pubOpts.selectedIndex == 21) {
                throw new IllegalArgumentException("Unsupported API: ImageIO#getImageWritersByFormatName(java.lang.String)");
            }
            if (pubOpts.selectedIndex == 20) {
                String targetName = null;

                if (pubOpts.gridEnabled) {
                    targetName = currentRenderer.renderContext.sheets.getDefaultCell().getFontName();
                }
                FontFallbackResolver resolver = new FontFallbackResolver(targetName, pubOpts.password);
                int sheetPosition = pubOpts.startRow;
                XpsPageWriter xpsPageWriter = new XpsPageWriter(resolver, outStream);
                xpsPageWriter.minLevel = sheetPosition;
                xpsPageWriter.options = pubOpts.encoding;
                int activePos = -1;
                // The loop always starts at page 0, and the bound counts from startRow; for
                // example, startRow 2 with maxRows 3 renders pages 0 to 4.
                for (int index = 0; index < currentRenderer.rendered.size() && index - pubOpts.startRow < pubOpts.maxRows; index++) {
                    PageItem pageJob = (PageItem) currentRenderer.rendered.get(index);
                    // The writer flushes when the sheet changes, but not before the first page.
                    if (pageJob.sheet.index != activePos && activePos != -1) {
                        xpsPageWriter.flushPage();
                    }
                    // periodically reclaim memory while rendering many pages
                    if (index % 200 == 0 && index != 0) {
                        // Every 200th page, collection runs only if total heap has grown by more
                        // than 100,000,000 bytes since the last recorded threshold, which then
                        // moves up to the current total.
                        long memoryUsed = Runtime.getRuntime().totalMemory();
                        if (memoryUsed - currentRenderer.memoryThreshold > 100000000L) {
                            currentRenderer.memoryThreshold = memoryUsed;
                            System.gc();
                            System.runFinalization();
                        }
                    }
                    // An exception on one page is dropped; the loop moves on, and activePos still
                    // takes that page's sheet.
                    try {
                        pageJob.renderTo(xpsPageWriter);
                    } catch (Exception ignored) {
                    }
                    activePos = pageJob.sheet.index;
                }
                if (currentRenderer.rendered.size() == 0) {
                    // Default page size in points, used when the workbook has no sheets.
                    double pageWidth = 595.2755905511812;
                    double pageHeight = 841.8897637795276;
                    if ((currentRenderer.renderContext != null) && (currentRenderer.renderContext.sheets.getCount() > 0)) {
                        PageSetup2 pgSetup = currentRenderer.renderContext.sheets.getSheet(0).getTableStyle();
                        double[] widthValue = new double[1];
                        double[] heightValue = new double[1];
                        widthValue[0] = pageWidth;
                        heightValue[0] = pageHeight;
                        // The arrays act as in/out parameters, and the results are scaled by 72;
                        // for example, 8.5 becomes 612.
                        PageSizeCalculator.getPaperSize(pgSetup, widthValue, heightValue);
                        pageWidth = widthValue[0] * 72.0;
                        pageHeight = 72.0 * heightValue[0];
                    }
                    SheetState emptyPage = new SheetState(new Vector2F((float) pageWidth, (float) pageHeight));
                    emptyPage.visit(xpsPageWriter);
                }
                xpsPageWriter.finish();
                // The stream is rewound so that a caller can read the output from the start.
                outStream.setPosition(0L);
            }
        } finally {
            currentRenderer.restoreSheets();
        }
    }
}
