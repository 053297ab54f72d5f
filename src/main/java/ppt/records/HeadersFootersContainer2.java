/*
 * RawDataRecord subclass that only passes 14003 to its base constructor.
 */
package ppt.records;

public class HeadersFootersContainer2 extends RawDataRecord
{
	public HeadersFootersContainer2()
	{
		super(14003);
	}
}
