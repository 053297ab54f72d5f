/*
 * Renders a workbook into paged output and into single-page images. renderDocument can first
 * recalculate formulas, copies document properties into the RenderOptions, prepares every sheet,
 * resolves hyperlink targets, lays out the pages and writes each one through a PdfPageWriter. It
 * then registers named destinations for internal links and closes the writer. The per-sheet arrays
 * hold each sheet's saved row source, matrix, format store and calc chain: prepareSheet fills
 * them, restoreSheetState installs them again, and restoreSheets reverts the column widths, shape
 * placements and antialias flag. renderPage calls restoreSheetState before drawing and
 * restoreSheets in its finally block.
 */
package app.chart;

import app.crypto.ColumnNameUtil;
import f.g.a.mc.draw.AnchorRef;
import app.sheets.core.render.pages.Converters;
import f.g.a.mc.draw.RenderOptions;
import f.g.a.mc.draw.PdfPageWriter;
import app.draw.PageDrawer;
import f.g.a.mc.draw.ImageWriter;
import f.g.a.mc.draw.XpsPageWriter;
import f.g.a.mc.draw.ItemEntry;
import app.sheets.core.render.pages.NameDictionary;
import app.sheets.core.render.pages.NamedDestination;
import app.sheets.core.render.pages.NamedDestinationTable;
import app.sheets.core.render.pages.PageSource;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.FillType;
import app.chart.StringUtil;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.Bitmap2;
import app.sheets.core.system.lang.imaging.PageSettings;
import app.registry.AttributeNames;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;

public class SheetRenderer
{
    // static fields

    /** Supported image file extensions. */
    public static final AttributeNames IMAGE_EXTENSIONS = new AttributeNames(new String[] { ".bmp", ".emf", ".jpg", ".jpeg", ".png", ".gif", ".tif", ".tiff" });

    // instance fields

    /** The single sheet PageRenderer2 renders; null when the whole workbook is rendered. */
    public Worksheet sheets;

    /** The XPS writer PageRenderer2 keeps across its renderPage calls. */
    public XpsPageWriter xpsWriter;

    /**
     * Handed to pageMetrics.update after each written page and once more after the writer is
     * closed.
     */
    public PageSettings pageSettings = null;
    /**
     * Built by buildReferenceMap; maps each Hyperlink to its target Cell7. Each PageItem gets this
     * same map as its references.
     */
    public HashMap referenceMap;
    /**
     * Set to a PdfPageWriter by renderDocument and cleared after close. addDestination casts it to
     * PdfPageWriter and renderPage casts it to PageDrawer, so each call needs a writer of that
     * type in place.
     */
    public ElementVisitor pageRenderer = null;
    /**
     * Taken from ViewOptions.pageCache in renderDocument; receives the document and custom
     * properties, and supplies openAction.
     */
    public RenderOptions pageSetup = null;
    /**
     * Created fresh by each renderDocument call, advanced once per page, and set to null after the
     * writer is closed.
     */
    public PageMetrics pageMetrics;
    /** The stream renderDocument writes the document to; the caller sets it first. */
    public app.io2.ByteStream output;
    public HashMap pagesByNameCache = new HashMap();
    // The memory threshold size.
    public long memoryThreshold = 100 * 1000000;

    public boolean isMonitoringMemory = false;

    // Print states.
    public HyperlinkCollection[] sheetPrintStates = null;

    public PageSource pageSource = null;

    /** The workbook being rendered. */
    public Workbook renderContext;


    /** Internally used to save the setting value temporarily. */
    public boolean savedGroupFlag;
    /**
     * PageItem list indexed by page number in renderPage and walked by restoreSheetState; the
     * constructor starts it empty.
     */
    public ArrayList rendered;


    /** Maps link keys to their target cells. */
    public HashMap linkTargets;

    /** Maps target cells to destination names. */
    public HashMap linkNames;


    /** Destinations to be added to the output. */
    public HashMap destinations;

    /** Maps link keys to anchor references. */
    public HashMap namedPages;

    /** Saved data sources of each worksheet. */
    public DataSource[] lineSettings;
    /**
     * ColorIndexTable per sheet position, installed as the sheet's calcChain by prepareSheet and
     * again by restoreSheetState.
     */
    public StyleIndexSource[] pagePainters;
    /**
     * IndexedScaleMapper per sheet position, installed as the sheet's formatStore.
     */
    public RowColumnMetrics[] pageWriters;
    /**
     * Each sheet's saved cell matrix; a non-null entry marks a prepared visible sheet, and both
     * restore methods test it before touching caches, matrix, format store or calc chain.
     */
    public IntMatrix[] pageImages;
    /**
     * Holds a fresh map for each sheet with conditional formats when prepareSheet backs them up.
     */
    public HashMap[] pageMaps;
    /**
     * Keyed by sheet index. renderDocument reads the entry for each page's sheet as a ScaleInfo,
     * so every sheet that has pages needs an entry before the page loop.
     */
    public HashMap pageCaches;

    // constructors

    public SheetRenderer(Workbook renderContext)
    {
        // The workbook also supplies the sheet count that sizes every per-sheet array below.
        this.renderContext = renderContext;
        // Saves current drawing mode
        this.savedGroupFlag = renderContext.workbookState.antialias;
        renderContext.sheets.prepare();
        new HashMap();
        new ArrayList();
        rendered = new ArrayList();
        linkTargets = new HashMap();
        linkNames = new HashMap();
        destinations = new HashMap();
        this.namedPages = new HashMap();
        // Every per-sheet array has this sheet count and is indexed by sheet position;
        // lineSettings.length is the loop bound used throughout.
        lineSettings = new DataSource[renderContext.sheets.getCount()];
        pagePainters = new StyleIndexSource[lineSettings.length];
        pageWriters = new RowColumnMetrics[lineSettings.length];
        pageImages = new IntMatrix[lineSettings.length];
        this.pageMaps = new HashMap[lineSettings.length];
        pageCaches = new HashMap();
    }

    // methods

