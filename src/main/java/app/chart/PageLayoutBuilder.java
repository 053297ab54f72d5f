package app.chart;

import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.FontMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the sheets of a workbook into printed pages: each print area (or the used range) is cut
 * into column and row bands that fit the printable size of the paper at the sheet's scale, and at
 * the manual page breaks. pages holds one PageBreakInfo per page, in print order.
 */
public class PageLayoutBuilder {
    public Workbook workbook;
    public SheetRenderer renderer;
    public DisplayOptions options;
    public ElementVisitor writer;
    public ArrayList pages = new ArrayList();
    /** When set the renderer writes the pages of every sheet, not only from the start page's sheet on. */
    public boolean renderAll;

    public PageLayoutBuilder(Workbook workbook, SheetRenderer renderer, DisplayOptions options) {
        this.workbook = workbook;
        this.renderer = renderer;
        this.options = options;
    }

    /** Lays out every visible sheet in sheet order. */
    public void build() throws Exception {
        for (int i = 0; i < workbook.sheets.getCount(); i++) {
            prepare(workbook.sheets.getSheet(i), false);
        }
    }

    /** Lays out one sheet; a hidden sheet only when force is set. */
    public void prepare(Worksheet sheet, boolean force) throws Exception {
        if (!force && !sheet.isVisible()) {
            return;
        }
        if (sheet.sheetType == 2) {
            // a chart sheet prints on one page, fitted to it
            pages.add(new PageBreakInfo(sheet.index, -1));
            renderer.pageCaches.put(sheet.index, new ScaleInfo(1.0));
            return;
        }
        CellItem[] areas = sheet.getPageSetup().getImages(false);
        if (areas == null || areas.length == 0) {
            WorksheetCells cells = sheet.cells;
            int lastRow = cells.getMaxDataRow();
            int lastColumn = cells.getMaxDataColumn();
            if (lastRow >= 0 && lastColumn >= 0) {
                addPages(sheet, new CellRect(0, 0, lastRow, lastColumn), -1);
            }
            return;
        }
        // an area over whole rows or columns prints up to the last cell that holds data
        DocumentModel model = sheet.workbook.workbook.workbookState;
        for (int i = 0; i < areas.length; i++) {
            CellRect range = areas[i].range;
            int lastRow = range.lastRow >= model.getMaxLargeIndex() ? Math.max(range.firstRow, sheet.cells.getMaxDataRow()) : range.lastRow;
            int lastColumn = range.lastCol >= model.getMaxIndex() ? Math.max(range.firstCol, sheet.cells.getMaxDataColumn()) : range.lastCol;
            addPages(sheet, new CellRect(range.firstRow, range.firstCol, lastRow, lastColumn), areas.length > 1 ? i : -1);
        }
    }

