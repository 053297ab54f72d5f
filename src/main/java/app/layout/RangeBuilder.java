package app.layout;


import app.codec2.BinaryReader2;
import app.codec2.DateTime;
import app.layout.common.IntMap;
import app.codec2.IntHashMap;
import app.codec2.DisposableList;
import app.codec2.IntStack2;
import app.codec2.FieldOps2;
import app.layout.common.MetafileUtil;
import app.codec2.ByteBuffer2;
import app.codec2.StringUtil;
import app.codec2.StringFormatter;
import app.chart2.ByteUtil;
import app.util.CharClassifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RangeBuilder {
    public DocumentLoader2 context;
    /** Type of the story. */
    public int storyType;

    public ElementList4 runs = new ElementList4();
    public int pieceEnd;
    public CharCursor lastRun;
    public int fieldDepth;

    public BulletListHandler charPositions = new BulletListHandler();
    public PictureBulletHandler paraPositions = new PictureBulletHandler();
    public ParagraphBinder listPositions = new ParagraphBinder();
    public ItemHandler tablePositions = new ItemHandler();
    public AttributeWriter shapePositions = new AttributeWriter();
    public EscapeHandler picturePositions = new EscapeHandler();
    public IndexedItemHandler fieldPositions = new IndexedItemHandler();
    public EndIndexHandler headerPositions = new EndIndexHandler();
    public XamlNoOpHandler commentPositions = new XamlNoOpHandler();
    public XamlNoOpHandler annotationPositions = new XamlNoOpHandler();
    public ReferenceHandler fieldEndPositions = new ReferenceHandler();
    public StyleNameApplier bookmarkPositions = new StyleNameApplier();
    public TableCellState tableState;
    public int sectionIndex;

    /** Creates an instance of this object. */
    public RangeBuilder(DocumentLoader2 context) {
        this(context, 0);
    }

    /** Creates an instance of this object. */
    public RangeBuilder(DocumentLoader2 context, int storyType) {
        this.context = context;

        this.storyType = storyType;

        this.tableState = new TableCellState(context.layoutBuilder);
    }

    // Emits the collected runs as one paragraph.
    public final void emitParagraph(ParaProps paragraphProps) throws Exception {
        SectionBuilder builder = this.context.layoutBuilder;
        Paragraph paragraph = new Paragraph(builder.context);
        builder.current.appendChild(paragraph);
        builder.current = paragraph;
        builder.flushPending();

        ElementList4 list = this.runs;
        int remaining = 0;
        for (int i = 0; i < list.items.size(); i++) {
            remaining += list.get(i).chars.length;
        }

        boolean dataLost = false;
        ChartDefaults2 lastProps = null;
        for (int runIndex = 0; runIndex < this.runs.items.size(); runIndex++) {
            CharCursor cursor = this.runs.get(runIndex);
            int start = 0;
            while (start < cursor.chars.length) {
                int fc = cursor.fcAt(start);
                ByteArrayKey mark = cursor.span.style.data;
                ChartDefaults2 props = new ChartDefaults2();
                CharProps state = new CharProps();
                IntStack2 offsets = this.context.characterPropsBuilder.positions;
                int runEnd;
                if (offsets.size < 2 || offsets.get(0) < 0) {
                    runEnd = this.context.fib.cbMacField;
                } else {
                    int index = this.context.characterPropsBuilder.findEntryIndex(fc);
                    ByteBlob style = this.context.characterPropsBuilder.getEntry(index);
                    this.context.listReader.parseData(style.bytes, props, state);
                    this.context.listReader.parseData(mark.bytes, props, state);
                    runEnd = this.context.characterPropsBuilder.getPosition(index + 1);
                }

                if (runEnd == fc) {
                    lastProps = props;
                    break;
                }

                int count = runEnd - fc;
                if (count < (cursor.isUnicode() ? 2 : 1)) {
                    count = cursor.isUnicode() ? 2 : 1;
                    dataLost = true;
                }

                int charCount = count >> (cursor.isUnicode() ? 1 : 0);
                int chunk = cursor.chars.length - start;
                if (charCount <= chunk) {
                    chunk = charCount;
                }

                boolean last = remaining == chunk;

                if (!state.flagA && chunk == 1 && cursor.chars[start] == '\u0015') {
                    this.reportError(16777216, StringUtil.format("Field char is invalid at FC: 0x{0:x4}.", cursor.fcAt(start)));
                    state.flagA = true;
                }

                int chunkEnd = start + chunk;
                int cpShift = cursor.cpAt(start) - start;
                int script = CharClassifier.bidiClass(cursor.chars[start]);
                int pos = start;
                CharProps currentState = state;
                boolean noteRef = false;
                for (; pos < chunkEnd; pos++) {
                    int cp = pos + cpShift;
                    if (this.commentPositions.current.position == cp || annotationPositions.current.position == cp) {
                        noteRef = true;
                    }

                    char c = cursor.chars[pos];
                    int charScript = CharClassifier.bidiClass(c);
                    boolean scriptBreak = script != charScript && props.containsOwnKey(400) && (script == 0 || charScript == 0);

                    if (c == '\b' || currentState.flagA || this.charPositions.current.position == cp
                            || paraPositions.current.position == cp || this.listPositions.current.position == cp
                            || this.tablePositions.current.position == cp || this.shapePositions.current.position == cp
                            || this.picturePositions.current.position == cp || this.fieldPositions.current.position == cp
                            || headerPositions.current.position == cp || this.fieldEndPositions.current.position == cp
                            || bookmarkPositions.current.position == cp || noteRef || scriptBreak) {
                        ChartDefaults2 runProps = (ChartDefaults2) props.copy();
                        if (!currentState.flagA && pos > start) {
                            emitText(state, runProps, cursor, start, pos - start);
                            start = pos;
                            script = charScript;
                        }

                        this.charPositions.advance(cp);
                        this.listPositions.advance(cp);
                        StepwiseProcessor shapes = this.shapePositions;
                        int shapePosition = shapes.current.position;
                        if (shapePosition != paraPositions.current.position && shapePosition != this.tablePositions.current.position) {
                            shapes.advance(cp);
                            this.picturePositions.advance(cp);
                            paraPositions.advance(cp);
                            this.tablePositions.advance(cp);
                        } else {
                            paraPositions.advance(cp);
                            this.tablePositions.advance(cp);
                            this.shapePositions.advance(cp);
                            this.picturePositions.advance(cp);
                        }
                        this.fieldPositions.advance(cp);
                        headerPositions.advance(cp);
                        this.fieldEndPositions.advance(cp);
                        bookmarkPositions.advance(cp);

                        int nestedStory = 4;
                        if (noteRef) {
                            StepwiseProcessor footnotePositions = this.commentPositions;
                            if (footnotePositions.current.position == cp) {
                                footnotePositions.advance(cp);
                            } else {
                                annotationPositions.advance(cp);
                            }

                            NoteReference note;
                            int noteType;
                            if (this.storyType == 0) {
                                int noteCp = this.context.fib.resolveSegment(cp);
                                note = this.context.headerStoryA.find(noteCp);
                                if (note == null) {
                                    note = this.context.headerStoryB.find(noteCp);
                                    noteType = 1;
                                } else {
                                    noteType = 0;
                                }
                            } else {
                                noteType = 0;
                                note = null;
                            }

                            if (note != null) {
                                String text;
                                if (!note.autoNumbered) {
                                    text = new String(cursor.chars, pos, chunkEnd - pos);
                                    if (currentState.flagA && currentState.charCode != '\0' && text.charAt(0) == '(') {
                                        text = StringFormatter.repeat(currentState.charCode, 1);
                                        runProps.setFontName(currentState.fontName);
                                    }
                                } else {
                                    text = null;
                                }

                                boolean autoNumbered = note.autoNumbered;
                                SectionBuilder noteBuilder = this.context.layoutBuilder;
                                BookmarkNote footnote = new BookmarkNote(noteBuilder.context, noteType, autoNumbered, text, runProps);
                                noteBuilder.current.appendChild(footnote);
                                noteBuilder.current = footnote;
                                noteBuilder.flushPending();
                                new RangeBuilder(this.context, nestedStory = noteType == 0 ? 1 : nestedStory).processRange(note.start, note.length());
                                SectionBuilder noteCloser = this.context.layoutBuilder;
                                noteCloser.endStory(20);
                                noteCloser.popNode();
                                start = chunkEnd;
                            }
                            noteRef = false;
                        } else {
                            if (!currentState.flagA) {
                                boolean anchored;
                                if (c == '\b') {
                                    int story = this.storyType;
                                    anchored = (story == 0 || story == 2)
                                            && this.context.getSubdocument(this.storyType).findByIndex(this.context.fib.resolveSegment(cp)) != null;
                                } else {
                                    anchored = false;
                                }
                                if (!anchored) {
                                    continue;
                                }
                            }

                            int localCp = this.context.fib.resolveSegment(cp);
                            switch (c) {
                                case '\u0001':
                                    if (!currentState.flagB) {
                                        if (currentState.flagD) {
                                            int oleOffset = currentState.value;
                                            OleMimeTypeResolver ole = this.context.loadOleObject(oleOffset);
                                            if (ole != null) {
                                                DrawingShape oleShape = new DrawingShape(this.context.document);
                                                oleShape.setShapeType(-2);
                                                oleShape.extras = runProps;
                                                oleShape.setWrapType(0);
                                                ByteBuffer2 meta = ole.contentType.openStream("\u0003META");
                                                if (meta != null) {
                                                    int size = (int) Math.max(0L, Math.min(meta.length() - 8L, Integer.MAX_VALUE));
                                                    byte[] bytes = new byte[size];
                                                    meta.seek(0L);
                                                    BinaryReader2 reader = new BinaryReader2(meta);
                                                    reader.readShort();
                                                    int width = reader.readShort() & 0xffff;
                                                    int height = 0xffff & reader.readShort();
                                                    reader.readShort();
                                                    meta.read(bytes, 0, size);
                                                    oleShape.getImageData().setImageBytes(MetafileUtil.withPlaceableHeader(bytes,
                                                            MetafileUtil.bounds((int) (width / 2540.0 * 1963.0),
                                                                    (int) (height / 2540.0 * 1963.0), 1963)));
                                                } else {
                                                    this.reportError(16777216,
                                                            "OLE 1.0 object stream 'META' is missing, possible image size problem.");
                                                }

                                                ByteBuffer2 pic = ole.contentType.openStream("\u0003PIC");
                                                if (pic != null) {
                                                    BinaryReader2 reader = new BinaryReader2(pic);
                                                    pic.seek(12L);
                                                    reader.readShort();
                                                    reader.readShort();
                                                    reader.readShort();
                                                    reader.readShort();
                                                    int width = reader.readInt();
                                                    int height = reader.readInt();
                                                    pic.seek(44L);
                                                    int scaleX = reader.readInt();
                                                    int scaleY = reader.readInt();
                                                    reader.readInt();
                                                    reader.readInt();
                                                    reader.readInt();
                                                    reader.readInt();
                                                    oleShape.setWidth(width / 20.0 * scaleX / 1000.0);
                                                    oleShape.setHeight(height / 20.0 * scaleY / 1000.0);
                                                }
                                                this.context.layoutBuilder.addShape(oleShape);
                                            }
                                        } else {
                                            int picOffset = currentState.value;
                                            this.context.dataStream.getSource().seek(picOffset);
                                            PictureHeader picf = new PictureHeader(this.context.dataStream);
                                            int headerSize = picf.headerSize;
                                            if (headerSize != 58 && headerSize != 68) {
                                                this.reportError(16777216,
                                                        StringUtil.format("Invalid PICF structure at 0x{0:x4}, shape is ignored.", picOffset));
                                            } else {
                                                this.context.dataStream.getSource().seek(picf.headerSize + picOffset);
                                                int format = picf.format;
                                                if (format == 8) {
                                                    int size = boundedSize((long) picf.totalSize - picf.headerSize, this.context.dataStream);
                                                    byte[] bytes = this.context.dataStream.readBytes(size);
                                                    DrawingShape image = new DrawingShape(this.context.document, 75);
                                                    image.setWrapType(0);
                                                    if (bytes.length > 0) {
                                                        image.getImageData().setImageBytes(bytes);
                                                    }
                                                    image.extras = runProps;
                                                    picf.applyTo(image);
                                                    this.context.layoutBuilder.addShape(image);
                                                } else if (format == 94) {
                                                    String name = app.codec2.ChartXmlWriter.readString(this.context.dataStream, false, false);
                                                    readPicture(picf, runProps, picf.totalSize - picf.headerSize - name.length() - 1);
                                                } else if (format == 100) {
                                                    readPicture(picf, runProps, picf.totalSize - picf.headerSize);
                                                } else if (format == 102) {
                                                    String name = app.codec2.ChartXmlWriter.readString(this.context.dataStream, false, false);
                                                    readPicture(picf, runProps, picf.totalSize - picf.headerSize - name.length() - 1);
                                                } else {
                                                    this.reportError(16777216,
                                                            StringUtil.format("Invalid PICF structure at 0x{0:x4}, shape is ignored.", picOffset));
                                                }
                                            }
                                        }
                                    } else {
                                        int dataOffset = currentState.value;
                                        SectionBuilder dataBuilder = this.context.layoutBuilder;
                                        int fieldType;
                                        if (dataBuilder.shapeStack.size() > 0) {
                                            fieldType = ((SizedElement) dataBuilder.shapeStack.peek()).level;
                                        } else {
                                            fieldType = 0;
                                        }

                                        if (app.codec2.TextUtils2.isFormField(fieldType)) {
                                            this.context.dataStream.getSource().seek(dataOffset);
                                            DocumentLoader base = this.context;
                                            BinaryReader2 reader = base.dataStream;
                                            int fib = base.fib.nFib;
                                            StyleAttributes formData = new StyleAttributes();
                                            long dataStart = reader.getSource().getPosition();
                                            RectData rect1 = new RectData();
                                            RectData rect2 = new RectData();
                                            RectData rect3 = new RectData();
                                            RectData rect4 = new RectData();
                                            int size = reader.readInt();
                                            int headerSize = reader.readShort() & 0xffff;
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readBytes(14);
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            if (headerSize == 58) {
                                                RectReader.readShortRect(reader, rect1);
                                                RectReader.readShortRect(reader, rect2);
                                                RectReader.readShortRect(reader, rect3);
                                                RectReader.readShortRect(reader, rect4);
                                            } else {
                                                RectReader.readLongRect(reader, rect1);
                                                RectReader.readLongRect(reader, rect2);
                                                RectReader.readLongRect(reader, rect3);
                                                RectReader.readLongRect(reader, rect4);
                                            }
                                            reader.readShort();
                                            reader.readShort();
                                            reader.readShort();
                                            if (size == headerSize) {
                                                formData = null;
                                            } else {
                                                DocumentSupport.readFormFieldData(reader, fib, formData);
                                                reader.getSource().seek(dataStart + size);
                                            }

                                            if (formData != null) {
                                                SectionBuilder formBuilder = this.context.layoutBuilder;
                                                formBuilder.current.appendChild(new TextFormField(formBuilder.context, formData, runProps));
                                            }
                                        }

                                        if (fieldType == 81 || fieldType == 77) {
                                            BinaryReader2 reader = this.context.dataStream;
                                            reader.getSource().seek(dataOffset);
                                            int size = reader.readInt();
                                            short headerSize = reader.readShort();
                                            reader.readBytes(62);
                                            SectionBuilder nodeBuilder = this.context.layoutBuilder;
                                            byte[] data = reader.readBytes(boundedSize((long) size - headerSize, reader));
                                            Class<TextLine> startClass = TextLine.class;
                                            Object top = nodeBuilder.shapeStack.peek();
                                            if (!startClass.isInstance(top)) {
                                                top = null;
                                            }
                                            TextLine fieldStart = (TextLine) top;
                                            if (fieldStart != null) {
                                                fieldStart.data = data;
                                            }
                                        }
                                        currentState = state;
                                    }
                                    break;
                                case '\u0005':
                                    if (this.storyType == 0) {
                                        FontRecordStore annotations = this.context.bookmarkTable;
                                        int index = annotations.headers.findIndex(localCp, true);
                                        if (index < 0) {
                                            this.reportError(16777216,
                                                    StringUtil.format("Invalid annotation reference at local CP: 0x{0:x4}.", localCp));
                                        } else {
                                            HeaderEntry reference = annotations.headers.getEntry(index);
                                            int authorIndex = reference.authorIndex;
                                            String author = authorIndex >= 0 && authorIndex < annotations.fontNames.size()
                                                    ? annotations.fontNames.get(authorIndex) : "";
                                            int parentOffset = reference.second;
                                            int parentId = parentOffset != 0
                                                    ? annotations.headers.getEntry(parentOffset + index).bookmarkTag : -1;
                                            int id = reference.bookmarkTag;
                                            String initials = reference.initials;
                                            DateTime date = reference.kind;
                                            SectionBuilder commentBuilder = this.context.layoutBuilder;
                                            Comment comment = new Comment(commentBuilder.context, runProps);
                                            comment.setCount2(id);
                                            comment.setInitial(initials);
                                            comment.setAuthor(author);
                                            comment.type = date;
                                            comment.setLinkedId(parentId);
                                            commentBuilder.current.appendChild(comment);
                                            commentBuilder.current = comment;
                                            commentBuilder.flushPending();

                                            RangeBuilder commentRange = new RangeBuilder(this.context, 3);
                                            int textStart = annotations.footers.getPosition(index);
                                            Spacer textOffsets = annotations.footers;
                                            index++;
                                            commentRange.processRange(textStart, textOffsets.getPosition(index) - textStart);

                                            // Close the nodes left open inside the comment.
                                            SectionBuilder commentCloser = this.context.layoutBuilder;
                                            while (commentCloser.current.getNodeType() != 19) {
                                                if (commentCloser.current.getNodeType() == 6) {
                                                    DocumentElement row = (DocumentElement) commentCloser.current;
                                                    if (row.properties == null) {
                                                        row.properties = ParagraphProps.createDefault();
                                                    }
                                                    commentCloser.popNode();
                                                    continue;
                                                }
                                                if (commentCloser.current.getNodeType() == 7) {
                                                    ContentNode2 cell = (ContentNode2) commentCloser.current;
                                                    if (cell.properties == null) {
                                                        cell.properties = new StyleProperties3();
                                                    }
                                                    commentCloser.popNode();
                                                    continue;
                                                }
                                                if (commentCloser.current.getNodeType() == 5) {
                                                    commentCloser.popNode();
                                                }
                                            }
                                            commentCloser.popNode();
                                        }
                                    } else {
                                        this.context.layoutBuilder.insertChar(c, runProps);
                                    }
                                    currentState = state;
                                    break;
                                case '\b': {
                                    // The FSPA entry: WordFrameHeader's five ints are spid, xaLeft, yaTop, xaRight, yaBottom.
                                    SubDocMargins anchors = this.context.getSubdocument(this.storyType == 2 || this.storyType == 6 ? 2 : 0);
                                    WordFrameHeader anchor = anchors.findByIndex(localCp);
                                    if (anchor == null) {
                                        this.reportError(16777216, "Couldn't get FSPA structure for shape, shape is ignored.");
                                    } else {
                                        int drawingIndex = this.storyType == 2 || this.storyType == 6 ? 1 : 0;
                                        int shapeId = anchor.left;
                                        ShapeNode shape = this.context.drawingContext.shapesFor(drawingIndex).get(shapeId);

                                        // A shape that is already placed gets cloned or dropped. A picture bullet
                                        // (945) is placed in the list table's picture bullets (SectionBuilder.addShape),
                                        // any other shape in the tree.
                                        boolean placed = false;
                                        if (shape != null) {
                                            if (shape.isLocked()) {
                                                java.util.ArrayList<DrawingShape> linkedShapes = this.context.document.renderer.pictureBullets;
                                                for (int k = 0; k < linkedShapes.size(); k++) {
                                                    if (java.util.Objects.equals(shape, linkedShapes.get(k))) {
                                                        placed = true;
                                                        break;
                                                    }
                                                }
                                            } else if (shape.getParentNode() != null) {
                                                placed = true;
                                            }
                                        }

                                        if (placed) {
                                            if (drawingIndex == 0 && !shape.isGroup() && !shape.isFlip()) {
                                                shape = (ShapeNode) shape.cloneNode(false);
                                                if (anchor.top == 0 && anchor.bottom == 0 && anchor.spacing == 0 && anchor.right == 0) {
                                                    int k = 0;
                                                    while (true) {
                                                        RecordReaderFactory anchorList = anchors.paragraphs;
                                                        if (k >= anchorList.positions.size) {
                                                            break;
                                                        }
                                                        WordFrameHeader other = anchorList.getAt(k);
                                                        if (java.util.Objects.equals(anchor, other)) {
                                                            break;
                                                        }
                                                        if (other.left == anchor.left) {
                                                            anchor = other;
                                                            break;
                                                        }
                                                        k++;
                                                    }
                                                }
                                            } else {
                                                shape = null;
                                            }
                                        }

                                        if (shape == null) {
                                            this.reportError(16777216, "Couldn't get OfficeArt record for shape, shape is ignored.");
                                        } else {
                                            boolean newerFormat = this.context.fib.nFib > 193;
                                            // The anchor rectangle (xaLeft, yaTop, xaRight, yaBottom) is in twips.
                                            shape.setLeft(anchor.top / 20.0);
                                            shape.setTop(anchor.right / 20.0);
                                            shape.setWidth((anchor.bottom - anchor.top) / 20.0);
                                            shape.setHeight((anchor.spacing - anchor.right) / 20.0);
                                            DefaultProperties2 shapeProps = shape.attributes;
                                            // Keys as the RTF and DOCX readers store them: 4097 wrap type, 4098 wrap
                                            // side, 4099 anchor lock, 954 behind text, 912/914 horizontal/vertical base.
                                            shapeProps.set(4097, anchor.wrapMode);
                                            shapeProps.set(4098, anchor.workMode);
                                            shapeProps.set(4099, anchor.anchorLock);
                                            shapeProps.set(954, anchor.flagBit14);
                                            if (!newerFormat) {
                                                shapeProps.set(912, anchor.borderX);
                                                shapeProps.set(914, anchor.borderY);
                                            }
                                            shape.extras = runProps;
                                            if (!shape.isGroup()) {
                                                applyShapeFlags(shape);
                                            }
                                            this.context.layoutBuilder.addShape(shape);
                                            processGroupShape(shape);
                                        }
                                    }
                                    currentState = state;
                                    break;
                                }
                                case '(': {
                                    runProps.setFontName(currentState.fontName);
                                    runProps.remove(400);
                                    runProps.set(890, Boolean.TRUE);
                                    String symbol = Character.toString(currentState.charCode);
                                    SectionBuilder symbolBuilder = this.context.layoutBuilder;
                                    symbolBuilder.current.appendChild(new TextSpan2(symbolBuilder.context, symbol, runProps));
                                    break;
                                }
                                case '<':
                                    this.reportError(1, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
                                    break;
                                case '>':
                                    break;
                                case '\u0013': {
                                    FieldTableBuilder fieldTables = this.context.listTable;
                                    BytePair descriptor = ((DisposableList<BytePair>) fieldTables.lists[this.storyType]).get(localCp);
                                    if (descriptor == null) {
                                        descriptor = new BytePair(19, 0);
                                    }
                                    int dataIndex = this.context.listTable.indexes[this.storyType].lookup(localCp);
                                    if (IntHashMap.isMissing(dataIndex)) {
                                        dataIndex = -1;
                                    }
                                    FieldDataTables fieldData = this.context.getReaderState().fieldData.hyperlinks;
                                    String target;
                                    if (fieldData != null) {
                                        IntMap targets = (IntMap) fieldData.targets[this.storyType];
                                        if (targets != null) {
                                            target = (String) targets.get(dataIndex);
                                        } else {
                                            target = null;
                                        }
                                    } else {
                                        target = null;
                                    }
                                    int fieldType = descriptor.second;
                                    SectionBuilder startBuilder = this.context.layoutBuilder;
                                    if (fieldType == 1) {
                                        fieldType = 0;
                                    }
                                    TextLine fieldStart = new TextLine(startBuilder.context, runProps, fieldType);
                                    startBuilder.current.appendChild(fieldStart);
                                    startBuilder.shapeStack.push(fieldStart);
                                    if (StringUtil.hasText(target)) {
                                        startBuilder.linkMap.put(fieldStart, target);
                                    }
                                    this.fieldDepth++;
                                    break;
                                }
                                case '\u0014': {
                                    OleMimeTypeResolver ole = currentState.flagC && currentState.flagD
                                            ? this.context.loadOleObject(currentState.value) : null;
                                    SectionBuilder separatorBuilder = this.context.layoutBuilder;
                                    ContentNode separator = new ContentNode(separatorBuilder.context, runProps, 0, ole);
                                    if (!separatorBuilder.isCurrent(22)) {
                                        separatorBuilder.logWarning(16777216, "Invalid field separator without field start occurred.");
                                        break;
                                    }
                                    separatorBuilder.current.appendChild(separator);
                                    separatorBuilder.shapeStack.push(separator);
                                    break;
                                }
                                case '\u0015': {
                                    FieldTableBuilder fieldTables = this.context.listTable;
                                    BytePair descriptor = ((DisposableList<BytePair>) fieldTables.lists[this.storyType]).get(localCp);
                                    boolean locked;
                                    boolean resultDirty;
                                    boolean privateResult;
                                    if (descriptor != null) {
                                        resultDirty = (4 & descriptor.second) != 0;
                                        locked = (descriptor.second & 0x10) != 0;
                                        privateResult = (descriptor.second & 0x20) != 0;
                                    } else {
                                        privateResult = false;
                                        resultDirty = false;
                                        locked = false;
                                    }
                                    SectionBuilder endBuilder = this.context.layoutBuilder;
                                    ReversedSymbol fieldEnd = new ReversedSymbol(endBuilder.context, runProps, 0, false);
                                    fieldEnd.dirty = resultDirty;
                                    fieldEnd.locked = locked;
                                    fieldEnd.privateResult = privateResult;
                                    endBuilder.current.appendChild(fieldEnd);

                                    DocRange assembler = new DocRange();
                                    assembler.endNode = fieldEnd;
                                    if (endBuilder.isCurrent(23)) {
                                        assembler.separatorNode = (ContentNode) endBuilder.shapeStack.pop();
                                    }
                                    if (endBuilder.isCurrent(22)) {
                                        assembler.startNode = (TextLine) endBuilder.shapeStack.pop();
                                    }

                                    if (assembler.startNode == null) {
                                        assembler.dispose();
                                    } else {
                                        int fieldType = assembler.measureText();
                                        if (fieldType != 0 && fieldType != assembler.startNode.level) {
                                            FormatState2 options = endBuilder.options;
                                            JavaNumberFormat.warn(options != null ? options.font : null, 16777216, 10,
                                                    "Invalid field type specified while reading DOC file.");
                                        } else {
                                            fieldType = assembler.startNode.level;
                                        }

                                        if (assembler.separatorNode == null && NameLookup2.kindOf(fieldType) == 2) {
                                            ContentNode separator = assembler.separatorNode =
                                                    new ContentNode(endBuilder.context, (ChartDefaults2) runProps.copy(), fieldType);
                                            endBuilder.current.insertChild(separator, assembler.endNode, false);
                                        }

                                        assembler.setPosition(fieldType);
                                        assembler.syncFlags();
                                        assembler.endNode.reversed = assembler.separatorNode != null;

                                        // Find the text box that holds the field result.
                                        Node2 separatorNode = assembler.separatorNode;
                                        DrawingShape textBox = endBuilder.fieldRecord;
                                        if (textBox == null) {
                                            if (separatorNode == null) {
                                                textBox = null;
                                            } else {
                                                Node2 next;
                                                for (next = separatorNode.nextSibling; next != null && NodeUtil.isSkippable(next); next = next.nextSibling) {
                                                }
                                                if (!DrawingShape.class.isInstance(next)) {
                                                    next = null;
                                                }
                                                textBox = (DrawingShape) next;
                                            }
                                        }
                                        FieldShapeHelper.attachShape(assembler, textBox, endBuilder.options);
                                        if (textBox != null && textBox.getShapeType() == 201) {
                                            textBox.attributes.set(508, Boolean.FALSE);
                                        }
                                    }
                                    this.fieldDepth--;
                                    break;
                                }
                                default:
                                    this.context.layoutBuilder.insertChar(c, runProps);
                                    break;
                            }
                            start = pos + 1;
                        }
                    }
                }

                if (last) {
                    pos--;
                }
                if (pos > start) {
                    emitText(state, props, cursor, start, pos - start);
                }
                remaining -= chunk;
                start = chunkEnd;
                lastProps = props;
            }
        }

        if (dataLost) {
            this.reportError(16777216, StringUtil.format("File is corrupted, data loss at FC: 0x{0:x4}.", this.runs.get(0).fcAt(0)));
        }

        SectionBuilder paragraphBuilder = this.context.layoutBuilder;
        while (paragraphBuilder.current.getNodeType() == 27) {
            paragraphBuilder.logWarning(16777216, StringUtil.format("Smart tag '{0}' ends after paragraph mark.",
                    ((ElementNode3) paragraphBuilder.current).element));
            if (paragraphBuilder.current.getNodeType() != 27) {
                continue;
            }
            paragraphBuilder.popNode();
        }

        if (paragraphBuilder.current.getNodeType() != 8) {
            throw new IllegalStateException("End of paragraph is out of sync.");
        }

        Paragraph ended = (Paragraph) paragraphBuilder.current;
        ended.paraProps = paragraphProps;

        // Make sure the list reference is valid.
        if (paragraphProps.getListId() > ended.getDocument().renderer.getCount()) {
            paragraphProps.setListId(0);
        }

        ended.textProps = (ChartDefaults2) lastProps.copy();
        if (!paragraphBuilder.options.isSkipping()) {
            PropertyMapper.normalizeOne(ended.paraProps);
            if (FileInformationBlock.isWord95(paragraphBuilder.flags)) {
                paragraphBuilder.tracker.apply(paragraphProps, false);
            }
            if (ended.paraProps.hasRevision() && ended.paraProps.getRevision() != null) {
                PropertyMapper.normalizeOne((ParaProps) ended.paraProps.getRevision().revisionProps);
            }
        }
        paragraphBuilder.popNode();
    }

    public final void reportError(int severity, String message) throws Exception {
        context.layoutBuilder.logWarning(severity, message);
    }

    // Limits a size read from the file to the bytes left in the stream.
    private static int boundedSize(long size, BinaryReader2 reader) throws Exception {
        long available = reader.getSource().getLength() - reader.getSource().getPosition();
        return (int) Math.max(0L, Math.min(size, Math.min(available, Integer.MAX_VALUE)));
    }

    /** Processes the range of the specified story. */
    public final void processRange(int start, int length) throws Exception {
        int firstCp = context.fib.subdocumentOffset(storyType, start);

        charPositions.reset(context, context.styleSheet.fontInfos, firstCp);
        paraPositions.reset(context, context.styleSheet.nameEntries, firstCp);
        listPositions.reset(context, context.fontTable.bookmarkStarts, firstCp);
        tablePositions.reset(context, context.fontTable.bookmarkEnds, firstCp);
        shapePositions.reset(context, context.factoidStarts, firstCp);
        picturePositions.reset(context, context.factoidEnds, firstCp);
        fieldPositions.reset(context, context.bookmarkTable.pageRanges, firstCp);
        headerPositions.reset(context, context.bookmarkTable.colorTable, firstCp);
        commentPositions.reset(context, context.headerStoryA.references, firstCp);
        annotationPositions.reset(context, context.headerStoryB.references, firstCp);
        fieldEndPositions.reset(context, context.sectionTable.labelEntries, firstCp);
        bookmarkPositions.reset(context, context.annotationTable.primaryBorder, firstCp);

        // Find the piece that holds the first character.
        int run = context.fieldTable.findPieceIndex(firstCp);
        if (run == -1) {
            this.reportError(1, "Cannot find a piece for the position, continue.");
            return;
        }

        int offset = firstCp - context.fieldTable.getPiece(run).position.start;
        int cpsAvailable = length;

        // while there are cps to process, loop through runs
        while ((cpsAvailable > 0) && (run < context.fieldTable.pieces.size())) {
            // full run length portion where the text is located
            SymbolRecord runObtained = context.fieldTable.getPiece(run);
            int startFc = runObtained.length;
            int runLength = runObtained.position.length();
            int charSize = 2;

            // relative start CP is not 0 here
            if (offset > 0) {
                startFc += (runObtained.compressed ? 2 : 1) * offset;
                runLength -= offset;
            }

            context.wordStream.getSource().seek(startFc);
            if (runLength > cpsAvailable) runLength = cpsAvailable;

            if (!runObtained.compressed) charSize = 1;

            // read the characters of the piece
            char[] reader = (runObtained.compressed ? CodePages.encodingFor(true) : context.encoding)
                    .toCharArray(context.wordStream.readBytes(charSize * runLength));
            CharCursor table = new CharCursor(reader, new StyleIndex(runObtained, offset), startFc);

            int paraStart = 0;
            // Split the piece at section breaks and paragraph ends.
            for (int i = 0; i < table.chars.length; i++) {
                if (table != lastRun) {
                    lastRun = table;
                    PositionRange piece = context.characterPieces.rangeAt(table.cpAt(i + 1));
                    pieceEnd = piece.owner.getCount() <= piece.index ? -1 : piece.position - table.cpAt(1);
                }

                boolean containsBadTables = i == pieceEnd;
                if (containsBadTables) {
                    lastRun = null;
                }

                if (containsBadTables) {
                    char c = table.chars[i];
                    int cp = table.cpAt(i + 1);
                    LayoutSettings2 si = context.readLayoutSettings2(cp);

                    boolean newSection;

                    if (c != '\f') {
                        this.reportError(16777216, StringUtil.format("Invalid section break character at CP: {0}.", cp));
                        newSection = ((i > 0) ? table.chars[i - 1] : '\0') == '\r' || i == 0;
                    } else {
                        newSection = true;
                    }

                    ParagraphParts parts = this.createSectionRange(table, paraStart, i, false);
                    this.endTableOrRow(table, i, parts);

                    if (parts.level.count != 0) {
                        this.reportError(16777216,
                                "Section breaks are not allowed inside tables by Aspose.Words.");
                    } else if (tableState.currentState() != 0) {
                        this.reportError(16777216,
                                "Section breaks are not allowed inside tables by Aspose.Words.");
                    } else if (storyType != 0) {
                        this.reportError(16777216,
                                "Section breaks allowed only inside main document.");
                    } else if (newSection) {
                        // Close the current section. Also close the body.
                        SectionBuilder builder = context.layoutBuilder;
                        builder.endStory(3);
                        builder.popNode();

                        context.layoutBuilder.endSection();

                        SectionBuilder sectionBuilder = context.layoutBuilder;
                        Section section = new Section(sectionBuilder.context, si);
                        sectionBuilder.current.appendChild(section);
                        sectionBuilder.current = section;
                        sectionBuilder.flushPending();

                        processHeaderFooterTypes(FileInformationBlock.isWord95(context.fib.nFib)
                                ? ((Integer) si.getInherited(2650)).intValue() : 63);

                        SectionBuilder bodyBuilder = context.layoutBuilder;
                        HeaderNode body = new HeaderNode(bodyBuilder.context);
                        bodyBuilder.current.appendChild(body);
                        bodyBuilder.current = body;
                        bodyBuilder.flushPending();
                    }

                    paraStart = i + 1;
                } else {
                    char c = table.chars[i];

                    if (c == '\f' || c == '\u0007' || c == '\r') {
                        int paraEnd = i + 1;
                        int fc = table.fcAt(paraEnd);
                        IntStack2 offsets = context.paragraphPropsBuilder.positions;
                        int size = offsets.size;
                        offsets.sort();

                        if (java.util.Arrays.binarySearch(offsets.elements, 0, size, fc) >= 0) {
                            this.endTableOrRow(table, i, createSectionRange(table, paraStart, i, table.chars[i] == '\f'));

                            paraStart = paraEnd;
                        }
                    }
                }
            }

            if (paraStart < table.chars.length) {
                ByteUtil.addItem(runs.items, new CharCursor(table, paraStart, table.chars.length, false));
            }

            cpsAvailable -= runLength;
            run++;
            offset = 0;
        }

        if (runs.items.size() > 0) {
            ParagraphParts parts = new ParagraphParts(new ParaProps(), new StyleFlags(), new ParagraphProps());
            this.endTableOrRow(runs.get(0), 0, parts);
        }
    }

    // Creates a row/cell/paragraph range from the portion stored in the runs array.
    public final ParagraphParts createSectionRange(CharCursor table, int paraStart, int end, boolean takeFrameProperties) throws Exception {
        // Glue the run and the paragraph mark
        CharCursor part = new CharCursor(table, paraStart, end + 1, takeFrameProperties);
        ByteUtil.addItem(runs.items, part);

        int fc = table.fcAt(end);
        ByteArrayKey mark = runs.get(runs.items.size() - 1).span.style.data;
        int index = this.context.paragraphPropsBuilder.findEntryIndex(fc);
        DecoderChain builder = this.context.shapeReader;
        ExtendedAttribute props = this.context.paragraphPropsBuilder.getEntry(index);
        byte[] markData = mark.bytes;

        builder.rootState = new ParaProps();
        StyleFlags rp = builder.sideState = new StyleFlags();
        builder.imageCodec = null;
        DocSprmHandler target = builder.textDecoder;
        ParaProps pp = (ParaProps) (target.properties = builder.rootState);
        target.docState = rp;
        pp.set(1000, props.styleIndex);
        builder.streamDecoder.processSprms(props.bytes);
        builder.streamDecoder.processSprms(markData);

        if (builder.imageCodec != null) {
            DocSprmHandler2 cpBuilder = builder.imageDecoder;
            ParagraphProps rowProps = builder.imageCodec;
            cpBuilder.properties = rowProps;
            ItemList14 header = rowProps.getCellList();
            int i = 0;

            if (header != null && ((ParagraphProps) cpBuilder.properties).getCellList().getCount() != 0) {
                // Tables with a fixed preferred width wider than their cells get the difference added.
                if (!((ParagraphProps) cpBuilder.properties).hasRevision() && ((ParagraphProps) cpBuilder.properties).getPreferredWidth().isFixed()) {
                    int width = ((ParagraphProps) cpBuilder.properties).getSpacingBefore();
                    width = ((ParagraphProps) cpBuilder.properties).getTabStop() + width;

                    for (; i < ((ParagraphProps) cpBuilder.properties).getCellList().getCount(); i++) {
                        width += ((ParagraphProps) cpBuilder.properties).getCellList().itemAt(i).getWidth();
                    }

                    if (((ParagraphProps) cpBuilder.properties).getPreferredWidth().value > width && ((ParagraphProps) cpBuilder.properties).getCellList().getCount() > 0) {
                        ParagraphProps paragraphProps = (ParagraphProps) cpBuilder.properties;
                        paragraphProps.addWidth(paragraphProps.getPreferredWidth().value - width);
                    }
                }
            } else {
                Object[] args = new Object[0];
                JavaNumberFormat.warn(cpBuilder.docContext.pageFormat, 16777216, 10, "Cell properties is missing.", args);
            }
        }

        DecoderChain result;
        return new ParagraphParts((result = this.context.shapeReader).rootState, result.sideState, result.imageCodec);
    }

    public final void endTableOrRow(CharCursor table, int end, ParagraphParts parts) throws Exception {
        TableCellState controller = this.tableState;
        StyleFlags rowProps = parts.level;

        int rowLevel = rowProps.count;
        int tableLevel = controller.depth;

        if (rowLevel > tableLevel) {
            if (tableLevel > 0) controller.openCell();

            while (controller.depth < rowProps.count) {
                SectionBuilder builder = (SectionBuilder) controller.builder;
                TableElement tableNode = new TableElement(builder.context);
                builder.current.appendChild(tableNode);
                builder.current = tableNode;
                builder.flushPending();
                controller.stack.add(1);
                controller.openCell();
                controller.depth++;
            }
        } else if (rowLevel < tableLevel) {
            if (controller.currentState() == 3) {
                ((SectionBuilder) controller.builder).logWarning(16777216,
                        "Unexpected end of table, ignored.");
                // Allow to create row with such nesting level.
                rowProps.count = controller.depth;
            } else if (controller.currentState() == 2) {
                ((SectionBuilder) controller.builder).logWarning(16777216,
                        "Unexpected end of table, ignored.");
                controller.openCell();
                // Allow to create row with such nesting level.
                rowProps.count = controller.depth;
            } else {
                if (rowProps.count + 1 != controller.depth) {
                    ((SectionBuilder) controller.builder).logWarning(16777216,
                            "Table end is at an incorrect nesting level.");
                }

                if (controller.currentState() != 1) {
                    throw new IllegalStateException("Table seem to be badly formed.");
                }

                SectionBuilder builder = (SectionBuilder) controller.builder;
                if (builder.current.getNodeType() != 5) {
                    throw new IllegalStateException("End of table is out of sync.");
                }

                TableElement tableNode = (TableElement) builder.current;
                if (!builder.options.isSkipping()) {
                    if (tableNode.getFirstRow() != null) {
                        ParagraphProps firstRowProps = tableNode.getRows().getItemAt(0).properties;
                        Object leftPadding = firstRowProps.getOwnValue(4020);
                        Object rightPadding = firstRowProps.getOwnValue(4320);
                        ParagraphList2 rows = tableNode.getRows();
                        ElementIterator iterator = new ElementIterator<>(rows);
                        while (iterator.hasNext()) {
                            ParagraphProps props = ((DocumentElement) iterator.next()).properties;
                            if (leftPadding != null && props.getOwnValue(4020) == null) {
                                props.setListIndent(108);
                            }
                            if (rightPadding != null && props.getOwnValue(4320) == null) {
                                props.setTabStop(108);
                            }
                        }
                    }

                    boolean positioned;
                    if (tableNode.getRows().getCount() != 0) {
                        ParagraphProps props = tableNode.getRows().getItemAt(0).properties;
                        positioned = props.containsOwnKey(5102) || props.containsOwnKey(5111);
                    } else {
                        positioned = false;
                    }

                    if (positioned) {
                        // Shift the rows relative to the leftmost one.
                        DocumentElement leftmost = tableNode.getRows().getItemAt(0);
                        int minLeft = (Integer) leftmost.properties.get(5102);
                        ParagraphList2 rows = tableNode.getRows();
                        ElementIterator iterator = new ElementIterator<>(rows);
                        while (iterator.hasNext()) {
                            DocumentElement row = (DocumentElement) iterator.next();
                            int left = (Integer) row.properties.getInherited(5102);
                            if (left < minLeft) {
                                leftmost = row;
                                minLeft = left;
                            }
                        }

                        int margin = leftmost.getPrimaryContent() != null && leftmost.getPrimaryContent().properties.containsOwnKey(3090)
                                ? leftmost.getPrimaryContent().properties.getLeftPadding() : leftmost.properties.getSpacingAfter();
                        int indent = ((Integer) leftmost.properties.get(5102)).intValue() + margin;
                        boolean relative = tableNode.getRows().getItemAt(0).properties.containsOwnKey(5111);
                        int key = relative ? 4260 : 4250;
                        ParagraphList2 allRows = tableNode.getRows();
                        ElementIterator rowIterator = new ElementIterator<>(allRows);
                        while (rowIterator.hasNext()) {
                            DocumentElement row = (DocumentElement) rowIterator.next();
                            ParagraphProps props = row.properties;
                            int shift = ((Integer) props.getInherited(5102)).intValue() - minLeft;
                            if (shift != 0) {
                                props.set(key, shift);
                            }
                            if (!props.containsOwnKey(4340) && indent != 0) {
                                props.setCenter(indent);
                            }
                            if (relative) {
                                ContentNode2 firstCell = row.getPrimaryContent();
                                ContentNode2 previous = null;
                                while (row.getBodyContent() != firstCell) {
                                    ContentNode2 lastCell = row.getBodyContent();
                                    row.insertChild(lastCell, previous, true);
                                    SectionBuilder.fixBookmarks(lastCell);
                                    previous = lastCell;
                                }
                                if (firstCell != null) {
                                    SectionBuilder.fixBookmarks(firstCell);
                                }
                            }
                        }

                        if (builder.flags == 193) {
                            NodeList4 shapes = new NodeList4<>(tableNode, 18, true);
                            ElementIterator shapeIterator = new ElementIterator<>(shapes);
                            while (shapeIterator.hasNext()) {
                                ((DrawingShape) shapeIterator.next()).attributes.set(944, Boolean.FALSE);
                            }
                        }
                    }

                    if (tableNode.getFirstRow() != null && !tableNode.getFirstRow().properties.containsOwnKey(4005)) {
                        ParagraphList2 rows = tableNode.getRows();
                        ElementIterator iterator = new ElementIterator<>(rows);
                        while (iterator.hasNext()) {
                            DocumentElement row = (DocumentElement) iterator.next();
                            if (!row.properties.containsOwnKey(4020)) {
                                row.properties.setListIndent(0);
                                if (!(Boolean) tableNode.getPropertyValue(4240)) {
                                    ParagraphProps props = row.properties;
                                    props.setCenter((Integer) props.getValueOrDefault(4340) - 108);
                                }
                            }
                            if (!row.properties.containsOwnKey(4320)) {
                                row.properties.setTabStop(0);
                            }
                        }
                    }

                    if (!(Boolean) tableNode.getPropertyValue(4240)) {
                        boolean differs = false;
                        if (tableNode.getRows().getCount() != 0) {
                            DocumentElement first = tableNode.getFirstRow();
                            int width = (Integer) first.properties.getInherited(5108);
                            ParagraphList2 rows = tableNode.getRows();
                            ElementIterator iterator = new ElementIterator<>(rows);
                            while (iterator.hasNext()) {
                                DocumentElement row = (DocumentElement) iterator.next();
                                if (!row.hasSameFormatting(first)) {
                                    break;
                                }
                                if (width != ((Integer) row.properties.getInherited(5108)).intValue()) {
                                    differs = true;
                                    break;
                                }
                            }
                        }

                        if (differs) {
                            int spacing = (Integer) tableNode.getPropertyValue(4290); // twips, as the row widths
                            ParagraphList2 rows = tableNode.getRows();
                            ElementIterator iterator = new ElementIterator<>(rows);
                            while (iterator.hasNext()) {
                                DocumentElement row = (DocumentElement) iterator.next();
                                if (!row.properties.containsOwnKey(4250)) {
                                    int before = (Integer) row.properties.getInherited(5109);
                                    int width = (Integer) row.properties.getInherited(5108);
                                    int limit = row.properties.getSpacingBefore() + (before + spacing);
                                    if (width > 0 && width > limit) {
                                        row.properties.set(4250, width);
                                    }
                                }
                            }
                        }
                    }
                }

                builder.popNode();
                IntStack2 stack = controller.stack;
                stack.removeAt(stack.size - 1);
                controller.depth--;
            }
        } else if (rowLevel > 0 && !rowProps.isSet()) {
            controller.openCell();
        }

        if (parts.level.isSet()) {
            int cp = table.cpAt(end);
            int fc = table.fcAt(end);
            ByteArrayKey mark = table.span.style.data;
            ChartDefaults2 props = new ChartDefaults2();
            CharProps state = new CharProps();
            IntStack2 offsets = this.context.characterPropsBuilder.positions;
            if (offsets.size < 2 || offsets.get(0) < 0) {
                int endFc = this.context.fib.cbMacField;
            } else {
                int index = this.context.characterPropsBuilder.findEntryIndex(fc);
                ByteBlob style = this.context.characterPropsBuilder.getEntry(index);
                this.context.listReader.parseData(style.bytes, props, state);
                this.context.listReader.parseData(mark.bytes, props, state);
                this.context.characterPropsBuilder.getPosition(index + 1);
            }

            // The font hint is attribute 400 (sprmCIdctHint: 0 default, 1 East Asian, 2 complex
            // script); 130 holds the hidden flag.
            Object hint = props.get(400);
            if (hint != null) {
                int value = (Integer) hint;
                if (value == 1 || value == 2) {
                    parts.row.set(4520, Boolean.TRUE);
                }
            }
            props.copyTo(parts.row, 14);
            props.copyTo(parts.row, 12);
            charPositions.advance(cp);
            paraPositions.advance(cp);
            this.listPositions.advance(cp);
            this.tablePositions.advance(cp);
        } else {
            emitParagraph(parts.paragraph);
        }

        TableCellState rowController = this.tableState;
        StyleFlags levelProps = parts.level;
        ParagraphProps cellProps = parts.row;
        char[] lastChars = runs.get(runs.items.size() - 1).chars;
        char lastChar = lastChars[lastChars.length - 1];

        if (levelProps.isSet()) {
            if (rowController.currentState() == 3) {
                rowController.closeCell();
            }

            if (rowController.currentState() == 1) {
                ((SectionBuilder) rowController.builder).logWarning(16777216, "Unexpected end of row, ignored.");
            } else {
                SectionBuilder builder = (SectionBuilder) rowController.builder;
                if (builder.current.getNodeType() != 6) {
                    throw new IllegalStateException("End of row is out of sync.");
                }

                DocumentElement row = (DocumentElement) builder.current;
                if (cellProps.getCellList() != null) {
                    row.properties = cellProps;
                    ItemList14 cells = cellProps.getCellList();
                    ContentNode2 cell = row.getPrimaryContent();
                    int i = 0;
                    for (; cell != null && i < cells.getCount(); cell = (ContentNode2) cell.getNextSibling(), i++) {
                        cell.properties = cells.itemAt(i);
                    }
                    if (cell != null) {
                        ChildListUtil.clear(cell, null);
                    }

                    if (row.properties.hasRevision()) {
                        Revision revision = row.properties.getRevision();
                        ItemList14 oldCells = ((ParagraphProps) revision.revisionProps).getCellList();
                        if (oldCells == null) {
                            row.properties.remove(10010);
                        } else {
                            ContentNode2 revisedCell = row.getPrimaryContent();
                            int count = 0;
                            for (; revisedCell != null; revisedCell = (ContentNode2) revisedCell.getNextSibling()) {
                                StyleProperties3 oldProps = oldCells.itemAt(count);
                                Revision cellRevision = new Revision(oldProps, revision.author, revision.date);
                                revisedCell.properties.set(10010, cellRevision);
                                count++;
                            }
                            if (count != oldCells.getCount()) {
                                throw new IllegalStateException("Number of cells does not match the number of cells properties.");
                            }
                        }
                    }

                    row.properties.normalize();
                    PropertyMapper.normalizeProperties(row.properties);
                    ItemCollection rowCells = row.getCells();
                    ElementIterator iterator = new ElementIterator<>(rowCells);
                    while (iterator.hasNext()) {
                        ContentNode2 mergedCell = (ContentNode2) iterator.next();
                        if (mergedCell.properties.getVerticalMerge() == 2) {
                            if (mergedCell.getChildNodes().getCount() == 1 && mergedCell.getChildNodes().getNodeAt(0).getNodeType() == 8) {
                                Paragraph paragraph = (Paragraph) mergedCell.getChildNodes().getNodeAt(0);
                                if (paragraph.isBlank()) {
                                    paragraph.getChildNodes().clear();
                                }
                                continue;
                            }
                            if (mergedCell.isBlank()) {
                                mergedCell.getChildNodes().clear();
                                mergedCell.insertChild(new Paragraph(builder.context), mergedCell.lastChild, true);
                            }
                        }
                    }

                    if (row.properties.shouldSplitRow()) {
                        row.splitRow();
                    }
                    builder.popNode();
                } else {
                    builder.popNode();
                    row.remove();
                }
                rowController.setState(1);
            }
        } else if (lastChar == '\u0007' || levelProps.pending) {
            rowController.closeCell();
        }

        runs.items.clear();
    }

    // Emits a text run into the document.
    public final void emitText(CharProps run, ChartDefaults2 properties, CharCursor table, int start, int length) {
        if (length == 0) {
            return;
        }

        if (fieldDepth == 0 && run.boolValue != null && !properties.containsOwnKey(130)) {
            properties.set(130, run.boolValue);
        }

        String text = new String(table.chars, start, length);
        SectionBuilder builder = context.layoutBuilder;
        builder.current.appendChild(new TextSpan2(builder.context, text, properties));
    }

    public final void readPicture(PictureHeader picfHeader, ChartDefaults2 properties, int picfTailSize) throws Exception {
        ShapeNode shape;

        if (picfTailSize == 0) {
            shape = new DrawingShape(this.context.document, 75);
        } else {
            BinaryReader2 stream = this.context.dataStream;
            Visitor3 handler = this.context.context.font;

            if (picfTailSize != 0) {
                stream.getSource().getPosition();
                ArrayList escherRecords = new ArrayList<>();
                long limit = Math.min(stream.getSource().getPosition() + picfTailSize, stream.getSource().getLength());

                while (stream.getSource().getPosition() < limit) {
                    escherRecords.add(DocumentSupport.readRecord(stream, handler));
                }

                if (escherRecords.size() != 0 && ((Box) escherRecords.get(0)).header.type == 61444) {
                    ExtensionAccessor container = (ExtensionAccessor) (Box) escherRecords.get(0);

                    if (container.getChild(0).header.instance <= 202) {
                        ItemList4 blipCopy = new ItemList4();

                        for (int i = 1; i < escherRecords.size(); i++) {
                            if ((Box) escherRecords.get(i) != null && ((Box) escherRecords.get(i)).header.type == 61447) {
                                PictureRecord blip = (PictureRecord) (Box) escherRecords.get(i);
                                if (blip.blipRecord == null && i < escherRecords.size() - 1) {
                                    int next = i + 1;
                                    if ((Box) escherRecords.get(next) instanceof PictureBlock) {
                                        blip.blipRecord = (PictureBlock) (Box) escherRecords.get(next);
                                    }
                                }
                                ByteUtil.addItem(blipCopy.children.items, blip);
                            }
                        }

                        ReaderContext blipDrawer = new ReaderContext(this.context.document, blipCopy, null, handler);

                        shape = new EscherGroupBuilder(blipDrawer).buildGroupShape(container);
                        shape.setWrapType(0);
                    } else {
                        JavaNumberFormat.warn(handler, 16777216, 10, "Shape is ignored due to: {0}", "unsupported shape type.");
                        shape = null;
                    }
                } else {
                    shape = null;
                }
            } else {
                shape = null;
            }
        }

        if (shape == null) {
            return;
        }

        if (picfHeader.scaleX == 0 && picfHeader.scaleY == 0) {
            this.reportError(16777216, "Invalid PICF structure, shape is ignored.");
            return;
        }

        shape.extras = properties;

        picfHeader.applyTo(shape);

        applyShapeFlags(shape);

        context.layoutBuilder.addShape(shape);
    }

    public final void processGroupShape(ShapeNode shape) throws Exception {
        if (shape.isGroup()) {
            for (Node2 childShape = ((GroupShape) shape).firstChild; childShape != null; childShape = childShape.nextSibling) {
                processGroupShape((ShapeNode) childShape);
            }
            return;
        }

        SubDocMargins storyInfo = this.context.getSubdocument(this.storyType == 2 || this.storyType == 6 ? 2 : 0);

        int shapeId = shape.getShapeId();
        int textStart = 0;
        int textLength = 0;

        // PlcftxbxTxt: each FTXBXS (PacketHeader) holds the shape id as its fifth field.
        for (int i = 0; i < storyInfo.tables.getCount(); i++) {
            PacketHeader desc = storyInfo.tables.getAt(i);

            if (desc.offsetY == shapeId) {
                textStart = storyInfo.tables.getPosition(i);
                textLength = storyInfo.tables.getPosition(i + 1) - textStart;
                break;
            }
        }

        if (textLength <= 0) return;

        DrawingShape textboxShape = (DrawingShape) shape;
        SectionBuilder builder = this.context.layoutBuilder;

        builder.savedCurrent = builder.current;
        builder.current = textboxShape;

        if (textboxShape.isWordArt()) {
            builder.fieldRecord = textboxShape;
        }

        RangeBuilder rangeBuilder = new RangeBuilder(this.context, this.storyType == 2 || this.storyType == 6 ? 6 : 5);
        rangeBuilder.processRange(textStart, textLength);

        builder = this.context.layoutBuilder;
        builder.endStory(18);
        builder.current = builder.savedCurrent;
        builder.savedCurrent = null;
        ParentNode textBox = builder.fieldRecord;
        if (textBox != null) {
            textBox.clearChildren();
            if (builder.fieldRecord.isWordArt() && !StringUtil.hasText(builder.fieldRecord.getTextPath().getTitle())) {
                builder.fieldRecord.setShapeType(75);
            }
            builder.fieldRecord = null;
        }
    }

    public final void applyShapeFlags(ShapeNode shape) {
        if (this.context.anchorsLocked) {
            shape.setAnchorLocked(true);
        } else if (shape.isFlip()) {
            shape.setAnchorLocked(false);
        }
    }

    /** Processes the document. */
    public final void processDocument() throws Exception {
        SectionBuilder builder = context.layoutBuilder;

        if (!builder.options.isSkipping()) {
            if (builder.flags < 268) {
                PropertyMapper.fixHeaders(builder.context.eventDispatcher);
            }

            // The paragraph styles get the indent and justification fix-ups the paragraphs get.
            PropertyMapper.normalizeAll(builder.context.eventDispatcher);
        }

        boolean multipleSections = FileInformationBlock.isWord95(this.context.fib.nFib);
        int i = 0;
        if (multipleSections) {
            int flags = this.context.document.noteSettings.flags;

            if ((flags & 1) != 0) processFootnoteSeparators(0);
            if ((flags & 2) != 0) processFootnoteSeparators(1);
            if ((flags & 4) != 0) processFootnoteSeparators(2);

            if ((flags & 8) != 0) sectionIndex++;
            if ((flags & 0x10) != 0) sectionIndex++;
            if ((flags & 0x20) != 0) sectionIndex++;
        } else {
            processFootnoteSeparators(0);
            processFootnoteSeparators(1);
            processFootnoteSeparators(2);
            processFootnoteSeparators(3);
            processFootnoteSeparators(4);
            processFootnoteSeparators(5);
        }

        // Process the first section.
        LayoutSettings2 section = this.context.readLayoutSettings2(0);
        if (section == null) {
            this.reportError(16777216, "Section properties is missed, used defaults.");
            section = new LayoutSettings2();
        }

        SectionBuilder sectionBuilder = context.layoutBuilder;
        Section sectionNode = new Section(sectionBuilder.context, section);
        sectionBuilder.current.appendChild(sectionNode);
        sectionBuilder.current = sectionNode;
        sectionBuilder.flushPending();

        processHeaderFooterTypes(FileInformationBlock.isWord95(this.context.fib.nFib)
                ? ((Integer) section.getInherited(2650)).intValue() : 63);

        SectionBuilder bodyBuilder = context.layoutBuilder;
        HeaderNode body = new HeaderNode(bodyBuilder.context);
        bodyBuilder.current.appendChild(body);
        bodyBuilder.current = body;
        bodyBuilder.flushPending();

        // Process the main document.
        this.processRange(0, context.fib.cbMacText);

        // Close the current section. Also close the body.
        SectionBuilder closing = context.layoutBuilder;
        closing.endStory(3);
        closing.popNode();

        context.layoutBuilder.endSection();

        SectionBuilder nodeBuilder = this.context.layoutBuilder;
        if (this.context.characterPieces.getCount() > 0) {
            RecordList2 sectionPlex = this.context.characterPieces;
            short hfFlags = sectionPlex.getAt(sectionPlex.getCount() - 1).flags;
        }

        SectionBuilder webHost = nodeBuilder;

        // Bring hyperlink targets in line with the targets stored in the field data.
        if (webHost.linkMap.size() != 0) {
            Document2 document = webHost.context;
            HashMap fieldsByStart = new HashMap();
            for (FieldInstruction2 found : ElementVisitor6.collectMatches(document, true, 88)) {
                fieldsByStart.put(found.getStart(), found);
            }
            boolean updated = false;
            for (Map.Entry<TextLine, String> entry : webHost.linkMap.entrySet()) {
                SizedElement key = (TextLine) entry.getKey();
                FieldInstruction2 field = (FieldInstruction2) FieldOps2.getOrNull(fieldsByStart, key);
                if (field != null && key.level == 88) {
                    String value = entry.getValue();
                    DeferredFormulaValue argument = field.getCode().getArgumentValue(0);
                    if (argument != null && !StringUtil.areEqual(app.io2.Path2.normalize(argument.getText().replace('/', '\\')).toLowerCase(),
                            app.io2.Path2.normalize(value.replace('/', '\\')).toLowerCase())) {
                        FieldCode code = field.getCode();
                        code.reparse();
                        boolean quoted = FieldTypes.format(code.owner.getFieldType()) == 0;
                        DeferredFormulaValue first = code.getArgumentValue(0);
                        if (first != null) {
                            ReaderUtils.updateHyperlinkTarget(code, first, value, quoted);
                            code.refresh();
                        } else {
                            int count = 0 - code.items.size() + 1;
                            String[] parts = new String[count];
                            int lastIndex = count - 1;
                            parts[lastIndex] = value;
                            DocumentBuilder writer = new DocumentBuilder((Document) code.owner.getDocument());
                            boolean moved;
                            boolean separate;
                            if (code.switches.size() != 0) {
                                DeferredFormulaValue lastArgument = code.getArgumentValue(code.items.size() - 1);
                                if (lastArgument != null) {
                                    Iterator<Object> iterator = code.elements.iterator();
                                    boolean found = false;
                                    ControlWord token;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            token = null;
                                            break;
                                        }
                                        Object next = iterator.next();
                                        if (found) {
                                            token = (ControlWord) next;
                                            break;
                                        }
                                        if (next == lastArgument) {
                                            found = true;
                                        }
                                    }
                                    if (token == null) {
                                        moved = false;
                                    } else {
                                        writer.moveTo(token.range.start.node);
                                        moved = true;
                                    }
                                } else {
                                    ReaderUtils.moveToCodeEnd(code, writer);
                                    moved = true;
                                }
                                separate = moved;
                            } else {
                                moved = false;
                                separate = false;
                            }

                            boolean atStart;
                            if (!moved) {
                                writer.moveTo(code.owner.getStart().nextSibling);
                                atStart = true;
                            } else {
                                atStart = false;
                            }

                            for (int k = 0; k < count; k++) {
                                String part = parts[k];
                                boolean isLast = quoted && k == lastIndex;
                                ReaderUtils.writeCodePart(writer, atStart, part, isLast);
                                if (separate && !isLast) {
                                    writer.writeText(" ", false);
                                }
                            }
                            code.refresh();
                        }
                        updated = true;
                    }
                }
            }
            if (updated) {
                webHost.logWarning(16777216, "Hyperlinks were updated.");
            }
        }

        // Translate localized field codes of older files.
        if (webHost.flags < 217) {
            int language = webHost.mask;
            if (language != 9) {
                String[] translations = FieldOps2.getOrNull(SectionBuilder.fieldAliases, language);
                if (translations != null) {
                    ArrayList<FieldInstruction2> fields = ElementVisitor6.collectMatches(webHost.context, true, (int[]) null);
                    boolean translated = false;
                    int f = 0;
                    while (f < fields.size()) {
                        ElementRange codePart = fields.get(f).getRange(0);
                        ArrayList merged = new ArrayList<>();
                        NodeIterator walker = new NodeIterator(codePart);
                        restart:
                        while (true) {
                            String text = "";
                            TextSpan2 firstRun = null;
                            while (walker.hasNext()) {
                                Node2 node = walker.nextNode();
                                if (node.getNodeType() == 21) {
                                    if (firstRun == null) {
                                        firstRun = (TextSpan2) node;
                                    } else {
                                        merged.add((TextSpan2) node);
                                    }
                                    text = StringUtil.concat(text, node.getText());
                                    String replaced = text;
                                    for (int k = 0; k < translations.length; k++) {
                                        String[] pair = StringFormatter.splitByChar(translations[k], ';');
                                        replaced = replaced.replace(pair[0], pair[1]);
                                    }
                                    if (!StringUtil.areEqual(replaced, text)) {
                                        firstRun.setText(replaced);
                                        for (TextSpan2 mergedRun : (ArrayList<TextSpan2>) merged) {
                                            mergedRun.remove();
                                        }
                                        merged.clear();
                                        translated = true;
                                        continue restart;
                                    }
                                }
                            }
                            f++;
                            break;
                        }
                    }
                    if (translated) {
                        webHost.logWarning(16777216, "Field codes were translated.");
                    }
                }
            }
        }

        // Split the document at the collected split points.
        if (webHost.context.getNodeType() == 29) {
            webHost.context.getNodeType();
            for (int f = 0; f < webHost.sectionStack.size(); f++) {
                ParentNode field = webHost.storyList.get(f);
                Node2 start = webHost.sectionStack.get(f);
                Node2 end;
                if (f != webHost.sectionStack.size() - 1) {
                    end = (ParentNode) webHost.sectionStack.get(f + 1);
                } else {
                    end = null;
                }

                Section rootStart = (Section) start.getAncestor(2);
                ParentNode rootEnd;
                if (end != null) {
                    rootEnd = (Section) end.getAncestor(2);
                } else {
                    rootEnd = (Section) webHost.context.lastChild;
                }

                Node2 startClone = SectionBuilder.findAncestor(start, rootStart);
                Node2 endClone;
                if (end != null) {
                    endClone = SectionBuilder.findAncestor(end, rootEnd);
                } else {
                    endClone = rootEnd.lastChild;
                }

                if (end == null) {
                    end = ((ParentNode) endClone).lastChild;
                }

                if (rootStart != rootEnd) {
                    Node2 sectionCopy = rootStart.cloneNode(false);
                    field.appendChild(sectionCopy);
                    ParentNode linkMg = (Section) sectionCopy;
                    Node2 partCopy = startClone.cloneNode(false);
                    linkMg.appendChild(partCopy);
                    ParentNode startPart = (ParentNode) partCopy;
                    startPart.moveRangeBefore(SectionBuilder.findAncestor(start, startClone), null, null);

                    Node2 mgChild = startClone.nextSibling;
                    if (mgChild != null) {
                        linkMg.moveRangeBefore(mgChild, null, startPart);
                    }

                    NodeList4 children = rootStart.getChildNodes();
                    ElementIterator iterator = new ElementIterator<>(children);
                    while (iterator.hasNext()) {
                        Node2 node = iterator.next();
                        if (node != startClone) {
                            linkMg.appendChild(node.cloneNode(true));
                        }
                    }

                    rootStart = (Section) rootStart.nextSibling;
                    startClone = rootEnd.firstChild;
                    start = ((ParentNode) startClone).firstChild;

                    for (; rootStart != rootEnd; rootStart = (Section) rootStart.nextSibling) {
                        field.appendChild(rootStart.cloneNode(true));
                    }
                }

                Node2 sectionCopy = rootStart.cloneNode(false);
                field.appendChild(sectionCopy);
                ParentNode link = (Section) sectionCopy;
                if (startClone != endClone) {
                    Node2 partCopy = startClone.cloneNode(false);
                    link.appendChild(partCopy);
                    ((ParentNode) partCopy).moveRangeBefore(SectionBuilder.findAncestor(start, startClone), null, null);

                    startClone = startClone.nextSibling;
                    start = ((ParentNode) endClone).firstChild;

                    for (; startClone != endClone; startClone = startClone.nextSibling) {
                        link.appendChild(startClone.cloneNode(true));
                    }
                }

                Node2 lastCopy = endClone.cloneNode(false);
                link.appendChild(lastCopy);
                ((ParentNode) lastCopy).moveRangeBefore(SectionBuilder.findAncestor(start, startClone), SectionBuilder.findAncestor(end, endClone), null);
            }

            webHost.context.clearChildren();

            for (; i < webHost.storyList.size(); i++) {
                webHost.context.appendChild(webHost.storyList.get(i));
            }
        }
    }

    public final void processFootnoteSeparators(int segment) throws Exception {
        IntRange2 range = context.overrideTable.segmentAt(sectionIndex);

        if (range != null && range.length() > 0) {
            RangeBuilder footnoteFragmentBuilder = new RangeBuilder(context, 2);

            SectionBuilder builder = context.layoutBuilder;
            ParentNode current = builder.current;
            Document2 document = builder.context;

            if (current != document) {
                throw new IllegalStateException(
                        "Footnote separators are expected to be processed at the document level.");
            }

            TextFrameFilter separatorBody = new TextFrameFilter((Document) document, segment);
            builder.context.docState.putAt(segment, separatorBody);
            builder.current = separatorBody;

            footnoteFragmentBuilder.processRange(range.start, range.length());

            SectionBuilder closing = context.layoutBuilder;
            closing.endStory(separatorBody.getNodeType());
            closing.current = closing.context;
        }

        sectionIndex++;
    }

    public final void processHeaderFooter(int headerFooterType) throws Exception {
        IntRange2 range = context.overrideTable.segmentAt(sectionIndex);

        if (range != null && range.length() > 0) {
            RangeBuilder headerFooterBuilder = new RangeBuilder(context, 2);

            SectionBuilder builder = context.layoutBuilder;
            AlignedCell headerFooterBody = new AlignedCell(builder.context, headerFooterType);

            builder.current.appendChild(headerFooterBody);
            builder.current = headerFooterBody;
            builder.flushPending();

            headerFooterBuilder.processRange(range.start, range.length());

            SectionBuilder closing = context.layoutBuilder;
            closing.endStory(4);
            closing.popNode();
        }

        sectionIndex++;
    }

    public final void processHeaderFooterTypes(int headerFooterMask) throws Exception {
        if ((headerFooterMask & 1) != 0) processHeaderFooter(0);
        if ((headerFooterMask & 2) != 0) processHeaderFooter(1);
        if ((headerFooterMask & 4) != 0) processHeaderFooter(2);

        if ((headerFooterMask & 8) != 0) processHeaderFooter(3);
        if ((headerFooterMask & 0x10) != 0) processHeaderFooter(4);
        if ((headerFooterMask & 0x20) != 0) processHeaderFooter(5);
    }
}