    /**
     * Renders a page to an image.
     * @param pageNumber The page number. The first page's number is 0.
     * @param options The image options.
     * @return The rendered image, or null if the page does not exist.
     * @throws Exception
     */
    public RasterImage renderPage(int pageNumber, DisplayOptions options) throws Exception
    {
        int[] ratio = {1, 1};
        PageItem pi;
        RasterImage bitmap;
        RasterImage result;
        try
        {
            // These returns are inside the try, so restoreSheets in the finally block runs even
            // for an out-of-range page.
            if (pageNumber >= this.rendered.size())
            {
                return null;
            }

            // pageSelected becomes true only for an index inside the rendered list; a negative
            // number sets it to false below.
            if (pageNumber >= 0 && pageNumber < this.rendered.size())
            {
                options.pageSelected = true;
            }

            if (pageNumber < 0)
            {
                options.pageSelected = false;
                return null;
            }

            // Installs the saved per-sheet state again and reapplies column limits and fixed shape
            // placements for the sheets of the rendered pages.
            restoreSheetState(options);

            pi = (PageItem) this.rendered.get(pageNumber);

            float horizontalScale, verticalScale;

            // An explicit pixel size fixes the bitmap size. The scale is pixels over page size
            // times MathUtil.defaultScale; pageWidth is in inches, as createEmptyPage sets it.
            if (options.imageWidth > 0 && options.imageHeight > 0)
            {
                bitmap = new Bitmap2(options.imageWidth, options.imageHeight, options.encodingCode);

                horizontalScale = (float)(options.imageWidth / (pi.pageWidth * MathUtil.defaultScale()));
                verticalScale = (float)(options.imageHeight / (pi.pageHeight * MathUtil.defaultScale()));
            }
            else
            {
                // Without a pixel size, windowWidth and windowHeight act as resolutions. The size
                // is page inches times resolution, rounded up: an A4 width of 8.2677 in at 96
                // gives 793.7, so 794 pixels.
                bitmap = new Bitmap2((int)Math.ceil(pi.pageWidth * options.windowWidth), (int)Math.ceil(pi.pageHeight * options.windowHeight), options.encodingCode);

                // Normally the scale is the requested resolution over the bitmap's own dpi. For
                // formats that isSpecialFormat picks, the divisor is MathUtil.defaultScale.
                if (!CellAddressFormatter.isSpecialFormat(bitmap))
                {
                    horizontalScale = options.windowWidth / bitmap.dpiX;
                    verticalScale = options.windowHeight / bitmap.dpiY;
                }
                else
                {
                    horizontalScale = (float)options.windowWidth / MathUtil.defaultScale();
                    verticalScale = options.windowHeight / (float)MathUtil.defaultScale();
                }
            }

            ratio[0] = bitmap.size.width;
            ratio[1] = bitmap.size.height;

            RasterCanvas g2d = RasterCanvas.fromImage(bitmap);
            g2d.mode = 2;
            // The background is white unless transparent output is requested; then it is cleared
            // with a default-constructed Color2.
            g2d.clear(!options.transparent ? Color2.white() : new Color2());

            g2d.transform.scaleBy(horizontalScale, verticalScale);


            PageDrawer pw = (PageDrawer) this.pageRenderer;
            pw.renderMode = options.renderMode;
            // The drawer scales the page (points) itself, by the same factors as g2d.transform.
            pw.drawSheet(pi.buildPage(), g2d.innerCanvas, 0, 0, horizontalScale, verticalScale);

            // The resolution is stamped on the image after drawing, so the result reports the
            // requested dpi and not the bitmap's original one.
            bitmap.dpiX = options.windowWidth;
            bitmap.dpiY = options.windowHeight;

            g2d.dispose();
        }
        catch (CellsException e)
        {
            // A CellsException passes through unchanged. Any other exception is wrapped as code 4
            // and keeps only its message.
            throw e;
        }
        catch (Exception e)
        {
            throw new CellsException(4,e.getMessage());
        }
        finally
        {
            restoreSheets();
        }

        // Grayscale applies only when the caller does not ignore it, the page is not blank and the
        // sheet's page setup has the no-color flag.
        if (!options.ignoreBlackAndWhite && !pi.isBlank && pi.sheet.getPageSetup().isNoColorFlag())
        {
            android.graphics.Bitmap jb = bitmap.loadBitmap().nativeBitmap;
            int w = jb.getWidth(), h = jb.getHeight();

            for (int y = 0; y < h; y++)
            {
                for (int x = 0; x < w; x++)
                {
                    int rgb = jb.getPixel(x, y);
                    // Weighted luminance 0.3 R + 0.59 G + 0.11 B, truncated. Pure red 0xFFFF0000
                    // gives 76.5, so 76 (0x4C), and the pixel becomes 0xFF4C4C4C. Alpha is kept
                    // and the gray goes into all three color channels.
                    int gray = (int)((((rgb >> 16) & 255) * 0.3) + (((rgb >> 8) & 255) * 0.59) + ((rgb & 255) * 0.11));
                    gray = (((rgb >> 24) & 255) << 24) | gray << 16 | gray << 8 | gray;
                    jb.setPixel(x, y, gray);
                }
            }

            // The grayscale pixels are copied into a new bitmap of the same size, format and
            // resolution. The original image is disposed after the copy.
            result = new Bitmap2(bitmap, w, h);
            result.options = bitmap.options;
            result.dpiX = bitmap.dpiX;
            result.dpiY = bitmap.dpiY;
            bitmap.dispose();
        }
        else
        {
            result = bitmap;
        }

        return result;
    }

    /** Restores all worksheets. */
    public final void restoreSheets()
    {
        // Restores data and draw operations
        for (int i = 0; i < this.lineSettings.length; i++)
        {
            // Visits each sheet position and restores the cell data that prepareSheet or
            // prepareSheets switched to mode 17 or 16.
            Worksheet sheet = renderContext.sheets.getSheet(i);
            WorksheetCells dr = sheet.cells;
            dr.cellData.restore();
            // Restores cache

            if (this.pageImages[i] != null)
            {
                // Only for prepared visible sheets: the cache is cleared and the row and column
                // helpers are rebuilt after the restore.
                dr.cellData.clearCache();
                dr.initRowHelper();
                dr.initColumnHelper();
            }
        }

        for (Worksheet sheet : (Iterable<Worksheet>) renderContext.sheets)
        {
            WorksheetCells dr = sheet.cells;
            // Restores the original column widths.
            HashMap breaks = (HashMap) this.savedBreaks.get((Object)sheet.index);
            if (breaks != null && breaks.size() > 0)
            {
                for (Object pt : breaks.keySet())
                {
                    dr.setColumnWidthInch((Integer) pt, (Double) breaks.get(pt));
                }
            }

            // The shape placements saved by saveBreaks are written back by shape index, and the
            // entry is then cleared so it is not restored twice.
            int[] margins = (int[])this.savedMarginSettings.get((Object)sheet.index);
            if (margins != null)
            {
                for (int m = 0; m < margins.length; m++)
                {
                    sheet.drawingObjects.getObject(m).setPlacement(margins[m]);
                }
            }

            // Remove the saved shape placements.
            this.savedMarginSettings.put((Object)sheet.index, (Object) null);
        }

        // Puts back the antialias flag saved when this renderer was constructed.
        renderContext.workbookState.antialias = savedGroupFlag;
    }

