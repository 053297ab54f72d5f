/*
 * Plain holder of public run fields with no behaviour; opacity starts at 0.0 and the other fields
 * at null.
 */
package app.chart2;

public class RunProperties
{
	public String name;
	public ItemGroup border;
	public NumericOption fill;
    public LabelInfo shadow;
    public String value;
	public String language;
    public String label;
    public String tag;
    public String unit;
    public double opacity;
}
