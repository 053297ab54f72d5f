/*
 * Streams a list of table styles as a begin record, one style record and a marker per item, and an
 * end record.
 */
package app.chart;

public class EntryListWriter extends AbstractStreamTask
{
	public SlotList items;

	public EntryListWriter(SlotList items)
	{
		this.items = items;
	}

	@Override
	public void prepare() throws Exception
	{
		// Each marker record is written by encoding its id into a zeroed 8-byte buffer and
		// emitting writeVarInt's return value plus one bytes. An empty list yields only the begin
		// and end records.
		byte[] header = new byte[8];
		stream.write(header, 0, BiffRecord.writeVarInt(header, 0, 1115) + 1);
		int n = items.getCount();
		for (int i = 0; i < n; i++)
		{
			(new TableStyleRecord(items.getItem(i))).writeTo(stream);
			byte[] itemHeader = new byte[8];
			stream.write(itemHeader, 0, BiffRecord.writeVarInt(itemHeader, 0, 1084) + 1);
		}
		byte[] footer = new byte[8];
		stream.write(footer, 0, BiffRecord.writeVarInt(footer, 0, 1116) + 1);
	}
}
