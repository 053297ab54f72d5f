/*
 * Wraps a single final list of ChartTrack entries that starts empty; the list can be changed but
 * not replaced.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class EntryList2
{
	public final ResizableArray<ChartTrack> entries = new ResizableArray<ChartTrack>();
}
