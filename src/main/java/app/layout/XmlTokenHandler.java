package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;
import app.layout.TextCursor2;

public abstract class XmlTokenHandler extends TokenHandler2 {
    public static char[] separators = {};
    public static final NameTable keywordTable;
    public NamedNode sectionHandler;
    public NamedField tableHandler;
    public DrawingShape fieldHandler;
    public String attributeValue;
    public RuleList2 hyperlinkBuilder;
    public String namespaceValue;
    public String shapeName;
    public String shapeDescription;
    public StateSet skipper;
    public RtfBreakWords commandMapper;

    static {
        keywordTable = new NameTable("", "\\xmlsdttregular", "", "", "", "", "\\xmlattr", "", "\\factoidname", "", "");
    }

    public XmlTokenHandler(RtfReaderState state) {
        super(state);
        this.skipper = new StateSet(state);
        this.commandMapper = new RtfBreakWords(state);
    }

    public final void flushBuffer() throws Exception {
        this.skipper.defaultState.resetDocument();
    }

    // Removes the last special node (type 26) of the current container if it starts with the given character.
    public final boolean consumeChar(char expected) {
        Node2 lastNode = this.host.parser.currentContainer().lastChild;
        if ((lastNode != null) && (lastNode.getNodeType() == 26) && (lastNode.getText().charAt(0) == expected)) {
            lastNode.remove();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isBlock() {
        return true;
    }

    @Override
    public void finish() throws Exception {
        switch (this.context().rtfControl.index) {
            case 105:
                if (this.host.document.background.getVisibleMode() == 0) {
                    this.host.document.background.setVisibleMode(3);
                }
                break;
            case 127:
                if (!"placeholder".equals(this.shapeName) && this.hyperlinkBuilder != null) {
                    XmlAttribute attribute = new XmlAttribute(this.shapeName, this.namespaceValue, this.shapeDescription);
                    this.hyperlinkBuilder.items.put(attribute.name, attribute);
                }
                break;
        }
    }

    @Override
    public void reset(TextCursor2 cursor) throws Exception {
        switch (this.context().rtfControl.index) {
            case 0:
                // The \rtf group starts from plain character formatting.
                this.skipper.fieldState.resetFormatting();
                break;
            case 59:
                NamedNode namedNode = new NamedNode(this.host.document);
                this.sectionHandler = namedNode;
                this.host.parser.addPendingNode(namedNode);
                break;
            case 60:
                NamedField namedField = new NamedField(this.host.document);
                this.tableHandler = namedField;
                this.host.parser.addPendingNode(namedField);
                break;
            case 123:
                this.attributeValue = "";
                this.hyperlinkBuilder = null;
                break;
            case 124:
                RtfParser parser = this.host.parser;
                if (NodeUtil.isClosable(parser.currentContainer())) {
                    parser.popContainer();
                }
                break;
            case 127:
                this.namespaceValue = "";
                this.shapeName = "";
                this.shapeDescription = "";
                break;
        }
    }

    @Override
    public void readValue(TextCursor2 cursor) throws Exception {
        boolean handledCommand = false;
        switch (this.context().rtfControl.index) {
            case 59:
            case 60:
                switch (XmlTokenHandler.keywordTable.indexOf(cursor.readText())) {
                    case 9:
                        this.sectionHandler.setFirstColumn(cursor.parseInt());
                        break;
                    case 10:
                        this.sectionHandler.setLastColumn((cursor.parseInt() - 1));
                        break;
                }
                break;
            case 123:
                switch (XmlTokenHandler.keywordTable.indexOf(cursor.readText())) {
                    case 0:
                        String uri = this.host.disposableNames.get(cursor.parseInt());
                        this.attributeValue = uri != null ? uri : "";
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    case 6:
                        throw new IllegalStateException("Don\'t know how to handle \\xmlattr.");
                    case 7:
                        this.host.contextTracker.pushContext(new NameIndexPair("", 126));
                        break;
                    case 8:
                        this.host.contextTracker.pushContext(new NameIndexPair("\\factoidname", 125));
                        break;
                    default:
                        ChartXmlWriter.reportMessage(this.host.getOutputTarget(), 16777216, 12, cursor.readText(), new Object[0]);
                        break;
                }
                break;
            case 127:
                if ("\\xmlattrns".equals(cursor.readText())) {
                    String namespace = this.host.disposableNames.get(cursor.parseInt());
                    this.namespaceValue = namespace != null ? namespace : "";
                }
                break;
            default:
                // The state machine gets the keyword first, unless its current state blocks the others.
                boolean handled = !(this.skipper.currentState.useFallback && this.skipper.currentState != this.skipper.fieldState)
                        && (this.skipper.currentState.handle(cursor)
                                || this.skipper.switchState(this.skipper.defaultState, cursor)
                                || this.skipper.switchState(this.skipper.fieldState, cursor)
                                || this.skipper.switchState(this.skipper.symbolState, cursor)
                                || this.skipper.switchState(this.skipper.styleState, cursor)
                                || this.skipper.switchState(this.skipper.noteState, cursor)
                                || this.skipper.switchState(this.skipper.tagState, cursor)
                                || this.skipper.switchState(this.skipper.plainState, cursor));
                if (!handled) {
                    switch (RtfBreakWords.breakKeywords.indexOf(cursor.readText())) {
                        case 0:
                            this.commandMapper.owner.parser.handleParagraphEnd(false);
                            handledCommand = true;
                            break;
                        case 1:
                        case 2:
                        case 3:
                            this.commandMapper.owner.parser.closeContainer();
                            handledCommand = true;
                            break;
                        case 4:
                            if (!this.commandMapper.owner.listTracker.isInList()) {
                                if (this.commandMapper.owner.parser.currentContainer().getNodeType() == 8) {
                                    if (this.commandMapper.owner.parser.currentContainer().getParentNode().getNodeType() == 7) {
                                        this.commandMapper.owner.parser.endBlock();
                                    }
                                } else {
                                    if (this.commandMapper.owner.parser.currentContainer().getNodeType() == 5) {
                                        int number = this.commandMapper.owner.listTracker.currentNumber();
                                        if (number > 0) {
                                            this.commandMapper.owner.listTracker.depth = number;
                                        }
                                    }
                                }
                            }
                            this.commandMapper.owner.parser.closeCell();
                            handledCommand = true;
                            break;
                        case 5:
                            this.commandMapper.owner.parser.closeCell();
                            handledCommand = true;
                            break;
                        case 6:
                        case 7:
                            // A row whose end mark is hidden (\v) is a hidden row.
                            if (this.commandMapper.owner.contextTracker.peekContext().openStream().getValueOrDefault(130) == BoolExpression.TRUE_VALUE) {
                                this.commandMapper.owner.listTracker.currentLevel.head.set(4520, Boolean.TRUE);
                            }
                            this.commandMapper.owner.listTracker.currentLevel.flag = true;
                            if (this.commandMapper.owner.listTracker.currentLevel.done) {
                                this.commandMapper.owner.parser.closeTable();
                                handledCommand = true;
                            } else {
                                this.commandMapper.owner.parser.finishRow();
                                handledCommand = true;
                            }
                            break;
                        case 8:
                            String fileName = this.commandMapper.owner.fileNames.get(cursor.parseInt());
                            this.commandMapper.owner.parser.addNodeToContainer(new FileNameNode(this.commandMapper.owner.document, fileName));
                            handledCommand = true;
                            break;
                        case 9:
                            this.commandMapper.owner.parser.insertSymbols(33, "PAGE");
                            handledCommand = true;
                            break;
                        case 10:
                            this.commandMapper.owner.parser.insertSymbols(31, "date");
                            handledCommand = true;
                            break;
                        case 11:
                            this.commandMapper.owner.parser.insertSymbols(31, "");
                            handledCommand = true;
                            break;
                        case 12:
                            this.commandMapper.owner.parser.insertSymbols(31, "date \\@ \"ddd, MMM d, yyyy\"");
                            handledCommand = true;
                            break;
                        case 13:
                            this.commandMapper.owner.parser.insertSymbols(32, "time");
                            handledCommand = true;
                            break;
                        default:
                            break;
                    }
                    if (!handledCommand) {
                        this.handleUnknown(cursor);
                    }
                }
                break;
        }
    }

    @Override
    public TokenHandler2 matchChild(NameIndexPair keyword) throws Exception {
        TokenHandler2 handler;
        switch (keyword.index) {
            case 0:
                handler = new RtfDefaultsDestination(this.host);
                break;
            case 40:
                handler = new FieldFlagReader(this.host);
                break;
            case 43:
                handler = new FormFieldHandler(this.host);
                break;
            case 52:
            case 53:
            case 54:
                handler = new EditableRangeHandler(this.host);
                break;
            case 55:
            case 56:
            case 57:
            case 58:
                handler = new BookmarkHandler2(this.host);
                break;
            case 59:
            case 60:
                handler = this;
                break;
            case 72:
                this.consumeChar('\u0005');
                handler = new BookmarkTokenHandler(this.host);
                break;
            case 73:
            case 74:
                handler = this;
                break;
            case 77:
            case 78:
                handler = this;
                break;
            case 80:
                handler = new NoteTokenHandler(this.host, this.consumeChar('\u0002'));
                break;
            case 87:
                handler = this;
                break;
            case 89:
                this.fieldHandler = new DrawingShape(this.host.document);
                if (this.context().rtfControl.index != 105) {
                    handler = this.wrapInHandler(this.fieldHandler);
                } else {
                    this.host.document.background = this.fieldHandler;
                    handler = new ShapeHandler3(this.host, this.fieldHandler, true);
                }
                break;
            case 90:
                handler = this.wrapInHandler(new GroupShape(this.host.document));
                break;
            case 100:
                handler = this;
                break;
            case 101:
                this.fieldHandler = new DrawingShape(this.host.document);
                this.host.parser.addShape(this.fieldHandler);
                handler = new DrawingObjectHandler(this.host, this.fieldHandler);
                break;
            case 103:
                if (this.context().rtfControl.index != 89 && this.context().rtfControl.index != 90) {
                    this.fieldHandler = new DrawingShape(this.host.document);
                    this.fieldHandler.setFlagDirty(75);
                    this.fieldHandler.setVisibleMode(0);
                    this.host.parser.addShape(this.fieldHandler);
                }
                handler = new TextFormulaState(this.host, this.fieldHandler, true);
                break;
            case 106:
                handler = new RtfOleObjectHandler(this.host);
                break;
            case 118:
                handler = new ListLevelHandler2(this.host);
                break;
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
                handler = this;
                break;
            case 130:
                handler = new RtfTabHandler(this.host, false);
                break;
            case 131:
                handler = new RtfTabHandler(this.host, true);
                break;
            case 132:
                handler = new IndexEntryWriter(this.host);
                break;
            case 138:
            case 139:
                handler = new MathParagraphHandler(this.host);
                break;
            case 232:
            case 233:
            case 234:
            case 235:
                handler = new FrameNode(this.host);
                break;
            case 236:
                handler = new MailMergeHandler(this.host);
                break;
            case 256:
                handler = this;
                break;
            case 257:
                handler = new UnsupportedPartHandler(this.host);
                break;
            case 258:
                handler = this;
                break;
            default:
                handler = null;
        }
        return handler;
    }

    public final TokenHandler2 wrapInHandler(ShapeNode shape) {
        this.host.parser.addShape(shape);
        if (shape.isRoot()) {
            shape.attributes.set(912, 0);
            shape.attributes.set(914, 0);
        }
        return new ShapeHandler3(this.host, shape, true);
    }

    @Override
    public void writeValue(TextCursor2 cursor) throws Exception {
        int number;
        switch (this.context().rtfControl.index) {
            case 59:
                this.sectionHandler.setName2(cursor.getText());
                break;
            case 60:
                this.tableHandler.updateName(cursor.getText());
                break;
            case 73:
                this.host.authorInitials = cursor.getText();
                break;
            case 74:
                this.host.authorName = cursor.getText();
                break;
            case 77:
                number = NumberFormats.tryParseInt(cursor.getText());
                if (number != Integer.MIN_VALUE) {
                    this.host.parser.addNodeToContainer(new CounterNode(this.host.document, number));
                }
                break;
            case 78:
                number = NumberFormats.tryParseInt(cursor.getText());
                if (number != Integer.MIN_VALUE) {
                    RtfParser parser = this.host.parser;
                    RowMetrics rowMetrics = new RowMetrics(this.host.document, number);
                    // Inside a table the end goes into the last cell of its last row.
                    if (parser.currentContainer().getNodeType() == 5) {
                        ((ParentNode) ((TableElement) parser.currentContainer()).getLastRow().lastChild).appendChild(rowMetrics);
                    } else {
                        parser.addNodeToContainer(rowMetrics);
                    }
                }
                break;
            case 125:
                if (this.context().parent.rtfControl.index == 123) {
                    ElementNode3 shapeContext = new ElementNode3(this.host.document);
                    shapeContext.setElement(cursor.getText());
                    shapeContext.setUri(this.attributeValue);
                    this.hyperlinkBuilder = shapeContext.attributes;
                    this.host.parser.addNodeToContainer(shapeContext);
                }
                break;
            case 126:
                if (this.context().parent.rtfControl.index == 123) {
                    this.host.warn(1, "Violation of i4i\'s patent #5,787,449. Custom xml will no longer be supported.");
                }
                break;
            case 128:
                this.shapeName = cursor.getText();
                break;
            case 129:
                this.shapeDescription = cursor.getText();
                break;
            case 256:
                byte[] themeData = cursor.toBytes();
                if (themeData.length > 0) {
                    ThemeDataReader.read(this.host.document, themeData);
                } else {
                    this.host.warn(1, "Empty themedata, ignored.");
                }
                break;
            case 258:
                byte[] data = cursor.toBytes();
                DataStoreCodec.decode(data, this.host.document.getDataStore(), this.host.getOutputTarget());
                break;
            default:
                // Text between separators is appended; each separator becomes its own character node.
                String text = cursor.getText();
                int offset = 0;
                String[] parts = StringUtils2.splitOnChars(text, XmlTokenHandler.separators);
                int count = parts.length;
                int index = 0;
                while (index < count) {
                    String part = parts[index];
                    if (!"".equals(part)) {
                        this.host.parser.appendText(part);
                        offset += part.length();
                    }
                    if (text.length() > offset) {
                        int next = offset + 1;
                        char separator = text.charAt(offset);
                        if ((separator != '\u0005') || (this.context().rtfControl.index == 72)) {
                            RtfParser textParser = this.host.parser;
                            textParser.addNodeToContainer(new CharacterNode(textParser.context.document, separator, textParser.currentState().getRoot()));
                        }
                        offset = next;
                    }
                    index++;
                }
        }
    }
}
