package app.chart;
import app.codec2.Guid;
import app.chart.StringUtil;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.io2.MemoryStream;
import app.codec2.ByteBuffer2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Reads records from a BIFF stream: cell formats, document properties,
// shared strings and related records.
public class BiffRecordReader {
    public static final FontNameList FALLBACK_FONTS = new FontNameList("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");

    public boolean finished;
    public FontIndexValues lastFontValues;
    public BitArray currentNode;
    public RecordBlock firstBlock;
    public DrawingData drawingData;
    public RecordBlock secondBlock;
    public ChartRecord chartRecord;
    public RecordBuffer savedBuffer;
    public SeriesInfo seriesInfo;
    public ExternalLinks externalLinks;
    public PivotCache pivotCache;
    public HashMap sheetIndexMap;
    public String sheetName;
    public String codeName;
    public int recordId;
    public int headerSize;
    public byte[] recordData;
    public HashMap styleMap;
    public ArrayList pendingRecords;
    public CommentTable comments;
    public DrawingTable drawingStore;
    public Worksheet context;
    public ArrayList extraRecords;
    public ArrayList deferredRecords;
    public int rowIndex;
    public int columnIndex;
    public int objectIndex;
    public DocumentFile sourceDocument;
    public boolean insideChart;
    public boolean insideObject;
    public boolean hasDrawings;
    public int currentRow;
    public int currentColumn;
    public int currentCount;
    public int biffVersion = 8;
    public int maxLevel = 15;
    public FontIndexValues[] fontIndexValues = new FontIndexValues[32];
    public HashMap formatMap = new HashMap<>();
    public FontIndexValues currentRecord = new FontIndexValues();
    public RecordBuffer recordBuffer = new RecordBuffer();
    public int lastRowIndex = -1;
    public int lastColumnIndex = -1;
    public int lastSheetIndex = -1;
    public int[] indexMap = null;
    public int stepCount;
    public IntList indexList;
    public boolean skipping;
    public int[] counter;
    public boolean inBlock;
    public int blockSize;
    public int pendingCount;
    public boolean hasWindow;
    public HashMap nameMap;
    public CellStyle drawingContainer;
    public LoadContext workbook;
    public Workbook book;
    public byte[] readBuffer;
    public Bound cellTable;
    public int flags;
    public StyleVisitor colorTable;
    public boolean compact;
    public boolean hasDataTable;
    public boolean hasTextBox;
    public boolean hasPivot;
    public boolean hasColorTable;
    public boolean hasAltTable;
    public boolean collectRecords;
    public boolean loadObjects;
    public CellStyleList cellStyles;
    public boolean hasAnyFeature;

    public BiffRecordReader(LoadContext workbook, CellStyle sourceConfig) throws Exception {
        stepCount = 1;
        indexList = new IntList(4);
        skipping = false;
        counter = new int[1];
        inBlock = false;
        blockSize = 4;
        pendingCount = 0;
        hasWindow = false;
        nameMap = new HashMap<>();
        drawingContainer = sourceConfig;
        this.workbook = workbook;

        Workbook sourceBook = book = workbook.sheets;
        readBuffer = new byte[2];

        if (sourceConfig == null) {
            cellTable = new Bound(Integer.MAX_VALUE);
            flags = Integer.MAX_VALUE;
            colorTable = null;
            compact = false;
            hasDataTable = true;
            hasTextBox = true;
            hasPivot = true;
            hasColorTable = true;
            hasAltTable = true;
            collectRecords = true;
            loadObjects = true;
            cellStyles = book.protectionPolicy;
        } else {
            flags = (cellTable = sourceConfig.conditions).value;

            if ((colorTable = sourceConfig.protection) != null) {
                this.compact = true;
                NamedItemList pooledStrings = new NamedItemList();
                cellStyles = pooledStrings;
                book.protectionPolicy = pooledStrings;
            } else {
                this.compact = false;
                cellStyles = sourceBook.protectionPolicy;
            }

            collectRecords = (flags & 67108864) != 0;
            loadObjects = (flags & 32) != 0;
            hasDataTable = (flags & 1) != 0;
            hasTextBox = (flags & 2) != 0;
            hasPivot = (flags & 4) != 0;
            hasColorTable = (flags & 16) != 0;
            hasAltTable = (flags & 8) != 0;
            hasAnyFeature = (flags & 31) != 0;
        }
    }

