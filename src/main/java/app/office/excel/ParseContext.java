package app.office.excel;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.office.excel.model.zip.ZipReader;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.office.excel.support.util.stream.EntryStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
	public DrawingTable drawingStore;
	public LayoutStore fontTable;
	public CellData cellData;
	public CellNode currentNode;
	public HashMap sheetIndexMap;
	public String documentTitle;
	public String dateFormat;
	public int lastRecordType;
	public int dataLength;
	public byte[] recordData;
	public ArrayList entries;
	public WorksheetCells workbook2;
	public Worksheet context;
	public boolean dirty;
	public int pendingCount;
	public int biffVersion = 8;
	public CharStyle[] entries2 = new CharStyle[32];
	public HashMap cache = new HashMap<>();
	public int anchorRow = -1;
	public int anchorCol = -1;
	public int currentIndex = -1;
	public int bufferOffset;
	public Workbook workbook;
	public WorksheetCollection book;
	public byte[] readBuffer;
	public BaseStyle cellTable;
	public int flags;
	public boolean compact;
	public boolean modified;

	public final void readCellStyles(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x800) == 0) {
			skipRecordBody(binaryReader);
		} else {
			readPayload(binaryReader, 2);
			RowCollection rows = this.context.getColumnGroups();
			int rowIndex = rows.appendRow();
			Row row = rows.getRow(rowIndex);
			row.readRecords(this.recordData, this.dataLength & 0xFFFF);
			sheetIndexMap.put((ByteUtil.readUShort(this.recordData, 2) & 0xFFFF) >> 1, rowIndex);

			while(true) {
				this.lastRecordType = binaryReader.readRecordId(this.readBuffer);
				if (this.lastRecordType == 432) {
					// a new group starts; the records after it belong to it
					readPayload(binaryReader, 0);
					rowIndex = rows.appendRow();
					row = rows.getRow(rowIndex);
					row.readRecords(this.recordData, this.dataLength & 0xFFFF);
					sheetIndexMap.put((ByteUtil.readUShort(this.recordData, 2) & 0xFFFF) >> 1, rowIndex);
				} else {
					if (this.lastRecordType != 433) {
						binaryReader.skip(-2);
						return;
					}

					readPayload(binaryReader, 0);
					Cell cellRecord = new Cell(row);
					if (this.recordData[0] == 1) {
						cellRecord.setCode(0);
					} else if (this.recordData[0] == 2) {
						cellRecord.setCode(1);
					}

					switch (this.recordData[1]) {
					case 0:
						cellRecord.fontType = 6;
						break;
					case 1:
						cellRecord.fontType = 0;
						break;
					case 2:
						cellRecord.fontType = 7;
						break;
					case 3:
						cellRecord.fontType = 1;
						break;
					case 4:
						cellRecord.fontType = 8;
						break;
					case 5:
						cellRecord.fontType = 2;
						break;
					case 6:
						cellRecord.fontType = 4;
						break;
					case 7:
						cellRecord.fontType = 3;
						break;
					case 8:
						cellRecord.fontType = 5;
					}

					short extractLength = ByteUtil.readShort(this.recordData, 2);
					int n = this.parseCellFormat(this.recordData, 6, cellRecord.getFormat());
					int recordLength = Math.min(this.dataLength & 0xFFFF, this.recordData.length);
					if (extractLength < 0 || n < 0 || n + extractLength > recordLength) {
						continue;
					}
					byte[] recordBytes = new byte[extractLength + 2];
					System.arraycopy(ByteUtil.shortToBytes(extractLength), 0, recordBytes, 0, 2);
					System.arraycopy(this.recordData, n, recordBytes, 2, extractLength);
					cellRecord.data = recordBytes;
					if (cellRecord.fontType == 0 || cellRecord.fontType == 7) {
						int n2 = n + extractLength;
						short extractLength2 = ByteUtil.readShort(this.recordData, 4);
						if (extractLength2 < 0 || n2 + extractLength2 > recordLength) {
							continue;
						}
						byte[] extraBytes = new byte[extractLength2 + 2];
						System.arraycopy(ByteUtil.shortToBytes(extractLength2), 0, extraBytes, 0, 2);
						System.arraycopy(this.recordData, n2, extraBytes, 2, extractLength2);
						cellRecord.extra = extraBytes;
					}

					row.workbook.tabIndex = cellRecord.index = row.workbook.tabIndex;
					++row.workbook.tabIndex;
					cellRecord.loaded = true;
					ByteUtil.addRecord(row.rows, cellRecord);
				}
			}
		}
	}

	public final void readObjectRecord(BinaryReader binaryReader) throws Exception {
		this.readPayload(binaryReader, 12);
		int n = 0;
		int[] pos = {4};
		short shortLE = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		CellStyle2 style = CellStyleFactory.createStyle(shortLE, this.workbook);
		ItemList15 externalLinks = this.workbook.getExternalLinks();
		ByteUtil.addRecord(externalLinks.items, style);
		externalLinks.getCount();
		style.index = this.workbook.getExternalLinks().getCount();
		short shortLE2 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		style.locked = (shortLE2 & 0x1) != 0;
		if (shortLE == 4) {
			((StyleRecord2)style).setExtended((shortLE2 & 0x2) != 0);
			n = ((shortLE2 & 0x4) != 0 ? 1 : 0);
		}

		style.options = (short)(((shortLE2 & 0x8) != 0) ? (style.options | 0x4) : (style.options & 0xFFFFFFFB));
		style.options = (short)(((shortLE2 & 0x10) != 0) ? (style.options | 0x80) : (style.options & 0xFFFFFF7F));
		style.options = (short)(((shortLE2 & 0x20) != 0) ? (style.options | 0x8) : (style.options & 0xFFFFFFF7));
		style.setShrink((shortLE2 & 0x40) != 0);
		style.options = (short)(((shortLE2 & 0x80) != 0) ? (style.options | 0x20) : (style.options & 0xFFFFFFDF));
		style.setIndent((shortLE2 & 0x100) != 0);
		short shortLE3 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 4;
		short shortLE4 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		style.setWrapText((shortLE4 & 0x1) != 0);
		style.options = (short)(((shortLE4 & 0x2) != 0) ? (style.options | 0x2) : (style.options & 0xFFFFFFFD));
		if (shortLE == 4) {
			StyleRecord2 record = (StyleRecord2)style;
			record.setVisible((shortLE4 & 0x4) != 0);
			record.setEnabled((shortLE4 & 0x80) != 0);
		}

		style.printable = ((shortLE4 & 0x10) != 0);
		short shortLE5 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		switch (shortLE) {
		case 4:
			RecordParser2.setFlags(style, shortLE5);
			break;
		case 5:
			RecordParser2.applyStyleFlags(style, shortLE5, false);
			break;
		case 7:
			RecordParser2.applyStyleFlags(style, shortLE5, true);
		}
		style.foreColor = this.recordData[pos[0]];
		style.backColor = this.recordData[pos[0] + 1];
		style.fillPattern = this.recordData[pos[0] + 2];
		pos[0] += 3;
		style.borderWidth = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 2;
		short shortLE6 = ByteUtil.readShort(this.recordData, pos[0]);
		switch (shortLE6) {
		case 1:
			style.alignment = 1;
			break;
		case 2:
			style.alignment = 2;
			break;
		case 3:
			style.alignment = 0;
		}
		pos[0] += 2;
		short shortLE7 = ByteUtil.readShort(this.recordData, pos[0]);
		pos[0] += 4;
		switch (shortLE7) {
		case 0:
			style.verticalAlignment = 1;
			break;
		case 1:
			style.verticalAlignment = 2;
			break;
		case 2:
			style.verticalAlignment = 3;
		}
		byte orientation = this.recordData[pos[0]];
		pos[0] += 2;
		switch (orientation) {
		case 0:
			style.orientation = 0;
			break;
		case 1:
			style.orientation = 1;
			break;
		case 2:
			style.orientation = 3;
			break;
		case 3:
			style.orientation = 2;
		}
		style.linkedCell = readUnicodeString2(this.recordData, pos);
		style.inputRange = readUnicodeString2(this.recordData, pos);
		style.macroName = readUnicodeString2(this.recordData, pos);
		style.tooltip = readUnicodeString2(this.recordData, pos);
		style.tag = readUnicodeString2(this.recordData, pos);
		if (n != 0) {
			String unicodeString = readUnicodeString2(this.recordData, pos);
			if (shortLE == 4) {
				((StyleRecord2)style).caption = unicodeString;
			}
		}

		if (shortLE3 > 0 && style.hasItems()) {
			ItemList15 valueItems = style.getItems();

			for (int i = 0; i < shortLE3; ++i) {
				CellValue4 valueItem = new CellValue4(style);
				ByteUtil.addRecord(valueItems.items, valueItem);
				valueItems.getCount();
				valueItem.text = readUnicodeString2(this.recordData, pos);
				int valueKind = 7 & (this.recordData[pos[0]] & 0xFF);
				pos[0] += 2;
				ByteUtil.readShort(this.recordData, pos[0]);
				pos[0] += 2;
				valueItem.isError = ((this.recordData[pos[0]] & 0xFF & 0x1) != 0x0);
				pos[0] += 2;
				if (valueKind == 0) {
					valueItem.kind = 1;
					valueItem.value = readUnicodeString2(this.recordData, pos);
				} else if (valueKind == 1) {
					short valueType = ByteUtil.readShort(this.recordData, pos[0]);
					valueItem.kind = 2;
					switch (valueType) {
					case 1:
						valueItem.value = ByteUtil.readLong(this.recordData, pos[0]);
						pos[0] += 8;
						break;
					case 2048:
						valueItem.value = ByteUtil.readInt(this.recordData, pos[0]);
						pos[0] += 8;
						break;
					case 2:
						pos[0] += 8;
						valueItem.value = readUnicodeString2(this.recordData, pos);
						break;
					case 4:
						valueItem.value = ((this.recordData[pos[0]] & 0xFF & 0xF) != 0x0);
						pos[0] += 8;
					}
				}
			}
		}
		switch (shortLE) {
		case 1:
			String unicodeString2 = readUnicodeString2(this.recordData, pos);
			((ValueItem)style).label = unicodeString2;
			break;
		case 6:
			pos[0] = RecordParser2.parseRecord((ParseOptions2)style, this.recordData, pos[0]);
			if (pos[0] == -1) {
				return;
			}
			break;
		case 5:
			ValueItem group = ((ValueItem)style);
			style.getExtension().value = ByteUtil.readInt(this.recordData, pos[0]);
			pos[0] += 4;

			int n3 = ByteUtil.readShort(this.recordData, pos[0]);
			pos[0] += 2;
			if (n3 < 0 || pos[0] + n3 * 2 > Math.min(this.dataLength & 0xFFFF, this.recordData.length)) {
				return;
			}

			int[] array = new int[n3];
			for (int j = 0; j < n3; ++j) {
				array[j] = ByteUtil.readShort(this.recordData, pos[0]);
				pos[0] += 2;
			}
			pos[0] = Calculations.diffProductOffset(4, n3, 2, pos[0]);
			pos[0] += 2;
			String[] array2 = new String[n3];
			for (int k = 0; k < n3; ++k) {
				array2[k] = readUnicodeString2(this.recordData, pos);
				if (array[k] == 0) {
					group.label = array2[k];
				}
			}
			break;
		case 4:
			StyleRecord2 record = ((StyleRecord2)style);
			record.description = readRichStringList(this.recordData, pos);
			record.title = readRichStringList(this.recordData, pos);
		}
		String richStringList = readRichStringList(this.recordData, pos);
		if (shortLE == 1 || shortLE == 5) {
			((ValueItem)style).sourceRange = richStringList;
		}
		String richStringList2 = readRichStringList(this.recordData, pos);
		if (shortLE == 1 && !StringUtil.isEmpty(richStringList2)) {
			((ValueItem)style).label = richStringList2;
		}
		String styleName = readRichStringList(this.recordData, pos);
		if (shortLE == 4) {
			((StyleRecord2)style).name = styleName;
		}
		byte valueTag = this.recordData[pos[0]];
		pos[0]++;
		Object value;
		switch (valueTag) {
		case 1:
			value = readUnicodeString2(this.recordData, pos);
			break;
		case 2:
			value = ByteUtil.readShort(this.recordData, pos[0]);
			break;
		default:
			return;
		}
		style.value = value;
	}

	public final void readRowRanges(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x400) == 0) {
			skipRecordBody(binaryReader);
		} else {
			readPayload(binaryReader, 2);
			int n = ByteUtil.readUShort(this.recordData, 0);

			ItemList15 ranges = workbook2.ranges;

			// each range takes 8 bytes after the 2-byte count
			int recordLength = Math.min(this.dataLength & 0xFFFF, this.recordData.length);
			for(int n2 = 0; n2 < (n & 0xFFFF) && n2 * 8 + 8 < recordLength; ++n2) {
				CellRect rect = new CellRect();
				rect.firstRow = ByteUtil.readUShort(this.recordData, n2 * 8 + 2) & 0xFFFF;
				rect.firstCol = ByteUtil.readUShort(this.recordData, n2 * 8 + 4) & 0xFFFF;
				rect.lastRow = this.recordData[n2 * 8 + 6] & 0xFF;
				rect.lastCol = this.recordData[n2 * 8 + 8] & 0xFF;
				ByteUtil.addRecord(ranges.items, rect);
			}
		}

	}

	public final void readTheme(BinaryReader binaryReader) throws Exception {
		if ((this.flags & 0x100000) == 0) {
			skipRecordBody(binaryReader);
		} else {
			boolean loaded = false;
			readPayload(binaryReader, 0);
			int n;

			if ((this.dataLength & 0xFFFF) >= 16) {
				n = ByteUtil.readInt(this.recordData, 12);
				this.workbook.properties.themeId = n;
			} else {
				n = 0;
			}
			ByteBuffer2 buffer = new ByteBuffer2(0);
			buffer.write(this.recordData, 16, (this.dataLength & 0xFFFF) - 16);

			// records 2175 carry the rest of the theme data
			while(((this.lastRecordType = binaryReader.readRecordId(this.readBuffer)) & 0xFFFF) == 2175) {
				readPayload(binaryReader, 0);
				buffer.write(this.recordData, 12, (this.dataLength & 0xFFFF) - 12);
			}
			binaryReader.skip(-2);

			try {
				ThemeSource theme = null;

				if (buffer.size() != 0L) {
					buffer.seek(0L);
					ZipReader zip = new ZipReader(buffer);
					int entryCount = zip.indexOf("theme/theme/theme1.xml");
					if (entryCount != -1) {
						ByteStream entryStream = zip.openEntry(zip.getEntry("theme/theme/theme1.xml"));
						theme = ByteUtil.readThemeFrom(entryStream, null, true);
						((EntryStream) entryStream).reader.close();
						loaded = true;
					}
					zip.reader.release();
				} else if (n == 124226) {
					theme = ByteUtil.readThemeFromDefault(ThemeDefaults.open());
				}

				if (theme != null) {
					ThemeApplier applier = new ThemeApplier(this.workbook);
					applier.apply(theme, loaded);

					if (this.entries == null) {
						resolveFormatStrings();
						if (this.documentTitle != null || this.dateFormat != null) {
							for(Object element : (StyleList) book.styleStore) {
								if (element != null) {
									Style elementStyle = ((TableStyleElement)element).style;
									if (elementStyle != null) {
										String text;
										if (elementStyle.getType() == 1) {
											if (this.documentTitle == null) {
												continue;
											}

											text = this.documentTitle;

										} else {
											if (elementStyle.getType() != 2 || this.dateFormat == null) {
												continue;
											}
											text = this.dateFormat;
										}
										elementStyle.setText(text);
									}
								}
							}
							book.recalcFontMetrics();
						}
					}


				}
			} catch (Exception ex) {
			}
		}
	}

	public final void loadContent(BinaryReader binaryReader) throws Exception {
		this.currentNode = null;
		if (this.book.workbook == null) {
			throw null;
		}

		BaseStyle worksheet = this.cellTable;
		Worksheet worksheet2 = this.context;
		if (worksheet == null) {
			throw null;
		}
		this.flags = worksheet.value;

		if ((this.flags & 0x180fffff) == 0) {
			skipUntilType(10, binaryReader);
			binaryReader.skip(2);
			return ;
		}
		this.workbook2 = worksheet2.cells;
		this.anchorRow = -1;
		this.anchorCol = -1;
		this.currentIndex = -1;

		this.cache.clear();
		if (this.context.sheetType == 2) {
			skipUntilType(2057, binaryReader);
			binaryReader.skip(-2);
			if ((flags & 0x100) != 0) {
				cellData = workbook2.cellData;
				drawingStore = workbook2.cellIndex;
				Chart chart = new Chart(this.context);
				ByteUtil.addRecord(this.context.rows.items, chart);
				((this.biffVersion == 8)
						? new CursorRecordHandler(this, binaryReader, this.book, this.context, chart)
						: new ArgFunctionEval(this, binaryReader, this.book, this.context, chart)).run();
			} else {
				this.context.sheetType = 1;
				skipUntilType(10, binaryReader);
				binaryReader.skip(2);
			}
		} else {
			if (this.compact) {
				this.workbook2.resizeGrid(1 << 7, 1 << 7, 1 << 4);
			} else {
				this.workbook2.resizeGrid(1 << 12, 1 << 12, 1 << 6);
			}
			parseRecords(binaryReader);
			drawingStore.applyRange(-10, 0, 0, 0);
			this.workbook2.resetDefaultSize();
			this.workbook2.maxColumn = (short) currentIndex;
		}
	}

}
