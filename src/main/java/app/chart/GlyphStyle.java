/*
 * Public page, formatter and two character fields; setPage only assigns page.
 */
package app.chart;

public class GlyphStyle {

    public TextMeasure page = null;

    public LiteralFormatter pageSpec = null;

    public char maskChar = '#';
    public char digitChar = '8';

    public void setPage(TextMeasure page)
    {
        this.page = page;
    }

}
