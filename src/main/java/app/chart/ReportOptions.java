/*
 * Mutable settings holder: hidden and locked flags, three texts and a column list.
 */
package app.chart;

public class ReportOptions
{
    public boolean hidden;
    public boolean locked;
    public String title;
    public String subtitle;
    public String comment;
    public ColumnList options = new ColumnList();
}
