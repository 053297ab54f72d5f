package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;
import app.util.sortedmap.SortedArrayMap;
import app.io2.ByteStream;
import app.codec2.ByteBuffer2;

public class ParseContext {
    public CellValue2 cellCursor;
    public String dateFormat;
    public String documentTitle;
    public int lastRecordType;
    public int dataLength;
    public byte[] recordData;
    public ArrayList entries;
    public WorksheetCells workbook2;
    public Worksheet context;
    public boolean finished;
    public boolean ended;
    public int exportTable;
    public int pendingCount;
    public int maxLevel = 15;
    public CellValue2 cellBuffer = new CellValue2();
    public int currentIndex = -1;
    public Workbook workbook;
    public int bufferOffset;
    public Bound cellTable;
    public WorksheetCollection book;
    public byte[] readBuffer;
    public IntStack indexStack;
    public int flags;
    public boolean compact;
    public boolean hasColorTable;
    public boolean hasAltTable;
    public boolean collectRecords;
    public boolean dirty;
    public boolean hasAnyFeature;

    public final ItemList2 readValueList(final byte[] stream, final int[] offset, final int count) {
        final ItemList2 items = new ItemList2();
        for (int i = 0; i < count && offset[0] < stream.length; ++i) {
            final int type = stream[offset[0]] & 0xFF;
            final TaggedValue2 element = new TaggedValue2();
            element.type = type;
            final int length = ByteUtil.readUInt16(stream, 4 + offset[0] - 2) & 0xFFFF;
            switch (type) {
                case 0:
                case 1: {
                    element.value = Color2.fromRgb(stream[offset[0] + 4] & 0xFF, stream[offset[0] + 5] & 0xFF, stream[offset[0] + 6] & 0xFF);
                    break;
                }
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13: {
                    final int start = offset[0] + 4;
                    final PaintColor color = new PaintColor(false);
                    color.setBrightness(ByteUtil.readRk(stream, start + 2) * 1.0 / 32767.0);
                    switch (stream[start]) {
                        case 0: {
                            color.setDefaultType(true);
                            break;
                        }
                        case 1: {
                            int colorType;
                            if (ByteUtil.readInt32(stream, start + 4) >= 64) {
                                colorType = 1;
                            }
                            else {
                                colorType = 3;
                            }
                            color.setTypeAndValue(colorType, ByteUtil.readInt32(stream, start + 4));
                            break;
                        }
                        case 2: {
                            // RGB stored as three separate bytes
                            color.setTypeAndValue(2, (stream[start + 4] & 0xFF) << 16 | (stream[start + 4 + 1] & 0xFF) << 8 | (stream[start + 4 + 2] & 0xFF));
                            break;
                        }
                        case 3: {
                            color.setTypeAndValue(4, ByteUtil.readInt32(stream, start + 4));
                            break;
                        }
                    }
                    element.value = color;
                    break;
                }
                case 6: {
                    final int start = offset[0] + 4;
                    final ChartSeries2 series = new ChartSeries2(null, null);
                    element.value = series;
                    int pos;
                    if (stream[start] == 0) {
                        series.shape = new CountFlag();
                        final int anglePos = start + 4;
                        series.getAngleSettings().count = (int)(ByteUtil.readDouble(stream, anglePos) * 6000.0);
                        final int boxPos = anglePos + 8;
                        series.getOrCreateDataStyle().top = (int)(ByteUtil.readDouble(stream, boxPos) * 100000.0);
                        series.getOrCreateDataStyle().flags = (int)(ByteUtil.readDouble(stream, boxPos + 8) * 100000.0);
                        series.getOrCreateDataStyle().right = (int)(ByteUtil.readDouble(stream, boxPos + 16) * 100000.0);
                        series.getOrCreateDataStyle().bottom = (int)(ByteUtil.readDouble(stream, boxPos + 24) * 100000.0);
                        pos = boxPos + 32;
                    }
                    else {
                        final int barStart = start + 4;
                        series.shape = new Box();
                        series.getBarSettings().left = 1;
                        final int boxPos = barStart + 8;
                        series.getBarSettings().top = (int)(ByteUtil.readDouble(stream, boxPos) * 100000.0);
                        series.getBarSettings().flags = (int)(ByteUtil.readDouble(stream, boxPos + 8) * 100000.0);
                        series.getBarSettings().right = (int)(ByteUtil.readDouble(stream, boxPos + 16) * 100000.0);
                        series.getBarSettings().bottom = (int)(ByteUtil.readDouble(stream, boxPos + 24) * 100000.0);
                        pos = boxPos + 32;
                    }
                    final int pointCount = ByteUtil.readInt32(stream, pos);
                    int pointPos = pos + 4;
                    for (int j = 0; j < pointCount; ++j) {
                        final TimeValue point = new TimeValue(series.points);
                        point.color.setSchemeFlag(false);
                        ByteUtil.addToList(series.points.items, point);
                        switch (stream[pointPos]) {
                            case 1: {
                                point.color.setTypeAndValue(3, ByteUtil.readInt32(stream, pointPos + 2));
                                break;
                            }
                            case 2: {
                                point.color.setTypeAndValue(2, (stream[pointPos + 2] & 0xFF) << 16 | (stream[pointPos + 2 + 1] & 0xFF) << 8 | (stream[pointPos + 2 + 2] & 0xFF));
                                break;
                            }
                            case 3: {
                                point.color.setTypeAndValue(4, ByteUtil.readInt32(stream, pointPos + 2));
                                break;
                            }
                        }
                        final int secondsPos = pointPos + 6;
                        point.setSeconds(ByteUtil.readDouble(stream, secondsPos) * 100.0);
                        final int brightnessPos = secondsPos + 8;
                        point.color.setBrightness(ByteUtil.readDouble(stream, brightnessPos));
                        pointPos = brightnessPos + 8;
                    }
                    break;
                }
                case 14: {
                    element.value = (stream[offset[0] + 4] & 0xFF);
                    break;
                }
                case 15: {
                    element.value = ByteUtil.readRk(stream, offset[0] + 4);
                    break;
                }
                default: {
                    offset[0] += length;
                    continue;
                }
            }
            offset[0] += length;
            ByteUtil.addToList(items.items, element);
            items.getCount();
        }
        return items;
    }
    
