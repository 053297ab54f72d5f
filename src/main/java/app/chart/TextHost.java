package app.chart;

/**
 * An owner of a text format that keeps its own font name on the format (Style.fontName), which
 * CellTextFormat.resolveFontName takes before the theme and workbook defaults.
 */
public interface TextHost {
}
