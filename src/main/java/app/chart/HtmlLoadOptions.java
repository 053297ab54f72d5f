package app.chart;

/**
 * Options of an HTML load: the text encoding (options) and whether a meta charset found in the
 * first lines of the page replaces it.
 */
public class HtmlLoadOptions extends FormatOptions {
    public boolean detectCharset = true;
    /** Whether cell text is trimmed of leading and trailing white space. */
    public boolean trimText = true;
    /** Whether rows and columns are fitted to the loaded content. */
    public boolean autoFit = false;
    /** Resolves the files the page links to (sheet pages, style sheets). */
    public ResourceResolver resourceResolver = new ResourceResolver();
}
