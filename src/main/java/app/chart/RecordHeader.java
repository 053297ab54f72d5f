/*
 * Holds an item list, a count and a version byte that starts at 0x05.
 */
package app.chart;

import java.util.ArrayList;

public class RecordHeader
{
	public ArrayList items;
	public byte version = 0x05;
	public int count;
	public RecordHeader()
	{
		items = new ArrayList();
	}
}
