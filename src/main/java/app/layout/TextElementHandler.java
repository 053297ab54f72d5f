package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.ChartXmlWriter;
import app.codec2.IdentitySet;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.FontUtils;
import app.helpers.Calculations;

public final class TextElementHandler {

    public static final NameTable KNOWN_NAMES = new NameTable(
            "",
            "s", "tab", "line-break", "script", "span",
            "note", "annotation", "bookmark", "bookmark-start", "bookmark-end",
            "ruby", "change", "change-start", "change-end", "name",
            "ruby-text", "ruby-base", "note-citation", "note-body", "p", "h",
            "list", "table", "section", "soft-page-break", "numbered-paragraph",
            "caption-point-x", "caption-point-y", "class-names",
            "corner-radius", "id", "layer", "style-name", "text-style-name",
            "transform", "z-index", "display", "height", "width",
            "x", "y", "end-cell-address", "end-x", "end-y",
            "table-background", "anchor-page-number", "anchor-type",
            "creator", "date", "date-string"
    );

    public static void processCharacters(ChartDefaults2 props, String text) {
        for (int idx = 0; idx < text.length(); idx++) {
            char ch = text.charAt(idx);
            if (0x0e00 <= ch && ch <= 0x0e7f) {
                if (props.getSetting(340) == null) {
                    props.setWidthLimit(1054);
                }
            }
            if (OfficeStyleUtils.isSymbolCode(ch) && !props.getCsFont().getName().isEmpty()) {
                props.setProperty(268, BoolExpression.TRUE_VALUE);
            }
        }
    }

    public static void handleHeading(OdfDocumentImporter importer, Paragraph para) {
        AttributeReader reader = importer.xmlReader;
        importer.styleName = null;
        String prefix = reader.getPrefix();
        String local = reader.getLocalName();
        String fullName = StringUtils2.format("{0}:{1}", prefix, local);
        while (reader.hasNext()) {
            String name = reader.getLocalName();
            if ("class-names".equals(name) || "cond-style-name".equals(name) || "id".equals(name)) {
                importer.warnUnsupported(256, false, fullName);
            }
            importer.readStyleName(importer.xmlReader);
        }
        if ("text:h".equals(fullName)) {
            AttributeReader reader2 = importer.xmlReader;
            reader2.reset();
            while (reader2.hasNext()) {
                String name = reader2.getLocalName();
                if ("outline-level".equals(reader2.getLocalName()) && StringUtil.hasText(reader2.getValue())) {
                    int level = NumberFormats.parseIntValue(reader2.getValue());
                    para.paraProps.setProperty(1000, level);
                    importer.lastTagIndex = level - 1;
                    KeyValuePair list = importer.styleRegistry.lookupStyleByName("Outline", null);
                    LineBuffer styleDefinitionObject3 = LineBuffer.class.isInstance(list) ? (LineBuffer) list : null;
                    if (styleDefinitionObject3 != null) {
                        applyOutlineLevel(importer, para, styleDefinitionObject3, true);
                    }
                }
                if ("is-list-header".equals(name) || "restart-numbering".equals(name) || "start-value".equals(name)) {
                    importer.warnUnsupported(256, false, "text:h");
                }
            }
        }
    }

    public static DrawingState findStyle(OdfDocumentImporter importer, String styleName, String str) {
        DrawingState styleDefinitionObject = (DrawingState) importer.styleRegistry.lookupStyle(styleName, str, importer.isPresentation, true);
        return styleDefinitionObject == null ?
                (DrawingState) importer.styleRegistry.lookupStyle(styleName, str, false, false) : styleDefinitionObject;
    }

    public static Style findTextProperties(OdfDocumentImporter importer, DrawingState styleDefinitionObject, String str) {
        if (styleDefinitionObject == null) return null;
        if ("text".equals(str) && StringUtil.hasText(styleDefinitionObject.key)) {
            return importer.importContext.eventDispatcher.findStyle(styleDefinitionObject.key);
        } else {
            return null;
        }
    }

