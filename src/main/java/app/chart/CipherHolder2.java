/*
 * Wraps a TableStyleElement created for a workbook and exposes that element's font as a Style.
 */
package app.chart;

public class CipherHolder2
{
    public TableStyleElement engine;
    public boolean encrypted;

    public CipherHolder2(Workbook workbook)
    {
        this.engine = new TableStyleElement(workbook);
    }

    public Style getSettings()
    {
        return this.engine.getFont();
    }
}
