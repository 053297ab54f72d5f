package app.office.chart;

import app.layout.model.RasterImage;
import app.chart.CellsUtils;
import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.office.chart.storage.ole.StorageOwner;
import app.codec2.ByteBuffer2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ParseContext {
    public int lastRecordType;
    public int dataLength;
    public byte[] recordData;
    public ParseListener listener;
    public Sheet workbook2;
    public Worksheet context;
    public DocumentFile bookContext;
    public boolean hasHeader;
    public boolean finished;
    public int entryCount;
    public int bufferLength;
    public int biffVersion = 0x0008;
    public int maxLevel = 15;
    public CharStyle[] entries2 = new CharStyle[32];
    public int[] indexBuffer;
    public WorksheetCollection book;
    public byte[] readBuffer;
    public ParseOptions options;
    public int flags;
    public boolean collectRecords;
    public boolean dirty;
    public boolean hasAnyFeature;

    public final void readBlockRecords(GuardedStreamReader stream, FontRunList runList) throws Exception {

        if ((flags & 0x180fffff) == 0) {
            skipRecordBody(stream);
            return;
        }

        readPayload(stream, 7);

        CellSelection sel = new CellSelection(recordData[0] & 0xff);
        sel.kind = recordData[0];
        sel.row = ByteUtil.readUInt16(recordData, 1);
        sel.column = (short) ByteUtil.readInt16(recordData, 3);
        sel.index = (short) ByteUtil.readUInt16(recordData, 5);
        int position = 9;

        while (position + 6 <= recordData.length) {
            CellRect mSelection = new CellRect();
            mSelection.firstRow = ByteUtil.readUInt16(recordData, position) & 0x0000ffff;
            mSelection.lastRow = ByteUtil.readUInt16(recordData, position + 2) & 0x0000ffff;
            mSelection.firstColumn = recordData[position + 4] & 0x000000ff;
            mSelection.lastColumn = recordData[position + 5] & 0x000000ff;
            ByteUtil.addTo(sel.ranges, mSelection);
            position += 6;
        }

        runList.add(sel);

        runList.size();
    }

    public void readStyleData(GuardedStreamReader stream) throws Exception {
        DrawingObject dataEntry = null;

        if ((flags & 0x18000300) == 0) {
            skipRecordBody(stream);
            return;
        }
        readPayload(stream, 8);

        int id = ByteUtil.readUInt16(recordData, 6) & 0x0000ffff;
        for (DrawingObject anIObjCollection : (Iterable<DrawingObject>) context.getCellTable()) {
            if (anIObjCollection.shapeIndex == id) {
                dataEntry = anIObjCollection;
                break;
            }
        }
        if (dataEntry != null && dataEntry instanceof DocumentStream) {
            ChartContext params = ((DocumentStream) dataEntry).context;
            params.size = ByteUtil.readUInt16(recordData, 0) & 0x0000ffff;
            params.level = (short) (recordData[2] & 0x000000ff);

            context.columns.addObject(params);
            params.sized = true;

            int textLen = ByteUtil.readUInt16(recordData, 8) & 0x0000ffff;

            params.label = (recordData[10] == 0) ? TextCodec.singleByte().decode(recordData, 11, textLen) : TextCodec.utf16().decode(recordData, 11, textLen * 2);
        }
    }

    public final void readEntry(GuardedStreamReader stream) throws Exception {
        if (hasHeader) {
            hasHeader = false;
            flushPending();
            seekEntryFor(Integer.MAX_VALUE);
            reset();
        }
        else {
            if (entryCount >= entries2.length) {
                flushPending();
                seekEntryFor(Integer.MAX_VALUE);
                reset();
            }
        }
        CharStyle histEntry = new CharStyle();
        entries2[entryCount++] = histEntry;
        readPayload(stream, 16);

        histEntry.id = ByteUtil.readUInt16(recordData, 0) & 0xffff;

        int szFlags = recordData[7] & 0xff & 0x80;

        int w12 = ByteUtil.readInt16(recordData, 6);
        histEntry.height = (short) Math.min(szFlags != 0 ? (w12 & 0x7fff) : w12, 8190);

        histEntry.type = recordData[12];

        byte styleFlags = histEntry.attributes = recordData[15];
        int level = recordData[14] & 0xff | (styleFlags & 0xff & 0xf) << 8;
        histEntry.level = level;
        if (level < 15 || level > maxLevel) {
            histEntry.level = 15;
        }
        histEntry.attributes &= 0xf0;

        byte rowHeight = histEntry.rank();
        SheetSummary summary = workbook2.summary;
        if ((rowHeight & 0xff) > (summary.maxRank & 0xff)) {
            summary.maxRank = rowHeight;
        }
    }

    public void saveEmbeddedObjects() throws Exception {
        for (int tableIndex = 0; tableIndex < book.getCount(); tableIndex++) {

            if (book.getSheet(tableIndex).hyperlinks == null || book.getSheet(tableIndex).getObjects().getCount() == 0)
                continue;

            for (FontTable table : (Iterable<FontTable>) book.getSheet(tableIndex).getObjects()) {

                if (table.objectId > book.maxRows) {
                    book.maxRows = table.objectId;
                }

                if (!table.isEmbedded() ||
                        table.isLinked() &&
                                table.linkIndex != -1)
                    continue;

                String objName = new StringBuilder("MBD").append(ColumnNameUtil.toName(table.objectId)).toString();

                CompoundStorage objDir = bookContext.storage.getSection(objName);

                table.setStorage(objDir.owner);

                ByteBuffer2 objData;
                if (MediaTypeChecker.isOle10Native(objDir)) {
                    objData = objDir.getStream("\u0001Ole10Native");
                    table.nativeData = true;
                }
                else if (objDir.getStream("CONTENTS") == null) {
                    objData = null;
                    table.setTypeCode(MediaTypeChecker.detect(null, null, objDir, null).code);
                    table.updateType();

                    boolean compressed;
                    if (table.typeCode == 33) {
                        if ((CompoundStorage) objDir.getEntry("MAPIMessage") != null) {
                            StorageOwner owner = objDir.owner;
                            objDir = (CompoundStorage) objDir.getEntry("MAPIMessage");
                            objDir.owner = owner;
                        }
                        compressed = false;
                    }
                    else if (objDir.getStream("Package") != null) {
                        objData = objDir.getStream("Package");
                        table.updateType();
                        if (table.typeCode == 255) {
                            table.setTypeCode(MediaTypeChecker.detectPackage(objData).code);
                        }
                        table.updateType();
                        compressed = MediaTypeChecker.isPackageType(table.typeCode);
                    }
                    else {
                        compressed = false;
                    }

                    // Storages without a usable stream are serialised as a whole
                    if (!compressed) {
                        DocumentFile doc = new DocumentFile(objDir);
                        objData = new ByteBuffer2(0);
                        doc.writeTo(objData);
                    }
                }
                else {
                    objData = objDir.getStream("CONTENTS");
                    int binDataIdx = objDir.indexOf("CONTENTS");
                    if (binDataIdx >= 0)
                        objDir.removeAt(binDataIdx);
                }

                if (objData == null)
                    continue;

                bookContext.storage.remove(objName);

                table.deferred = false;
                if (table.nativeData) {
                    table.loadNative(objData, objDir, true);
                    continue;
                }
                table.content = objData.toByteArray();
            }
        }
    }

    public void saveBookmark(GuardedStreamReader stream) throws Exception {
        if ((flags & 0x100000) != 0) {
            appendRecord(stream, lastRecordType & 0xffff);
            RecordStore store = book.dataSource;
            if (store.records == null) store.records = new ArrayList<>();
            ByteUtil.addTo(book.dataSource.records, recordData);
        }
        else {
            skipRecordBody(stream);
        }
    }

    public final void readEscherRecords(GuardedStreamReader filterFrame, LazyModelHolder u1) throws Exception {
        readPayload(filterFrame, 0);

        boolean headerPresent;
        if (u1.sheetIndex == 1) {
            headerPresent = true;
        }
        else {
            headerPresent = false;
        }
        int n;
        if (headerPresent) {
            n = 14;
        }
        else {
            n = 0;
        }
        int lastStorage = ByteUtil.readInt32(recordData, n + 4);

        int start = n + 8;
        int n5;
        if ((flags & 0x18000000) != 0) {
            n5 = 1;
        }
        else {
            n5 = 0;
        }

        int n4 = start;
        while (lastStorage > 0) {
            int n6 = dataLength & 0xffff;
            byte version;
            int typeId;
            short val;
            int payloadSize;
            // Record header split across a continuation boundary
            if (n4 < n6 && n4 + 8 > n6) {
                byte[] last2 = new byte[8];
                int n7 = n6 - n4;
                System.arraycopy(recordData, n4, last2, 0, n7);
                checkStreamHeader(filterFrame, headerPresent, false);
                System.arraycopy(recordData, n, last2, n7, 8 - n7);
                val = (short) ((ByteUtil.readUInt16(last2, 0) & 0xffff) >> 4);
                version = (byte) (last2[0] & 0xff & 0xf);
                typeId = ByteUtil.readUInt16(last2, 2);
                payloadSize = ByteUtil.readInt32(last2, 4);
                n4 = start - n7;
            }
            else {
                if (n4 == (dataLength & 0xffff)) {
                    checkStreamHeader(filterFrame, headerPresent, false);
                    n4 = n;
                }
                val = (short) ((ByteUtil.readUInt16(recordData, n4) & 0xffff) >> 4);
                version = (byte) (recordData[n4] & 0xff & 0xf);
                typeId = ByteUtil.readUInt16(recordData, n4 + 2);
                payloadSize = ByteUtil.readInt32(recordData, n4 + 4);
                n4 += 8;
            }
            if (payloadSize < 0 || payloadSize > lastStorage - 8) {
                throw new IOException("File is corrupted");
            }
            int n8 = payloadSize + 8;
            lastStorage -= n8;

            if (typeId == 61441) {
                int remainingEntries = val;
                int lenE = payloadSize;
                entryLoop:
                while (true) {
                    int first = 1;
                    while (lenE != 0) {
                        int typeE;
                        if (first != 0) {
                            int n10 = dataLength & 0xffff;
                            if (n4 < n10 && n4 + 8 > n10) {
                                byte[] last3 = new byte[8];
                                int n11 = n10 - n4;
                                System.arraycopy(recordData, n4, last3, 0, n11);
                                checkStreamHeader(filterFrame, headerPresent, false);
                                int n12 = 8 - n11;
                                System.arraycopy(recordData, n, last3, n11, n12);
                                val = (short) ((ByteUtil.readUInt16(last3, 0) & 0xffff) >> 4);
                                typeE = ByteUtil.readUInt16(last3, 2);
                                payloadSize = ByteUtil.readInt32(last3, 4);
                                n4 = n12 + n;
                            }
                            else {
                                if (n4 == (dataLength & 0xffff)) {
                                    checkStreamHeader(filterFrame, headerPresent, false);
                                    n4 = n;
                                }
                                val = (short) ((ByteUtil.readUInt16(recordData, n4) & 0xffff) >> 4);
                                typeId = ByteUtil.readUInt16(recordData, n4 + 2);
                                payloadSize = ByteUtil.readInt32(recordData, n4 + 4);
                                n4 += 8;
                                typeE = typeId;
                            }
                        }
                        else {
                            typeE = typeId;
                        }

                        if (payloadSize < 0 || payloadSize > lenE - 8) {
                            throw new IOException("File is corrupted");
                        }

                        if ((typeE & 0xffff) != 61447) {
                            if (remainingEntries > 0) {
                                throw new IOException("File is corrupted");
                            }
                            lenE -= payloadSize + 8;
                            if (payloadSize != 0) {
                                n4 = copyContinued(filterFrame, n, n4, null, 0, payloadSize, true);
                            }
                            typeId = typeE;
                            continue;
                        }

                        remainingEntries--;
                        if (payloadSize <= 38) {
                            payloadSize = 36;
                        }
                        lenE -= payloadSize + 8;

                        BitmapImage image;
                        if (n5 != 0) {
                            image = new BitmapImage();
                            ByteUtil.addTo(u1.getModel().images, image);
                            image.blipType = (byte) val;
                        }
                        else {
                            image = null;
                        }

                        byte[] entry = new byte[payloadSize];
                        n4 = copyContinued(filterFrame, n, n4, entry, 0, payloadSize, false);

                        long fileSize = ByteUtil.readLong(entry, 20);
                        byte formatCode = entry[33];

                        boolean emptyNameList = true;
                        for (int nAt = 0; nAt < 16; ++nAt) {
                            if (entry[2 + nAt] != 0) {
                                emptyNameList = false;
                                break;
                            }
                        }

                        if (n5 != 0) {
                            BlipHeader header = image.header;
                            header.winType = entry[0];
                            header.macType = entry[1];
                            header.tag = ByteUtil.readInt16(entry, 18);
                            header.refCount = ByteUtil.readInt32(entry, 24);
                            header.usage = entry[32];
                            header.reserved1 = entry[34];
                            header.reserved2 = entry[35];
                        }

                        int offset;
                        if (formatCode != 0) {
                            offset = (formatCode & 0xff) + 36;
                        }
                        else {
                            offset = 36;
                        }

                        if (payloadSize == 36) {
                            if (emptyNameList || (0xffffffffL & fileSize) <= 8L) {
                                if (n5 != 0) {
                                    image.header.uid = new byte[16];
                                }
                                typeId = typeE;
                                continue;
                            }
                            entry = new byte[8];
                            n4 = copyContinued(filterFrame, n, n4, entry, 0, 8, false);
                            typeId = ByteUtil.readUInt16(entry, 2);
                            if ((typeId & 0xffff) == 61447) {
                                // The next entry's header has already been read
                                val = (short) ((ByteUtil.readUInt16(entry, 0) & 0xffff) >> 4);
                                payloadSize = ByteUtil.readInt32(entry, 4);
                                if (n5 != 0) {
                                    image.header.uid = new byte[16];
                                }
                                first = 0;
                                continue;
                            }
                            int blipSize = ByteUtil.readInt32(entry, 4);
                            if (blipSize < 0 || blipSize > lenE - 8) {
                                throw new IOException("File is corrupted");
                            }
                            lenE -= blipSize + 8;
                            offset = 0;
                        }

                        ImageBlip blip;
                        if (n5 != 0) {
                            blip = image.payload;
                            blip.instance = (short) ((ByteUtil.readUInt16(entry, offset) & 0xffff) >> 4);
                            blip.recordType = ByteUtil.readUInt16(entry, offset + 2);
                        }
                        else {
                            blip = null;
                        }
                        payloadSize = ByteUtil.readInt32(entry, offset + 4);
                        offset += 8;

                        if (entry.length != 8 && (payloadSize < 0 || offset > entry.length
                                || (long) payloadSize - (entry.length - offset) > lenE)) {
                            throw new IOException("File is corrupted");
                        }

                        if (entry.length == 8) {
                            entry = new byte[payloadSize];
                            n4 = copyContinued(filterFrame, n, n4, entry, 0, payloadSize, false);
                            offset = 0;
                        }

                        int imageLen = payloadSize - (entry.length - offset);
                        lenE -= imageLen;

                        if (n5 == 0) {
                            if (imageLen != 0) {
                                n4 = copyContinued(filterFrame, n, n4, null, 0, imageLen, true);
                            }
                            typeId = typeE;
                            continue entryLoop;
                        }

                        boolean isPICT;
                        boolean isWMF;
                        if (val != 2) {
                            if (val != 3) {
                                if (val != 4) {
                                    isPICT = val != 6 ? val == 7 && (blip.instance ^ 0x7a8) == 1 : (blip.instance ^ 0x6e0) == 1;
                                    isWMF = false;
                                }
                                else {
                                    isPICT = (blip.instance ^ 0x542) == 1;
                                    isWMF = true;
                                }
                            }
                            else {
                                isPICT = (blip.instance ^ 0x216) == 1;
                                isWMF = true;
                            }
                        }
                        else {
                            isPICT = (blip.instance ^ 0x3d4) == 1;
                            isWMF = true;
                        }

                        if (isWMF) {
                            offset += 16;
                            if (isPICT) {
                                System.arraycopy(entry, offset, blip.uid = new byte[16], 0, 16);
                                offset += 16;
                            }
                            blip.size = ByteUtil.readInt32(entry, offset);
                            int boundsOffset = offset + 4;
                            int boundsWidth = ByteUtil.readInt32(entry, boundsOffset + 8) - ByteUtil.readInt32(entry, boundsOffset);
                            int extentOffset = boundsOffset + 16;
                            int int4_2 = ByteUtil.readInt32(entry, extentOffset);
                            image.width = (int) (MathUtil.getScreenDpi() * int4_2 / 914400 + 0.5);
                            int int4_3 = ByteUtil.readInt32(entry, extentOffset + 4);
                            image.height = (int) (MathUtil.getScreenDpi() * int4_3 / 914400 + 0.5);
                            if (image.blipType == 3) {
                                int width = image.width;
                                if (width != 0) {
                                    image.resolution = boundsWidth * 96 / width;
                                }
                            }
                            extentOffset += 8;
                            int compressionOffset = extentOffset + 4;
                            blip.compression = entry[compressionOffset];
                            blip.filter = entry[compressionOffset + 1];
                            offset = compressionOffset + 2;
                        }
                        else {
                            if (isPICT) {
                                System.arraycopy(entry, offset, blip.uid = new byte[16], 0, 16);
                                offset += 16;
                            }
                            blip.tag = entry[offset + 16];
                            offset += 17;
                        }

                        int n30 = entry.length - offset;
                        System.arraycopy(entry, offset, blip.data = new byte[n30 + imageLen], 0, n30);
                        if (imageLen != 0) {
                            n4 = copyContinued(filterFrame, n, n4, blip.data, n30, imageLen, false);
                        }

                        image.header.uid = CellsUtils.hash(blip.data);

                        if (!isWMF) {
                            if (val != 7) {
                                try {
                                    int[] imgSize = RasterImage.readImageSize(image.blipType == 64, blip.data, MathUtil.getScreenDpi());
                                    image.width = imgSize[0];
                                    image.height = imgSize[1];
                                }
                                catch (Exception e) {
                                    // the size stays unset for images that cannot be measured
                                }
                            }
                            else {
                                image.width = ByteUtil.readInt32(blip.data, 4);
                                image.height = ByteUtil.readInt32(blip.data, 8);
                            }
                        }
                        first = 1;
                        typeId = typeE;
                    }
                    break;
                }
            }
            else if (typeId != 61446) {
                byte[] bytes = new byte[n8];
                System.arraycopy(ByteUtil.shortToBytes((short) (val << 4 | version & 0xff)), 0, bytes, 0, 2);
                System.arraycopy(ByteUtil.intToBytes(typeId), 0, bytes, 2, 2);
                System.arraycopy(ByteUtil.intToBytes(payloadSize), 0, bytes, 4, 4);

                n4 = copyContinued(filterFrame, n, n4, bytes, 8, payloadSize, false);

                if (u1.entries == null) u1.entries = new ArrayList<>();
                ByteUtil.addTo(u1.entries, bytes);
            }
            else {
                CellCollection clusterTable = u1.helper;
                CellGroup stat = clusterTable.stats;
                stat.maxId = ByteUtil.readInt32(recordData, n4);
                int n37 = ByteUtil.readInt32(recordData, n4 + 4) - 1;
                stat.savedCount = ByteUtil.readInt32(recordData, n4 + 8);
                stat.drawingCount = ByteUtil.readInt32(recordData, n4 + 12);
                n4 += 16;

                for (int j = 0; j < n37; j++) {
                    WmfFragment cluster = new WmfFragment();

                    ByteUtil.addTo(clusterTable.cells, cluster);

                    int n38 = dataLength & 0xffff;
                    if (n4 < n38 && n4 + 8 > n38) {
                        byte[] last4 = new byte[8];
                        int n39 = n38 - n4;
                        System.arraycopy(recordData, n4, last4, 0, n39);
                        checkStreamHeader(filterFrame, headerPresent, false);
                        int n40 = 8 - n39;
                        System.arraycopy(recordData, n, last4, n39, n40);
                        cluster.firstIndex = ByteUtil.readInt32(last4, 0);
                        cluster.secondIndex = ByteUtil.readInt32(last4, 4);
                        n4 = n40 + n;
                    }
                    else {
                        if (n4 == (dataLength & 0xffff)) {
                            checkStreamHeader(filterFrame, headerPresent, false);
                            n4 = n;
                        }
                        cluster.firstIndex = ByteUtil.readInt32(recordData, n4);
                        cluster.secondIndex = ByteUtil.readInt32(recordData, n4 + 4);
                        n4 += 8;
                    }
                    int firstIndex = cluster.firstIndex;
                    if (firstIndex > (clusterTable.size & 0xffff)) {
                        clusterTable.size = firstIndex;
                    }
                }
            }
        }
    }

    public void readStringRecords(GuardedStreamReader stream) throws Exception {
        readPayload(stream, 0);
        AutoFilter filter = context.getAutoFilter();

        short flags2 = ByteUtil.readInt16(recordData, 0);

        filter.enabled = (flags2 & 0x0001) != 0;
        filter.exact = (flags2 & 0x0010) != 0;

        filter.mode = (byte) ((flags2 >> 5) & 0x001f);

        int instr1Len = recordData[2] & 0xff;
        int instr2Len = recordData[3] & 0xff;
        int instr3Len = recordData[4] & 0xff;
        int startPosition = 5;

        String val;
        if (instr1Len > 0) {
            int name1Len = ((recordData[5] == 0) ? instr1Len : instr1Len << 1) + 5;
            if (name1Len <= recordData.length) {
                int[] pos = {5};
                val = BarLayout.readFlaggedString(recordData, pos, instr1Len);
                startPosition = pos[0];

                ScanState item = new ScanState(filter);
                item.kind = 0;
                item.caseFlag = (flags2 & 0x0002) == 0 ? 0 : 1;
                item.text = val;
                ByteUtil.addTo(filter.criteria.items, item);
            }
        }

        if (instr2Len > 0) {
            int name2Len = ((recordData[startPosition] == 0) ? instr2Len : instr2Len << 1) + startPosition;
            if (name2Len <= recordData.length) {
                int[] pos = {startPosition};
                val = BarLayout.readFlaggedString(recordData, pos, instr2Len);
                startPosition = pos[0];

                ScanState item = new ScanState(filter);
                item.kind = 1;
                item.caseFlag = (flags2 & 0x0004) == 0 ? 0 : 1;
                item.text = val;
                ByteUtil.addTo(filter.criteria.items, item);
            }
        }

        if (instr3Len > 0) {
            int name3Len = ((recordData[startPosition] == 0) ? instr3Len : instr3Len << 1) + startPosition;
            if (name3Len <= recordData.length) {
                boolean matchCase = (flags2 & 0x0008) != 0;
                int[] pos = {startPosition};
                val = BarLayout.readFlaggedString(recordData, pos, instr3Len);

                ScanState item = new ScanState(filter);
                item.kind = 2;
                item.caseFlag = matchCase ? 1 : 0;
                item.text = val;
                ByteUtil.addTo(filter.criteria.items, item);
            }
        }
    }

    public void readContinuedRecords(GuardedStreamReader stream) throws Exception {
        int length = dataLength = stream.readUInt16(readBuffer);
        int skip;
        if ((flags & 0x10000) == 0) {
            skip = length & 0xffff;
        }
        else {
            if ((stream.readUInt16(readBuffer) & 0xffff) == 0) {
                int total = (dataLength & 0xffff) - 2;

                byte[] bytes = new byte[total];

                stream.readFully(bytes);

                List<byte[]> buffers = new ArrayList<>();

                buffers.add(bytes);
                buffers.size();

                // Collect the record and all of its continuations into one buffer
                while (true) {
                    int type = (lastRecordType = stream.readUInt16(readBuffer)) & 0xffff;
                    int chunk;
                    if (type == 77) {
                        dataLength = stream.readUInt16(readBuffer);
                        stream.readUInt16(readBuffer);

                        chunk = (dataLength & 0xffff) - 2;

                        bytes = new byte[chunk];
                        stream.readFully(bytes);

                        buffers.add(bytes);
                        buffers.size();
                    }
                    else {
                        if (type != 60) {
                            stream.skip(-2);
                            byte[] tmp = new byte[total];

                            int idx = 0;
                            for (int aA = 0; aA < buffers.size(); ++aA) {
                                byte[] current = buffers.get(aA);
                                System.arraycopy(current, 0, tmp, idx, current.length);
                                idx += current.length;
                            }

                            context.setup.printer.data = tmp;
                            return;
                        }
                        readPayload(stream, 0);
                        buffers.add(recordData);
                        buffers.size();

                        chunk = dataLength & 0xffff;
                    }
                    total += chunk;
                }
            }
            skip = (dataLength & 0xffff) - 2;
        }
        stream.skip(skip);
    }

    public final void readEntries(GuardedStreamReader stream) throws Exception {
        readPayload(stream, 0);
        context.links.addRecord(recordData);

        if (((lastRecordType = stream.readUInt16(readBuffer)) & 0xffff) == 2048) {
            readPayload(stream, 0);

            if (context.links.getCount() != 0) {
                HyperlinkCollection hyperlinks = context.links;
                Hyperlink current = hyperlinks.getAt(hyperlinks.getCount() - 1);
                current.tooltip = TextCodec.utf16().decode(recordData, 10, recordData.length - 12);
            }
        }
        else {
            stream.skip(-2);
        }
    }
}
