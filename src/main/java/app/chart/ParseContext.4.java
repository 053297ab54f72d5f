package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.chart.common.color.ColorValue;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import com.aspose.cells.CellsException;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
    public String dateFormat;
    public String formatText;
    /**
     * 上一个读取的BIFF记录类型ID
     */
    public int lastRecordType;
    /**
     * 当前记录的数据长度
     */
    public int dataLength;
    /**
     * 当前记录的数据
     */
    public byte[] recordData;
    public BiffStream stream;
    /**
     * collectRecords 为真时收集的记录数据
     */
    public ArrayList dataRecords;
    public int columnCount;
    public BookContext2 bookContext;
    public boolean hasDataTable;
    public int recordCount;
    /**
     * BIFF版本
     */
    public int biffVersion = 8;
    public int maxLevel = 15;
    public CharStyle[] entries2 = new CharStyle[32];
    public HashMap cache = new HashMap<>();
    public IntStack exportTable = new IntStack();
    public int[] sheetIds = null;
    public int maxSheetId;
    public CellStyleList cellStyles;
    public boolean hasAnyFeature;
    public int[] indexBuffer;
    public boolean checkPending;
    public int sheetCursor;
    public boolean hasAltTable;
    public CellStyle drawingContainer;
    public Workbook workbook;
    public WorksheetCollection book;
    public byte[] readBuffer;
    /**
     * 记录处理位掩码，通过二进制标志控制记录的处理方式
     */
    public int flags;
    public boolean hasError;
    public boolean finished;
    public boolean collectRecords;
    public boolean inHeaderBlock;
    public RecordProcessor processor;
    public boolean optionFlag;

    public void readWorkbook(ByteStream input) throws Exception {
        BinaryReader reader = new BinaryReader(input);
        WorksheetCollection collection = this.book;
        int i = 0;
        collection.activeSheetIndex = 0;
        collection.dataSource = new DataSourceInfo();
        String[] labelRow = null;
        collection.pendingLinks = null;
        collection.sheetEntries.clear();
        collection.dependencyGraph = new DependencyGraph();
        ((StyleCollection) collection.styles).items.clear();
        collection.formatTable.items.clear();
        collection.cachedValues.clear();
        collection.tableStyles.entries.clear();
        collection.pivotCaches.items.clear();
        collection.themeData = null;
        if (!this.collectRecords) {
            ((StyleCollection) this.book.styles).addDefaultStyles();
        }
        this.readWorkbookHeader(reader);

        if (this.stream == null) {
            this.stream = new BiffStream(reader.source);
        }

        while (true) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            boolean compatible = true;
            int length;
            LazyModelHolder holder;
            switch (this.lastRecordType) {
                case 0x000A: {
                    reader.seek(2);
                    int height = this.book.fontHeight;
                    double ratio = (double) (((height * 8 + 5) / 8 + 1) * 8 - 5) / height;

                    for (int idx = 0; idx < this.book.getCount(); idx++) {
                        Worksheet sheetObj = this.book.getSheet(idx);
                        sheetObj.getDirectory().addSheet().widthRatio = ratio;
                    }
                    ArcFactory.prepare(this.workbook);
                    ItemList externalLinks = this.workbook.externalLinks;
                    this.columnCount = (externalLinks == null) ? 0 : externalLinks.getCount();
                    this.maxLevel = this.book.styles.size() - 1;

                    int view = this.findFreeSlot();
                    for (; i < this.book.getCount(); i++) {
                        this.book.dependencyGraph.findOrAddExact(view, i, i);
                    }
                    this.onBlockEnd();
                    this.readPendingEntries(reader);
                    this.finishWorkbookLayout();
                    this.onBlockEnd();
                    return;
                }
                case 0x000E: {
                    this.computeRecordChecksum(reader, 2);
                    if (this.recordData[0] == 0) {
                        this.workbook.getWorkbookState().setSelected(true);
                    }
                    continue;
                }
                case 0x0012: {
                    this.computeRecordChecksum(reader, 0);
                    if ((dataLength & 0x0000FFFF) != 0) {
                        if (this.recordData[0] == 1) {
                            this.book.getFlags().structureProtected = true;
                        }
                    }
                    continue;
                }
                case 0x0013: {
                    this.computeRecordChecksum(reader, 2);

                    int hash = ByteUtil.readShort(this.recordData, 0);
                    if ((hash & 0x0000FFFF) != 0) {
                        this.book.getFlags().setAlpha(hash);
                    }
                    continue;
                }
                case 0x0017: {
                    this.readTable(reader);
                    continue;
                }
                case 0x0018: {
                    // 连续读取同类型的记录
                    do {
                        if ((this.flags & 0x1000000) != 0) {
                            this.computeRecordChecksum(reader, 14);

                            NameRef ref = new NameRef(this.book);
                            ref.definition.options = ByteUtil.readShort(this.recordData, 0);
                            byte[] arr = this.recordData;
                            ref.shortcutKey = arr[2];
                            ref.definition.sheetIndex = ByteUtil.readShort(arr, 8) & 0x0000FFFF;

                            this.onSheetEnd();
                            byte nameLength = this.recordData[3];
                            int sheetIndex;
                            if (ref.userDefinedFlag() == 0) {
                                sheetIndex = this.getOffsetWidth() + 14;
                                byte[] data = this.recordData;
                                int codeIndex = sheetIndex - 1;
                                ref.builtInCode = data[codeIndex];
                                ref.definition.name = NameRef.builtInName(data[codeIndex]);
                                if (this.biffVersion < 8) {
                                    int textLength = nameLength & 0x000000FF;
                                    if (textLength > 1) {
                                        this.indexBuffer[0] = sheetIndex;

                                        textLength--;
                                        String sheetName = this.getStringAt(textLength);
                                        ref.definition.name = sheetName;

                                        sheetIndex = this.indexBuffer[0];
                                    }
                                }
                            } else {
                                this.indexBuffer[0] = 14;

                                String sheetName = this.getStringAt(nameLength & 0x000000FF);
                                sheetIndex = this.indexBuffer[0];
                                if (sheetName != null && sheetName.indexOf(' ') != -1) {
                                    sheetName = StringUtil.replace(sheetName, " ", "");
                                }
                                ref.definition.name = sheetName;

                                if (sheetName != null) {
                                    int builtIn = NameRef.builtInIndex(sheetName);
                                    if (builtIn != -1) {
                                        byte code = ref.builtInCode = (byte) builtIn;
                                        ref.definition.name = NameRef.builtInName(code);
                                        ref.setUserDefinedFlag(0);
                                    }
                                }
                            }
                            int formulaLength = ByteUtil.readShort(this.recordData, 4) & 0x0000FFFF;
                            byte[] data = this.recordData;
                            if (((data[10] & 0x000000FF)
                                    + (data[11] & 0x000000FF)
                                    + (data[12] & 0x000000FF)
                                    + (data[13] & 0x000000FF)) == 0) {
                                if (formulaLength != 0) {
                                    ref.definition.formula = new byte[data.length - sheetIndex + 2];
                                    System.arraycopy(data, 4, ref.definition.formula, 0, 2);

                                    System.arraycopy(this.recordData, sheetIndex, ref.definition.formula, 2, ref.definition.formula.length - 2);

                                    ref.definition.formula = passThrough(ref.definition.formula);
                                }
                            } else {
                                if (formulaLength != 0) {
                                    formulaLength += 2;
                                    ref.definition.formula = new byte[formulaLength];
                                    System.arraycopy(data, 4, ref.definition.formula, 0, 2);

                                    System.arraycopy(this.recordData, sheetIndex, ref.definition.formula, 2, ref.definition.formula.length - 2);

                                    sheetIndex += ref.definition.formula.length - 2;
                                    ref.definition.formula = passThrough(ref.definition.formula);
                                }
                                this.indexBuffer[0] = sheetIndex;
                                if (this.recordData[10] != 0) {
                                    ref.customMenu = this.getStringAt(this.recordData[10] & 0x000000FF);
                                }
                                if (this.recordData[11] != 0) {
                                    ref.description = this.getStringAt(this.recordData[11] & 0x000000FF);
                                }
                                if (this.recordData[12] != 0) {
                                    ref.helpTopic = this.getStringAt(this.recordData[12] & 0x000000FF);
                                }
                                if (this.recordData[13] != 0) {
                                    ref.statusText = this.getStringAt(this.recordData[13] & 0x000000FF);
                                }
                            }

                            if (this.drawingContainer == null) {
                                throw new NullPointerException();
                            }
                            this.book.rowCollection.addName(ref, false);
                        } else {
                            this.skipRecordBody(reader);
                        }
                    }
                    while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0x0000FFFF) == 0x0018);

                    // 回退到下一条记录的类型字段之前
                    reader.seek(-2);
                    labelRow = null;
                    continue;
                }
                case 0x0019: {
                    this.computeRecordChecksum(reader, 0);
                    if ((dataLength & 0x0000FFFF) != 0) {
                        if (this.recordData[0] == 1) {
                            this.book.getFlags().windowProtected = true;
                        }
                    }
                    break;
                }
                case 0x0022: {
                    this.computeRecordChecksum(reader, 0);
                    byte[] tmp = this.recordData;
                    if (tmp != null) {
                        if (tmp[0] != 0) {
                            this.workbook.getWorkbookState().setEngineEnabled(true);
                        }
                    }
                    break;
                }
                case 0x002F: {
                    this.computeRecordChecksum(reader, 5);
                    this.hasAltTable = true;
                    byte[] header = this.recordData;
                    String message = "Invalid password.";
                    String pass = "VelvetSweatshop";
                    // 根据加密方式校验密码并解密后续数据
                    if (header[0] == 0 && header[1] == 0) {
                        String title = this.workbook.getWorkbookState().getTitle();
                        if (this.workbook.getWorkbookState().getTitle() != null && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            pass = title;
                        }

                        int verifier = ByteUtil.readShort(this.recordData, 2);
                        if (!PasswordScrambler.matches(pass, ByteUtil.readShort(this.recordData, 4), verifier)) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        this.workbook.getWorkbookState().setGap(0);
                        this.dumpCursorRecords(reader.source, this.bookContext, new PasswordScrambler(pass));
                        break;
                    }
                    if (this.recordData[4] == 1) {
                        this.workbook.getWorkbookState().setGap(1);

                        byte[] key1data = new byte[16];
                        byte[] key2data = new byte[16];
                        byte[] key3data = new byte[16];

                        System.arraycopy(this.recordData, 6, key1data, 0, 16);
                        System.arraycopy(this.recordData, 22, key2data, 0, 16);
                        System.arraycopy(this.recordData, 38, key3data, 0, 16);

                        WriteTransform cryptoManager = new WriteTransform();
                        String password = this.workbook.getWorkbookState().getTitle();
                        if (!StringUtil.isEmpty(password)) {
                            pass = password;
                        }
                        if (!cryptoManager.verify(pass, key1data, key2data, key3data)) {
                            throw new CellsException(8,
                                    StringUtil.isEmpty(this.workbook.getWorkbookState().getTitle()) ? "Please provide password for the Workbook file."
                                    : message);
                        }
                        this.dumpCursorRecordsAlt(reader.source, this.bookContext, cryptoManager);
                        break;
                    }
                    int streamOffset = ByteUtil.readInt(this.recordData, 10);
                    ByteUtil.readLong(this.recordData, 22);
                    ByteUtil.readLong(this.recordData, 26);
                    long algInfo = ByteUtil.readLong(this.recordData, 30);
                    long hashAlgeInfo = ByteUtil.readLong(this.recordData, 34);
                    String cspName = TextDecoder.getInstance().decode(this.recordData, 46, streamOffset - 34);
                    this.workbook.getWorkbookState().setGap(3);
                    DocumentModel workbookState = this.workbook.getWorkbookState();
                    int algorithm = (int) (algInfo & 0xFFFFFFFFL);
                    workbookState.setAlgorithm(algorithm);
                    int num = streamOffset + 14;
                    int saltSize = ByteUtil.readInt(this.recordData, num);
                    int saltOffset = num + 4;
                    int available = this.recordData.length;
                    if (saltSize < 0 || saltOffset < 0 || saltOffset > available
                            || saltSize > (available - saltOffset) / 2) {
                        throw new IndexOutOfBoundsException();
                    }
                    byte[] key1data = new byte[saltSize];
                    byte[] key2data = new byte[saltSize];
                    System.arraycopy(this.recordData, saltOffset, key1data, 0, saltSize);
                    int verifierOffset = saltOffset + saltSize;
                    System.arraycopy(this.recordData, verifierOffset, key2data, 0, saltSize);
                    int hashOffset = verifierOffset + saltSize;
                    int hashSize = ByteUtil.readInt(this.recordData, hashOffset);
                    if (hashSize < 0 || hashSize > available - hashOffset - 4) {
                        throw new IndexOutOfBoundsException();
                    }
                    byte[] key3data = new byte[hashSize];
                    System.arraycopy(this.recordData, hashOffset + 4, key3data, 0, hashSize);
                    try {
                        CipherContext cipherMgr;
                        if (this.workbook.getWorkbookState().getTitle() != null && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            cipherMgr = new CipherContext(this.workbook.getWorkbookState().getTitle(), key1data, cspName, hashAlgeInfo, algInfo);
                        } else {
                            cipherMgr = new CipherContext("VelvetSweatshop", key1data, cspName, hashAlgeInfo, algInfo);
                        }

                        if (!cipherMgr.verify(key2data, key3data)) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        this.restoreEncryptedEntries(reader.source, this.bookContext, cipherMgr);
                        this.workbook.getWorkbookState().setGap(3);
                        this.workbook.getWorkbookState().setAlgorithm(algorithm);
                        break;
                    } catch (Exception e) {
                        if (this.workbook.getWorkbookState().getTitle() != null
                                && !"".equals(this.workbook.getWorkbookState().getTitle())) {
                            throw new CellsException(8, "Invalid password.");
                        }
                        throw new CellsException(8, "Please provide password for the Workbook file.");
                    }
                }
                case 0x0031: {
                    if (this.collectRecords && this.dataRecords == null) {
                        this.dataRecords = new ArrayList<>();
                    }
                    do {
                        if (this.collectRecords) {
                            this.computeRecordChecksum(reader, 14);
                            ByteUtil.readIntoList(this.dataRecords, this.recordData);
                        } else {
                            this.skipRecordBody(reader);
                        }
                    }
                    while (((this.lastRecordType = reader.readShort(this.readBuffer)) & 0x0000FFFF) == 0x0031);
                    reader.seek(-2);
                    break;
                }
                case 0x003C: {
                    this.skipRecordBody(reader);
                    break;
                }
                case 0x003D: {
                    if ((this.flags & 0x100000) == 0) {
                        this.skipRecordBody(reader);
                        break;
                    }

                    ViewSettings3 settings;
                    if (this.checkPending) {
                        settings = new ViewSettings3();
                        this.workbook.workbookState.pages.add(settings);
                    } else {
                        settings = (ViewSettings3) this.workbook.workbookState.pages.get(0);
                        this.checkPending = true;
                    }

                    this.computeRecordChecksum(reader, 18);
                    settings.left = ByteUtil.readShort(this.recordData, 0) & 0xFFFF;
                    settings.top = ByteUtil.readShort(this.recordData, 2) & 0xFFFF;
                    settings.width = ByteUtil.readShort(this.recordData, 4) & 0xFFFF;
                    settings.height = ByteUtil.readShort(this.recordData, 6) & 0xFFFF;
                    int options = this.recordData[8] & 0xFF;
                    if ((byte) (options & 0x00000001) != 0x00000000) {
                        settings.visibility = 1;
                    }
                    settings.minimized = (byte) (options & 0x00000002) != 0x00000000;
                    settings.showHorizontalScroll = (byte) (options & 0x00000008) != 0x00000000;
                    settings.showVerticalScroll = (byte) (options & 0x00000010) != 0x00000000;
                    settings.showTabs = (byte) (options & 0x00000020) != 0x00000000;
                    settings.activeTab = ByteUtil.readShort(this.recordData, 10) & 0x0000FFFF;
                    settings.firstVisibleTab = ByteUtil.readShort(this.recordData, 12) & 0x0000FFFF;
                    settings.tabRatio = ByteUtil.readShort(this.recordData, 16) & 0x0000FFFF;
                    break;
                }
                case 0x0042: {
                    this.computeRecordChecksum(reader, 2);
                    this.book.fileSettings.encoding.codePage = ByteUtil.readUnsignedShort(this.recordData, 0);
                    this.applyCodePage(this.book.fileSettings.encoding.codePage, false);
                    break;
                }
                case 0x005B: {
                    this.computeRecordChecksum(reader, 4);
                    CellState cellState = this.workbook.workbookState.getTooltip();
                    cellState.setMarked(this.recordData[0] == 1);
                    cellState.setValueIndex(ByteUtil.readShort(this.recordData, 2));
                    break;
                }
                case 0x005C:
                case 0x00C1:
                case 0x00C2:
                case 0x00C3:
                case 0x00E1:
                case 0x00E2:
                    this.readInterfaceRecord(reader);
                    break;
                case 0x0060:
                    this.workbook.fileFormat = 52;
                    length = reader.readShort(this.readBuffer);
                    labelRow = null;
                    this.dataLength = length;
                    reader.seek(length & 0xFFFF);
                    continue;
                case 0x0085:
                    this.readBoundSheet(reader);
                    break;
                case 0x0086: {
                    this.computeRecordChecksum(reader, 0);
                    break;
                }
                case 0x008C: {
                    this.computeRecordChecksum(reader, 2);
                    this.workbook.workbookState.spacing = this.mapCodeToIndex(ByteUtil.readShort(this.recordData, 0) & 0x0000FFFF);
                    DocumentModel workbookState = this.workbook.workbookState;
                    if (workbookState.engine.index == 0) {
                        int s = this.mapCodeToIndex(ByteUtil.readShort(this.recordData, 2) & 0x0000FFFF);
                        Document engine = workbookState.engine;
                        if (engine.index != s) {
                            engine.index = s;
                            if (s == 0) {
                                engine.fontName = ColorValue.DEFAULT;
                                engine.fontRef = (short) engine.fontName.code;
                            } else {
                                engine.fontRef = ByteUtil.decodeShort(s);
                                engine.fontName = new ColorValue(
                                        CellsUtils.getLocaleFromCode(ByteUtil.decodeShortValue((short) s)));
                            }
                            engine.refresh();
                        }
                    }
                    break;
                }
                case 0x008D: {
                    this.computeRecordChecksum(reader, 2);
                    byte b = this.recordData[0];
                    if (b == 0) {
                        this.workbook.getWorkbookState().setOffset(0);
                    } else if (b == 1) {
                        this.workbook.getWorkbookState().setOffset(1);
                    } else if (b == 2) {
                        this.workbook.getWorkbookState().setOffset(2);
                    }
                    break;
                }
                case 0x0092: {
                    if ((this.flags & 0x4000000) == 0) {
                        this.skipRecordBody(reader);
                        break;
                    }
                    this.computeRecordChecksum(reader, 2);
                    int count = ByteUtil.readShort(this.recordData, 0);
                    for (int idx = 0; idx < (count & 0xFFFF); idx++) {
                        int color = ByteUtil.readInt(this.recordData, idx * 4 + 2);
                        this.book.getStyleSheet().palette.setColor(idx + 8, color);
                    }
                    break;
                }
                case 0x009C: {
                    this.computeRecordChecksum(reader, 2);
                    DataSourceInfo dataSource = this.book.dataSource;
                    ByteUtil.readShort(this.recordData, 0);
                    if (dataSource == null) {
                        throw new NullPointerException();
                    }
                    break;
                }
                case 0x00D3: {
                    int size = (this.dataLength = reader.readShort(this.readBuffer)) & 0xFFFF;
                    if (size != 0) {
                        reader.seek(size);
                    }
                    if ((this.flags & 0x2000000) != 0) {
                        this.book.setHasVbaProject(true);
                    }
                    break;
                }
                case 0x00D5:
                    reader.seek(-2);
                    if ((this.flags & 0x2000) != 0) {
                        AbstractRecord rangeModel = null;
                        while (this.checkRecordBoundary(reader, false)) {
                            int recordType = this.lastRecordType;
                            if (recordType == 0x00D5) {
                                this.computeRecordChecksum(reader, 0);
                                rangeModel = new CalVarErrorTable(this.book.getNameCollection());
                                ByteUtil.readIntoList(this.book.getNameCollection().records, rangeModel);
                                if ((rangeModel.streamId = ByteUtil.readShort(this.recordData, 0) & 0x0000FFFF) > this.book.getNameCollection().maxStreamId) {
                                    this.book.getNameCollection().maxStreamId = rangeModel.streamId;
                                }
                            } else if (recordType == 0x00E3) {
                                this.computeRecordChecksum(reader, 0);
                                byte sourceType = AlignmentTable.toSourceType(ByteUtil.readShort(this.recordData, 0) & 0xFFFF);
                                Codec codec = Codec.create(rangeModel, sourceType);
                                rangeModel.settings = codec;
                                switch (sourceType) {
                                    case 1: {
                                        ExternalReference externalRef = (ExternalReference) codec;
                                        while (this.checkRecordBoundary(reader, true)) {
                                            switch (this.lastRecordType) {
                                                case 0x0051:
                                                    this.readDconRef(reader, externalRef);
                                                    break;
                                                case 0x0052:
                                                    this.readDconName(reader, externalRef);
                                                    break;
                                                case 0x01B5:
                                                    this.readDconBin(reader, externalRef);
                                                    break;
                                                case 0x0864:
                                                    this.readFeatureData(reader, externalRef.extensionData);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    case 2:
                                    case 8: {
                                        ByteHolder recordDataHolder = (ByteHolder) rangeModel.settings;
                                        ByteBuffer2 baos = new ByteBuffer2(0);
                                        while (this.checkRecordBoundary(reader, true)) {
                                            this.appendRecord(reader, this.lastRecordType & 0xFFFF);
                                            byte[] tmp2 = this.recordData;
                                            baos.write(tmp2, 0, tmp2.length);
                                        }
                                        recordDataHolder.data = baos.toByteArray();
                                        break;
                                    }
                                    case 4: {
                                        CompositeTransform dataTableRecord = (CompositeTransform) codec;
                                        int xFormulaIndex = 0;
                                        int xRefIndex = 0;
                                        int yRefIndex = 0;
                                        int yFormulaIndex = 0;
                                        while (this.checkRecordBoundary(reader, true)) {
                                            switch (this.lastRecordType) {
                                                case 0x0051:
                                                    this.readDconRef(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x0052:
                                                    this.readDconName(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x01B5:
                                                    this.readDconBin(reader, dataTableRecord.rules[xFormulaIndex].buffer);
                                                    xFormulaIndex++;
                                                    break;
                                                case 0x00CD: {
                                                    this.computeRecordChecksum(reader, 2);
                                                    labelRow[xRefIndex] = AreaRenderer.readString(this.recordData, 0);
                                                    xRefIndex++;
                                                    break;
                                                }
                                                case 0x0864:
                                                    this.readFeatureData(reader, dataTableRecord.extensionData);
                                                    break;
                                                case 0x00D0: {
                                                    this.computeRecordChecksum(reader, 0);
                                                    dataTableRecord.rules = new ColumnBuffer[ByteUtil.readUnsignedShort(this.recordData, 0)];
                                                    boolean enable = (this.recordData[5] & 0xFF & 0x80) != 0;
                                                    dataTableRecord.enabled = enable;
                                                    if (!enable) {
                                                        dataTableRecord.labels = new String[ByteUtil.readUnsignedShort(this.recordData, 4)][];
                                                    } else {
                                                        dataTableRecord.labels = new String[1][];
                                                    }
                                                    for (int t = 0; t < dataTableRecord.rules.length; t++) {
                                                        dataTableRecord.rules[t] = new ColumnBuffer(dataTableRecord,
                                                                ByteUtil.readUnsignedShort(this.recordData, 2));
                                                    }
                                                    break;
                                                }
                                                case 0x00D1: {
                                                    this.computeRecordChecksum(reader, 2);
                                                    labelRow = new String[ByteUtil.readShort(this.recordData, 0)];
                                                    dataTableRecord.labels[yRefIndex] = labelRow;
                                                    yRefIndex++;
                                                    xRefIndex = 0;
                                                    break;
                                                }
                                                case 0x00D2: {
                                                    this.computeRecordChecksum(reader, 0);
                                                    int[] nTab = new int[this.recordData.length / 2];
                                                    for (int idx = 0; idx < nTab.length; idx++) {
                                                        nTab[idx] = ByteUtil.readShort(this.recordData, idx * 2) & 0xFFFF;
                                                    }
                                                    dataTableRecord.rules[yFormulaIndex].values = nTab;
                                                    yFormulaIndex++;
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            labelRow = null;
                        }
                        continue;
                    }

                    while (this.checkRecordBoundary(reader, false)) {
                        this.skipRecordBody(reader);
                    }
                    break;
                case 0x00DA: {
                    this.computeRecordChecksum(reader, 2);
                    this.workbook.workbookState.bookOptions = ByteUtil.readUnsignedShort(this.recordData, 0);
                    continue;
                }
                case 0x00DE: {
                    this.computeRecordChecksum(reader, 8);
                    int firstRow = ByteUtil.readShort(this.recordData, 2) & 0x0000FFFF;
                    int lastRow = ByteUtil.readShort(this.recordData, 4) & 0x0000FFFF;
                    int firstColumn = this.recordData[6] & 0x000000FF;
                    int lastColumn = this.recordData[7] & 0x000000FF;

                    WorksheetCollection wsColl = this.book;

                    if (wsColl == null) {
                        throw new NullPointerException();
                    }
                    CellRect r = new CellRect();
                    r.firstRow = firstRow;
                    r.lastRow = lastRow;
                    r.firstColumn = firstColumn;
                    r.lastColumn = lastColumn;
                    wsColl.userData = r;
                    continue;
                }
                case 0x00E0:
                    this.readXf(reader);
                    continue;
                case 0x00EB:
                    if ((this.flags & 0x18000300) != 0) {
                        holder = this.book.getFilterHelper();
                        this.readEscherRecords(reader, holder);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x00FC:
                    this.readSharedStrings(reader);
                    continue;
                case 0x013D: {
                    this.computeRecordChecksum(reader, 0);
                    int size = this.dataLength & 0xFFFF;
                    if (size > 0) {
                        this.sheetIds = new int[size / 2];
                        for (int idx = 0; idx < this.sheetIds.length; idx++) {
                            this.sheetIds[idx] = ByteUtil.readShort(this.recordData, idx * 2) & 0xFFFF;
                            if (this.sheetIds[idx] == 0) {
                                this.sheetIds = null;
                                this.maxSheetId = 1;
                                break;
                            }
                            if (this.sheetIds[idx] > this.maxSheetId) {
                                this.maxSheetId = this.sheetIds[idx];
                            }
                        }
                    }
                    continue;
                }
                case 0x0160: {
                    this.computeRecordChecksum(reader, 2);
                    if (this.recordData[0] == 0 && this.recordData[1] == 0) {
                        continue;
                    }
                    this.book.setUseNaturalLanguage(true);
                    continue;
                }
                case 0x01A9:
                    this.readUserView(reader);
                    continue;
                case 0x01AE:
                    this.readSupBook(reader);
                    continue;
                case 0x01AF: {
                    this.computeRecordChecksum(reader, 2);
                    this.book.dataSource.revisionProtection = this.recordData;
                    continue;
                }
                case 0x01BA: {
                    this.computeRecordChecksum(reader, 3);
                    int[] offsets = this.indexBuffer;
                    offsets[0] = 0;
                    this.book.codeName = this.readFormulaString(this.recordData, offsets);
                    continue;
                }
                case 0x01BC: {
                    this.computeRecordChecksum(reader, 2);
                    this.book.dataSource.revisionPassword = this.recordData;
                    continue;
                }
                case 0x01BD: {
                    int size = (this.dataLength = reader.readShort(this.readBuffer)) & 0xFFFF;
                    if (size != 0) {
                        reader.seek(size);
                    }
                    this.book.setMarked(true);
                    continue;
                }
                case 0x0293:
                    this.readStyle(reader);
                    continue;
                case 0x041E:
                    this.readFormat(reader);
                    continue;
                case 0x0863:
                    if ((this.flags & 0x100000) != 0) {
                        this.computeRecordChecksum(reader, 20);
                        this.workbook.getWorkbookState().getBookExtension().load(this.recordData);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0864:
                    if ((this.flags & 0x100000) != 0) {
                        this.computeRecordChecksum(reader, 0);
                        ByteUtil.readIntoList(this.book.getExtensions().getRecords(), this.recordData);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0866:
                    if ((this.flags & 0x18000300) != 0) {
                        holder = this.book.getAuxHelper();
                        this.readEscherRecords(reader, holder);
                        continue;
                    }
                    this.skipRecordBody(reader);
                    break;
                case 0x0876:
                    this.readExtendedRecord(reader);
                    continue;
                case 0x087D:
                    this.readXfExtension(reader);
                    continue;
                case 0x088C: {
                    this.computeRecordChecksum(reader, 2);
                    DocumentModel workbookState = this.workbook.getWorkbookState();
                    if (this.recordData[12] != 0) {
                        compatible = false;
                    }
                    workbookState.setCompatible(compatible);
                    continue;
                }
                case 0x088D:
                    this.readDxf(reader);
                    continue;
                case 0x088E:
                    this.readTableStyles(reader);
                    continue;
                case 0x0894:
                    this.readNamePublish(reader);
                    continue;
                case 0x0896:
                    this.readTheme(reader);
                    continue;
                default:
                    length = reader.readShort(this.readBuffer);
                    this.dataLength = length;
                    reader.seek(length & 0xFFFF);
                    continue;
            }
            labelRow = null;
        }
    }

}
