/*
 * Writes the workbook-level part of a binary stream into the inherited stream as a fixed sequence
 * of id-tagged records, built from the ChunkHeader given to the constructor and the workbook it
 * carries. prepare emits the records in order: an opening record, a string block, optional
 * encryption and name records, book properties, an optional title, page views, sheets, custom
 * views and group-list entries. It then writes styles, defined names, external relations in two
 * passes, the name collection and a closing record. sendEntry and sendNames are helpers that
 * prepare calls from the group-list loop, and they write to the same stream. The constructor must
 * run first, because prepare reads every shared field it sets.
 */
package app.chart;

import app.buffer.NumberHex;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import java.util.ArrayList;

public class SessionSender extends AbstractStreamTask
{
	/**
	 * Supplies the sheet items, resources and external relations; the constructor also takes book
	 * and workbook from it.
	 */
	public ChunkHeader session;
	public Workbook book;
	/**
	 * Same object as book.sheets; prepare reads groupList, extraInfo and nameCollection through
	 * it, while some lines reach book.sheets directly.
	 */
	public WorksheetCollection workbook;

	/**
	 * Both derived fields are read once here, so a later change to chunk.workbook does not change
	 * what prepare writes.
	 */
	public SessionSender(ChunkHeader chunk) {
		this.session = chunk;
		book = chunk.workbook;
		workbook = book.sheets;
	}

	/**
	 * The blocks below run top to bottom and their records appear in that order, so moving a block
	 * changes the output layout.
	 */
	@Override public void prepare() throws Exception
	{
		ByteBuffer2 out = stream;
		{
			byte[] buf = new byte[8];
			CellsCalculations.writeEncodedBytes(buf, 0, 0x083, 1, out, buf, 0);
		}

		{
			// Bytes 0 to 15 stay zero, the four strings are packed from offset 16, and the full
			// 48-byte array is written whatever offset size reaches.
			byte[] value = new byte[48];
			int size = 16;
			size = AreaRenderer.writeString(value, size, "xl");
			size = AreaRenderer.writeString(value, size, "4");
			size = AreaRenderer.writeString(value, size, "4");
			size = AreaRenderer.writeString(value, size, "4505");

			NumberHex hex = stream;
			byte[] buf = new byte[8];

			// The inner writeVarInt puts id 0x080 at offset 0 and returns the next free offset;
			// the outer call appends value.length there, and its return value is the number of
			// header bytes to write.
			hex.write(buf, 0, BiffRecord.writeVarInt(buf, BiffRecord.writeVarInt(buf, 0, 0x080),value.length));
			hex.write(value, 0, value.length);
		}

		CellState cs = book.workbookState.cellState;
		// Encryption info needs both a source and an info value, while the name record is written
		// whenever the cell state is enabled.
		if (cs != null && cs.isEnabled()){
			if (cs.source != null && cs.getInfo().value != null) {
				new EncryptionInfoBlock(cs).writeTo(stream);
			}
			new NameRecord(cs).writeTo(stream);
		}

		boolean bMasked = false;
		// Kept only when contentTypes is null or its style has no name; otherwise HashUtil.parse
		// of that name replaces it.
		int codepage = 124226; // 默认

		AccountStatus cp = book.contentTypes;
		if (cp != null)
		{
			StyleHolder cpp = cp.style;
			// cp.style is dereferenced directly, so a non-null contentTypes must carry a style.
			if(cpp.name != null)
			{
				codepage = HashUtil.parse(cpp.name);
			}

			bMasked = cpp.visible;
		}
		String texts = book.sheets.codeName;
		boolean bcName = texts != null;

		// With a code name the size comes from that string with base 12, its start offset 8 plus
		// four; otherwise 12 bytes hold flags at 0 to 3 and the codepage at 4 to 7. Example:
		// options enabled and header flag 4 set give value[0] = 0x20 | 1 | 0x08 = 0x29.
		byte[] value = new byte[bcName ? Calculations.lengthProductOffset( texts,2,4 + 8):12];
		value[0] = 0x20;
		if (book.workbookState.options.enabled)
			value[0] |= 1;
		value[0] |= (book.workbookState.header != null && (book.workbookState.header.flags & 4) != 0 )? 0x08: 0x00;

		value[1] |= (book.workbookState.header != null && (book.workbookState.header.flags & 2) != 0) ? 0x04: 0x00;
		value[1] |= bMasked ? 8 : 0;

		// A result of 1 or 2 assigns value[1] outright, so the 0x04 and 0x08 bits set just above
		// are replaced in those two cases; any other result keeps them.
		switch (book.workbookState.getCellStyles())
		{
			case 1:
				value[1] = 1; break;
			case 2:
				value[1] = 2; break;
		}

		value[2] = 1;

		System.arraycopy(ByteUtil.toBytes(codepage),0,value,4,4);

		if (bcName)
		{
			AreaRenderer.writeString(value, 8, book.sheets.codeName);
		}

		NumberHex hex = stream;
		byte[] buf = new byte[8];

		// Same two-step header as the string block, with id 0x099 followed by the body length.
		hex.write(buf, 0, BiffRecord.writeVarInt(buf, BiffRecord.writeVarInt(buf, 0, 0x099),value.length));
		hex.write(value, 0, value.length);

		// A non-empty default title adds three records: 0x025 with its fixed six-byte body, then a
		// 0x817 string record holding the title, then an empty 0x026 record.
		if (!StringUtil.isEmpty(book.sheets.defaultTitle))
		{
			byte[] value1 = {1, 0, 3, 0xF, 0, (byte) 0x80,};

			ByteBuffer2 out3 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeNestedEncoded(buf2, 0, 0x025, buf2, value1.length,
						out3, buf2, 0);
				out3.write(value1, 0, value1.length);
			}

			{
				BaseRecord.writeStringRecord(0x817, book.sheets.defaultTitle, stream);
				BiffRecord.writeEmptyRecord(0x026, stream);
			}
		}

