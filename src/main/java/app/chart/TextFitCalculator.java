package app.chart;

/**
 * The text measure the page renderers hand to number formatting: how many digits of the
 * workbook's default font fit in the general format's width of 11 digits. scale is the page scale
 * of the sheet whose pages are being built; the renderers set it before each page.
 */
public class TextFitCalculator extends TextMeasure2 {
    public Workbook workbook;
    public boolean headMode;
    public double scale = 1.0;

    public TextFitCalculator(Workbook workbook, boolean headMode, boolean fixedPitch) {
        super(fixedPitch);
        this.workbook = workbook;
        this.headMode = headMode;
    }

    @Override
    public boolean isHeadMode() {
        return this.headMode;
    }

    @Override
    public void ensureHeadMetrics() {
        this.headMetrics = createMetrics();
        measurePrimary();
    }

    @Override
    public void ensureBodyMetrics() {
        this.bodyMetrics = createMetrics();
        measureSecondary();
    }

    /** In digit widths, or in measured units for fixed pitch. */
    @Override
    public double getAvailableWidth() {
        if (!this.fixedPitch) {
            return 11;
        }
        if (this.headMetrics == null) {
            ensureHeadMetrics();
        }
        return 11 * this.primaryWidth;
    }

    private GlyphMeasure createMetrics() {
        Style font = this.workbook.sheets.getDefaultCell();
        return new GlyphMeasure(font.getFontName(), font.getFontSize(), font.getStyle(), true, null);
    }
}