    public static ChartDefaults2 copyProperties(ChartDefaults2 props, DrawingState styleDefinitionObject) {
        ChartDefaults2 props2 = new ChartDefaults2();
        if (styleDefinitionObject != null) {
            if (styleDefinitionObject.chartDefaults != null) {
                ChartDefaults2 props1 = null;
                if (props != null) {
                    props1 = (ChartDefaults2) props.copy();
                }
                if (styleDefinitionObject.chartDefaults != null) {
                    if (props1 == null) {
                        props1 = (ChartDefaults2) styleDefinitionObject.chartDefaults.copy3();
                    } else {
                        AttributeSet4 itemProperties = styleDefinitionObject.chartDefaults;
                        if (itemProperties != null) {
                            itemProperties.copyAttributesTo(props1, null);
                        }
                    }
                }
                if (props1 != null) {
                    props2 = props1;
                }
            } else if (props != null) {
                props2 = (ChartDefaults2) props.copy();
            }
        } else if (props != null) {
            props2 = (ChartDefaults2) props.copy();
        }
        return props2;
    }

    public static void applyParagraphStyle(Paragraph para, String nodeName, DrawingState styleDefinitionObject) {
        boolean z = styleDefinitionObject != null;
        if (z) {
            if (styleDefinitionObject.chartDefaults != null && ("p".equals(nodeName) || "h".equals(nodeName))) {
                para.textProps = styleDefinitionObject.chartDefaults;
            }
        }
    }

    public static void appendText(OdfDocumentImporter importer, Paragraph para, ChartDefaults2 props, String text, Style paragraphProperties) {
        boolean z = importer.inDrawFrame || para.getDrawingInfo().getCount() == 0;
        if (!z) {
            TextSpan2 run = para.getDrawingInfo().getItemAt(para.getDrawingInfo().getCount() - 1);
            processCharacters(run.properties, text);
            run.setText(StringUtils2.format("{0}{1}", run.text, text));
        } else {
            processCharacters(props, text);
            NodeList4 children = para.getDrawingInfo();
            TextSpan2 textRun = new TextSpan2(importer.importContext, text, (ChartDefaults2) props.copy());
            OdfDocumentImporter.applyStyleLink(textRun, paragraphProperties);
            TrackedChangesReader.applyLastChangeInfo(importer, textRun);
            children.add(textRun);
            importer.inDrawFrame = false;
        }
    }

    public static void applyOutlineLevel(OdfDocumentImporter importer, Paragraph para, LineBuffer list, boolean isHeading) {
        LineBuffer list2 = list;
        ParaProps styles = para.paraProps;
        int listLevel = importer.lastIndex;
        if (isHeading) {
            FormatSnapshot outlineContext = list2.context;
            boolean outlineMode = "Outline".equals(list2.key);
            if (!outlineMode && !importer.isDrawing && list2.dirty) {
                if (outlineContext.getDefaultFont().get(listLevel).getNumberStyle() != 23) {
                    outlineContext = importer.importContext.renderer.newSnapshot(1);
                    outlineContext.flags = list2.context.flags;
                    ContextState stateVar = new ContextState(importer.importContext, listLevel);
                    stateVar.scale = 1;
                    stateVar.bold = true;
                    ByteUtil.addItem(outlineContext.entries.items, stateVar);
                }
            }
            int id = outlineMode ? importer.lastTagIndex : listLevel;
            styles.setListLevel(outlineContext.index);
            styles.setBookmarkId(id);
            list2.dirty = true;
            return;
        }
        styles.setNumberFormat(list2.context.getDefaultFont().get(listLevel).getNumberStyle());
    }

