package app.chart;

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
}
