package app.chart;

/**
 * Options of an HTML load: the text encoding (options) and whether a meta charset found in the
 * first lines of the page replaces it.
 */
public class HtmlLoadOptions extends FormatOptions {
    public boolean detectCharset = true;
}