    public static void processElement(OdfDocumentImporter importer, Paragraph paragraph, String nodeName, ChartDefaults2 props, ParentNode parent) throws Exception {
        Run3 textRun;
        String listLabel;
        int styleIndex;
        AttributeReader reader = importer.xmlReader;
        String paraType = "span".equals(nodeName) ? "text" : "paragraph";
        DrawingState style = findStyle(importer, importer.styleName, paraType);
        ChartDefaults2 paraProps = copyProperties(props, style);
        Style textProps = findTextProperties(importer, style, paraType);
        if (style != null && style.enabled) {
            paraProps.setFlag(160);
        }
        importer.inDrawFrame = true;
        while (reader.matchesElement(nodeName, 7)) {
            AttributeReader elementReader = importer.xmlReader;
            if (OdfDocumentImporter.importDrawingElement(importer, paragraph, paraProps, textProps, nodeName)) {
                importer.inDrawFrame = true;
            } else {
                int i = KNOWN_NAMES.indexOf(elementReader.getLocalName());
                switch (i) {
                    case 0:
                        // text content
                        int i3 = 0;
                        String text = importer.xmlReader.getValue().replace('\r', ' ').replace('\n', ' ').replace('\t', ' ').replace('\u2011', '\u001e').replace('\u00ad', '\u001f');
                        if (paragraph.getDrawingInfo().getCount() == 0) i3 = 1;
                        String text2 = i3 != 0 ? StringUtils2.stripLeadingChar(text, ' ') : text;
                        String regex = " {2,}";
                        if (text2.contains(" ")) {
                            // translate the pattern's escapes into a Java regular expression
                            int capacity = regex.length();
                            for (int i4 = 0; i4 < regex.length(); i4++) {
                                if (regex.charAt(i4) == '\\') {
                                    capacity += 100;
                                }
                            }
                            StringBuffer buffer = new StringBuffer(capacity);
                            boolean z = false;
                            for (int i4 = 0; i4 < regex.length(); i4++) {
                                int codePointAt = regex.codePointAt(i4);
                                if ((regex.codePointAt(i4) & 65535) != regex.codePointAt(i4)) {
                                    i4++;
                                }
                                if (z) {
                                    if (codePointAt == 92) {
                                        buffer.append("\\\\");
                                    } else if (codePointAt != 119) {
                                        Calculations.appendCodePoint(buffer, '\\', codePointAt);
                                    } else {
                                        buffer.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                                    }
                                    z = false;
                                } else if (codePointAt != 92) {
                                    buffer.append(Character.toChars(codePointAt));
                                } else {
                                    z = true;
                                }
                            }
                            if (z) {
                                buffer.append('\\');
                            }
                            text2 = NameMatcher.compile(buffer.toString(), 33).matcher(text2).replaceAll(" ");
                        }
                        if (StringUtil.hasText(text2)) {
                            appendText(importer, paragraph, paraProps, text2, textProps);
                        }
                        break;
                    case 1:
                        // run of spaces
                        AttributeReader reader3 = importer.xmlReader;
                        String str = ControlChars2.spaceChar;
                        while (reader3.hasNext()) {
                            if ("c".equals(reader3.getLocalName())) {
                                str = StringUtils2.repeat(' ', reader3.getIntValue());
                            }
                        }
                        appendText(importer, paragraph, paraProps, str, textProps);
                        break;
                    case 2:
                        // tab
                        appendText(importer, paragraph, paraProps, ControlChars2.tabChar, textProps);
                        AttributeReader reader2 = importer.xmlReader;
                        while (reader2.hasNext()) {
                            if ("tab-ref".equals(reader2.getLocalName())) {
                                importer.warnUnsupported(256, false, "text:tab");
                                break;
                            }
                        }
                        break;
                    case 3:
                        // line break
                        appendText(importer, paragraph, paraProps, ControlChars2.newlineChar, textProps);
                        break;
                    case 4:
                        // script
                        AttributeReader scriptReader = importer.xmlReader;

                        DrawingShape scriptNode = new DrawingShape(importer.importContext);

                        ChartXmlWriter.checkNotNull("text/javascript", "value");
                        scriptNode.attributes.setAttribute(919, "text/javascript");

                        while (scriptReader.matchesElement("script", 7)) {
                            String contentF = StringUtils2.format("{0}{1}", (String) scriptNode.getProperty(910), scriptReader.getValue());
                            ChartXmlWriter.checkNotNull(contentF, "value");
                            scriptNode.attributes.setAttribute(910, contentF);
                        }

                        scriptNode.attributes.setAttribute(952, Boolean.TRUE);

                        paragraph.insertChild(scriptNode, paragraph.lastChild, true);
                        break;
                    case 5:
                        // span
                        String savedStyle = importer.styleName;
                        StreamReader spanReader = importer.xmlReader;

                        while (spanReader.hasNext()) {
                            if (!importer.readStyleName(spanReader)) {
                                String attrName = spanReader.getLocalName();
                                if ("class-names".equals(attrName)) {
                                    importer.warnUnsupported(256, false, "span");
                                }
                            }
                        }

                        processElement(importer, paragraph, "span", paraProps, parent);
                        importer.styleName = savedStyle;

                        importer.inDrawFrame = true;
                        break;
                    case 6:
                        // note
                        int noteClass = 0;
                        AttributeReader noteReader = importer.xmlReader;

                        while (noteReader.hasNext()) {
                            if ("note-class".equals(noteReader.getLocalName())) {
                                if ("endnote".equals(noteReader.getValue())) {
                                    noteClass = 1;
                                }
                            } else if ("id".equals(noteReader.getLocalName())) {
                                importer.warnUnsupported(256, false, "text:note");
                            }
                        }

                        BookmarkNote note = new BookmarkNote(importer.importContext, noteClass, true, null, (ChartDefaults2) paraProps.copy());
                        paraProps.copyAttributesTo(note.runProperties, null);
                        // The endnote reference style (42) or the footnote reference style (38), as
                        // OdfStylesWriter writes the citation styles.
                        styleIndex = noteClass == 1 ? 42 : 38;
                        note.runProperties.setStyleId(styleIndex);
                        noteReader = importer.xmlReader;

                        while (noteReader.matchesElement("note", 0)) {
                            switch (KNOWN_NAMES.indexOf(noteReader.getLocalName())) {
                                case 18: // note-citation
                                    listLabel = noteReader.getOrDefault("label", null);
                                    if (listLabel != null) {
                                        note.setLabelEnabled(false);
                                        note.label = listLabel;
                                        note.labelEnabled = !StringUtil.hasText(listLabel);
                                    }
                                    break;
                                case 19: // note-body
                                    importer.hasEncryptedEntries = true;

                                    AttributeReader noteBodyReader = importer.xmlReader;
                                    DrawingState bodyStyle = findStyle(importer, importer.styleName, "paragraph");
                                    ChartDefaults2 bodyProps = copyProperties(paraProps, bodyStyle);
                                    Style bodyTextProps = findTextProperties(importer, bodyStyle, "paragraph");

                                    importer.inDrawFrame = true;
                                    PropertyBinding noteBodyBinding = ConnectorUtil.resolveStyle(importer);

                                    while (noteBodyReader.matchesElement("note-body", 0)) {
                                        String noteBodyNodeName = noteBodyReader.getLocalName();
                                        if (OfficeStyleUtils.isKnownIndexName(noteBodyNodeName)) {
                                            if (!TocIndexHandler.beginIndexElement(importer, note, noteBodyBinding, "note-body")) {
                                                importer.xmlReader.skip();
                                            }
                                        } else if (OdfDocumentImporter.importDrawingElement(importer, paragraph, bodyProps, bodyTextProps, "note-body")) {
                                            importer.inDrawFrame = true;
                                        } else {
                                            switch (KNOWN_NAMES.indexOf(noteBodyNodeName)) {
                                                case 20: // p
                                                case 21: // h
                                                    startParagraph(importer, noteBodyNodeName, note);
                                                    break;
                                                case 22: // list
                                                    ListLayout.processList(importer, note, null);
                                                    break;
                                                case 23: // table
                                                    TableImporter.importTable(importer, note);
                                                    break;
                                                case 24: // section
                                                    SectionElements.importSection(importer, noteBodyBinding, paragraph, "note-body");
                                                    break;
                                                case 12: // change
                                                case 13: // change-start
                                                case 14: // change-end
                                                case 25: // soft-page-break
                                                case 26: // numbered-paragraph
                                                    importer.warnUnsupported(1, true, "note-body");
                                                    break;
                                                default:
                                                    noteBodyReader.skip();
                                                    break;
                                            }
                                        }
                                    }
                                    applyParagraphStyle(paragraph, "note-body", bodyStyle);
                                    importer.hasEncryptedEntries = false;
                                    break;
                                default:
                                    noteReader.skip();
                            }
                        }

                        // put the citation mark at the start of the note's first paragraph
                        if (note.getFirstParagraph() != null) {
                            if (note.labelEnabled) {
                                textRun = new CharacterNode(importer.importContext, '\u0002', (ChartDefaults2) paraProps.copy());
                            } else {
                                textRun = new TextSpan2(importer.importContext, note.label, (ChartDefaults2) paraProps.copy());
                            }
                            textRun.properties.setStyleId(note.runProperties.getStyleId());
                            note.getFirstParagraph().insertChild(textRun, note.getFirstParagraph().firstChild, false);
                        }

                        paragraph.insertChild(note, paragraph.lastChild, true);

                        importer.inDrawFrame = true;
                        break;
                    case 7:
                        // annotation
                        AttributeReader comment = importer.xmlReader;
                        while (comment.hasNext()) {
                            switch (KNOWN_NAMES.indexOf(comment.getLocalName())) {
                                case 15: // name
                                case 27: // caption-point-x
                                case 28: // caption-point-y
                                case 29: // class-names
                                case 30: // corner-radius
                                case 31: // id
                                case 32: // layer
                                case 33: // style-name
                                case 34: // text-style-name
                                case 35: // transform
                                case 36: // z-index
                                case 37: // display
                                case 38: // height
                                case 39: // width
                                case 40: // x
                                case 41: // y
                                case 42: // end-cell-address
                                case 43: // end-x
                                case 44: // end-y
                                case 45: // table-background
                                case 46: // anchor-page-number
                                case 47: // anchor-type
                                    importer.warnUnsupported(256, false, "office:annotation");
                                    break;
                                default:
                                    importer.warnUnexpected("office:annotation", comment.getLocalName());
                                    break;
                            }
                        }

                        comment = importer.xmlReader;
                        Comment commentNode = new Comment(importer.importContext, paraProps);
                        while (comment.matchesElement("annotation", 0)) {
                            switch (KNOWN_NAMES.indexOf(importer.xmlReader.getLocalName())) {
                                case 20: // p
                                    startParagraph(importer, comment.getLocalName(), commentNode);
                                    break;
                                case 22: // list
                                    ListLayout.processList(importer, commentNode, null);
                                    break;
                                case 48: // creator
                                    commentNode.setAuthor(comment.getRawValue());
                                    if (StringUtil.hasText(commentNode.author)) {
                                        commentNode.setInitial(commentNode.author.substring(0, 1).toUpperCase());
                                    }
                                    break;
                                case 50: // date-string
                                    importer.warnUnsupported(1, true, "office:annotation");
                                    break;
                                case 49: // date
                                    commentNode.type = NumberFormats.parseInvariant(comment.getRawValue());
                                    break;
                                default:
                                    importer.xmlReader.skip();
                                    break;
                            }
                        }

                        paragraph.insertChild(commentNode, paragraph.lastChild, true);
                        importer.inDrawFrame = true;
                        break;
                    case 8:
                        // bookmark
                        NamedNode namedNode = new NamedNode(importer.importContext);
                        collectAttributes(importer, namedNode);
                        paragraph.insertChild(namedNode, paragraph.lastChild, true);

                        importer.inDrawFrame = true;

                        paragraph.insertChild(new NamedField(importer.importContext, namedNode.name), paragraph.lastChild, true);
                        break;
                    case 9:
                        // bookmark-start
                        IdentitySet<String> bookmarks = importer.seenNames;
                        namedNode = new NamedNode(importer.importContext);
                        collectAttributes(importer, namedNode);

                        paragraph.insertChild(namedNode, paragraph.lastChild, true);

                        importer.inDrawFrame = true;

                        bookmarks.add(namedNode.name);
                        break;
                    case 10:
                        // bookmark-end
                        NamedField namedField = new NamedField(importer.importContext);
                        collectAttributes(importer, namedField);
                        if (importer.seenNames.contains(namedField.name)) {
                            paragraph.insertChild(namedField, paragraph.lastChild, true);

                            importer.inDrawFrame = true;

                            importer.seenNames.remove(namedField.name);
                        }
                        break;
                    case 11:
                        // ruby
                        Run3 rubyNode = new TextSpan2(importer.importContext, "", (ChartDefaults2) paraProps.copy());
                        paragraph.insertChild(rubyNode, paragraph.lastChild, true);

                        Bounds3 rubyTextBox = new Bounds3();
                        rubyNode.properties.addAttribute(885, rubyTextBox);
                        AttributeReader rubyReader = importer.xmlReader;
                        KeyValuePair rubyContext = importer.styleRegistry.lookupStyleByName(rubyReader.getOrDefault("style-name", null), "ruby");
                        TableContext2 sourceTableContext = TableContext2.class.isInstance(rubyContext) ? (TableContext2) rubyContext : null;
                        if (sourceTableContext != null) {
                            rubyTextBox.left = sourceTableContext.width;
                        }

                        while (rubyReader.matchesElement("ruby", 0)) {
                            switch (KNOWN_NAMES.indexOf(importer.xmlReader.getLocalName())) {
                                case 16: // ruby-text
                                    KeyValuePair textStyle = importer.styleRegistry.lookupStyleByName(rubyReader.getOrDefault("style-name", null), "text");
                                    DrawingState state = DrawingState.class.isInstance(textStyle) ? (DrawingState) textStyle : null;
                                    TextRunList list = rubyTextBox.fillStyle;
                                    NamedStyle fillStyle = new NamedStyle();
                                    ByteUtil.attach(list.runs, fillStyle);
                                    if (state != null && state.chartDefaults != null) {
                                        rubyTextBox.fillStyle.first().properties = (ChartDefaults2) state.chartDefaults.copy3();
                                    }
                                    rubyTextBox.fillStyle.first().name = rubyReader.getRawValue();
                                    break;
                                case 17: // ruby-base
                                    Paragraph rubyBase = new Paragraph(importer.importContext);
                                    processElement(importer, rubyBase, rubyReader.getLocalName(), paraProps, parent);
                                    list = rubyTextBox.strokeStyle;
                                    NamedStyle strokeStyle = new NamedStyle();
                                    ByteUtil.attach(list.runs, strokeStyle);
                                    rubyTextBox.strokeStyle.first().name = StringUtils2.trimChar(rubyBase.getText(), '\r');
                                    break;
                                default:
                                    importer.xmlReader.skip();
                                    break;
                            }
                        }
                        break;
                    case 12:
                        // change
                        NodeUtil.importChange(importer, paragraph);
                        break;
                    case 13:
                        // change-start
                        NodeUtil.processChangeStart(importer);
                        break;
                    case 14:
                        // change-end
                        NodeUtil.processChangeEnd(importer);
                        break;
                    default:
                        if (TextFieldMapper.convertFieldElement(importer, paragraph, paraProps, textProps, paraProps, parent)) {
                            importer.inDrawFrame = true;
                        } else {
                            importer.warnUnsupported(1, true, nodeName);
                            processElement(importer, paragraph, elementReader.getLocalName(), paraProps, parent);
                        }
                }
            }
        }
        applyParagraphStyle(paragraph, nodeName, style);
    }

