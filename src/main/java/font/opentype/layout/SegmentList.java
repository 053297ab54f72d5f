/*
 * Holds an array of NamedBytes segments, which is empty until assigned.
 */
package font.opentype.layout;

public class SegmentList
{
	public NamedBytes[] segments = new NamedBytes[0];
}
