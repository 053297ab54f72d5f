package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.FontHelper;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.Objects;

public abstract class AbstractWordParser {
    public ElementHandler2 context;
    public NodeVisitor2 textHandler;
    public ElementFilter conditionHandler;
    public FieldPropertyHandler instructionHandler;
    public ParserHolder fieldHandler;
    public ElementVisitor2 breakHandler;
    public MarkerInterface drawingHandler;

    public abstract void parseTextBox(AbstractDocumentBuilder builder) throws Exception;

    public abstract Comment parseComment(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception;

    public abstract BookmarkNote createFootnote(AbstractDocumentBuilder builder, int index, int units, ChartDefaults2 target) throws Exception;

    public abstract boolean parseUnknownElement(String elementName, AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception;

    public AbstractWordParser(ElementHandler2 handlerContext, NodeVisitor2 textHandler, ElementFilter conditionHandler,
                              FieldPropertyHandler instructionHandler, ParserHolder fieldHandler,
                              ElementVisitor2 breakHandler, MarkerInterface drawingHandler) {
        this.context = handlerContext;
        this.textHandler = textHandler;
        this.conditionHandler = conditionHandler;
        this.instructionHandler = instructionHandler;
        this.fieldHandler = fieldHandler;
        this.breakHandler = breakHandler;
        this.drawingHandler = drawingHandler;
    }

    public static boolean isKnownTag(String tag) {
        return Namespaces.wordNamespaces.contains(tag) ||
                Namespaces.chartNamespaces.contains(tag) ||
                Namespaces.vmlNamespaces.contains(tag);
    }

    public static final NameTable elementNames = new NameTable("",
            "noBreakHyphen", "p", "tbl", "rsidDel", "rsidR", "rsidRPr",
            "rPr", "rFonts", "ruby", "t", "instrText", "delText", "delInstrText",
            "tab", "cr", "softHyphen", "sym",
            "endnoteReference", "endnote", "footnoteReference", "footnote", "footnoteRef", "endnoteRef",
            "separator", "continuationSeparator", "commentReference", "annotation", "content",
            "annotationRef", "pgNum", "AlternateContent",
            "ptab", "alignment", "leader", "relativeTo",
            "pict", "object", "drawing", "br", "fldChar",
            "fldSimple", "r", "body", "oMath", "hlink",
            "hyperlink", "sect", "sectPr", "bookmarkStart", "bookmarkEnd",
            "id", "type", "customMarkFollows", "suppressRef", "clear",
            "Choice", "Fallback", "Requires",
            "rubyPr", "rt", "rubyBase", "ins", "del", "rubyAlign", "hps",
            "hpsRaise", "hpsBaseText", "lid");

    public static char[] whitespaceChars = new char[]{' ', '\t'};

    public static void toggleFlag(Style style) {
        BoolExpression flag = (BoolExpression) style.runProperties.get(60);
        if (flag == BoolExpression.TRUE_VALUE || flag == BoolExpression.FALSE_VALUE) {
            BoolExpression styleFlag = (BoolExpression) style.lookup(60);
            style.runProperties.put(60, flag == styleFlag ? BoolExpression.NULL_VALUE : BoolExpression.REF_VALUE);
        }
    }

    public static void flushRun(AbstractDocumentBuilder builder, ChartDefaults2 localProps) {
        AttributeReader reader = builder.getAttributeReader();
        String text = reader.textBuffer.toString();

        if (StringUtil.isNotEmpty(text) || localProps.has(885)) {
            TextSpan2 node = new TextSpan2(builder.getDocument2(), text, localProps);
            ParentNode lastChild = builder.currentNode;
            Node2 lastSiblingAfter = lastChild.lastChild;
            builder.insertAfter(lastChild, node, lastSiblingAfter, true);
            if (localProps.has(885)) {
                int width = (Integer) ListUtil.resolveProperty(node, 190);
                Bounds3 rubyInfo = (Bounds3) node.properties.get(885);
                rubyInfo.width = width;
                String prefix = "";
                // Each ruby part keeps at most 30 characters; the overflow goes into a plain run in front.
                if (rubyInfo.strokeStyle.getText().length() > 30 || rubyInfo.fillStyle.getText().length() > 30) {
                    int index = 0;
                    String rubyText = rubyInfo.fillStyle.getText();
                    String baseText = rubyInfo.strokeStyle.getText();
                    if (rubyInfo.strokeStyle.getText().length() > 30) {
                        index = (rubyInfo.strokeStyle.getText().length() - 30);
                        rubyText = new StringBuilder(rubyText).append(rubyInfo.strokeStyle.getText().substring(0, index)).toString();
                        baseText = rubyInfo.strokeStyle.getText().substring(index);
                    }

                    if (rubyText.length() > 30) {
                        index = (rubyText.length() - 30);
                    }
                    prefix = rubyText.substring(0, index);
                    String rubyTail = rubyText.substring(index);
                    NamedStyle namedStyle1 = new NamedStyle();
                    namedStyle1.name = rubyTail;
                    namedStyle1.properties = rubyInfo.fillStyle.first().properties;
                    NamedStyle namedStyle2 = new NamedStyle();
                    namedStyle2.name = baseText;
                    namedStyle2.properties = rubyInfo.strokeStyle.first().properties;
                    rubyInfo.fillStyle.runs.clear();
                    rubyInfo.strokeStyle.runs.clear();
                    ByteUtil.appendRun(rubyInfo.fillStyle.runs, namedStyle1);
                    ByteUtil.appendRun(rubyInfo.strokeStyle.runs, namedStyle2);
                }
                if (prefix.length() > 0) {
                    TextSpan2 newNode = new TextSpan2(node.getDocument(), prefix, (ChartDefaults2) node.properties.copy());
                    newNode.properties.removeAttr(885);
                    node.getParentNode().insertChild(newNode, node, false);
                }
                if (rubyInfo.fillStyle.getText().contains("EQ")) {
                    for (Node2 likeNode : FileUtils.buildFieldRuns(node)) {
                        node.getParentNode().insertChild(likeNode, node, false);
                    }
                    node.remove();
                }
            }

            if (node.getAttributes().getRootState() != null) {
                ParaProps attrs = node.getStyles().paraProps;
                int index = 1;
                if ((attrs.getRootState() == null ||
                        Objects.equals((Integer) attrs.getValueOrDefault(1000),
                                (Integer) attrs.getRootState().revisionProps.getValueOrDefault(1000))) == false) {
                    index |= 256;
                }
                ChartDefaults2 valNode = node.getChild(index);
                ChartDefaults2 code = node.getChild(index | 16);
                if (code.hasKey(50) == false) {
                    code.setParent(valNode, -1);
                    node.getAttributes().getRootState()
                            .revisionProps = code;
                }
            }
            if (node.properties.has(60) == false) {
                Paragraph para = node.getParagraph();
                if (para != null && para.isSectionParagraph() == false) {
                    Document2 doc = node.getDocument();
                    Style sectionStyle = doc.eventDispatcher.findStyle(para.paraProps.getSectionIndex(), false);
                    if (sectionStyle != null) {
                        Style paraStyle = doc.eventDispatcher.findStyle(node.properties.getBarSpacing(), false);
                        if (paraStyle != null) {
                            Object prop1 = sectionStyle.runProperties.get(60);
                            Object prop2 = paraStyle.runProperties.get(60);
                            if (ChartXmlWriter.onlyOneNull(prop1, prop2) == false) {
                                if (prop1 == BoolExpression.TRUE_VALUE && prop2 == BoolExpression.TRUE_VALUE) {
                                    toggleFlag(sectionStyle);
                                    toggleFlag(paraStyle);
                                }
                            }
                        }
                    }
                }
            }

            reader.textBuffer.setLength(0);
        }
    }

    public static char readSymbolChar(AttributeReader reader, ChartDefaults2 sink) {
        char result = '\u000b';
        while (reader.hasMoreTags()) {
            int index = elementNames.idOf(reader.currentTag());
            switch (index) {
                case 52: {
                    String value = reader.readText();
                    switch (WordValueParser.keywordTable.idOf(value)) {
                        case 24:
                            result = '\f';
                            break;
                        case 25:
                            result = '\u000e';
                            break;
                        case 26:
                        case 27:
                            result = '\u000b';
                            break;
                        default:
                            result = 32;
                            break;
                    }
                    break;
                }
                case 55: {
                    String varied = reader.readText();
                    int styleId;
                    switch (WordValueParser.keywordTable.idOf(varied)) {
                        case 21:
                            styleId = 1;
                            break;
                        case 22:
                            styleId = 2;
                            break;
                        case 23:
                            styleId = 3;
                            break;
                        default:
                            styleId = 0;
                            break;
                    }
                    sink.put(45, styleId);
                    break;
                }
                default:
                    break;
            }
        }
        return result;
    }

    public static void appendSpecialChar(AbstractDocumentBuilder builder, ChartDefaults2 sink, char value) {
        flushRun(builder, sink);
        CharacterNode node = new CharacterNode(builder.getDocument2(), value, sink);
        ParentNode lastChild = builder.currentNode;
        builder.insertAfter(lastChild, node, lastChild.lastChild, true);
    }

    public final void parseAlternateContent(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        AttributeReader reader = builder.getAttributeReader();
        CopyableValue stored = null;
        boolean choiceSeen = false;
        while (reader.isElementAt("AlternateContent", 0)) {
            int index = elementNames.idOf(reader.currentTag());
            switch (index) {
                case 56: {
                    stored = new CopyableValue();
                    AttributeReader reader1 = builder.getAttributeReader();
                    int found = 0;
                    // The choice is taken when one of its required namespaces is known.
                    while (reader1.hasMoreTags()) {
                        int idx1 = elementNames.idOf(reader1.currentTag());
                        switch (idx1) {
                            case 58:
                                String name = reader1.readText();
                                if (StringUtil.isNotEmpty(name) && isKnownTag(reader1.getAttributeValue(name))) {
                                    found = 1;
                                }
                                break;
                            default:
                                reader1.emitWarning(0x1000000, 14, reader1.currentTag());
                        }
                    }

                    if (found != 0) {
                        ParentNode parent = builder.currentNode;
                        builder.closeNode(parent.getNodeType());
                        parent.remove();
                        ParentNode section = (ParentNode) parent.copyNode(false);
                        builder.pushNode(section);
                        parseRunContent(builder, sink, false);
                        builder.closeNode(section.getNodeType());
                        section.remove();
                        builder.currentNode.appendChildUnchecked(parent);
                        builder.currentNode = parent;
                        for (; section.hasChildren(); )
                            builder.currentNode.appendChild(section.firstChild);
                    }
                    else {
                        stored = null;
                    }
                    choiceSeen = true;
                    break;
                }
                case 57: {
                    if (stored != null) {
                        String tag = builder.getAttributeReader().currentTag();
                        ParentNode current = builder.currentNode;
                        ParentNode writeFallback = (ParentNode) current.copyNode(false);
                        builder.pushNode(writeFallback);
                        try {
                            ChartDefaults2 derived = (ChartDefaults2) sink.copy();
                            parseRunContent(builder, derived, false);
                        }
                        catch (Exception e) {
                            for (; builder.getAttributeReader().isInside(tag); ) {
                                builder.getAttributeReader().moveNext();
                            }
                            builder.currentNode = current;
                            writeFallback.remove();
                            String errMessage = StringUtils2.format("Read 'Fallback' element failed. Error details: {0}", e.getMessage());
                            builder.logMessage(0x10000, 4, errMessage);
                            writeFallback = null;
                        }

                        stored.settings = writeFallback;
                        Node2 form = null;
                        if (writeFallback != null) {
                            form = writeFallback.firstChild;
                        }

                        if (form instanceof ShapeNode) {
                            ((ShapeNode) form).fromFallback = true;
                        }
                        sink.put(790, stored);
                        if (writeFallback != null) {
                            builder.currentNode = current;
                            writeFallback.remove();
                        }
                    }
                    else {
                        parseRunContent(builder, sink, false);
                    }

                    if (!choiceSeen)
                        return;
                    builder.parseState.ensureMinimumLevel();
                    break;
                }
                default:
                    reader.advanceWarning(0x1000000, 14, reader.currentTag());
            }
        }
    }

    public final void parseGroup(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        flushRun(builder, sink);
        ParentNode mutable = builder.currentNode;
        builder.currentNode = mutable.getParentNode();
        boolean predicate = conditionHandler.matches(builder);
        Node2 para = builder.currentNode.lastSignificantChild();
        Paragraph paraOrNull = para instanceof Paragraph ? (Paragraph) para : null;
        if (predicate) {
            builder.startNewSection();
            ParentNode fragment = builder.currentNode;
            fragment.insertChild(mutable, fragment.lastChild, true);
        }
        else {
            mutable.getParentNode().insertChild(paraOrNull, mutable, false);
        }

        if (paraOrNull != null) {
            Node2 next = paraOrNull.firstChild;
            while (mutable.firstChild != null) {
                paraOrNull.insertChild(mutable.firstChild, next, false);
            }
        }
        builder.currentNode = mutable;
    }

    public final boolean parseElement(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        AttributeReader reader = builder.getAttributeReader();
        int id = elementNames.idOf(reader.currentTag());
        switch (id) {
            case 2: {
                int type = builder.currentNode.getNodeType();
                switch (type) {
                    case 8:
                        parseGroup(builder, sink);
                        break;
                    case 28:
                        ListMapper listMapper = builder.markupTracker.resolver;
                        StructuredDocTag keyTag = listMapper.currentKey;
                        int stage = listMapper.registerItem((StructuredDocTag) builder.currentNode, 8);
                        conditionHandler.matches(builder);
                        listMapper.setItem(keyTag, (Paragraph) builder.currentNode.lastSignificantChild(), stage);
                        break;
                    default:
                        return false;
                }
                break;
            }
            case 3:
                finishParagraph(builder);
                break;
            case 7:
                textHandler.onVisit(builder, sink);
                break;
            case 36:
            case 37: {
                flushRun(builder, sink);
                if (drawingHandler == null) {
                    return false;
                }
                VmlShapeReader vmlDrawingReader = (VmlShapeReader) drawingHandler;
                for (ShapeNode shapeNode : vmlDrawingReader.readShapes((DocumentHost) builder)) {
                    if (shapeNode == null)
                        continue;
                    shapeNode.extras = sink;
                    if (shapeNode.getType() == 75)
                        ((DrawingShape) shapeNode).applyAutoSize(builder.isInTable());
                    ParentNode manager = builder.currentNode;
                    Node2 anchorNode = manager.lastChild;
                    builder.insertAfter(manager, shapeNode, anchorNode, true);
                }
                break;
            }
            case 38: {
                flushRun(builder, sink);
                ElementSink builder2 = ((ElementSink) builder);
                ShapeNode shape = builder2.create();
                if (shape != null) {
                    builder.nodeRegistry.register(sink, shape);
                    shape.extras = sink;
                    builder.registerItem(shape);
                }
                break;
            }
            case 39:
                reader.textBuffer.append(readSymbolChar(reader, sink));
                break;
            case 40: {
                flushRun(builder, sink);
                FieldPropertyHandler fpropHandler = this.instructionHandler;
                reader = builder.getAttributeReader();
                boolean endField = false;
                while (reader.hasMoreTags()) {
                    int idx = FieldPropertyHandler.FIELD_PART_NAMES.idOf(reader.currentTag());
                    switch (idx) {
                        case 0:
                            int partType = FieldPropertyHandler.FIELD_PART_NAMES.idOf(reader.readText());
                            switch (partType) {
                                case 3: {
                                    TextLine tmpStartNode = new TextLine(builder.getDocument2(), sink, 0);
                                    ParentNode lastSibling = builder.currentNode;
                                    builder.insertAfter(lastSibling, tmpStartNode,
                                            lastSibling.lastChild, true);
                                    builder.getAttributeReader().nodeStack.push(tmpStartNode);
                                    break;
                                }
                                case 4: {
                                    if (builder.getAttributeReader().nodeStack.size() > 0 &&
                                            builder.getAttributeReader().nodeStack.peek() instanceof ContentNode)
                                        break;
                                    ContentNode dummyNode = new ContentNode(builder.getDocument2(), sink, 0);
                                    ParentNode lastSibling = builder.currentNode;
                                    builder.insertAfter(lastSibling, dummyNode, lastSibling.lastChild, true);
                                    builder.getAttributeReader().nodeStack.push(dummyNode);
                                    break;
                                }
                                case 5:
                                    endField = true;
                                    break;
                            }
                            break;
                        case 1:
                            if (builder.getAttributeReader().nodeStack.size() > 0)
                                ((SizedElement) reader.nodeStack.peek()).dirty =
                                        reader.readOnOffFlag();
                            break;
                        case 2:
                            if (builder.getAttributeReader().nodeStack.size() > 0)
                                ((SizedElement) reader.nodeStack.peek()).locked =
                                        reader.readOnOffFlag();
                            break;
                    }
                }

                if (endField) {
                    AttributeReader saver = builder.getAttributeReader();
                    ReversedSymbol dummyNode = new ReversedSymbol(builder.getDocument2(), sink, 0, false);
                    ParentNode endParent = builder.currentNode;
                    builder.insertAfter(endParent, dummyNode, endParent.lastChild, true);
                    if (saver.nodeStack.size() != 0) {
                        DocRange range = new DocRange();
                        range.endNode = dummyNode;
                        if (saver.nodeStack.peek() instanceof ContentNode) {
                            range.separatorNode =
                                    (ContentNode) saver.nodeStack.pop();
                        }

                        if (saver.nodeStack.size() == 0) {
                            range.dispose();
                        }
                        else {
                            range.startNode =
                                    (TextLine) saver.nodeStack.pop();
                            int code = range.measureText();
                            range.setPosition(code);
                            if (range.separatorNode == null &&
                                    NameLookup2.kindOf(code) == 2) {
                                ContentNode separatorNode = range.separatorNode = new ContentNode(builder.getDocument2(), sink, code);
                                builder.insertAfter(builder.currentNode, separatorNode, range.endNode, false);
                            }

                            range.endNode.reversed = range.separatorNode != null;
                            range.syncFlags();
                            fieldKind:
                            switch (range.startNode.level) {
                                case 49:
                                    FileUtils.parseFieldCode(range);
                                    break;
                                case 55:
                                case 67: {
                                    if (builder.context.strictMode)
                                        break;
                                    int startCode = range.startNode.level;
                                    Node2 mutable = range.separatorNode.nextSibling;
                                    int type2 = (mutable != null) ? mutable.getNodeType() : 24;
                                    DrawingShape shape;
                                    switch (type2) {
                                        case 9: {
                                            shape = (DrawingShape) mutable.getPreviousSiblingOfType(18);
                                            NamedNode namedNode = (NamedNode) mutable;
                                            Node2 next = range.startNode;
                                            builder.insertAfter(next.getParentNode(), namedNode, next, false);
                                            break;
                                        }
                                        case 17:
                                            shape = (DrawingShape) mutable.nextSibling;
                                            break;

                                        case 18:
                                            shape = (DrawingShape) mutable;
                                            break;

                                        case 24:
                                            shape = new DrawingShape(builder.getDocument2(), 75);
                                            shape.setWidthPublic(1.0D);
                                            shape.setHeight(1.0D);
                                            shape.setVisibleMode(0);
                                            builder.insertAfter(range.separatorNode.getParentNode(), shape, range.separatorNode, true);
                                            break;

                                        default:
                                            break fieldKind;
                                    }

                                    if (shape.isFlip() == false) {
                                        shape.setVisibleMode(0);
                                    }
                                    if (shape.getCropping().isEmpty() == false) {
                                        TextResult result = TextResult.fromField(range);
                                        shape.getCropping().setName(result.text);
                                    }
                                    for (Node2 current1 = range.startNode; current1 != range.endNode.nextSibling; ) {
                                        Node2 next = current1.nextSibling;
                                        int nodeType = current1.getNodeType();
                                        switch (nodeType) {
                                            case 17:
                                            case 18:
                                                break;

                                            default:
                                                current1.remove();
                                                break;
                                        }
                                        current1 = next;
                                    }
                                    break;
                                }
                                case 70:
                                case 71:
                                case 83: {
                                    boolean inTable = builder.isInTable();
                                    AttributeReader formReader = builder.getAttributeReader();
                                    StyleAttributes currentList = null;
                                    Object pending = null;
                                    if (formReader.listStack.size() > 0) {
                                        currentList = formReader.listStack.peek();
                                        pending = currentList;
                                    }
                                    if ((pending != null || !inTable) && (formReader.tagName != null || inTable)) {
                                        ChartDefaults2 sourceProps = (ChartDefaults2) range.startNode.properties.copy();
                                        if (inTable == false) {
                                            byte[] packData = ByteUtil.decodeBase64(formReader.tagName);
                                            currentList = new StyleAttributes();
                                            ByteBuffer2 buffer = new ByteBuffer2(packData, true);
                                            BinaryReader2 reader2 = new BinaryReader2(buffer, TextCodec.getUnicode());
                                            DocumentSupport.readFormFieldData(reader2, 193, currentList);
                                        }
                                        if (inTable == false && range.startNode.level == 71 &&
                                                builder.context.level > 5) {
                                            currentList.setProtected(currentList.isProtectedFlag() & formReader.tagName.endsWith("\r\n"));
                                        }

                                        TextFormField field = new TextFormField(builder.getDocument2(), currentList, sourceProps);
                                        Node2 node = range.getActiveEnd();
                                        builder.insertAfter(node.getParentNode(), field, node, false);
                                        if (pending != null)
                                            formReader.listStack.pop();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                while (reader.isElementAt("fldChar", 0)) {
                    int i = FieldPropertyHandler.FIELD_PART_NAMES.idOf(reader.currentTag());
                    if (i == 6) {
                        String value = reader.readFieldText();
                        if (builder.isInTable()) {
                            SizedElement current1 = (SizedElement) reader.nodeStack.peek();
                            if (current1.getNodeType() == 22)
                                ((TextLine) current1).data = ByteUtil.decodeBase64(value);
                        }
                        else {
                            reader.tagName = value;
                        }

                    }
                    else if (!fpropHandler.handleField(reader.currentTag(), builder)) {
                        reader.skip();
                    }
                }

                break;
            }
            case 41: {
                ParserHolder fieldParser = this.fieldHandler;
                app.layout.AttributeReader fldReader = builder.getAttributeReader();
                Document2 doc = builder.getDocument2();
                String instruction = fldReader.getAttribute("instr", "");
                String instructionClean = StringUtils2.stripLeadingChar(instruction, ' ');
                String[] parts = StringUtils2.splitByChar(instructionClean, ' ');
                int prevId = FieldTypes.typeOf(parts[0]);
                SizedElement startNode = new TextLine(doc, new ChartDefaults2(), prevId);
                ParentNode current2 = builder.currentNode;
                builder.insertAfter(current2, startNode, current2.lastChild, true);
                TextSpan2 originalInstrNode = new TextSpan2(doc, instruction);
                ParentNode fakeNode = builder.currentNode;
                builder.insertAfter(fakeNode, originalInstrNode, fakeNode.lastChild, true);
                ContentNode separator = new ContentNode(doc, new ChartDefaults2(), prevId);
                ParentNode fieldEl = builder.currentNode;
                builder.insertAfter(fieldEl, separator, fieldEl.lastChild, true);
                startNode.locked = AttributeReader.parseOnOff(fldReader.getAttribute("fldLock", "off"));
                fieldParser.parser.parseField(builder);
                Node2 last = builder.currentNode.lastChild;
                Hub lastCode = last instanceof Hub ? (Hub) last : null;
                ChartDefaults2 lastAttr = (lastCode != null && lastCode.getAttributes().getCount() != 0) ?
                        (ChartDefaults2) lastCode.getAttributes().copy() : new ChartDefaults2();
                ReversedSymbol endNode = new ReversedSymbol(doc, lastAttr, prevId, true);
                ParentNode lastNode = builder.currentNode;
                builder.insertAfter(lastNode, endNode, lastNode.lastChild, true);
                break;
            }
            case 42:
                parseRun(builder, (ChartDefaults2) sink.copy());
                break;

            case 43: {
                Paragraph paragraph = (Paragraph) builder.currentNode;
                builder.closeNode(8);
                if (paragraph.getCount() == 0)
                    paragraph.remove();
                this.context.onStart(builder);
                Paragraph newPara = new Paragraph(builder.getDocument2());
                builder.currentNode.appendChildUnchecked(newPara);
                builder.currentNode = newPara;
                break;
            }

            case 44:
                TrackChangeElement.endTrackChange(builder);
                break;

            case 45:
            case 46:
                flushRun(builder, sink);
                breakHandler.visit(builder);
                break;

            case 47:
                parseRunContent(builder, sink, false);
                break;

            case 48:
                builder.finish(false);
                break;

            case 49:
                flushRun(builder, sink);
                app.codec2.UnplacedHelpers.addDrawingShape(builder);
                break;

            case 50:
                flushRun(builder, sink);
                app.layout.codec2.ArrayUtil.insertHyperlinkField(builder);
                break;

            default:
                return parseUnknownElement(reader.currentTag(), builder, sink);
        }
        return true;
    }

    public final void parseText(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        AttributeReader reader = builder.getAttributeReader();
        String tag = reader.currentTag();
        boolean keepSpaces = !(!builder.preserveSpace
                && !"preserve".equals(reader.getAttribute("space", ""))
                && "t".equals(tag));
        while (reader.isElementAt(tag, 3)) {
            int type = elementNames.idOf(reader.currentTag());
            switch (type) {
                case 0:
                    String newText = reader.readText();
                    newText = newText.replace(ControlChars2.crlfChars, ControlChars2.spaceChar);
                    newText = StringUtils2.stripLeadingChar(newText, '\n');
                    newText = newText.replace(ControlChars2.newlineChar, ControlChars2.spaceChar);
                    newText = newText.replace(ControlChars2.carriageReturnChar, ControlChars2.spaceChar);
                    if (!keepSpaces) {
                        newText = StringUtils2.trimChars(newText, whitespaceChars);
                        newText = newText.replace('\t', ' ');
                    }
                    if (newText.length() == 1 && newText.charAt(0) == '\u2002') {
                        appendSpecialChar(builder, sink, newText.charAt(0));
                    }
                    else if (newText.length() <= 0 || newText.charAt(0) != '\r' || StringUtil.isSpaceOnly(newText) == false) {
                        reader.textBuffer.append(newText);
                    }
                    break;
                case 1:
                    if (ControlChars2.recordSeparatorChar != null)
                        reader.textBuffer.append(ControlChars2.recordSeparatorChar);
                    break;
                case 2:
                    parseGroup(builder, sink);
                    break;
                case 3:
                    finishParagraph(builder);
                    break;
                default:
                    parseElement(builder, sink);
            }
        }
    }

    public final void parseRunContent(AbstractDocumentBuilder builder, ChartDefaults2 sink, boolean inMathBlock) throws Exception {
        AttributeReader reader = builder.getAttributeReader();
        reader.moveToElement();
        String tag = reader.currentTag();
        ChartDefaults2 local = sink;
        int flag = 0;
        boolean textBoxMode = false;

        while (reader.isInside(tag)) {
            int key = elementNames.idOf(reader.currentTag());
            switch (key) {
                case 1:
                    if (ControlChars2.recordSeparatorChar != null)
                        reader.textBuffer.append(ControlChars2.recordSeparatorChar);
                    break;

                case 7:
                    // Properties that follow text start a new run.
                    if (textBoxMode) {
                        flushRun(builder, local);
                        local = new ChartDefaults2();
                        flag = 1;
                        textBoxMode = false;
                    }
                    textHandler.onVisit(builder, local);
                    break;
                case 8:
                    textHandler.onStart(reader, local);
                    break;
                case 9: { // <ruby>
                    Bounds3 rubyInfo = new Bounds3();
                    local.put(885, rubyInfo);
                    AttributeReader reader2 = builder.getAttributeReader();
                    while (reader2.isElementAt("ruby", 0)) {
                        int index = elementNames.idOf(reader2.currentTag());
                        switch (index) {
                            case 59:
                                AttributeReader reader3 = builder.getAttributeReader();
                                ParseState numbering = builder.parseState;
                                while (reader3.isElementAt("rubyPr", 0)) {
                                    int n = elementNames.idOf(reader3.currentTag());
                                    switch (n) {
                                        case 64:
                                            String key2 = reader3.getAttribute("val", null);
                                            int keywordId = WordValueParser.keywordTable.idOf(key2);
                                            int matchedAttrCode;
                                            switch (keywordId) {
                                                case 21:
                                                    matchedAttrCode = 3;
                                                    break;
                                                case 22:
                                                    matchedAttrCode = 4;
                                                    break;
                                                case 98:
                                                    matchedAttrCode = 1;
                                                    break;
                                                case 99:
                                                    matchedAttrCode = 2;
                                                    break;
                                                case 100:
                                                    matchedAttrCode = 5;
                                                    break;
                                                default:
                                                    matchedAttrCode = 0;
                                                    break;
                                            }
                                            rubyInfo.left =
                                                    matchedAttrCode;
                                            break;
                                        case 65:
                                            rubyInfo.top = reader3.readIntHalfPoints(numbering);
                                            break;
                                        case 66:
                                            rubyInfo.height = reader3.readIntHalfPoints(numbering);
                                            break;
                                        case 67:
                                            rubyInfo.width = reader3.readIntHalfPoints(numbering);
                                            break;
                                        case 68:
                                            rubyInfo.flags = FormatUtil2.parseLanguageId(
                                                    reader3.getAttribute("val", null), builder.isInTable());
                                            break;
                                        default:
                                            reader3.skip();
                                            break;
                                    }
                                }
                                break;

                            case 60:
                                parseFieldResult(builder, rubyInfo.fillStyle);
                                break;

                            case 61:
                                parseFieldResult(builder, rubyInfo.strokeStyle);
                                break;

                            default:
                                reader2.skip();
                                break;
                        }
                    }
                    break;
                }
                case 10:
                    // fallthrough
                case 11:
                    // fallthrough
                case 12:
                    // fallthrough
                case 13:
                    parseText(builder, local);
                    textBoxMode = true;
                    break;
                case 14: // <w:tab>
                    if (inMathBlock == false) {
                        if (ControlChars2.tabChar != null)
                            reader.textBuffer.append(ControlChars2.tabChar);
                        textBoxMode = true;
                    }
                    break;
                case 15: // <w:cr>
                    if (ControlChars2.carriageReturnAltChar != null)
                        reader.textBuffer.append(ControlChars2.carriageReturnAltChar);
                    break;
                case 16: // <w:softHyphen>
                    if (ControlChars2.unitSeparatorChar != null)
                        reader.textBuffer.append(ControlChars2.unitSeparatorChar);
                    break;

                case 17: { // <w:sym>
                    flushRun(builder, local);
                    ChartDefaults2 symbolProperties = (ChartDefaults2) local.copy();
                    symbolProperties.removeAttr(400);
                    AttributeReader reader2b = builder.getAttributeReader();
                    char symbolChar = reader2b.readSymbolChar(symbolProperties);
                    symbolProperties.put(890, Boolean.TRUE);
                    if (symbolChar != '\u00A0') {
                        Document2 nodeDoc = builder.getDocument2();
                        FileRecord fontInfo = nodeDoc.attributes.findFont(symbolProperties.getBaseFontFamily());
                        if (fontInfo != null && fontInfo.findIndex() == 2) {
                            symbolChar = FontHelper.toPrivateUse(symbolChar);
                        }
                    }
                    ParentNode noteNode = builder.currentNode;
                    BookmarkNote footnote = (noteNode.lastSignificantChild() != null &&
                            noteNode.lastSignificantChild().getNodeType() == 20) ?
                            (BookmarkNote) noteNode.lastSignificantChild() : null;
                    boolean sameFormat = footnote != null &&
                            footnote.labelEnabled == false &&
                            footnote.label.length() < 10;
                    if (sameFormat) {
                        Document2 sourceNode = builder.getDocument2();
                        Style parentStyle = sourceNode.eventDispatcher.findStyle(38, false);
                        sameFormat = (symbolProperties.has(50) && parentStyle != null &&
                                symbolProperties.getBarSpacing() == parentStyle.styleId &&
                                AttributeSet4.contentEquals(footnote.runProperties, symbolProperties, ChartDefaults2.fieldKeys));
                    }
                    if (sameFormat) {
                        footnote = (BookmarkNote) builder.currentNode.lastSignificantChild();
                        footnote.setLabel(footnote.label + symbolChar);
                    }
                    else {
                        TextSpan2 symbolNode = new TextSpan2(builder.getDocument2(), Character.toString(symbolChar), symbolProperties);
                        ParentNode prevNode = builder.currentNode;
                        builder.insertAfter(prevNode, symbolNode, prevNode.lastChild, true);
                    }
                    break;
                }
                case 18:
                    // fall-through
                case 19:
                    parseFootnoteMark(builder, local, 1);
                    break;

                case 22:
                    // fall-through
                case 23:
                    appendSpecialChar(builder, local, '\u0002');
                    break;
                case 24:
                    appendSpecialChar(builder, local, '\u0003');
                    break;
                case 25:
                    appendSpecialChar(builder, local, '\u0004');
                    break;
                case 20:
                    // fall-through
                case 21:
                    parseFootnoteMark(builder, local, 0);
                    break;

                case 26:
                    // fall-through
                case 27:
                    // fall-through
                case 28:
                    if (builder.isAtRoot() == false) {
                        flushRun(builder, local);
                        Visitor3 warningHandler = builder.context.font;
                        Comment comment = parseComment(builder, local);
                        if (comment != null) {
                            if (comment.getParentNode() != null) {
                                if (warningHandler != null) {
                                    String message = StringUtils2.format("Custom comment with id={0} was already added", Integer.toString(comment.version));
                                    TabStopInfo warning = new TabStopInfo(1, 9, message);
                                    warningHandler.visit(warning);
                                }
                            }
                            else {
                                comment.runProperties = local;
                                ParentNode commentParent = builder.currentNode;
                                builder.insertAfter(commentParent, comment, commentParent.lastChild, true);
                            }
                        }
                    }
                    break;
                case 29:
                    appendSpecialChar(builder, local, '\u0005');
                    break;
                case 30: { // w:pgNum
                    flushRun(builder, local);
                    Node2[] page = NodeUtil.createFieldNodes(
                            builder.getDocument2(), local, 33, "PAGE");
                    for (int i = 0; i < page.length; i++)
                        builder.insertAfterCurrent(page[i]);
                    break;
                }
                case 31: // <mc:AlternateContent>
                    parseAlternateContent(builder, (ChartDefaults2) local.copy());
                    break;
                case 32: { // <w:ptab/>
                    app.layout.AttributeReader tabReader = builder.getAttributeReader();
                    TabStopElement tabElement = new TabStopElement(builder.getDocument2(), local);
                    while (tabReader.hasMoreTags()) {
                        switch (elementNames.idOf(tabReader.currentTag())) {
                            case 33:
                                String stop = tabReader.readText();
                                tabElement.tabStop = OoxmlEnums.alignmentNames.parse(stop, 0);
                                break;

                            case 34:
                                String width = tabReader.readText();
                                tabElement.tabWidth = OoxmlEnums.leaderNames.parse(width, 3);
                                break;

                            case 35:
                                String alignment = tabReader.readText();
                                tabElement.tabAlignment = OoxmlEnums.relativeToNames.parse(alignment, 0);
                                break;
                        }

                    }
                    ParentNode location = builder.currentNode;
                    Node2 sibling = location.lastChild;
                    builder.insertAfter(location, tabElement, sibling, true);
                    break;
                }
                default:
                    if (parseElement(builder, local) == false)
                        parseRunContent(builder, local, true);
                    break;
            }
        }
        if (flag != 0)
            flushRun(builder, local);
    }

    public final void parseRunWithoutProperties(AbstractDocumentBuilder builder) throws Exception {
        parseRun(builder, null);
    }

    public final void parseRun(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        if (sink == null) {
            sink = new ChartDefaults2();
        }
        AttributeReader reader = builder.getAttributeReader();
        if (builder.context.isSkipping() == false) {
            while (reader.hasMoreTags()) {
                int id = elementNames.idOf(reader.currentTag());
                switch (id) {
                    case 5: {
                        int recordId = StyleValues.parseHexLong(reader.readText());
                        if (recordId != Integer.MIN_VALUE && recordId != reader.state)
                            sink.put(40, recordId);
                        break;
                    }
                    case 6: {
                        int recordId = StyleValues.parseHexLong(reader.readText());
                        if (recordId != Integer.MIN_VALUE)
                            sink.put(30, recordId);
                        break;
                    }
                }

            }
        }
        parseRunContent(builder, sink, false);
        flushRun(builder, sink);
    }

    public final void parseFootnoteMark(AbstractDocumentBuilder builder, ChartDefaults2 sink, int kind) throws Exception {
        flushRun(builder, sink);
        AttributeReader reader = builder.getAttributeReader();
        int markId = -1;
        boolean customMark = false;
        while (reader.hasMoreTags()) {
            switch (elementNames.idOf(reader.currentTag())) {
                case 51:
                    markId = reader.readIntValue();
                    break;
                case 53:
                    customMark = reader.readOnOffFlag();
                    break;
                case 54:
                    customMark = reader.readOnOffFlag();
                    break;
            }
        }
        BookmarkNote footnote = createFootnote(builder, markId, kind, sink);
        if (footnote != null) {
            footnote.setAutoNumbered(!customMark);
            footnote.runProperties = sink;
            if (customMark) {
                if (reader.isElementAt("r", 0)) {
                    if (!"t".equals(reader.currentTag()) && !"delText".equals(reader.currentTag())
                            && !"instrText".equals(reader.currentTag())) {
                        if ("br".equals(reader.currentTag())) {
                            footnote.setLabel(Character.toString(readSymbolChar(reader, sink)));
                        } else if ("sym".equals(reader.currentTag())) {
                            footnote.setLabel(Character.toString(builder.getAttributeReader().readSymbolChar(sink)));
                        } else {
                            if (!"tab".equals(reader.currentTag())) {
                                throw new IllegalStateException("Unsupported footnote reference mark.");
                            }
                            footnote.setLabel(ControlChars2.tabChar);
                        }
                    } else if (reader.isElementAt("t", 3) && "".equals(reader.currentTag())) {
                        footnote.setLabel(reader.readText());
                    } else {
                        builder.logMessage(1, 9, StringUtils2.format("Custom footnote mark '{0}' with empty reference mark, ignored.", markId));
                    }
                } else {
                    builder.logMessage(1, 9, StringUtils2.format("Custom footnote mark '{0}' without reference mark, ignored.", markId));
                }
            }
            ParentNode parent = builder.currentNode;
            builder.insertAfter(parent, footnote, parent.lastChild, true);
        }
    }

    public final void parseFieldResult(AbstractDocumentBuilder builder, TextRunList list) throws Exception {
        AttributeReader reader = builder.getAttributeReader();
        String tag = reader.currentTag();
        Paragraph parent = new Paragraph(builder.getDocument2());
        while (reader.isInside(tag)) {
            int key = elementNames.idOf(reader.currentTag());
            switch (key) {
                case 42:
                case 62:
                case 63:
                    ParentNode mutable = builder.currentNode;
                    builder.currentNode = parent;
                    parent.clearChildren();
                    parseRun(builder, null);
                    TextSpan2 textSpan = parent.getLastRun();
                    NamedStyle namedStyle = new NamedStyle();
                    namedStyle.name = textSpan.text;
                    namedStyle.properties = (ChartDefaults2) textSpan.properties.copy();
                    ByteUtil.appendRun(list.runs, namedStyle);
                    builder.currentNode = mutable;
                    break;
                default:
                    reader.skip();
                    break;
            }
        }

    }

    public final void finishParagraph(AbstractDocumentBuilder builder) throws Exception {
        int type = builder.currentNode.getNodeType();
        switch (type) {
            case 8:
                Paragraph paragraph = (Paragraph) builder.currentNode;
                builder.closeNode(8);
                if (paragraph.getCount() == 0)
                    paragraph.remove();
                parseTextBox(builder);
                Paragraph newPara = new Paragraph(builder.getDocument2());
                builder.currentNode.appendChildUnchecked(newPara);
                builder.currentNode = newPara;
                break;
            case 28:
                ListMapper listMapper = builder.markupTracker.resolver;
                StructuredDocTag keyTag = listMapper.currentKey;
                int stage = listMapper.registerItem((StructuredDocTag) builder.currentNode, 5);
                parseTextBox(builder);
                listMapper.setItem(keyTag, (TableElement) builder.currentNode.lastSignificantChild(), stage);
                break;
            default:
                AttributeReader reader = builder.getAttributeReader();
                reader.finishWithWarning(builder.isInTable());
                break;
        }
    }
}