    /**
     * Calculation monitor that holds the hyperlink lists of the worksheets.
     */
    public class PrintState extends CalculationMonitor
    {
        /** The hyperlink lists. */
        public HyperlinkCollection[] states;

        /**
         * @param states The hyperlink lists.
         */
        public PrintState(HyperlinkCollection[] states)
        {
            // The array is shared, not copied: renderDocument keeps the same reference in
            // sheetPrintStates, and buildReferenceMap reads its per-sheet entries.
            this.states = states;
        }
    }

    /** Saved shape placement values of each worksheet, keyed by sheet index. */
    public HashMap savedMarginSettings = new HashMap();

    /** Column width limit of each worksheet, keyed by sheet index. */
    public HashMap marginLimits = new HashMap();

    
    /** Analyzes references. */
    public final void resolveReference(Hyperlink link, Worksheet sheet, boolean addHyperlinks)
    {
        // A link already in referenceMap is skipped, so each link resolves once per map and the
        // first target found wins.
        if (this.referenceMap.get(link) != null)
            return;
        if (link.address == null)
            return;
        // The address is lowercased before the sheet name and cell part are taken from it.
        String address = link.address.toLowerCase();
        int sheetIndex = -1;
        int lastPound = address.indexOf("!");
        // indexOf finds the first '!', and requiring a position above 0 needs a nonempty sheet
        // part. For example sheet1!b2 gives sheet name sheet1 and cell part b2.
        if (lastPound > 0)
        {
            String[] parts = StringUtil.split(address, '!');
            String sheetName = parts[0];
            address = address.substring(lastPound + 1);
            if (sheetName.charAt(0) == '\'')
                // Drops the quotes around a quoted sheet name: 'My Sheet' gives My Sheet.
                sheetName = sheetName.substring(1, sheetName.length() - 1);

            Worksheet cs = this.renderContext.sheets.findSheetByName(sheetName);
            sheetIndex = cs != null ? cs.index : -1;

            // Only a single cell reference (no ':' range) takes the direct-cell path. Ranges and
            // non-cell text go on to the defined-name lookup.
            if (!StringUtil.isNullOrEmpty(parts[1]) && parts[1].indexOf(":") == -1)
            {
                if (cs != null && CellRefUtil.isCellName(parts[1]))
                {
                    try
                    {
                        // Absolute markers are dropped, so $b$2 becomes b2 before parseInto writes
                        // the row and column into the one-element arrays.
                        parts[1] = StringUtil.replace(parts[1], "$", "");
                        int[]row = {0};
                        int[] col={0};
                        CellAddressFormatter.parseInto(parts[1], row, col);
                        int ir = row[0],
                                ic = col[0];


                        Cell7 cell = cs.cells.getCell(ir, ic, false);
                        this.referenceMap.put(link, cell);


                        // With a sheet given, every row of the link's target rectangle is fetched.
                        // Cells are added to the link only when addHyperlinks is true, which
                        // buildReferenceMap passes only for printed hyperlinks.
                        if (sheet != null)
                        {
                            LayoutStore layout = sheet.cells.cellData;
                            CellRect rg = link.target;

                            for (int r = rg.firstRow, r_end = rg.lastRow; r <= r_end; r++)
                            {
                                RowView zeile = layout.getRow(r, false, true, false);
                                for (int c = rg.firstCol, c_end = rg.lastCol; c <= c_end; c++)
                                {
                                    Cell7 c1 = zeile.cellAt(c);
                                    if (addHyperlinks)
                                        link.addCell(c1);
                                }
                            }
                        }
                        // A resolved cell reference ends here; a parse failure falls through to
                        // the defined names.
                        return;
                    }
                    catch (Exception e)
                    {
                        // Fall back to the defined names.
                    }
                }
            }
        }

        // sheetIndex is -1 when the address has no sheet part or the sheet was not found.
        // The defined names are the sheets' rowCollection (nameCollection holds other items).
        int index = this.renderContext.sheets.rowCollection.indexOf(address, sheetIndex, true);

        // A matching defined name maps the link to the top-left cell of the name's first area, on
        // the sheet that area belongs to.
        if (index != -1)
        {
            DefinedName2 def = this.renderContext.sheets.rowCollection.getEntry(index);
            // The name's areas as PageSetup2 reads a print area (CellItem: cells and range).
            CellItem[] ranges = def.getValue(17);

            if (ranges != null && ranges.length != 0)
            {
                CellItem rng = ranges[0];
                sheetIndex = rng.cells.workbook.index;
                WorksheetCells dr = renderContext.sheets.getSheet(sheetIndex).cells;
                CellRect index2 = rng.range;
                Cell7 refCell = dr.getCell(index2.firstRow, index2.firstCol, false);

                // The map is written only if the link is still unmapped, so an earlier result is
                // never replaced.
                if (this.referenceMap.get(link) == null)
                    this.referenceMap.put(link, refCell);
            }
        }
    }