    public static void finishParagraph(OdfDocumentImporter importer, StyleDefinition styleDefinition, Paragraph para) {
        if (importer.flagNextParagraph) {
            para.paraProps.setProperty(1060, Boolean.TRUE);
            importer.flagNextParagraph = false;
        }

        Paragraph p1;
        boolean top = styleDefinition != null && styleDefinition.customFormat;
        importer.flagNextParagraph = top;
        if (styleDefinition != null) {
            Section sectionProps = para.getSectionProperties();
            if (styleDefinition.userDefined && (sectionProps != null && sectionProps.getHeader().getFirstGroup() != para || para.isSectionParagraph())) {
                top = true;
            } else {
                top = false;
            }
            if (para.getDrawingInfo().getCount() > 0) {
                if (top) {
                    para.getSection().setText(StringUtils2.format("{0}{1}", ControlChars2.shiftOutChar, para.getSection().text));
                }
                if (styleDefinition.defaultStyle) {
                    TextSpan2 textRun = para.getDrawingInfo().getItemAt(para.getDrawingInfo().getCount() - 1);
                    textRun.setText(StringUtils2.format("{0}{1}", textRun.text, ControlChars2.shiftOutChar));
                }
            } else if (top || styleDefinition.defaultStyle) {
                TextSpan2 textRun = new TextSpan2(importer.importContext, ControlChars2.shiftOutChar);
                para.getDrawingInfo().add(textRun);
            }
        }

        Style styleProperties;

        Document context = importer.importContext;
        if (styleDefinition == null) {
            if (importer.styleName != null) {
                styleProperties = context.eventDispatcher.findStyleOrNull(importer.styleName, true);
                if (styleProperties != null) {
                    para.getFrameMetrics().applyStyle(styleProperties);
                }
            }
        } else {
            if (styleDefinition.parentBounds != null) {
                para.paraProps = (ParaProps) styleDefinition.parentBounds.copy3();
            }
            if (StringUtil.hasText(styleDefinition.valueE)) {
                styleProperties = context.eventDispatcher.findStyle(styleDefinition.valueE);
                if (styleProperties != null) {
                    para.paraProps.setStyleIndex(styleProperties.styleId);
                    // The style's own tab stops (1140); those the paragraph does not set are cleared.
                    TabStopList2 tabStops = styleProperties.paragraphProperties.getTabStops();
                    TabStopList2 tabStops3 = para.paraProps.getTabStops();
                    if (tabStops != null && tabStops3 != null) {
                        for (int idx2 = 0; idx2 < tabStops.entries.count; idx2++) {
                            if (tabStops3.getTabStopObject(tabStops.getTabStop(idx2).twips) == null) {
                                DrawingOptions tabStop3 = tabStops.getTabStop(idx2).copy();
                                tabStop3.kind = 7;
                                tabStops3.insertTabStop(tabStop3);
                            }
                        }
                    }
                }
            }
            if (para.getOwnerSection() != null && styleDefinition.level != 0) {
                para.getOwnerSection().properties.setProperty(3050, styleDefinition.level);
            }

            Section sectionProps = para.getSectionProperties();
            if (sectionProps != null && para == sectionProps.getHeader().getFirstGroup()) {
                AttributeSet4 store = sectionProps.store;
                if (StringUtil.hasText(styleDefinition.styleName)) {
                    store.setAttribute(2200, NumberFormats.parseIntValue(styleDefinition.styleName));
                    store.setAttribute(2050, Boolean.TRUE);
                }

                if (sectionProps.getHelper().getCount() == 0) {
                    PropertyBinding sectionBody = ConnectorUtil.findStyleOrDefault(importer.fontRegistry, styleDefinition.valueD);
                    FormNodeList sectionChildren = sectionBody.binding.getHelper();
                    ElementIterator iterator = new ElementIterator<>(sectionChildren);
                    while (iterator.hasNext()) {
                        Node2 child = iterator.next();
                        sectionProps.getHelper().add(child.copyNode(true));
                    }
                }

                if (styleDefinition.sectionValue > 0 && ((Integer) store.getValueOrDefault(2110)).intValue() != 2) {
                    store.setAttribute(2180, styleDefinition.sectionValue);
                    store.setAttribute(2110, 1);
                    para.paraProps.setProperty(1130, Boolean.FALSE);
                }
            }
        }

        boolean duplicate = para.paraProps.hasValue(1450) && para.getDrawingInfo().getCount() != 0 && styleDefinition != null;
        if (duplicate) {
            p1 = (Paragraph) para.copyNode(false);
            para.getParentNode().insertChild(p1, para, false);
            int offset = styleDefinition.priority;
            if (offset <= 1) {
                offset = 1;
            }
            if (styleDefinition.quickStyle) {
                offset = NameMatcher.match(para.getText(), "\\w+").length();
            }
            int i = 0;
            while (i < para.getDrawingInfo().getCount() && offset > 0) {
                TextSpan2 firstRun = para.getDrawingInfo().getItemAt(i);
                TextSpan2 copy = (TextSpan2) firstRun.copyNode(true);

                if (offset >= firstRun.text.length()) {
                    firstRun.remove();
                    offset -= firstRun.text.length();
                } else {
                    copy.setText(copy.text.substring(0, offset + 0));
                    firstRun.setText(firstRun.text.substring(offset));
                    offset = 0;
                    i++;
                }
                p1.getDrawingInfo().add(copy);
            }
            p1.paraProps.setProperty(1440, 1);
            p1.paraProps.setProperty(1340, 2);
            if (para.getDrawingInfo().getCount() > 0) {
                para.paraProps.clearProperty(1450);
            } else {
                para.remove();
            }
        }
    }

