package wmf.records;

import app.draw.constants.MetafileEscape;
import f.g.b.yf0.escape.EscapeRegistry;
import f.g.b.yf0.escape.WmfEscapeHandler;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.graphics.core.metafile.records.EscapeRecord;
import app.chart2.metafile.records.RecordBase;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class WmfEscapeRecordReader extends RecordHandler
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
		BinaryReader streamReader = new BinaryReader(reader);
		EscapeRecord rec = new EscapeRecord(record[0]);
		int meta = streamReader.readUInt16();

		if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(MetafileEscape.class), meta))
		{
			String msg = "Invalid WmfMetafileEscape for WmfEscapeRecord";
			DebugLog.debug(msg);
			return false;
		}

		rec.escapeCode = meta & 65535;
		WmfEscapeHandler escapeHandler = EscapeRegistry.defaultContext;

		if (EscapeRegistry.escapeHandlers.containsKey(rec.escapeCode))
		{
			escapeHandler = EscapeRegistry.escapeHandlers.get(rec.escapeCode);
		}

		EscapeRecord[] rec2 = { rec };
		rec2[0].byteCount = streamReader.readUInt16();

		boolean readerResult;

		// the escape payload may not exceed the record size in bytes
		if ((rec2[0].byteCount & 65535) > ((rec2[0].sequence & 4294967295L) * 2L & 4294967295L))
		{
			DebugLog.warn("Invalid WmfEscapeRecord. record.ByteCount > 2*record.RecordSize");
			readerResult = false;
		}
		else
		{
			readerResult = escapeHandler.handle(rec2, streamReader);
		}

		rec = rec2[0];

		if (!readerResult)
		{
			String msg = StringUtils.concat("Unable to read WmfEscapeRecord; WmfMetafileEscape:", EnumFormatter.formatEnum(MetafileEscape.class, rec.escapeCode));
			DebugLog.debug(msg);
			return false;
		}

		record[0] = rec;
		return true;
	}
}
