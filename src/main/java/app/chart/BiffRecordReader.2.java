package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.common.util.Guid;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BiffRecordReader {

	public RecordSlot currentSlot;
	public RowTable rowTable;
	public ReaderOptions options;
	public HashMap idToIndex;
	public int lastRecordType;
	public int recordLength;
	public byte[] recordData;
	public HashMap extraProperties;
	public ArrayList entries;
	public ExtData extData;
	public Sheet context;
	public ArrayList styleRecords;
	public int recordCount;
	public boolean finished;
	public RecordSlot[] slots = new RecordSlot[32];
	public HashMap lookup = new HashMap<>();
	public RecordSlot defaultSlot = new RecordSlot();
	public int[] offsetHolder;
	public int offset;
	public HashMap blockMap;
	public Workbook book;
	public byte[] readBuffer;
	public StreamSource source;
	public int flags;
	public RecordHandler handler;
	public boolean compactStrings;
	public boolean collectRecords;
	public ProgressMonitor progress;
	public boolean strict;

	public final void readExtendedFormat(BinaryReader rdr) throws Exception {
		readPayload(rdr, 42);
		ElementFlags rf = new ElementFlags();
		ItemList15 regFormats = book.getBookViews();
		ByteUtil.add(regFormats.items, rf);
		regFormats.items.size();

		rf.tabId = ByteUtil.readShort(this.recordData, 4);
		byte[] gbytes = new byte[16];
		System.arraycopy(this.recordData, 8, gbytes, 0, gbytes.length);
		rf.guid = new Guid(gbytes);
		rf.left = ByteUtil.readInt(this.recordData, 24);
		rf.top = ByteUtil.readInt(this.recordData, 28);

		rf.width = ByteUtil.readInt(this.recordData, 32);
		rf.height = ByteUtil.readInt(this.recordData, 36);
		rf.activeTab = ByteUtil.readShort(this.recordData, 40);

		short flags16 = ByteUtil.readShort(this.recordData, 42);
		rf.setIconic((flags16 & 0x01) != 0);
		rf.setMaximized((flags16 & 0x02) != 0);
		int halign = flags16 & 0x0c;
		switch (halign) {
			case 0:
				rf.setCommentMode(2);
				break;
			case 4:
				rf.setCommentMode(1);
				break;
			case 8:
				rf.setCommentMode(0);
				break;
		}
		rf.setShowHorizontalScroll((flags16 & 0x10) != 0);
		rf.setShowVerticalScroll((flags16 & 0x20) != 0);
		rf.setShowTabs((flags16 & 0x40) != 0);
		rf.setShowFormulaBar((flags16 & 0x80) != 0);
		int valign = flags16 & 0x300;
		switch (valign) {
			case 0:
				rf.setObjectMode(0);
				break;
			case 0x100:
				rf.setObjectMode(2);
				break;
			case 0x200:
				rf.setObjectMode(1);
				break;
		}
		rf.setShowStatusBar((flags16 & 0x400) != 0);

		rf.setIncludePrintSettings((flags16 & 0x800) != 0);
		rf.flags = (((flags16 & 0x1000) != 0) ? rf.flags | (1 << 10) : rf.flags & ~(1 << 10));
		rf.setIncludeHiddenRows((flags16 & 0x2000) != 0);
		rf.setIncludeFilterSettings((flags16 & 0x4000) != 0);
		rf.setPersonalView((flags16 & 0x8000) != 0);
		rf.setTimedUpdate((this.recordData[46] & 0x0FF & 0x01) != 0);
		rf.setMergeChanges((this.recordData[46] & 0x0FF & 0x02) != 0);
		rf.tabRatio = ByteUtil.readWord(this.recordData, 48) & 0xFFFF;
		rf.name = BarLayout.readString(this.recordData, 50);
	}

	public final void readStyleTable(BinaryReader rdr) throws Exception {

		this.extraProperties = new HashMap<>();

		while (true) {
			if (this.collectRecords) {
				SheetNameEntry rx = readSection(rdr);

				ByteUtil.add(book.formatEntries, rx);
				int xid = ByteUtil.readWord(this.recordData, 0);

				this.extraProperties.put(xid & 0xFFFF, rx);

				if ((xid & 0xFFFF) > (book.lastFormatIndex & 0xFFFF)) {
					book.lastFormatIndex = xid;
				}

			} else {

				skipRecordBody(rdr);
			}
			this.lastRecordType = rdr.readShort(readBuffer);
			if ((lastRecordType & 0xFFFF) != 0x41E) {
				break;
			}

		}
		rdr.skip(-2);
	}

	public final void readSheetProperties(BinaryReader rdr) throws Exception {

		readPayload(rdr, 60);
		MethodBuilder p = new MethodBuilder(this.context);

		ItemList15 props = this.context.getSheetViews();
		ByteUtil.add(props.items, p);
		props.items.size();

		byte[] idbytes = new byte[16];
		System.arraycopy(this.recordData, 0, idbytes, 0, idbytes.length);
		p.frame = new Guid(idbytes);
		p.count = ByteUtil.readShort(this.recordData, 16);

		short colorFlags = ByteUtil.readShort(this.recordData, 20);
		p.frameGen.update(colorFlags);

		p.setThreshold((ByteUtil.readShort(this.recordData, 24)));
		p.getFrame().mode = this.recordData[28];
		int flags = ByteUtil.readInt(this.recordData, 32);
		p.setFlagBit1((flags & 0x01) != 0);
		p.setPublic((flags & 0x02) != 0);
		p.setPrivate((flags & 0x04) != 0);
		p.setProtected((flags & 0x08) != 0);
		p.setVarargs((flags & 0x10) != 0);
		p.setFinal((flags & 0x20) != 0);
		p.getTypeTable().centerHorizontally = (flags & 0x40) != 0;
		p.getTypeTable().centerVertically = (flags & 0x80) != 0;
		p.getTypeTable().printHeadings = (flags & 0x100) != 0;
		p.getTypeTable().printGridlines = (flags & 0x200) != 0;
		p.getTypeTable().useScale = (flags & 0x400) != 0;
		p.setFlagBit200((flags & 0x800) != 0);
		p.viewFlags = (short) ((flags & 0x1000) != 0 ? p.viewFlags | 0x400 : p.viewFlags & ~0x400);
		p.viewFlags = (short) ((flags & 0x2000) != 0 ? p.viewFlags | 4 : p.viewFlags & ~4);
		p.setFlagBit20((flags & 0x4000) != 0);
		p.displayFlags = (flags & 0x8000) != 0 ? p.displayFlags | 8 : p.displayFlags & 0xfff7;
		p.displayFlags = (flags & 0x10000) == 0 ? p.displayFlags & 0xfeff : p.displayFlags | 0x100;
		p.viewFlags = (short) ((flags & 0x20000) != 0 ? p.viewFlags | 0x1000 : p.viewFlags & ~0x1000);
		p.viewFlags = (short) ((flags & 0x40000) != 0 ? p.viewFlags | 0x800 : p.viewFlags & ~0x800);
		p.setFlagBit80((flags & 0x80000) != 0);
		p.setFlagBit2((flags & 0x200000) != 0);
		p.setFlagBit100((flags & 0x2000000) != 0);
		p.frameGen.layoutMode = ((flags & 0x4000000) == 0) ? 0 : 1;

		if ((flags & 0x8000000) != 0) {
			p.frameGen.layoutMode = 2;
		}

		p.frameGen.extendedMode = ((flags & 0x20000000) != 0);
		p.constants.firstValue = ByteUtil.readWord(this.recordData, 36) & 0xFFFF;
		p.constants.secondValue = ByteUtil.readWord(this.recordData, 38) & 0xFFFF;
		p.constants.thirdValue = ByteUtil.readShort(this.recordData, 40);
		p.constants.fourthValue = ByteUtil.readShort(this.recordData, 42);
		p.lastX = ByteUtil.readDouble(this.recordData, 44);
		p.lastY = ByteUtil.readDouble(this.recordData, 52);

		if (60 < this.recordData.length) {
			p.dirty = true;
			p.getFrame().topRow = (short) ByteUtil.readWord(this.recordData, 60);
			p.getFrame().leftColumn = ByteUtil.readWord(this.recordData, 62);
		}

		records: while (true) {
			int recordType = rdr.readShort(readBuffer);
			this.lastRecordType = recordType;

			switch (recordType) {
				case 0x14:
					readSheetNames(rdr, p.getTypeTable(), true);
					continue;
				case 0x15:
					readSheetNames(rdr, p.getTypeTable(), false);
					continue;
				case 0x1A:
					readMergedRanges(rdr, null, p.getPageList());
					continue;
				case 0x1B:
					readMergedRanges(rdr, p.getNames(), null);
					continue;
				case 0x1D: {
					ViewSettings settings = p.frameGen;
					if (settings.extension == null) {
						settings.extension = new FrameExtension(p.frameGen);
					}
					readSelection(rdr, p.frameGen.extension);
					continue;
				}
				case 0x41:
					readBounds(rdr, p.getFrame());
					continue;
				case 0x26: {
					readPayload(rdr, 8);
					double t1 = ByteUtil.readDouble(this.recordData, 0);
					if (t1 < 0.0 || t1 > 49.0) {
						t1 = 0.0;
					}
					p.getTypeTable().leftMargin = t1;
					continue;
				}
				case 0x27: {
					readPayload(rdr, 8);
					double t2 = ByteUtil.readDouble(this.recordData, 0);
					if (t2 < 0.0 || t2 > 49.0) {
						t2 = 0.0;
					}
					p.getTypeTable().rightMargin = t2;
					continue;
				}
				case 0x28: {
					readPayload(rdr, 8);
					double t3 = ByteUtil.readDouble(this.recordData, 0);
					if (t3 < 0.0 || t3 > 49.0) {
						t3 = 0.0;
					}
					p.getTypeTable().topMargin = t3;
					continue;
				}
				case 0x29: {
					readPayload(rdr, 8);
					double t4 = ByteUtil.readDouble(this.recordData, 0);
					if (t4 < 0.0 || t4 > 49.0) {
						t4 = 0.0;
					}
					p.getTypeTable().bottomMargin = t4;
					continue;
				}
				case 0x2A:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().printHeadings = false;
					} else {
						p.getTypeTable().printHeadings = true;
					}
					continue;
				case 0x2B:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().printGridlines = false;
					} else {
						p.getTypeTable().printGridlines = true;
					}
					continue;
				case 0x4D: {
					// printer settings, possibly split over continuation records
					recordLength = rdr.readShort(readBuffer);
					if ((recordLength & 0xFFFF) < 2) {
						rdr.skip(recordLength & 0xFFFF);
						continue;
					}
					if ((rdr.readShort(readBuffer) & 0xFFFF) == 0) {
						int excludeLen = (recordLength & 0xFFFF) - 2;
						byte[] nextBytes = new byte[excludeLen];
						rdr.readFully(nextBytes);
						ArrayList<byte[]> list = new ArrayList<>();
						list.add(nextBytes);
						list.size();
						while (true) {
							int nextType = (lastRecordType = rdr.readShort(readBuffer)) & 0xFFFF;
							int partLen;
							if (nextType == 0x4D) {
								recordLength = rdr.readShort(readBuffer);
								if ((recordLength & 0xFFFF) < 2) {
									rdr.skip(recordLength & 0xFFFF);
									partLen = 0;
								} else {
									rdr.readShort(readBuffer);
									partLen = (recordLength & 0xFFFF) - 2;
									byte[] part = new byte[partLen];
									rdr.readFully(part);
									list.add(part);
									list.size();
								}
							} else {
								if (nextType != 0x3C) {
									rdr.skip(-2);
									int joinedLen = 0;
									for (int y = 0; y < list.size(); y++) {
										joinedLen += list.get(y).length;
									}
									byte[] joined = new byte[joinedLen];
									int idx = 0;
									for (int y = 0; y < list.size(); y++) {
										byte[] ub = list.get(y);
										System.arraycopy(ub, 0, joined, idx, ub.length);
										idx = idx + ub.length;
									}
									p.getTypeTable().printerData = joined;
									continue records;
								}
								readPayload(rdr, 0);
								list.add(this.recordData);
								list.size();
								partLen = recordLength & 0xFFFF;
							}
							excludeLen = excludeLen + partLen;
						}
					}
					int skip = (recordLength & 0xFFFF) - 2;
					rdr.skip(skip);
					continue;
				}
				case 0x81: {
					readPayload(rdr, 2);
					short grbit = ByteUtil.readShort(this.recordData, 0);
					if ((grbit & 0x100) == 0) {
						p.getTypeTable().useScale = true;
					} else {
						p.getTypeTable().useScale = false;
					}
					if ((grbit & 0x40) == 0) {
						throw null;
					}
					if ((grbit & 0x80) == 0) {
						throw null;
					}
					continue;
				}
				case 0x1AB: {
					int fx = (recordLength = rdr.readShort(readBuffer)) & 0xFFFF;
					rdr.skip(fx);
					return;
				}
				case 0x862:
					readSheetExtension(rdr, p);
					continue;
				case 0x866:
					readPageSetupExtension(rdr, p.getTypeTable());
					continue;
				case 0x88B:
					readWindowInfo(rdr, p.frameGen);
					continue;
				case 0x83:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().centerHorizontally = false;
					} else {
						p.getTypeTable().centerHorizontally = true;
					}
					continue;
				case 0x84:
					readPayload(rdr, 2);
					if (this.recordData[0] == 0 && this.recordData[1] == 0) {
						p.getTypeTable().centerVertically = false;
					} else {
						p.getTypeTable().centerVertically = true;
					}
					continue;
				case 0x9D: {
					readPayload(rdr, 0);
					String sheetName = "Z_" + StringUtil.replace(ByteUtil.asString(p.frame), "-", "_") + "_.wvu.FilterData";

					NameRef z = this.book.names.findName(sheetName, this.context.index);
					if (z != null) {
						p.getFilter().setFormula(z.getFormula());
					}
					continue;
				}
				case 0x9E:
					readPayload(rdr, 0);
					readCellValue(0, p.getFilter());
					continue;
				case 0xA0: {
					readPayload(rdr, 4);
					int zoom = (ByteUtil.readWord(this.recordData, 0) & 0x0FFFF) * 100
							/ (ByteUtil.readWord(this.recordData, 2) & 0x0FFFF);
					p.frameGen.update(zoom);
					continue;
				}
				case 0xA1:
					if ((this.flags & 0x10000) == 0) {
						skipRecordBody(rdr);
						continue;
					}
					readPayload(rdr, 2);
					p.getTypeTable().setSetupData(this.recordData);
					this.lastRecordType = rdr.readShort(readBuffer);
					if ((lastRecordType & 0xFFFF) == 0x89C) {
						readFontNames(p.getTypeTable(), rdr, p.frame.toBytes());
						continue;
					}
					rdr.skip(-2);
					continue;
				default: {
					int skip = (recordLength = rdr.readShort(readBuffer)) & 0xFFFF;
					rdr.skip(skip);
					continue;
				}
			}
		}
	}

	public final void finishWorkbook() {
		boolean compact = compactStrings;
		int keepShared = 1;
		if (compact) {
			Workbook wb = book;
			SharedStringTable table;
			if (wb.sharedStrings.isCompact()) {
				table = (SharedStringTable) wb.sharedStrings;
			} else {
				table = new SharedStringTable();
			}
			int stringCount = wb.sharedStrings.size();
			// how often each shared string is referenced
			int[] useCounts = new int[stringCount];
			for (int sheetIx = wb.getCount() - 1; sheetIx > -1; sheetIx--) {
				RowTable rows = wb.getSheetAt(sheetIx).data.rows;
				if (rows.size() >= 1) {
					IndexCursor rowCursor = rows.cursor();
					while (true) {
						int rowIndex = rowCursor.next();
						if (rowIndex < 0) {
							break;
						}
						Row row = rows.getRow(rowIndex);
						if (row.size() > 0) {
							IndexCursor cellCursor = row.cursor();
							while (true) {
								int cellIndex = cellCursor.next();
								if (cellIndex < 0) {
									break;
								}
								if (row.getType(cellIndex) == 4) {
									useCounts[row.getIndex(cellIndex)]++;
								}
							}
						}
					}
				}
			}
			int[] newIndices = new int[stringCount];
			int remaining = table.compact(useCounts, newIndices, wb.sharedStrings);
			if (remaining > 0) {
				// point the cells at the compacted indices
				for (int sheetIx = wb.getCount() - 1; sheetIx > -1; sheetIx--) {
					RowTable rows = wb.getSheetAt(sheetIx).data.rows;
					IndexCursor rowCursor = rows.cursor();
					rowLoop: while (true) {
						int rowIndex = rowCursor.next();
						if (rowIndex < 0) {
							break;
						}
						Row row = rows.getRow(rowIndex);
						if (row.size() > 0 && !row.isLocked()) {
							IndexCursor cellCursor = row.cursor();
							while (true) {
								int cellIndex = cellCursor.next();
								if (cellIndex >= 0) {
									if (row.getType(cellIndex) != 4) {
										continue;
									}
									int oldIndex = row.getIndex(cellIndex);
									if (oldIndex == newIndices[oldIndex]) {
										continue;
									}
									row.setIndex(cellIndex, newIndices[oldIndex]);
									if (--remaining != 0) {
										continue;
									}
								}
								if (remaining == 0) {
									break rowLoop;
								}
								break;
							}
						}
					}
				}
			}
			wb.setSharedStrings(table);
		}
		book.getDependencies().rebuild(null, 1);
		Iterator iterator = book.iterator();
		int clearShared;
		int noPayload;
		while (true) {
			boolean hasNext = iterator.hasNext();
			clearShared = 0;
			if (!hasNext) {
				noPayload = 1;
				break;
			}
			Sheet sheet = (Sheet) iterator.next();
			if (sheet.sheetType == 2 || sheet.payload != null) {
				noPayload = 0;
				break;
			}
		}
		if (noPayload != 0) {
			book.sharedPayload = null;
		}
		Workbook workbook = book;
		if (workbook.printerSettings != null) {
			Iterator sheets = workbook.iterator();
			while (true) {
				if (sheets.hasNext()) {
					Sheet sheet = (Sheet) sheets.next();
					if (sheet.getPageSetup() != null && sheet.getPageSetup().printerSettings != null) {
						break;
					}
					ItemList15 charts = sheet.charts;
					if (charts == null) {
						continue;
					}
					for (Chart chart : (ItemList15<Chart>) charts) {
						PageSetup2 setup = chart.pageSetup;
						if (setup != null && setup.printerSettings != null) {
							keepShared = 0;
							break;
						}
					}
					if (keepShared != 0) {
						continue;
					}
				}
				clearShared = keepShared;
				break;
			}
			if (clearShared != 0) {
				book.printerSettings = null;
			}
			return;
		}
	}

	public final void readGroupRecord(BinaryReader rdr) throws Exception {
		if ((flags & 0x800) == 0) {
			skipRecordBody(rdr);
			return;
		}
		int pos = 26;
		readPayload(rdr, 26);
		GroupList groups = context.getGroups();
		int groupIndex = groups.add();
		Group group = groups.get(groupIndex);
		int itemCount = ByteUtil.readWord(recordData, 12) & 0xffff;
		int enabledBit = recordData[14] & 0xff & 1;
		int itemIx = 0;
		group.enabled = enabledBit != 0;
		int groupId = (ByteUtil.readWord(recordData, 14) & 0xffff) >> 1;
		idToIndex.put(groupId, groupIndex);
		// never read more 8-byte ranges than the record holds
		int rangeCount = Math.min(ByteUtil.readWord(recordData, 24) & 0xffff, ((recordLength & 0xffff) - 24 - 2) / 8);
		for (int rangeIx = 0; rangeIx < rangeCount; rangeIx++) {
			CellRange range = new CellRange();
			range.firstRow = ByteUtil.readWord(recordData, pos) & 0xffff;
			range.lastRow = ByteUtil.readWord(recordData, pos + 2) & 0xffff;
			range.firstColumn = ByteUtil.readWord(recordData, pos + 4) & 0xffff;
			range.lastColumn = ByteUtil.readWord(recordData, pos + 6) & 0xffff;
			ByteUtil.add(group.ranges, range);
			pos += 8;
		}
		for (; itemIx < itemCount; itemIx++) {
			if (((lastRecordType = rdr.readShort(readBuffer)) & 0xffff) != 0x87A) {
				rdr.skip(-2);
				break;
			}
			GroupItem item = new GroupItem(group);
			ByteUtil.add(group.items, item);
			readGroupItem(rdr, item);
		}
	}

	public static String readUnicodeString2(byte[] bytes, int[] ix) {

		StringBuilder sb = new StringBuilder();
		appendStringParts(sb, bytes, ix);
		return ByteUtil.asString(sb);

	}

	public static String readRichStringList(byte[] bytes, int[] offsetRef) {

		int formattedRunCount = ByteUtil.readShort(bytes, offsetRef[0]);
		offsetRef[0] = offsetRef[0] + 2;
		StringBuilder sb = new StringBuilder();
		for (int f = 0; f < formattedRunCount; f++) {
			appendStringParts(sb, bytes, offsetRef);
		}
		return ByteUtil.asString(sb);
	}

	public static String readCompressedString(byte[] bytes, int[] offsetRef) throws Exception {

		int strLen = (ByteUtil.readWord(bytes, offsetRef[0]) & 0xFFFF);
		String value;
		int compression = bytes[offsetRef[0] + 2];

		if (compression == 0) { // one byte per character
			value = TextCodec.compressed().decode(bytes, offsetRef[0] + 3, strLen);
			offsetRef[0] = offsetRef[0] + 3 + strLen;
		} else {
			value = TextCodec.unicode().decode(bytes, offsetRef[0] + 3, strLen * 2);
			offsetRef[0] = offsetRef[0] + 3 + (strLen * 2);
		}
		return value;
	}

	public static void appendStringParts(StringBuilder sb, byte[] bytes, int[] ix) {

		int charCount = ByteUtil.readInt(bytes, ix[0]);
		ix[0] = ix[0] + 4;
		while (charCount > 0) {
			String b = BarLayout.readStringPart(bytes, ix);
			charCount = charCount - b.length();
			sb.append(b);
		}
	}

	public String getString(int index) {
		return BarLayout.readStringAt(recordData, offsetHolder, index);
	}

	public String qualifyName(String sheetName, String name) {
		if (sheetName != null && !"".equals(sheetName)) {
			StringBuilder builder;
			String suffix;
			if (NameRules.needsQuotes(sheetName)) {
				builder = new StringBuilder("'");
				builder.append(StringUtil.replace(sheetName, "'", "''"));
				suffix = "'!";
			} else {
				builder = new StringBuilder(sheetName);
				suffix = "!";
			}
			return builder.append(suffix).append(name).toString();
		}
		return name;
	}

	public String readStringFromStart(byte[] bytes) {
		int[] offsets = this.offsetHolder;
		offsets[0] = 2;
		return parseString(bytes, offsets);
	}

	public String readOptionalString(byte[] bytes, int offset) {
		if ((ByteUtil.readWord(recordData, offset) & 0xffff) == 0) {
			return null;
		}
		String value = BarLayout.readString(recordData, offset);
		return TextFilter.sanitize(value.charAt(0) == '\u0002' ? value.substring(1) : value);
	}

	public final void readBlockRecord(BinaryReader rdr) throws Exception {
		if ((flags & 0x4000000) == 0) {
			skipRecordBody(rdr);
			return;
		}
		readPayload(rdr, 20);
		if ((ByteUtil.readWord(recordData, 12) & 0xffff) != 0) {
			return;
		}
		int key = ByteUtil.readWord(recordData, 14) & 0xffff;
		int length = 0xffff & ByteUtil.readWord(recordData, 18);
		int[] offsets = {20};
		DataBlock block = parseBlock(recordData, offsets, length);
		int end = offsets[0];
		blockMap.put(key, block);
	}

	public final void readStyleRecords(BinaryReader rdr) throws Exception {
		if (collectRecords && styleRecords == null) {
			styleRecords = new ArrayList<>();
		}
		do {
			if (collectRecords) {
				readPayload(rdr, 2);
				ByteUtil.add(styleRecords, recordData);
			} else {
				skipRecordBody(rdr);
			}
		} while (((lastRecordType = rdr.readShort(readBuffer)) & 0xffff) == 0x293);
		rdr.skip(-2);
	}
}