    public static void applyEdit(CellFormat sourceList, CellResult edit) {
        SortedEntryList2 destList = sourceList.entries;
        KeyInfo targetKeyInfo = new KeyInfo(destList, edit.key);

        if (edit.isPair()) {
            boolean[] flags0 = new boolean[1];
            boolean[] flags1 = new boolean[1];
            int[] flags2 = new int[1];

            edit.fillFlags(flags0, flags1, flags2);

            Settings2 updateSettings = new Settings2(flags0[0], flags1[0],
                    flags2[0]);
            targetKeyInfo.kind = 5;
            targetKeyInfo.payload = updateSettings;
            updateSettings.value = edit.value;
        }
        else if (edit.value == null) {
            switch (edit.valueType) {
                case 2:
                    targetKeyInfo.resetAll();
                    break;
                case 4:
                    targetKeyInfo.clearAll();
                    break;
                default:
                    break;
            }
        } else {
            if (edit.cachedType == 6) {
                boolean plainEntry = (edit.attribute & 0xffff & 4) == 0;
                if (plainEntry) {
                    targetKeyInfo.addEntry(edit.valueType, edit.value, false, 6, null);
                } else {
                    targetKeyInfo.addText(ByteUtil.toStringValue(edit.value));
                }
            } else {
                boolean hasFlag4 = (edit.attribute & 0xffff & 4) != 0;
                boolean hasFlag8 = (edit.attribute & 0xffff & 8) != 0;

                if (hasFlag4 && hasFlag8) {
                    targetKeyInfo.addText(ByteUtil.toStringValue(edit.value));
                    if (edit.cachedValue != null) {
                        targetKeyInfo.addText(ByteUtil.toStringValue(edit.cachedValue));
                    }
                } else {
                    targetKeyInfo.addEntry(edit.valueType, edit.value, (edit.attribute & 0xffff & 1) == 0, edit.cachedType, edit.cachedValue);
                }
            }
        }

        sourceList.entries.addSorted(targetKeyInfo);
        sourceList.dirty = false;
    }

