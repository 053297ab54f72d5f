/*
 * Bundles CSV settings with defaults: comma delimiter, double-quote character (code 34), header
 * and BOM enabled, styleIndex 1.
 */
package app.chart;

public class CsvFormat extends FormatOptions
{
    public boolean trimFields = false;
    public boolean hasHeader = true;
    public boolean allowEmpty = true;
    public char quoteChar = 34;
    public boolean strictQuotes = false;
    public boolean useBom = true;
    public String delimiter;
    public CsvFormat() {
	styleIndex = 1;
	delimiter = ",";
    }
}