    /** Adds a destination. */
    public final void addDestination(Destination dest, int pageNumber)
    {
        if (dest != null)
        {
            // A destination with page index -1 adds nothing.
            if (dest.pageIndex == -1)
            {
                return;
            }

            // Needs the PdfPageWriter that renderDocument installs; renderDocument calls this for
            // the open action before it closes and clears the writer.
            PdfPageWriter r = (PdfPageWriter)pageRenderer;
            FillType h = r.writerState;
            // The entry uses the writer's document with the destination's page index and position;
            // it is then added for the given page number and view mode.
            f.g.a.mc.draw.Destination entry = new f.g.a.mc.draw.Destination(h.document,
                    dest.pageIndex, dest.position);

            if (StringUtil.isNullOrEmpty(null))
            {
                h.navigation.destinations.add(null, pageNumber, entry, dest.viewMode);
            }
            else
            {
                NamedDestination nd = new NamedDestination(h.document, null);
                h.navigation.destinations.add(null, pageNumber, nd, dest.viewMode);
                NamedDestinationTable ntd = h.navigation.namedDestinations;
                if (ntd.dictionary == null)
                {
                    ntd.dictionary = new NameDictionary(ntd.owner);
                }
                NameDictionary names = ntd.dictionary;
                if (StringUtil.isNullOrEmpty(null))
                {
                    throw new IllegalArgumentException("Name is null or empty");
                }
                if (names.entries.indexOf(null) >= 0)
                {
                    throw new IllegalArgumentException("Name[null] is already exist.");
                }
                names.entries.add(null, entry);
            }
        }
    }