		if (book.sheets.hasPartialDirty())
			new HeaderRecord(book.sheets.getDirtyFlags()).writeTo(stream);

		out = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x087, 1, out, buf2, 0);
		}
		// One 29-byte record per page: seven 4-byte ints at offsets 0 to 24, then a flag byte at
		// 28. Example: visibility 1 with only showTabs true gives 0x1 | 0x40 | 0x20 = 0x61; bit
		// 0x40 is set for every page.
		for (ViewSettings3 settings : (ArrayList<ViewSettings3>) book.workbookState.pages)
		{
			
			byte[] value2 = new byte[29];

			System.arraycopy(ByteUtil.toBytes(settings.left),0,value2,0,4);
			System.arraycopy(ByteUtil.toBytes(settings.top),0,value2,4,4);
			System.arraycopy(ByteUtil.toBytes(settings.width),0,value2,8,4);
			System.arraycopy(ByteUtil.toBytes(settings.height),0,value2,12,4);

			System.arraycopy(ByteUtil.toBytes(settings.tabRatio),0,value2,16,4);
			System.arraycopy(ByteUtil.toBytes(settings.firstVisibleTab),0,value2,20,4);
			System.arraycopy(ByteUtil.toBytes(settings.activeTab),0,value2,24,4);
			value2[28] = (byte) (((settings.visibility == 1) ? 0x1 : 0x0) | 0x40	| (settings.minimized ? 0x04 : 0x00)
			| (settings.showHorizontalScroll ? 0x08: 0x00) | (settings.showVerticalScroll ? 0x10: 0x00)
			| (settings.showTabs ? 0x20: 0x00));

			ByteBuffer2 out30 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeNestedEncoded(buf2, 0, 0x09E, buf2,value2.length,
						out30, buf2, 0);
				out30.write(value2, 0, value2.length);
			}
		}
		ByteBuffer2 out3 = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x088, 1,out3, buf2, 0);
		}
		ByteBuffer2 out4 = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x08F, 1,out4, buf2, 0);
		}
		// For each sheet item, byte 0 is 0 when visible, 1 when hidden, and 2 when hidden with
		// visibility 2. The sheetId fills bytes 4 to 7, and the two strings follow from offset 8.
		// The size is chained: the total for relationId becomes part of the base used to size the
		// name.
		for (int i = 0; i < session.items.size(); i++)
		{
			SessionItem item = (SessionItem) session.items.get(i);

			int len = Calculations.lengthProductOffset( item.relationId,2,4 + 8);
			len = Calculations.lengthProductOffset( item.settings.name,2,4 + len);

			byte[] value2 = new byte[len];

			if (!item.settings.isVisible()) {
				value2[0] = 1;
				if (item.settings.visibility == 2)
					value2[0] = 2;
			}

			System.arraycopy(ByteUtil.toBytes(item.settings.sheetId),0,value2,4,4);
			len = 2 + 2 + 4;
			len = AreaRenderer.writeString(value2, len, item.relationId);
			len = AreaRenderer.writeString(value2, len, item.settings.name);

			ByteBuffer2 out2 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeNestedEncoded(buf2, 0, 0x09C, buf2,value2.length,
						out2, buf2, 0);
				out2.write(value2, 0, value2.length);
			}
		}

		ByteBuffer2 out5 = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x090, 1,out5, buf2, 0);
		}
		// Custom views are written only when extraInfo exists and is non-empty; the 0x090 record
		// above is written either way.
		ItemList cols = workbook.extraInfo;
		if (cols != null && cols.getCount() != 0)
		{
			for (ElementFlags col : (ItemList<ElementFlags>) cols)
			{
				// The layout is: left at 0, a right-derived value at 4, top at 8, a bottom-derived
				// value at 12, tabRatio at 16, activeTab at 20, a 16-byte guid at 24, a 2-byte
				// mergeInterval at 40, flags at 42, and the name at 46. The size base 50 is that
				// offset plus four.
				byte[] value3 = new byte[Calculations.lengthProductOffset(col.name,2,50)];
				System.arraycopy(ByteUtil.toBytes(col.left),0,value3,0,4);
				CellsCalculations.copyLengthBytes(col.right, col.left, 0, value3, 4, 4);
				System.arraycopy(ByteUtil.toBytes(col.top),0,value3,8,4);
				CellsCalculations.copyLengthBytes(col.bottom, col.top, 0, value3, 12, 4);
				System.arraycopy(ByteUtil.toBytes(col.tabRatio),0,value3,16,4);
				System.arraycopy(ByteUtil.toBytes(col.activeTab),0,value3,20,4);
				System.arraycopy(col.guid.toByteArray(),0,value3,24,16);
				System.arraycopy(ByteUtil.toBytes(col.mergeInterval),0,value3,24 + 16,2);

				// Comment display maps 2 to 0, 1 to 0x80 and anything else to 0x100; object
				// display maps 0 to 0, 2 to 0x200 and anything else to 0x400. Example: only
				// showTabs true, comment display 1 and object display 0 give 0x08 | 0x80 = 0x88.
				int flags = (col.isMinimized() ? 1 : 0)
						| (col.showHorizontalScroll() ? 2 : 0)
						| (col.showVerticalScroll() ? 4 : 0)
						| (col.showTabs() ? 8 : 0)
						| (col.isMaximized() ? 0x10 : 0)
						| (col.showFormulaBar() ? 0x20 : 0)
						| (col.showStatusBar() ? 0x40 : 0)
						| (col.getCommentDisplay() == 2 ? 0
						: col.getCommentDisplay() == 1 ? 0x80 :0x100)
						| (col.getObjectDisplay() == 0 ? 0: col.getObjectDisplay() == 2 ? 0x200 : 0x400 )
						| (col.includePrintSettings() ? 0x800 : 0)
						| (col.includeFilters() ? 0x1000 : 0)
						| (col.isTimedUpdate() ? 0x2000 : 0)
						| (col.includeAllChanges() ? 0x4000 : 0)
						| (col.isOnlySync() ? 0x8000 : 0)
						| (col.isPersonalView() ? 0x10000 : 0);

				System.arraycopy(ByteUtil.toBytes(flags),0,value3,24 + 16 + 2,4);

				int len = 24 + 16 + 2 + 4;

				AreaRenderer.writeString(value3, len, col.name);

				ByteBuffer2 out6 = stream;
				{
					byte[] buf2 = new byte[8];
					CellsCalculations.writeNestedEncoded(buf2, 0, 0x18D, buf2, value3.length,
							out6, buf2, 0);
					out6.write(value3, 0, value3.length);
				}
			}
		}

		ByteBuffer2 out61 = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x161, 1,out61, buf2, 0);
		}
		// Records depend on the entry type. Type 5, and type 0 with no link and a fileName equal
		// to "\0", write 0x166 plus any names; type 1 writes 0x165 only; type 2 writes 0x29B plus
		// names. Type 4, and any type 0 that fails the test, fall to sendEntry(i); all other types
		// write nothing.
		StyleTable3 gcs = workbook.groupList;
		for (int i = 0; i < gcs.getCount(); i++)
		{
			CellValue2 cells = gcs.getStyle(i);


			switch (cells.type)
			{
				case 0:
					if (cells.link != null || !"\0".equals(cells.fileName))
						break;
					// falls through: written the same way as type 5
				case 5:

					ByteBuffer2 out71 = stream;
					{
						byte[] buf2 = new byte[8];
						CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x166, 1,out71, buf2, 0);
					}
					if (cells.names.size() > 0)
						sendNames(cells.names);
					continue;
				case 1:

					ByteBuffer2 out7z = stream;
					{
						byte[] buf2 = new byte[8];
						CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x165, 1, out7z, buf2, 0);
					}
					continue;

				case 2:
					ByteBuffer2 out7 = stream;
					{
						byte[] buf2 = new byte[8];
						CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x29B, 1, out7, buf2, 0);
					}
					if (cells.names.size() != 0)
						sendNames(cells.names);
					continue;
				case 4:
					break;
				default:
					continue;
			}
			// Reached only by type 4 and by type-0 entries that break early; i indexes groupList
			// and session.resources alike.
			sendEntry(i);
		}

		new XfRecordHolder(workbook).writeTo(stream);

		out = stream;
		{
			byte[] buf2 = new byte[8];
			// record header plus a zero size byte
			out.write(buf2, 0, BiffRecord.writeVarInt(buf2, 0, 0x162) + 1);
		}
		new XfRecord2(book.workbookState).writeTo(stream);
		// Each name's size is computed first and its bytes are written second, in the same field
		// order, so both halves must change together. Example with no label, no data, no comment
		// and no macro: 13 + 8 + 4 = 25 bytes, made of count (4), shortcut key (1), offset (4), a
		// 0xFF label marker (4), eight zero data bytes, and a 0xFF comment marker (4).
		for (DefinedName2 module : (Iterable<DefinedName2>) book.sheets.rowCollection)
		{
			int len = 0, p = 0;

			CellRecordHolder freeProperty1 = module.record;
			if (freeProperty1.label != null)
			{
				len = Calculations.lengthProductOffset( freeProperty1.label,2,4 + 9);
			}
			else
				len = 13;
			byte[] binSpgrs = freeProperty1.data;
			if (binSpgrs != null)
				len += binSpgrs.length;
			else
				len += 8;

			if (module.comment != null)
			{
				len = Calculations.lengthProductOffset( module.comment,2,4 + len);
			}
			else
				len += 4;

			// The four extra strings are added only for macros that are not functions; the same
			// test guards the write step below, so size and content agree.
			if (module.isMacro() && !module.isFunction())
			{
				if (module.menuText != null)
					len = Calculations.lengthProductOffset( module.menuText,2,4 + len);
				else
					len += 4;

				if (module.description != null)
					len = Calculations.lengthProductOffset( module.description,2,4 + len);
				else
					len += 4;

				if (module.helpTopic != null)
					len = Calculations.lengthProductOffset( module.helpTopic,2,4 + len);
				else
					len += 4;

				if (module.statusText!= null)
					len = Calculations.lengthProductOffset( module.statusText,2,4 + len);
				else
					len += 4;
			}

			byte[] value6 = new byte[len];
			{
				// Only the low 16 bits of count are kept, widened to four bytes.
				System.arraycopy(ByteUtil.toBytes(freeProperty1.count & 0xffff),0,value6,p,4);
				p = p + 4;
				value6[p++] = module.shortcutKey;
				CellsCalculations.copyLengthBytes(freeProperty1.offset, -1, 0, value6, p, 4);
				p = p + 4;
			}

			// Each absent string is replaced by these four 0xFF bytes.
			byte[] array31 = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

			if (freeProperty1.label != null)
			{
				p = AreaRenderer.writeString(value6, p, freeProperty1.label);
			}
			else
			{
				System.arraycopy(array31,0,value6,p,4);
				p = p + 4;
			}


			if (binSpgrs != null)
			{
				System.arraycopy(binSpgrs,0,value6,p,binSpgrs.length);
				p = p + binSpgrs.length;
			}
			else
			{
				// Missing data leaves eight zero bytes, matching the 8 added to len above.
				p = p + 8;
			}

			if (module.comment != null)
			{
				p = AreaRenderer.writeString(value6, p, module.comment);
			}
			else
			{
				System.arraycopy(array31,0,value6,p,4);
				p = p + 4;
			}

			if (module.isMacro() && !module.isFunction())
			{
				
				if (module.menuText != null)
					p = AreaRenderer.writeString(value6, p, module.menuText);
				else
				{
					System.arraycopy(array31,0,value6,p,4);
					p += 4;
				}

				if (module.description != null)
					p = AreaRenderer.writeString(value6, p, module.description);
				else
				{
					System.arraycopy(array31,0,value6,p,4);
					p += 4;
				}


				if (module.helpTopic != null)
					p = AreaRenderer.writeString(value6, p, module.helpTopic);
				else
				{
					System.arraycopy(array31,0,value6,p,4);
					p += 4;
				}


				if (module.statusText!= null)
				{
					AreaRenderer.writeString(value6, p, module.statusText);
				}
				else
					System.arraycopy(array31,0,value6,p,4);
			}

			ByteBuffer2 out62 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeNestedEncoded(buf2, 0, 0x27, buf2, value6.length, out62, buf2, 0);
				out62.write(value6, 0, value6.length);
			}
		}

		// First pass: relations whose reference has no source are written between a 0x180 header
		// and a closing 0x181 record, each as reference.index plus target followed by a 0x183
		// record.
		if (session.relations != null)
		{
			ArrayList<ExternalLinkRelations> exRefs = new ArrayList<>();
			for (ExternalLinkRelations ee : (ArrayList<ExternalLinkRelations>) session.relations)
			{
				if (ee.reference.source == null)
				{
					exRefs.add(ee);
					exRefs.size();
				}
			}
			if (exRefs.size() != 0)
			{
				ByteBuffer2 out71 = stream;
				{
					byte[] buf2 = new byte[8];
					out71.write(buf2, 0, BiffRecord.writeVarInt(buf2, 0, 0x180) + 1);
				}
				for (ExternalLinkRelations exRefItem : exRefs)
				{
					int idx = exRefItem.reference.index;
					String link = exRefItem.target;
					// The base 8 is the target's start offset 4 plus four; the first four bytes
					// hold the index.
					int len = Calculations.lengthProductOffset( link,2,4 + 4);

					byte[] value7 = new byte[len];
					System.arraycopy(ByteUtil.toBytes(idx),0,value7,0,4);

					AreaRenderer.writeString(value7, 4, link);

					ByteBuffer2 out7 = stream;
					{
						byte[] buf3 = new byte[8];

						CellsCalculations.writeNestedEncoded(buf3, 0,0x182, buf3, value7.length,
								out7, buf3, 0);
						out7.write(value7, 0, value7.length);

					}
					ByteBuffer2 oooo = stream;
					{
						byte[] bbb = new byte[8];

						CellsCalculations.writeEncodedBytesAlt(bbb,0,0x183,1,oooo,bbb,0);
					}
				}

				ByteBuffer2 out72 = stream;
				{
					byte[] buf2 = new byte[8];

					CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x181, 1, out72, buf2, 0);
				}
			}
		}

		// Second pass: relations with a source get a begin marker and a 0x459 header, then a
		// StringRecord4 and a 0x46E record per target, and finally 0x45A and 0x024.
		if (session.relations != null)
		{
			ArrayList<ExternalLinkRelations> exRefs = new ArrayList<>();
			for (ExternalLinkRelations ee : (ArrayList<ExternalLinkRelations>) session.relations)
			{
				if (ee.reference.source != null)
				{
					exRefs.add(ee);
					exRefs.size();
				}
			}

			if (exRefs.size()!=0)
			{
				new BeginMarker().writeTo(stream);

				ByteBuffer2 out71 = stream;
				{
					byte[] buf2 = new byte[8];
					out71.write(buf2, 0, BiffRecord.writeVarInt(buf2, 0, 0x459) + 1);
				}

				for (ExternalLinkRelations exRefItem : exRefs)
				{
					new StringRecord4(exRefItem.target).writeTo(stream);
					ByteBuffer2 out7 = stream;
					{
						byte[] buf3 = new byte[8];
						CellsCalculations.writeEncodedBytesAlt(buf3, 0, 0x46E, 1,out7, buf3, 0);
					}
				}
				ByteBuffer2 out71x = stream;
				{
					byte[] buf3 = new byte[8];
					CellsCalculations.writeEncodedBytesAlt(buf3, 0, 0x45A, 1, out71x, buf3, 0);
				}
				ByteBuffer2 out7e = stream;
				{
					byte[] buf3 = new byte[8];
					CellsCalculations.writeEncodedBytesAlt(buf3, 0, 0x024, 1, out7e, buf3, 0);
				}
			}
		}


		// Names follow the same bracket shape: a begin marker and a 0x42E header, then a
		// StringRecord2 and a 0x431 record per entry, and finally 0x42F and 0x024.
		ItemList names = workbook.nameCollection;
		if (names != null && names.getCount() > 0)
		{
			new BeginMarker().writeTo(stream);
			ByteBuffer2 out7 = stream;
			{
				byte[] buf3 = new byte[8];

				out7.write(buf3, 0, BiffRecord.writeVarInt(buf3, 0, 0x42E) + 1);
			}

			for (SheetConverter cc : (ItemList<SheetConverter>) names)
			{
				
				new StringRecord2(cc.text).writeTo(stream);
				ByteBuffer2 out7x = stream;
				{
					byte[] buf2 = new byte[8];
					CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x431, 1,out7x, buf2, 0);
				}
			}
			ByteBuffer2 out72 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x42F, 1,out72, buf2, 0);
			}


			ByteBuffer2 out74 = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeEncodedBytesAlt(buf2, 0, 0x024, 1, out74, buf2, 0);
			}
		}

		// The closing 0x84 record is always written last, after every optional block.
		ByteBuffer2 out73 = stream;
		{
			byte[] buf2 = new byte[8];
			CellsCalculations.writeEncodedBytes(buf2, 0, 0x84, 1, out73,buf2, 0);
		}


	}

	/**
	 * Writes one 0x163 record whose body is the target of session.resources entry i, laid out by
	 * writeString from offset 0. Nothing is written when resources is empty or that entry is null.
	 */
	public final void sendEntry(int i) throws Exception
	{
		if (session.resources.size() > 0)
		{
			StyleTable3 styles = session.workbook.sheets.groupList;
			ResourceEntry key = (ResourceEntry) session.resources.get(i);
			if (key != null)
			{
				String value2 = key.target;
				byte[] value = new byte[Calculations.lengthProductOffset( value2,2,4)];
				AreaRenderer.writeString(value, 0, value2);

				NumberHex hex = stream;
				byte[] buf3 = new byte[8];

				hex.write(buf3, 0, BiffRecord.writeVarInt(buf3, BiffRecord.writeVarInt(buf3, 0,0x163),
						value.length));
				hex.write(value, 0, value.length);
			}
		}
	}

	/**
	 * Writes one 0x169 record per entry, whose body is the entry's record.label sized with base 4
	 * and written from offset 0; an empty list writes nothing.
	 */
	public final void sendNames(ArrayList<NameEntry> cr) throws Exception
	{
		for (int i = 0; i < cr.size(); i++)
		{
			NameEntry name = cr.get(i);
			String value2 = name.record.label;
			byte [] value = new byte[Calculations.lengthProductOffset( value2,2,4)];
			AreaRenderer.writeString(value, 0, value2);

			ByteBuffer2 out = stream;
			{
				byte[] buf2 = new byte[8];
				CellsCalculations.writeNestedEncoded(buf2, 0, 0x169,
						buf2, value.length, out, buf2, 0);

				out.write(value, 0, value.length);

			}
		}
	}
}
