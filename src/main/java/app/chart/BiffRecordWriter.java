/*
 * Serializes the workbook's external links as numbered records on the inherited stream, with one
 * opening record before the first link and one closing record after the last. Each link gets a
 * FormatRecord, then a block chosen by its runtime type (StyleRecord2, ValueItem or
 * ParseOptions2), then an optional text-pair and list-settings block, then its own closing record.
 * Inner lists are written as a record holding the item count, the items, and a closing record. The
 * constructor must set workbook before prepare runs.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import app.helpers.Calculations;

public class BiffRecordWriter extends AbstractStreamTask
{
	/**
	 * Set by the constructor from the owner's workbook; prepare dereferences it, so it must not be
	 * null when prepare runs.
	 */
	public Workbook workbook = null;

	// Writes the external link records of the workbook to the stream.
	@Override
	public void prepare() throws Exception
	{
		ItemList15 externLinks = workbook.getExternalLinks();
		
		BiffRecord.writeRecord(429, stream);
		for (CellStyle2 externLink : (Iterable<CellStyle2>) externLinks)
		{
			// Written for every link whatever its type, so a link of none of the three types below
			// still gets this record, the optional text block and the closing record.
			new FormatRecord(externLink).writeTo(stream);

			if (externLink instanceof StyleRecord2) {
				StyleRecord2 ownerExternBook = (StyleRecord2) externLink;
				
				new TextMetadataRecord(ownerExternBook).writeTo(stream);

				if (ownerExternBook.getEntries() != null) {
					if (ownerExternBook.getEntries().getCount() > 0) {
						// The count block is skipped when entries is null or empty, but the
						// block's closing record further down is written either way.
						BiffRecord.writeRecordValue(263, ownerExternBook.getEntries().getCount(), 4, stream);

						Object value;
						for (SharedEntry entry : (Iterable<SharedEntry>) ownerExternBook.getEntries()) {
							
							// Blank entries carry no value; an Integer goes out as a four-byte
							// value, and any other value as the bytes ByteUtil.toBytes produces.
							if (entry.blank) {
								 BiffRecord.writeRecord(20, stream);
							} else {
								value = entry.value;
								if ((value instanceof Integer)) {
									BiffRecord.writeRecordValue(26, ((Integer) value).intValue(), 4, stream);
								} else {
									BaseRecord.writeRecordData(24, ByteUtil.toBytes(value), stream);
								}
							}
						}
						BiffRecord.writeRecord(264, stream);
					}
				}
				BiffRecord.writeRecord(262, stream);
			} else if (externLink instanceof ValueItem) {
				ValueItem item = (ValueItem) externLink;
				// An empty rawName skips only this record; the record after it is always written.
				if (!StringUtil.isEmpty(item.rawName)) {
					new ValueItemRecord(item).writeTo(stream);
				}
				BiffRecord.writeRecord(204, stream);
				
				Settings items = item.settings;
				if (items != null) {
					new StringRecord6(items).writeTo(stream);
					BiffRecord.writeRecord(206, stream);
				}
				
				ItemList15 elements = item.elements;
				if (elements != null) {
					BiffRecord.writeRecordValue(265, elements.getCount(), 4, stream);
					for (CellValue4 element : (Iterable<CellValue4>) elements) {
						new ItemRecord(element).writeTo(stream);
						BiffRecord.writeRecord(268, stream);
					}
					BiffRecord.writeRecord(266, stream);
				}
			} else if (externLink instanceof ParseOptions2) {
				
				ParseOptions2 externSheet = (ParseOptions2) externLink;
				new ParseOptionsRecord(externSheet).writeTo(stream);
				if (externSheet.extensionList != null) {
					if (externSheet.extensionList.getCount() > 0) {
						BiffRecord.writeRecordValue(540, externSheet.extensionList.getCount(), 4, stream);
						
						for (Padding2 pair : (Iterable<Padding2>) externSheet.extensionList)
						{
							byte[] data = new byte[8];
							
							// Payload layout is left in bytes 0 to 3 and top in bytes 4 to 7; it
							// is written right after the call that takes the record number and the
							// length 8.
							System.arraycopy(ByteUtil.intToBytes(pair.left), 0, data, 0, 4);
							System.arraycopy(ByteUtil.intToBytes(pair.top), 0, data, 4, 4);
							ByteBuffer2 out = stream;
							byte[] header = new byte[8];
							CellsCalculations.writeNestedEncoded(header, 0, 542, header, 8, out, header, 0);
							out.write(data, 0, 8);
						}
						BiffRecord.writeRecord(541, stream);
					}
				}
				BiffRecord.writeRecord(539, stream);
			}
			
			int columnCount;
			if ((externLink.textPair != null) || (externLink.listSettings != null))
			{
				TextPair externSheet = externLink.textPair;
				// 3843 replaces 3586 whenever list settings exist; the same variable is reused
				// further down as a byte offset.
				columnCount = 3586;
				if (externLink.listSettings != null) {
					columnCount = 3843;
				}
				
				BiffRecord.writeRecordValue(35, columnCount, 4, stream);

				if (externSheet != null) {
					String a = externSheet.first;
					int endPos;
					
					// Two bytes per char plus 8, so first = "ab" gives 12 and null gives 8; this
					// is passed with the second string to lengthProductOffset to size the buffer.
					endPos = 8 + ((a == null) ? 0 : a.length() * 2);
					int recordLength = Calculations.lengthProductOffset(externSheet.second, 2, 4 + endPos);
					byte[] data = new byte[recordLength];
					// The first string starts at offset 4, and the returned position is where the
					// second one is written.
					endPos = AreaRenderer.writeString(data, 4, externSheet.first);
					AreaRenderer.writeString(data, endPos, externSheet.second);
					ByteBuffer2 out = stream;
					byte[] header = new byte[8];
					CellsCalculations.writeNestedEncoded(header, 0, 1068, header, recordLength, out, header, 0);
					out.write(data, 0, recordLength);
					BiffRecord.writeRecord(1069, stream);
				}
				
				
				ListDefinition def;
				if (externLink.listSettings != null)
				{
					new StringRecord(externLink.listSettings).writeTo(stream);
					def = externLink.listSettings.definition;
					if (def != null)
					{
						// Only kinds 3 and 0 write a payload; any other kind is followed by the
						// closing record alone.
						if (def.getKind() == 3)
						{
							TypedToken linkedDefinition = (TypedToken) def;	
							int stringLength = Calculations.lengthProductOffset(linkedDefinition.name, 2, 8);
							byte[] data = new byte[stringLength];
							AreaRenderer.writeString(data, 4, linkedDefinition.name);
							ByteBuffer2 out = stream;
							byte[] header = new byte[8];
							CellsCalculations.writeNestedEncoded(header, 0, 2116, header, stringLength, out, header, 0);
							out.write(data, 0, stringLength);
						}
						else if (def.getKind() == 0)
						{
							
							ListDefinitionText listLink = (ListDefinitionText) def;
							String bonusText = listLink.text;
							
							// Null text gives 8, and "abc" gives 14 with a 22-byte buffer; only
							// the bytes up to the offset writeString returns are sent.
							int textLength = 8 + ((bonusText == null) ? 0 : bonusText.length() * 2);
							
							byte[] data = new byte[textLength + 8];
							
							columnCount = BiffRecord.writeRecordHeader(data, 0, 2111);
							// The second header call starts at the offset the first one returned,
							// and 4 more bytes are skipped before the string.
							columnCount = BiffRecord.writeRecordHeader(data, columnCount, textLength) + 4;
							
							columnCount = AreaRenderer.writeString(data, columnCount, bonusText);
							
							stream.write(data, 0, columnCount);
							
							BiffRecord.writeRecord(2112, stream);
						}
					}
					BiffRecord.writeRecord(2110, stream);
				}
				
				BiffRecord.writeRecord(36, stream);
			}
			
			BiffRecord.writeRecord(202, stream);
		}
		BiffRecord.writeRecord(430, stream);
	}

	public BiffRecordWriter(ChunkHeader ownerWorkbook)
	{
		workbook = ownerWorkbook.workbook;
	}
}