    /** Renders document. */
    public final void renderDocument(ViewOptions ro) throws Exception
    {
        String defaultSheet = ro.layout.password;
        // With recalc requested, formulas are recalculated once before any layout, and the recalc
        // flag is restored on both the success and the error path.
        if (ro.recalculate)
        {
            // Recalculate the formulas before rendering.
            sheetPrintStates = new HyperlinkCollection[lineSettings.length];
            DocumentModel delegate = renderContext.workbookState;

            // The current recalc flag is kept in b and cleared for the run; it is written back
            // before returning or rethrowing.
            boolean b = delegate.recalcFlag;
            delegate.setRecalcFlag(false);
            EngineSettings settings = new EngineSettings();
            settings.enabled = true;
            settings.monitor = new PrintState(sheetPrintStates);
            Workbook workbook = this.renderContext;
            Converters.resetCalculation();
            boolean checkChain = workbook.workbookState.checkCalcChain;
            int count = workbook.sheets.getCount();
            boolean recalcFlag = workbook.workbookState.recalcFlag;
            CellCalculator engine;
            // With recalcFlag the engine exists before the scan so each sheet can be bound during
            // it; otherwise it is created only if some sheet has formulas.
            if (recalcFlag)
            {
                engine = new CellCalculator(workbook, 1, settings);
            }
            else
            {
                engine = null;
            }
            boolean noFormulas = true;
            boolean rebuildChain = false;
            for (int i = 0; i < count; i++)
            {
                IndexedItemPool formulas = workbook.sheets.getSheet(i).cells.rowTable;
                if (recalcFlag)
                {
                    // The formula queue is created lazily, on first use for each pool.
                    if (formulas.queue == null)
                    {
                        formulas.queue = new FormulaQueue(formulas);
                    }
                    engine.bindSheet(workbook.sheets.getSheet(i));
                }
                if (formulas.size > 0)
                {
                    ByteValue[] items = formulas.items;
                    noFormulas = false;
                    // The first item with flag A on any sheet turns off further checking and asks
                    // for the calculation chain to be rebuilt.
                    if (checkChain)
                    {
                        for (int j = formulas.highWater - 1; j > -1; j--)
                        {
                            if (items[j] != null && items[j].isFlagA())
                            {
                                checkChain = false;
                                rebuildChain = true;
                                break;
                            }
                        }
                    }
                    // With recalcFlag only dirty items with a nonzero state are reset to 0 and
                    // queued by row and column; otherwise every item is reset to 0.
                    if (recalcFlag)
                    {
                        for (int j = formulas.highWater - 1; j > -1; j--)
                        {
                            ByteValue cell = formulas.items[j];
                            if (cell != null && cell.getState() != 0 && cell.isDirty())
                            {
                                cell.apply((byte) 0);
                                formulas.queue.add(cell.row, cell.col);
                            }
                        }
                    }
                    else
                    {
                        formulas.applyToAll((byte) 0);
                    }
                }
            }
            // Nothing is calculated when no sheet has formulas; the flag is still restored below.
            if (!noFormulas)
            {
                workbook.sheets.startCalculation();
                if (!recalcFlag)
                {
                    engine = new CellCalculator(workbook, 1, settings);
                }
                CellsException error = null;
                try
                {
                    for (int i = 0; i < count; i++)
                    {
                        // All sheets switch to mode 16 for the calculation; the finally block
                        // restores them even when an error occurs.
                        workbook.sheets.getSheet(i).cells.cellData.setMode(16);
                    }
                    if (rebuildChain)
                    {
                        workbook.setCalculationChain(engine.createChain());
                    }
                    CellValue2 lookup = new CellValue2();
                    for (Worksheet sheet : (Iterable<Worksheet>) workbook.sheets)
                    {
                        IndexedItemPool formulas = sheet.cells.rowTable;
                        if (formulas.size < 1)
                        {
                            continue;
                        }
                        DataSource source = sheet.cells.cellData.rows;
                        engine.bindSheet(sheet);
                        int length = formulas.highWater;
                        for (int j = 0; j < length; j++)
                        {
                            ByteValue cell = formulas.items[j];
                            // An item is applied only if the row source still holds that same item
                            // at its row and column; otherwise it is removed from the pool.
                            if (cell != null && cell.getState() != 2)
                            {
                                lookup.setColumn(cell.col);
                                CellValue2 found = source.replaceAt(cell.row, lookup, 4);
                                if (found != null && found.value == cell)
                                {
                                    cell.applyTo(engine);
                                }
                                else
                                {
                                    formulas.remove(j);
                                }
                            }
                        }
                        // Each sheet is completed separately; the overall completion runs only
                        // with recalcFlag.
                        engine.tracker.completeSheet(sheet.index);
                    }
                    if (recalcFlag)
                    {
                        engine.tracker.complete();
                    }
                }
                catch (CellsException e)
                {
                    error = e;
                    // Code 17 without a message is not treated as an error.
                    if (error.getCode() == 17 && StringUtil.isNullOrEmpty(error.getMessage()))
                    {
                        error = null;
                    }
                }
                finally
                {
                    // The restore and release run on every path, and the engine is never null here
                    // because the no-recalc path created one above.
                    for (Worksheet sheet : (Iterable<Worksheet>) workbook.sheets)
                    {
                        sheet.cells.cellData.restore();
                    }
                    engine.release();
                }
                // On error the recalc flag is restored before rethrowing, and formulasDirty stays
                // set.
                if (error != null)
                {
                    this.renderContext.workbookState.setRecalcFlag(b);
                    throw error;
                }
                // Cleared only when the calculation finished without an error.
                // (formulasDirty: the flag markModified sets and refreshIfDirty reads.)
                workbook.workbookState.formulasDirty = false;
            }
            this.renderContext.workbookState.setRecalcFlag(b);
        }

        pageSetup = ro.pageCache;
        // Set the document properties

        RenderOptions docSetup = pageSetup;
        // Built-in properties are trimmed. A missing property or a null value leaves the existing
        // RenderOptions field as it was.
        Cell2 li = this.renderContext.sheets.getPropertyStore().get("Author");
        // Each property value is cast to String, so a non-string value under one of these four
        // names throws ClassCastException.
        if (li != null)
        {
            if (li.value != null)
            {
                docSetup.author = ((String)li.value).trim();
            }
        }

        li = this.renderContext.sheets.getPropertyStore().get("Title");
        if (li != null)
        {
            if (li.value != null)
            {
                docSetup.title = ((String)li.value).trim();
            }
        }

        li = this.renderContext.sheets.getPropertyStore().get("Subject");
        if (li != null)
        {
            if (li.value != null)
            {
                docSetup.subject = ((String)li.value).trim();
            }
        }

        li = this.renderContext.sheets.getPropertyStore().get("Keywords");
        if (li != null)
        {
            if (li.value != null)
            {
                docSetup.keywords = ((String)li.value).trim();
            }
        }

        // Custom properties are copied only when the mode is nonzero and the helper exists, into a
        // new map keyed by label, so a repeated label keeps its last value.
        if (pageSetup.customPropertiesMode != 0)
        {
            if (this.renderContext.sheets.getLayoutHelper() != null)
            {
                pageSetup.properties = new HashMap();
                for (Cell2 p : (Iterable<Cell2>) this.renderContext.sheets.getLayoutHelper())
                {
                    String val = null;
                    switch (p.getValueType())
                    {
                        // Value types: 0 is a Boolean written as True or False, 2 is a Double
                        // formatted by formatNumber, and 4 is a string kept as is. Type 1 and all
                        // others go through ByteUtil.toStringValue.
                        case 0:
                            val = ((Boolean)p.value) ? "True" : "False";
                            break;
                        case 1:
                            val = f.g.a.mc.draw.ByteUtil.toStringValue(p.value);
                            break;
                        case 2:
                            val = ColumnNameUtil.formatNumber((Double)p.value);
                            break;
                        case 4:
                            val = (String)p.value;
                            break;
                        default:
                            val = f.g.a.mc.draw.ByteUtil.toStringValue(p.value);
                            break;
                    }
                    pageSetup.properties.put((Object)p.label, (Object)val);
                }
            }
        }

        // Set up the page metrics
        pageMetrics = new PageMetrics();
        DisplayOptions s = ro.layout;

        s.pageType = ro.displayType;

        // The font resolver gets the default cell's font name only when gridEnabled is set, and
        // null otherwise. Output goes to this.output, which the caller sets first, with startRow
        // as the start page.
        PdfPageWriter pageWriter = new PdfPageWriter(new FontFallbackResolver(
                (s.gridEnabled ? this.renderContext.sheets.getDefaultCell().getFontName() : null), s.password), this.output, pageSetup, s.startRow);
        this.pageRenderer = pageWriter;
        pageWriter.options = ro.defaultMode;

        // Resolves the references before doing actual rendering
        this.buildReferenceMap();

        // Drawing objects on visible sheets that are not yet updated are updated before the sheets
        // are prepared and laid out.
        for (int i = 0; i < lineSettings.length; i++)
        {
            Worksheet sheet = renderContext.sheets.getSheet(i);
            if (sheet.isVisible() && sheet.getDrawingObjects() != null && sheet.getDrawingObjects().getCount() > 0)
            {
                for (int j = 0; j < sheet.getDrawingObjects().getCount(); j++)
                {

                    if (sheet.isVisible() && !sheet.getDrawingObjects().getObject(j).isUpdated)
                    {
                        sheet.getDrawingObjects().getObject(j).update();
                    }
                }
            }
        }


        // Sheets are prepared before the layout is built, so the layout sees the limited column
        // widths and fixed shape placements.
        prepareSheets(s);

        HashMap anchorMap = new HashMap();

        // The open action is recorded with a null value and is also added as a destination on page
        // 0 after the page loop.
        Destination dest = this.pageSetup.openAction;
        if (dest != null)
            destinations.put((Object)dest, null);

        this.renderContext.prepareForRendering();

        PageLayoutBuilder layout = new PageLayoutBuilder(this.renderContext, this, s);

        layout.writer = this.pageRenderer;
        layout.build();

        CellCalculator currentPage;
        // This engine is released in the finally block on every path, including the no-pages
        // exception.
        currentPage = FormulaEngines.create(this.renderContext);
        try
        {

        GlyphStyle canExit = new GlyphStyle();
        canExit.pageSpec = this.renderContext.workbookState.settings;
        TextFitCalculator rc = new TextFitCalculator(renderContext, true, true);
        canExit.page = rc;

        // index is the previous page's sheet (-1 before the first page), sheet is the printed
        // page-number counter and subsheet the previous part index.
        int index = -1;
        int sheet = 1;
        int subsheet = -1;

        int pc = layout.pages.size();

        PageBreakInfo rs = null;
        // A start page is looked up only when startRow is above 0 and inside the page count.
        if (s.startRow > 0 && s.startRow < pc)
            rs = (PageBreakInfo) layout.pages.get(s.startRow);

        // The loop ends once maxRows pages past startRow are counted. With startRow 3 and maxRows
        // 2, i stops before 5.
        for (int i = 0; (i < pc) && (i - s.startRow < s.maxRows); i++)
        {
            PageBreakInfo ri = (PageBreakInfo) layout.pages.get(i);

            // Skip the pages of sheets before the start page's sheet.
            if ((rs != null && ri.sheetIndex < rs.sheetIndex) && !layout.renderAll)
            {
                continue;
            }

            // Notify the page start
            if (s.pageSavingCallback != null)
            {
                // pageStart is reported only from startRow on; when the callback produces no
                // output, firstPage moves past this page.
                if (i >= s.startRow)
                {
                    PageStartArgs obw = new PageStartArgs(i, pc);
                    s.pageSavingCallback.pageStart(obw);
                    if (!obw.hasOutput)
                    {
                        pageWriter.firstPage = i + 1;
                    }
                }
            }



            // A new section starts when the sheet changes, but not before the first page.
            if (ri.sheetIndex != index && index != -1)
            {
                pageRenderer.startSection();
            }
            // On the same sheet a new section starts when the part index changes and is not -1.
            if (ri.sheetIndex == index && subsheet != -1)
            {
                if (ri.partIndex != -1 && ri.partIndex != subsheet)
                    pageRenderer.startSection();
            }


            // Monitor memory usage when memory issue happens.
            boolean b = i % 200 == 0 && i != 0;

            // Every 200th page (not page 0) checks total memory. If it exceeds the threshold by
            // more than 100,000,000 bytes, the threshold moves up and a collection runs. With the
            // initial 100,000,000 and 250,000,000 in use, the gap is 150,000,000, so gc runs and
            // the threshold becomes 250,000,000.
            if (b)
            {
                long memoryNowUsed = Runtime.getRuntime().totalMemory();

                // If our memory usage increased for more than 100MB, trigger the gc.
                if (memoryNowUsed - memoryThreshold > (100 * 1000000))
                {
                    memoryThreshold = memoryNowUsed;

                    System.gc();
                    System.runFinalization();
                }
            }

            Worksheet sh = renderContext.sheets.getSheet(ri.sheetIndex);
            // The first page of a new sheet resets the counter to that sheet's first page number,
            // unless the sheet numbers its pages automatically.
            if (ri.sheetIndex != index && !sh.getPageSetup().isAutoFirstPageNumber())
            {
                sheet = sh.getPageSetup().getFirstPageNumber();
            }

            rc.scale = ((ScaleInfo) pageCaches.get(ri.sheetIndex)).getScale();

            // The PageItem gets the current page number, and the counter then moves on for the
            // next page.
            PageItem result = new PageItem(sh, ri, sheet, layout.pages.size(), layout.pages, s, this, i, currentPage, canExit);
            sheet++;

            // The same map instances go to every page, so links and destinations collected while
            // writing accumulate across pages.
            result.references = this.referenceMap;
            result.destinations = this.destinations;
            result.linkTargets = linkTargets;
            result.linkNames = linkNames;
            result.namedPages = namedPages;

            ElementVisitor po = this.pageRenderer;
            boolean blackAndWhite = sh.getPageSetup().isNoColorFlag();
            po.writePage(result);
            // The current sheet and part are remembered for the section checks on the next page.
            index = ri.sheetIndex;
            subsheet = ri.partIndex;
            this.pageMetrics.update(this.pageSettings);

            // Advance the position for the next page.
            pageMetrics.position += pageMetrics.getPageExtent();
            pageMetrics.pageRows = 0;
            pageMetrics.pageColumns = 0;
            pageMetrics.pageShapes = 0;

            if (s.pageSavingCallback != null)
            {
                if (i >= s.startRow)
                {
                    // firstPage is capped back to startRow before pageEnd; a callback that reports
                    // no more pages stops the loop.
                    if (pageWriter.firstPage > s.startRow)
                    {
                        pageWriter.firstPage = s.startRow;
                    }
                    PageEndArgs cancel = new PageEndArgs(i, pc);
                    s.pageSavingCallback.pageEnd(cancel);
                    if (!cancel.hasMorePages)
                    {
                        break;
                    }
                }
            }
        }


        // The workbook has no pages
        if (layout.pages.size() == 0)
        {
            // With no pages, iterative mode writes one blank page sized by createEmptyPage;
            // otherwise CellsException 6 is thrown.
            if (s.iterative)
            {
                PageItem empty = createEmptyPage();

                ElementVisitor pe = this.pageRenderer;
                pe.writePage(empty);
            }
            else
            {
                throw new CellsException(6, "There is nothing to output/print.");
            }
        }


        // Register the named destinations of the internal links.

        if (this.pageRenderer instanceof PdfPageWriter && this.linkTargets != null && this.linkTargets.size() > 0)
        {
            // For each internal link, linkTargets gives the target cell, linkNames gives that
            // cell's destination name and namedPages gives the link's AnchorRef.
            PdfPageWriter r = (PdfPageWriter)this.pageRenderer;
            FillType h = 
                    r.writerState;
                for (Object key : this.linkTargets.keySet())
                {
                    Cell7 cell = (Cell7)this.linkTargets.get(key);
                    String destName = (String)this.linkNames.get(cell);
                    if (destName == null || destName.length() <= 0)
                        continue;


                    // The destination name is page_x_y. For example 2_36.0_72.5 gives page 2 at
                    // point (36.0, 72.5).
                    String[] elements = StringUtil.split(destName, '_');
                    int page = TextUtil.parseInt(elements[0]);
                    float x = Float.parseFloat(elements[1]);
                    float y = Float.parseFloat(elements[2]);
                    AnchorRef entry = (AnchorRef)this.namedPages.get(key);
                    // Point the link entries to the new destination name.

                    for (ItemEntry linkEntry : (ArrayList<ItemEntry>) h.store.items)
                    {
                        // Store entries that used the anchor's old target are renamed before the
                        // anchor itself takes the new name.
                        if (StringUtil.areEqual(linkEntry.key, entry.target))
                        {
                            linkEntry.key = (String)this.linkNames.get((Object)cell);
                        }
                    }
                    entry.target = (String)this.linkNames.get((Object)cell);

                    // Add the destination if it does not exist yet.
                    if (h.store.lookup.get(entry.target) == null)
                        h.store.lookup.put(entry.target, new f.g.a.mc.draw.Destination(h.document, page, new FloatPoint(x, y)));
                }
            
        }

        // The open action is registered on page 0 while the PdfPageWriter is still installed.
        dest = this.pageSetup.openAction;
        if (dest != null)
        {
            addDestination(dest, 0);
        }





        // End the doc properly
        this.pageRenderer.close();
        // After the close the metrics are updated once more and marked finished, then the metrics
        // and writer fields are cleared.
        pageMetrics.update(this.pageSettings);
        pageMetrics.finished = true;
        pageMetrics = null;
        this.pageRenderer = null;
        }
        finally
        {
            currentPage.release();
        }


    }