    public static void collectAttributes(OdfDocumentImporter importer, Named props) {
        AttributeReader reader = importer.xmlReader;
        String nodeName = reader.getQualifiedName();
        while (reader.hasNext()) {
            String name = reader.getLocalName();
            switch (KNOWN_NAMES.indexOf(name)) {
                case 15: // name
                    props.setName(reader.getValue());
                    break;
                default:
                    importer.warnUnsupportedItem(256, false, nodeName, reader.getQualifiedName());
                    break;
            }
        }
    }

    public static void startParagraph(OdfDocumentImporter importer, String nodeName, ParentNode parent) throws Exception {
        Paragraph para;
        if (importer.groupStack.size() <= 0 || !(parent instanceof HeaderNode)) {
            para = new Paragraph(importer.importContext);
            parent.insertChild(para, parent.lastChild, true);
        } else {
            para = (Paragraph) Calculations.getFromSizeMinus(importer.groupStack, 1);
            importer.groupStack.remove(importer.groupStack.size() - 1);
            if (para.getParentNode() != parent) {
                parent.insertChild(para, parent.lastChild, true);
            }
        }
        RecordInfo model = importer.dataSource;
        if (model != null && !model.hidden) {
            Document2 document = importer.importContext;
            ChartDefaults2 props = new ChartDefaults2();
            para.insertChild(new TextLine(document, props, model.size), para.firstChild, false);
            String text = model.label;
            ChartDefaults2 props2 = new ChartDefaults2();
            TextSpan2 headingText = new TextSpan2(document, text, props2);
            para.insertChild(headingText, para.firstChild, true);
            ChartDefaults2 props3 = new ChartDefaults2();
            ContentNode content = new ContentNode(document, props3, model.size);
            para.insertChild(content, headingText, true);
            if (model.readOnly) {
                para.insertChild(new ReversedSymbol(document, new ChartDefaults2(), model.size, true), content, true);
            }
            model.hidden = true;
            model.readOnly = false;
        }
        handleHeading(importer, para);
        StyleDefinition styleDefinition = (StyleDefinition) importer.styleRegistry.lookupStyle(importer.styleName, "paragraph", importer.isPresentation, true);
        processElement(importer, para, nodeName, styleDefinition == null ? null : styleDefinition.chartDefaults, parent);
        finishParagraph(importer, styleDefinition, para);
        fixListNumbering(para);
        if (styleDefinition != null && styleDefinition.locked) {
            para.paraProps.setSpan(FontUtils.toTwentieths(para.getDrawingInfo().getCount() == 1 ? para.getSection().getFont().getFontSize() : para.getNumberingProps().getLineSpacing()));
        }
    }

