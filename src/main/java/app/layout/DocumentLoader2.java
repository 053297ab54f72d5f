package app.layout;

import app.codec2.DisposableList;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.CodePages;
import app.codec2.CompoundFile;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.SortedParallelMap;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public final class DocumentLoader2 extends DocumentLoader implements SdtSession {

    public Document2 document;

    public DecoderChain shapeReader;

    public ListSprmHandler textReader;

    public DrawingWriter drawingContext;

    public SprmApplier listReader;

    public boolean loaded;

    public Document doc;
    public FormatState2 context;
    public boolean embeddedMode = false;

    public SectionBuilder layoutBuilder;

    public DocumentLoader2(CompoundFile ds, Document doc, FormatState2 context, boolean embeddedMode) throws Exception {
        super(ds, context.name, context.font);
        this.document = doc;
        this.layoutBuilder = new SectionBuilder(doc, this.fib.nFib, this.fib.templateId, context);
        this.context = context;
        this.embeddedMode = embeddedMode;
        this.factoidStarts = readFactoidTable(this.fib.checkerRanges.prop08, 6, "PlcfBkfFactoid");
        this.factoidEnds = readFactoidTable(this.fib.checkerRanges.prop10, 4, "PlcfBklFactoid");
    }

    /** Smart tag (factoid) bookmark starts and ends of the Word 2002 FIB block; only their positions are kept. */
    public PlcfList factoidStarts;
    public PlcfList factoidEnds;

    /** Field data collected while reading (hyperlink targets by field). */
    public DocReaderState readerState = new DocReaderState();

    public final DocReaderState getReaderState() {
        return this.readerState;
    }

    /** Whether the shapes read get their anchors locked. */
    public boolean anchorsLocked;

    public final PlcfList readFactoidTable(Point2 range, int structSize, String name) throws Exception {
        PlcfList table = new PlcfList(0);
        this.tableStream.source.skip(range.x, 0);
        ReaderUtil.readStructure(this.tableStream, range.y, structSize, table, name);
        return table;
    }

    public final OleMimeTypeResolver loadOleObject(int objectPoid) throws Exception {
        OleMimeTypeResolver entry = null;
        SortedParallelMap objectPool = this.storage.getRoot().findStorage("ObjectPool");
        if (objectPool == null) {
            if (this.embeddedMode) {
                // Without an ObjectPool the object data sits in the data stream at the given offset.
                long storagePos = this.dataStream.source.getPosition();
                this.dataStream.source.setPosition((long) objectPoid);
                if (this.dataStream.readInt16() == 8) {
                    short lb1 = this.dataStream.readInt16();
                    int stm = this.dataStream.readInt();
                    ByteBuffer2 byteBuffer2 = new ByteBuffer2(this.dataStream.readBytes(stm - 8), true);
                    this.dataStream.source.setPosition(storagePos);
                    if ((lb1 & 1) > 0) {
                        byteBuffer2.seek(4L);
                        byte[] oleObject = ByteUtil.readBytesFrom(byteBuffer2, 0, 1);
                        byteBuffer2.close();
                        byteBuffer2 = new ByteBuffer2(oleObject, true);
                    }
                    entry = new OleMimeTypeResolver(0, new CompoundFile(byteBuffer2).getRoot());
                } else {
                    this.dataStream.source.setPosition(storagePos);
                    JavaNumberFormat.warn(this.context.font, 16777216, 10, "Unrecognized binary data.");
                }
            } else {
                JavaNumberFormat.warn(this.context.font, 16777216, 10, "Document \'ObjectPool\' stream is missed, OLE objects will be lost.");
            }
        } else {
            Iterator itr = objectPool.iterator();
            SortedParallelMap.EntryIterator entrys = (SortedParallelMap.EntryIterator) itr;
            while (entrys.hasNext()) {
                Map.Entry entry2 = (Map.Entry) entrys.next();

                int key = NumberFormats.tryParseInt(StringUtils2.trimStart((String) entry2.getKey(), '_'));
                if (key == Integer.MIN_VALUE || key != objectPoid) {
                    continue;
                }
                entry = new OleMimeTypeResolver(objectPoid, (StorageDirectory) entry2.getValue());
                break;
            }
            if (entry == null) {
                warn(StringUtils2.format("Embedded OLE object data is missed for ObjectID: 0x{0:x4}.", objectPoid));
            }
        }
        return entry;
    }

    public final LayoutSettings2 readLayoutSettings2(int piece) throws Exception {
        piece = this.characterPieces.indexOf(piece, true);
        if (piece < 0) {
            return null;
        }

        TimedRecord textPiece = this.characterPieces.getPiece(piece);

        LayoutSettings2 textBlock = new LayoutSettings2();
        ByteArrayKey compressedText = textPiece.data;
        if (compressedText != null) {
            ListSprmHandler tr = this.textReader;
            byte[] src = compressedText.bytes;
            if (!tr.docContext.isActive()) {
                tr.properties = textBlock;
                tr.listHandler.processSprms(src);
                DocStructureReader.clearEmptyRecord(textBlock);
            }
        }

        int fcImageStart = this.characterPieces.getBoundary(piece + 1);
        int matchingFldCharIndex = this.fieldTable.findPieceIndex(fcImageStart - 1);
        if (matchingFldCharIndex != -1) {
            SymbolRecord compressedImage = this.fieldTable.getPiece(matchingFldCharIndex);
            ListSprmHandler tr = this.textReader;
            byte[] imageBytes = compressedImage.data.bytes;
            if (!tr.docContext.isActive()) {
                tr.properties = textBlock;
                tr.listHandler.processSprms(imageBytes);
                DocStructureReader.clearEmptyRecord(textBlock);
            }
        }
        return textBlock;
    }

    /** A .doc decrypts itself while it loads (DocumentLoader.load), so no decrypted stream is handed back. */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ByteStream2 getNodeRange() {
        return null;
    }

    @Override
    public void refresh() throws Exception {
        readContent();
    }

    public final void readContent() throws Exception {
        // Repeats for an attached sub-document until the FIB points to none.
        while (true) {
            if (!this.context.isReadOnly()) {

                StyleCollection2 fonts = this.document.attributes;
                FileInformationBlock fib = this.fib;
                BinaryReader2 myTable = this.tableStream;
                BinaryReader2 mainTextStream = this.wordStream;
                Visitor3 reporter = this.context.font;
                int entryLength;
                if (fib.mainRanges.entryP.x < 0) {
                    JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid font table reference, ignored.");
                } else {
                    myTable.source.setPosition((long) fib.mainRanges.entryP.x);
                    int fontCount = fib.mainRanges.entryP.y;
                    if (fontCount != 0) {
                        int thisFontLength;
                        int startPos = (int) myTable.source.getPosition();
                        if (FileInformationBlock.isWord95(fib.nFib)) {
                            myTable.readInt16();
                        } else {
                            myTable.readInt();
                        }

                        for (int i = 0; i < fontCount; i = (int) myTable.source.getPosition() - startPos) {
                            FileRecord fontInfo = new FileRecord();
                            int fontStartPos = (int) myTable.source.getPosition();
                            thisFontLength = myTable.readByte() & 255;
                            if (thisFontLength == 0) {
                                fontInfo = null;
                            } else {
                                byte flags = (byte) (myTable.readByte() & 255);
                                fontInfo.width = flags & 3;
                                fontInfo.enabled = (flags & 4) != 0;
                                fontInfo.kind = (flags & 112) >> 4;
                                fontInfo.size = myTable.readInt16();
                                fontInfo.setIndex(myTable.readByte() & 255);
                                myTable.readByte();
                                if (!FileInformationBlock.isWord95(fib.nFib)) {
                                    fontInfo.setHeader(new byte[10]);
                                    byte[] df = fontInfo.header;
                                    int bytesToRead = df.length;
                                    myTable.source.read(df, 0, bytesToRead);
                                    fontInfo.data = new byte[24];
                                    df = fontInfo.data;
                                    myTable.source.read(df, 0, df.length);
                                }
                                int pos1 = (int) myTable.source.getPosition() - fontStartPos;
                                int fixedFontEncodingHeaderLength = 41;
                                if (FileInformationBlock.isWord95(fib.nFib)) {
                                    fixedFontEncodingHeaderLength = 7;
                                }

                                String fontName1And2;
                                if (thisFontLength > fixedFontEncodingHeaderLength) {
                                    thisFontLength = thisFontLength - pos1 + 1;
                                    if (FileInformationBlock.isWord95(fib.nFib)) {
                                        fontName1And2 = JavaNumberFormat.readAnsiString(myTable, thisFontLength);
                                    } else {
                                        fontName1And2 = app.codec2.UnplacedHelpers.readUnicodeString(myTable, thisFontLength);
                                    }
                                } else {
                                    fontName1And2 = "";
                                }

                                // The alternative font name follows the main name after a zero character.
                                int separatorIndex = fontName1And2.indexOf(0);
                                if (separatorIndex < 0) {
                                    if (!StringUtil.hasText(fontName1And2)) {
                                        fontName1And2 = "Times New Roman";
                                        JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid font name, replaced with \'{0}\'.", "Times New Roman");
                                    }

                                    fontInfo.setName(fontName1And2);
                                } else {
                                    String fontName1 = fontName1And2.substring(0, separatorIndex + 0);
                                    String fontName2 = fontName1And2.substring(separatorIndex + 1);
                                    if (!StringUtil.hasText(fontName1)) {
                                        fontName1 = "Times New Roman";
                                        if (StringUtil.hasText(fontName2)) {
                                            fontName1 = fontName2;
                                        }

                                        JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid font name, replaced with \'{0}\'.", fontName1);
                                    }

                                    fontInfo.setName(fontName1);
                                    fontInfo.setValue(fontName2);
                                }
                            }

                            if (fontInfo != null) {
                                fonts.add(fontInfo);
                            }
                        }
                    }

                    // Embedded font data lives in the main stream.
                    if (!FileInformationBlock.isWord95(fib.nFib)) {
                        myTable.source.setPosition((long) fib.mainRanges.entryJ0.x);
                        fontCount = fib.mainRanges.entryJ0.y;
                        if (fontCount != 0) {
                            myTable.readInt16();
                            short fontCountEmb = myTable.readInt16();
                            myTable.readInt();
                            myTable.readInt16();

                            for (int i = 0; i < fontCountEmb; ++i) {
                                int fontDataFc = myTable.readInt();
                                int fontIndex = myTable.readInt16();
                                byte fontFormat = (byte) (myTable.readInt16() & 3);

                                long manageableDataFc = myTable.readInt() & 0xffffffffL;
                                boolean isEmbeddedCompressed = manageableDataFc != 4294967295L;
                                ByteStream2 fontDataStream = mainTextStream.source;
                                fontDataStream.setPosition((long) fontDataFc);
                                entryLength = mainTextStream.readInt();
                                fontDataStream = mainTextStream.source;
                                fontDataStream.setPosition((long) fontDataFc);
                                if (fontIndex > fonts.getCount() - 1) {
                                    JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid embedded font index {0}.", fontIndex);
                                    fontIndex = fonts.getCount() - 1;
                                }

                                if (fontIndex < 0) {
                                    JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid embedded font index {0}.", fontIndex);
                                    continue;
                                }

                                if (entryLength < 0 || (long) entryLength > fontDataStream.getLength() - (long) fontDataFc) {
                                    JavaNumberFormat.warn(reporter, 16777216, 10, "Invalid embedded font data length {0}, ignored.", entryLength);
                                    continue;
                                }

                                fonts.get(fontIndex).addBlock(mainTextStream.readBytes(entryLength), 0, fontFormat, isEmbeddedCompressed);
                            }
                        }
                    }
                }
            }


            BinaryReader2 dataText = this.dataStream;
            int versionId = this.fib.nFib;
            Visitor3 reporter = this.context.font;
            StyleContext2 fontData = new StyleContext2();
            fontData.shading = dataText;
            fontData.spacing = this.document.attributes;
            fontData.border = new NameTable2(this.fib, this.tableStream);
            fontData.indent = versionId;
            fontData.pageFormat = reporter;
            fontData.frame = this.context;
            this.textReader = new ListSprmHandler(fontData);
            this.listReader = new SprmApplier(fontData);
            this.shapeReader = new DecoderChain(fontData);

            this.drawingContext = new DrawingWriter(this.model(), this.context.font);
            BinaryReader2 drawingTable = this.tableStream;
            BinaryReader2 blipStream = this.wordStream;
            DrawingWriter ctx = this.drawingContext;
            int tpos = this.fib.mainRanges.entryUpperY.x;
            int length = this.fib.mainRanges.entryUpperY.y;
            if (length != 0) {
                int end;
                drawingTable.source.setPosition((long) tpos);
                end = tpos + length;
                Box first = DocumentSupport.readRecord(drawingTable, ctx.options);
                TypedContainer secho = first instanceof TypedContainer ? (TypedContainer) first : null;
                if (secho == null) {
                    drawingTable.source.setPosition((long) end);
                    JavaNumberFormat.warn(ctx.options, 16777216, 10, "Unknown OfficeArt record 0x{0:x4} found, ignored.", first.header.type);
                } else {
                    ctx.drawingPart = secho;
                    // Pictures referenced by the blip store are read from the main stream.
                    if (ctx.drawingPart.getTypedChild() != null) {
                        Iterator<Box> recShape = ctx.drawingPart.getTypedChild().children.iterator();
                        while (recShape.hasNext()) {
                            PictureRecord record = (PictureRecord) recShape.next();
                            if (!record.hasBlip) {
                                long fbse = record.cropTop & 0xffffffffL;
                                if (fbse != 4294967295L && record.cropLeft != 0 && record.ref != 0) {
                                    blipStream.source.setPosition(fbse);
                                    Box picture = DocumentSupport.readRecord(blipStream, record.source);
                                    record.blipRecord = picture instanceof PictureBlock ? (PictureBlock) picture : null;
                                }
                            }
                        }
                    }

                    if (ctx.drawingPart.getTypedChild() != null) {
                        for (Iterator<Box> it = ctx.drawingPart.getTypedChild().children.iterator(); it.hasNext(); ) {
                            PictureRecord record = (PictureRecord) it.next();
                            PictureBlock resource = record.blipRecord;

                            if (resource != null)
                                ctx.shapeEntries.put(resource.primary, record, false);
                        }
                    }
                    ctx.section = new RecordList();

                    while (drawingTable.source.getPosition() < (long) end) {
                        int drawingPart = drawingTable.readByte() & 0xff;
                        ShapeGroup cont = (ShapeGroup) DocumentSupport.readRecord(drawingTable, ctx.options);
                        cont.drawingType = drawingPart;
                        ByteUtil.addItem(ctx.section.items, cont);
                    }

                    for (Box record : ctx.section) {
                        ShapeGroup cont = (ShapeGroup) record;
                        ReaderContext drawingBuilder = new ReaderContext(ctx.context, ctx.drawingPart.getTypedChild(), (CountingRecord) cont.findChild(CountingRecord.class), ctx.options);
                        EscherGroupBuilder grBuilder = new EscherGroupBuilder(drawingBuilder);
                        DisposableList<ShapeNode> group = ctx.shapesFor(cont.drawingType);

                        for (int n = 0; n < cont.children.getCount(); ++n) {
                            Box record2 = cont.children.get(n);
                            int recordType = record2.header.type;
                            if (recordType == 61448 || recordType == 61720) {
                                continue;
                            }
                            switch (recordType) {
                                case 61443:
                                    ChartRecord item = (ChartRecord) record2;
                                    boolean isGroup = (item.getSeriesValue().shapeFlags & 4) != 0;
                                    if (isGroup && !item.getSeriesValue().hasFlagBit8()) {
                                        for (int i = 1; i < item.children.getCount(); ++i) {
                                            ShapeNode shape = grBuilder.toShape((ChildContainer) item.children.get(i));
                                            shape.setOrder(i - 1);
                                            group.put(shape.getShapeId(), shape, false);
                                        }
                                    }
                                    break;
                                case 61444:
                                    ExtensionAccessor item2 = (ExtensionAccessor) record2;
                                    if (item2.getExtension().hasFlagBit1024() && !item2.getExtension().hasFlagBit8()) {
                                        ctx.fallbackRef = grBuilder.buildGroupShape(item2);
                                    }
                                    break;
                                case 61445:
                                    break;
                                default:
                                    throw new IllegalStateException("Unknown record type in an escher drawing.");
                            }
                        }

                        Iterator iterator = drawingBuilder.idMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Integer> entry = (Map.Entry) iterator.next();
                            ShapeNode frame = group.get(entry.getKey().intValue());
                            ShapeNode shape = group.get(entry.getValue().intValue());
                            if (frame != null && shape != null)
                                frame.linkTo(shape.getLinkId());
                        }
                    }
                }
            }

            if (this.drawingContext.fallbackRef != null) {
                (this.document).background = this.drawingContext.fallbackRef;
            }

            if (!this.context.isReadOnly()) {
                StyleSheetReader sprmListener = new StyleSheetReader(fontData, this.document.eventDispatcher);
                sprmListener.readStyleSheet(this.tableStream, this.fib);

                ListLevelReader listReader = new ListLevelReader(fontData, this.document.renderer);
                {

                    FileInformationBlock fib = this.fib;
                    BinaryReader2 myTable = this.tableStream;

                    ListTable listManager = listReader.listTable;
                    listReader.fib = fib;
                    listReader.reader = myTable;
                    Point2 pos = fib.mainRanges.entryV0;

                    if (pos.y != 0) {
                        ArrayList lstf = new ArrayList();
                        myTable.source.setPosition((long) pos.x);
                        short lstf1 = listReader.reader.readInt16();

                        int i;

                        int empty;
                        for (i = 0; i < lstf1; ++i) {
                            int listId = listReader.reader.readInt();
                            int istdTpl = listReader.reader.readInt();
                            empty = 1;
                            int[] istds = new int[9];

                            int lstf2;
                            for (lstf2 = 0; lstf2 < 9; ++lstf2) {
                                istds[lstf2] = listReader.reader.readInt16();
                                if (istds[lstf2] != 0) {
                                    empty = 0;
                                }
                            }

                            if (empty != 0) {
                                for (lstf2 = 0; lstf2 < 9; ++lstf2) {
                                    istds[lstf2] = 4095;
                                }
                            }

                            int flags = listReader.reader.readByte() & 255;
                            listReader.reader.readByte();
                            StringUtils2.format("\nRead list definition {0:x4}, tplc={1:x4}, flags={2}", listId, istdTpl, flags);
                            byte type = 1;
                            if ((flags & 1) != 0) {
                                type = 0;
                            } else if ((flags & 16) != 0) {
                                type = 2;
                            }

                            SheetCell list = new SheetCell(listManager.document, listId, type, istdTpl);
                            list.hidden = (flags & 2) != 0;

                            for (lstf2 = 0; lstf2 < list.cells.getCount(); ++lstf2) {
                                list.cells.getEntry(lstf2).setStyleIndex(istds[lstf2]);
                            }

                            lstf.add(list);
                        }

                        for (i = 0; i < lstf1; ++i) {
                            SheetCell list = (SheetCell) lstf.get(i);
                            ByteUtil.addItem(listManager.frames, list);
                            list.cells.getCount();

                            boolean completed = true;
                            for (int levelIndex = 0; levelIndex < list.cells.getCount(); ++levelIndex) {
                                Font listLevel = list.cells.get(levelIndex);
                                empty = listReader.readLevel(listLevel);
                                if (empty != 0) {
                                    // Reset the broken level to plain defaults.
                                    listLevel.setStartAt(0);
                                    listLevel.setNumberStyle(255);
                                    listLevel.setNumberFormat("");
                                    listLevel.setAlignment(0);
                                    listLevel.setTrailingCharacter(0);
                                    listLevel.setLegal(false);
                                    listLevel.setTextPosition(0);
                                    listLevel.setTabPosition(0);
                                    listLevel.setLegacy(false);
                                    listLevel.enabled = false;
                                    listLevel.setNoRestart(false);
                                    listLevel.setRestartAfterLevel(levelIndex - 1);
                                    listLevel.getRunProperties().clear();
                                    listLevel.getParagraphProperties().clear();
                                    TabStopList2 tabList = new TabStopList2();
                                    listLevel.getParagraphProperties().set(1140, tabList);
                                    tabList.add(new DrawingOptions(360, 6, 0));
                                    if (empty == 1) {
                                        completed = false;
                                        break;
                                    }
                                }
                            }

                            if (!completed) {
                                JavaNumberFormat.warn(listReader.reporter, 16777216, 10, "List level in list definition 0x{0:x} is corrupted, stop reading.", list.position);
                                break;
                            }
                        }
                    }

                    Point2 pos1 = listReader.fib.mainRanges.entryW0;
                    if (pos1.y != 0) {
                        listReader.reader.source.setPosition((long) pos1.x);
                        int lfoCount = listReader.reader.readInt();

                        for (int i = 0; i < lfoCount; ++i) {
                            FormatSnapshot listInst = new FormatSnapshot(listReader.listTable.document, i + 1);
                            listInst.flags = listReader.reader.readInt();
                            listInst.flags = listInst.getDefinition().position;
                            listReader.reader.readInt();
                            listReader.reader.readInt();
                            int grfhic = Math.min(listReader.reader.readByte() & 255, 9);

                            for (int n = 0; n < grfhic; ++n) {
                                ItemList9 listLevel = listInst.entries;
                                ContextState listLevel1 = new ContextState();
                                ByteUtil.addItem(listLevel.items, listLevel1);
                            }

                            if ((listReader.reader.readByte() & 255) > 0) {
                                JavaNumberFormat.warn(listReader.reporter, 16777216, 10, "Lists linked to AutoNum fields are not supported by Aspose.Words.");
                            }

                            listReader.reader.readByte();
                            listReader.reader.readByte();
                            listManager.registerEntry(listInst);
                        }

                        for (int n = 0; n < lfoCount; ++n) {
                            FormatSnapshot listInst = listReader.listTable.getEntry(n);
                            listReader.reader.readInt();

                            for (ContextState listLevel1 : listInst.entries) {
                                listLevel1.size = listReader.reader.readInt();
                                byte grfhic = (byte) (listReader.reader.readByte() & 255);
                                Font listLevel = new Font(listReader.listTable.document, grfhic & 15);
                                if (listLevel1.font != null) {
                                    throw new IllegalStateException("ListLevel object already assigned.");
                                }

                                listLevel1.font = listLevel;
                                listLevel1.bold = (grfhic & 16) != 0;
                                listLevel1.italic = (grfhic & 32) != 0;
                                listReader.reader.readInt16();
                                listReader.reader.readByte();
                                if (listLevel1.italic) {
                                    listReader.readLevel(listLevel1.font);
                                }
                            }
                        }

                    }

                    ArrayList<String> numbers = new ArrayList<>();
                    StringListWriter.writeTo(listReader.reader, listReader.fib.mainRanges.entryUpperO0, numbers);
                    int initializesFromSource = Math.min(numbers.size(), listReader.listTable.getFrameCount());

                    int n = 0;
                    while (n < initializesFromSource) {
                        listReader.listTable.getFrame(n).name = numbers.get(n);
                        ++n;
                    }
                }

                Document data = this.model();
                FileInformationBlock fib = this.fib;
                BinaryReader2 myTable = this.tableStream;
                ListTable listManager = this.document.renderer;
                Point2 pos = fib.extraRanges.entryG;
                Annotation2 groupingStates;

                if (pos.y == 0) {
                    groupingStates = null;
                } else {
                    myTable.source.setPosition((long) pos.x);
                    Stack levelList = new ReverseStack();
                    Annotation2 level = null;
                    groupingStates = null;

                    while (myTable.source.getPosition() - pos.x < (long) pos.y) {
                        myTable.readInt();
                        int idx2 = myTable.readInt();
                        switch (idx2) {
                            case 0:
                                groupingStates = new Annotation2();
                                level = groupingStates;
                                break;
                            case 1: {
                                if (levelList.size() > 0) {
                                    level = new Annotation2();
                                    Annotation2 left = (Annotation2) levelList.peek();
                                    ByteUtil.addItem(left.counter.items, level);
                                }

                                level.level = myTable.readInt();
                                level.scale = myTable.readInt();
                                level.start = myTable.readInt();
                                myTable.readInt();
                                level.width = myTable.readInt();
                                level.height = myTable.readInt();
                                level.order = myTable.readInt();
                                int idx1 = myTable.readInt();
                                level.locked = (idx1 & 1) != 0;
                                level.priority = (idx1 & 2) != 0 ? 0 : 1;
                                myTable.readInt();
                                break;
                            }
                            case 2:
                                if ((myTable.readInt() & 1) != 0) {
                                    levelList.push(level);
                                } else {
                                    level = (Annotation2) levelList.pop();
                                }
                                break;
                            case 3:
                                level.setName(app.codec2.ChartXmlWriter.readString(myTable, true, true));
                                break;
                            case 4: {
                                String url = app.codec2.ChartXmlWriter.readString(myTable, true, true);
                                level.clearSource();
                                level.link = url;
                                break;
                            }
                            case 5: {
                                groupingStates.order = myTable.readInt();
                                groupingStates.style = ColorPalette.argbToColor(myTable.readInt());
                                int idx1 = myTable.readInt();
                                boolean bLow = (idx1 & 2) != 0;
                                boolean bHigh = (idx1 & 1) != 0;
                                if (bHigh) {
                                    groupingStates.priority = 0;
                                } else if (bLow) {
                                    groupingStates.priority = 2;
                                } else {
                                    groupingStates.priority = 1;
                                }
                                break;
                            }
                            case 6: {
                                int idx1 = myTable.readInt();

                                for (int i = 0; i < idx1; ++i) {
                                    short id = myTable.readInt16();
                                    int authidRaw = myTable.readInt16() & '\uffff';
                                    int tsra = authidRaw & 4095;
                                    if (id < listManager.getFrameCount()) {
                                        listManager.getFrame(id).setRevisionAuthor(tsra);
                                    }
                                }
                                break;
                            }
                            default:
                                StringUtils2.format("Invalid Dofrt value {0}.", idx2);
                        }
                    }
                }

                data.frameset = groupingStates;
                listReader.removeInvalidLists();

                FileInformationBlock fib2 = this.fib;
                BinaryReader2 tableStream = this.tableStream;
                EntryRegistry styleRepository = this.document.childList;

                Point2 pos2 = fib2.checkerRanges.prop02;
                if (pos2.y != 0) {
                    tableStream.source.setPosition((long) pos2.x);
                    short cStd = tableStream.readInt16();

                    for (int i = 0; i < cStd; ++i) {
                        int lenStd = tableStream.readInt();
                        PropertyHolder3 style = new PropertyHolder3(lenStd);
                        style.kind = tableStream.readInt();
                        style.version = tableStream.readInt();
                        short flags = tableStream.readInt16();
                        if (flags != 0) {
                            tableStream.readInt16();
                            tableStream.source.getPosition();
                            if ((flags & 1) != 0) {
                                style.getProperties().set(1592, tableStream.readInt());
                            }

                            if ((flags & 2) != 0) {
                                style.getProperties().set(1593, tableStream.readInt());
                            }

                            if ((flags & 4) != 0) {
                                style.getProperties().set(1594, tableStream.readInt());
                            }

                            if ((flags & 8) != 0) {
                                style.getProperties().set(1595, tableStream.readInt());
                            }

                            if ((flags & 16) != 0) {
                                style.getProperties().set(1360, RtfDrawingWriter.readBorderStyle(tableStream, null));
                            }

                            if ((flags & 32) != 0) {
                                style.getProperties().set(1380, RtfDrawingWriter.readBorderStyle(tableStream, null));
                            }

                            if ((flags & 64) != 0) {
                                style.getProperties().set(1350, RtfDrawingWriter.readBorderStyle(tableStream, null));
                            }

                            if ((flags & 128) != 0) {
                                style.getProperties().set(1370, RtfDrawingWriter.readBorderStyle(tableStream, null));
                            }

                            if ((flags & 256) != 0) {
                                style.revision = tableStream.readInt16();
                            }

                            if (style.revision == 8) {
                                style.revision = 0;
                            }
                            tableStream.source.getPosition();
                        }

                        styleRepository.register(style);

                    }
                }
            }

            DocumentPropertiesReader.read(this.tableStream, this.fib.mainRanges.entryUpperF, this.model(), fontData);

            TextSettings dopb = this.document.environment.chunkOptions;
            FileInformationBlock fib = this.fib;
            dopb.dirty = fib.fObfuscated;
            boolean hasRevs = fib.mainRanges.entryUpperZ.y > 0;
            if (hasRevs && !FileInformationBlock.isWord95(this.fib.nFib)) {
                this.model().revisionReader = new NameTable2(this.fib, this.tableStream);
            }

            // The smart tag data (the FIB's factoid data) is read with the other tables into
            // documentProperties (StringTable); RangeBuilder applies its property bags as smart tags.
            if (this.document.environment.documentType == 1) {
                (new ContentWriter(this.context.font)).load(this.storage.getRoot(), this.model().embeddedParts, this.model().getPartStore());
            }

            this.readPropertyStore();
            this.readDocumentInfo();
            this.readAuthors();

            // The routing slip (fcRouteSlip/lcbRouteSlip) is kept as it stands, for the .doc writer.
            this.tableStream.source.setPosition(this.fib.mainRanges.entryS0.x);
            this.model().extraData = this.tableStream.readBytes(this.fib.mainRanges.entryS0.y);
            this.tableStream.source.setPosition(this.fib.mainRanges.entryY.x);
            FontRefBuilder fontRefBuilder = new FontRefBuilder();
            if (this.tableStream.source.getPosition() < this.tableStream.source.getLength() && !FileInformationBlock.isWord95(this.fib.nFib)) {
                fontRefBuilder.read(this.tableStream, this.fib.mainRanges.entryY.y, this.model());
            }

            byte[] activeX = !FileInformationBlock.isWord95(this.fib.nFib) ? JavaNumberFormat.readMacroData(this.fib, this.tableStream, this.model()) : null;
            this.model().setCompObj(this.getStorage().getRoot().openStream("\u0001CompObj"));
            this.model().setMacros(this.getStorage().getRoot().findStorage("Macros"), activeX);
            if (this.model().getMacros() != null) {
                if (fontRefBuilder.getItems().size() > 0) {
                    this.model().getMacros().setModuleNames(fontRefBuilder.getItems());
                }
            }

            if (this.fib.extraRanges.entryE.y > 0) {
                Point2 embeddedDataRange = this.fib.extraRanges.entryE;
                this.tableStream.source.setPosition((long) embeddedDataRange.x);
                this.model().setEnvelope(this.tableStream.readBytes(embeddedDataRange.y));
            }

            this.readRsids();
            this.document.renderer.complete();
            // Legacy US English documents take their encoding from the language of the Normal
            // style, the only formatting read at this point.
            if (FileInformationBlock.isWord95(this.fib.nFib) && this.fib.templateId == 1033) {
                ChartDefaults2 prop = this.document.getStyles().getById(0, false).runProperties;
                if (prop.has(380)) {
                    this.setEncoding(TextCodec.forCodePage(CodePages.macToCodePage(prop.getLanguage())));
                }
            }

            (new RangeBuilder(this)).processDocument();
            if (this.fib.nFib <= 217) {
                this.readFontRefs();
            }

            DataStoreCodec.readStore(this.getStorage(), this.model().getDataStore(), this.context.getFont());
            // The OLE property sets: built-in properties and the custom ones.
            new SummaryPropertyWriter(this.context.getFont()).readSummary(this.getStorage().getRoot(), this.model().customProperties, this.model().getHeaders());
            if (this.fib.fTextEncoding <= 0) {
                return;
            }

            this.doc = (Document) this.document;
            BookmarkField ct = new BookmarkField();
            this.doc.setMainSection(ct);
            this.loadSubDocument(this.fib.fTextEncoding * 512, this.context.getFont());
            this.document = this.doc.getMainSection();
            this.layoutBuilder = new SectionBuilder(this.doc.getMainSection(), this.fib.nFib, this.fib.templateId, this.context);
        }
    }

    /**
     * Reads the FIB at the given offset of the WordDocument stream (pnNext, in 512-byte pages): the
     * document holding the AutoText entries, which the next pass of readContent reads.
     */
    public final void loadSubDocument(int fibOffset, Visitor3 options) throws Exception {
        load(this.storage, this.context.name, fibOffset, options);
    }

    public final String getAssociatedString(ArrayList<String> associatedStrings, int strId) {
        String tmp;
        if (strId >= 0 && strId <= associatedStrings.size() - 1) {
            tmp = associatedStrings.get(strId);
        } else {
            tmp = "";
            JavaNumberFormat.warn(this.context.font, 16777216, 10, "Invalid associated string requested for 0x{0:x4}, replaced with empty string.", strId);
        }
        return tmp;
    }

    public final void warn(String s, Object... objects) {
        JavaNumberFormat.warn(this.context.font, 16777216, 10, s, objects);
    }

    public final Document model() {

        return doc != null ? doc : (Document) this.document;
    }

    public final void readAuthors() throws Exception {
        if (this.fib.mainRanges.entryUpperZ.y == 0) {
            return;
        }

        ArrayList<String> authors = new ArrayList<>();
        StringListWriter.writeTo(this.tableStream, this.fib.mainRanges.entryUpperZ, authors);
        DocumentSettings ds = (this.document).environment;
        ds.authorCount = authors.size();
    }

    public final void readDocumentInfo() throws Exception {
        if (this.fib.mainRanges.entryUpperG.y == 0) {
            return;
        }

        ArrayList<String> infoTexts = new ArrayList<>();
        StringListWriter.writeTo(this.tableStream, this.fib.mainRanges.entryUpperG, infoTexts);
        DocumentSettings dse = (this.document).environment;
        String tmp = this.getAssociatedString(infoTexts, 1);
        dse.attachedTemplate = tmp;
        if (this.fib.fIgnoredFlag) {
            TextSettings protection = dse.chunkOptions;
            String password = this.getAssociatedString(infoTexts, 17);
            if (protection == null) {
                throw null;
            }

            JavaNumberFormat.checkNotNull(password, "password");
            protection.text = password;
            protection.cipher.digestValue = null;
        }
    }

    public final void readPropertyStore() throws Exception {
        if (this.fib.revisionRanges.slotE.y == 0) {
            return;
        }

        this.tableStream.source.setPosition((long) this.fib.revisionRanges.slotE.x);
        byte[] streamData = this.tableStream.readBytes(this.fib.revisionRanges.slotE.y);
        DocumentSettings ds = (this.document).environment;
        ds.propertyStore = TextCodec.getUnicode().decode(streamData);
    }

    public final void readRsids() throws Exception {
        if (this.fib.checkerRanges.prop06.y == 0) {
            return;
        }

        this.tableStream.source.setPosition((long) this.fib.checkerRanges.prop06.x);
        int cRsidRoot = this.tableStream.readInt();
        this.tableStream.readInt();
        this.tableStream.readInt();
        this.tableStream.readInt();
        this.tableStream.readInt();
        this.tableStream.readInt();

        for (int i = 0; i < cRsidRoot; ++i) {
            this.model().environment.fontOptions.add(this.tableStream.readInt());
        }

    }

    public final void readFontRefs() {
        PageCollection groups = this.model().getSections();
        if (groups == null) throw null;
        IterableAdapter itr = new IterableAdapter<>(groups);

        while (itr.hasNext()) {
            Section sect = (Section) itr.next();
            DocumentSettings dse = (this.document).environment;
            dse.fontOptions.addValue(sect.store.get(2250));
        }

    }

    public FormatState2 getContext() {
        return context;
    }
}
