package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.CellBlock;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.GraphicsState;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.RenderNode;
import f.g.a.mc.draw.SheetState;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;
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
     * sheet's print scale (SheetRenderer.pageCaches), each cell's text placed by its alignment (a
     * merged area's over the area; wrapped, shrunk, or running on over empty cells and clipped),
     * solid fills, cell borders, and the gridlines and row/column headings when the page setup
     * prints them. A blank page has no content.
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
        // the row and column headings (PageLayoutBuilder.headingSize) go before the first column and row
        double[] headings = PageLayoutBuilder.headingSize(sheet, range.lastRow);
        // the left edges of the columns and the top edges of the rows, one past the last as its end
        float[] xs = new float[columns.length + 1];
        xs[0] = (float) (setup.leftMargin * 72.0 + headings[0] * scale);
        for (int j = 0; j < columns.length; j++) {
            xs[j + 1] = xs[j] + (float) (PageLayoutBuilder.columnWidth(cells, columns[j]) * scale);
        }
        float[] ys = new float[rows.length + 1];
        ys[0] = (float) (setup.topMargin * 72.0 + headings[1] * scale);
        for (int i = 0; i < rows.length; i++) {
            ys[i + 1] = ys[i] + (float) (cells.getRowHeightPoint(rows[i]) * scale);
        }
        // centred on the page within the margins when the page setup asks for it
        float spareWidth = (float) (pageSize[0] - (setup.leftMargin + setup.rightMargin) * 72.0 - headings[0] * scale) - (xs[xs.length - 1] - xs[0]);
        float spareHeight = (float) (pageSize[1] - (setup.topMargin + setup.bottomMargin) * 72.0 - headings[1] * scale) - (ys[ys.length - 1] - ys[0]);
        for (int k = 0; k < xs.length && setup.centerHorizontally && spareWidth > 0; k++) {
            xs[k] += spareWidth / 2;
        }
        for (int k = 0; k < ys.length && setup.centerVertically && spareHeight > 0; k++) {
            ys[k] += spareHeight / 2;
        }
        if (setup.printHeadings) {
            // column letters above the columns, row numbers left of the rows, each in a box
            Style font = sheet.workbook.getDefaultCell();
            FontMeasure measure = new FontMeasure(font.getFontName(), (float) (font.getSize() * scale), 0);
            float left = xs[0] - (float) (headings[0] * scale), top = ys[0] - (float) (headings[1] * scale);
            for (int j = 0; j < columns.length; j++) {
                heading(page, measure, CellAddressFormatter.columnName(columns[j]), xs[j], top, xs[j + 1], ys[0]);
            }
            for (int i = 0; i < rows.length; i++) {
                heading(page, measure, String.valueOf(rows[i] + 1), left, ys[i], xs[0], ys[i + 1]);
            }
        }
        // the merged area each printed cell lies in, null for none
        CellRect[][] merged = new CellRect[rows.length][columns.length];
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                merged[i][j] = mergedArea(cells, rows[i], columns[j]);
            }
        }
        // Per cell (a merged area's first cell for the whole area part on the page): its solid fill
        // (pattern 1) under the gridlines, its borders (TextStyle kinds 1 left, 2 right, 4 top,
        // 8 bottom) over them, and its text on top.
        ArrayList fills = new ArrayList(), borders = new ArrayList(), texts = new ArrayList();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                int[] last = extent(merged, rows, columns, i, j);
                Cell7 cell = last == null ? null : merged[i][j] != null
                        ? cells.getCellOrNull(merged[i][j].firstRow, merged[i][j].firstCol) : cells.getCellOrNull(rows[i], columns[j]);
                if (cell == null) {
                    continue;
                }
                int lastI = last[0], lastJ = last[1];
                TableStyleElement format = cell.getStyle();
                if (format.getFillPattern() == 1 && format.getFillColor() != null) {
                    ShapeNode fill = new ShapeNode(new Bounds(xs[j], ys[i], xs[lastJ + 1] - xs[j], ys[lastI + 1] - ys[i]));
                    fill.shape = new SolidBrush(format.getFillColor());
                    fills.add(fill);
                }
                if (format.textStyle != null) {
                    float left = xs[j], right = xs[lastJ + 1], top = ys[i], bottom = ys[lastI + 1];
                    border(borders, format.textStyle.getBorder(1), left, top, left, bottom, scale);
                    border(borders, format.textStyle.getBorder(2), right, top, right, bottom, scale);
                    border(borders, format.textStyle.getBorder(4), left, top, right, top, scale);
                    border(borders, format.textStyle.getBorder(8), left, bottom, right, bottom, scale);
                }
                String text = Cell7.displayText(cell.value, format, cells);
                if (text == null || text.length() == 0 || xs[lastJ + 1] <= xs[j] || ys[lastI + 1] <= ys[i]) {
                    continue;
                }
                Style font = format.getFont();
                String fontName = font.getFontName() != null ? font.getFontName() : sheet.workbook.getDefaultCell().getFontName();
                FontMeasure measure = new FontMeasure(fontName, (float) (font.getSize() * scale), font.getFontStyle());
                Color2 color = font.getColor() != null ? font.getColor() : Color2.black();
                float pad = 2.0f * (float) scale;
                // shrink to fit: a smaller font where the text is wider than the cell
                float room = xs[lastJ + 1] - xs[j] - 2 * pad;
                float full = measure.metrics.measureWidth(text, measure.size);
                if (format.isShrinkToFit() && !format.isWrapText() && full > room && room > 0) {
                    measure = new FontMeasure(fontName, measure.size * room / full, font.getFontStyle());
                }
                // Horizontal codes as HashUtil.toHorizontalName: 1 center, 2 center across, 3
                // distributed, 8 right, 7/4/6 left; general (5, or none) puts numbers right and
                // booleans in the middle.
                int align = format.getHorizontalAlignment();
                Object value = cell.getValue();
                boolean general = align != 1 && align != 2 && align != 3 && align != 4 && align != 6 && align != 7 && align != 8;
                boolean center = align == 1 || align == 2 || align == 3 || general && value instanceof Boolean;
                boolean right = align == 8 || general && value instanceof Number;
                // wrapped text breaks into lines at spaces within the cell's width
                ArrayList lines = format.isWrapText() ? wrap(text, measure, room) : null;
                if (lines == null) {
                    lines = new ArrayList();
                    lines.add(text);
                }
                // Vertical codes as HashUtil.toVerticalName: 9 top, 1 center, others bottom; the
                // baseline of the first line.
                int vertical = format.getVerticalAlignment();
                float lineHeight = measure.ascent;
                float block = lineHeight * (lines.size() - 1);
                float y = ys[lastI + 1] - measure.descent - block;
                if (vertical == 9) {
                    y = ys[i] + measure.ascent;
                } else if (vertical == 1) {
                    y = (ys[i] + ys[lastI + 1] + measure.ascent - measure.descent - block) / 2;
                }
                for (int n = 0; n < lines.size(); n++) {
                    String part = (String) lines.get(n);
                    float width = measure.metrics.measureWidth(part, measure.size);
                    float x = center ? (xs[j] + xs[lastJ + 1] - width) / 2 : right ? xs[lastJ + 1] - pad - width : xs[j] + pad;
                    TextLabel label = new TextLabel(measure, color, new FloatPoint(x, y + n * lineHeight), part);
                    // Text runs on over empty neighbouring cells of the row (not numbers, merged or
                    // wrapped cells); what still doesn't fit is clipped.
                    int from = j, to = lastJ;
                    boolean runsOn = merged[i][j] == null && !(value instanceof Number) && !format.isWrapText();
                    while (runsOn && x + width > xs[to + 1] && to + 1 < columns.length && isEmpty(cells, rows[i], columns[to + 1], merged[i][to + 1])) {
                        to++;
                    }
                    while (runsOn && x < xs[from] && from > 0 && isEmpty(cells, rows[i], columns[from - 1], merged[i][from - 1])) {
                        from--;
                    }
                    if (x < xs[from] || x + width > xs[to + 1] || lines.size() > 1) {
                        TiledNode clip = new TiledNode();
                        clip.paint = new ShapeNode(new Bounds(xs[from], ys[i], xs[to + 1] - xs[from], ys[lastI + 1] - ys[i]));
                        clip.addChild(label);
                        texts.add(clip);
                    } else {
                        texts.add(label);
                    }
                }
            }
        }
        for (Object node : fills) {
            page.addContent((RenderNode) node);
        }
        if (setup.printGridlines) {
            // each cell edge, except the ones inside a merged area
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j <= columns.length; j++) {
                    if (j == 0 || j == columns.length || merged[i][j - 1] == null || merged[i][j - 1] != merged[i][j]) {
                        page.addContent(line(xs[j], ys[i], xs[j], ys[i + 1]));
                    }
                }
            }
            for (int i = 0; i <= rows.length; i++) {
                for (int j = 0; j < columns.length; j++) {
                    if (i == 0 || i == rows.length || merged[i - 1][j] == null || merged[i - 1][j] != merged[i][j]) {
                        page.addContent(line(xs[j], ys[i], xs[j + 1], ys[i]));
                    }
                }
            }
        }
        for (Object node : borders) {
            page.addContent((RenderNode) node);
        }
        for (Object node : texts) {
            page.addContent((RenderNode) node);
        }
        return page;
    }

    /**
     * The last printed row and column index the cell at i, j covers: itself, or the part of its
     * merged area on the page when it is that part's first cell; null for the part's other cells.
     */
    private static int[] extent(CellRect[][] merged, int[] rows, int[] columns, int i, int j) {
        CellRect area = merged[i][j];
        if (area == null) {
            return new int[] {i, j};
        }
        if ((i > 0 && merged[i - 1][j] == area) || (j > 0 && merged[i][j - 1] == area)) {
            return null;
        }
        int lastI = i, lastJ = j;
        while (lastI + 1 < rows.length && merged[lastI + 1][j] == area) {
            lastI++;
        }
        while (lastJ + 1 < columns.length && merged[i][lastJ + 1] == area) {
            lastJ++;
        }
        return new int[] {lastI, lastJ};
    }

    /** The merged area (WorksheetCells.mergedAreas) holding the cell, null for none. */
    private static CellRect mergedArea(WorksheetCells cells, int row, int column) {
        CellRectList areas = cells.mergedAreas;
        for (int k = 0; areas != null && k < areas.getCount(); k++) {
            CellRect area = areas.getRange(k);
            if (area.firstRow <= row && row <= area.lastRow && area.firstCol <= column && column <= area.lastCol) {
                return area;
            }
        }
        return null;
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

    /**
     * One border line in its colour; its width by the line style (TableStyleElement's numbering):
     * 2 medium and 8/10/12 medium dashed kinds 1.5 points, 5 thick and 6 double 2.25, others 0.75.
     */
    private static void border(ArrayList lines, BorderFormat side, float x1, float y1, float x2, float y2, double scale) {
        if (side == null || side.level == 0) {
            return;
        }
        int style = side.level;
        float width = style == 5 || style == 6 ? 2.25f : style == 2 || style == 8 || style == 10 || style == 12 ? 1.5f : 0.75f;
        CellBlock line = line(x1, y1, x2, y2);
        line.stroke = new GraphicsState(side.getBorder(), width * (float) scale);
        lines.add(line);
    }

    /** The text's lines: at line feeds, and at spaces where the next word would pass width. */
    private static ArrayList wrap(String text, FontMeasure measure, float width) {
        ArrayList lines = new ArrayList();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String longer = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && measure.metrics.measureWidth(longer, measure.size) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    /** Whether the cell shows nothing (no value text) and lies in no merged area. */
    private static boolean isEmpty(WorksheetCells cells, int row, int column, CellRect area) throws Exception {
        if (area != null) {
            return false;
        }
        Cell7 cell = cells.getCellOrNull(row, column);
        String text = cell == null ? null : cell.getStringValue();
        return text == null || text.length() == 0;
    }

    /** One heading box with its text in the middle. */
    private static void heading(SheetState page, FontMeasure measure, String text, float x1, float y1, float x2, float y2) {
        if (x2 <= x1 || y2 <= y1) {
            return;
        }
        page.addContent(line(x1, y1, x2, y1));
        page.addContent(line(x1, y2, x2, y2));
        page.addContent(line(x1, y1, x1, y2));
        page.addContent(line(x2, y1, x2, y2));
        float x = (x1 + x2 - measure.metrics.measureWidth(text, measure.size)) / 2;
        float y = (y1 + y2 + measure.ascent - measure.descent) / 2;
        page.addContent(new TextLabel(measure, Color2.black(), new FloatPoint(x, y), text));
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
