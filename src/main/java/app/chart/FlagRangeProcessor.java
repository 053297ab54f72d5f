package app.chart;

/**
 * The colour remap of a fill drawn in its monochrome mode (LazyState.hidden): each colour turns
 * grey by its luminance, or, with blackAndWhite set, black or white on either side of the middle
 * grey. Alpha is kept.
 */
public class FlagRangeProcessor extends RangeProcessor {
    public boolean blackAndWhite;

    public FlagRangeProcessor(boolean blackAndWhite) {
        this.blackAndWhite = blackAndWhite;
    }

    @Override
    public Color2 process(Color2 color) {
        if (color == null) {
            return null;
        }
        Color2 gray = SpreadsheetFunctions.toGrayscale(color);
        if (!this.blackAndWhite) {
            return gray;
        }
        int level = (gray.redComponent() & 0xFF) < 128 ? 0 : 255;
        return Color2.fromArgb(color.alpha() & 0xFF, level, level, level);
    }
}
