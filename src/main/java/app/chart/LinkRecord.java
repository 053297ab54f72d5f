/*
 * Plain holder for a link's URL, name, label, type and font-table source.
 */
package app.chart;

public class LinkRecord
{
    public String url;
    public String name;
    public String label;
    public String type;
    public FontTable source;
}