    public final void dumpCursorRecords(final ByteStream byteStream, final DocumentFile documentFile, final PasswordScrambler extractStream) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptStream(byteStream, extractStream);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree == null) {
            return;
        }
        for (int i = 0; i < tree.size; ++i) {
            final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
            cipher.decryptStream(byteBuffer, extractStream);
            byteBuffer.seek(0L);
        }
    }
    
    public final void restoreEncryptedEntries(final ByteStream byteStream, final DocumentFile documentFile, final CipherContext cipherContext) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptWithState(byteStream, cipherContext);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree != null) {
            for (int i = 0; i < tree.size; ++i) {
                final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
                cipher.decryptWithState(byteBuffer, cipherContext);
                byteBuffer.seek(0L);
            }
        }
        final ByteBuffer2 encryptionStream = documentFile.sortedEntries.getStream("encryption");
        if (encryptionStream != null) {
            // header: directory offset and directory length
            final byte[] header = new byte[8];
            encryptionStream.read(header, 0, 8);
            cipherContext.decrypt(header, 0L);
            final int directoryOffset = ByteUtil.readInt32(header, 0);
            final int directoryLength = ByteUtil.readInt32(header, 4);
            final long streamLength = streamLength(encryptionStream);
            if (!fitsInStream(directoryOffset, directoryLength, streamLength) || directoryLength < 4) {
                throw new IllegalStateException("Invalid encryption directory");
            }
            final byte[] directory = new byte[directoryLength];
            encryptionStream.seek(directoryOffset, 0);
            encryptionStream.read(directory, 0, directoryLength);
            cipherContext.decrypt(directory, 0L);
            final int entryCount = ByteUtil.readInt32(directory, 0);
            // each entry takes at least 16 bytes of the directory
            if (entryCount < 0 || entryCount > (directoryLength - 4) / 16) {
                throw new IllegalStateException("Invalid encryption directory");
            }
            final ResourceInfo[] infos = new ResourceInfo[entryCount];
            int n2 = 4;
            for (int j = 0; j < entryCount; ++j) {
                if (n2 < 0 || (long)n2 + 16 > directoryLength) {
                    throw new IllegalStateException("Invalid encryption directory");
                }
                final ResourceInfo info = new ResourceInfo();
                info.row = ByteUtil.readInt32(directory, n2);
                info.column = ByteUtil.readInt32(directory, n2 + 4);
                int pos = n2 + 4 + 4;
                info.index = ByteUtil.readRk(directory, pos);
                pos += 2;
                final int nameLength = directory[pos] & 0xFF;
                final int flagPos = pos + 1;
                boolean hidden = false;
                if ((directory[flagPos] & 0xFF & 0x1) != 0x0) {
                    hidden = true;
                }
                info.hidden = hidden;
                n2 = flagPos + 1 + 4;
                if ((long)n2 + nameLength * 2 > directoryLength) {
                    throw new IllegalStateException("Invalid encryption directory");
                }
                info.label = TextCodec.forUtf16().decode(directory, n2, nameLength * 2);
                n2 += nameLength * 2 + 2;
                infos[j] = info;
            }
            for (int k = 0; k < entryCount; ++k) {
                final ResourceInfo info = infos[k];
                if (!fitsInStream(info.row, info.column, streamLength)) {
                    throw new IllegalStateException("Invalid encryption entry");
                }
                encryptionStream.seek(info.row, 0);
                final byte[] data = new byte[info.column];
                encryptionStream.read(data, 0, info.column);
                cipherContext.decrypt(data, info.index);
                if (info.hidden) {
                    documentFile.sortedEntries.addEntry(info.label, new ByteBuffer2(data, true));
                }
                else {
                    DocumentFile nested = null;
                    try {
                        nested = new DocumentFile(new ByteBuffer2(data, true));
                    }
                    catch (Exception ex) {}
                    if (nested != null) {
                        documentFile.sortedEntries.put(info.label, nested.sortedEntries);
                    }
                    else {
                        documentFile.sortedEntries.put(info.label, new ByteBuffer2(data, true));
                    }
                }
            }
            final SortedArrayMap sortedEntries = documentFile.sortedEntries;
            final int indexOfKey = sortedEntries.indexOfKey("encryption");
            if (indexOfKey >= 0) {
                sortedEntries.removeAt(indexOfKey);
            }
        }
    }
    
    private static long streamLength(final ByteBuffer2 stream) throws Exception {
        final long current = stream.position();
        stream.seek(0, 2);
        final long length = stream.position();
        stream.seek(current);
        return length;
    }
    
    private static boolean fitsInStream(final int offset, final int length, final long streamLength) {
        return offset >= 0 && length >= 0 && (long)offset + length <= streamLength;
    }
    
    public final void dumpCursorRecordsAlt(final ByteStream byteStream, final DocumentFile documentFile, final WriteTransform decryptStreamWithKeys) throws Exception {
        final StreamCipher cipher = new StreamCipher();
        final long n = byteStream.position();
        cipher.decryptWithKeys(byteStream, decryptStreamWithKeys);
        byteStream.seek(n);
        final SortedArrayMap tree = (ConfigTree)documentFile.sortedEntries.get2("_SX_DB_CUR");
        if (tree == null) {
            return;
        }
        for (int i = 0; i < tree.size; ++i) {
            final ByteBuffer2 byteBuffer = (ByteBuffer2)tree.valueAt(i);
            cipher.decryptWithKeys(byteBuffer, decryptStreamWithKeys);
            byteBuffer.seek(0L);
        }
    }
    
    public void readTable(final GuardedStreamReader reader) throws Exception {
        if (!this.compact && (this.flags & 0x180FFFFF) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.findFreeSlot();
        this.readPayload(reader, 2);
        final int n = ByteUtil.readUInt16(this.recordData, 0) & 0xFFFF;
        this.book.formulaTable.items.clear();
        if (n * 6 + 2 > this.recordData.length) {
            // the declared count does not fit: read what is there and continue in follow-up records
            for (int i = 0; i < (this.recordData.length - 2) / 6; ++i) {
                final int offset = 2 + i * 6;
                this.book.formulaTable.addEntry(ByteUtil.readUInt16(this.recordData, offset) & 0xFFFF, ByteUtil.readUInt16(this.recordData, offset + 2) & 0xFFFF, ByteUtil.readUInt16(this.recordData, offset + 4) & 0xFFFF);
            }
            while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0xFFFF) == 60) {
                this.readPayload(reader, 0);
                for (int j = 0; j < this.recordData.length / 6; ++j) {
                    final int first = ByteUtil.readUInt16(this.recordData, 0 + j * 6 + 0);
                    final int second = ByteUtil.readUInt16(this.recordData, 0 + j * 6 + 2);
                    final int third = ByteUtil.readUInt16(this.recordData, 0 + j * 6 + 4);
                    this.book.formulaTable.addEntry(first & 0xFFFF, second & 0xFFFF, third & 0xFFFF);
                }
            }
            reader.seek(-2);
            return;
        }
        for (int k = 0; k < n; ++k) {
            final int offset = 2 + k * 6;
            this.book.formulaTable.addEntry(ByteUtil.readUInt16(this.recordData, offset) & 0xFFFF, ByteUtil.readUInt16(this.recordData, offset + 2) & 0xFFFF, ByteUtil.readUInt16(this.recordData, offset + 4) & 0xFFFF);
        }
    }
    
    public final void readStreamHeader(final GuardedStreamReader reader, final Cell cell) throws Exception {
        this.readPayload(reader, 18);
        cell.options = ByteFlags.fromByte(this.recordData[13]);
        final int formulaStart = this.readSharedFormula(18, cell.getStyle());
        final int formulaLength = ByteUtil.readUInt16(this.recordData, 14) & 0xFFFF;
        if (formulaLength != 0) {
            final byte[] array = new byte[formulaLength + 2];
            System.arraycopy(ByteUtil.lengthHeader(formulaLength), 0, array, 0, 2);
            System.arraycopy(this.recordData, formulaStart, array, 2, formulaLength);
            cell.formulaBytes = array;
        }
        final int extraStart = formulaStart + formulaLength;
        final int extraLength = ByteUtil.readUInt16(this.recordData, 16) & 0xFFFF;
        if (extraLength != 0) {
            final byte[] array2 = new byte[extraLength + 2];
            System.arraycopy(ByteUtil.lengthHeader(extraLength), 0, array2, 0, 2);
            System.arraycopy(this.recordData, extraStart, array2, 2, extraLength);
            cell.extraBytes = array2;
        }
        final int n3 = extraStart + extraLength;
        final int n4 = (ByteUtil.readUInt16(this.recordData, n3) & 0xFFFF) + 2 + n3;
        cell.flagged = ((this.recordData[n4] & 0xFF & 0x2) != 0x0);
        final int refIndex = ByteUtil.readUInt16(this.recordData, n4 + 1);
        cell.refIndex = refIndex;
        final int n5 = n4 + 1 + 2;
        final Worksheet worksheet = cell.owner.worksheet;
        if (refIndex > worksheet.tabIndex) {
            worksheet.tabIndex = refIndex + 1;
        }
        switch (this.recordData[12]) {
            case 1: {
                cell.kind = 0;
                break;
            }
            case 2: {
                cell.kind = 1;
                break;
            }
        }
        this.applyRecordOpcode(cell, ByteUtil.readUInt16(this.recordData, n5) & 0xFFFF, n5 + 2, true, this.recordData[12] & 0xFF);
    }
    
    public final void readTableStyles(final GuardedStreamReader reader) throws Exception {
        if ((this.flags & 0x2000) == 0x0 && (this.flags & 0x4000) == 0x0) {
            this.skipRecordBody(reader);
            this.lastRecordType = reader.readShort(this.readBuffer);
            if ((this.lastRecordType & 0xFFFF) != 0x88F) {
                reader.seek(-2);
            }
            else {
                do {
                    this.skipRecordBody(reader);
                    this.lastRecordType = reader.readShort(this.readBuffer);
                } while ((this.lastRecordType & 0xFFFF) == 0x88F);
                reader.seek(-2);
            }
        }
        else {
            this.readPayload(reader, 20);
            final TableStyleCollection styles = this.book.getDataHelper();
            final int nameLength = ByteUtil.readUInt16(this.recordData, 16) & 0xFFFF;
            final int defaultLength = ByteUtil.readUInt16(this.recordData, 18) & 0xFFFF;
            styles.setValue(TextCodec.forUtf16().decode(this.recordData, 20, nameLength * 2));
            int defaultStart;
            if (styles.getValue() != null) {
                defaultStart = 20 + nameLength * 2;
            }
            else {
                defaultStart = 20;
            }
            styles.defaultStyleName = TextCodec.forUtf16().decode(this.recordData, defaultStart, defaultLength * 2);
            while (true) {
                this.lastRecordType = reader.readShort(this.readBuffer);
                if ((this.lastRecordType & 0xFFFF) != 0x88F) {
                    break;
                }
                this.readPayload(reader, 20);
                final int styleNameLength = ByteUtil.readUInt16(this.recordData, 18) & 0xFFFF;
                final int styleIndex = this.book.getDataHelper().addStyle(TextCodec.forUtf16().decode(this.recordData, 20, styleNameLength * 2));
                final ConditionList styleAt = this.book.getDataHelper().getStyleAt(styleIndex);
                styleAt.enabledFlag = ((this.recordData[12] & 0xFF & 0x2) != 0x0);
                styleAt.visibleFlag = ((this.recordData[12] & 0xFF & 0x4) != 0x0);
                styleAt.items = new ItemList3(styleAt);
                while (true) {
                    this.lastRecordType = reader.readShort(this.readBuffer);
                    if (this.lastRecordType != 2192) {
                        break;
                    }
                    this.readPayload(reader, 24);
                    final int elementType = ByteUtil.readInt32(this.recordData, 12);
                    final int depth = ByteUtil.readInt32(this.recordData, 16);
                    final int parentIndex = ByteUtil.readInt32(this.recordData, 20);
                    try {
                        final int typeCode = FormatCodeMappings.toTableStyleElementTypeCode(elementType);
                        int elementCode;
                        if (styleAt.enabledFlag) {
                            if (typeCode == 7) {
                                elementCode = 28;
                            }
                            else if (typeCode == 10) {
                                elementCode = 29;
                            }
                            else {
                                elementCode = typeCode;
                            }
                        }
                        else {
                            elementCode = typeCode;
                        }
                        final ParseNode parseNode = new ParseNode(styleAt.items, elementCode);
                        parseNode.depth = depth;
                        parseNode.parentIndex = parentIndex;
                        ByteUtil.addToList(styleAt.items.items, parseNode);
                        styleAt.items.getCount();
                    }
                    catch (Exception ex) {}
                }
                reader.seek(-2);
            }
            reader.seek(-2);
        }
    }
    
    public void readGlyphRecords(final GuardedStreamReader reader, final FormFieldBuilder builder) throws Exception {
        if ((this.flags & 0x8000000) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.readPayload(reader, 14);
        DrawingObjects drawing;
        int pos;
        if (this.recordData[16] == 2 && (this.recordData[17] & 0xFF) == 240) {
            final int objectCount = ByteUtil.readRk(this.recordData, 22) >> 4;
            drawing = new DrawingObjects(this.book, this.context, this.book.getAuxHelper(), builder, objectCount);
            builder.drawingObjects = drawing;
            drawing.idAllocator.items.left = ByteUtil.readInt32(this.recordData, 30);
            drawing.idAllocator.items.top = ByteUtil.readInt32(this.recordData, 34);
            pos = ByteUtil.readInt32(this.recordData, 50) + 8 + 46;
        }
        else {
            drawing = null;
            pos = 14;
        }
        if (drawing == null) {
            drawing = builder.getPageCache();
        }
        int shapeIndex = 1;
        DrawingObject shape = null;
        while (pos < (this.dataLength & 0xFFFF)) {
            switch (ByteUtil.readUInt16(this.recordData, pos + 2)) {
                case 61444: {
                    shape = new CellHost(drawing);
                    shape.properties = null;
                    shape.shapeIndex = shapeIndex;
                    drawing.registerObject(shape);
                    pos += 8;
                    ++shapeIndex;
                    continue;
                }
                case 61450: {
                    shape.drawContext.style.setIndex((short)((0xFFFF & ByteUtil.readUInt16(this.recordData, pos)) >> 4));
                    pos += 8;
                    shape.drawContext.style.left = ByteUtil.readInt32(this.recordData, pos);
                    shape.drawContext.style.top = ByteUtil.readInt32(this.recordData, pos + 4);
                    break;
                }
                case 61451: {
                    shape.drawContext.getEntries().items.clear();
                    final int propertyCount = ByteUtil.readRk(this.recordData, pos) >> 4;
                    pos += 8;
                    int entryPos = pos;
                    // complex property data follows the fixed-size property table
                    pos = propertyCount * 6 + pos;
                    for (int i = 0; i < propertyCount; ++i) {
                        final int propertyId = ByteUtil.readUInt16(this.recordData, entryPos);
                        final int value = ByteUtil.readInt32(this.recordData, entryPos + 2);
                        if ((propertyId & 0xFFFF & 0x8000) != 0x0) {
                            if (value != 0) {
                                final byte[] array = new byte[value];
                                System.arraycopy(this.recordData, pos, array, 0, value);
                                shape.drawContext.getEntries().add(propertyId, 4, array);
                                pos += value;
                            }
                        }
                        else {
                            shape.drawContext.getEntries().add(propertyId, 0, value);
                        }
                        entryPos += 6;
                    }
                    continue;
                }
                case 61456: {
                    pos += 8;
                    shape.setBoundsPlacement(0, false, 0.0, 0.0, ByteUtil.readInt32(this.recordData, pos), ByteUtil.readInt32(this.recordData, pos + 4));
                    break;
                }
                default: {
                    pos += ByteUtil.readInt32(this.recordData, pos + 4) + 8;
                    continue;
                }
            }
            pos += 8;
        }
    }
    
    public final void readNameComment(final GuardedStreamReader reader) throws Exception {
        if ((this.flags & 0x1000000) == 0x0) {
            this.skipRecordBody(reader);
            return;
        }
        this.readPayload(reader, 16);
        if (this.book.rowCollection.getCount() <= 0) {
            return;
        }
        final DefinedName2 definedName = this.book.rowCollection.getNameAt(this.book.rowCollection.getCount() - 1);
        final int n = ByteUtil.readUInt16(this.recordData, 12) & 0xFFFF;
        final int n2 = 0xFFFF & ByteUtil.readUInt16(this.recordData, 14);
        if (n2 == 0) {
            return;
        }
        final int n3 = n * ((this.recordData[16] != 0) ? 2 : 1) + 17;
        if (this.recordData[n3] == 0) {
            definedName.text = TextCodec.latin1().decode(this.recordData, n3 + 1, n2);
        }
        else {
            definedName.text = TextCodec.forUtf16().decode(this.recordData, n3 + 1, n2 * 2);
        }
    }
    
    public final void readBoolErrCell(final GuardedStreamReader reader) throws Exception {
        this.readPayload(reader, 7);
        if (!this.seekRow(ByteUtil.readUInt16(this.recordData, 0) & 0xFFFF)) {
            return;
        }
        this.cellBuffer.kind = (short)(this.recordData[2] & 0xFF);
        if (!this.advanceCell()) {
            return;
        }
        this.cellCursor.format = (ByteUtil.readUInt16(this.recordData, 4) & 0xFFFF);
        if (this.cellCursor.format > this.maxLevel) {
            this.cellCursor.format = 15;
        }
        if (this.recordData[7] == 0) {
            if (!this.hasColorTable) {
                return;
            }
            this.cellCursor.type = 2;
            final CellValue2 cursor = this.cellCursor;
            Object value;
            if (this.recordData[6] != 0) {
                value = WorkbookConstants.trueValue;
            }
            else {
                value = WorkbookConstants.falseValue;
            }
            cursor.value = value;
        }
        else {
            if (!this.hasAltTable) {
                return;
            }
            this.cellCursor.type = 3;
            this.cellCursor.value = this.recordData[6];
        }
        this.commitCell();
    }
    
    public final void readSegment(final GuardedStreamReader reader, final SegmentBuilder segment) throws Exception {
        this.readPayload(reader, 9);
        segment.startY = ByteUtil.readUInt16(this.recordData, 2);
        segment.endX = ByteUtil.readUInt16(this.recordData, 0);
        segment.startX = ByteUtil.readUInt16(this.recordData, 4);
        segment.endY = (short)ByteUtil.readUInt16(this.recordData, 6);
        segment.mode = this.recordData[8];
    }
    
    public int findFreeSlot() {
        int index = 0;
        final StyleTable3 groupList = this.book.groupList;
        while (index < groupList.getCount()) {
            if (groupList.getStyle(index).isFree()) {
                this.book.styleIndex = index;
                return index;
            }
            ++index;
        }
        final DefinedName slot = new DefinedName(1);
        this.book.styleIndex = groupList.getCount();
        ByteUtil.addToList(groupList.items, slot);
        groupList.getCount();
        return this.book.styleIndex;
    }
    
    public final void readHeaderRecord(final GuardedStreamReader reader, final AbstractRecord abstractRecord) throws Exception {
        this.readPayload(reader, 0);
        final byte[] list = new byte[this.recordData.length - 4];
        System.arraycopy(this.recordData, 4, list, 0, list.length);
        ByteUtil.addToList(abstractRecord.header.items, list);
    }
    
    public final void readDefaultRowHeight(final GuardedStreamReader reader) throws Exception {
        this.readPayload(reader, 4);
        final byte value = this.recordData[0];
        final int n = ByteUtil.readUInt16(this.recordData, 2);
        if ((reader.readShort(this.readBuffer) & 0xFFFF) != 0x80) {
            this.workbook2.flags = value;
            this.workbook2.defaultHeight = n;
        }
        reader.seek(-2);
    }
}
