/*
 * Lays out one worksheet into pages and writes a chosen page to a stream. The constructor prepares
 * a SheetRenderer, builds the page layout and turns each layout entry into a PageItem held in
 * renderer.rendered. Both pageCount and later renderPage calls depend on that list. renderPage
 * picks its output path from options.selectedIndex and the encoding: a raster image, a saved
 * drawing, a paged render of the stored PageItem, or XPS.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.ImageWriter;
import f.g.a.mc.draw.XpsPageWriter;
import app.draw.PageDrawer;
import app.io2.ByteStream;
import app.layout.model.RasterImage;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;

public class PageRenderer2 {
    public SheetRenderer renderer;
    public DisplayOptions options;
    public Workbook sheetData;
    public Worksheet sheet;
    public int pageCount = 0;

    public PageRenderer2(Worksheet worksheet_, DisplayOptions displayOptions) throws Exception {
        this.sheetData = worksheet_.workbook.workbook;
        this.sheet = worksheet_;
        this.options = displayOptions;
        if (displayOptions.getEncoding() == ChartOptions.STAMPED_DRAWING) {
            this.options.buildId = 139273;
        }

        this.renderer = new SheetRenderer(this.sheetData);
        // The resolver's primary font is the workbook's default cell font only when gridEnabled is
        // set. Its secondary font comes from options.password.
        FontFallbackResolver fontResolver = new FontFallbackResolver(displayOptions.gridEnabled ? this.sheetData.sheets.getDefaultCell().getFontName() : null, displayOptions.password);
        // The page drawer: SheetRenderer.renderPage draws the image pages through it.
        this.renderer.pageRenderer = new PageDrawer(fontResolver);
        SheetRenderer renderer = this.renderer;
        DisplayOptions options = this.options;
        renderer.buildReferenceMap();
        new HashMap<>();
        renderer.renderContext.prepareForRendering();
        renderer.sheets = worksheet_;
        renderer.prepareSheet(worksheet_, worksheet_.index, options);
        // Every sheet except the one being rendered has its cell data switched to mode 16 and its
        // rows stored in lineSettings. The rendered sheet was already set up by prepareSheet.
        for (int sheetIndex = 0; sheetIndex < renderer.lineSettings.length; ++sheetIndex) {
            if (sheetIndex != worksheet_.index) {
                WorksheetCells cells = renderer.renderContext.sheets.getSheet(sheetIndex).cells;
                cells.cellData.setMode(16);
                renderer.lineSettings[sheetIndex] = cells.cellData.rows;
            }
        }

        PageLayoutBuilder pageLayout_ = new PageLayoutBuilder(renderer.renderContext, renderer, options);
        pageLayout_.writer = renderer.pageRenderer;
        pageLayout_.prepare(worksheet_, true);
        EngineSettings evaluator_ = new EngineSettings();
        evaluator_.enabled = true;
        evaluator_.strict = false;
        CellCalculator cellCalculator_ = new CellCalculator(worksheet_, 2, evaluator_);
        GlyphStyle printContext_ = new GlyphStyle();
        Workbook workbookState_ = renderer.renderContext;
        printContext_.pageSpec = workbookState_.workbookState.settings;
        TextFitCalculator sizeTracker_ = new TextFitCalculator(workbookState_, true, true);
        printContext_.page = sizeTracker_;
        renderer.rendered = new ArrayList();
        // lastSheet starts at -1 so that the first layout entry is treated as a change of sheet.
        int lastSheet = -1;
        int pageNumber = 1;

        for(int pageIndex = 0; pageIndex < pageLayout_.pages.size(); ++pageIndex) {
            PageBreakInfo pageLayoutEntry_ = (PageBreakInfo)pageLayout_.pages.get(pageIndex);
            Worksheet entrySheet = renderer.renderContext.sheets.getSheet(pageLayoutEntry_.sheetIndex);
            // Numbering restarts at a sheet's own first page number when its table style isn't the
            // default. For example, sheet A's pages 1 to 3 followed by a sheet B whose style
            // starts at 10 give 10, 11 and so on, while a default-styled sheet continues the
            // count.
            if (entrySheet.index != lastSheet && !entrySheet.getTableStyle().isDefault()) {
                pageNumber = entrySheet.getTableStyle().getFirstPageNumber();
            }

            // printContext_ is shared by all tasks, so the sheet's scale must be set before each
            // PageItem is built.
            sizeTracker_.scale = ((ScaleInfo)renderer.pageCaches.get(pageLayoutEntry_.sheetIndex)).getScale();
            // pageNumber is post-incremented, so this page takes the current number and the next
            // page the one after it.
            PageItem page_ = new PageItem(entrySheet, pageLayoutEntry_, pageNumber++, pageLayout_.pages.size(), pageLayout_.pages, options, renderer, pageIndex, cellCalculator_, printContext_);
            lastSheet = entrySheet.index;
            ByteUtil.addItem(renderer.rendered, page_);
        }

        // An empty layout still yields one blank page when options.iterative is set, so pageCount
        // is then 1 rather than 0.
        if (pageLayout_.pages.size() == 0 && options.iterative) {
            PageItem page_ = renderer.createEmptyPage();
            ByteUtil.addItem(renderer.rendered, page_);
        }

        renderer.restoreSheets();
        ArrayList rendered = this.renderer.rendered;
        if (rendered != null) {
            this.pageCount = rendered.size();
        }

        new ArrayList();
    }

    /** renderPage under the name the sheet export writer uses (ParseNodeBase, format 22). */
    public void writePage(int pageIndex, ByteStream outputStream_) throws Exception {
        renderPage(pageIndex, outputStream_);
    }

    public void renderPage(int pageIndex, ByteStream outputStream_) throws Exception {
        DisplayOptions options = this.options;
        if (pageIndex < options.startRow) {
            throw new IllegalArgumentException(new StringBuilder().append("Index of to be rendered page must be not less than page index set in ImageOrPrintOptions: ").append(this.options.startRow).toString());
        }

        SheetRenderer renderer = this.renderer;
        // A selectedIndex of 0 routes on the encoding. Any other value is handled as a device type
        // in the else branch.
        if (options.selectedIndex == 0) {
            ChartOptions encoding = options.getEncoding();
            if (encoding != ChartOptions.PAGED) {
                RasterImage image;
                // Both image paths return early, writing nothing, when renderImage gives null. The
                // image is disposed only after it has been written or saved.
                if (encoding == ChartOptions.WRITER_IMAGE) {
                    image = renderer.renderImage(pageIndex, options);
                    if (image == null) {
                        return;
                    }
                    ImageWriter.write(image, outputStream_);
                } else {
                    if (encoding != ChartOptions.STAMPED_DRAWING && encoding != ChartOptions.DRAWING && encoding != ChartOptions.ALTERNATE_DRAWING) {
                        if (encoding == ChartOptions.UNSUPPORTED) {
                            renderer.renderToStream(pageIndex, options, outputStream_);
                            throw null;
                        }
                        return;
                    }
                    image = renderer.renderImage(pageIndex, options);
                    if (image == null) {
                        return;
                    }
                    image.save(outputStream_, encoding);
                    // Only the saved-drawing path rewinds the stream here. The ImageWriter path
                    // and every early return skip the final rewind, which only the paged and XPS
                    // paths reach.
                    outputStream_.setPosition(0L);
                }
                image.dispose();
                return;
            }

            try {
                // An index at or past the number of rendered pages writes nothing, but it still
                // runs the finally block and the final rewind.
                if (pageIndex < renderer.rendered.size()) {
                    if (pageIndex >= 0 && pageIndex < renderer.rendered.size()) {
                        options.pageInRange = true;
                    }
                    if (pageIndex < 0) {
                        options.pageInRange = false;
                    }
                    renderer.restoreSheetState(options);
                    ByteUtil.renderPage((PageItem)renderer.rendered.get(pageIndex), outputStream_, renderer.pageRenderer, options);
                }
            } catch (CellsException exception) {
                throw exception;
            } catch (Exception exception) {
                throw new CellsException(4, exception.getMessage());
            } finally {
                // The sheets are restored after every paged render, including failed ones.
                renderer.restoreSheets();
            }
        } else {
            FontFallbackResolver fontResolver = new FontFallbackResolver(options.gridEnabled ? renderer.renderContext.sheets.getDefaultCell().getFontName() : null, options.password);
            int deviceType = options.selectedIndex;
            // Device 20 draws through a fresh XPS package writer on the stream (as WorkbookRenderer's
            // device 20; XPS works in its own 1/96-inch units, so the resolution isn't passed). Device
            // 22 writes each page as an XPS package of its own through the writer cached on the
            // renderer, and other values write nothing.
            if (deviceType == 20) {
                XpsPageWriter painter = new XpsPageWriter(fontResolver, outputStream_);
                ((PageItem)renderer.rendered.get(pageIndex)).renderTo(painter);
                painter.finish();
            } else {
                if (deviceType != 22) {
                    if (deviceType == 21) {
                        renderer.renderToStream(pageIndex, options, outputStream_);
                        throw null;
                    }
                    return;
                }
                // The XPS writer is made on first use and cached on the renderer, so its
                // resolution comes from the windowWidth of that first call's options.
                if (renderer.xpsWriter == null) {
                    (renderer.xpsWriter = new XpsPageWriter(fontResolver, options.encoding)).resolution = options.windowWidth;
                }
                PageItem page_ = (PageItem)renderer.rendered.get(pageIndex);
                renderer.xpsWriter.writePage(page_, outputStream_, renderer.pageSettings);
            }
        }

        outputStream_.setPosition(0L);
    }
}