    /**
     * Saves the placement of each shape of the sheet and sets a fixed placement.
     * 
     * @param sheet The worksheet.
     */
    public final void saveBreaks(Worksheet sheet)
    {
        // Each shape's placement type is saved by shape index under the sheet index, then the
        // shape is set to placement 2; restoreSheets writes the saved types back.
        DrawingContainer hbs = sheet.drawingObjects;
        if (hbs != null)
        {
            int[] coords = new int[hbs.getCount()];
            savedMarginSettings.put((Object)sheet.index, coords);
            for (int b = 0; b < hbs.getCount(); b++)
            {
                DrawingObject hb = hbs.getObject(b);
                coords[b] = hb.getPlacementType();
                hb.setPlacement(2);
            }
        }
    }


    /**
     * Saves the state of a visible sheet and prepares it for rendering.
     * 
     */
    public final void prepareSheet(Worksheet sheet, int sheetIndex, DisplayOptions settings) throws Exception
    {
        // Saves current drawing mode
        renderContext.workbookState.antialias = false;

        // Column limits are applied first, then shape placements are saved and fixed, so both are
        // in place before the cell data switches mode.
        applyMarginLimits(sheet, settings);
        saveBreaks(sheet);

        WorksheetCells d = sheet.cells;
        // Visible sheets use mode 17 while hidden ones get 16 in prepareSheets; the current row
        // source is saved for restoreSheetState.
        d.cellData.setMode(17);
        lineSettings[sheetIndex] = d.cellData.rows;
        d.cellData.setCacheMode(2, true);
        pageImages[sheet.index] = d.cellData.matrix;

        // The replacement format store and calc chain are kept in the arrays so restoreSheetState
        // can install them again.
        pageWriters[sheetIndex] = new IndexedScaleMapper(d, 16383);
        d.formatStore = pageWriters[sheetIndex];
        pagePainters[sheetIndex] = new ColorIndexTable(d, 16383);
        d.calcChain = pagePainters[sheetIndex];


        // Conditional formats are backed up only when present, and restoreSheetState restores them
        // under the same condition.
        RowCollection css = sheet.conditionalFormats;
        if (css != null && css.getCount() > 0)
        {
            this.pageMaps[sheetIndex] = new HashMap();
            css.backup();
        }
    }
    
