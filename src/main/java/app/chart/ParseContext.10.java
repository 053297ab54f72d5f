package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class ParseContext {

    public WorksheetCells workbook2;
    public SheetData current;
    public int flags2;
    public int columnCount;
    public PaneRecord[] entries = new PaneRecord[32];
    public IntList indices;
    public int position;
    public Settings settings;
    public Workbook workbook;
    public SheetDataList sheets;
    public DrawingPart drawing;

    public final void readRecords(GuardedStreamReader input) throws Exception {
        SheetData sheetData;
        RecordParser2 reader =
                new RecordParser2(workbook, sheetData = workbook2.workbook, input,
                        sheetData, (byte) flags2, columnCount);

        reader.readData(-1);

        FontInfo info = reader.fontInfo = new FontInfo(reader.owner);
        Object owner = reader.owner;
        if (owner instanceof ViewHolder) {
            ((ViewHolder) owner).view = info;
        } else {
            reader.sheet.getViews().addView(reader.fontInfo);
        }

        short opts = ByteUtil.readShort(reader.data, 0);
        reader.fontInfo.setPrimary((opts & 1) != 0);
        reader.fontInfo.flags = ((opts & 2) != 0) ? reader.fontInfo.flags | 2 : reader.fontInfo.flags & ~2;
        reader.fontInfo.flags = ((opts & 4) != 0) ? reader.fontInfo.flags | 4 : reader.fontInfo.flags & ~4;
        reader.fontInfo.setSecondary((opts & 8) != 0);
        reader.fontInfo.flags = ((opts & 0x10) != 0) ? reader.fontInfo.flags | 0x10 : reader.fontInfo.flags & ~0x10;
        reader.fontInfo.flags = ((opts & 0x20) != 0) ? reader.fontInfo.flags | 0x20 : reader.fontInfo.flags & ~0x20;
        reader.fontInfo.setMode((opts & 0x40) != 0 ? 1 : 0);
        reader.fontInfo.flags = ((opts & 0x80) != 0) ? reader.fontInfo.flags | 0x100 : reader.fontInfo.flags & ~0x100;
        reader.fontInfo.extraOption = (opts & 0x100) != 0;
        reader.fontInfo.setExtended((opts & 0x200) != 0);
        reader.fontInfo.flags = ((opts & 0x400) != 0) ? reader.fontInfo.flags | 0x400 : reader.fontInfo.flags & ~0x400;
        if (reader.fontInfo.getMode() == 0) {
            reader.fontInfo.setMode((opts & 0x1000) != 0 ? 2 : 0);
        }

        reader.fontInfo.format = ByteUtil.readShort(reader.data, 2);

        short options2 = ByteUtil.readShort(reader.data, 4);
        reader.fontInfo.flags = ((options2 & 1) != 0) ? reader.fontInfo.flags | 0x4000 : reader.fontInfo.flags & ~0x4000;
        reader.fontInfo.flags = ((options2 & 2) != 0) ? reader.fontInfo.flags | 0x8000 : reader.fontInfo.flags & ~0x8000;
        reader.fontInfo.flags = ((options2 & 4) != 0) ? reader.fontInfo.flags | 0x10000 : reader.fontInfo.flags & ~0x10000;
        reader.fontInfo.flags = ((options2 & 8) != 0) ? reader.fontInfo.flags | 0x20000 : reader.fontInfo.flags & ~0x20000;
        reader.fontInfo.flags = ((options2 & 0x10) != 0) ? reader.fontInfo.flags | 0x40000 : reader.fontInfo.flags & ~0x40000;
        reader.fontInfo.flags = ((options2 & 0x20) != 0) ? reader.fontInfo.flags | 0x80000 : reader.fontInfo.flags & ~0x80000;

        reader.fontInfo.name = TypeUtil.readString(reader.data, 10);

        reader.readData(0xDC);

        short optFlags = ByteUtil.readShort(reader.data, 0);
        reader.recordIndex = optFlags & 7;
        boolean[] usePlaceHolder = {false};

        ExternalLinkSet links = reader.workbook.getExternalLinks();
        int count = reader.itemCount;
        int kind = reader.recordIndex;
        Workbook book = reader.workbook;
        // qualified name: "<sheet>!<view>"
        String formulaText = reader.sheet.name + "!" + reader.fontInfo.name;
        if (links == null) {
            throw null;
        }
        usePlaceHolder[0] = true;

        int i = 0;
        CellStyle2 ps;
        while (true) {
            if (i >= count) {
                ps = ExternalLinkSet.create(kind, book);
                ByteUtil.add(links.items, ps);
                ps.index = links.getCount();
                break;
            }
            ps = links.getLink(i);
            if (ps.type == kind) {
                Object key = ps.key;
                if (key != null && key instanceof String && StringUtil.equal((String) key, formulaText)) {
                    usePlaceHolder[0] = false;
                    break;
                }
            }
            i++;
        }

        reader.style = ps;
        boolean created = usePlaceHolder[0];
        reader.fontInfo.sourceIndex = ps.index;

        int rpo = (optFlags & 0x08) != 0 ? 1 : 0;
        int op = (optFlags & 0x10) != 0 ? 1 : 0;
        int hasComment = (optFlags & 0x20) != 0 ? 1 : 0;
        int hasNames = (optFlags & 0x40) != 0 ? 1 : 0;
        reader.style.enabled = (optFlags & 0x80) != 0;
        if (reader.style.type == 4) {
            StyleRecord2 formulaRecord = (StyleRecord2) reader.style;
            formulaRecord.setSorted((optFlags & 0x100) != 0);
        }
        if (created) {
            reader.style.setShared(true);
        }

        short fns = ByteUtil.readShort(reader.data, 2); // field count
        short style = ByteUtil.readShort(reader.data, 4);
        short drn = ByteUtil.readShort(reader.data, 6);
        short commentLength = ByteUtil.readShort(reader.data, 8);
        short drstn = ByteUtil.readShort(reader.data, 10);

        if (op != 0) {
            ((ValueItem) reader.style).caption = reader.readString(style);
        }
        if (rpo != 0) {
            ((ValueItem) reader.style).expression = reader.readString(drstn);
        }
        if (hasNames != 0) {
            StyleRecord2 formulaRecord = (StyleRecord2) reader.style;
            formulaRecord.grandName = reader.readString(style);
            formulaRecord.detailName = reader.readString(drn);
        }

        if (fns > 0) {
            RecordParser2 rp = reader;
            ItemList15 fgt = reader.style.getValues();
            for (int ips = 0; ips < fns; ++ips) {
                CellValue4 fn = new CellValue4(rp.style);
                ByteUtil.add(fgt.items, fn);
                fgt.getCount();

                fn.name = rp.readString(1);

                rp.readData(0xDC);

                int kindCode = ByteUtil.readUnsignedShort(rp.data, 0);
                int fieldKind;
                switch (kindCode) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                        fieldKind = kindCode;
                        break;
                    case 65529:
                        fieldKind = -5;
                        break;
                    case 65534:
                        fieldKind = -2;
                        break;
                    default:
                        fieldKind = 0xffff & kindCode;
                        break;
                }
                fn.kind = fieldKind;

                byte[] data = rp.data;
                int valueKind = 3 & (data[2] & 0xff);
                fn.formatted = (data[2] & 0xff & 0x08) != 0;

                short pt = ByteUtil.readShort(rp.data, 4);
                short p = ByteUtil.readShort(rp.data, 6);

                if (valueKind == 1 && pt == 4) {
                    fn.valueType = 2;
                    fn.value = p != 0;
                } else if (valueKind == 0) {
                    fn.valueType = 2;
                    if (ByteUtil.readShort(rp.data, 8) != 0) {
                        fn.value = TypeUtil.readString(rp.data, 8);
                    }
                } else if (valueKind == 1) {
                    Object value;
                    if (pt == 1) {
                        value = ByteUtil.readNumber(rp.data, 8);
                    } else if (pt == 2) {
                        short len = ByteUtil.readShort(rp.data, 8);
                        // 0xFFFF marks an empty string
                        value = (len & 0xffff) == 0xffff ? "" : TextCodec.getInstance().decode(rp.data, 8, len << 1);
                    } else if (pt == 2048) {
                        value = ByteUtil.readInt(rp.data, 8);
                    } else {
                        continue;
                    }
                    fn.value = value;
                    fn.valueType = 2;
                } else if (valueKind == 2) {
                    fn.valueType = 0;
                    int size = Math.max(0, Math.min(rp.length & 0xffff, rp.data.length) - 8);
                    byte[] raw = new byte[size];
                    if (size > 0) {
                        System.arraycopy(rp.data, 8, raw, 0, size);
                    }
                    fn.value = raw;
                }
            }
        }

        if (hasComment != 0) {
            ((ValueItem) reader.style).comment = reader.readString(commentLength);
        }

        for (; ; ) {
            int marker = reader.expectedMarker = reader.reader.nextShort(reader.buffer);
            switch (marker) {
                case 0x0803: {
                    reader.readData(-1);
                    reader.recordIndex = ByteUtil.readShort(reader.data, 4);

                    short vp_Flags = ByteUtil.readShort(reader.data, 6);
                    reader.style.setShowDetails((vp_Flags & 1) != 0);
                    reader.style.setActive((vp_Flags & 2) == 0);

                    short vp_GridCount = ByteUtil.readShort(reader.data, 8);

                    switch (reader.recordIndex) {
                        case 4:
                            RecordParser2.initItems(reader.style, vp_GridCount);
                            break;
                        case 5:
                            RecordParser2.initSeries(reader.style, vp_GridCount, false);
                            break;
                        case 7:
                            RecordParser2.initSeries(reader.style, vp_GridCount, true);
                            break;
                        default:
                            break;
                    }

                    short vp_OutlineLen = ByteUtil.readShort(reader.data, 10);

                    reader.style.level = reader.data[12];
                    reader.style.row = reader.data[13];
                    reader.style.column = reader.data[14];

                    short barfmt_count = ByteUtil.readShort(reader.data, 18);
                    ByteUtil.readShort(reader.data, 20);

                    reader.style.format = ByteUtil.readShort(reader.data, 22);
                    short layoutCode = ByteUtil.readShort(reader.data, 24);
                    if (reader.recordIndex == 4) {
                        StyleRecord2 vp = (StyleRecord2) reader.style;
                        vp.setRepeat((vp_Flags & 4) != 0);
                        vp.setMerged((vp_Flags & 0x80) != 0);

                        switch (layoutCode) {
                            case 1:
                                vp.layout = 1;
                                break;
                            case 2:
                                vp.layout = 2;
                                break;
                            case 3:
                                vp.layout = 0;
                                break;
                            default:
                                break;
                        }
                    }

                    short cfrules_count = ByteUtil.readShort(reader.data, 26);
                    int vp_Pos = 28;

                    for (int cfindex = 0; cfindex < cfrules_count; ++cfindex) {
                        ItemList15 cfs = reader.style.values;
                        if (cfs != null && cfindex < cfs.getCount()) {
                            CellValue4 cfrule = reader.style.values.get(cfindex);
                            if (cfrule.valueType == 0) {
                                cfrule.hidden = (reader.data[vp_Pos] & 0xff & 8) != 0;
                            }
                        }
                        vp_Pos += 2;
                    }

                    if ((vp_OutlineLen & 2) != 0) {
                        reader.readData(0x0804);
                        String fmla_xt = TypeUtil.readString(reader.data, 4);
                        if (reader.recordIndex == 4) {
                            ((StyleRecord2) reader.style).formulaText = fmla_xt;
                        }
                    }
                    if ((vp_OutlineLen & 1) != 0) {
                        reader.readData(0x0805);
                        RecordParser2.parseOptions((ParseOptions2) reader.style, reader.data, 0);
                    }

                    if (barfmt_count > 0) {
                        for (int bIndex = 0; bIndex < barfmt_count; ++bIndex) {
                            reader.readData(0x080A);
                            ValueItem bfm = (ValueItem) reader.style;
                            bfm.dataFlag = (reader.data[4] & 0xff & 1) != 0;

                            byte btlt = reader.data[4];
                            short rldlen = ByteUtil.readShort(reader.data, 6);
                            StringBuilder rlds = new StringBuilder();
                            for (int rldi = 0; rldi < rldlen; ++rldi) {
                                reader.readData(0x0804);
                                rlds.append(TypeUtil.readString(reader.data, 4));
                            }
                            bfm.expression = ByteUtil.asString(rlds);
                        }
                    }
                }
                continue;

                case 0x0802: {
                    reader.readData(-1);
                    reader.fontInfo.hasExtension = (reader.data[6] & 0xff & 1) != 0;
                    int viewOptions = ByteUtil.readInt(reader.data, 8);
                    reader.fontInfo.setOuter((viewOptions & 1) != 0);
                    reader.fontInfo.setInner((viewOptions & 2) != 0);
                    reader.fontInfo.flags = ((viewOptions & 0x10) != 0) ? reader.fontInfo.flags | 0x2000000 : reader.fontInfo.flags & ~0x2000000;
                    reader.fontInfo.flags = ((viewOptions & 0x40) != 0) ? reader.fontInfo.flags | 0x4000000 : reader.fontInfo.flags & ~0x4000000;
                    reader.fontInfo.flags = ((viewOptions & 0x80) != 0) ? reader.fontInfo.flags | 0x2000 : reader.fontInfo.flags & ~0x2000;
                    reader.fontInfo.name = TypeUtil.readString(reader.data, 16);
                }
                continue;

                case 0x0895: {
                    reader.readData(-1);
                    int cpc = ByteUtil.readInt(reader.data, 30);
                    for (int ipc = 0; ipc < cpc; ++ipc) {
                        reader.readData(0x0087);
                    }
                }
                continue;

                case 0x0864: {
                    reader.readData(-1);
                    byte[] data = reader.data;
                    if ((data[5] & 0xff) == 0xFF) {
                        continue;
                    }

                    switch (data[4]) {
                        case 5:
                            reader.fontInfo.name = TypeUtil.readString(data, 12);
                            break;
                        case 6:
                            switch (data[5]) {
                                case 7:
                                    reader.fontInfo.code = ByteUtil.readInt(data, 6);
                                    break;
                                case 6:
                                    reader.fontInfo.description = TypeUtil.readString(data, 12);
                                    break;
                                case 5:
                                    TypeUtil.readString(data, 12);
                                    break;
                                case 4:
                                    reader.fontInfo.label = TypeUtil.readString(data, 12);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                continue;

                case 0x0874: {
                    // keep the whole record, prefixed with its type and length
                    FontInfo target = reader.fontInfo;
                    int opcode2 = marker & 0xffff;
                    reader.readData(-1);
                    if ((reader.data == null) || (reader.data.length == 0)) {
                        reader.data = new byte[4];
                        System.arraycopy(ByteUtil.toShortBytes(opcode2), 0, reader.data, 0, 2);
                    } else {
                        byte[] data = new byte[reader.data.length + 4];
                        System.arraycopy(ByteUtil.toShortBytes(opcode2), 0, data, 0, 2);
                        System.arraycopy(ByteUtil.toShortBytes(reader.data.length), 0, data, 2, 2);
                        System.arraycopy(reader.data, 0, data, 4, reader.data.length);
                        reader.data = data;
                    }
                    target.rawRecord = reader.data;
                }
                continue;

                case 0x0806: {
                    reader.readData(-1);

                    CellRect ah = new CellRect();

                    ah.left = ByteUtil.readShort(reader.data, 4);
                    ah.top = ByteUtil.readShort(reader.data, 6);
                    ah.right = ByteUtil.readShort(reader.data, 8);
                    ah.bottom = ByteUtil.readShort(reader.data, 10);

                    PartSink cti = reader.fontInfo.getSink();
                    cti.enabled = true;
                    cti.bounds = ah;
                    cti.parts.items.clear();

                    ByteUtil.readShort(reader.data, 12);
                    ByteUtil.readShort(reader.data, 14);

                    short filterFlags = ByteUtil.readShort(reader.data, 16);
                    short xmlTagFlags = ByteUtil.readShort(reader.data, 18);

                    reader.fontInfo.filterOptions = ((filterFlags & 1) != 0) ? reader.fontInfo.filterOptions | 1 : reader.fontInfo.filterOptions & ~1;
                    reader.fontInfo.filterOptions = ((filterFlags & 2) != 0) ? reader.fontInfo.filterOptions | 2 : reader.fontInfo.filterOptions & ~2;
                    reader.fontInfo.filterOptions = ((filterFlags & 4) != 0) ? reader.fontInfo.filterOptions | 4 : reader.fontInfo.filterOptions & ~4;

                    reader.fontInfo.getSink().headerVisible = (xmlTagFlags & 0x10) != 0;
                    reader.fontInfo.getSink().footerVisible = (xmlTagFlags & 0x20) != 0;
                    reader.fontInfo.getSink().gridVisible = (xmlTagFlags & 0x40) != 0;

                    reader.fontInfo.filterOptions = ((xmlTagFlags & 0x80) != 0) ? reader.fontInfo.filterOptions | 8 : reader.fontInfo.filterOptions & ~8;

                    reader.fontInfo.filterOptions = ((xmlTagFlags & 0x200) != 0) ? reader.fontInfo.filterOptions | 0x10
                            : reader.fontInfo.filterOptions & ~0x10;

                    reader.fontInfo.filterOptions = ((xmlTagFlags >> 10) & 0x1f) << 5 | (reader.fontInfo.filterOptions & (~0x03e0));

                    reader.fontInfo.getSink().level = reader.data[20];

                    int lfrCount = ByteUtil.readInt(reader.data, 24);
                    int extAttribCount = ByteUtil.readInt(reader.data, 28);

                    reader.fontInfo.total = ByteUtil.readInt(reader.data, 32);
                    reader.fontInfo.start = ByteUtil.readShort(reader.data, 36);
                    reader.fontInfo.end = ByteUtil.readShort(reader.data, 38);
                    int qsIndex = 40;
                    if ((reader.version & 0xff) >= 3) {
                        reader.fontInfo.extent = ByteUtil.readInt(reader.data, 40);
                        qsIndex = 44;
                    }

                    if (extAttribCount != 0) {
                        int[] startIndex = {qsIndex};

                        for (int i1 = 0; i1 < extAttribCount; ++i1) {
                            Attribute ea = new Attribute();

                            ItemList15 idl = reader.fontInfo.getAttributes();
                            ByteUtil.add(idl.items, ea);
                            idl.items.size();

                            ea.text = TypeUtil.readStringAt(reader.data, startIndex);
                        }
                    }

                    for (int i1 = 0; i1 < lfrCount; ++i1) {
                        reader.readData(0x0807);

                        Attribute ea = new Attribute();

                        ItemList15 idl = reader.fontInfo.getEntries();
                        ByteUtil.add(idl.items, ea);
                        idl.items.size();

                        int eaFlags = ByteUtil.readInt(reader.data, 4);

                        ea.setActive((eaFlags & 0x01) != 0);

                        ea.flags = ((eaFlags & 0x02) != 0) ? ea.flags | 2 : ea.flags & ~2;
                        ea.flags = ((eaFlags & 0x04) != 0) ? ea.flags | 0x20 : ea.flags & ~0x20;

                        ea.flags &= (~0xff00);
                        ea.flags |= (((eaFlags >> 3) & 0xff) << 8);

                        ea.flags = ((eaFlags & 0x0800) != 0) ? ea.flags | 4 : ea.flags & ~4;
                        ea.flags = ((eaFlags & 0x2000) != 0) ? ea.flags | 0x10 : ea.flags & ~0x10;
                        ea.flags = ((eaFlags & 0x8000) != 0) ? ea.flags | 8 : ea.flags & ~8;

                        ea.value = ByteUtil.readInt(reader.data, 8);

                        int[] startIndex = {12};

                        if ((reader.version & 0xff) < 4) {
                            ea.altValue = ea.value;

                            if (19 <= reader.data.length) {
                                int cch = ByteUtil.readShort(reader.data, 16);
                                if (reader.data[14] == 0x01) {
                                    cch = cch + cch;
                                }

                                if ((19 + cch) == reader.data.length) {
                                    ea.altValue = ByteUtil.readInt(reader.data, 12);
                                    startIndex[0] = 16;
                                }
                            }
                        } else {
                            ea.altValue = ByteUtil.readInt(reader.data, 12);
                            startIndex[0] = 16;
                        }

                        ea.text = TypeUtil.readEntryString(reader.data, startIndex);

                        int oldidx = startIndex[0];
                    }
                }
                continue;

                case 0x00EF: {
                    // skip the record by its length
                    int length = reader.length = reader.reader.nextShort(reader.buffer);
                    reader.reader.skip(length & 0xffff);
                }
                continue;

                default:
                    reader.reader.skip(-2);
                    return;
            }
        }
    }

    public void readSheets(GuardedStreamReader input) throws Exception {
        Settings settings = this.settings;
        if (settings != null && settings.data == null) {
            throw null;
        }
        MarkSet done = MarkSet.create(sheets.getCount());
        int limit = (int) input.channel.length() - 12;
        int i = 0;
        outer:
        while (i < done.size()) {
            int pos = (int) input.channel.position();
            if (pos > limit) {
                break;
            }
            if (done.isSet(i)) {
                do {
                    i++;
                } while (i < done.size() && done.isSet(i));
                if (i == done.size()) {
                    return;
                }
            }
            IntList offsets = this.indices;
            int last = offsets.size;
            // the stream is not at the expected sheet: look for the sheet that starts here
            if (i < last && offsets.values[i] != pos) {
                while (--last > -1) {
                    if (this.indices.values[last] != pos) {
                        continue;
                    }
                    done.set(last, true);
                    current = sheets.get(last);
                    loadContent(input);
                    continue outer;
                }
            }
            done.set(i, true);
            current = sheets.get(i);
            loadContent(input);
            i++;
        }
    }
}
