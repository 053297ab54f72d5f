package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.office.util.Defaults;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class ParseContext {
    public CharStyle charStyle;
    public StyleRunList styleRuns;
    public StyledRun currentRun;
    public TextStore textStore;
    public StyledRun rowRun;
    public RowView rowView;
    public CellRecord cellRecord;
    public RowLayout rowLayout;
    public ShapeInfo shapeInfo;
    public String primaryFormat;
    public String alternateFormat;
    public int maskBuffer;
    public int remaining;
    public byte[] recordData;
    public WorksheetCells workbook2;
    public Worksheet context;
    public int pendingShift;
    public int savedIndex;
    public int savedCount;
    public boolean active;
    public boolean visible;
    public boolean locked;
    public int bufferLength;
    public int currentType = 8;
    public CharStyle[] entries = new CharStyle[32];
    public CharStyle defaultStyle = new CharStyle();
    public int anchorRow = -1;
    public int[] spanIndexBuf;
    public int position;
    public boolean deferred;
    public BookContext book;
    public Workbook workbook;
    public byte[] continuePages;
    public ShapeStore shapeStore;
    public int flags;
    public boolean loaded;
    public boolean pending;
    public boolean dirty;

    public final void flushPendingShift(boolean flush) {
        if ((context.cellTable == null || context.getCellTable().getCount() != 0) && pendingShift != 0) {
            RecordBuffer2 buffer = workbook.getFilterHelper().buffer;
            int sheetId = context.cellTable.workbook.sheetType.id & 0xffff;
            int shift = pendingShift;
            buffer.stats.total -= shift;
            for (int i = buffer.cells.size() - 1; i >= 0; i--) {
                Cell2 cell = (Cell2) buffer.cells.get(i);
                if (cell.firstIndex == sheetId) {
                    cell.secondIndex -= shift;
                    break;
                }
            }
        }
        pendingShift = 0;
        applyShapeCoords(context.cellTable);
        if (!flush) {
            int info = context.getPageZoom();
            if (info == 0 || info == 1) {
                context.setPageZoom(100);
            }
        }
        if (context.rowSetup != null && context.rowSetup.getCount() > 0 && context.tableCollection != null) {
            Iterator it = context.rowSetup.iterator();
            while (it.hasNext()) {
                RenderFlags ep = (RenderFlags) it.next();
                CellSpan t = context.tableCollection.find(ep.lastIndex);
                if (t != null) {
                    ep.owner = t;
                    t.owner = ep;
                }
            }
        }
    }

    public final void readSharedRanges(BinaryReader st) throws Exception {
        readBody(st, 6);
        int numRanges = ByteUtil.readInt16(recordData, 4) & 0xFFFF;
        CellRect mr = new CellRect();
        if (numRanges == 0) {
            return;
        }
        int bi = 6;
        for (int i = 0; i < numRanges; i++) {
            if (bi + 8 <= (remaining & 0xFFFF)) {
                mr._first = ByteUtil.readInt16(recordData, bi) & 0xFFFF;
                mr._last = ByteUtil.readInt16(recordData, bi + 2) & 0xFFFF;
                mr._left = ByteUtil.readShort(recordData, bi + 4);
                mr._right = ByteUtil.readShort(recordData, bi + 6);
                bi += 8;
                for (int rr = mr._first; rr <= mr._last; rr++) {
                    for (int cc = mr._left; cc <= mr._right; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.record.shared = true;
                        if (cell.record.kind == 4) {
                            cell.row.cells.put(cell.column, cell.record);
                        }
                    }
                }
            } else if (bi != (remaining & 0xFFFF)) {
                // the range is split across a CONTINUE-style record (type 60)
                byte[] rec = new byte[8];
                int len1 = (remaining & 0xFFFF) - bi;
                System.arraycopy(recordData, bi, rec, 0, len1);
                maskBuffer = st.nextRecord(this.continuePages);
                if ((maskBuffer & 0xFFFF) != 60) {
                    st.move(-2);
                    break;
                }
                readBody(st, 0);
                System.arraycopy(recordData, 0, rec, len1, 8 - len1);
                mr._first = ByteUtil.readInt16(rec, 0) & 0xFFFF;
                mr._last = ByteUtil.readInt16(rec, 2) & 0xFFFF;
                mr._left = ByteUtil.readShort(rec, 4);
                mr._right = ByteUtil.readShort(rec, 6);
                bi = 8 - len1;
                for (int rr = mr._first; rr <= mr._last; rr++) {
                    for (int cc = mr._left; cc <= mr._right; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.record.shared = true;
                        if (cell.record.kind == 4) {
                            cell.row.cells.put(cell.column, cell.record);
                        }
                    }
                }
            } else {
                maskBuffer = st.nextRecord(this.continuePages);
                if ((maskBuffer & 0xFFFF) != 60) {
                    st.move(-2);
                    break;
                }
                readBody(st, 0);
                bi = 0;
                mr._first = ByteUtil.readInt16(recordData, bi) & 0xFFFF;
                mr._last = ByteUtil.readInt16(recordData, bi + 2) & 0xFFFF;
                mr._left = ByteUtil.readShort(recordData, bi + 4);
                mr._right = ByteUtil.readShort(recordData, bi + 6);
                bi += 8;
                for (int rr = mr._first; rr <= mr._last; rr++) {
                    for (int cc = mr._left; cc <= mr._right; cc++) {
                        Cell7 cell = workbook2.getCell(rr, cc);
                        cell.record.shared = true;
                        if (cell.record.kind == 4) {
                            cell.row.cells.put(cell.column, cell.record);
                        }
                    }
                }
            }
        }
    }

    public void readRangeList(byte[] data, int[] offRef, int count, ArrayList out) {
        int off = offRef[0];
        for (int i = 0; i < count; i++) {
            CellRect mr = new CellRect();
            mr._first = ByteUtil.readInt16(data, off) & 0xFFFF;
            mr._last = ByteUtil.readInt16(data, off + 2) & 0xFFFF;
            mr._left = ByteUtil.readShort(data, off + 4);
            mr._right = ByteUtil.readShort(data, off + 6);
            off += 8;
            out.add(mr);
            out.size();
        }
        offRef[0] = off;
    }

    public final void setupRowReader() {
        this.textStore.cursor.moveTo(-1);
        int dbcellOff = this.styleRuns.find(this.bufferLength, this.anchorRow);
        this.anchorRow = dbcellOff;
        if (dbcellOff > -1) {
            this.currentRun = this.styleRuns.get(dbcellOff);
            if (this.charStyle == this.defaultStyle) {
                this.charStyle = this.currentRun.copyStyle(new CharStyle(), 15);
            }
            int prevRa = this.currentRun.length();
            if (prevRa > 0) {
                this.rowRun = this.textStore.wrap(this.textStore.create(-1, this.charStyle, Math.max(32, prevRa)));
                this.rowRun.insert(-1, this.currentRun, -1, prevRa, false);
            } else {
                this.rowRun = this.textStore.wrap(this.textStore.create(-1, this.charStyle, 32));
            }
        } else {
            this.rowRun = this.textStore.wrap(this.textStore.create(-1, this.charStyle, 32));
        }
        this.rowView = new RowView(this.workbook2, this.rowLayout, this.rowRun, false);
    }

    public final void readFormulaRefs(BinaryReader st) throws Exception {
        ItemList stu = this.context.getColumnStore();
        ByteUtil.addTo(stu.items, new EndMarker());
        int last = stu.items.size() - 1;
        EndMarker su = this.context.getColumnStore().get(last);
        int c = ByteUtil.readInt16(this.recordData, 19) & 0xFFFF;
        int bi = 27;
        for (int i = 0; i < c; i++) {
            CellRect mr = new CellRect();
            mr._first = ByteUtil.readInt16(this.recordData, bi) & 0xFFFF; bi += 2;
            mr._last = ByteUtil.readInt16(this.recordData, bi) & 0xFFFF; bi += 2;
            if (bi == this.recordData.length - 1) {
                // the column value continues in the next record
                int b0 = this.recordData[bi] & 0xFF;
                this.maskBuffer = st.nextRecord(this.continuePages);
                this.readBody(st, 0);
                mr._left = b0 | ((this.recordData[4] & 0xFF) << 8);
                bi = 5;
            } else {
                mr._left = ByteUtil.readShort(this.recordData, bi); bi += 2;
            }
            mr._right = ByteUtil.readShort(this.recordData, bi); bi += 2;
            ByteUtil.addTo(su.ranges, mr);
            su.ranges.size();
        }
        su.value = ByteUtil.readInt(this.recordData, bi);
    }

    public final void readFormulaRecord(BinaryReader st) throws Exception {
        if ((this.flags & 0x4000) == 0) { skipRecordBody(st); return; }
        this.readBody(st, 18);
        int cellType = ByteUtil.readShort(this.recordData, 12);
        int fmID = ByteUtil.readInt(this.recordData, 14);
        CellSpan fm = this.context.getTables().find(fmID);
        if (fm == null) { return; }
        int len;
        if (cellType == 0) {
            len = ByteUtil.readInt(this.recordData, 18);
            ByteUtil.readInt(this.recordData, 22);
            int minPts = ByteUtil.readInt(this.recordData, 26);
            ByteUtil.readInt(this.recordData, 30);
            int values = ByteUtil.readInt(this.recordData, 34);
            ByteUtil.readInt(this.recordData, 38);
            ByteUtil.readInt(this.recordData, 42);
            ByteUtil.readInt(this.recordData, 46);
            ByteUtil.readInt(this.recordData, 50);

            int offset = 54;
            TableStyleElement iv;
            if (len != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                offset = this.skipFormula(offset, iv, len);
                fm.firstFormula = fm.getParent().styleTable.add(iv);
            }
            if (minPts != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                offset = this.skipFormula(offset, iv, minPts);
                fm.secondFormula = fm.getParent().styleTable.add(iv);
            }
            if (values != 0) {
                iv = new TableStyleElement(this.workbook);
                iv.level = 0;
                this.skipFormula(offset, iv, values);
                fm.thirdFormula = fm.getParent().styleTable.add(iv);
            }
        } else if (cellType == 1) {
            int flags = this.recordData[18] & 0xFF;
            fm.setFirstFlag((flags & 0x01) != 0);
            fm.setSecondFlag((flags & 0x02) != 0);
            fm.setThirdFlag((flags & 0x04) != 0);
            fm.setFourthFlag((flags & 0x08) != 0);
            int[] bufOffset = {20};
            String formula1 = this.readCompressedString(this.recordData, bufOffset);
            int formula2 = bufOffset[0];
            if (!StringUtil.isEmpty(formula1)) {
                fm.setValue(formula1);
            } else {
                fm.valueLength = 0;
                fm.cache = null;
            }
        } else if (cellType == 2) {
            int bufOffset2[] = {18};
            fm.setCustomName(this.readCompressedString(this.recordData, bufOffset2));
            int bufOffset3[] = {bufOffset2[0]};
            fm.label = this.readCompressedString(this.recordData, bufOffset3);
            int bofTab = bufOffset3[0];
        }
    }

    public final void resolveFormatStrings() {
        int xfIdx = this.book.workbookState.settings.localeId;
        int type = xfIdx == 0 ? Defaults.instance.locale.id : ByteUtil.resolveId(xfIdx);

        ColorPalette3 region = this.book.palette;
        this.primaryFormat = region.formats.lookup(type, true);
        this.alternateFormat = region.formats.lookup(type, false);
    }

    public final int readCellValue(int off, PropertyTarget out) {
        int add = 24;
        boolean handled2 = false, handled1 = false;
        CellResult res = null;
        try {
            res = new CellResult(ByteUtil.readInt16(this.recordData, off + 0) & 0xFFFF);
            res.attribute = ByteUtil.readInt16(this.recordData, off + 2);
            int cache = off + 4;

            switch (this.recordData[cache]) {
                case 0:
                    handled1 = true;
                    break;
                case 2:
                    // number
                    res.value = ByteUtil.toNumber(ByteUtil.readInt(this.recordData, cache + 2));
                    break;
                case 4:
                    // double
                    res.value = ByteUtil.readDouble(this.recordData, cache + 2);
                    break;
                case 6:
                    // string
                    int length = this.recordData[cache + 6] & 0xFF;
                    this.spanIndexBuf[0] = off + 24;
                    res.value = this.readStringAt(this.recordData, this.spanIndexBuf, length);
                    add = this.spanIndexBuf[0] - off;
                    break;
                case 8:
                    // error code or boolean
                    int e = this.recordData[cache + 3];
                    if (e == 1) {
                        e = this.recordData[cache + 2];
                        switch (e) {
                            case 0:
                                res.value = "#NULL!";
                                break;
                            case 7:
                                res.value = "#DIV/0!";
                                break;
                            case 15:
                                res.value = "#VALUE!";
                                break;
                            case 23:
                                res.value = "#REF!";
                                break;
                            case 29:
                                res.value = "#NAME?";
                                break;
                            case 36:
                                res.value = "#NUM!";
                                break;
                            case 42:
                                res.value = "#N/A";
                                break;
                        }
                    } else {
                        res.value = this.recordData[cache + 2] == 1;
                    }
                    break;
                case 12:
                    handled2 = true;
                    res.valueType = 2;
                    break;
                case 13:
                    handled2 = true;
                    res.valueType = 4;
                    break;
                default:
                    break;

            }

            if (handled1 || handled2) {

            }
            else {
                byte xfType = this.recordData[cache + 1];
                switch (xfType){
                    case 0:
                        res.valueType = 6;
                        break;
                    case 1:
                        res.valueType = 1;
                        break;
                    case 2:
                        res.valueType = 2;
                        break;
                    case 3:
                        res.valueType = 0;
                        break;
                    case 4:
                        res.valueType = 3;
                        break;
                    case 5:
                        res.valueType = 4;
                        break;
                    case 6:
                        res.valueType = 5;
                        break;
                }
            }

            cache += 10;
            handled1 = false;
            handled2 = false;
            switch (this.recordData[cache]) {
                case 0:
                    handled1 = true;
                    break;
                case 2:
                    // number
                    res.cachedValue = ByteUtil.toNumber(ByteUtil.readInt(this.recordData, cache + 2));
                    break;
                case 4:
                    // double
                    res.cachedValue = ByteUtil.readDouble(this.recordData, cache + 2);
                    break;
                case 6:
                    // string
                    int length = this.recordData[cache + 6] & 0xFF;
                    this.spanIndexBuf[0] = off + add;
                    res.cachedValue = this.readStringAt(this.recordData, this.spanIndexBuf, length);
                    add = this.spanIndexBuf[0] - off;
                    break;
                case 8:
                    // error code or boolean
                    int e = this.recordData[cache + 3];
                    if (e == 1) {
                        e = this.recordData[cache + 2];
                        switch (e) {
                            case 0:
                                res.cachedValue = "#NULL!";
                                break;
                            case 7:
                                res.cachedValue = "#DIV/0!";
                                break;
                            case 15:
                                res.cachedValue = "#VALUE!";
                                break;
                            case 23:
                                res.cachedValue = "#REF!";
                                break;
                            case 29:
                                res.cachedValue = "#NAME?";
                                break;
                            case 36:
                                res.cachedValue = "#NUM!";
                                break;
                            case 42:
                                res.cachedValue = "#N/A";
                                break;
                        }
                    } else {
                        res.cachedValue = this.recordData[cache + 2] == 1;
                    }
                    break;
                case 12:
                    handled2 = true;
                    res.cachedType = 2;
                    break;
                case 13:
                    handled2 = true;
                    res.cachedType = 4;
                    break;
                default:
                    break;

            }

            if (handled1 || handled2) {

            }
            else {
                byte xfType = this.recordData[cache + 1];
                switch (xfType){
                    case 0:
                        res.cachedType = 6;
                        break;
                    case 1:
                        res.cachedType = 1;
                        break;
                    case 2:
                        res.cachedType = 2;
                        break;
                    case 3:
                        res.cachedType = 0;
                        break;
                    case 4:
                        res.cachedType = 3;
                        break;
                    case 5:
                        res.cachedType = 4;
                        break;
                    case 6:
                        res.cachedType = 5;
                        break;
                }
            }

            return off + add;

        }
        finally {
            this.writeProperty(out, res);
        }
    }

}