    /** Resolves the hyperlink references of all worksheets. */
    public final void buildReferenceMap()
    {
        HashMap namedRangeRangesMap = new HashMap();

        // Obtains Named Range
        for (DefinedName2 namedRange : this.renderContext.sheets.rowCollection)
            namedRangeRangesMap.put(namedRange.getText(), namedRange);

        // A new map per call, so links are resolved again against the current workbook.
        referenceMap = new HashMap();
        for (int i = 0; i < this.renderContext.sheets.getCount(); i++)
        {
            Worksheet sheet = renderContext.sheets.getSheet(i);
            // Only visible sheets of type 1 contribute links; hidden sheets and other types are
            // skipped.
            final boolean addLinks = sheet.sheetType == 1 && sheet.isVisible();
            if (addLinks)
            {
                // Hyperlinks
                for (int hl = 0; hl < sheet.hyperlinks.getCount(); hl++)
                {
                    // Sheet hyperlinks resolve without collecting cells. Printed hyperlinks from
                    // the recalculation monitor resolve with cell collection, and shape hyperlinks
                    // get a null sheet, so no cells are walked for them.
                    resolveReference(sheet.hyperlinks.get(hl), sheet, false);
                }
                // Printed hyperlinks
                if (sheetPrintStates != null)
                {
                    HyperlinkCollection pc = sheetPrintStates[i];
                    if (pc != null)
                        for (int hl = 0; hl < pc.getCount(); hl++)
                            resolveReference(pc.get(hl), sheet, true);
                }

                // Shapes
                if (sheet.drawingObjects != null)
                {
                    for (Object hb : sheet.drawingObjects)
                    {
                        Hyperlink h = ((DrawingObject) hb).getHyperlink();
                        if (h != null)
                            this.resolveReference(h, null, false);
                    }
                }
            }
        }
    }


    /** renderPage under the name the page renderer uses. */
    public RasterImage renderImage(int pageNumber, DisplayOptions options) throws Exception
    {
        return renderPage(pageNumber, options);
    }

    /** Renders the page for writing to a stream: the image-writer path, which renderPageChecked reports unsupported. */
    public final void renderToStream(int pageNumber, DisplayOptions options, app.io2.ByteStream stream) throws Exception
    {
        renderPageChecked(pageNumber, options, null);
    }

    /**
     * Renders a page to an image.
     * 
     * @param pageNumber The page number.
     * @param settings The rendering options.
     * @param pageSettings The page settings.
     * @throws Exception
     */
    public final void renderPageChecked(int pageNumber, DisplayOptions settings, PageSettings pageSettings) throws Exception
    {
        RasterImage image = null;
        try
        {
            // The image is disposed in the finally block whichever way this method exits.
            image = renderPage(pageNumber, settings);

            throw new IllegalArgumentException("Unsupported API: ImageIO#getImageWritersByFormatName(java.lang.String)");
        }
        finally
        {
            if (image != null)
                image.dispose();
        }
    }

    /** Gets an empty page. */
    public final PageItem createEmptyPage()
    {
        // A4 paper size in inches.
        double pageWidth = 8.267716535433072;
        double pageHeight = 11.692913385826772;

        // The first sheet's paper size replaces the A4 default; getPaperSize writes the new width
        // and height into the arrays.
        if ((renderContext != null) && renderContext.sheets.getCount() > 0)
        {
            PageSetup2 ps = this.renderContext.sheets.getSheet(0).getPageSetup();
            double[] w = new double[]{8.267716535433072};
            double[] h = new double[]{11.692913385826772};

            PageSizeCalculator.getPaperSize(ps, w, h);

            pageWidth = w[0]; pageHeight = h[0];
        }

        PageItem pageItem = new PageItem();
        pageItem.isBlank = true;
        // Page size stays in inches and pageSize gets points at 72 per inch. A4 gives 8.2677 × 72
        // = 595.28 by 11.6929 × 72 = 841.89.
        pageItem.pageWidth = pageWidth;
        pageItem.pageHeight = pageHeight;

        // Convert inches to points.
        pageItem.pageSize[0] = pageWidth * 72.0;
        pageItem.pageSize[1] = pageHeight * 72.0;

        return pageItem;
    }


