package app.chart;

/** Makes a theme read from a book the book's theme. */
public class ThemeApplier {
    public Workbook workbook;

    public ThemeApplier(Workbook workbook) {
        this.workbook = workbook;
    }

    /**
     * The theme becomes the book's: it keeps the built-in theme id the book already holds, and
     * loaded marks it as one that came with the document.
     */
    public void apply(ColorPalette3 theme, boolean loaded) {
        ColorPalette3 current = this.workbook.calcOptions;
        if (current != null) {
            theme.themeIndex = current.themeIndex;
        }
        theme.themeBased = loaded;
        this.workbook.calcOptions = theme;
    }
}