    /** Adds the pages of one range: down then over (page order 0) or over then down (1). */
    public void addPages(Worksheet sheet, CellRect range, int part) throws Exception {
        PageSetup2 ps = sheet.getPageSetup();
        WorksheetCells cells = sheet.cells;
        double[] paperWidth = new double[]{8.267716535433072};
        double[] paperHeight = new double[]{11.692913385826772};
        PageSizeCalculator.getPaperSize(ps, paperWidth, paperHeight);
        double[] printWidth = new double[1];
        double[] printHeight = new double[1];
        PageSizeCalculator.getPrintableSize(sheet, printWidth, printHeight, paperWidth[0], paperHeight[0]);

        double[] columnWidths = new double[range.lastCol - range.firstCol + 1];
        double totalWidth = 0;
        for (int c = range.firstCol; c <= range.lastCol; c++) {
            double w = columnWidth(cells, c);
            columnWidths[c - range.firstCol] = w;
            totalWidth += w;
        }
        double[] rowHeights = new double[range.lastRow - range.firstRow + 1];
        double totalHeight = 0;
        for (int r = range.firstRow; r <= range.lastRow; r++) {
            rowHeights[r - range.firstRow] = cells.getRowHeightPoint(r);
            totalHeight += rowHeights[r - range.firstRow];
        }

        // scale by zoom percent, or fit to a number of pages wide (verticalDpi) and tall (horizontalDpi)
        double scale = ps.useScale ? ps.zoom / 100.0 : fitScale(ps, printWidth[0], printHeight[0], totalWidth, totalHeight);
        if (!renderer.pageCaches.containsKey(sheet.index)) {
            renderer.pageCaches.put(sheet.index, new ScaleInfo(scale));
        }
        // the rows (slot 0) and columns (slot 1) repeated on every page take their share of each page
        double titleWidth = 0, titleHeight = 0;
        CellItem[] titles = ps.getImages(true);
        if (titles != null && titles[0] != null) {
            for (int r = titles[0].range.firstRow; r <= titles[0].range.lastRow; r++) {
                titleHeight += cells.getRowHeightPoint(r);
            }
        }
        if (titles != null && titles.length > 1 && titles[1] != null) {
            for (int c = titles[1].range.firstCol; c <= titles[1].range.lastCol; c++) {
                titleWidth += columnWidth(cells, c);
            }
        }
        // and so do the row and column headings when printed
        double[] headings = headingSize(sheet, range.lastRow);
        titleWidth += headings[0];
        titleHeight += headings[1];
        ArrayList columnBands = split(columnWidths, range.firstCol, printWidth[0] / scale - titleWidth, ps.useScale ? cells.hyperlinkList.items : null);
        ArrayList rowBands = split(rowHeights, range.firstRow, printHeight[0] / scale - titleHeight, ps.useScale ? cells.styleSet.items : null);

        int outer = ps.pageOrder == 1 ? rowBands.size() : columnBands.size();
        int inner = ps.pageOrder == 1 ? columnBands.size() : rowBands.size();
        for (int i = 0; i < outer; i++) {
            for (int j = 0; j < inner; j++) {
                int[] rows = (int[]) rowBands.get(ps.pageOrder == 1 ? i : j);
                int[] columns = (int[]) columnBands.get(ps.pageOrder == 1 ? j : i);
                PageBreakInfo page = new PageBreakInfo(sheet.index, part);
                page.range = new CellRect(rows[0], columns[0], rows[1], columns[1]);
                pages.add(page);
            }
        }
    }

    /**
     * The room the row headings (width) and column headings (height) take, in unscaled points, when
     * the page setup prints headings (else 0, 0): the last row's number and a line of the workbook's
     * default font, with a little space around.
     */
    public static double[] headingSize(Worksheet sheet, int lastRow) throws Exception {
        if (!sheet.getPageSetup().printHeadings) {
            return new double[2];
        }
        Style font = sheet.workbook.getDefaultCell();
        FontMeasure measure = new FontMeasure(font.getFontName(), font.getSize(), 0);
        return new double[] {measure.metrics.measureWidth(String.valueOf(lastRow + 1), measure.size) + 6.0, measure.ascent + measure.descent + 2.0};
    }

    /**
     * The scale that fits totalWidth x totalHeight points onto verticalDpi pages wide and
     * horizontalDpi pages tall of printWidth x printHeight points (a count of 0 sets no limit), at most 1.
     */
    public static double fitScale(PageSetup2 ps, double printWidth, double printHeight, double totalWidth, double totalHeight) {
        double scale = 1.0;
        if (ps.verticalDpi > 0 && totalWidth > 0) {
            scale = Math.min(scale, printWidth * ps.verticalDpi / totalWidth);
        }
        if (ps.horizontalDpi > 0 && totalHeight > 0) {
            scale = Math.min(scale, printHeight * ps.horizontalDpi / totalHeight);
        }
        return scale;
    }

    /** The printed width in points of column c, 0 when hidden. */
    public static double columnWidth(WorksheetCells cells, int c) {
        return cells.isColumnHidden(c) ? 0 : ZoomMath.widthToPixels(cells.columnStore.getValueAt(c), cells.workbook.workbook) * 0.75;
    }

    /**
     * Cuts the lines (sizes in points, the first at index first) into bands of at most extent
     * points, each holding at least one line, and before every manual break position.
     */
    public static ArrayList split(double[] sizes, int first, double extent, List breaks) {
        ArrayList bands = new ArrayList();
        int start = first;
        double used = 0;
        for (int i = 0; i < sizes.length; i++) {
            int line = first + i;
            if (line > start && (used + sizes[i] > extent || isBreak(breaks, line))) {
                bands.add(new int[]{start, line - 1});
                start = line;
                used = 0;
            }
            used += sizes[i];
        }
        bands.add(new int[]{start, first + sizes.length - 1});
        return bands;
    }

    private static boolean isBreak(List breaks, int line) {
        if (breaks != null) {
            for (Object item : breaks) {
                if (((IntRange) item).value == line) {
                    return true;
                }
            }
        }
        return false;
    }
}
