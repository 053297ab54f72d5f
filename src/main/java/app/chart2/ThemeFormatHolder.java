package app.chart2;

/**
 * An element that reaches the text format, the text body and the table of the part it belongs
 * to.
 */
public interface ThemeFormatHolder {
    TextPortionFormat getFormat2();

    StyleHost getTextBody4();

    SlideDocument getTable();
}
