/*
 * Reads one pivot table view from a stream of typed binary records into a new PivotTable attached
 * to the worksheet, and may first decode the pivot cache the view points at. parseSheet drives the
 * work: it loads the view's header record, then either parses the cache stream or detaches it,
 * then copies the header's layout fields. After that it passes each following record, by type, to
 * the readers below until it meets a type it does not handle, which it pushes back onto the
 * stream. All methods share the instance fields: recordData holds the payload of the latest record
 * read, and counts from the header (intsPerRow, rowCount, colCount and others) size the tables
 * that later readers build. The readers therefore only work after parseSheet has set context,
 * recordStream and sheet.
 */
package app.chart;

import java.util.ArrayList;
import app.crypto.ColumnNameUtil;
import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;
import app.helpers.Calculations;

/**
 * Holds all parse state in public mutable fields that each call overwrites, so an instance serves
 * one parse at a time; currentRow is only assigned when the header's chainLength exceeds 1 and
 * otherwise keeps whatever it held before.
 */
public class SheetReader2 {
	/**
	 * Supplies record loading (readPayload, appendRecord), string decoding through the shared
	 * indexBuffer cursor, and the book-level sections that hold cache streams.
	 */
	public ParseContext context;
	public WorksheetCollection workbook;
	/**
	 * Stream positioned at the next record type; methods peek a type with readShort and undo the
	 * peek with seek(-2) when the record is not theirs to read.
	 */
	public BinaryReader recordStream;
	/**
	 * The PivotTable being filled; parseSheet creates it and registers it with the worksheet
	 * before any record is read.
	 */
	public PivotTable sheet;
	public Worksheet workbookContainer;
	/**
	 * Synthetic values field (index -2): negative ids in type 180 lists refer to it, and
	 * readCellFormatRecord appends data-field entries to it.
	 */
	public RowInfo currentRow;
	/**
	 * Type of the last record header read from recordStream, kept so later branches can test it
	 * after a peek.
	 */
	public int recordType;
	/**
	 * Number of rows readIntTable reads for the second and later int tables (columnsList).
	 */
	public int rowCount;
	/**
	 * Number of rows readIntTable reads for the first int table (rowsList).
	 */
	public int colCount;
	/**
	 * Width of each row of the first int table before the 4 extra shorts readIntTable adds; a
	 * non-zero value also sends the first type 180 list to rowFields.
	 */
	public int intsPerRow;
	/**
	 * Width of each row of the second and later int tables, again before the extra 4.
	 */
	public int intsPerRowAlt;
	/**
	 * Header value; above 1 it makes parseSheet create the synthetic values field in currentRow.
	 */
	public int chainLength;
	/**
	 * Payload of the latest record; each loadNextRecord replaces it, so values must be read out
	 * before the next load.
	 */
	public byte[] recordData;
	/**
	 * Two-byte scratch buffer passed to readShort when record types are read.
	 */
	public byte[] readBuffer = new byte[2];

