/*
 * Holds an arbitrary value together with a PptxXmlBase reference; both start null.
 */
package app.chart2;

public class ValueEntry
{
	public PptxXmlBase owner;

	public Object value;

}
