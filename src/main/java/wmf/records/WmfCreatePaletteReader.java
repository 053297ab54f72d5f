package wmf.records;

import f.g.b.yf0.dib.RgbQuad;
import f.g.b.yf0.dib.RowGroup;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.AnimatePaletteRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfCreatePaletteReader extends RecordHandler
{

	// <summary>
	// Reads data into a record object by specified <paramref name="record"/> and the data <paramref name="reader"/> objects.
	// </summary>
	// <param name="record">The record.</param>
	// <param name="reader">The data reader object.</param>
	// <returns>true if record read successfully; false is record containes invalid data.</returns>
	@Override
	public boolean play(RecordBase[] record, ByteStream reader)
	{
		AnimatePaletteRecord rec = new AnimatePaletteRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		RowGroup rowGroup = new RowGroup();
		rowGroup.start = binaryReader.readUInt16();

		rowGroup.count = binaryReader.readUInt16();

		// the palette entries may not exceed the record size in bytes
		long recordBytes = ((rec.sequence & 4294967295L) * 2L) & 4294967295L;

		if ((long)(rowGroup.count & 65535) * 4L > recordBytes)
		{
			DebugLog.warn("Invalid WmfCreatePalette. NumberOfEntries exceeds record size");
			return false;
		}

		int rowGroupCount = rowGroup.count;
		int cnt = rowGroupCount;

		rowGroup.items = new RgbQuad[cnt];

		for (int i = 0; i < (rowGroup.count & 65535); i++)
		{
			RgbQuad qud = new RgbQuad();
			qud.reserved = binaryReader.readByte();
			qud.blue = binaryReader.readByte();
			qud.green = binaryReader.readByte();
			qud.red = binaryReader.readByte();
			rowGroup.items[i] = qud;
		}

		rec.group = rowGroup;
		record[0] = rec;
		return true;
	}
}