    public static void startListItem(
            OdfDocumentImporter importer,
            String nodeName,
            String listItemName,
            ParentNode parent,
            LineBuffer list,
            boolean ordered) throws Exception {
        startParagraph(importer, nodeName, parent);
        boolean flag = list != null && !"list-header".equals(listItemName) && importer.hasFrameStyle;
        if (flag) {
            applyOutlineLevel(importer, (Paragraph) parent.lastChild, list, ordered);
        }
    }

    public static void fixListNumbering(Paragraph para) {
        if (para.isSectionParagraph() && para.getOwnerSection().properties.getHeight() == 3) {
            StyleProperties3 props = para.getOwnerSection().properties;
            int type = props.getBottomMargin();
            ParaProps styleProps = para.paraProps;
            int align = (Integer) styleProps.getValueOrDefault(1020);
            if (type == 2) {
                if (align == 0) {
                    props.setBottomMargin(0);
                } else if (align == 2) {
                    styleProps.setHeadingLevel(0);
                } else if (align == 1) {
                    styleProps.setHeadingLevel(0);
                    props.setBottomMargin(1);
                }
            } else if (align == 0) {
                styleProps.setHeadingLevel(2);
            } else if (align == 2) {
                props.setBottomMargin(2);
            } else if (align == 1) {
                styleProps.setHeadingLevel(2);
                props.setBottomMargin(1);
            }
        }
    }
}