    /** Prepares all worksheets. */
    public final void prepareSheets(DisplayOptions op)
        throws Exception
    {
        renderContext.workbookState.antialias = false;

        // Save un-changing attribute of each worksheet.
        for (int i = 0; i < this.lineSettings.length; i++)
        {
            Worksheet sheet = renderContext.sheets.getSheet(i);
            // Hidden sheets are not prepared: they only switch to mode 16 and save their rows.
            // pageImages stays null for them, so the restore methods skip their caches.
            if (sheet.isVisible())
                prepareSheet(sheet, i, op);
            else
            {
                WorksheetCells d = sheet.cells;
                d.cellData.setMode(16);
                this.lineSettings[i] = d.cellData.rows;
            }
        }
    }

    /** Saved original column widths of each worksheet, keyed by sheet index. */
    public HashMap savedBreaks = new HashMap();

    /**
     * Limits the column widths of the worksheet's print range to the printable width,
     * saving the original widths.
     * 
     * @param sheet The worksheet.
     */
    public final void applyMarginLimits(Worksheet sheet, DisplayOptions op) throws Exception
    {
        WorksheetCells d = sheet.cells;

        // Reapply the saved limit if the sheet was prepared before.
        HashMap forgin1 = (HashMap) savedBreaks.get((Object)sheet.index);
        // On a repeat call the stored limit is applied to each column saved the first time, and
        // the method returns without measuring again.
        if (forgin1 != null)
        {
            for (Object kk : forgin1.keySet())
            {
                double limit = ((Double)this.marginLimits.get((Object)sheet.index));
                d.setColumnWidthInch((Integer)kk, limit);
            }
            return;
        }

        forgin1 = new HashMap();

        // The map is stored before the enabling check, so later calls take the early path even
        // when no column was narrowed.
        savedBreaks.put(sheet.index, forgin1);
        // Only applies when enabled by the page setup and not overridden by the options.
        if (!(sheet.getPageSetup().limitColumnWidths && ((op == null) || !op.fitToPage && !op.fitToWidth && !op.keepLayout)))
        {
            return;
        }

        // The first range of the sheet's print area (PageSetup2.getImages(false) reads the
        // Print_Area name).
        CellItem[] printAreas = sheet.getPageSetup().getImages(false);
        if (printAreas == null || printAreas.length == 0)
            return;

        CellRect rng = printAreas[0].range;
        
        PageSetup2 ps = sheet.getPageSetup();
        // Total width is the sheet's horizontal scale times the zoom fraction; zoom 100 with scale
        // 1 gives 1.0.
        double totalWidth = PageSizeCalculator.getScale(sheet)[0] * ps.zoom / 100.0;

        // The heading width is measured for the last row's number, so it fits the widest row
        // label (as the page layout keeps it; 0 when headings aren't printed).
        double partwidth = PageLayoutBuilder.headingSize(sheet, rng.lastRow)[0];

        final double[] paperWidthInch = new double[]{0.0};
        final double[] paperHeightInch = new double[]{0.0};
        PageSizeCalculator.getPaperSize(ps, paperWidthInch, paperHeightInch);
        double paperWidth = paperWidthInch[0];
        double paperHeight = paperHeightInch[0];
        final double[] printWidthInch = new double[]{0.0};
        final double[] printHeightInch = new double[]{0.0};
        PageSizeCalculator.getPrintableSize(sheet, printWidthInch, printHeightInch, paperWidth, paperHeight);
        double printWidth = printWidthInch[0];
        double printHeight = printHeightInch[0];
        // Margins larger than the paper give a negative printable size and throw CellsException 11
        // with the margins in the message.
        if (printWidth < 0)
            throw new CellsException(11, "Invalid left or right margin, Left margin in inch: " + ps.leftMargin + ", Right margin in inch: " + ps.rightMargin);
        if (printHeight < 0)
            throw new CellsException(11, "Invalid top or bottom margin, Top margin in inch: " + ps.topMargin + ", Bottom margin in inch: " + ps.bottomMargin);

        // Limit is the printable width over the total width, minus the heading width, in inches.
        // With 540, 1.0 and 30 it is 510 / 72 ≈ 7.08.
        double limit = (printWidth / totalWidth - partwidth) / 72.0;

        this.marginLimits.put((Object)sheet.index, limit);

        // Applies the new limitation to each column related.

        for (int c = rng.firstCol, ce = rng.lastCol; c <= ce; c++)
        {
            Preconditions.checkColumn(c);
            // In inches, as setColumnWidthInch takes it (the page layout's column width, in points).
            double w = PageLayoutBuilder.columnWidth(d, c) / 72.0;
            // Only columns wider than the limit are recorded, with their original width, and
            // clamped; narrower columns keep their widths.
            if (w > limit)
            {
                forgin1.put(c, w);
                d.setColumnWidthInch(c, limit);
            }
        }
    }


    /** Restores the prepared state of all worksheets. */
    public final void restoreSheetState(DisplayOptions rs)
        throws Exception
    {
        renderContext.workbookState.antialias = false;
        // Reapply the column limits of the rendered sheets
        if (this.rendered != null && this.rendered.size() > 0)
        {
            // page holds the last sheet index handled, so a run of pages from one sheet reapplies
            // limits and placements once.
            int page = -1;
            for (PageItem pi : (ArrayList<PageItem>) this.rendered)
            {
                if (pi.sheet != null)
                {
                    if (pi.sheet.index != page)
                    {
                        applyMarginLimits(pi.sheet, rs);
                        saveBreaks(pi.sheet);
                        page = pi.sheet.index;
                    }
                }
            }
        }

        // Restore the saved state of each worksheet.
        for (int i = 0; i < this.lineSettings.length; i++)
        {
            Worksheet sheet = renderContext.sheets.getSheet(i);
            WorksheetCells d = sheet.cells;
            LayoutStore layout = d.cellData;

            // Every sheet gets its saved rows back; the matrix, format store and calc chain are
            // reinstalled only for prepared visible sheets.
            layout.rows = this.lineSettings[i];
            if (this.pageImages[i] != null)
            {
                layout.matrix = this.pageImages[i];
                d.formatStore = this.pageWriters[i];
                d.calcChain = this.pagePainters[i];
            }

            RowCollection css = sheet.conditionalFormats;
           if (css != null && css.getCount() > 0)
            {
                css.restore();
            }
        }
    }
}
