package app.chart;

/**
 * An ODS master page: its page layout and the header and footer texts by section (0 left, 1
 * center, 2 right), for all pages and for the first page.
 */
public class VariantStyle {
    public String name;
    public String pageLayoutName;
    public String[] headers;
    public String[] footers;
    public String[] firstHeaders;
    public String[] firstFooters;
    /** Whether the first-page header or footer is shown. */
    public boolean firstPageShown;
    /** Whether the first page has its own header or footer. */
    public boolean firstPageDiffers;
}