    public static void readDocumentProperties(DocumentFile source, Workbook book) throws Exception {
        PropertyStore properties = book.getPropertyStore();
        ChartSeries customProperties = book.getLayoutHelper();

        if (source != null) {
            PropertyInfo info = new PropertyInfo();
            ConfigTree storage = source.storage;
            info.props = properties;
            properties.dirty = false;
            info.layout = customProperties;

            try {
                ByteBuffer2 data = storage.lookupItem("\u0005SummaryInformation");
                MemoryStream stream = data == null ? null : new MemoryStream(data.toByteArray());
                if (stream != null) {
                    TableSerializer serializer = new TableSerializer(stream);
                    if (serializer.records.size() > 0) {
                        PropertyInfo.readSummary(serializer.records.get(0).data, info.props, 0);
                    }
                }
            } catch (Exception ignored) {
            }

            try {
                ByteBuffer2 data = storage.lookupItem("\u0005DocumentSummaryInformation");
                MemoryStream stream = data == null ? null : new MemoryStream(data.toByteArray());
                if (stream != null) {
                    info.readDocumentSummary(stream);
                }
            } catch (Exception ignored) {
            }

            ConfigTree summaryDirectory = source.storage;
            int summaryIndex = summaryDirectory.indexOfKey("\u0005SummaryInformation");
            if (summaryIndex >= 0) {
                summaryDirectory.removeAt(summaryIndex);
            }

            ConfigTree documentDirectory = source.storage;
            int documentIndex = documentDirectory.indexOfKey("\u0005DocumentSummaryInformation");
            if (documentIndex >= 0) {
                documentDirectory.removeAt(documentIndex);
            }
        }

        Cell2 property;
        if (properties.contains("Version")) {
            property = properties.get("Version");
            if (property.getValueType() == 3) {
                int version = property.asInt();
                property.setValue(ColumnNameUtil.padHex((version & -65536) >> 16, 2) + "." + ColumnNameUtil.padHex(version & '\uffff', 4));
            }
        }

        if (book.sheets.chartHost != null && properties.contains("DigSig")) {
            property = properties.get("DigSig");
            if (property.getValueType() == 5) {
                VbaProject project = book.sheets.chartHost;
                project.rawData = (byte[]) property.value;
                project.compressed = true;
            }
            properties.remove("DigSig");
        }

        String linkBase;
        if (customProperties.contains("_PID_LINKBASE")) {
            property = customProperties.get("_PID_LINKBASE");
            if (property.value instanceof byte[]) {
                byte[] linkBaseData = (byte[]) property.value;
                linkBase = TextCodec.getInstance().decode(linkBaseData, 0, linkBaseData.length - 2);
            } else {
                linkBase = ByteUtil.toStringValue(property);
            }
            properties.setLinkBase(linkBase);
            customProperties.remove("_PID_LINKBASE");
        }

        if (customProperties.contains("_PID_HLINKS")) {
            property = customProperties.get("_PID_HLINKS");
            TextCodec codec = TextCodec.getInstance();

            if (property.value instanceof byte[]) {
                byte[] linkData = (byte[]) property.value;
                Iterator sheetIterator = book.iterator();
                int offset = 4;

                while (sheetIterator.hasNext()) {
                    Worksheet sheet = (Worksheet) sheetIterator.next();

                    for (int linkIndex = 0; linkIndex < sheet.merges.getCount(); ++linkIndex) {
                        while (offset < linkData.length) {
                            offset += 16;
                            int entryStart = offset + 8;
                            int typeOffset = entryStart + 6;
                            int addressLengthOffset = entryStart + 8 + 4;
                            if (!isInRange(linkData, offset, addressLengthOffset + 4 - offset)) {
                                offset = linkData.length;
                                break;
                            }
                            int reserved = ByteUtil.readInt(linkData, offset + 4);
                            short linkType = ByteUtil.readShort(linkData, typeOffset);
                            int addressCount = ByteUtil.readInt(linkData, addressLengthOffset);
                            int addressStart = addressLengthOffset + 4;
                            if (addressCount < 0 || addressCount > (linkData.length - addressStart) / 2) {
                                offset = linkData.length;
                                break;
                            }
                            int addressLength = addressCount * 2;
                            String address = codec.decode(linkData, addressStart, addressLength - 2);
                            if (addressLength % 4 != 0) {
                                addressLength = addressLength / 4 * 4 + 4;
                            }

                            int subAddressLengthOffset = addressStart + addressLength + 4;
                            if (!isInRange(linkData, subAddressLengthOffset, 4)) {
                                offset = linkData.length;
                                break;
                            }
                            int subAddressCount = ByteUtil.readInt(linkData, subAddressLengthOffset);
                            int subAddressStart = subAddressLengthOffset + 4;
                            if (subAddressCount < 0 || subAddressCount > (linkData.length - subAddressStart) / 2) {
                                offset = linkData.length;
                                break;
                            }
                            int subAddressLength = subAddressCount * 2;
                            String subAddress = codec.decode(linkData, subAddressStart, subAddressLength - 2);
                            offset = subAddressStart + (subAddressLength % 4 != 0 ? subAddressLength / 4 * 4 + 4 : subAddressLength);
                            if (subAddressLength > 2) {
                                address = Calculations.concatTripleMixed(address, "#", subAddress);
                            }

                            if (reserved != 0) {
                                continue;
                            }

                            Hyperlink link = sheet.merges.getCellTable(linkIndex);
                            if (linkType == 1) {
                                link.address = address;
                                linkData[typeOffset] = 0;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private static boolean isInRange(byte[] data, int start, int length) {
        return start >= 0 && length >= 0 && start <= data.length - length;
    }

    public static int parseCellFormat(byte[] inputData, int startIndex,
                                      TableStyleElement target) throws Exception {
        int currentIndex = startIndex;
        Workbook owner = target.worksheets.workbook;

        if (currentIndex >= inputData.length) {
            return currentIndex;
        }

        // Each optional section follows when its bit is set in the mask
        long mask = ByteUtil.readLong(inputData, currentIndex) & 4294967295L;
        currentIndex += 4;
        int optionFlags = ByteUtil.readUnsignedShort(inputData, currentIndex);
        boolean customName = (inputData[currentIndex] & 255 & 1) != 0;
        currentIndex += 2;

        if (mask != 0L) {
            if ((mask & 33554432L) != 0L) {
                if (!customName) {
                    int builtInId = inputData[currentIndex + 1] & 255;

                    for (int i = 0; i < owner.sheets.sharedStrings.size(); ++i) {
                        StringRecord7 details = (StringRecord7) owner.sheets.sharedStrings
                                .get(i);
                        if (details.getCode() != builtInId) {
                            continue;
                        }
                        if (details.getName() != null && !"".equals(details.getName())) {
                            target.setLabel(details.getName());
                        }
                        break;
                    }

                    target.formatIndex = builtInId;
                    target.setLevelBits(24);
                    currentIndex += 2;
                } else {
                    int nameLength = ByteUtil.readUnsignedShort(inputData, currentIndex) & '\uffff';
                    currentIndex += 2;
                    if (nameLength > 0) {
                        int[] position = new int[] { currentIndex };
                        target.setLabel(readCompressedString(inputData, position));
                        currentIndex = position[0];
                    }
                }
            }

            if ((67108864L & mask) != 0L) {
                boolean hasEscapement = ByteUtil.readInt(inputData,
                        currentIndex + 92) == 0;
                boolean hasUnderline = ByteUtil.readInt(inputData,
                        currentIndex + 96) == 0;
                boolean hasWeight = ByteUtil.readInt(inputData,
                        currentIndex + 100) == 0;
                boolean hasItalic = (inputData[currentIndex + 88] & 255 & 2) == 0;
                boolean hasStrikeout = (inputData[currentIndex + 88] & 255 & 128) == 0;
                int height = ByteUtil.readInt(inputData, currentIndex + 64);
                if (height != -1) {
                    target.getFont().setFontSize((short) (height / 20));
                }

                if (hasItalic) {
                    target.getFont()
                            .setItalic((inputData[currentIndex + 68] & 255 & 2) != 0);
                }

                if (hasWeight) {
                    int weight = ByteUtil.readUnsignedShort(inputData,
                            currentIndex + 72) & '\uffff';
                    target.getFont().setWeight(weight);
                }

                if (hasStrikeout) {
                    target.getFont()
                            .setStrikeout((inputData[currentIndex + 68] & 255 & 128) != 0);
                }

                if (hasEscapement) {
                    short escapement = ByteUtil.readShort(inputData, currentIndex + 74);
                    switch (escapement) {
                        case 1:
                            target.getFont().setSuperscript(true);
                            break;
                        case 2:
                            target.getFont().setSubscript(true);
                    }
                }

                if (hasUnderline) {
                    short underline = ByteUtil.readShort(inputData, currentIndex + 76);
                    switch (underline) {
                        case 0:
                            target.getFont().setUnderline(0);
                            break;
                        case 1:
                            target.getFont().setUnderline(1);
                            break;
                        case 2:
                            target.getFont().setUnderline(2);
                            break;
                        case 33:
                            target.getFont().setUnderline(3);
                            break;
                        case 34:
                            target.getFont().setUnderline(4);
                    }
                }

                int colorIndex = ByteUtil.readInt(inputData, currentIndex + 80);
                if (colorIndex != -1) {
                    target.getFont().setColor(owner.getWorkbookConfig().getColor(colorIndex));
                }

                currentIndex += 118;
            }

            if ((mask & 134217728L) != 0L) {
                if ((mask & 1L) == 0L) {
                    int horizontal = inputData[currentIndex] & 255 & 7;
                    target.setHorizontal(ByteFlags.fromBits(horizontal, false));
                }

                if ((mask & 2L) == 0L) {
                    int vertical = (inputData[currentIndex] & 255 & 112) >> 4;
                    target.setVertical(ByteFlags.fromBits(vertical, true));
                }

                if ((mask & 4L) == 0L) {
                    target.setWrap((inputData[currentIndex] & 255 & 8) != 0);
                }

                if ((mask & 8L) == 0L) {
                    target.setRotation(inputData[currentIndex + 1]);
                }

                if ((mask & 16L) == 0L) {
                    target.flags = (short) ((inputData[currentIndex] & 255 & 128) != 0
                            ? target.flags | 0x200 : target.flags & ~0x200);
                }

                if ((mask & 32L) == 0L) {
                    int indent = inputData[currentIndex + 2] & 255 & 15;
                    int relativeIndent = inputData[currentIndex + 4] & 255;
                    if (relativeIndent != 255) {
                        target.setIndent(relativeIndent);
                    } else {
                        target.setIndent(indent);
                    }
                }

                if ((mask & 64L) == 0L) {
                    target.setShrinkToFit((inputData[currentIndex + 2] & 255 & 16) != 0);
                }

                if ((mask & 128L) == 0L) {
                    target.flags = (short) ((inputData[currentIndex + 2] & 255 & 32) != 0
                            ? target.flags | 0x800 : target.flags & ~0x800);
                }

                if ((mask & 2147483648L) != 0L) {
                    int readingOrder = (inputData[currentIndex + 2] & 255 & 192) >> 6;
                    switch (readingOrder) {
                        case 0:
                            target.setTextDirection(0);
                            break;
                        case 1:
                            target.setTextDirection(1);
                            break;
                        case 2:
                            target.setTextDirection(2);
                    }
                }

                currentIndex += 8;
            }

            if ((mask & 268435456L) != 0L) {
                if ((optionFlags & '\uffff' & 4) != 0) {
                    target.getBorder().modified = true;
                }

                int lineStyles = ByteUtil.readUnsignedShort(inputData, currentIndex);
                long colorBits = ByteUtil.readUnsignedShort(inputData, currentIndex + 2) & '\uffff';
                if ((mask & 1024L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(1);
                    border.level = lineStyles & '\uffff' & 15;
                    border.update();
                    target.getBorder().getByType(1).setColor(owner.getWorkbookConfig().getColor((int) (colorBits & 63L)));
                }

                if ((mask & 2048L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(2);
                    border.level = (lineStyles & '\uffff' & 240) >> 4;
                    border.update();
                    target.getBorder().getByType(2).setColor(owner.getWorkbookConfig().getColor((int) ((colorBits & 1016L) >> 7)));
                }

                boolean hasDiagonalDown = (colorBits & 16384L) != 0L;
                boolean hasDiagonalUp = (colorBits & 32768L) != 0L;
                long extraBits = ByteUtil.readLong(inputData, currentIndex + 4) & 4294967295L;
                if ((mask & 4096L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(4);
                    border.level = (lineStyles & '\uffff' & 3840) >> 8;
                    border.update();
                    target.getBorder().getByType(4).setColor(owner.getWorkbookConfig().getColor((int) (extraBits & 63L)));
                }

                if ((mask & 8192L) == 0L) {
                    BorderFormat border = target.getBorder().getByType(8);
                    border.level = (lineStyles & '\uffff' & '\uf000') >> 12;
                    border.update();
                    target.getBorder().getByType(8).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 1016L) >> 7)));
                }

                if ((mask & 16384L) == 0L && hasDiagonalDown) {
                    BorderFormat border = target.getBorder().getByType(16);
                    border.level = (int) ((extraBits & 31457280L) >> 21);
                    border.update();
                    target.getBorder().getByType(16).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 130048L) >> 14)));
                }

                if ((mask & 32768L) == 0L && hasDiagonalUp) {
                    BorderFormat border = target.getBorder().getByType(32);
                    border.level = (int) ((extraBits & 31457280L) >> 21);
                    border.update();
                    target.getBorder().getByType(32).setColor(owner.getWorkbookConfig().getColor((int) ((extraBits & 130048L) >> 14)));
                }

                currentIndex += 8;
            }

            if ((536870912L & mask) != 0L) {
                if ((mask & 65536L) == 0L) {
                    target.setFillPattern((inputData[currentIndex + 1] & 255) >> 2);
                }

                if ((mask & 131072L) == 0L) {
                    int fontColor = inputData[currentIndex + 2] & 255 & 127;
                    target.setFillColor(owner.getWorkbookConfig().getColor(fontColor));
                }

                if ((mask & 262144L) == 0L) {
                    int fillColor = (ByteUtil.readUnsignedShort(inputData, currentIndex + 2) & '\uffff' & 16256) >> 7;
                    target.setBackground(owner.getWorkbookConfig().getColor(fillColor));
                }

                currentIndex += 4;
            }

            if ((mask & 1073741824L) != 0L) {
                if ((mask & 256L) == 0L) {
                    target.setLocked((inputData[currentIndex] & 255 & 1) != 0);
                }

                if ((mask & 512L) == 0L) {
                    target.setHidden((inputData[currentIndex] & 255 & 2) != 0);
                }

                currentIndex += 2;
            }
        }

        return currentIndex;
    }

    /**
     * Reads the record's length into headerSize and its body into recordData. Fewer than
     * minLength bytes throws; a zero length leaves recordData null.
     */
    public int readPayload(BinaryReader reader, int minLength) throws Exception {
        headerSize = reader.readShort(readBuffer);
        if ((headerSize & '\uffff') < minLength) {
            throw new CellsException(6, "Invalid data!");
        }
        if ((headerSize & '\uffff') != 0) {
            recordData = new byte[headerSize & '\uffff'];
            reader.readBytes(recordData);
        } else {
            recordData = null;
        }
        return headerSize;
    }

    /** Reads the record's length and skips its body. */
    public void skipRecordBody(BinaryReader reader) throws Exception {
        headerSize = reader.readShort(readBuffer);
        reader.seek(headerSize & 0xffff);
    }

    public ReaderSettings readColumnInfo(BinaryReader reader,
                                         ReaderSettings instance) throws Exception {
        if (++pendingCount > 1) {
            instance = new ReaderSettings(drawingStore.layout);
            drawingStore.layout.styleSheet.add(instance);
        }

        readPayload(reader, 10);
        instance.firstColumn = ByteUtil.readUnsignedShort(recordData, 0) & '\uffff' & 1023;

        if ((recordData[1] & 255 & 8) != 0) {
            instance.option = 1;
        }

        instance.width = ByteUtil.readUnsignedShort(recordData, 2) & '\uffff';
        instance.style = recordData[4] & 255 & 255;

        if ((headerSize & '\uffff') > 10) {
            instance.colorIndex = recordData[6] & 255;
            int colorIdx = ByteUtil.readUnsignedShort(recordData, 10) & '\uffff';
            if (colorIdx != 0) {
                instance.colors[1] = colorIdx;
            }

            colorIdx = ByteUtil.readUnsignedShort(recordData, 12) & '\uffff';
            if (colorIdx != 0) {
                instance.colors[0] = colorIdx;
            }
        } else if (recordData[6] != 0 || recordData[7] != 0 || recordData[8] != 0) {
            ColorPalette2 palette = book.getWorkbookConfig();
            int paletteIndex = palette.findIndex(Color2.fromArgb(0, recordData[6] & 255,
                    recordData[7] & 255, recordData[8] & 255));
            if (paletteIndex > 0) {
                instance.colorIndex = paletteIndex;
            }
        }

        return instance;
    }

    public final void readCellRecord(BinaryReader reader) throws Exception {
        if ((flags & 2048) == 0) {
            skipRecordBody(reader);
            return;
        }

        readPayload(reader, 2);
        int sheetIndex = ByteUtil.readUnsignedShort(recordData, 16) & '\uffff';
        if (sheetIndexMap.get(sheetIndex) == null) {
            return;
        }

        int sheetIdx = (Integer) sheetIndexMap.get(sheetIndex);
        ConditionalFormatRules rules = context.getConditionalFormats()
                .getRow(sheetIdx);
        if (recordData[12] == 0) {
            int ruleIndex = ByteUtil.readUnsignedShort(recordData, 18) & '\uffff';
            if (ruleIndex < 0 || ruleIndex >= rules.getRuleCount()) {
                return;
            }

            FormatCondition rule = rules.getRule(ruleIndex);
            rule.operator = FormatCodeMappings.toHorizontalAlignmentCode(recordData[20]);
            int opcode = recordData[21] & 255;
            int sharedIndex = ByteUtil.readUnsignedShort(recordData, 22);
            rule.priority = sharedIndex;
            Worksheet ruleSheet = rules.context;
            if (sharedIndex > ruleSheet.tabIndex) {
                ruleSheet.tabIndex = sharedIndex + 1;
            }

            if ((recordData[24] & 255 & 1) == 0) {
                return;
            }

            rule.stopIfTrue = (recordData[24] & 255 & 2) != 0;
            applyRecordOpcode(rule, opcode, recordData[25] != 0 ? readSharedFormula(26, rule.getStyle()) : 26, false, 0);
        } else if (((recordId = reader.readRecordType(readBuffer)) & '\uffff') != 2170) {
            reader.skip(-2);
        } else {
            FormatCondition cell = new FormatCondition(rules);
            readStreamHeader(reader, cell);
            ByteUtil.addRecord(rules.rules, cell);
        }
    }

    public final void readSharedStrings(BinaryReader reader) throws Exception {
        if (hasTextBox) {
            ArrayList chunks = new ArrayList<>();
            readPayload(reader, 8);
            chunks.add(recordData);

            // Collect the CONTINUE records (id 60) that follow
            while (true) {
                int nextId = (recordId = reader.readRecordType(readBuffer)) & '\uffff';
                if (nextId != 60) {
                    break;
                }

                readPayload(reader, 0);
                chunks.add(recordData);
            }

            reader.skip(-2);
            RichTextReader textReader = new RichTextReader(chunks, book);

            try {
                int count = ByteUtil.readInt(textReader.currentChunk = (byte[]) textReader.chunks.get(0), 4);
                CellStyleList strings = textReader.owner.protectionPolicy;

                for (int index = 0; index < count; ++index) {
                    IntHolder entry = textReader.readNext();
                    if (entry == null) {
                        return;
                    }

                    entry.index = index;
                    strings.add(entry);
                }
                return;
            } catch (Exception e) {
                throw new CellsException(6, "Invalid string in the file.");
            }
        }

        do {
            skipRecordBody(reader);
        } while (((recordId = reader.readRecordType(readBuffer)) & '\uffff') == 60);

        reader.skip(-2);
    }


	public RecordSlot currentSlot;
	public RowTable rowTable;
	public ReaderOptions options;
	public HashMap idToIndex;
	public int lastRecordType;
	public int recordLength;
	public HashMap extraProperties;
	public ArrayList entries;
	public ExtData extData;
	public ArrayList styleRecords;
	public int recordCount;
	public RecordSlot[] slots = new RecordSlot[32];
	public HashMap lookup = new HashMap<>();
	public RecordSlot defaultSlot = new RecordSlot();
	public int[] offsetHolder;
	public int offset;
	public HashMap blockMap;
	public StreamSource source;
	public RecordHandler handler;
	public boolean compactStrings;
	public ProgressMonitor progress;
	public boolean strict;

	public final void readExtendedFormat(BinaryReader rdr) throws Exception {
		readPayload(rdr, 42);
		ElementFlags rf = new ElementFlags();
		ItemList15 regFormats = book.getBookViews();
		ByteUtil.add(regFormats.items, rf);
		regFormats.items.size();

		rf.kind = ByteUtil.readShort(this.recordData, 4);
		byte[] gbytes = new byte[16];
		System.arraycopy(this.recordData, 8, gbytes, 0, gbytes.length);
		rf.guid = new Guid(gbytes);
		rf.minWidth = ByteUtil.readInt(this.recordData, 24);
		rf.minHeight = ByteUtil.readInt(this.recordData, 28);

		rf.maxWidth = ByteUtil.readInt(this.recordData, 32);
		rf.maxHeight = ByteUtil.readInt(this.recordData, 36);
		rf.limit = ByteUtil.readShort(this.recordData, 40);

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
		rf.index = ByteUtil.readWord(this.recordData, 48) & 0xFFFF;
		rf.label = AreaRenderer.readString(this.recordData, 50);
	}

	public final void readStyleTable(BinaryReader rdr) throws Exception {

		this.extraProperties = new HashMap<>();

		while (true) {
			if (this.collectRecords) {
				StringRecord7 rx = readSection(rdr);

				ByteUtil.add(book.sheets.sharedStrings, rx);
				int xid = ByteUtil.readWord(this.recordData, 0);

				this.extraProperties.put(xid & 0xFFFF, rx);

				if ((xid & 0xFFFF) > (book.sheets.lastFormatIndex & 0xFFFF)) {
					book.sheets.lastFormatIndex = xid;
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
		p.constants2.firstRow = ByteUtil.readWord(this.recordData, 36) & 0xFFFF;
		p.constants2.lastRow = ByteUtil.readWord(this.recordData, 38) & 0xFFFF;
		p.constants2.firstCol = ByteUtil.readShort(this.recordData, 40);
		p.constants2.lastCol = ByteUtil.readShort(this.recordData, 42);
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
									p.getTypeTable().rawData = joined;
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

					DefinedName2 z = this.book.sheets.rowCollection.findDefinedName(sheetName, this.context.index);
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
					if (sheet.getPageSetup() != null && sheet.getPageSetup().rawData != null) {
						break;
					}
					ItemList15 charts = sheet.charts;
					if (charts == null) {
						continue;
					}
					for (Chart chart : (ItemList15<Chart>) charts) {
						PageSetup2 setup = chart.legendSettings;
						if (setup != null && setup.rawData != null) {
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
		int rangeCount = Math.min(ByteUtil.readWord(recordData, 24) & 0xffff, ((headerSize & 0xffff) - 24 - 2) / 8);
		for (int rangeIx = 0; rangeIx < rangeCount; rangeIx++) {
			CellRange range = new CellRange();
			range.firstRow = ByteUtil.readWord(recordData, pos) & 0xffff;
			range.rowEnd = ByteUtil.readWord(recordData, pos + 2) & 0xffff;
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
			String b = ParseContext.readCompressedString(bytes, ix);
			charCount = charCount - b.length();
			sb.append(b);
		}
	}

	public String getString(int index) {
		return BiffStrings.readFlaggedString(recordData, offsetHolder, index);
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
		String value = AreaRenderer.readString(recordData, offset);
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
