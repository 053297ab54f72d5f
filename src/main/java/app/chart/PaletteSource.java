package app.chart;

/** The workbook palette a number format's [ColorN] reads its colours from. */
public class PaletteSource {
    public ColorPalette2 palette;

    public PaletteSource(ColorPalette2 palette) {
        this.palette = palette;
    }
}
