package app.chart;

import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.CellBlock;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.GraphicsState;
import f.g.a.mc.draw.SheetState;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.XpsPageWriter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A laid-out page of a sheet, as the renderers keep it in SheetRenderer.rendered: its layout entry,
 * its printed page number and, in inches, its paper size (pageSize holds the same in points). The
 * link maps are shared by all pages of one rendering.
 */
public class PageItem {
    public Worksheet sheet;
    public PageBreakInfo entry;
    public int pageNumber;
    public int pageCount;
    public ArrayList entries;
    public DisplayOptions options;
    public SheetRenderer renderer;
    public int index;
    public CellCalculator calculator;
    public GlyphStyle style;

    public boolean isBlank;
    public double pageWidth;
    public double pageHeight;
    public double[] pageSize = new double[2];

    public HashMap references;
    public HashMap destinations;
    public HashMap linkTargets;
    public HashMap linkNames;
    public HashMap namedPages;

    /** A blank page; the caller sets its size. */
    public PageItem() {
    }

    public PageItem(Worksheet sheet, PageBreakInfo entry, int pageNumber, int pageCount, ArrayList entries, DisplayOptions options,
            SheetRenderer renderer, int index, CellCalculator calculator, GlyphStyle style) {
        this.sheet = sheet;
        this.entry = entry;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        this.entries = entries;
        this.options = options;
        this.renderer = renderer;
        this.index = index;
        this.calculator = calculator;
        this.style = style;
        PageSetup2 setup = sheet.getPageSetup();
        this.pageWidth = setup.paperWidth;
        this.pageHeight = setup.paperHeight;
        this.pageSize[0] = this.pageWidth * 72.0;
        this.pageSize[1] = this.pageHeight * 72.0;
    }

    /**
     * The page as a render tree: the cells of the entry's range from the top-left margin at the
     * sheet's print scale (SheetRenderer.pageCaches), each cell's text on its bottom line, and the
     * gridlines when the page setup prints them. A blank page has no content.
     */
    public SheetState buildPage() throws Exception {
        SheetState page = new SheetState(new Vector2F((float) pageSize[0], (float) pageSize[1]));
        page.index = index;
        if (isBlank || entry == null || entry.range == null) {
            return page;
        }
        PageSetup2 setup = sheet.getPageSetup();
        WorksheetCells cells = sheet.cells;
        Object cached = renderer == null ? null : renderer.pageCaches.get(sheet.index);
        double scale = cached instanceof ScaleInfo ? ((ScaleInfo) cached).getScale() : 1.0;
        CellRect range = entry.range;
        // The rows and columns printed: the print titles (PageSetup2.getImages(true): slot 0 rows,
        // slot 1 columns, the room PageLayoutBuilder keeps on every page) that lie before the
        // page's cells, then the page's cells.
        CellItem[] titles = setup.getImages(true);
        int[] rows = lines(titles != null ? titles[0] : null, true, range.firstRow, range.lastRow);
        int[] columns = lines(titles != null && titles.length > 1 ? titles[1] : null, false, range.firstCol, range.lastCol);
        // the left edges of the columns and the top edges of the rows, one past the last as its end
        float[] xs = new float[columns.length + 1];
        xs[0] = (float) (setup.leftMargin * 72.0);
        for (int j = 0; j < columns.length; j++) {
            xs[j + 1] = xs[j] + (float) (PageLayoutBuilder.columnWidth(cells, columns[j]) * scale);
        }
        float[] ys = new float[rows.length + 1];
        ys[0] = (float) (setup.topMargin * 72.0);
        for (int i = 0; i < rows.length; i++) {
            ys[i + 1] = ys[i] + (float) (cells.getRowHeightPoint(rows[i]) * scale);
        }
        // centred on the page within the margins when the page setup asks for it
        float spareWidth = (float) (pageSize[0] - (setup.leftMargin + setup.rightMargin) * 72.0) - (xs[xs.length - 1] - xs[0]);
        float spareHeight = (float) (pageSize[1] - (setup.topMargin + setup.bottomMargin) * 72.0) - (ys[ys.length - 1] - ys[0]);
        for (int k = 0; k < xs.length && setup.centerHorizontally && spareWidth > 0; k++) {
            xs[k] += spareWidth / 2;
        }
        for (int k = 0; k < ys.length && setup.centerVertically && spareHeight > 0; k++) {
            ys[k] += spareHeight / 2;
        }
        if (setup.printGridlines) {
            for (float x : xs) {
                page.addContent(line(x, ys[0], x, ys[ys.length - 1]));
            }
            for (float y : ys) {
                page.addContent(line(xs[0], y, xs[xs.length - 1], y));
            }
        }
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                Cell7 cell = cells.getCellOrNull(rows[i], columns[j]);
                if (cell == null || xs[j + 1] <= xs[j] || ys[i + 1] <= ys[i]) {
                    continue;
                }
                String text = cell.getStringValue();
                if (text == null || text.length() == 0) {
                    continue;
                }
                Style font = cell.getStyle().getFont();
                String fontName = font.getFontName() != null ? font.getFontName() : sheet.workbook.getDefaultCell().getFontName();
                FontMeasure measure = new FontMeasure(fontName, (float) (font.getSize() * scale), font.getFontStyle());
                Color2 color = font.getColor() != null ? font.getColor() : Color2.black();
                page.addContent(new TextLabel(measure, color, new FloatPoint(xs[j] + 2.0f * (float) scale, ys[i + 1] - measure.descent), text));
            }
        }
        return page;
    }

    /** The title lines before first (rows or columns of title), then first to last. */
    private static int[] lines(CellItem title, boolean rows, int first, int last) {
        int titleFirst = title == null ? 0 : rows ? title.range.firstRow : title.range.firstCol;
        int titleLast = title == null ? -1 : Math.min(rows ? title.range.lastRow : title.range.lastCol, first - 1);
        int count = Math.max(0, titleLast - titleFirst + 1);
        int[] result = new int[count + last - first + 1];
        for (int k = 0; k < count; k++) {
            result[k] = titleFirst + k;
        }
        for (int k = first; k <= last; k++) {
            result[count + k - first] = k;
        }
        return result;
    }

    private static CellBlock line(float x1, float y1, float x2, float y2) {
        CellBlock line = new CellBlock();
        line.start = new FloatPoint(x1, y1);
        line.end = new FloatPoint(x2, y2);
        line.stroke = new GraphicsState(Color2.black());
        return line;
    }

    /** Writes the page through an XPS writer. */
    public void renderTo(XpsPageWriter writer) throws Exception {
        buildPage().visit(writer);
    }
}