	/**
	 * Expects recordStream just past the type of the view header record, and returns with the
	 * stream at the first record it does not handle, that type already pushed back. When the
	 * view's cache is kept as raw bytes it returns right after collecting the raw records, without
	 * reading fields, lists or tables.
	 */
	public void parseSheet(WorksheetCollection workbook, Worksheet worksheet, ParseContext ctx, BinaryReader inputStream) throws Exception {
		workbookContainer = worksheet;
		this.workbook = workbook;
		recordStream = inputStream;
		context = ctx;
		// The table is created and added to the worksheet before parsing starts, so it is
		// registered even if a later read throws.
		sheet = new PivotTable(worksheet.getPivotTables());
		sheet.initialized = true;
		worksheet.getPivotTables().addItem(sheet);
		// Loads the view header; its layout fields are read from recordData only after the cache
		// branch below, which works through its own parser and stream.
		loadNextRecord();
		// The ushort at offset 14 is used as the index of the cache record in the workbook's
		// protection helper list.
		int pivotFlags = ByteUtil.readUShort(recordData, 14) & 0xFFFF;
		boolean useSharedCache;
		int protectAt = workbook.getProtectionHelper().getCount();
		CellEntry2 cacheField = null;
		// With no records in the helper the view has no cache attached and useSharedCache stays
		// false.
		if (protectAt > 0) {
			AbstractRecord enc0 = workbook.getProtectionHelper().getRecordAt(pivotFlags);
			int enType = enc0.getType();
			// Records of type 1 or 4 have their cache stream parsed here; any other type leaves
			// the stream bytes unparsed and makes the view be stored as raw records.
			if (enType != 1 && enType != 4) {
				ConfigTree currentTree = (ConfigTree) context.bookContext.sections.lookup("_SX_DB_CUR");
				if (currentTree != null) {
					// Streams are keyed by the column-letter form of the record's streamId; a
					// stream found under _SX_DB_CUR is moved into enc0.extraData with its bytes.
					String idx = ColumnNameUtil.columnLetters(enc0.streamId);
					ByteBuffer2 recs = currentTree.lookupItem(idx);
					if (recs != null) {
						currentTree.removeItem(idx);
						enc0.extraData = recs.getData();
					}
				}

				DocumentFile res2 = context.bookContext;
				ConfigTree st6 = (ConfigTree) res2.sections.lookup("_SX_DB_CUR");
				// If _SX_DB_CUR exists, its entry was already taken above, so this removal only
				// acts on _SX_DB when _SX_DB_CUR is absent, and those bytes are dropped rather
				// than kept.
				if (st6 == null) {
					st6 = (ConfigTree) res2.sections.lookup("_SX_DB");
				}

				if (st6 != null) {
					String idx = ColumnNameUtil.columnLetters(enc0.streamId);
					if (st6.lookupItem(idx) != null) {
						st6.removeItem(idx);
					}
				}
				useSharedCache = true;
			} else {
				RecordParser3 parser = new RecordParser3();
				Worksheet owner = workbookContainer;
				DocumentFile book = (parser.context = context).bookContext;
				// The cache stream comes from _SX_DB_CUR, falling back to _SX_DB; it is removed
				// from the section and read from an in-memory copy, with the parser filling enc0
				// and sharing this reader's context.
				ConfigTree cacheTree = (ConfigTree) book.sections.lookup("_SX_DB_CUR");
				if (cacheTree == null) {
					cacheTree = (ConfigTree) book.sections.lookup("_SX_DB");
				}

				if (cacheTree != null) {
					String idx = ColumnNameUtil.columnLetters(enc0.streamId);
					ByteBuffer2 stored = cacheTree.lookupItem(idx);
					if (stored != null) {
						parser.record = enc0;
						cacheTree.removeItem(idx);
						parser.worksheet = owner;
						parser.stream = new BinaryReader(new MemoryStream(stored.toByteArray()));
						// Each pass reads one top-level cache record type. Type 10 ends the loop
						// after skipping the two bytes that follow it, type 200 hands the rest to
						// skipToEnd, and running out of stream without either leads to the
						// pageSetup check below.
						readCache:
						while (true) {
							BinaryReader cacheStream = parser.stream;
							if (!cacheStream.atEnd) {
								int cacheType = cacheStream.readShort(parser.buffer);
								parser.recordType = cacheType;
								if (cacheType != 10) {
									if (cacheType != 290) {
										switch (cacheType) {
											// Cache header: record count as an int at 0, streamId
											// at 4, options at 6, used record count at 8, field
											// count at 10, and at 18 the length of the refreshedBy
											// name that starts at 20, where -1 means no name.
											case 198: {
												parser.loadRecord();
												parser.recordCount = ByteUtil.readInt(parser.data, 0);
												parser.record.streamId = ByteUtil.readUShort(parser.data, 4) & 0xffff;
												parser.record.options = ByteUtil.readUShort(parser.data, 6);
												parser.record.usedRecordCount = ByteUtil.readUShort(parser.data, 8) & 0xffff;
												parser.fieldCount = ByteUtil.readUShort(parser.data, 10) & 0xffff;
												ByteUtil.readUShort(parser.data, 12);
												short userLength = ByteUtil.readShort(parser.data, 18);
												if (userLength != -1) {
													ParseContext reader = parser.context;
													int[] position = reader.indexBuffer;
													position[0] = 20;
													parser.record.refreshedBy = reader.readStringAt(parser.data, position, userLength);
												}
												break;
											}
											case 199: {
												// step back so the field loop reads this record again
												parser.stream.seek(-2);
												// Reads the field section record by record.
												// cacheField is the latest type 199 field and
												// receives every following item, grouping, formula
												// and rule record until the next field starts; types
												// the loop does not know are skipped by their
												// length.
												fields:
												while (true) {
													BinaryReader fieldStream = parser.stream;
													if (fieldStream.atEnd) {
														break;
													}
													int fieldType = fieldStream.readShort(parser.buffer);
													parser.recordType = fieldType;
													// Type 10 closes the section; the two bytes after it
													// are skipped so the outer loop resumes at the next
													// record type.
													if (fieldType == 10) {
														parser.stream.seek(2);
														break;
													}
													if (fieldType != 246) {
														if (fieldType != 249) {
															if (fieldType != 443) {
																int skipLength;
																if (fieldType != 216) {
																	// Rebuilds the whole record in formulaData, as a
																	// 2-byte type, a 2-byte payload length and then the
																	// payload, and marks the field derived; a 12-byte
																	// payload gives a 16-byte array. With no current
																	// field the record is read and dropped.
																	if (fieldType == 217) {
																		parser.loadRecord();
																		if (cacheField != null) {
																			cacheField.formulaData = new byte[parser.data.length + 4];
																			System.arraycopy(ByteUtil.intToBytes(parser.recordType), 0, cacheField.formulaData, 0, 2);
																			System.arraycopy(ByteUtil.shortToBytes((short) parser.data.length), 0, cacheField.formulaData, 2, 2);
																			byte[] formula = parser.data;
																			System.arraycopy(formula, 0, cacheField.formulaData, 4, formula.length);
																			cacheField.derived = true;
																		}
																		continue;
																	}
																	ValueHolder2 value;
																	ArrayList items;
																	switch (fieldType) {
																		// Starts a new cache field and appends it to the
																		// cache record's children, which are created on
																		// first use; flags come from offset 0, parentIndex
																		// from 2, baseIndex from 4, itemCount from 12 and
																		// the name from 14.
																		case 199: {
																			parser.loadRecord();
																			cacheField = new CellEntry2(parser.record);
																			AbstractRecord cacheRecord = parser.record;
																			if (cacheRecord.children == null) {
																				cacheRecord.children = new ArrayList<>();
																			}
																			ByteUtil.addItem(parser.record.children, cacheField);
																			cacheField.flags = ByteUtil.readUShort(parser.data, 0);
																			cacheField.parentIndex = ByteUtil.readUShort(parser.data, 2) & 0xffff;
																			cacheField.baseIndex = ByteUtil.readUShort(parser.data, 4) & 0xffff;
																			cacheField.itemCount = ByteUtil.readUShort(parser.data, 12) & 0xffff;
																			ParseContext reader = parser.context;
																			int[] position = reader.indexBuffer;
																			position[0] = 14;
																			cacheField.name = reader.readFormulaString(parser.data, position);
																			// A field with an item list starts with an empty
																			// cells list and hasText false. A grouped one also
																			// gets a FieldGrouping whose base is baseIndex, or
																			// defaultBaseField() when baseIndex is 0, and whose
																			// parent is parentIndex only when flag bit 8 is set.
																			if (cacheField.hasItemList()) {
																				cacheField.cells = new ArrayList<>();
																				cacheField.setHasText(false);
																				if (cacheField.isGrouped()) {
																					(cacheField.grouping = new FieldGrouping(cacheField)).items = new ArrayList<>();
																					int base = cacheField.baseIndex;
																					if (base != 0) {
																						cacheField.grouping.baseField = base;
																					} else {
																						cacheField.grouping.baseField = cacheField.defaultBaseField();
																					}
																					if ((cacheField.flags & 0xffff & 8) != 0) {
																						cacheField.grouping.parentField = cacheField.parentIndex;
																					}
																				}
																			}
																			continue;
																		}
																		// Rewinds the type so readRecords sees the whole
																		// record from its start, then keeps reading fields.
																		case 200:
																			parser.stream.seek(-2);
																			parser.readRecords();
																			continue;
																		// Item records 201 to 207 each make one
																		// ValueHolder2. It goes to the grouping's items when
																		// the current field is grouped and to its cells
																		// otherwise; it is dropped when there is no current
																		// field or the target list is null. Type 201 holds a
																		// double at offset 0.
																		case 201:
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			value.value = ByteUtil.readDouble(parser.data, 0);
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		// The first byte is an error code mapped to its
																		// error text; any code outside the seven listed
																		// leaves value as readAndCreateCellValue set it.
																		case 202:
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			value.value = parser.data[0] != 0;
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		case 203: {
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			String error = null;
																			switch (parser.data[0]) {
																				case 0:
																					error = "#NULL!";
																					break;
																				case 7:
																					error = "#DIV/0!";
																					break;
																				case 15:
																					error = "#VALUE!";
																					break;
																				case 23:
																					error = "#REF!";
																					break;
																				case 29:
																					error = "#NAME?";
																					break;
																				case 36:
																					error = "#NUM!";
																					break;
																				case 42:
																					error = "#N/A";
																					break;
																				default:
																					break;
																			}
																			if (error != null) {
																				value.value = error;
																			}
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		}
																		case 204:
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			value.value = ByteUtil.readShort(parser.data, 0);
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		// Text items are built here instead of through
																		// readAndCreateCellValue; only an ungrouped field
																		// gets hasText set, and it is cleared again only
																		// when a new field starts.
																		case 205: {
																			parser.loadRecord();
																			String text = parser.readString();
																			ValueHolder2 textValue = new ValueHolder2();
																			textValue.value = text;
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, textValue);
																						}
																					}
																				} else {
																					items = cacheField.cells;
																					if (items != null) {
																						ByteUtil.addItem(items, textValue);
																					}
																				}
																				if (!cacheField.isGrouped()) {
																					cacheField.setHasText(true);
																				}
																			}
																			continue;
																		}
																		// Type 206 holds a date read from offset 0; type 207
																		// below adds an item whose value is null.
																		case 206:
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			value.value = parser.readDate(0);
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		case 207:
																			value = CellsCalculations.readAndCreateCellValue(parser);
																			value.value = null;
																			if (cacheField != null) {
																				if (cacheField.isGrouped()) {
																					FieldGrouping grouping = cacheField.grouping;
																					if (grouping != null) {
																						items = grouping.items;
																						if (items != null) {
																							ByteUtil.addItem(items, value);
																						}
																					}
																					continue;
																				}
																				items = cacheField.cells;
																				if (items != null) {
																					ByteUtil.addItem(items, value);
																				}
																			}
																			continue;
																		// Any other type is skipped: its 2-byte length is
																		// read here and the stream moves past that many
																		// bytes below.
																		default:
																			skipLength = parser.stream.readShort(parser.buffer);
																			break;
																	}
																} else {
																	// Type 216 holds the grouping settings: byte 0 bit 1
																	// sets autoStart, bit 2 sets autoEnd, bits 2 to 4
																	// give the groupBy code, and the first two bytes are
																	// kept in flagBytes. For example byte 0x0B sets both
																	// auto flags and groupBy code 2. With no current
																	// field the record is ignored, and with no grouping
																	// it is skipped by length.
																	if (cacheField == null) {
																		continue;
																	}
																	if (cacheField.grouping != null) {
																		parser.loadRecord();
																		cacheField.grouping.autoStart = (parser.data[0] & 0xff & 1) != 0;
																		cacheField.grouping.autoEnd = (parser.data[0] & 0xff & 2) != 0;
																		cacheField.grouping.groupBy = GroupBy.fromCode((parser.data[0] & 0xff & 0x1f) >> 2);
																		System.arraycopy(parser.data, 0, cacheField.grouping.flagBytes, 0, 2);
																		// start, end and interval of the grouping, then the group items
																		int itemIndex = 0;
																		// Only types 201, 204 and 206 belong to the
																		// grouping; the first other type is pushed back for
																		// the field loop, and the end of the stream also
																		// returns there.
																		while (true) {
																			BinaryReader groupStream = parser.stream;
																			if (groupStream.atEnd) {
																				continue fields;
																			}
																			int groupType = groupStream.readShort(parser.buffer);
																			parser.recordType = groupType;
																			ValueHolder2 groupValue;
																			ArrayList groupItems;
																			if (groupType != 201) {
																				if (groupType == 204) {
																					parser.loadRecord();
																					short intValue = ByteUtil.readShort(parser.data, 0);
																					// A 204 integer only counts as the interval at
																					// position 2; at any other position it is read and
																					// dropped.
																					if (itemIndex == 2) {
																						cacheField.grouping.interval = intValue;
																					}
																				} else {
																					if (groupType != 206) {
																						parser.stream.seek(-2);
																						continue fields;
																					}
																					groupValue = CellsCalculations.readAndCreateCellValue(parser);
																					DateValue date = parser.readDate(0);
																					groupValue.value = date;
																					// Date groupings store their bounds in startDate and
																					// endDate; numeric ones use startNumber and
																					// endNumber below.
																					if (itemIndex == 0) {
																						cacheField.grouping.startDate = date;
																					} else if (itemIndex == 1) {
																						cacheField.grouping.endDate = date;
																					} else {
																						groupItems = cacheField.cells;
																						if (groupItems != null) {
																							ByteUtil.addItem(groupItems, groupValue);
																						}
																					}
																				}
																			} else {
																				groupValue = CellsCalculations.readAndCreateCellValue(parser);
																				Double number = ByteUtil.readDouble(parser.data, 0);
																				groupValue.value = number;
																				if (itemIndex == 0) {
																					cacheField.grouping.startNumber = number;
																				} else if (itemIndex == 1) {
																					cacheField.grouping.endNumber = number;
																				} else if (itemIndex == 2) {
																					cacheField.grouping.interval = number;
																				} else {
																					groupItems = cacheField.cells;
																					if (groupItems != null) {
																						ByteUtil.addItem(groupItems, groupValue);
																					}
																				}
																			}
																			itemIndex++;
																		}
																	}
																	skipLength = parser.stream.readShort(parser.buffer);
																}
																// Masking keeps the skip distance between 0 and
																// 65535, so a length read as -2 still moves forward
																// 65534 bytes.
																parser.recordLength = skipLength;
																parser.stream.seek(skipLength & 0xffff);
																continue;
															}
															// Type 443 only sets sqlType on the current field,
															// from offset 0.
															parser.loadRecord();
															if (cacheField != null) {
																cacheField.sqlType = ByteUtil.readUShort(parser.data, 0);
															}
															continue;
														}
														parser.loadRecord();
														// The declared rule length at offset 0 is capped at
														// the bytes after the 4-byte prefix: a declared 20
														// with a 10-byte payload copies 6 bytes. A fresh
														// itemRefs list then collects the type 246 records
														// that follow.
														int ruleLength = Math.min(ByteUtil.readUShort(parser.data, 0) & 0xffff, Math.max(parser.data.length - 4, 0));
														if (cacheField != null) {
															byte[] ruleBytes = cacheField.ruleData = new byte[ruleLength];
															System.arraycopy(parser.data, 4, ruleBytes, 0, ruleLength);
															cacheField.itemRefs = new ArrayList<>();
														}
														continue;
													}
													parser.loadRecord();
													// A name of the calculated field's formula: its flags, the field it names
													// and the function, as the field evaluation and the cache writer read them.
													CellRef name = new CellRef(ByteUtil.readUShort(parser.data, 2) & 0xffff);
													// Adding needs itemRefs, which only a preceding type
													// 249 record creates for this field.
													if (cacheField != null) {
														ByteUtil.addItem(cacheField.itemRefs, name);
													}
													name.startIndex = ByteUtil.readUShort(parser.data, 0);
													name.type = ByteUtil.readUShort(parser.data, 4);
												}
												// fields without own items but with group items are derived from their base field
												for (int i = 0; i < parser.record.children.size(); i++) {
													CellEntry2 field = (CellEntry2) parser.record.children.get(i);
													ArrayList fieldItems = field.cells;
													boolean noItems = fieldItems == null || fieldItems.size() == 0;
													FieldGrouping grouping;
													ArrayList groupItems;
													// A field counts as having group items only when it
													// is grouped with a non-empty grouping.items list;
													// its baseField is then reset to the raw baseIndex,
													// even when that is 0.
													boolean hasGroupItems = field.isGrouped() && (grouping = field.grouping) != null
															&& (groupItems = grouping.items) != null && groupItems.size() > 0;
													if (noItems && hasGroupItems) {
														field.derived = true;
														field.grouping.baseField = field.baseIndex;
													}
												}
												break;
											}
											// A top-level type 200 ends cache parsing: it is
											// pushed back and skipToEnd consumes the rest, which
											// also skips the pageSetup check.
											case 200:
												parser.stream.seek(-2);
												parser.skipToEnd();
												break readCache;
											default:
												break;
										}
									} else {
										// Type 290: the double at offset 0 is a date serial,
										// converted using the workbook's 1904 setting and kept
										// along with the serial; a negative serial leaves both
										// unset. A non-zero ushort at offset 8 means format
										// records follow.
										parser.loadRecord();
										double refreshSerial = ByteUtil.readDouble(parser.data, 0);
										if (refreshSerial >= 0.0) {
											parser.record.refreshedDate = ErrorUtil.serialToDate(refreshSerial,
													parser.context.book.workbook.usesDate1904());
											parser.record.refreshedSerial = refreshSerial;
										}
										if ((ByteUtil.readUShort(parser.data, 8) & 0xffff) != 0) {
											PivotFormat pivotFormat = null;
											ShapeRecord shape = null;
											MergeRegion region = null;
											RuleEntry rule = null;
											// Reads format records until type 10, 199 or 200,
											// which is pushed back for the outer loop; unknown
											// types are skipped by length. The latest format,
											// shape, region and rule are tracked so that child
											// records attach to them.
											while (true) {
												int formatType = parser.stream.readShort(parser.buffer);
												parser.recordType = formatType;
												if (formatType != 10) {
													// A shape only attaches to an existing format; the
													// four area bytes at 8 to 11 are read only for
													// tagged shapes whose payload is exactly 12 bytes.
													if (formatType == 240) {
														parser.loadRecord();
														if (pivotFormat != null) {
															shape = new ShapeRecord();
															pivotFormat.shape = shape;
															byte[] shapeData = parser.data;
															shape.dimension = shapeData[0];
															shape.fieldIndex = shapeData[1];
															shape.flags = ByteUtil.readUShort(shapeData, 2);
															if (shape.isTagged() && shapeData.length == 12) {
																shape.firstRow = shapeData[8];
																shape.lastRow = shapeData[9];
																shape.firstColumn = shapeData[10];
																shape.lastColumn = shapeData[11];
															}
														}
														continue;
													}
													// Regions go into the latest shape's children, with
													// areaType, level and flags read from offsets 0, 2
													// and 4.
													if (formatType == 242) {
														parser.loadRecord();
														region = new MergeRegion();
														ByteUtil.addItem(shape.children, region);
														region.areaType = ByteUtil.readUShort(parser.data, 0);
														region.setLevel(ByteUtil.readUShort(parser.data, 2));
														region.setFlags(ByteUtil.readUShort(parser.data, 4));
														continue;
													}
													// Type 259 sets the current format's formatIndex
													// from the short at offset 2.
													if (formatType == 259) {
														parser.loadRecord();
														if (pivotFormat != null) {
															pivotFormat.formatIndex = ByteUtil.readShort(parser.data, 2);
														}
														continue;
													}
													if (formatType != 199 && formatType != 200) {
														if (formatType != 245) {
															if (formatType != 246) {
																if (formatType != 248) {
																	if (formatType != 249) {
																		int length = parser.recordLength = parser.stream.readShort(parser.buffer);
																		parser.stream.seek(length & 0xffff);
																		continue;
																	}
																	// Creates a new format on the cache record's format
																	// list, which is created on first use, and copies
																	// its data with the same capped length used for
																	// field rules.
																	parser.loadRecord();
																	pivotFormat = new PivotFormat(parser.record);
																	AbstractRecord cacheRecord = parser.record;
																	if (cacheRecord.formats == null) {
																		cacheRecord.formats = new PivotFormatList();
																	}
																	ByteUtil.addItem(parser.record.formats.items, pivotFormat);
																	int formatLength = Math.min(ByteUtil.readUShort(parser.data, 0) & 0xffff, Math.max(parser.data.length - 4, 0));
																	byte[] formatBytes = pivotFormat.data = new byte[formatLength];
																	System.arraycopy(parser.data, 4, formatBytes, 0, formatLength);
																	continue;
																}
																// A filter attaches to the latest rule when there is
																// one; field, itemType and itemCount come from
																// offsets 0, 2 and 6.
																parser.loadRecord();
																RuleFilter filter = new RuleFilter();
																if (rule != null) {
																	ByteUtil.addItem(rule.getFilterList().items, filter);
																}
																filter.field = ByteUtil.readUShort(parser.data, 0);
																filter.itemType = ByteUtil.readUShort(parser.data, 2);
																filter.itemCount = ByteUtil.readUShort(parser.data, 6);
																continue;
															}
															// A rule attaches to the latest format if there is
															// one, and it replaces the previous rule so later
															// filters go to it.
															parser.loadRecord();
															rule = new RuleEntry();
															if (pivotFormat != null) {
																if (pivotFormat.rules == null) {
																	pivotFormat.rules = new RuleList();
																}
																ByteUtil.addItem(pivotFormat.rules.items, rule);
															}
															rule.kind = ByteUtil.readUShort(parser.data, 0);
															rule.flags = ByteUtil.readUShort(parser.data, 2);
															rule.filterCount = ByteUtil.readUShort(parser.data, 4);
															continue;
														}
														// Adds the ushort at offset 0 to the latest region's
														// itemsA, creating the list on first use.
														parser.loadRecord();
														if (region != null) {
															if (region.itemsA == null) {
																region.itemsA = new ArrayList<>();
															}
															ByteUtil.addItem(region.itemsA, ByteUtil.readUShort(parser.data, 0) & 0xffff);
														}
														continue;
													}
												}
												parser.stream.seek(-2);
												break;
											}
										}
									}
									// cacheField is cleared after each top-level record, so item
									// records cannot attach to a field from an earlier section.
									cacheField = null;
									continue;
								}
								parser.stream.seek(2);
								break;
							}
							// Reached only when the stream runs out without a type 10 or 200
							// record; a cache record with no pageSetup then gets setFlag(false,
							// 1).
							AbstractRecord cacheRecord = parser.record;
							if (cacheRecord.pageSetup == null) {
								cacheRecord.setFlag(false, 1);
							}
							break;
						}
					}
				}

				// dataSource is set for record types 1 and 4 even when no stream was found and
				// nothing was parsed.
				sheet.dataSource = enc0;
				useSharedCache = false;
			}
		} else {
			useSharedCache = false;
		}

		// Fixed defaults; none of the readers below changes these four settings.
		sheet.showRowTotals = true;
		sheet.showColumnTotals = true;
		sheet.showAllItems = false;
		sheet.showEmptyItems = false;
		// Header layout: row and header/data positions are 16-bit values, while the three column
		// positions are single bytes at offsets 4, 6 and 12.
		sheet.startRow = ByteUtil.readUShort(recordData, 0) & 0xFFFF;
		sheet.endRow = ByteUtil.readUShort(recordData, 2) & 0xFFFF;
		sheet.startCol = recordData[4] & 255;
		sheet.endCol = recordData[6] & 255;
		sheet.headerRow = ByteUtil.readUShort(recordData, 8) & 0xFFFF;
		sheet.dataRow = ByteUtil.readUShort(recordData, 10) & 0xFFFF;
		sheet.dataCol = recordData[12] & 255;
		// The header's counts size later tables: row widths at 24 and 26, chain length at 30 and
		// row counts at 32 and 34; offset 28 is read and ignored.
		intsPerRow = ByteUtil.readUShort(recordData, 24) & 0xFFFF;
		intsPerRowAlt = ByteUtil.readUShort(recordData, 26) & 0xFFFF;
		ByteUtil.readUShort(recordData, 28);
		chainLength = ByteUtil.readUShort(recordData, 30) & 0xFFFF;
		colCount = ByteUtil.readUShort(recordData, 32) & 0xFFFF;
		rowCount = ByteUtil.readUShort(recordData, 34) & 0xFFFF;
		sheet.pivotItems.metaA = ByteUtil.readUShort(recordData, 36);
		sheet.pivotItems.metaB = ByteUtil.readShort(recordData, 38);
		// res3 and pos3 are the lengths of two strings stored back to back from offset 44; the
		// second read reuses indexBuffer as the first one left it.
		int res3 = ByteUtil.readUShort(recordData, 40);
		int pos3 = ByteUtil.readUShort(recordData, 42);
		context.indexBuffer[0] = 44;
		sheet.pivotItems.rowFormats = context.readStringAt(recordData, context.indexBuffer, res3 & 65535);
		PivotFields styleBlock = sheet.pivotItems;
		ParseContext reader = context;
		styleBlock.colFormats = reader.readStringAt(recordData, reader.indexBuffer, pos3 & 65535);
		// With chainLength above 1, a synthetic values field (index -2, its own parent) is made
		// and exposed as sheet.valuesField; it refers to the main field table's list but is not
		// added to it.
		if (chainLength > 1) {
			currentRow = new RowInfo();
			currentRow.index = -2;
			currentRow.pivotTable = sheet;
			currentRow.list = sheet.pivotItems.table;
			currentRow.parentField = currentRow;
			sheet.valuesField = currentRow;
		}

		// In this mode the header and every following record are stored as raw byte arrays in
		// sheet.rawRecords instead of being parsed. The header copy gets a 4-byte prefix, type 176
		// and then the payload length, so a 44-byte payload gives 48 bytes.
		if (useSharedCache) {
			byte[] zeroIdx = new byte[recordData.length + 4];
			recordType = 176;
			byte[] oleHeader = ByteUtil.intToBytes(176);
			System.arraycopy(oleHeader, 0, zeroIdx, 0, 2);
			byte[] lenBytes = ByteUtil.shortToBytes((short) recordData.length);
			System.arraycopy(lenBytes, 0, zeroIdx, 2, 2);
			System.arraycopy(recordData, 0, zeroIdx, 4, recordData.length);
			ArrayList prototypeList = new ArrayList();
			prototypeList.add(zeroIdx);
			sheet.rawRecords = prototypeList;

			// Collection stops at type 10, 176 or 574, and that type is pushed back for the
			// caller.
			while (true) {
				recordType = recordStream.readShort(readBuffer);
				if (recordType == 10 || recordType == 176 || recordType == 574)
					break;
				context.appendRecord(recordStream, recordType & 65535);
				recordData = context.recordData;
				prototypeList.add(recordData);
			}

			recordStream.seek(-2);
			return;
		}

		// The first type 180 and 181 records are handled differently from later ones, so these
		// flags track whether each has been seen.
		boolean firstFieldList = true;
		boolean firstIntTable = true;

		// Each case handles one record whose type has just been read; the first unknown type is
		// pushed back and ends the parse.
		while (true) {
			recordType = recordStream.readShort(readBuffer);
			switch (recordType) {
				// Adds a new field to the main field table. Its index comes from nextIndex()
				// before the field is added, and when the data source has a cache field at that
				// index it is attached. refreshHelper is cleared before the list changes.
				case 177: {
					RowInfo blk = new RowInfo(sheet.pivotItems.table);
					int fieldIndex = blk.index = (blk.pivotTable = sheet).pivotItems.table.nextIndex();
					AbstractRecord source = sheet.dataSource;
					if (source != null) {
						ArrayList cacheFields = source.children;
						if (cacheFields != null && fieldIndex < cacheFields.size()) {
							blk.cacheField = (CellEntry2) sheet.dataSource.children.get(sheet.pivotItems.table.nextIndex());
						}
					}

					ItemList10 allFields = sheet.pivotItems.table;
					allFields.owner.refreshHelper = null;
					ByteUtil.addItem(allFields.items, blk);
					loadNextRecord();
					ByteUtil.readUShort(recordData, 2);
					// Byte 0 bit 8 sets dataAxis on the parent field. The axis is the lowest set
					// bit of the low nibble, so 0x06 gives axis 2, and a nibble of 0 leaves the
					// axis unchanged.
					blk.parentField.dataAxis = (recordData[0] & 255 & 8) != 0;
					int axisBits = recordData[0] & 255 & 15;
					if ((axisBits & 1) != 0) {
						blk.axis = 1;
					} else if ((axisBits & 2) != 0) {
						blk.axis = 2;
					} else if ((axisBits & 4) != 0) {
						blk.axis = 4;
					} else if ((axisBits & 8) != 0) {
						blk.axis = 8;
					}

					blk.subtotalFlags = ByteUtil.readUShort(recordData, 4);
					// aux is the number of item records that should follow, and rowField is the
					// name length, where 0xFFFF means no name; the name starts at offset 10.
					int aux = ByteUtil.readUShort(recordData, 6) & 65535;
					int rowField = ByteUtil.readUShort(recordData, 8) & 65535;
					if (rowField != 65535) {
						context.indexBuffer[0] = 10;
						blk.name = context.readStringAt(recordData, context.indexBuffer, rowField);
					}

					// Item records must be type 178; the first other type is pushed back and ends
					// the items early.
					for (int item = 0; item < aux; ++item) {
						recordType = recordStream.readShort(readBuffer);
						if ((recordType & 65535) != 178) {
							recordStream.seek(-2);
							break;
						}

						loadNextRecord();
						// Only items whose first byte is 0 are kept: itemType at 2, cache item
						// index at 4, and name length at 6 with the name at 8.
						if (recordData[0] == 0) {
							ListEntry entry = new ListEntry(blk.items);
							ElementList2 itemList = blk.items;
							itemList.addItem(entry);
							entry.itemType = ByteUtil.readUShort(recordData, 2);
							entry.index = ByteUtil.readUShort(recordData, 4);
							// A hidden item hides the cache item at the same index in the cache
							// field matching blk.index, while a detail-hidden item marks the item
							// in blk.cacheField; when cacheItemAt finds no item the flag is
							// dropped.
							if (entry.isHidden() && sheet.dataSource != null) {
								ArrayList cacheFields = sheet.dataSource.children;
								if (cacheFields != null && blk.index >= 0 && blk.index < cacheFields.size()) {
									ValueHolder2 cacheItem = cacheItemAt((CellEntry2) cacheFields.get(blk.index), entry.index);
									if (cacheItem != null) {
										cacheItem.hidden = true;
									}
								}
							}

							if (entry.isDetailHidden()) {
								ValueHolder2 cacheItem = cacheItemAt(blk.cacheField, entry.index);
								if (cacheItem != null) {
									cacheItem.detailHidden = true;
								}
							}

							int nameLength = ByteUtil.readUShort(recordData, 6) & 65535;
							if (nameLength != 65535) {
								context.indexBuffer[0] = 8;
								entry.name = context.readStringAt(recordData, context.indexBuffer, nameLength);
							}
						} else {
							byte itemKind = recordData[0];
						}
					}

					// An optional type 256 record right after the items holds sorting and display
					// settings; any other type is pushed back.
					recordType = recordStream.readShort(readBuffer);
					if ((recordType & 65535) == 256) {
						loadNextRecord();
						RowInfo sortInfo = blk;
						sortInfo.flags = ByteUtil.readUShort(recordData, 0);
						sortInfo.sortMode = recordData[2];
						sortInfo.showMode = recordData[3];
						sortInfo.sortFieldIndex = ByteUtil.readShort(recordData, 4);
						sortInfo.showFieldIndex = ByteUtil.readShort(recordData, 6);
						short formatIndex = sortInfo.formatIndex = ByteUtil.readShort(recordData, 8);
						// formatIndex is also resolved to a workbook style index.
						sortInfo.format = workbook.getStyleIndexOf(formatIndex);
						if (recordData.length > 10) {
							short nameLength = ByteUtil.readShort(recordData, 10);
							if (nameLength != -1) {
								String sortName;
								// When the record has at least nameLength + 21 bytes, the name is
								// stored one byte per character from offset 21 and is spread into
								// every other byte of a two-byte-per-character buffer before
								// UTF-16 decoding. Otherwise nameLength * 2 bytes from offset 20
								// are decoded directly.
								if (nameLength + 21 <= recordData.length) {
									int byteLength = nameLength * 2;
									byte[] buf = new byte[byteLength];

									for (int pos = 0; pos < nameLength; ++pos) {
										buf[pos * 2] = recordData[pos + 21];
									}

									// A name not starting with '?' is kept as decoded, and
									// continue moves on to the next record.
									if (!(sortInfo.subtotalName = TextCodec.utf16().decode(buf, 0, byteLength)).startsWith("?")) {
										continue;
									}

									// a leading '?' stands for the field's own name
									StringBuilder builder = new StringBuilder().append(blk.name);
									// The builder starts with blk.name, and appendSubstringFrom
									// gets the decoded name and index 1.
									sortName = Calculations.appendSubstringFrom(sortInfo.subtotalName, 1, builder);
								} else {
									sortName = TextCodec.utf16().decode(recordData, 20, nameLength * 2);
								}

								sortInfo.subtotalName = sortName;
							}
						}
					} else {
						recordStream.seek(-2);
					}
					break;
				}
				// Fills a row or column field list: the first type 180 record goes to rowFields
				// when intsPerRow is non-zero, and every other one goes to colFields. Each 2-byte
				// id names a field in the main table, so an 8-byte record adds four fields; a
				// negative id stands for currentRow, which then takes the list's axis.
				case 180: {
					loadNextRecord();
					ItemList10 fieldList;
					if (firstFieldList && intsPerRow != 0) {
						fieldList = sheet.pivotItems.rowFields;
					} else {
						fieldList = sheet.pivotItems.colFields;
					}

					int pos = 0;

					while (pos < recordData.length) {
						short fieldId = ByteUtil.readShort(recordData, pos);
						if (fieldId < 0) {
							fieldList.add(currentRow);
							currentRow.axis = fieldList.axis;
						} else {
							fieldList.add(sheet.pivotItems.table.get(fieldId));
						}

						pos += 2;
					}
					firstFieldList = false;
					break;
				}
				// The first type 181 table fills rowsList and later ones fill columnsList.
				case 181:
					readIntTable(firstIntTable);
					firstIntTable = false;
					break;
				case 182:
					readColumnInfo();
					break;
				case 197:
					readCellFormatRecord();
					break;
				case 241:
					readStyleRecord();
					break;
				// Copies 14 bytes from offset 2 as the header, then reads the name from offset 16
				// and, as options, the ushort at the position readFormulaString leaves in
				// indexBuffer.
				case 2050: {
					loadNextRecord();
					ArrayFormula arrayFormula = new ArrayFormula();
					sheet.arrayFormula = arrayFormula;
					arrayFormula.header = new byte[14];
					System.arraycopy(recordData, 2, arrayFormula.header, 0, 14);
					context.indexBuffer[0] = 16;
					arrayFormula.name = context.readFormulaString(recordData, context.indexBuffer);
					arrayFormula.options = ByteUtil.readUShort(recordData, context.indexBuffer[0]);
					break;
				}
				case 2064:
					readFormatRecord();
					break;
				case 2148:
					readRecordPayload();
					break;
				default:
					recordStream.seek(-2);
					return;
			}
		}
	}

	/**
	 * Reads a table of 16-bit values into a list of int arrays, one per row. The first table takes
	 * colCount rows of intsPerRow + 4 shorts and is stored as sheet.rowsList; later ones take
	 * rowCount rows of intsPerRowAlt + 4 as sheet.columnsList. For example, intsPerRow 2 gives 6
	 * shorts, or 12 bytes, per row. Rows crossing the end of the record continue in a following
	 * type 60 record, and values are stored as read by readShort.
	 */
	public final void readIntTable(boolean isRowMode) throws Exception {
		loadNextRecord();
		int count;
		ArrayList outerList;
		int rowLength;
		if (isRowMode) {
			count = colCount;
			outerList = new ArrayList(count);
			sheet.rowsList = outerList;
			rowLength = intsPerRow;
		} else {
			count = rowCount;
			outerList = new ArrayList(count);
			sheet.columnsList = outerList;
			rowLength = intsPerRowAlt;
		}

		rowLength += 4;
		int arrayIndex = 0;

		for (int i = 0; i < count; ++i) {
			// A row that does not fit in what is left of the record is split: the part that fits
			// is read here and the rest comes from the continuation record.
			if (rowLength * 2 + arrayIndex > recordData.length) {
				// the row goes on in a continuation record
				int[] splitRow = new int[rowLength];
				outerList.add(splitRow);
				int k = 0;

				while (arrayIndex + 1 < recordData.length && k < rowLength) {
					splitRow[k] = ByteUtil.readShort(recordData, arrayIndex);
					arrayIndex += 2;
					k++;
				}

				// If no type 60 continuation follows, the type is pushed back and the table ends
				// here, with this row partly filled and later rows missing.
				if (((recordType = recordStream.readShort(readBuffer)) & 0xFFFF) != 60) {
					recordStream.seek(-2);
					return;
				}

				loadNextRecord();
				arrayIndex = 0;

				for (; k < rowLength && arrayIndex + 1 < recordData.length; ++k) {
					splitRow[k] = ByteUtil.readShort(recordData, arrayIndex);
					arrayIndex += 2;
				}

				// When the continuation is used up exactly, the next type is peeked. A new type
				// 181 ends this table early; any other type is pushed back and the loop goes on,
				// and the next row will then look for another continuation.
				if (arrayIndex == recordData.length && (recordStream.readShort(readBuffer) & 0xFFFF) == 181) {
					recordStream.seek(-2);
					return;
				} else if (arrayIndex == recordData.length) {
					recordStream.seek(-2);
				}
				continue;
			}

			// A row that fits is read whole; the bounds check only stops at the record end, which
			// leaves trailing zeros.
			int[] row = new int[rowLength];
			outerList.add(row);

			for (int j = 0; j < rowLength; ++j) {
				if (arrayIndex + 1 >= recordData.length) {
					break;
				}
				row[j] = ByteUtil.readShort(recordData, arrayIndex);
				arrayIndex += 2;
			}
		}

	}

	/**
	 * Bounds-checked lookup of a cache item; it returns null for a null field, a field without
	 * cells, or an index outside the list, so callers can skip the flag update.
	 */
	private static ValueHolder2 cacheItemAt(CellEntry2 field, int index) {
		if (field == null || field.cells == null || index < 0 || index >= field.cells.size()) {
			return null;
		}
		return (ValueHolder2) field.cells.get(index);
	}

	/**
	 * Reads the payload of the record whose type was just consumed from the stream and makes it
	 * the current recordData.
	 */
	public final void loadNextRecord() throws Exception {
		context.readPayload(recordStream, 0);
		recordData = context.recordData;
		int dataLength = context.dataLength;
	}

	/**
	 * Handles a type 2148 record. Every such payload after its first 4 bytes is kept in
	 * sheet.extensionRecords, and bytes 4 and 5 select the settings to apply: (0,30) sets the key,
	 * (0,2) the row-header flag, (23,0) a field's flags from a second 2148 record, and (29,56) and
	 * (29,60) select a field and set its size.
	 */
	public final void readRecordPayload() throws Exception {
		loadNextRecord();
		byte[] payload = new byte[recordData.length - 4];
		System.arraycopy(recordData, 4, payload, 0, payload.length);
		ByteUtil.addItem(sheet.extensionRecords.items, payload);
		if (recordData[4] == 0) {
			if (recordData[5] == 30) {
				// keyLength counts characters; the key is decoded as UTF-16 from offset 16, so 3
				// characters take 6 bytes.
				short keyLength = ByteUtil.readShort(recordData, 14);
				if (keyLength > 0) {
					int[] position = new int[] {16};
					int byteLength = keyLength * 2;
					PivotTable table = sheet;
					TextCodec dec = TextCodec.utf16();
					String key = dec.decode(recordData, position[0], byteLength);
					position[0] += byteLength;
					table.setKeyValue(key);
					int trailer = position[0];
				}
			} else if (recordData[5] == 2) {
				// If bit 4 of byte 7 is set, row headers are hidden; if it is clear, they are
				// shown.
				if ((recordData[7] & 255 & 4) != 0) {
					sheet.showRowHeaders = false;
				} else {
					sheet.showRowHeaders = true;
				}
			}
		} else if (recordData[4] == 23) {
			RowInfo field = null;
			if (recordData[5] == 0) {
				// The field is looked up by name in the main field table; a missing name or no
				// match leaves field null, so the flags below are not applied but the second
				// record is still consumed.
				short nameLength = ByteUtil.readShort(recordData, 12);
				if (nameLength > 0) {
					context.indexBuffer[0] = 14;
					String fieldName = context.readStringAt(recordData, context.indexBuffer, nameLength);
					field = sheet.pivotItems.table.findByName(fieldName);
				}

				// The flags come in the next record, which must also be type 2148; otherwise it is
				// pushed back and nothing more is read.
				recordType = recordStream.readShort(readBuffer);
				if (recordType != 2148) {
					recordStream.seek(-2);
					return;
				}

				loadNextRecord();
				payload = new byte[recordData.length - 4];
				System.arraycopy(recordData, 4, payload, 0, payload.length);
				ByteUtil.addItem(sheet.extensionRecords.items, payload);
				// Only a follow-up with byte 5 equal to 25 applies: byte 6 bit 32 disables the
				// field and bit 8 marks it.
				if (recordData[5] == 25 && field != null) {
					if ((recordData[6] & 255 & 32) != 0) {
						field.enabled = false;
					} else {
						field.enabled = true;
					}

					if ((recordData[6] & 255 & 8) != 0) {
						field.marked = true;
					} else {
						field.marked = false;
					}
				}
				return;
			}
		} else if (recordData[4] == 29) {
			if (recordData[5] == 56) {
				int fieldId = ByteUtil.readInt(recordData, 6);
				sheet.selectedField = sheet.pivotItems.table.get(fieldId);
			} else if (recordData[5] == 60) {
				// The size only applies to a field that an earlier (29,56) record selected; the
				// double at offset 26 is truncated to an int, so 12.9 gives 12.
				double size = ByteUtil.readDouble(recordData, 26);
				RowInfo selected = sheet.selectedField;
				if (selected != null) {
					selected.size = (int) size;
				}
			}
		}

	}

	/**
	 * Type 2064: sets the header style's defaultSize from the int at offset 8 and minSize from a
	 * code at offset 12, then reads an optional name.
	 */
	public final void readFormatRecord() throws Exception {
		loadNextRecord();
		Descriptor headerStyle = sheet.headerStyle;
		int sizeCode = 8;
		headerStyle.defaultSize = ByteUtil.readInt(recordData, 8);
		// Codes 4096 to 4115 map in order to 2 to 21, that is the code minus 4094: 4105 gives 11,
		// and 4102 keeps the initial 8. Code 4117 maps to 0 and any other code to 1.
		switch (ByteUtil.readUShort(recordData, 12)) {
			case 4096:
				sizeCode = 2;
				break;
			case 4097:
				sizeCode = 3;
				break;
			case 4098:
				sizeCode = 4;
				break;
			case 4099:
				sizeCode = 5;
				break;
			case 4100:
				sizeCode = 6;
				break;
			case 4101:
				sizeCode = 7;
				break;
			case 4102:
				break;
			case 4103:
				sizeCode = 9;
				break;
			case 4104:
				sizeCode = 10;
				break;
			case 4105:
				sizeCode = 11;
				break;
			case 4106:
				sizeCode = 12;
				break;
			case 4107:
				sizeCode = 13;
				break;
			case 4108:
				sizeCode = 14;
				break;
			case 4109:
				sizeCode = 15;
				break;
			case 4110:
				sizeCode = 16;
				break;
			case 4111:
				sizeCode = 17;
				break;
			case 4112:
				sizeCode = 18;
				break;
			case 4113:
				sizeCode = 19;
				break;
			case 4114:
				sizeCode = 20;
				break;
			case 4115:
				sizeCode = 21;
				break;
			case 4117:
				sizeCode = 0;
				break;
			default:
				sizeCode = 1;
				break;
		}

		// The header style's pView is marked invalid before minSize changes.
		headerStyle.pView.valid = false;
		headerStyle.minSize = sizeCode;
		short aux = ByteUtil.readShort(recordData, 14);
		// A name follows at offset 16 only when the length is positive.
		if (aux > 0) {
			context.indexBuffer[0] = 16;
			String name = context.readStringAt(recordData, context.indexBuffer, aux);
			headerStyle.name = name;
		}

	}

	/**
	 * Type 241: fills sheet.options with counts, option words and up to six strings. When
	 * formatCount plus selectCount is non-zero it then collects the following records, making type
	 * 251 groups into conditional-format ObjectRecords and keeping others raw in options.records,
	 * until type 10, 176, 574 or 2050, which is pushed back.
	 */
	public final void readStyleRecord() throws Exception {
		loadNextRecord();
		CategoryFormat keyFormat = sheet.options;
		keyFormat.formatCount = ByteUtil.readShort(recordData, 0);
		short errorLength = ByteUtil.readShort(recordData, 2);
		short nullLength = ByteUtil.readShort(recordData, 4);
		short tagLength = ByteUtil.readShort(recordData, 6);
		keyFormat.selectCount = ByteUtil.readShort(recordData, 8);
		keyFormat.options = ByteUtil.readUShort(recordData, 14);
		keyFormat.extraOptions = ByteUtil.readUShort(recordData, 16);
		short pageStyleLength = ByteUtil.readShort(recordData, 18);
		short tableStyleLength = ByteUtil.readShort(recordData, 20);
		short vacateStyleLength = ByteUtil.readShort(recordData, 22);
		// The six strings lie back to back from offset 24 in the order below; a length of -1 means
		// the string is absent and takes no bytes, so the next one starts where the last present
		// one ended.
		context.indexBuffer[0] = 24;
		if (errorLength != -1) {
			String name = context.readStringAt(recordData, context.indexBuffer, errorLength);
			keyFormat.errorString = name;
		}

		if (nullLength != -1) {
			keyFormat.nullString = context.readStringAt(recordData, context.indexBuffer, nullLength);
		}

		if (tagLength != -1) {
			keyFormat.tag = context.readStringAt(recordData, context.indexBuffer, tagLength);
		}

		if (pageStyleLength != -1) {
			keyFormat.pageFieldStyle = context.readStringAt(recordData, context.indexBuffer, pageStyleLength);
		}

		if (tableStyleLength != -1) {
			keyFormat.tableStyle = context.readStringAt(recordData, context.indexBuffer, tableStyleLength);
		}

		if (vacateStyleLength != -1) {
			keyFormat.vacateStyle = context.readStringAt(recordData, context.indexBuffer, vacateStyleLength);
		}

		if (keyFormat.formatCount + keyFormat.selectCount != 0) {
			ArrayList handle = new ArrayList();
			keyFormat.records = handle;

			while (true) {
				recordType = recordStream.readShort(readBuffer);
				if (recordType == 10 || recordType == 176) {
					break;
				}

				// A conditional format is a 251 record followed by a 240 shape, its regions (242,
				// each with a 245 item list when its count is non-zero) and a 244 style. Any break
				// in that order pushes the unexpected type back and drops the ObjectRecord, which
				// joins conditionalFormats.items only after its 244 style is read.
				if (recordType == 251) {
					loadNextRecord();
					ObjectRecord objectRecord = new ObjectRecord(sheet.conditionalFormats);
					// The kind is the low 4 bits of byte 0.
					objectRecord.kind = (byte) (recordData[0] & 255 & 0xF);
					ByteUtil.readUShort(recordData, 2);
					shapeBlock:
					{
						if (((recordType = recordStream.readShort(readBuffer)) & 0xFFFF) == 240) {
							loadNextRecord();
							ShapeRecord shape = new ShapeRecord();
							objectRecord.shape = shape;
							shape.dimension = recordData[0];
							shape.fieldIndex = recordData[1];
							shape.flags = ByteUtil.readUShort(recordData, 2);
							int regionCount = ByteUtil.readUShort(recordData, 6) & 0xFFFF;
							// As with cache shapes, the area bytes are read only for tagged shapes
							// whose payload is exactly 12 bytes.
							if (shape.isTagged()) {
								if (recordData.length == 12) {
									shape.firstRow = recordData[8];
									shape.lastRow = recordData[9];
									shape.firstColumn = recordData[10];
									shape.lastColumn = recordData[11];
								}
							}

							for (int i = 0; i < regionCount; ++i) {
								if (((recordType = recordStream.readShort(readBuffer)) & 0xFFFF) != 242) {
									break shapeBlock;
								}

								loadNextRecord();
								MergeRegion region = new MergeRegion();
								ByteUtil.addItem(shape.children, region);
								region.areaType = ByteUtil.readUShort(recordData, 0);
								region.setLevel(ByteUtil.readUShort(recordData, 2));
								region.setFlags(ByteUtil.readUShort(recordData, 4));
								int count = ByteUtil.readUShort(recordData, 6) & 0xFFFF;
								if (count > 0) {
									if (((recordType = recordStream.readShort(readBuffer)) & 0xFFFF) == 245) {
										loadNextRecord();
										int pos3 = 0;

										// The 245 record lists count ushorts; addIntAndSum is
										// given each value, itemsA and the position and returns
										// the next position, and the loop also stops at the record
										// end.
										for (int item = 0; item < count; ++item) {
											if (pos3 >= recordData.length) {
												break;
											}
											ArrayList indexes = region.itemsA;
											pos3 = Calculations.addIntAndSum(ByteUtil.readUShort(recordData, pos3) & 0xFFFF, indexes, pos3, 2);
										}
										continue;
									}
									break shapeBlock;
								}
							}

							// The style payload starts with a 4-byte mask, of which only the low
							// 32 bits of readLong are used, followed by 2 flag bytes. The blocks
							// come in a fixed order (number format, font, alignment, borders,
							// fill, protection), and offset advances past each block present, so
							// that order must be kept.
							if (((recordType = recordStream.readShort(readBuffer)) & 0xFFFF) == 244) {
								loadNextRecord();
								TableStyleElement cellFormat = new TableStyleElement(workbook);
								byte[] data = recordData;
								if (data != null) {
									int[] position = new int[] {0};
									int start = position[0];
									long mask = ByteUtil.readLong(data, start);
									int offset = start + 4;
									int flags = ByteUtil.readUShort(data, offset);
									boolean customFormat = (data[offset] & 255 & 1) != 0;
									offset += 2;
									long used = mask & 0xFFFFFFFFL;
									// Inside each block an attribute is applied only when its own
									// bit in used is clear; used 0x08000001 reads the alignment
									// block but skips horizontal alignment.
									if (used != 0L) {
										// number format
										if ((used & 0x2000000L) != 0L) {
											// Built-in format: its code, the byte at offset + 1,
											// is looked up in workbook.sharedStrings and the
											// matching name applied when it is non-empty; code 10
											// is then set to 0.00%.
											if (!customFormat) {
												int formatCode = data[offset + 1] & 255;

												for (int i = 0; i < workbook.sharedStrings.size(); ++i) {
													StringRecord7 entry = (StringRecord7) workbook.sharedStrings.get(i);
													if (entry.getCode() != formatCode) {
														continue;
													}
													if (entry.getName() != null && !"".equals(entry.getName())) {
														cellFormat.setNumberFormat(entry.getName());
													}
													break;
												}

												cellFormat.setFormatIndex(formatCode);
												if (cellFormat.getFormatIndex() == 10) {
													cellFormat.setNumberFormat("0.00%");
												}

												offset += 2;
											} else {
												// Custom format: a block length, then a character
												// count, then a flag byte; flag 0 means one byte per
												// character, otherwise two. With 5 characters the
												// offset moves 6 bytes past the count when the flag
												// is 0 and 11 bytes otherwise.
												short blockLength = ByteUtil.readShort(recordData, offset);
												offset += 2;
												if (blockLength > 0) {
													int textLength = ByteUtil.readShort(recordData, offset);
													offset += 2;
													if (textLength > 0) {
														int[] textPosition = new int[] {offset};
														String formatText;
														if (recordData[textPosition[0]] == 0) {
															formatText = TextCodec.singleByte().decode(recordData, textPosition[0] + 1, textLength);
															textPosition[0] = textLength + 1 + textPosition[0];
														} else {
															int byteLength = textLength * 2;
															formatText = TextCodec.utf16().decode(recordData, textPosition[0] + 1, byteLength);
															textPosition[0] = byteLength + 1 + textPosition[0];
														}

														cellFormat.setNumberFormat(formatText);
														offset = textPosition[0];
													}
												}
											}
										}

										// font
										if ((used & 0x4000000L) != 0L) {
											// A zero int at 92, 96 or 100, or a clear bit 2 or 128
											// in byte 88, enables script, underline, weight,
											// italic or strikeout respectively.
											boolean scriptSet = ByteUtil.readInt(data, offset + 92) == 0;
											boolean underlineSet = ByteUtil.readInt(data, offset + 96) == 0;
											boolean weightSet = ByteUtil.readInt(data, offset + 100) == 0;
											boolean italicSet = (data[offset + 88] & 255 & 2) == 0;
											boolean strikeoutSet = (data[offset + 88] & 255 & 128) == 0;
											// A height of -1 means unset; otherwise it is divided
											// by 20 for the font size, so 240 gives 12.
											int height = ByteUtil.readInt(data, offset + 64);
											if (height != -1) {
												cellFormat.getFont().setFontSize((short) (height / 20));
											}

											if (italicSet) {
												cellFormat.getFont().setItalic((data[offset + 68] & 255 & 2) != 0);
											}

											if (weightSet) {
												cellFormat.getFont().setWeight(ByteUtil.readUShort(data, offset + 72) & 0xFFFF);
											}

											if (strikeoutSet) {
												cellFormat.getFont().setStrikeout((data[offset + 68] & 255 & 128) != 0);
											}

											if (scriptSet) {
												short script = ByteUtil.readShort(data, offset + 74);
												if (script != 1) {
													if (script == 2) {
														cellFormat.getFont().setSubscript(true);
													}
												} else {
													cellFormat.getFont().setSuperscript(true);
												}
											}

											if (underlineSet) {
												// Underline bytes 0, 1 and 2 keep their value, 33
												// and 34 become 3 and 4, and other values are
												// ignored.
												switch (data[offset + 76]) {
													case 0:
														cellFormat.getFont().setUnderline(0);
														break;
													case 1:
														cellFormat.getFont().setUnderline(1);
														break;
													case 2:
														cellFormat.getFont().setUnderline(2);
														break;
													case 33:
														cellFormat.getFont().setUnderline(3);
														break;
													case 34:
														cellFormat.getFont().setUnderline(4);
														break;
													default:
														break;
												}
											}

											int color = ByteUtil.readInt(data, offset + 80);
											if (color != -1) {
												cellFormat.getFont().setColor(workbook.getPalette().getColor(color));
											}

											// The font block takes 118 bytes whichever of its
											// attributes were applied.
											offset += 118;
										}

										// alignment
										if ((used & 0x8000000L) != 0L) {
											if ((used & 1L) == 0L) {
												cellFormat.setHorizontalAlign(ByteFlags.toAlignment(data[offset] & 255 & 7, false));
											}

											if ((used & 2L) == 0L) {
												cellFormat.setVerticalAlign(ByteFlags.toAlignment((data[offset] & 255 & 112) >> 4, true));
											}

											if ((used & 4L) == 0L) {
												cellFormat.setWrap((data[offset] & 255 & 8) != 0);
											}

											if ((used & 8L) == 0L) {
												cellFormat.setRotation(data[offset + 1]);
											}

											// The 4-bit indent in byte 2 is used only when byte 4
											// is 255; otherwise byte 4 gives the indent.
											if ((used & 32L) == 0L) {
												int indent = data[offset + 2] & 255 & 15;
												int fullIndent = data[offset + 4] & 255;
												if (fullIndent != 255) {
													cellFormat.setIndent(fullIndent);
												} else {
													cellFormat.setIndent(indent);
												}
											}

											if ((used & 64L) == 0L) {
												cellFormat.setShrinkToFit((data[offset + 2] & 255 & 16) != 0);
											}

											if ((used & 0x80000000L) == 0L) {
												// Reading order comes from bits 6 and 7 of byte 2; a
												// value of 3 is ignored.
												int order = (data[offset + 2] & 255 & 192) >> 6;
												if (order != 0) {
													if (order != 1) {
														if (order == 2) {
															cellFormat.setReadingOrder(2);
														}
													} else {
														cellFormat.setReadingOrder(1);
													}
												} else {
													cellFormat.setReadingOrder(0);
												}
											}

											offset += 8;
										}

										// borders
										if ((used & 0x10000000L) != 0L) {
											// The block holds four 4-bit styles in one ushort
											// (borders 1, 2, 4 and 8, lowest nibble first), then
											// colors for borders 1 (6 bits) and 2 (7 bits) plus
											// the two diagonal flags, then 32 more bits for the
											// other colors and the diagonal style. Styles 0x2101
											// give levels 1, 0, 1 and 2.
											if ((flags & 0xFFFF & 4) != 0) {
												cellFormat.getBorders().enabled = true;
											}

											int styles = ByteUtil.readUShort(data, offset);
											long colors = ByteUtil.readUShort(data, offset + 2) & 0xFFFF;
											if ((used & 0x400L) == 0L) {
												BorderFormat border = cellFormat.getBorders().get(1);
												border.level = 0xFFFF & styles & 0xF;
												border.update();
												cellFormat.getBorders().get(1).setColor(workbook.getPalette().getColor((int) (colors & 0x3FL)));
											}

											if ((used & 0x800L) == 0L) {
												BorderFormat border = cellFormat.getBorders().get(2);
												border.level = (0xFFFF & styles & 0xF0) >> 4;
												border.update();
												cellFormat.getBorders().get(2).setColor(workbook.getPalette().getColor((int) ((colors & 0x3F80L) >> 7)));
											}

											boolean diagonalDown = (colors & 0x4000L) != 0L;
											boolean diagonalUp = (colors & 0x8000L) != 0L;
											long moreColors = ByteUtil.readLong(data, offset + 4);
											if ((used & 0x1000L) == 0L) {
												BorderFormat border = cellFormat.getBorders().get(4);
												border.level = (0xFFFF & styles & 0xF00) >> 8;
												border.update();
												cellFormat.getBorders().get(4).setColor(workbook.getPalette().getColor((int) (moreColors & 0xFFFFFFFFL & 0x7FL)));
											}

											if ((used & 0x2000L) == 0L) {
												BorderFormat border = cellFormat.getBorders().get(8);
												border.level = (styles & 0xFFFF & 0xF000) >> 12;
												border.update();
												cellFormat.getBorders().get(8).setColor(workbook.getPalette().getColor((int) ((moreColors & 0xFFFFFFFFL & 0x3F80L) >> 7)));
											}

											// Both diagonals share the style in bits 21 to 24 and
											// the color in bits 14 to 20, and each is set only
											// when its flag in colors is on.
											if ((used & 0x4000L) == 0L && diagonalDown) {
												BorderFormat border = cellFormat.getBorders().get(16);
												long bits = moreColors & 0xFFFFFFFFL;
												border.level = (int) ((bits & 0x1E00000L) >> 21);
												border.update();
												cellFormat.getBorders().get(16).setColor(workbook.getPalette().getColor((int) ((bits & 0x1FC000L) >> 14)));
											}

											if ((used & 0x8000L) == 0L && diagonalUp) {
												BorderFormat border = cellFormat.getBorders().get(32);
												long bits = moreColors & 0xFFFFFFFFL;
												border.level = (int) ((bits & 0x1E00000L) >> 21);
												border.update();
												cellFormat.getBorders().get(32).setColor(workbook.getPalette().getColor((int) ((bits & 0x1FC000L) >> 14)));
											}

											offset += 8;
										}

										// fill
										if ((used & 0x20000000L) != 0L) {
											// Pattern is byte 1 shifted right by 2, foreground is
											// the low 7 bits of byte 2, and background is bits 7
											// to 13 of the ushort at offset + 2.
											if ((used & 0x10000L) == 0L) {
												cellFormat.setFillPattern((data[offset + 1] & 255) >> 2);
											}

											if ((used & 0x20000L) == 0L) {
												int foreground = data[offset + 2] & 255 & 0x7F;
												cellFormat.setFillColor(workbook.getPalette().getColor(foreground));
											}

											if ((used & 0x40000L) == 0L) {
												int background = (ByteUtil.readUShort(data, offset + 2) & 0xFFFF & 0x3F80) >> 7;
												cellFormat.setBackground(workbook.getPalette().getColor(background));
											}

											offset += 4;
										}

										// protection
										if ((used & 0x40000000L) != 0L) {
											// Locked comes from bit 1 of the first byte and hidden
											// from bit 2, each applied only when its used bit is
											// clear.
											if ((used & 0x100L) == 0L) {
												cellFormat.setLocked((data[offset] & 255 & 1) != 0);
											}

											if ((used & 0x200L) == 0L) {
												cellFormat.setHidden((data[offset] & 255 & 2) != 0);
											}

											offset += 2;
										}

										position[0] = offset;
									}

									int end = position[0];
									// The finished style is registered in the workbook's cell
									// store, and the ObjectRecord keeps the index returned.
									objectRecord.styleIndex = objectRecord.owner.table.container.owner.workbook.cellStore.register(cellFormat);
								}

								ByteUtil.addItem(sheet.conditionalFormats.items, objectRecord);
								continue;
							}
						}
					}

					recordStream.seek(-2);
					continue;
				}

				// Types 574 and 2050 also end the list; every other type is appended raw through
				// appendRecord.
				if (recordType == 574 || recordType == 2050) {
					break;
				}

				context.appendRecord(recordStream, recordType & 0xFFFF);
				handle.add(recordData = context.recordData);
			}

			recordStream.seek(-2);
			return;
		}
	}

	/**
	 * Type 182: each 6-byte entry adds a page field, giving the field index, its selectedItem and
	 * a row id that is registered in the worksheet's cell table; an 18-byte record adds three.
	 */
	public final void readColumnInfo() throws Exception {
		loadNextRecord();
		int pos = 0;

		while (pos < recordData.length) {
			RowInfo field = sheet.pivotItems.table.get(ByteUtil.readUShort(recordData, pos) & 0xFFFF);
			sheet.pivotItems.pageFields.add(field);
			field.selectedItem = ByteUtil.readShort(recordData, pos + 2);
			int rowId = ByteUtil.readUShort(recordData, pos + 4) & 0xFFFF;
			workbookContainer.getCellTable().registerRow(rowId);
			pos += 6;
		}

	}

	/**
	 * Type 197: adds a data field to dataFields, with its index taken from nextIndex() before it
	 * is added, linked to the source field named at offset 0, and a DataFieldSpec with function,
	 * display format, base field and item, number format and caption.
	 */
	public final void readCellFormatRecord() throws Exception {
		loadNextRecord();
		ItemList10 dataFields = sheet.pivotItems.dataFields;
		RowInfo dataField = new RowInfo();
		dataField.list = dataFields;
		dataField.index = dataFields.nextIndex();
		dataFields.owner.refreshHelper = null;
		ByteUtil.addItem(dataFields.items, dataField);
		int fieldId = ByteUtil.readUShort(recordData, 0) & 0xFFFF;
		dataField.parentField = sheet.pivotItems.table.get(fieldId);
		DataFieldSpec dataInfo = new DataFieldSpec();
		dataField.dataInfo = dataInfo;
		dataInfo.fieldIndex = fieldId;
		// Function codes 0 to 10 are stored; any other byte leaves the DataFieldSpec default.
		switch (recordData[2]) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				dataInfo.function = recordData[2];
				break;
			default:
				break;
		}

		dataInfo.displayFormat = recordData[4] & 255;
		dataInfo.baseFieldIndex = ByteUtil.readShort(recordData, 6);
		dataInfo.baseItemIndex = ByteUtil.readShort(recordData, 8);
		short formatIndex = ByteUtil.readShort(recordData, 10);
		dataInfo.numberFormat = formatIndex;
		dataInfo.format = workbook.getStyleIndexOf(formatIndex);
		int nameLength = ByteUtil.readUShort(recordData, 12);
		// A caption length of 0xFFFF means no caption; otherwise the caption starts at offset 14.
		if (nameLength != 65535) {
			context.indexBuffer[0] = 14;
			dataInfo.caption = context.readStringAt(recordData, context.indexBuffer, nameLength & 0xFFFF);
		}

		// When the synthetic values field exists, it gets an entry pointing at this data field's
		// index, so its items follow the data fields in the order they are read.
		if (currentRow != null) {
			ListEntry entry = new ListEntry(currentRow.items);
			ElementList2 itemList = currentRow.items;
			itemList.addItem(entry);
			entry.index = dataField.index;
			entry.field = dataField;
		}

	}
}
