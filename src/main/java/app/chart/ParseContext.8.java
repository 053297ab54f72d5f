package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
    public int recordType;
    public int dataLength;
    public byte[] buffer;
    public Worksheet sheet;
    public boolean collectRecords;
    public boolean hasAnyFeature;
    public int pendingCount;
    public RecordEntry[] entries = new RecordEntry[32];
    public int bufferLength;
    public HashMap styleMap;
    public WorksheetCollection book;
    public byte[] readBuffer;
    public Bound cellTable;
    public int flags;
    public boolean dirty;
    public boolean loaded;

    public final void parseSections(GuardedStreamReader stream) throws Exception {
        if ((flags & 0x4000) == 0) {
            skipRecordBody(stream);
            return;
        }

        GuardedStreamReader mem = stream;

        readRecord(mem, 0);
        byte[] sRecordData = buffer;

        while (true) {
            int recType = (recordType = mem.readShort(readBuffer)) & 0xffff;

            byte[] newSRecData;
            if (recType == 2165) {
                // continuation record, payload follows a 12-byte header
                readRecord(mem, 0);
                int payloadLength = continuationPayloadLength(12);
                newSRecData = new byte[sRecordData.length + payloadLength];
                System.arraycopy(sRecordData, 0, newSRecData, 0, sRecordData.length);
                System.arraycopy(buffer, 12, newSRecData, sRecordData.length, payloadLength);
            } else if (recType == 2066) {
                // continuation record, payload follows a 4-byte header
                readRecord(mem, 0);
                int payloadLength = continuationPayloadLength(4);
                newSRecData = new byte[sRecordData.length + payloadLength];
                System.arraycopy(sRecordData, 0, newSRecData, 0, sRecordData.length);
                System.arraycopy(buffer, 4, newSRecData, sRecordData.length, payloadLength);
            } else {
                // not a continuation: push the type back and parse the collected data
                mem.seek(-2);
                buffer = sRecordData;

                CellSpan shp = new CellSpan(sheet.getTables());
                shp.value = 0;
                shp.cache = null;

                sheet.getTables().add(shp);

                boolean isImage = buffer[12] != 0x5;
                if (isImage) {
                    shp.rawData = buffer;
                }

                int count = ByteUtil.readShort(buffer, 19) & 0xffff;
                ByteUtil.readInt(buffer, 21);

                if (count == 0) {
                    throw new Exception("Invalid record: no cell ranges");
                }

                int i = 27;

                ArrayList indexTbl = new ArrayList<>();

                for (int loop2 = 0; loop2 < count; ++loop2) {
                    CellRect rectAnchor = new CellRect();

                    rectAnchor.startRow = ByteUtil.readShort(buffer, i) & 0xffff;
                    rectAnchor.endRow = ByteUtil.readShort(buffer, i + 2) & 0xffff;
                    rectAnchor.startCol = ByteUtil.readShort(buffer, i + 4) & 0xffff;
                    rectAnchor.endCol = ByteUtil.readShort(buffer, i + 6) & 0xffff;

                    i += 8;

                    indexTbl.add(rectAnchor);
                    indexTbl.size();
                }

                int flagsPos = i + 28;
                shp.flags = ByteUtil.readInt(buffer, flagsPos);

                CellRect oval = (CellRect) indexTbl.get(0);
                if (shp.isAnchored()) {
                    TableCollection tables = sheet.getTables();
                    int lastIndex = sheet.getTables().getCount() - 1;
                    tables.items.remove(lastIndex);

                    DimensionContext pb = new DimensionContext(sheet);

                    sheet.getPageBreaks().add(pb);

                    pb.sheet = oval;

                    pb.updateRow(ByteUtil.readInt(buffer, i + 4));

                    boolean isAuto = buffer[i + 8] == 1;

                    byte isAbsolute = buffer[i + 12];

                    ByteUtil.readInt(buffer, flagsPos);
                    ByteUtil.readInt(buffer, i + 32);
                    ByteUtil.readInt(buffer, i + 36);
                    ByteUtil.readInt(buffer, i + 40);
                    ByteUtil.readInt(buffer, i + 44);

                    byte[] module = new byte[16];

                    System.arraycopy(buffer, i + 48, module, 0, 16);
                    i += 64;

                    int[] v = new int[]{i};

                    readCompressedString(buffer, v);

                    i = v[0];

                    count = ByteUtil.readShort(buffer, i) & 0xffff;
                    i += 2;

                    if ((shp.flags & 0x4000) != 0) {
                        v = new int[]{i};

                        readCompressedString(buffer, v);

                        i = v[0];
                    }

                    if ((shp.flags & 0x100000) != 0) {
                        v = new int[]{i};

                        readCompressedString(buffer, v);

                        i = v[0];
                    }

                    for (int loop2 = 0; loop2 < count; ++loop2) {
                        pb.styles = new HeaderFooterPart();
                        pb.styles.index = ByteUtil.readInt(buffer, i);

                        int vType = ByteUtil.readInt(buffer, i + 4);

                        int fieldType = ByteUtil.readInt(buffer, i + 8);

                        byte isDeleted = buffer[i + 12];

                        int tempN1 = ByteUtil.readInt(buffer, i + 16);

                        ByteUtil.readInt(buffer, i + 20);

                        long rawSubFlag = ByteUtil.readLong(buffer, i + 24);

                        int tempN2 = ByteUtil.readInt(buffer, i + 28);

                        ByteUtil.readInt(buffer, i + 32);

                        i += 36;

                        v = new int[]{i};

                        String name = readCompressedString(buffer, v);

                        i = v[0];

                        pb.styles.text = name;

                        if (!shp.isAnchored()) {
                            v = new int[]{i};

                            String tmp = readCompressedString(buffer, v);

                            i = v[0];

                            pb.styles.text = tmp;
                        }

                        if (tempN1 > 0) {
                            i = skipFormula(i, new TableStyleElement(book), tempN1);
                        }

                        if (tempN2 > 0) {
                            i = skipFormula(i, new TableStyleElement(book), tempN2);
                        }

                        long lSubFlag = rawSubFlag & 0xffffffffL;

                        if ((lSubFlag & 0x1) != 0) {
                            int valueLength = ByteUtil.readInt(buffer, i);

                            if (valueLength != 0) {
                                readCellValue(i + 6, shp.getRenderer());
                            }

                            i += (valueLength + 6);
                        }

                        if ((lSubFlag & 0x4) != 0) {
                            int preCount = ByteUtil.readShort(buffer, i) & 0xffff;
                            i += 2;

                            if (preCount > 0) {
                                FieldDescriptor field = new FieldDescriptor();
                                field.offset = BarLayout.letterlikeToIndex(fieldType);
                                field.enabled = (((buffer[i] & 0xff) & 0x4) != 0);

                                i += 4;

                                field.length = ByteUtil.readInt(buffer, i);

                                v = new int[]{i + 4};

                                field.label = BarLayout.readPrefixedString(buffer, v);

                                i = v[0];

                                pb.styles.textStyle = field;
                            }
                        }

                        if ((lSubFlag & 0x8) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        if ((lSubFlag & 0x80) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        if ((lSubFlag & 0x400) != 0) {
                            v = new int[]{i};

                            readCompressedString(buffer, v);

                            i = v[0];
                        }

                        if (buffer[12] == 0x1) {
                            ByteUtil.readInt(buffer, i);
                            i += 4;

                            ByteUtil.readInt(buffer, i);
                            i += 4;

                            ByteUtil.readLong(buffer, i);
                            i += 4;

                            long extFlags = ByteUtil.readLong(buffer, i) & 0xffffffffL;
                            i += 4;

                            if ((extFlags & 0x10) != 0) {
                                switch (vType) {
                                    case 1:
                                    case 8:
                                    case 11: {
                                        // length-prefixed string, doubled when stored as wide characters
                                        int strLen = ByteUtil.readShort(buffer, i) & 0xffff;
                                        i += 2;

                                        if (buffer[i + 2] == 0) {
                                            i += (3 + strLen);
                                        } else {
                                            i += (3 + 2 * strLen);
                                        }
                                        break;
                                    }

                                    case 2:
                                        i += 8;

                                        break;

                                    case 3:
                                        i += 4;

                                        break;

                                    case 4:
                                    case 6:
                                        i += 8;

                                        break;
                                }
                            }

                            if ((extFlags & 0x40) != 0) {
                                i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                            }

                            i += 4;
                        }

                        if (buffer[12] == 0x3) {
                            i += 4;
                        }

                        if (!isAuto && !shp.isAnchored()) {
                            int formulaLength = ByteUtil.readInt(buffer, i);
                            i += 4;

                            if (formulaLength != 0) {
                                i = skipFormula(i, new TableStyleElement(book), formulaLength);
                            }

                            if ((lSubFlag & 0x200) != 0) {
                                BarLayout.readShortCountString(buffer, i);
                            }
                        }
                    }

                    return;
                }

                shp.startRow = oval.startRow;
                shp.endRow = oval.endRow;
                shp.startCol = oval.startCol;
                shp.endCol = oval.endCol;

                byte protectedIndex = buffer[i];

                switch (protectedIndex) {
                    case 1:
                        shp.kind = 1;
                        shp.rawData = buffer;
                        isImage = true;
                        break;

                    case 2:
                        shp.kind = 2;

                        break;

                    case 3:
                        shp.kind = 3;

                        break;

                    default:
                        shp.kind = 0;
                }

                shp.setDepth(ByteUtil.readInt(buffer, i + 4));

                if (isImage) {
                    return;
                }

                boolean isBreak = buffer[i + 8] == 1;

                if (!isBreak) {
                    shp.state = 0;
                } else if (shp.state == 0) {
                    shp.state = 1;
                }

                boolean grouped = buffer[i + 12] == 1;

                shp.flags = ByteUtil.readInt(buffer, flagsPos);

                if ((shp.flags & 0x2) != 0) {
                    CellFormat renderer = shp.renderer;

                    CellRect area;

                    area = new CellRect();
                    area.startRow = shp.startRow;
                    area.startCol = shp.startCol;
                    int endRow = shp.endRow;
                    area.endRow = endRow;
                    // a single-row span still covers one row
                    if (endRow - area.startRow == 0) {
                        area.endRow = endRow + 1;
                    }
                    area.endCol = shp.endCol;

                    renderer.addHashValue(HashUtil.computeHash(area));
                }

                shp.setGrouped(grouped);
                shp.pad = ByteUtil.readInt(buffer, i + 32);

                shp.spacing = ByteUtil.readInt(buffer, i + 36);

                shp.radius = ByteUtil.readInt(buffer, i + 40);

                shp.shift = ByteUtil.readInt(buffer, i + 44);

                shp.extraData = new byte[16];
                System.arraycopy(buffer, i + 48, shp.extraData, 0, 16);
                i += 64;

                int[] idx = new int[]{i};

                shp.baseName = readCompressedString(buffer, idx);

                i = idx[0];

                count = ByteUtil.readShort(buffer, i) & 0xffff;
                i += 2;

                if ((shp.flags & 0x4000) != 0) {
                    idx = new int[]{i};

                    shp.styleName = readCompressedString(buffer, idx);

                    i = idx[0];
                }

                if ((shp.flags & 0x100000) != 0) {
                    idx = new int[]{i};

                    shp.altName = readCompressedString(buffer, idx);

                    i = idx[0];
                }

                for (int loop2 = 0; loop2 < count; ++loop2) {
                    TextSegment child = new TextSegment(shp.view);

                    ByteUtil.addItem(shp.view.children, child);

                    child.ownerIndex = ByteUtil.readInt(buffer, i);

                    child.count = ByteUtil.readInt(buffer, i + 4);

                    int fieldType = ByteUtil.readInt(buffer, i + 8);

                    child.start = buffer[i + 12] & 0xff;

                    int tempN1 = ByteUtil.readInt(buffer, i + 16);

                    ByteUtil.readInt(buffer, i + 20);

                    long rawSubFlag = ByteUtil.readLong(buffer, i + 24);

                    int tempN2 = ByteUtil.readInt(buffer, i + 28);

                    ByteUtil.readInt(buffer, i + 32);

                    i += 36;

                    idx = new int[]{i};

                    String name = readCompressedString(buffer, idx);

                    i = idx[0];

                    child.name = name;
                    child.note = name;

                    if (!shp.isAnchored()) {
                        idx = new int[]{i};

                        String tmp = readCompressedString(buffer, idx);

                        i = idx[0];

                        child.name = tmp;
                    }

                    if (tempN1 > 0) {
                        TableStyleElement styleEle = new TableStyleElement(book);
                        i = skipFormula(i, styleEle, tempN1);

                        child.thirdIndex = child.getOwnerContext().workbookStyles.getStyleIndexOf(styleEle);
                    }

                    if (tempN2 > 0) {
                        TableStyleElement styleEle = new TableStyleElement(book);
                        i = skipFormula(i, styleEle, tempN2);

                        child.firstIndex = child.getOwnerContext().workbookStyles.getStyleIndexOf(styleEle);
                    }

                    long lSubFlag = rawSubFlag & 0xffffffffL;

                    if ((lSubFlag & 0x1) != 0) {
                        int valueLength = ByteUtil.readInt(buffer, i);

                        if (valueLength != 0) {
                            readCellValue(i + 6, shp.getRenderer());
                        }

                        i += (valueLength + 6);
                    }

                    if ((lSubFlag & 0x4) != 0) {
                        int preCount = ByteUtil.readShort(buffer, i) & 0xffff;
                        i += 2;

                        if (preCount > 0) {
                            FieldDescriptor field = new FieldDescriptor();
                            field.offset = BarLayout.letterlikeToIndex(fieldType);
                            field.enabled = (((buffer[i] & 0xff) & 0x4) != 0);

                            i += 4;

                            field.length = ByteUtil.readInt(buffer, i);

                            idx = new int[]{i + 4};

                            field.label = BarLayout.readPrefixedString(buffer, idx);

                            i = idx[0];

                            child.holder = field;
                        }
                    }

                    if ((lSubFlag & 0x8) != 0) {
                        int sizeLocal = 2 + (ByteUtil.readShort(buffer, i) & 0xffff);

                        child.encodedText = new byte[sizeLocal];
                        System.arraycopy(buffer, i, child.encodedText, 0, sizeLocal);

                        i += sizeLocal;
                    }

                    if ((lSubFlag & 0x80) != 0) {
                        int sizeLocal = 2 + (ByteUtil.readShort(buffer, i) & 0xffff);

                        child.encodedLabel = new byte[sizeLocal];
                        System.arraycopy(buffer, i, child.encodedLabel, 0, sizeLocal);

                        child.enabledFlag = (lSubFlag & 0x100) != 0;

                        i += sizeLocal;
                    }

                    if ((lSubFlag & 0x400) != 0) {
                        idx = new int[]{i};

                        child.tag = readCompressedString(buffer, idx);

                        i = idx[0];
                    }

                    if (buffer[12] == 0x1) {
                        ByteUtil.readInt(buffer, i);
                        i += 4;

                        ByteUtil.readInt(buffer, i);
                        i += 4;

                        ByteUtil.readLong(buffer, i);
                        i += 4;

                        long extFlags = ByteUtil.readLong(buffer, i) & 0xffffffffL;
                        i += 4;

                        if ((extFlags & 0x10) != 0) {
                            switch (child.count) {
                                case 1:
                                case 8:
                                case 11: {
                                    // length-prefixed string, doubled when stored as wide characters
                                    int strLen = ByteUtil.readShort(buffer, i) & 0xffff;
                                    i += 2;

                                    if (buffer[i + 2] == 0) {
                                        i += (3 + strLen);
                                    } else {
                                        i += (3 + 2 * strLen);
                                    }
                                    break;
                                }

                                case 2:
                                    i += 8;

                                    break;

                                case 3:
                                    i += 4;

                                    break;

                                case 4:
                                case 6:
                                    i += 8;

                                    break;
                            }
                        }

                        if ((extFlags & 0x40) != 0) {
                            i += (2 + (ByteUtil.readShort(buffer, i) & 0xffff));
                        }

                        i += 4;
                    }

                    if (shp.kind == 3) {
                        child.cachedIndex = ByteUtil.readInt(buffer, i);
                        i += 4;
                    }

                    if (!isBreak && !shp.isAnchored()) {
                        int formulaLength = ByteUtil.readInt(buffer, i);
                        i += 4;

                        if (formulaLength != 0) {
                            TableStyleElement styleEle = new TableStyleElement(book);
                            i = skipFormula(i, styleEle, formulaLength);

                            child.secondIndex = child.getOwnerContext().workbookStyles.getStyleIndexOf(styleEle);
                        }

                        if ((lSubFlag & 0x200) != 0) {
                            BarLayout.readShortCountString(buffer, i);
                        }
                    }
                }

                return;
            }

            sRecordData = newSRecData;
        }
    }

    private int continuationPayloadLength(int headerSize) throws Exception {
        int length = (dataLength & 0xffff) - headerSize;
        if (length < 0 || buffer == null || buffer.length - headerSize < length) {
            throw new Exception("Invalid continuation record length");
        }
        return length;
    }
}
