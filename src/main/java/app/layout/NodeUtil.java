package app.layout;

import app.codec2.Color2;

/** Static helpers over document nodes. */
public final class NodeUtil {
    private NodeUtil() {
    }

    /**
     * Writes one border's RTF attributes after its side keyword, as BorderHandler reads them back:
     * the style keyword, \brdrw (twips, or the art-border unit), \brsp in twips, the colour
     * index, then \brdrsh and \brdrframe. A border without a line type is \brdrnone.
     */
    public static void writeBorder(FontContext context, LineAttributes border) {
        RtfWriter2 writer = context.charsetTable;
        int lineType = border.getLineType();
        String style = lineType == 0 ? null : BorderStyleTable.borderStyles.findString(lineType);
        if (style == null) {
            writer.writeIfNotEmpty("\\brdrnone");
            return;
        }
        writer.writeIfNotEmpty(style);
        double width = border.getLineWidth();
        writer.writeControlWord("\\brdrw", (int) Math.round(border.usesEighthPoints() ? width * 2.5483870967741935 : width * 20));
        int space = (int) Math.round(border.getDistanceFromText() * 20);
        if (space != 0) {
            writer.writeControlWord("\\brsp", space);
        }
        app.codec2.Color2 color = border.getRootColor();
        if (color != null && !color.isTransparent()) {
            writer.writeControlWord("\\brdrcf", context.getGlyphIndex(color));
        }
        if (border.isShadow()) {
            writer.writeIfNotEmpty("\\brdrsh");
        }
        if (border.hidden) {
            writer.writeIfNotEmpty("\\brdrframe");
        }
    }

    public static void writeBorderSpec(FontContext context, LineAttributes border) {
        writeBorder(context, border);
    }

    /**
     * The float impact of a span's float box (3 floats against the block box, 4 against the
     * enclosing column), read as SpannedNode.getSpanValue reads the box; 0 when the span is not
     * positioned or no float box can be made.
     */
    public static int getSpanKind(SpannedNode node) throws Exception {
        if (!node.isFixedPosition()) {
            return 0;
        }
        FloatLayoutBox box = FloatLayoutBox.createFor(node);
        return box == null ? 0 : box.getImpact();
    }

    /** Shapes and group shapes are node types 18 and 17, the types a shape's parent has when the shape is not top-level. */
    public static boolean isShape(Node2 node) {
        int type = node.getNodeType();
        return type == 17 || type == 18;
    }

    /** Nodes that start a story of their own (document, section, body, header/footer, shapes, comment, footnote, glossary, building block): ancestor and cursor walks stop there. */
    public static boolean isBoundary(Node2 node) {
        switch (node.getNodeType()) {
            case 1: case 2: case 3: case 4: case 17: case 18: case 19: case 20: case 29: case 30:
                return true;
            default:
                return false;
        }
    }

    /** Markup parents (smart tag 27, structured document tag 28) whose children are seen as children of the parent above. */
    public static boolean isTransparentParent(Node2 node) {
        return node != null && (node.getNodeType() == 27 || node.getNodeType() == 28);
    }

    /** Range markers (bookmark, editable, move and comment range starts/ends) that may stand at any level. */
    private static boolean isRangeMarker(int type) {
        return type >= 9 && type <= 16 || type == 31 || type == 32;
    }

    /** Nodes that may stand inline, among the children of a paragraph (position category 6). */
    public static boolean isBodyLike(Node2 node) {
        int type = node.getNodeType();
        return type >= 17 && type <= 28 || type == 33 || type == 34 || isRangeMarker(type);
    }

    /** Nodes that may stand at block level, among paragraphs and tables (position category 3). */
    public static boolean isTableLike(Node2 node) {
        int type = node.getNodeType();
        return type == 5 || type == 8 || type == 28 || isRangeMarker(type);
    }

    /** Nodes that may stand among the cells of a row (position category 5). */
    public static boolean isRowLike(Node2 node) {
        int type = node.getNodeType();
        return type == 7 || type == 28 || isRangeMarker(type);
    }

    /** Nodes that may stand among the rows of a table (position category 4). */
    public static boolean isCellLike(Node2 node) {
        int type = node.getNodeType();
        return type == 6 || type == 28 || isRangeMarker(type);
    }

    /** What a paragraph accepts as a child: the inline nodes. */
    public static boolean canAcceptNode(Node2 node) {
        return isBodyLike(node);
    }

    /** What a row accepts as a child: cells, with the nodes allowed among them. */
    public static boolean canContain(Node2 node) {
        return isRowLike(node);
    }

    /** What a structured document tag accepts as a child at its markup level: 1 inline, 2 block, 3 row, 4 cell. */
    public static boolean canContain(StructuredDocTag tag, Node2 node) {
        switch (tag.markupLevel) {
            case 1:
                return isBodyLike(node);
            case 2:
                return isTableLike(node);
            case 3:
                return isCellLike(node);
            case 4:
                return isRowLike(node);
            default:
                return false;
        }
    }

    /** What a cell accepts as a child: the block-level nodes. */
    public static boolean isValidContentChild(Node2 node) {
        return isTableLike(node);
    }

    /** What a table accepts as a child: rows, with the nodes allowed among them. */
    public static boolean canAccept(Node2 node) {
        return isCellLike(node);
    }

    /** What a shape with a text box accepts as a child: the block-level nodes of its story. */
    public static boolean isSpecialNode(Node2 node) {
        return isTableLike(node);
    }

    public static boolean hasImageFill(DrawingShape shape) {
        return shape.hasImageFill();
    }

    /** From node backwards, the first node (a composite one when compositeOnly) found looking into transparent parents. */
    public static Node2 findPrevious(Node2 node, boolean compositeOnly) {
        for (; node != null; node = node.previousSibling) {
            if (isTransparentParent(node)) {
                Node2 inner = findPrevious(((ParentNode) node).lastChild, compositeOnly);
                if (inner != null) {
                    return inner;
                }
            } else if (!compositeOnly || node.isComposite()) {
                return node;
            }
        }
        return null;
    }

    /** From node forwards, the first node (a composite one when compositeOnly) found looking into transparent parents. */
    public static Node2 findNext(Node2 node, boolean compositeOnly) {
        for (; node != null; node = node.nextSibling) {
            if (isTransparentParent(node)) {
                Node2 inner = findNext(((ParentNode) node).firstChild, compositeOnly);
                if (inner != null) {
                    return inner;
                }
            } else if (!compositeOnly || node.isComposite()) {
                return node;
            }
        }
        return null;
    }

    public static Node2 findLast(Node2 node, boolean compositeOnly) {
        return findPrevious(node, compositeOnly);
    }

    public static Node2 findFirst(Node2 node, boolean compositeOnly) {
        return findNext(node, compositeOnly);
    }

    /** Range markers hold no content of their own. */
    public static boolean isEmptyNode(Node2 node) {
        return isRangeMarker(node.getNodeType());
    }

    /** An empty node, or one whose text is only white space. */
    public static boolean isBlankNode(Node2 node) {
        return isEmptyNode(node) || !node.isComposite() && node.getText().trim().isEmpty();
    }

    /** Nodes deleted under revision tracking stay in the tree but no longer count as children. */
    public static boolean isIgnorable(Node2 node) {
        return node.trackedDeletion;
    }

    public static boolean isSameNode(Node2 first, Node2 second) {
        return first == second;
    }

    /** Node types looked up through transparent markup (inline, block, row and cell content). */
    public static boolean isSupportedType(int type) {
        return type >= 5 && type <= 26 || type >= 31 && type <= 34;
    }

    public static boolean isFilteredType(int type) {
        return isSupportedType(type);
    }

    /** Adds the node and its descendants that are not yet deleted under tracking. */
    public static void collectDescendants(Node2 node, java.util.Set<Node2> nodes) {
        if (!node.trackedDeletion)
            nodes.add(node);
        if (node.isComposite())
            for (Node2 child = ((ParentNode) node).firstChild; child != null; child = child.nextSibling)
                collectDescendants(child, nodes);
    }

    /** A node inserted under tracking is live content again, with its descendants. */
    public static void onInserted(Node2 node) {
        node.trackedDeletion = false;
        if (node.isComposite())
            for (Node2 child = ((ParentNode) node).firstChild; child != null; child = child.nextSibling)
                onInserted(child);
    }

    public static boolean isCell(ParentNode node) {
        return node != null && node.getNodeType() == 7;
    }

    public static boolean isRow(ParentNode node) {
        return node != null && node.getNodeType() == 6;
    }

    /** Range markers: nodes that mark a position and hold no content. */
    public static boolean isMarkup(Node2 node) {
        return isRangeMarker(node.getNodeType());
    }

    public static boolean isMarker(Node2 node) {
        return isMarkup(node);
    }

    public static boolean isMarkerNode(Node2 node) {
        return isMarkup(node);
    }

    public static boolean isInline(Node2 node) {
        return isBodyLike(node);
    }

    public static boolean isInlineNode(Node2 node) {
        return isBodyLike(node);
    }

    /** A run (node type 21). */
    public static boolean isTextNode(Node2 node) {
        return node.getNodeType() == 21;
    }

    /** Whether ancestor is node itself or one of its ancestors. */
    public static boolean isAncestorOrSelf(Node2 node, Node2 ancestor) {
        for (Node2 current = node; current != null; current = current.getParentNode())
            if (current == ancestor)
                return true;
        return false;
    }

    /** The paragraph that holds an inline node, looking through transparent markup. */
    public static Paragraph getAdjacentParagraph(Node2 node) {
        return (Paragraph) node.findAncestor(8);
    }

    public static Node2 findAncestorOfType(Node2 node, int nodeType) {
        return node.findAncestorOfType(nodeType);
    }

    public static boolean isEmpty(app.codec2.FloatRect rect) {
        return rect.isEmpty();
    }

    /** Reports a warning of the given type to the document's warning callback; the source is left unknown (0). */
    public static void logWarning(Visitor3 callback, int warningType, String message) {
        app.codec2.ChartXmlWriter.reportMessage(callback, warningType, 0, message);
    }

    /** The axis whose id the chart group holds in slot index (0 to 2), or null when it has none. */
    public static LayoutBox4 getAxis(PlotModel plot, int index) {
        Object id = plot.properties.get(index);
        return id == null ? null : plot.owner.getElement((Integer) id);
    }

    /** The shading patterns' fill in hundredths of a percent: clear, solid, then the percentage patterns 2-13 and 35-61. */
    private static final int[][] SHADING_PERCENTS = {{0, 0}, {1, 10000}, {2, 500}, {3, 1000}, {4, 2000}, {5, 2500}, {6, 3000},
        {7, 4000}, {8, 5000}, {9, 6000}, {10, 7000}, {11, 7500}, {12, 8000}, {13, 9000}, {35, 250}, {36, 750}, {37, 1250},
        {38, 1500}, {39, 1750}, {40, 2250}, {41, 2750}, {42, 3250}, {43, 3500}, {44, 3750}, {45, 4250}, {46, 4500},
        {47, 4750}, {48, 5250}, {49, 5500}, {50, 5750}, {51, 6250}, {52, 6500}, {53, 6750}, {54, 7250}, {55, 7750},
        {56, 8250}, {57, 8500}, {58, 8750}, {59, 9250}, {60, 9500}, {61, 9750}};

    /** The percentage pattern nearest to a shading percentage (hundredths of a percent). */
    public static int patternForPercent(int percent) {
        int best = 0;
        for (int i = 1; i < SHADING_PERCENTS.length; i++)
            if (Math.abs(SHADING_PERCENTS[i][1] - percent) < Math.abs(SHADING_PERCENTS[best][1] - percent))
                best = i;
        return SHADING_PERCENTS[best][0];
    }

    /** The fill percentage of a percentage pattern, or -1 for the other patterns. */
    public static int percentForPattern(int pattern) {
        for (int[] entry : SHADING_PERCENTS)
            if (entry[0] == pattern)
                return entry[1];
        return -1;
    }

    /** The shading a target holds under key, made from the root template when it has none (as getOrCreate does). */
    public static InheritableStyle getShading(AttributeCollection target, int key) {
        return (InheritableStyle) target.getOrCreate(key);
    }

    public static InheritableStyle findStyle(AttributeCollection target, int key) {
        return getShading(target, key);
    }

    public static InheritableStyle ensureChild(AttributeCollection target, int key) {
        return getShading(target, key);
    }

    /** DOC Shd80 (2 bytes): foreground colour index in bits 0-4, background colour index in bits 5-9, pattern in bits 10-15. */
    public static InheritableStyle readShadingSolid(app.codec2.BinaryReader2 reader, InheritableStyle shading) throws Exception {
        int value = reader.readShort() & 0xFFFF;
        // Every field the record holds is set below, so an inherited or missing shading starts afresh.
        shading = shading == null || shading.isInherited() ? new InheritableStyle() : shading.copyStyle();
        shading.paraProps = ColorPalette.paletteColor(value & 0x1F);
        shading.charProps = ColorPalette.paletteColor((value >> 5) & 0x1F);
        shading.level = (value >> 10) & 0x3F;
        return shading;
    }

    /** DOC Shd (10 bytes): foreground and background COLORREFs, then the pattern as a 16-bit word. */
    public static InheritableStyle readShadingPattern(app.codec2.BinaryReader2 reader, InheritableStyle shading) throws Exception {
        int fore = reader.readInt();
        int back = reader.readInt();
        int pattern = reader.readShort() & 0xFFFF;
        // Every field the record holds is set below, so an inherited or missing shading starts afresh.
        shading = shading == null || shading.isInherited() ? new InheritableStyle() : shading.copyStyle();
        shading.paraProps = ColorPalette.argbToColor(fore);
        shading.charProps = ColorPalette.argbToColor(back);
        shading.level = pattern;
        return shading;
    }

    public static InheritableStyle readShading(app.codec2.BinaryReader2 reader, InheritableStyle shading) throws Exception {
        return readShadingPattern(reader, shading);
    }

    /** RTF shading percentage (\shading, \clshdng, \chshdng): the percentage pattern. */
    public static void readShadingPercent(InheritableStyle shading, TextCursor2 cursor) throws Exception {
        int percent = cursor.parseInt();
        shading.resolveInherited();
        shading.level = patternForPercent(percent);
    }

    /** RTF background colour index (\cbpat and the like): the shading's background colour. */
    public static void readBackgroundColor(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        Color2 color = state.segments.getEntry(cursor.parseInt());
        shading.resolveInherited();
        shading.charProps = color;
    }

    /** RTF pattern colour index (\cfpat and the like): the shading's foreground colour. */
    public static void readForegroundColor(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        Color2 color = state.segments.getEntry(cursor.parseInt());
        shading.resolveInherited();
        shading.paraProps = color;
    }

    /** \chshdng, \chcbpat, \chcfpat on the run's shading. */
    public static void applyRun(InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readShadingPercent(shading, cursor);
    }

    public static void applyStateRun(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readBackgroundColor(state, shading, cursor);
    }

    public static void applyObjectRun(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readForegroundColor(state, shading, cursor);
    }

    /** \shading, \cbpat, \cfpat on the paragraph's shading. */
    public static void applyShapeProp(InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readShadingPercent(shading, cursor);
    }

    public static void applyShapeState(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readBackgroundColor(state, shading, cursor);
    }

    public static void applyShapeValue(RtfReaderState state, InheritableStyle shading, TextCursor2 cursor) throws Exception {
        readForegroundColor(state, shading, cursor);
    }

    /**
     * Writes a shading as the reader takes it back: the percentage word for a percentage pattern,
     * else the pattern's own word, then the background and pattern colour indexes.
     */
    public static void writeShading(FontContext context, InheritableStyle shading, String percentWord, String backgroundWord, String foregroundWord, String patternWord) {
        RtfWriter2 writer = context.charsetTable;
        int percent = percentForPattern(shading.getLevel());
        if (percent > 0)
            writer.writeControlWord(percentWord, percent);
        else if (percent < 0 && patternWord != null)
            writer.writeIfNotEmpty(patternWord);
        Color2 background = shading.getCharProps();
        if (background != null && !background.isTransparent())
            writer.writeControlWord(backgroundWord, context.getGlyphIndex(background));
        Color2 foreground = shading.getParaProps();
        if (foreground != null && !foreground.isTransparent())
            writer.writeControlWord(foregroundWord, context.getGlyphIndex(foreground));
    }

    /**
     * A permStart element: an editable range start (node type 11) with its id, editor, editor
     * group and, for a range over table columns, the first column and the last column plus one
     * (as the RTF reader stores \bkmkcolf and \bkmkcoll). WordprocessingML 2003 spells the
     * column attributes col-first and col-last.
     */
    public static void readPermStart(AbstractDocumentBuilder builder) {
        AttributeReader attrs = builder.getReader();
        String id = attrs.getAttr("id", null);
        if (!app.codec2.StringUtil.hasText(id))
            return;
        NameToken start = new NameToken((Document) builder.getDocument());
        start.number = app.codec2.NumberFormats.parseIntValue(id);
        start.name = attrs.getAttr("ed", "");
        start.extra = SettingsConstants.permissionOptions.parse(attrs.getAttr("edGrp", null), 0);
        String first = attrs.getAttr("colFirst", attrs.getAttr("col-first", null));
        String last = attrs.getAttr("colLast", attrs.getAttr("col-last", null));
        if (first != null && last != null)
            start.flags = app.codec2.NumberFormats.parseIntValue(first) & 0x7F
                | (app.codec2.NumberFormats.parseIntValue(last) + 1 & 0x7F) << 8 | 0x8000;
        start.level = SettingsConstants.navigationOptions.parse(attrs.getAttr("displacedByCustomXml", null), 2);
        builder.insertNode(start);
    }

    /** A permEnd element: the editable range end (node type 12) with the id of its start. */
    public static void readPermEnd(AbstractDocumentBuilder builder) {
        AttributeReader attrs = builder.getReader();
        String id = attrs.getAttr("id", null);
        if (!app.codec2.StringUtil.hasText(id))
            return;
        PageNumberNode end = new PageNumberNode((Document) builder.getDocument(), app.codec2.NumberFormats.parseIntValue(id));
        end.level = SettingsConstants.navigationOptions.parse(attrs.getAttr("displacedByCustomXml", null), 2);
        builder.insertNode(end);
    }

    /** The readers' other names for permStart/permEnd. */
    public static void readPermissionStart(AbstractDocumentBuilder builder) {
        readPermStart(builder);
    }

    public static void readPermissionEnd(AbstractDocumentBuilder builder) {
        readPermEnd(builder);
    }

    public static void processStart(AbstractDocumentBuilder builder) {
        readPermStart(builder);
    }

    public static void processEnd(AbstractDocumentBuilder builder) {
        readPermEnd(builder);
    }

    public static void handleSpecial(AbstractDocumentBuilder builder) {
        readPermStart(builder);
    }

    public static void handleTail(AbstractDocumentBuilder builder) {
        readPermEnd(builder);
    }

    public static void skipElement(AbstractDocumentBuilder builder) {
        readPermStart(builder);
    }

    public static void skipCurrent(AbstractDocumentBuilder builder) {
        readPermEnd(builder);
    }

    public static void processRun(AbstractDocumentBuilder builder) {
        readPermStart(builder);
    }

    public static void processBreak(AbstractDocumentBuilder builder) {
        readPermEnd(builder);
    }

    /** The direction of the vector (dx, dy) in degrees, 0 to 360, clockwise from +x as y grows downwards. */
    public static double angleOf(int dx, int dy) {
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        return angle < 0 ? angle + 360.0 : angle;
    }

    /** Whether the direction angle lies strictly inside the turn from direction from to direction to (clockwise). */
    public static boolean crossesAngle(double from, double to, double angle) {
        double sweep = ((to - from) % 360.0 + 360.0) % 360.0;
        double offset = ((angle - from) % 360.0 + 360.0) % 360.0;
        return offset > 0 && offset < sweep;
    }

    /**
     * Pushes one edge of the outline outwards: the vertices on the left edge (horizontal, negative
     * amount), the right edge (horizontal, positive), the top edge or the bottom edge move by amount.
     */
    public static CopyrightList extendEdge(CopyrightList shape, int amount, boolean horizontal) {
        long[] vertices = shape.getVertexArray();
        int edge = horizontal ? (amount < 0 ? shape.bounds.x : shape.getRight()) : (amount < 0 ? shape.bounds.y : shape.getBottom());
        for (int i = 0; i < vertices.length; i++) {
            int x = (int) vertices[i];
            int y = (int) (vertices[i] >> 32);
            if (horizontal && x == edge)
                vertices[i] = app.chart2.ByteUtil.packPoint(x + amount, y);
            else if (!horizontal && y == edge)
                vertices[i] = app.chart2.ByteUtil.packPoint(x, y + amount);
        }
        return new CopyrightList(vertices);
    }

    /** The paragraph holding the node: the same walk as getAdjacentParagraph. */
    public static Paragraph getParagraph(Node2 node) {
        return getAdjacentParagraph(node);
    }

    /**
     * The line box whose border box holds box: the line box of the span before box's first inline
     * (LineBox.getParentLine); null when box has no first inline or starts the chain.
     */
    public static LineBox findOwnerBorder(LineBox box) {
        return box.firstInline == null ? null : box.getParentLine();
    }

    /** Checks that node stands in a parent, as a walk over its siblings needs; throws NullPointerException if not. */
    public static void checkNode(Node2 node) {
        if (node.getParentNode() == null)
            throw new NullPointerException("node.getParentNode()");
    }

    public static Paragraph getParentParagraph(Node2 node) {
        return getAdjacentParagraph(node);
    }

    /** Whether node is root or stands inside it. */
    public static boolean isInsideRoot(Node2 node, Node2 root) {
        return isAncestorOrSelf(node, root);
    }

    /** Range markers are passed over like the empty nodes getNextSkippingEmpty skips. */
    public static boolean isSkippable(Node2 node) {
        return isEmptyNode(node);
    }

    public static boolean isRangeBoundary(Node2 node) {
        return isMarkup(node);
    }

    /** Forwards to the parent's appendChild. */
    public static Node2 appendChild(ParentNode parent, Node2 child) {
        return parent.appendChild(child);
    }

    /** The root of the tree the node stands in: its outermost ancestor, or the node itself. */
    public static Node2 rootKey(Node2 node) {
        Node2 root = node;
        while (root.getParentNode() != null)
            root = root.getParentNode();
        return root;
    }

    /** A container without children. */
    public static boolean isEmptyContainer(ParentNode node) {
        return node.firstChild == null;
    }

    /** Stores an integer table property (the tblpX/tblpY positions) as \tposx and \tposy do. */
    public static void putInt(ParagraphProps props, int key, int value) {
        props.setAttribute(key, value);
    }

    public static void setPositionProperty(ParagraphProps props, int key, int value) {
        putInt(props, key, value);
    }

    /**
     * A mail merge field's result when it has nothing to merge: the fixed placeholder text, not
     * cached, as ImageField shows its code without a merge region.
     */
    public static ContextTask fieldPlaceholder(FieldInstruction2 field, String text) {
        return new ContentProcessor(field, text, false);
    }

    public static ContextTask createPlaceholderResult(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    public static ContextTask createErrorResult(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    public static ContextTask createTextResult(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    public static ContextTask createTask(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    public static ContextTask createResult(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    public static ContextTask wrapWithLabel(FieldInstruction2 field, String text) {
        return fieldPlaceholder(field, text);
    }

    /**
     * Marks a merged field on its layout node for the pass that applies field changes: bit 1 drops
     * the field code and keeps its result, bit 2 (an empty merge) drops the whole field, and bit 8
     * lets an emptied paragraph go when the merge settings remove empty paragraphs (bit 1 of their
     * flags). Without settings, the document's own are used.
     */
    public static void commitField(FieldInstruction2 field, TableContext settings, boolean empty) {
        if (field.rootNode == null)
            return;
        if (settings == null)
            settings = ((Document) field.state.startNode.getDocument()).getFormFields();
        int flags = empty ? 3 : 1;
        if (settings != null && settings.isEnabled())
            flags |= 8;
        field.rootNode.markFlags(flags);
    }

    /** The width a border line takes in points (doubled with a shadow), with its distance from text only when withSpacing; 0 for a line that isn't set. */
    public static float getLineWidth(LineAttributes line, boolean withSpacing) {
        if (line == null || !line.isSet())
            return 0f;
        float total = line.getTotalThickness();
        return withSpacing ? total : total - (float) line.getDistanceFromText();
    }

    /** A part linked to a float box (its getOwner2), as the floats laid out with it are. */
    public static boolean isLinked(LayoutNode10 node) {
        return node.getOwner2() != null;
    }

    /**
     * Where a part of a block starts down the block: where the part before it in the same block ends (its y, the
     * height field, and its full height, getSize), or 0 for the block's first part.
     */
    public static int getBottomBefore(LayoutNode10 part) throws Exception {
        LayoutPart2 before = part.getPreviousPart();
        if (before instanceof LayoutNode10 && before.getParentBlock() == part.getParentBlock())
            return before.getHeight() + getSize((LayoutNode10) before, true);
        return 0;
    }

    /**
     * A row's content height: the lowest bottom (y and full height, getSize) of its cells' parts, up to the first
     * stub cell. A cell's parts run from its lastChild by getNextPart.
     */
    public static int getContentSize(BlockLayoutBox row) throws Exception {
        int size = 0;
        for (ColumnNode cell = (ColumnNode) row.lastChild; cell != null && !cell.isStub(); cell = (ColumnNode) cell.getNextPart())
            for (LayoutPart2 part = cell.lastChild; part != null && part.getParentBlock() == cell; part = part.getNextPart())
                size = Math.max(size, part.getHeight() + getSize((LayoutNode10) part, true));
        return size;
    }

    /**
     * A row's height with its top inset and spacing: from its cells' least heights when minimum is set (where it is
     * placed), else from their full content (the whole row); 0 for a collapsed row.
     */
    public static int computeSize(BlockLayoutBox row, boolean minimum) throws Exception {
        if (row.hasHeight())
            return 0;
        int content = minimum ? getMinContentSize(row) : getContentSize(row);
        return content + row.getTopInset() + row.getTotalSpacing();
    }

    /** The height the row's style asks for (trHeight), with the row's spacing when withSpacing is set. */
    public static int getParagraphSize(BlockLayoutBox row, boolean withSpacing) {
        int height = ((ShapeSettings) ((LayoutNode6) row.owner).style).height;
        return withSpacing ? height + row.getTotalSpacing() : height;
    }

    /**
     * Whether the part takes no room in the flow, the parts LayoutPart.findFirstVisiblePart passes over: a collapsed
     * row (hasHeight) or a line whose paragraph is all hidden (LineBox.allFit).
     */
    public static boolean isSkipped(LayoutPart2 part) throws Exception {
        switch (part.getTypeFlags()) {
            case 8:
                return ((BlockLayoutBox) part).hasHeight();
            case 32:
                return ((LineBox) ((ContainerNode) part).lineBox).allFit();
            default:
                return false;
        }
    }

    /**
     * A right-to-left line's start, mirrored within its layout target: the room the left-to-right placement leaves
     * after the line's end (offset + width) is taken from the target's start instead, so the indents swap sides.
     */
    public static int alignOffset(ContainerNode container) throws Exception {
        LayoutPart target = LayoutUtils.getLayoutTarget(container);
        int start = target.getPaddingEnd();
        int end = target.computeMaxWidth() - container.getParentPart().getMarginEnd();
        return start + end - (container.offset + container.width);
    }

    /**
     * The height a line or row part needs: for a line its height (ContainerNode.contentHeight), or its advance to the next
     * line (sortKey) when full is set; for a row its least height where placed (getMinWidth), or its whole height
     * (getMaxWidth) when full is set.
     */
    public static int getSize(LayoutNode10 part, boolean full) throws Exception {
        if (part instanceof ContainerNode)
            return full ? ((ContainerNode) part).sortKey : ((ContainerNode) part).contentHeight;
        if (part instanceof BlockLayoutBox)
            return full ? ((BlockLayoutBox) part).getMaxWidth() : ((BlockLayoutBox) part).getMinWidth();
        return part.computeMinWidth();
    }

    /** A row's minimum content height: the largest of its cells' minimum heights. */
    public static int getMinContentSize(BlockLayoutBox row) throws Exception {
        int size = 0;
        for (ColumnNode cell = (ColumnNode) row.lastChild; cell != null && !cell.isStub(); cell = (ColumnNode) cell.getNextPart())
            size = Math.max(size, cell.getMinimumWidth());
        return size;
    }

    /** A border stripe: the straight line from start to end drawn with the given stroke. */
    public static app.codec2.Bitmap2 createStrokeShape(long start, long end, app.codec2.ByteSource stroke) {
        app.codec2.Bitmap2 shape = new app.codec2.Bitmap2(stroke);
        shape.addChild(app.codec2.PathBuilder.line(start, end));
        return shape;
    }

    /** A border's length from start to end: along X for vertical border types, along Y otherwise. */
    public static float computeOffset(long start, long end, boolean vertical) {
        return vertical ? Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start)
                : app.codec2.FontUtils.getY(end) - app.codec2.FontUtils.getY(start);
    }

    /** A solid fill of the colour with its alpha scaled by the fill opacity (0..1). */
    public static app.codec2.GraphicsObject solidFill(Color2 color, double opacity) {
        return new app.codec2.ValueExpression(new Color2((int) Math.round(color.alpha() * opacity), color));
    }

    /** A shape's width or height in points, kept within 0..1584 (22 inches); out of range it is clamped or rejected. */
    public static double validateDimension(ShapeNode shape, double value, boolean clamp, String name) {
        return app.codec2.ChartXmlWriter.clampValue(value, 0.0, 0.0, 1584.0, 1584.0, clamp, name);
    }

    /** The number of child parts from the part's first child to its last. */
    public static int countChildren(LayoutPart part) {
        int count = 0;
        for (LayoutPart2 child = part.firstChild; child != null; child = child.nextSibling) {
            count++;
            if (child == part.lastChild)
                break;
        }
        return count;
    }

    public static int childCount(LayoutPart part) {
        return countChildren(part);
    }

    /** Custom properties custom.xml can hold: Boolean, DateTime, Double, Integer and String values (type codes 0 to 4). */
    public static boolean shouldWrite(DocumentProperty property) {
        return property.getTypeCode() <= 4;
    }

    /** Whether any of the custom properties is one custom.xml can hold. */
    public static boolean hasProperties(AttributeSet3 properties) {
        for (DocumentProperty property : properties)
            if (shouldWrite(property))
                return true;
        return false;
    }

    /** The ten-byte Shd: pattern colour and background colour as COLORREF (0xFF000000 automatic), then the pattern. */
    public static void writeNodeData(InheritableStyle shading, app.codec2.DataWriter output) throws Exception {
        output.writeInt(ColorPalette.toRgb(shading.getParaProps()));
        output.writeInt(ColorPalette.toRgb(shading.getCharProps()));
        output.writeShort((short) shading.getLevel());
    }

    /** The two-byte Shd80: pattern colour index (bits 0-4), background colour index (5-9), pattern (10-15). */
    public static void writeNodeInline(InheritableStyle shading, app.codec2.DataWriter output) throws Exception {
        int value = ColorPalette.nearestPaletteIndex(shading.getParaProps()) & 0x1F
            | (ColorPalette.nearestPaletteIndex(shading.getCharProps()) & 0x1F) << 5
            | (shading.getLevel() & 0x3F) << 10;
        output.writeShort((short) value);
    }

    /** Reads a Shd80 into a copy of the given standalone shading, or into a new one. */
    public static InheritableStyle readStyle(app.codec2.BinaryReader2 reader, InheritableStyle shading) throws Exception {
        int value = reader.readShort() & 0xFFFF;
        InheritableStyle result = shading == null || shading.isInherited() ? new InheritableStyle() : shading.copyStyle();
        result.paraProps = ColorPalette.paletteColor(value & 0x1F);
        result.charProps = ColorPalette.paletteColor((value >> 5) & 0x1F);
        result.level = (value >> 10) & 0x3F;
        return result;
    }

    /** The run properties of a node that carries them (runs, run lists, shapes, math); null for other nodes. */
    public static ChartDefaults2 getAttributes(Node2 node) {
        return node instanceof Hub ? ((Hub) node).getAttributes() : null;
    }

    /** A shape's rotation in degrees; other nodes have none. */
    public static double getRotation(Node2 node) {
        return node instanceof ShapeNode ? ((ShapeNode) node).getRotation() : 0;
    }

    /** The line (node type 0x20) linked after this one, the way invalidateLayout joins a preceding line; null at the chain's end. */
    public static LineBox getNextSibling(LineBox line) {
        return line.next != null && line.next.getNodeType() == 0x20 ? (LineBox) line.next : null;
    }

    public static LineBox getPrevSibling(LineBox line) {
        return line.previous != null && line.previous.getNodeType() == 0x20 ? (LineBox) line.previous : null;
    }

    /**
     * An office:automatic-styles element: the elements it shares with office:styles go through
     * OdfStyleImporter as automatic styles, style:page-layout through PageLayoutReader; others are
     * skipped.
     */
    public static void importAutomaticStyles(OdfDocumentImporter importer) throws Exception {
        app.codec2.AttributeReader xml = importer.xmlReader;
        while (xml.moveToNextChild("automatic-styles", 0)) {
            if (OdfStyleImporter.handleStyleChild(importer, true))
                continue;
            if ("page-layout".equals(xml.getLocalName()))
                PageLayoutReader.read(importer);
            else
                xml.skip();
        }
    }

    public static void readStyles(OdfDocumentImporter importer) throws Exception {
        importAutomaticStyles(importer);
    }

    public static void readAutomaticStyles(OdfDocumentImporter importer) throws Exception {
        importAutomaticStyles(importer);
    }

    /**
     * The parts of rect outside hole, a rectangle inside it: the bands above and below the hole
     * across the full width, then the bands left and right of it at the hole's height.
     */
    public static app.codec2.FloatRect[] subtract(app.codec2.FloatRect rect, app.codec2.FloatRect hole) {
        java.util.ArrayList<app.codec2.FloatRect> pieces = new java.util.ArrayList<>(4);
        float rectBottom = rect.y + rect.height;
        float holeBottom = hole.y + hole.height;
        if (hole.y > rect.y)
            pieces.add(new app.codec2.FloatRect(rect.x, rect.y, rect.width, hole.y - rect.y));
        if (rectBottom > holeBottom)
            pieces.add(new app.codec2.FloatRect(rect.x, holeBottom, rect.width, rectBottom - holeBottom));
        if (hole.x > rect.x)
            pieces.add(new app.codec2.FloatRect(rect.x, hole.y, hole.x - rect.x, hole.height));
        if (rect.x + rect.width > hole.x + hole.width)
            pieces.add(new app.codec2.FloatRect(hole.x + hole.width, hole.y, rect.x + rect.width - hole.x - hole.width, hole.height));
        return pieces.toArray(new app.codec2.FloatRect[0]);
    }

    /** Puts the replacement beside the node it replaces, in its parent; the caller then removes the old node. */
    public static void replace(Node2 replacement, Node2 node) {
        node.getParentNode().insertChild(replacement, node, true);
    }

    /** A shape's offset within its group or anchor: forwards to ShapeNode.getOffsetX/getOffsetY (getLeft/getTop). */
    public static double getOffsetX(ShapeNode shape) {
        return shape.getOffsetX();
    }

    public static double getOffsetY(ShapeNode shape) {
        return shape.getOffsetY();
    }

    public static double computeLeft(ShapeNode shape) {
        return shape.getLeft();
    }

    public static double computeTop(ShapeNode shape) {
        return shape.getTop();
    }

    /**
     * The five nodes of a simple field of the given type (the marks' level) with the given code:
     * start, code run, separator, an empty result run (made on update) and end, each with its
     * own copy of the run properties, as FileUtils.buildFieldRuns lays a field out.
     */
    public static Node2[] createFieldNodes(Document2 document, ChartDefaults2 props, int type, String code) {
        return new Node2[] {
            new TextLine(document, (ChartDefaults2) props.copy3(), type),
            new TextSpan2(document, code, (ChartDefaults2) props.copy3()),
            new ContentNode(document, (ChartDefaults2) props.copy3(), type),
            new TextSpan2(document, "", (ChartDefaults2) props.copy3()),
            new ReversedSymbol(document, (ChartDefaults2) props.copy3(), type, true)};
    }

    public static Node2[] buildFieldNodes(Document2 document, ChartDefaults2 props, int type, String code) {
        return createFieldNodes(document, props, type, code);
    }

    public static Node2[] createSymbols(Document2 document, ChartDefaults2 props, int type, String code) {
        return createFieldNodes(document, props, type, code);
    }

    /**
     * A page layout's header-style or footer-style element (elementName): its
     * header-footer-properties child read into a new style; other children are skipped.
     */
    public static ComputedStyle readContent(OdfDocumentImporter importer, String elementName) {
        ComputedStyle style = new ComputedStyle();
        StreamReader reader = importer.xmlReader;
        while (reader.moveToNextChild(elementName, 0)) {
            if ("header-footer-properties".equals(reader.getLocalName())) {
                OdfHeaderFooterImporter.importHeaderFooter(importer, style);
            } else {
                reader.skip();
            }
        }
        return style;
    }

    /**
     * An ODF change-start: the tracked change its text:change-id names (read before, from
     * tracked-changes) becomes the last pending change, which applyLastChange puts on the content
     * that follows. An unknown id pushes null, which marks nothing.
     */
    public static void importChangeStart(OdfDocumentImporter importer) {
        String id = importer.xmlReader.getAttribute("change-id", null);
        LinkTarget change = id == null ? null : importer.getShapeMap().get(id);
        importer.pendingShapes.put(importer.pendingShapes.size(), change, false);
    }

    /** An ODF change-end: the change last started stops applying. */
    public static void importChangeEnd(OdfDocumentImporter importer) {
        int size = importer.pendingShapes.size();
        if (size > 0) {
            importer.pendingShapes.remove(size - 1);
        }
    }

    /**
     * An ODF change point (text:change): the content deleted in the changed region that change-id
     * names is put back here as tracked deletions. The runs of the region's deleted paragraphs are
     * appended to paragraph, each marked deleted (key 12) with the region's author and date. An
     * unknown id or a region that is no deletion adds nothing; deleted lists and tables hold no
     * runs of their own and are left out.
     */
    public static void importChange(OdfDocumentImporter importer, Paragraph paragraph) {
        String id = importer.xmlReader.getAttribute("change-id", null);
        LinkTarget change = id == null ? null : importer.getShapeMap().get(id);
        if (change == null || !(change.location instanceof ContainerList)) {
            return;
        }
        ContainerList deletion = (ContainerList) change.location;
        TextValueHolder info = deletion.relations;
        for (ParentNode item : deletion.items) {
            Node2 child = item.firstChild;
            while (child != null) {
                Node2 next = child.nextSibling;
                if (child instanceof Run3) {
                    if (info != null) {
                        ((Run3) child).getRoot().set(12, new NumberHolder(0, info.text, info.value));
                    }
                    paragraph.appendChild(child);
                }
                child = next;
            }
        }
    }

    /**
     * Whether a range start can take part in a join with the container before it: a container
     * (composite) node. RangeRemover also asks for a position category other than 6.
     */
    public static boolean isMergeCandidate(Node2 node) {
        return node != null && node.isComposite();
    }

    /**
     * Writes a core properties part (cp:coreProperties): each text left out when null or empty,
     * each date left out when unset; created and modified carry xsi:type="dcterms:W3CDTF".
     */
    public static void writeCoreProperties(app.codec2.XmlWriter writer, String title, String subject, String creator,
            String keywords, String description, String lastModifiedBy, String revision, app.codec2.DateTime created,
            app.codec2.DateTime modified, app.codec2.DateTime lastPrinted, String category, String contentStatus,
            String language, String version) {
        writer.startElement("cp:coreProperties");
        writer.writeAttributeValue("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeAttributeValue("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        writer.writeAttributeValue("xmlns:dcterms", "http://purl.org/dc/terms/");
        writer.writeAttributeValue("xmlns:dcmitype", "http://purl.org/dc/dcmitype/");
        writer.writeAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writeCoreText(writer, "dc:title", title);
        writeCoreText(writer, "dc:subject", subject);
        writeCoreText(writer, "dc:creator", creator);
        writeCoreText(writer, "cp:keywords", keywords);
        writeCoreText(writer, "dc:description", description);
        writeCoreText(writer, "cp:lastModifiedBy", lastModifiedBy);
        writeCoreText(writer, "cp:revision", revision);
        writeCoreDate(writer, "cp:lastPrinted", lastPrinted, false);
        writeCoreDate(writer, "dcterms:created", created, true);
        writeCoreDate(writer, "dcterms:modified", modified, true);
        writeCoreText(writer, "cp:category", category);
        writeCoreText(writer, "cp:contentStatus", contentStatus);
        writeCoreText(writer, "dc:language", language);
        writeCoreText(writer, "cp:version", version);
        writer.endElement(false);
    }

    public static void writeCoreText(app.codec2.XmlWriter writer, String element, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        writer.startElement(element);
        writer.writeText(text);
        writer.endElement(false);
    }

    public static void writeCoreDate(app.codec2.XmlWriter writer, String element, app.codec2.DateTime date, boolean typed) {
        if (date == null || app.codec2.DateTime.areEqual(date, app.codec2.DateTime.MinValue)) {
            return;
        }
        writer.startElement(element);
        if (typed) {
            writer.writeAttributeValue("xsi:type", "dcterms:W3CDTF");
        }
        writer.writeText(date.toStringFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        writer.endElement(false);
    }

    /**
     * A converted shape takes the place of the source it replaces, before the caller removes the
     * source: the target goes in just before the source (unless it already stands in a tree) and
     * takes every shape attribute it does not set itself (placement, size, wrapping, order).
     */
    public static void copyShapeProps(ShapeNode target, ShapeNode source) {
        ParentNode parent = source.getParentNode();
        if (target.getParentNode() == null && parent != null) {
            parent.insertChild(target, source, false);
        }
        target.attributes.setBase(source.attributes, -1);
    }

    public static void processChangeStart(OdfDocumentImporter importer) {
        importChangeStart(importer);
    }

    public static void processChangeEnd(OdfDocumentImporter importer) {
        importChangeEnd(importer);
    }

    public static void processEmpty(OdfDocumentImporter importer) {
        importChangeStart(importer);
    }

    public static void processEnd(OdfDocumentImporter importer) {
        importChangeEnd(importer);
    }

    /** Whether an RTF \xmlclose ends the container: a custom XML or smart tag element (type 27). */
    public static boolean isClosable(ParentNode container) {
        return container != null && container.getNodeType() == 27;
    }
    /** The first line box (paragraph) of the table: the first row's first cell is entered, descending into nested tables; null when there is none. */
    public static LineBox findLineBox(TableLayoutNode table) {
        LayoutNode5 node = table;
        while (node instanceof LinkedNodeList && !(node instanceof LineBox)) {
            node = ((LinkedNodeList) node).firstNode;
        }
        return node instanceof LineBox ? (LineBox) node : null;
    }

    public static LineBox findLine(TableLayoutNode table) {
        return findLineBox(table);
    }

    /** Fills the area with the shading's colour: the foreground for a solid shading, else the background; a transparent colour draws nothing. */
    public static void drawShapeBounds(app.codec2.FloatRect area, InheritableStyle shading, NodeBuilder2 painter) {
        Color2 color = Checks.isSolid(shading.getLevel()) ? shading.getForeColor() : shading.getCharProps();
        if (color == null || color.isTransparent()) {
            return;
        }
        app.codec2.Bitmap2 shape = app.codec2.Bitmap2.fromRect(area);
        shape.fill = new app.codec2.ValueExpression(color);
        painter.currentNode.addChild(shape);
    }

    /** An ODF draw:line end point attribute (x1, y1, x2, y2), in points, into coordinates[0..3]; others are ignored. */
    public static void readLineCoordinate(StreamReader reader, double[] coordinates) {
        int index;
        switch (reader.getName()) {
            case "x1": index = 0; break;
            case "y1": index = 1; break;
            case "x2": index = 2; break;
            case "y2": index = 3; break;
            default: return;
        }
        coordinates[index] = LengthUnits.toPoints(reader.getValue());
    }

    /**
     * A line's box from its end points (x1, y1, x2, y2): left, top, width and height as the shape
     * attributes store them, flipped horizontally (1) and/or vertically (2) when it runs back.
     */
    public static void applyLineCoordinates(DefaultProperties2 properties, double[] coordinates) {
        double x1 = coordinates[0], y1 = coordinates[1], x2 = coordinates[2], y2 = coordinates[3];
        properties.setValue(0x1021, Math.min(x1, x2));
        properties.setValue(0x1022, Math.min(y1, y2));
        properties.setValue(0x1023, Math.abs(x2 - x1));
        properties.setValue(0x1024, Math.abs(y2 - y1));
        int flip = (x2 < x1 ? 1 : 0) | (y2 < y1 ? 2 : 0);
        if (flip != 0) {
            properties.setValue(4096, flip);
        }
    }

    /**
     * A wave border line from start, length long (along X when vertical, as computeOffset), height
     * from crest to trough, centred on start; each half wave is height long. The last wave may run
     * past the end: addEdgeLine clips it.
     */
    public static app.codec2.PathBuilder pathAtOffset(long start, float length, float height, boolean vertical) {
        float amplitude = height / 2;
        float half = Math.max(height, 1.0f) * (length < 0 ? -1 : 1);
        int count = Math.max(1, (int) Math.ceil(length / half));
        long[] points = new long[count * 3 + 1];
        points[0] = start;
        for (int i = 0; i < count; i++) {
            // Both control points at 4/3 of the amplitude put the curve's peak at the amplitude.
            float side = (i % 2 == 0 ? -4.0f : 4.0f) / 3.0f * amplitude;
            points[i * 3 + 1] = offsetPoint(start, (i + 1.0f / 3) * half, side, vertical);
            points[i * 3 + 2] = offsetPoint(start, (i + 2.0f / 3) * half, side, vertical);
            points[i * 3 + 3] = offsetPoint(start, (i + 1) * half, 0, vertical);
        }
        return app.codec2.PathBuilder.createBezier(points);
    }

    /** The point along a border from start by along, and across it by across. */
    static long offsetPoint(long start, float along, float across, boolean vertical) {
        float x = Float.intBitsToFloat((int) start);
        float y = app.codec2.FontUtils.getY(start);
        return vertical ? app.codec2.FontUtils.packPoint(x + along, y + across) : app.codec2.FontUtils.packPoint(x + across, y + along);
    }

    /** Clips the border shape to the band length long from start and width wide, centred on the line. */
    public static void addEdgeLine(app.codec2.Bitmap2 shape, long start, float length, float width, boolean vertical) {
        long corner = offsetPoint(start, Math.min(length, 0), -width / 2, vertical);
        float x = Float.intBitsToFloat((int) corner);
        float y = app.codec2.FontUtils.getY(corner);
        shape.clip = vertical ? app.codec2.Bitmap2.fromRect(new app.codec2.FloatRect(x, y, Math.abs(length), width))
                : app.codec2.Bitmap2.fromRect(new app.codec2.FloatRect(x, y, width, Math.abs(length)));
    }

    /** A cell column that only stands in for a merged cell (ColumnNode.isStub); any other part is none. */
    public static boolean isStubNode(LayoutPart2 node) {
        return node instanceof ColumnNode && ((ColumnNode) node).isStub();
    }

    /**
     * The section text flow (2440, the RTF \stextflow value) of a cell text direction code
     * (AlignmentEnum2.parse: 0 lrTb, 1 tbRl, 3 btLr, 4 lrTbV, 5 tbRlV, 7 tbLrV): 0 lrTb, 1 tbRl,
     * 2 btLr, 3 lrTbV, 4 tbLrV, 5 tbRlV.
     */
    public static int toCode(int direction) {
        switch (direction) {
            case 1: return 1;
            case 3: return 2;
            case 7: return 4;
            case 4: return 3;
            case 5: return 5;
            default: return 0;
        }
    }

    /** Whether the node stands directly inside a markup wrapper (smart tag or structured document tag). */
    public static boolean isInWrapper(Node2 node) {
        return node != null && isTransparentParent(node.getParentNode());
    }

    /** The first ancestor above the markup wrappers the node stands in. */
    public static Node2 findWrapperParent(Node2 node) {
        Node2 parent = node.getParentNode();
        while (isTransparentParent(parent)) {
            parent = parent.getParentNode();
        }
        return parent;
    }

    /** A structured document tag at block level (markup level 2). */
    public static boolean isStoryBlock(Node2 node) {
        return node.getNodeType() == 28 && ((StructuredDocTag) node).markupLevel == 2;
    }

    /** A structured document tag at cell level (markup level 4). */
    public static boolean isCellBlock(Node2 node) {
        return node.getNodeType() == 28 && ((StructuredDocTag) node).markupLevel == 4;
    }

    /**
     * The script class of a character, as text runs cache it: 2 for East Asian (CJK scripts and
     * full-width forms), 3 for right-to-left scripts, 1 for everything else.
     */
    public static int classifyChar(char c) {
        if (app.codec2.ChartXmlWriter.isEastAsian(c) || app.codec2.ChartXmlWriter.isWideChar(c)) {
            return 2;
        }
        return app.codec2.FieldOps2.isRtl(c) ? 3 : 1;
    }

    /**
     * Gives an empty structured tag the content its markup level holds: a run (inline, level 1) or
     * a paragraph holding a run (block, level 2); row and cell tags (levels 3 and 4) stay as they
     * are. With replace set, the present children are dropped first. A checkbox run then shows the
     * symbol of its state.
     */
    public static void ensureContent(StructuredDocTag tag, boolean replace) {
        if (replace)
            while (tag.firstChild != null)
                tag.removeChild(tag.firstChild);
        if (tag.firstChild == null) {
            Document2 doc = tag.getDocument();
            TextSpan2 run = new TextSpan2(doc, "");
            switch (tag.markupLevel) {
                case 1:
                    tag.appendChild(run);
                    break;
                case 2: {
                    Paragraph paragraph = new Paragraph(doc);
                    paragraph.appendChild(run);
                    tag.appendChild(paragraph);
                    break;
                }
                default:
                    return;
            }
        }
        updateContent(tag);
    }

    /**
     * The tag's content becomes the given node: an inline tag (level 1) holds it directly, a
     * block tag holds it in a paragraph of its own.
     */
    public static void replaceContent(StructuredDocTag tag, Node2 content) {
        while (tag.firstChild != null)
            tag.removeChild(tag.firstChild);
        if (tag.markupLevel == 1) {
            tag.appendChild(content);
            return;
        }
        Paragraph paragraph = new Paragraph(tag.getDocument());
        paragraph.appendChild(content);
        tag.appendChild(paragraph);
    }

    /**
     * A checkbox tag (type 13) shows the symbol of its state in its first run: the checked symbol
     * while checked (DisplayOptions.dirty), else the unchecked one. Other tags keep their content.
     */
    public static void updateContent(StructuredDocTag tag) {
        if (tag.getSdtType() != 13)
            return;
        TextSpan2 run = (TextSpan2) tag.getChild(21, 0, true);
        if (run == null)
            return;
        DisplayOptions display = (DisplayOptions) tag.typeState;
        FontSymbol symbol = display.dirty ? display.fontOptions : display.lineOptions;
        run.properties.setFontName(symbol.name);
        run.setText(String.valueOf((char) symbol.charCode));
    }

    /** A solid paint of the colour, as a fill's render gives it. */
    public static app.codec2.GraphicsObject createSolidFill(Color2 color) {
        return new app.codec2.ValueExpression(color);
    }

    /** A two-colour pattern paint (preset pattern index, foreground, background). */
    public static app.codec2.GraphicsObject createPatternFill(int pattern, Color2 foreground, Color2 background) {
        return new app.codec2.ColorPair(pattern, foreground, background);
    }

    /**
     * A gradient paint from the first to the last colour over a unit box, the given stops (16.16
     * positions, as the readers and ShapeTypes.buildStops store them) in between. The flag (set
     * for legacy drawing fills) does not change the paint.
     */
    public static app.codec2.GraphicsObject createGradientFill(StyleSlot[] stops, Color2 from, Color2 to, boolean legacy) {
        app.codec2.RectangleElement gradient = new app.codec2.RectangleElement(new app.codec2.FloatRect(0.0F, 0.0F, 1.0F, 1.0F), from, to);
        if (stops != null && stops.length > 0) {
            app.codec2.RenderState[] segments = new app.codec2.RenderState[stops.length];
            for (int i = 0; i < stops.length; i++) {
                segments[i] = new app.codec2.RenderState(stops[i].styleRef, stops[i].index / 65536.0F);
            }
            gradient.segments = segments;
        }
        return gradient;
    }

    /** The DrawingML underline names (AlignmentEnum.UNDERLINE order) under their WordprocessingML names. */
    private static final String[] RUN_UNDERLINE_NAMES = {"none", "words", "single", "double", "thick", "dotted", "dottedHeavy", "dash", "dashedHeavy", "dashLong", "dashLongHeavy", "dotDash", "dashDotHeavy", "dotDotDash", "dashDotDotHeavy", "wave", "wavyHeavy", "wavyDouble"};

    /**
     * The DrawingML run properties of chart or drawing text as Word run properties: bold (60),
     * italic (70), size (190, half points from hundredths of a point), underline (140), strike
     * (80, 300), caps (120, 110), an RGB solid fill as the colour (160), the latin, east Asian and
     * complex fonts (230/240, 235, 270), right-to-left (265) and the language (380). Values the
     * source leaves unset stay unset; theme fonts ("+mn-lt") are not resolved here.
     */
    public static ChartDefaults2 convertRunProperties(ShapeProperties2 source, StyleCollection3 styles) {
        ChartDefaults2 result = new ChartDefaults2();
        if (source == null) {
            return result;
        }
        Object value = source.getProperty(1);
        if (value instanceof Boolean) {
            result.setAttribute(60, BoolExpression.of((Boolean) value));
        }
        value = source.getProperty(7);
        if (value instanceof Boolean) {
            result.setAttribute(70, BoolExpression.of((Boolean) value));
        }
        value = source.getProperty(17);
        if (value instanceof Percentage) {
            result.setAttribute(190, ((Percentage) value).hundredths / 50);
        }
        value = source.getProperty(18);
        if (value instanceof Integer && (Integer) value >= 0 && (Integer) value < RUN_UNDERLINE_NAMES.length) {
            result.setAttribute(140, FormatUtil2.parseUnderline(RUN_UNDERLINE_NAMES[(Integer) value]));
        }
        value = source.getProperty(16);
        if (value instanceof Integer) {
            result.setAttribute(80, BoolExpression.of((Integer) value == 1));
            result.setAttribute(300, BoolExpression.of((Integer) value == 2));
        }
        value = source.getProperty(4);
        if (value instanceof Integer) {
            result.setAttribute(110, BoolExpression.of((Integer) value == 1));
            result.setAttribute(120, BoolExpression.of((Integer) value == 2));
        }
        value = source.getProperty(19);
        if (value instanceof ModelNode && ((ModelNode) value).model instanceof HexColorValue) {
            result.setAttribute(160, StyleValues.parseColor(((HexColorValue) ((ModelNode) value).model).hexValue));
        }
        setRunFont(result, source.getProperty(22), 230);
        setRunFont(result, source.getProperty(22), 240);
        setRunFont(result, source.getProperty(23), 235);
        setRunFont(result, source.getProperty(25), 270);
        if (source.getProperty(33) != null) {
            result.setAttribute(265, BoolExpression.TRUE_VALUE);
        }
        value = source.getProperty(10);
        if (value instanceof Integer && (Integer) value != 0) {
            result.setAttribute(380, value);
        }
        return result;
    }

    private static void setRunFont(ChartDefaults2 target, Object font, int key) {
        if (font instanceof Font2 && !((Font2) font).familyName.startsWith("+")) {
            StyleValues.setPropertyValue(target, key, ((Font2) font).familyName, false);
        }
    }

    /**
     * The inverse of convertRunProperties: the Word run properties of a chart style's text
     * properties onto DrawingML run properties. Only values set on the source itself are copied.
     */
    public static void copyValues(AttributeSet4 source, ShapeProperties2 target) {
        if (source == null || target == null) {
            return;
        }
        Object value = source.getOwnValue(60);
        if (value != null) {
            target.setBold(toRunFlag(value));
        }
        value = source.getOwnValue(70);
        if (value != null) {
            target.setItalic(toRunFlag(value));
        }
        value = source.getOwnValue(190);
        if (value instanceof Integer) {
            target.setProperty(17, new Percentage((Integer) value * 50));
        }
        value = source.getOwnValue(140);
        if (value instanceof Integer) {
            String name = FormatUtil2.formatUnderline((Integer) value, true);
            for (int i = 0; i < RUN_UNDERLINE_NAMES.length; i++) {
                if (RUN_UNDERLINE_NAMES[i].equals(name)) {
                    target.setUnderline(i);
                    break;
                }
            }
        }
        if (source.getOwnValue(300) != null && toRunFlag(source.getOwnValue(300))) {
            target.setStrike(2);
        } else if (source.getOwnValue(80) != null) {
            target.setStrike(toRunFlag(source.getOwnValue(80)) ? 1 : 0);
        }
        value = source.getOwnValue(160);
        if (value instanceof Color2) {
            target.setProperty(19, new ModelNode(FillTransform.fromColor((Color2) value)));
        }
        value = source.getOwnValue(380);
        if (value instanceof Integer) {
            target.setProperty(10, value);
        }
    }

    private static boolean toRunFlag(Object value) {
        if (value instanceof BoolExpression) {
            return ((BoolExpression) value).booleanValue();
        }
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * The graphic properties of an ODF chart style, held under the shape attribute ids as
     * FrameExport copies them onto frames, as DrawingML shape properties: the fill (443 filled,
     * 385 colour) and the line (508 stroked, 448 colour, 459 width in EMU). Unset properties
     * leave the target as it is.
     */
    public static void copyInto(StyleContainer style, ElementProperties target) {
        if (style == null || target == null || style.graphicProperties == null) {
            return;
        }
        DefaultProperties2 graphic = style.graphicProperties;
        Object filled = graphic.getOwnValue(443);
        Object fillColor = graphic.getOwnValue(385);
        if (Boolean.FALSE.equals(filled)) {
            target.textSpec = new ContourlessWrap();
        } else if (fillColor instanceof Color2) {
            target.textSpec = new ModelNode(FillTransform.fromColor((Color2) fillColor));
        }
        Object stroked = graphic.getOwnValue(508);
        Object lineColor = graphic.getOwnValue(448);
        Object lineWidth = graphic.getOwnValue(459);
        if (stroked == null && lineColor == null && lineWidth == null) {
            return;
        }
        ShapeStyle2 line = target.patternSpec != null ? target.patternSpec : new ShapeStyle2();
        if (Boolean.FALSE.equals(stroked)) {
            line.setProp(9, new ContourlessWrap());
        } else if (lineColor instanceof Color2) {
            line.setProp(9, new ModelNode(FillTransform.fromColor((Color2) lineColor)));
        }
        if (lineWidth instanceof Integer) {
            line.setPrimaryValue(((Integer) lineWidth).doubleValue());
        }
        target.patternSpec = line;
    }

    /** Whether the part's parent block is a PathSpec, which orders its children itself (nextSibling). */
    public static boolean hasContainerParent(LayoutPart2 part) {
        return part.getParentBlock() instanceof PathSpec;
    }

    /** The node's place among its siblings: how many nodes come before it. */
    public static int indexOf(LayoutNode6 node) {
        int index = 0;
        for (LayoutNode5 previous = node.previous; previous != null; previous = previous.previous) {
            index++;
        }
        return index;
    }

    /**
     * The padding added on each side of a size for an outline: delta, but a negative delta never
     * takes more than half the size, so the padded size stays at 0 or more.
     */
    public static float computePadding(float size, float delta) {
        return Math.max(delta, -size / 2f);
    }

    /**
     * Inserts the crossing points of the two outlines' edges into both lists as intersection
     * vertices (type 1; a crossing on an existing vertex marks that vertex) and tells whether any
     * was found. Parallel edges never cross.
     */
    public static boolean hasSharedPoint(PolygonPointList a, PolygonPointList b) {
        long[] pa = a.toLongArray();
        long[] pb = b.toLongArray();
        // Crossings as {edge of a, t on it, edge of b, u on it, point}, found on the outlines as
        // given and inserted afterwards.
        java.util.ArrayList<long[]> onA = new java.util.ArrayList<long[]>();
        java.util.ArrayList<long[]> onB = new java.util.ArrayList<long[]>();
        for (int i = 0; i < pa.length; i++) {
            for (int j = 0; j < pb.length; j++) {
                long a0 = pa[i], a1 = pa[(i + 1) % pa.length];
                long b0 = pb[j], b1 = pb[(j + 1) % pb.length];
                float ax = Float.intBitsToFloat((int) a0), ay = app.codec2.FontUtils.getY(a0);
                float bx = Float.intBitsToFloat((int) b0), by = app.codec2.FontUtils.getY(b0);
                float rx = Float.intBitsToFloat((int) a1) - ax, ry = app.codec2.FontUtils.getY(a1) - ay;
                float sx = Float.intBitsToFloat((int) b1) - bx, sy = app.codec2.FontUtils.getY(b1) - by;
                float den = rx * sy - ry * sx;
                if (den == 0f) {
                    continue;
                }
                float t = ((bx - ax) * sy - (by - ay) * sx) / den;
                float u = ((bx - ax) * ry - (by - ay) * rx) / den;
                // Half-open ranges, so a crossing at a shared vertex counts once.
                if (t < 0f || t >= 1f || u < 0f || u >= 1f) {
                    continue;
                }
                long point = app.codec2.FontUtils.packPoint(ax + t * rx, ay + t * ry);
                onA.add(new long[] {i, Float.floatToIntBits(t), point});
                onB.add(new long[] {j, Float.floatToIntBits(u), point});
            }
        }
        insertIntersections(a, onA);
        insertIntersections(b, onB);
        return !onA.isEmpty();
    }

    /**
     * Puts the crossings into the outline: last edge first and, on one edge, farthest first, so
     * the indexes still to be used stay valid. A crossing on a vertex marks that vertex (type 1).
     */
    private static void insertIntersections(PolygonPointList list, java.util.ArrayList<long[]> crossings) {
        crossings.sort((x, y) -> x[0] != y[0] ? Long.compare(y[0], x[0])
                : Float.compare(Float.intBitsToFloat((int) y[1]), Float.intBitsToFloat((int) x[1])));
        for (long[] crossing : crossings) {
            int index = (int) crossing[0];
            long point = crossing[2];
            int next = (index + 1) % list.size();
            if (Float.intBitsToFloat((int) crossing[1]) == 0f || samePoint(list.getPoint(index).bits, point)) {
                list.getPoint(index).type = 1;
            } else if (samePoint(list.getPoint(next).bits, point)) {
                list.getPoint(next).type = 1;
            } else {
                list.points.add(index + 1, new VertexKey(point, 1));
            }
        }
    }

    private static boolean samePoint(long p, long q) {
        return Math.abs(Float.intBitsToFloat((int) p) - Float.intBitsToFloat((int) q)) < 0.001f
                && Math.abs(app.codec2.FontUtils.getY(p) - app.codec2.FontUtils.getY(q)) < 0.001f;
    }

    /**
     * Outlines whose edges do not cross: the one that holds the other, else both, as they are.
     */
    public static SegmentList combineSeparate(PolygonPointList a, PolygonPointList b) {
        SegmentList result = new SegmentList();
        if (containsAll(a, b)) {
            result.segments.add(a);
        } else if (containsAll(b, a)) {
            result.segments.add(b);
        } else {
            result.segments.add(a);
            result.segments.add(b);
        }
        return result;
    }

    /** Whether every point of inner lies inside outer or on its outline. */
    private static boolean containsAll(PolygonPointList outer, PolygonPointList inner) {
        for (int i = 0; i < inner.size(); i++) {
            long point = inner.getPoint(i).bits;
            if (!outer.containsPoint(point) && !isOnOutline(outer, point)) {
                return false;
            }
        }
        return inner.size() > 0;
    }

    private static boolean isOnOutline(PolygonPointList outline, long point) {
        float px = Float.intBitsToFloat((int) point), py = app.codec2.FontUtils.getY(point);
        for (int i = 0; i < outline.size(); i++) {
            long p = outline.getPoint(i).bits;
            long q = outline.getPoint((i + 1) % outline.size()).bits;
            float ax = Float.intBitsToFloat((int) p), ay = app.codec2.FontUtils.getY(p);
            float bx = Float.intBitsToFloat((int) q), by = app.codec2.FontUtils.getY(q);
            float cross = (bx - ax) * (py - ay) - (by - ay) * (px - ax);
            if (Math.abs(cross) < 0.001f && px >= Math.min(ax, bx) - 0.001f && px <= Math.max(ax, bx) + 0.001f
                    && py >= Math.min(ay, by) - 0.001f && py <= Math.max(ay, by) + 0.001f) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index in a of an intersection vertex where a's outline enters b (the edge after it runs
     * inside b), or -1.
     */
    public static int findSharedPoint(PolygonPointList a, PolygonPointList b) {
        for (int i = 0; i < a.size(); i++) {
            if (a.getPoint(i).type != 1) {
                continue;
            }
            long p = a.getPoint(i).bits;
            long q = a.getPoint((i + 1) % a.size()).bits;
            long middle = app.codec2.FontUtils.packPoint((Float.intBitsToFloat((int) p) + Float.intBitsToFloat((int) q)) / 2f,
                    (app.codec2.FontUtils.getY(p) + app.codec2.FontUtils.getY(q)) / 2f);
            if (b.containsPoint(middle)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks one outline from index (on a when onFirst is set, else on b) and changes to the other
     * outline at every intersection vertex, until the walk comes back to its start. Both outlines
     * run the same way round, so starting outside the other outline traces their union and
     * starting where one enters the other (intersect) traces their intersection.
     */
    public static PolygonPointList joinAtPoint(PolygonPointList a, PolygonPointList b, int index, boolean onFirst, boolean intersect) {
        PolygonPointList result = new PolygonPointList();
        PolygonPointList current = onFirst ? a : b;
        int position = index;
        int limit = 2 * (a.size() + b.size()) + 2;
        for (int steps = 0; steps < limit; steps++) {
            VertexKey vertex = current.getPoint(position);
            if (steps > 0 && current == (onFirst ? a : b) && position == index) {
                break;
            }
            if (result.size() == 0 || !samePoint(result.getPoint(result.size() - 1).bits, vertex.bits)) {
                result.addPoint(vertex.bits);
            }
            if (vertex.type == 1 && steps > 0) {
                PolygonPointList other = current == a ? b : a;
                int match = -1;
                for (int k = 0; k < other.size(); k++) {
                    if (samePoint(other.getPoint(k).bits, vertex.bits)) {
                        match = k;
                        break;
                    }
                }
                if (match >= 0) {
                    current = other;
                    position = match;
                    // Back at the start vertex through the other outline: the walk is closed.
                    if (samePoint(vertex.bits, (onFirst ? a : b).getPoint(index).bits)) {
                        break;
                    }
                }
            }
            position = (position + 1) % current.size();
        }
        if (result.size() > 1 && samePoint(result.getPoint(0).bits, result.getPoint(result.size() - 1).bits)) {
            result.removePoint(result.size() - 1);
        }
        return result;
    }

    /**
     * The wrap outline of a group from its children's joined outlines: the one outline when the
     * children joined into one, else the convex hull of all outline points; null without points.
     */
    public static PolygonPointList toPolygon(SegmentList segments) {
        if (segments.size() == 1) {
            return segments.getSegment(0);
        }
        java.util.ArrayList<Long> all = new java.util.ArrayList<Long>();
        for (int i = 0; i < segments.size(); i++) {
            PolygonPointList segment = segments.getSegment(i);
            if (segment != null) {
                for (int j = 0; j < segment.size(); j++) {
                    all.add(segment.getPoint(j).bits);
                }
            }
        }
        if (all.isEmpty()) {
            return null;
        }
        // Monotone chain over the points sorted by x, then y.
        all.sort((a, b) -> {
            int c = Float.compare(Float.intBitsToFloat((int) (long) a), Float.intBitsToFloat((int) (long) b));
            return c != 0 ? c : Float.compare(app.codec2.FontUtils.yOf(a), app.codec2.FontUtils.yOf(b));
        });
        int n = all.size();
        long[] hull = new long[2 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && hullCross(hull[k - 2], hull[k - 1], all.get(i)) <= 0) {
                k--;
            }
            hull[k++] = all.get(i);
        }
        for (int i = n - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && hullCross(hull[k - 2], hull[k - 1], all.get(i)) <= 0) {
                k--;
            }
            hull[k++] = all.get(i);
        }
        return new PolygonPointList(java.util.Arrays.copyOf(hull, Math.max(1, k - 1)));
    }

    private static double hullCross(long o, long a, long b) {
        float ox = Float.intBitsToFloat((int) o), oy = app.codec2.FontUtils.yOf(o);
        return (double) (Float.intBitsToFloat((int) a) - ox) * (app.codec2.FontUtils.yOf(b) - oy)
                - (double) (app.codec2.FontUtils.yOf(a) - oy) * (Float.intBitsToFloat((int) b) - ox);
    }

    /**
     * A picture frame whose border is drawn around the picture: stroked, or with picture borders
     * in its image data.
     */
    public static boolean isBordered(DrawingShape shape) throws Exception {
        return shape.isPictureFrame() && (shape.hasSoftEdges() || shape.getImageData().getBorders().hasAnyBorder());
    }

    /**
     * The shape rectangle at the shape's own origin, sized as mapped through the enclosing shapes
     * (as PlotShapeState.packedSize maps its size), or EMPTY when it is not wanted.
     */
    public static app.codec2.FloatRect getShapeBounds(PlotShapeState state, boolean wanted) throws Exception {
        if (!wanted)
            return app.codec2.FloatRect.EMPTY;
        ShapeNode shape = state.shape;
        app.codec2.FloatRect global = shape.toGlobal(new app.codec2.FloatRect(0f, 0f, (float) shape.getWidth(), (float) shape.getHeight()));
        return new app.codec2.FloatRect(0f, 0f, global.width, global.height);
    }

    /**
     * Widens bounds by the shape rectangle along the axes whose relative size (1984 width,
     * 1985 height) is set.
     */
    public static app.codec2.FloatRect mergeBounds(app.codec2.FloatRect bounds, app.codec2.FloatRect rect, ShapeNode shape) {
        app.codec2.FloatRect union = app.codec2.FloatRect.union(bounds, rect);
        boolean horizontal = ListUtil.isNonZero(shape.getRaw(1984));
        boolean vertical = ListUtil.isNonZero(shape.getRaw(1985));
        float left = horizontal ? union.x : bounds.x;
        float right = horizontal ? union.right() : bounds.right();
        float top = vertical ? union.y : bounds.y;
        float bottom = vertical ? union.bottom() : bounds.bottom();
        return app.codec2.FloatRect.fromLTRB(left, top, right, bottom);
    }

    /** A picture frame with picture borders in its cropping data. */
    public static boolean hasBorders(DrawingShape shape) throws Exception {
        return shape.isPictureFrame() && shape.getCropping().getBorders().hasAnyBorder();
    }

    /** Width and height, in points, of a signature line picture. */
    private static final float SIGNATURE_WIDTH = 192.0f;
    private static final float SIGNATURE_HEIGHT = 96.0f;
    /** Left and right margin of the signature line picture, in points. */
    private static final float SIGNATURE_MARGIN = 7.5f;

    /**
     * Draws a signature line picture in points: a white frame, an "X" and the signing line with the
     * signature above it (the signature image when one is given, else the signer's name) and the
     * suggested signer and the signer's title below it.
     */
    public static void drawSignature(app.codec2.Brush brush, FontResolver2 fonts, String suggestedSigner, String signerTitle,
            String signerName, byte[] signatureImage) throws Exception {
        app.codec2.Bitmap2 frame = app.codec2.Bitmap2.fromRect(new app.codec2.FloatRect(0.0f, 0.0f, SIGNATURE_WIDTH, SIGNATURE_HEIGHT));
        frame.fill = createSolidFill(Color2.White);
        brush.add(frame);

        float lineY = 66.0f;
        app.codec2.TextMeasurer cross = createFont(fonts, 20.0f);
        brush.add(new app.codec2.TextRun2(cross, Color2.BLACK, Color2.EMPTY,
                app.codec2.FontUtils.pointOf(SIGNATURE_MARGIN, lineY - 4.0f), "X", 0.0f));

        app.codec2.Bitmap2 line = app.codec2.Bitmap2.line(app.codec2.FontUtils.pointOf(SIGNATURE_MARGIN, lineY),
                app.codec2.FontUtils.pointOf(SIGNATURE_WIDTH - SIGNATURE_MARGIN, lineY));
        line.stroke = new app.codec2.ByteSource(Color2.BLACK, 0.75f);
        brush.add(line);

        float signatureLeft = 27.0f;
        if (signatureImage != null && signatureImage.length > 0) {
            brush.add(new app.codec2.GeometryTile(app.codec2.FontUtils.pointOf(signatureLeft, 24.0f),
                    app.chart2.ByteUtil.sizeOf(SIGNATURE_WIDTH - SIGNATURE_MARGIN - signatureLeft, lineY - 26.0f), signatureImage));
        } else if (signerName != null && signerName.length() > 0) {
            app.codec2.TextMeasurer large = createFont(fonts, 18.0f);
            brush.add(new app.codec2.TextRun2(large, Color2.BLACK, Color2.EMPTY,
                    app.codec2.FontUtils.pointOf(signatureLeft, lineY - 6.0f), fitText(signerName, large), 0.0f));
        }

        app.codec2.TextMeasurer small = createFont(fonts, 8.25f);
        if (suggestedSigner != null && suggestedSigner.length() > 0) {
            brush.add(new app.codec2.TextRun2(small, Color2.BLACK, Color2.EMPTY,
                    app.codec2.FontUtils.pointOf(SIGNATURE_MARGIN, lineY + 12.0f), fitText(suggestedSigner, small), 0.0f));
        }
        if (signerTitle != null && signerTitle.length() > 0) {
            brush.add(new app.codec2.TextRun2(small, Color2.BLACK, Color2.EMPTY,
                    app.codec2.FontUtils.pointOf(SIGNATURE_MARGIN, lineY + 23.0f), fitText(signerTitle, small), 0.0f));
        }
    }

    /** The regular sans-serif font of a signature line picture at the size in points. */
    public static app.codec2.TextMeasurer createFont(FontResolver2 fonts, float size) {
        return fonts.createFontMetrics("Arial", size, 0);
    }

    /**
     * The text cut to the width of the signature line, with an ellipsis where it is cut; text that
     * fits is returned as it is.
     */
    public static String fitText(String text, app.codec2.TextMeasurer font) {
        float available = SIGNATURE_WIDTH - 2 * SIGNATURE_MARGIN;
        if (text == null || font.measureWidth(text) <= available) {
            return text;
        }
        String ellipsis = "...";
        int end = text.length();
        while (end > 0 && font.measureWidth(text.substring(0, end) + ellipsis) > available) {
            end--;
        }
        return text.substring(0, end) + ellipsis;
    }

    /** The drawing in points rendered to PNG bytes at 96 dpi on white. */
    public static byte[] renderToImage(app.codec2.Brush brush, FontResolver2 fonts) throws Exception {
        app.codec2.PaintDefaults paint = new app.codec2.PaintDefaults(fonts);
        try {
            return app.codec2.StreamUtil.render(brush, 96.0f, Color2.White, 1, paint);
        } finally {
            paint.dispose();
        }
    }

    /**
     * A picture as the RTF reader keeps it: a rectangle (type 1) whose picture is its fill (fill
     * type 3 with bytes), drawn as a picture frame.
     */
    public static boolean isRtfPicture(DrawingShape shape) throws Exception {
        return shape.getShapeType() == 1 && shape.getFill().getFillType() == 3 && shape.isTextReady();
    }

    /**
     * The extent a part's content takes from its top: the bottom of its last child (firstChild, as parts link), 0 for a missing or
     * empty part. withParts adds a note area's own parts (its separator), as ShapeRun.computeMinWidth gives it.
     */
    public static int getExtent(LayoutPart part, boolean withParts) throws Exception {
        if (part == null || part.lastChild == null) {
            return 0;
        }
        if (withParts && part instanceof ShapeRun) {
            return part.computeMinWidth();
        }
        return part.firstChild.getOuterHeight();
    }

    /**
     * Decrypts an encrypted ODF package entry: the bytes from the source's position to its end go
     * through the manifest's cipher (Blowfish CFB, or AES-256 CBC when the algorithm name says
     * aes) under a PBKDF2-HMAC-SHA1 key made from the hashed password (start key SHA-1, or
     * SHA-256 when the start key generation name says sha256). With verify, the manifest checksum
     * (SHA-1 or SHA-256, of the first 1024 bytes for the 1K kinds) must match. The result is the
     * still deflated entry at position 0; ByteUtil.decryptPart inflates it.
     */
    public static app.codec2.ByteBuffer2 createDecryptor(app.codec2.ByteBuffer2 source, String password, ManifestSignature data, boolean verify) throws Exception {
        byte[] encrypted = source.readRemainder();
        String startKeyName = data.hmacContext.startKeyGenerationName;
        boolean sha256Start = startKeyName != null && startKeyName.toLowerCase().contains("sha256");
        byte[] startKey = java.security.MessageDigest.getInstance(sha256Start ? "SHA-256" : "SHA-1").digest(password.getBytes("UTF-8"));
        KeyDerivationParams params = data.sha256Context;
        int keySize = params.keySize > 0 ? params.keySize : 16;
        byte[] key = pbkdf2HmacSha1(startKey, params.salt == null ? new byte[0] : params.salt, Math.max(params.iterationCount, 1), keySize);
        String algorithm = data.sha1Context.algorithmName;
        boolean aes = algorithm != null && algorithm.toLowerCase().contains("aes");
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(aes ? "AES/CBC/NoPadding" : "Blowfish/CFB/NoPadding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, aes ? "AES" : "Blowfish"),
                new javax.crypto.spec.IvParameterSpec(data.sha1Context.initialisationVector));
        byte[] decrypted = cipher.doFinal(encrypted);
        if (aes && decrypted.length > 0) {
            // The last byte gives the padding length (XML Encryption block padding).
            int pad = decrypted[decrypted.length - 1] & 0xFF;
            if (pad > 0 && pad <= 16 && pad <= decrypted.length) {
                decrypted = java.util.Arrays.copyOf(decrypted, decrypted.length - pad);
            }
        }
        if (verify && data.digest != null) {
            String checksumType = data.algorithmName == null ? "SHA1/1K" : data.algorithmName.toLowerCase();
            java.security.MessageDigest md = java.security.MessageDigest.getInstance(checksumType.contains("sha256") ? "SHA-256" : "SHA-1");
            md.update(decrypted, 0, checksumType.toLowerCase().contains("1k") ? Math.min(1024, decrypted.length) : decrypted.length);
            if (!java.security.MessageDigest.isEqual(md.digest(), data.digest)) {
                throw new IllegalArgumentException("The checksum of an encrypted part does not match the password.");
            }
        }
        return new app.codec2.ByteBuffer2(decrypted, false);
    }

    /** PBKDF2 with HMAC-SHA1 over a binary password (the ODF start key). */
    private static byte[] pbkdf2HmacSha1(byte[] password, byte[] salt, int iterations, int length) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(password, "HmacSHA1"));
        byte[] result = new byte[length];
        int offset = 0;
        for (int block = 1; offset < length; block++) {
            mac.update(salt);
            mac.update(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
            byte[] u = mac.doFinal();
            byte[] t = u.clone();
            for (int i = 1; i < iterations; i++) {
                u = mac.doFinal(u);
                for (int j = 0; j < t.length; j++) {
                    t[j] ^= u[j];
                }
            }
            int n = Math.min(t.length, length - offset);
            System.arraycopy(t, 0, result, offset, n);
            offset += n;
        }
        return result;
    }
    /**
     * The size a shape is given for a requested width and height (points): a non-positive side
     * takes the shape's image size, scaled to keep the image's aspect when the other side is
     * given. (0, 0) when neither side is given and the shape has no readable image.
     */
    public static FinitePoint resolveSize(ShapeNode shape, double width, double height) throws Exception {
        if (width > 0.0 && height > 0.0) {
            return new FinitePoint(width, height);
        }
        app.codec2.BitmapSize image = shape.loadPreview();
        if (image == null || image.widthInPoints() <= 0.0 || image.heightInPoints() <= 0.0) {
            return new FinitePoint(width > 0.0 ? width : 0.0, height > 0.0 ? height : 0.0);
        }
        if (width > 0.0) {
            return new FinitePoint(width, width * image.heightInPoints() / image.widthInPoints());
        }
        if (height > 0.0) {
            return new FinitePoint(height * image.widthInPoints() / image.heightInPoints(), height);
        }
        return new FinitePoint(image.widthInPoints(), image.heightInPoints());
    }

    /**
     * The room a shape has in the paragraph's section: the page width and height inside the
     * margins; (0, 0) when the paragraph lies in no section.
     */
    public static FinitePoint computeFrameSize(ShapeNode shape, Paragraph paragraph) {
        Section section = paragraph == null ? null : (Section) paragraph.findAncestor(2);
        if (section == null) {
            return new FinitePoint();
        }
        SectionProperties2 page = section.getResolver();
        return new FinitePoint(page.getInnerWidth(), page.getInnerHeight());
    }

    /**
     * The part of the outline that lies inside the clip outline, or null when they share no
     * area. The clip is taken by its bounds (the callers pass rectangles: a band or a block box);
     * two axis-aligned outlines give a rectangle, others the outline clipped edge by edge.
     */
    public static CopyrightList intersect(CopyrightList shape, CopyrightList clip) {
        app.codec2.Rect2 box = clip.bounds;
        if (shape.axisAligned) {
            app.codec2.Rect2 common = app.codec2.Rect2.intersect(shape.bounds, box);
            return common.isEmpty() ? null : new CopyrightList(common);
        }
        long[] points = shape.getVertexArray();
        points = clipEdge(points, box.x, true, true);
        points = clipEdge(points, box.getRight(), true, false);
        points = clipEdge(points, box.y, false, true);
        points = clipEdge(points, box.getBottom(), false, false);
        if (points.length < 3) {
            return null;
        }
        CopyrightList result = new CopyrightList(points);
        return result.bounds.getWidth() > 0 && result.bounds.getHeight() > 0 ? result : null;
    }

    /**
     * The pieces of region that fall inside the clip (see intersect): what a wrapping shape takes
     * out of a band of free room, or the freed room inside a block. Null when nothing is left.
     */
    public static CopyrightList[] subtractRegions(CopyrightList region, CopyrightList clip) {
        CopyrightList piece = intersect(region, clip);
        return piece == null ? null : new CopyrightList[] {piece};
    }

    /** One step of polygon clipping against the line x = edge (vertical) or y = edge: keeps the side above (min) or below (!min) the edge. */
    private static long[] clipEdge(long[] points, int edge, boolean vertical, boolean min) {
        java.util.ArrayList<Long> out = new java.util.ArrayList<>();
        int n = points.length;
        for (int i = 0; i < n; i++) {
            long a = points[i];
            long b = points[(i + 1) % n];
            int av = vertical ? (int) a : (int) (a >> 32);
            int bv = vertical ? (int) b : (int) (b >> 32);
            boolean aIn = min ? av >= edge : av <= edge;
            boolean bIn = min ? bv >= edge : bv <= edge;
            if (aIn) {
                out.add(a);
            }
            if (aIn != bIn) {
                int ax = (int) a, ay = (int) (a >> 32), bx = (int) b, by = (int) (b >> 32);
                double t = (double) (edge - av) / (bv - av);
                int x = vertical ? edge : (int) Math.round(ax + t * (bx - ax));
                int y = vertical ? (int) Math.round(ay + t * (by - ay)) : edge;
                out.add(app.chart2.ByteUtil.packPoint(x, y));
            }
        }
        long[] result = new long[out.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = out.get(i);
        }
        return result;
    }

    /**
     * Whether a drawing shape's own path fills nothing: it has path commands and every sub-path
     * (each closed off by the end command, 4) carries the no-fill command (170, "F" in an ODF
     * enhanced path). Shapes without a path of their own are filled.
     */
    public static boolean hasNoFill(DrawingShape shape) {
        PathCommand[] commands = shape.getPaths();
        if (commands == null || commands.length == 0) {
            return false;
        }
        boolean noFill = false;
        boolean open = false;
        for (PathCommand command : commands) {
            if (command.type == 170) {
                noFill = true;
                open = true;
            } else if (command.type == 4) {
                if (!noFill) {
                    return false;
                }
                noFill = false;
                open = false;
            } else {
                open = true;
            }
        }
        return !open || noFill;
    }

    /**
     * Whether a shaded (gradient) drawing fill paints a single colour: it has no colour stops of
     * its own and its fore and back colours are the same.
     */
    public static boolean isSolidFill(StatsDelegate fill) {
        StyleSlot[] stops = fill.getItems();
        if (stops != null && stops.length > 0) {
            return false;
        }
        return Color2.areEqual(fill.getForeColor(), fill.getBackColor());
    }

    /**
     * Gives a frame made for one shape run over a story type's frame its own shape part (a new
     * ShapeWrapper as its first part), as DrawingPartHandler gives the story type's frame its
     * wrapper; the run then lays the story out into that part.
     */
    static void attachFrame(NodeBuilder story, NodeFrame frame) throws Exception {
        if (frame.first == null) {
            frame.insertChild(null, null, new ShapeWrapper(), false);
        }
    }

    /**
     * Revision bars of one part of a page (a header or footer edge, a column or a column's extra
     * part): every line under it whose paragraph holds a revision (InlineFilter, on the paragraph
     * and its inline nodes) gets a bar 0.75 pt wide, 4.5 pt before the line's start, as high as the
     * line, in the palette's revision colour. Positions are page-relative thousandths of a point.
     * A null part draws nothing.
     */
    public static void drawNode(LayoutPart2 part, NodeBuilder2 painter) throws Exception {
        if (!(part instanceof LayoutPart)) {
            return;
        }
        InlineFilter revised = new InlineFilter();
        for (LayoutPart2 child = ((LayoutPart) part).firstChild; child != null; child = child.nextSibling) {
            if (child instanceof ContainerNode) {
                ContainerNode line = (ContainerNode) child;
                LineBox box = line.lineBox instanceof LineBox ? (LineBox) line.lineBox : null;
                Span mark = box != null ? box.lastInline : null;
                Paragraph paragraph = mark instanceof BreakRun ? ((BreakRun) mark).props : null;
                if (paragraph == null || !hasRevision(paragraph, revised)) {
                    continue;
                }
                long at = LayoutPart2.translateOffset(line, 1, false, false);
                float x = (int) at / 1000.0f - 4.5f;
                float top = (int) (at >> 32) / 1000.0f;
                float bottom = top + line.computeMinWidth() / 1000.0f;
                app.codec2.Bitmap2 bar = app.codec2.Bitmap2.createLine(app.codec2.FontUtils.packPoint(x, top), app.codec2.FontUtils.packPoint(x, bottom));
                bar.stroke = new app.codec2.ByteSource(painter.context.transform.defaultColor, 0.75f);
                painter.currentNode.addChild(bar);
            } else if (child instanceof LayoutPart) {
                drawNode(child, painter);
            }
        }
    }

    private static boolean hasRevision(Paragraph paragraph, InlineFilter revised) {
        if (revised.matches(paragraph)) {
            return true;
        }
        for (Node2 node = paragraph.firstChild; node != null; node = node.nextSibling) {
            if (revised.matches(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A two-colour pattern fill from the pattern bitmap: its black pixels take the foreground and
     * its white pixels the background (as the metafile pattern brush maps them), faded by the fill
     * opacity (a score below 1 fades the texture). The transform, when given, places the tiles.
     * Without pattern data the foreground is filled solid.
     */
    public static app.codec2.GraphicsObject patternFill(byte[] imageData, app.codec2.Matrix2 transform, Color2 foreground, Color2 background, float opacity) {
        if (imageData == null) {
            return solidFill(foreground, opacity);
        }
        app.codec2.DeflateFilter2 fill = new app.codec2.DeflateFilter2(imageData, 0);
        fill.pixels = new Color2[] {Color2.Black, foreground, Color2.White, background};
        fill.bestScore = opacity;
        if (transform != null) {
            fill.matrix = transform;
        }
        return fill;
    }

    /**
     * Puts a texture into the shape's geometry: its own placement is followed by the geometry's
     * draw matrix. Without a geometry the texture keeps the placement it has.
     */
    public static void applyTransform(app.codec2.FilterBase texture, PageTransform geometry) {
        if (geometry == null || geometry.matrix == null) {
            return;
        }
        texture.getTransform().multiply(geometry.matrix, 1);
    }

    /**
     * A gradient angle within a hundredth of a degree of a quarter turn is set to that exact turn
     * about the centre of the rectangle, so axis-aligned gradients stay exactly axis-aligned.
     */
    public static void adjustRotation(app.codec2.Matrix2 transform, float angle, app.codec2.FloatRect rect) {
        float snapped = PageTransform.snapToQuarterTurn(angle);
        double diff = app.codec2.MathUtil2.normalizeDegrees(angle - snapped);
        if (diff < 0.01 || diff > 359.99) {
            transform.reset();
            transform.rotateAbout(snapped, app.codec2.FontUtils.centerOf(rect));
        }
    }

    /**
     * The colour stops of a shape's gradient fill, with its focus variant applied: the stops
     * (or foreground to background when there are none) run as stored for focus 0, reversed for
     * focus 100, and mirrored about the middle for 50 (there and back) and -50 (reversed, there
     * and back).
     */
    public static app.codec2.RenderState[] gradientStops(StatsDelegate fill) {
        StyleSlot[] items = fill.getItems();
        java.util.ArrayList<app.codec2.RenderState> stops = new java.util.ArrayList<>();
        if (items != null && items.length > 0) {
            for (StyleSlot item : items) {
                stops.add(new app.codec2.RenderState(item.styleRef, item.index / 65536.0F));
            }
        } else {
            stops.add(new app.codec2.RenderState(fill.getForeColor(), 0.0F));
            stops.add(new app.codec2.RenderState(fill.getBackColor(), 1.0F));
        }
        int variant = fill.getVariant();
        if (variant == 1 || variant == 4) {
            java.util.ArrayList<app.codec2.RenderState> reversed = new java.util.ArrayList<>();
            for (int i = stops.size() - 1; i >= 0; i--) {
                reversed.add(new app.codec2.RenderState(stops.get(i).mode, 1.0F - stops.get(i).width));
            }
            stops = reversed;
        }
        if (variant == 3 || variant == 4) {
            java.util.ArrayList<app.codec2.RenderState> mirrored = new java.util.ArrayList<>();
            for (app.codec2.RenderState stop : stops) {
                mirrored.add(new app.codec2.RenderState(stop.mode, stop.width / 2.0F));
            }
            for (int i = stops.size() - 1; i >= 0; i--) {
                mirrored.add(new app.codec2.RenderState(stops.get(i).mode, 1.0F - stops.get(i).width / 2.0F));
            }
            stops = mirrored;
        }
        return stops.toArray(new app.codec2.RenderState[0]);
    }

    /**
     * Gives a linear gradient built with placeholder colours the shape fill's stops, focus
     * variant applied, and its end colours.
     */
    public static void applyFlip(DrawingShape shape, app.codec2.RectangleElement gradient) {
        app.codec2.RenderState[] stops = gradientStops(shape.getLineFormat());
        gradient.leftMargin = stops[0].mode;
        gradient.rightMargin = stops[stops.length - 1].mode;
        gradient.segments = stops;
    }

    /**
     * A gradient from the fill's focus point out to the edges of the shape's box (size packs the
     * width in the low and the height in the high 32 bits); the focus is given as fractions of
     * the box. The first stop is the focus colour, the last the edge colour.
     */
    public static app.codec2.GraphicsObject shapeFill(DrawingShape shape, long size) {
        float width = Float.intBitsToFloat((int) size);
        float height = app.chart2.ByteUtil.getHeight(size);
        StatsDelegate fill = shape.getLineFormat();
        app.codec2.Bitmap2 box = app.codec2.Bitmap2.fromRect(new app.codec2.FloatRect(0.0F, 0.0F, width, height));
        long focus = app.codec2.FontUtils.packPoint((float) (width * fill.getFocusLeft()), (float) (height * fill.getFocusTop()));
        return centeredFill(shape, box, focus);
    }

    /** A gradient from the centre point out to the outline of the drawing, in the shape fill's stops. */
    public static app.codec2.GraphicsObject centeredFill(DrawingShape shape, app.codec2.Bitmap2 drawing, long center) {
        app.codec2.RenderState[] stops = gradientStops(shape.getLineFormat());
        app.codec2.TransformablePath gradient = new app.codec2.TransformablePath(drawing.duplicate(), center);
        gradient.lastOperand = stops[0].mode;
        gradient.operands = new Color2[] {stops[stops.length - 1].mode};
        gradient.segments = stops;
        return gradient;
    }

    /** How deep a part sits in tables: the number of cell boxes (type 16) around it; 0 outside any table. */
    /**
     * The table nesting depth of a node: the tables (type 5) enclosing it, the level its spans
     * take, as LayoutNode5.countType4Nodes counts the table layout nodes above a line.
     */
    public static int computeLevel(Node2 node) {
        int level = 0;
        for (Node2 p = node.getParentNode(); p != null; p = p.getParentNode()) {
            if (p.getNodeType() == 5)
                level++;
        }
        return level;
    }

    public static int getNestingLevel(LayoutPart2 part) throws Exception {
        int level = 0;
        for (LayoutPart p = part.getParentBlock(); p != null; p = p.getParentBlock()) {
            if (p.getTypeFlags() == 16)
                level++;
        }
        return level;
    }

    /** Whether the line part is the last one of its paragraph (its LineBox's last renderer). */
    public static boolean isLastInLine(ContainerNode part) {
        return part.lineBox instanceof LineBox && ((LineBox) part.lineBox).lastRenderer == part;
    }

    /**
     * Where a line's text starts across its part: the x its line layout gave it (extent, the
     * part's padding start or a tree node's extent) plus the line's own start offset (offset,
     * the indent LayoutUtils sets).
     */
    public static int computeOffset(ContainerNode line) {
        return line.extent + line.offset;
    }

    /**
     * How many frame levels hold a chain part, for ChainLayoutHelper.createFor2: 1 when the
     * paragraph it belongs to (a line part's line, or the line createFor2 anchors a table block
     * to) has frame properties that set a wrap type (LineProperties.hasCompound, as FloatImpacts
     * tells a frame), else 0.
     */
    public static int measureDepth(LayoutPart2 node) {
        LineBox line = null;
        if (node instanceof BlockLayoutBox) {
            line = findLine((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) node).parentRef).owner);
        } else if (node instanceof ContainerNode && ((ContainerNode) node).parentRef instanceof LineBox) {
            line = (LineBox) ((ContainerNode) node).parentRef;
        }
        if (line == null || !(line.style instanceof BoxStyle)) {
            return 0;
        }
        return ((BoxStyle) line.style).getFontStyle(true).hasCompound() ? 1 : 0;
    }

    /**
     * Where a table's left edge goes between left and right for an alignment: 0 at the left
     * plus the table indent (tblInd, RenderSettings.fontSize), 1 flush with the right, 2 centred;
     * the table is as wide as its preferred width.
     */
    public static int getEdgePosition(TableLayoutNode table, int alignment, int left, int right) throws Exception {
        int width = table.getPrefWidth();
        switch (alignment) {
            case 1:
                return right - width;
            case 2:
                return left + (right - left - width) / 2;
            default:
                return left + ((RenderSettings) table.style).fontSize;
        }
    }

    /**
     * Appends the bytes of hex text (two digits a byte, high digit first, as HexStringReader reads
     * them) to the digest of a hash state, so hex text that arrives in pieces accumulates.
     */
    public static void appendEncoded(String hexText, DigestState state) {
        byte[] piece = new HexStringReader(hexText).readHexBytes();
        byte[] current = state.digestValue;
        if (current == null) {
            state.digestValue = piece;
            return;
        }
        byte[] joined = new byte[current.length + piece.length];
        System.arraycopy(current, 0, joined, 0, current.length);
        System.arraycopy(piece, 0, joined, current.length, piece.length);
        state.digestValue = joined;
    }

    /**
     * Whether a math node is set in display style: its outermost math group is a math paragraph
     * (oMathPara, kind 1), as LayoutBuilder2 tells a display equation.
     */
    public static boolean isDisplayStyle(FormattedNode node) {
        return node.getOutermostGroup().getNodeType2() == 1;
    }

    /**
     * Whether a math node lies inside a numerator, denominator, subscript or superscript (kinds
     * 11, 12, 24, 25) of another math object.
     */
    public static boolean isNested(FormattedNode node) {
        return LayoutBox3.findAncestor(node, 11, 12, 24, 25) != null;
    }

    /**
     * One shading segment of a line (ColumnLayout2.getSegmentBounds) painted as a filled rectangle
     * in the shading's colour, as ColumnNode paints a cell's shading; null when the shading gives
     * no colour.
     */
    public static app.codec2.Bitmap2 createLine(app.codec2.FloatRect bounds, GraphicsState shading) {
        Color2 color = StyleMarkers.getColor(shading.flags, shading.fillColor, shading.strokeColor);
        if (color.isTransparent()) {
            return null;
        }
        app.codec2.Bitmap2 rect = app.codec2.Bitmap2.fromRect(bounds);
        rect.fill = new app.codec2.ValueExpression(color);
        return rect;
    }

    /**
     * Whether a cell column's content reaches past the column's height (its last child's extent
     * against computeMinWidth, as LayoutNode9.hasOverflow tests a text column); with invalidate,
     * such a column is invalidated so that it is laid out again.
     */
    public static boolean lineExceeds(ColumnNode column, boolean invalidate) throws Exception {
        boolean exceeds = !column.hasNoLastChild() && column.computeLastChildExtent() > column.computeMinWidth();
        if (exceeds && invalidate)
            column.invalidate(3);
        return exceeds;
    }

    /**
     * The text area of each text box of a linked chain, packed as packFloats(width, height) in
     * points (the order LeafCursor.applyValues reads): the shape's size less its text box insets.
     */
    public static long[] computeChainWidths(LayoutMetrics2[] boxes) {
        long[] sizes = new long[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            DrawingShape shape = (DrawingShape) boxes[i];
            PageSetupAdapter inset = shape.getGeometry();
            float width = (float) Math.max(0.0, shape.getWidth() - inset.getLeft() - inset.getRight());
            float height = (float) Math.max(0.0, shape.getHeight() - inset.getTop() - inset.getBottom());
            sizes[i] = app.chart2.ByteUtil.packFloats(width, height);
        }
        return sizes;
    }

    /**
     * Where a table row part starts across its parent (a text box measure, whose width field holds
     * its width): the table edge for the row's alignment (ShapeSettings.width: 0 left, 1 center,
     * 2 right), found with getEdgePosition as TableLayoutNode.computeOffsets finds the edges.
     */
    public static int resolveBlockSize(BlockLayoutBox row) throws Exception {
        TableLayoutNode table = (TableLayoutNode) ((LayoutNode6) row.owner).owner;
        int right = row.getParentBlock().width;
        switch (((ShapeSettings) ((LayoutNode6) row.owner).style).width) {
            case 1:
                return getEdgePosition(table, 2, 0, right);
            case 2:
                return getEdgePosition(table, 1, 0, right);
            default:
                return getEdgePosition(table, 0, 0, right);
        }
    }

    /**
     * Fills a fresh cursor with copies of another cursor's child nodes, in the same order.
     */
    public static void copyState(LeafCursor source, LeafCursor target) throws Exception {
        LayoutNode5 prev = null;
        for (LayoutNode5 n = source.firstNode; n != null; n = n.next) {
            LayoutNode5 c = n.copy();
            c.owner = target;
            c.previous = prev;
            c.next = null;
            if (prev == null) {
                target.firstNode = c;
            } else {
                prev.next = c;
            }
            prev = c;
        }
        target.lastNode = prev;
    }

    /**
     * The East Asian class of the text's first character by its Unicode block: 1 CJK symbols and
     * punctuation, 2 half- and full-width forms, 3 general punctuation (shared with Western text),
     * 4 CJK compatibility forms and ideographs, 5 enclosed CJK letters and months, 6 CJK radicals and
     * ideographic description, 7 Kanbun and Yi; 0 any other (and empty text).
     */
    public static int getCharClass(String text) {
        if (text == null || text.isEmpty())
            return 0;
        Character.UnicodeBlock block = Character.UnicodeBlock.of(text.codePointAt(0));
        if (block == null)
            return 0;
        if (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
            return 1;
        if (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
            return 2;
        if (block == Character.UnicodeBlock.GENERAL_PUNCTUATION)
            return 3;
        if (block == Character.UnicodeBlock.CJK_COMPATIBILITY || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
            return 4;
        if (block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
            return 5;
        if (block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT || block == Character.UnicodeBlock.KANGXI_RADICALS
                || block == Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS)
            return 6;
        if (block == Character.UnicodeBlock.KANBUN || block == Character.UnicodeBlock.YI_SYLLABLES
                || block == Character.UnicodeBlock.YI_RADICALS)
            return 7;
        return 0;
    }

    /**
     * A range mark standing between block nodes ahead of the next paragraph: bookmark, editable,
     * move and comment range starts and ends (types 9 to 16, 31 and 32).
     */
    public static boolean isLeadingBreak(Node2 node) {
        int type = node.getNodeType();
        return type >= 9 && type <= 16 || type == 31 || type == 32;
    }

    /**
     * Writes the document settings island an HTML page carries (w:WordDocument): the view, the
     * zoom and the tracked-change, form-data and XML validation settings. With skipDefaults set,
     * toggles that are off are left out, as the DOCX settings writer does; the XML validation
     * settings are always written.
     */
    public static void writeOfficeSettings(Document document, app.codec2.XmlWriter writer, boolean skipDefaults) {
        DocumentSettings settings = document.environment;
        ZoomSettings view = settings.borderOptions;
        writer.startElement("w:WordDocument");
        String viewName;
        switch (view.viewKind) {
            case 3:
                viewName = "MasterPages";
                break;
            case 4:
                viewName = "Normal";
                break;
            case 5:
                viewName = "Web";
                break;
            default:
                viewName = "Print";
                break;
        }
        writer.writeElement("w:View", viewName);
        writer.writeElement("w:Zoom", Integer.toString(view.zoom));
        writeOfficeToggle(writer, "w:TrackRevisions", settings.trackRevisions, skipDefaults);
        writeOfficeToggle(writer, "w:DoNotShadeFormData", settings.doNotShadeFormData, skipDefaults);
        writeOfficeToggle(writer, "w:PunctuationKerning", settings.punctuationKerning, skipDefaults);
        writer.writeElement("w:ValidateAgainstSchemas", settings.validateAgainstSchema ? "true" : "false");
        writer.writeElement("w:SaveIfXMLInvalid", settings.saveInvalidXml ? "true" : "false");
        writer.writeElement("w:IgnoreMixedContent", settings.ignoreMixedContent ? "true" : "false");
        writer.writeElement("w:AlwaysShowPlaceholderText", settings.alwaysShowPlaceholderText ? "true" : "false");
        writer.endElement(false);
    }

    /** An empty element for a setting that is on; one that is off is written as false unless skipDefaults. */
    public static void writeOfficeToggle(app.codec2.XmlWriter writer, String name, boolean value, boolean skipDefaults) {
        if (value) {
            writer.startElement(name);
            writer.endElement(false);
        } else if (!skipDefaults) {
            writer.writeElement(name, "false");
        }
    }

    /**
     * Fills a fresh builder with copies of the source builder's spans, in document order, and lays
     * them out there, as SpanComment.createCopy copies a note's spans: links between the originals
     * are pointed at the copies.
     */
    public static void link(NodeBuilder source, NodeBuilder target) throws Exception {
        LinkedCursor ci = new LinkedCursor(source.getWorkQueue());
        java.util.HashMap<Span, Span> clones = new java.util.HashMap<Span, Span>();
        java.util.ArrayList<Span> originals = new java.util.ArrayList<Span>();
        java.util.ArrayList<Span> copies = new java.util.ArrayList<Span>();
        if (ci.moveToFirst()) {
            do {
                Span original = (Span) ci.skipDeleted();
                Span copy = original.createCopy();
                clones.put(original, copy);
                originals.add(original);
                copies.add(copy);
            } while (ci.moveNext());
        }
        FormulaLayout layout = new FormulaLayout(target);
        Span preceding = null;
        for (int i = 0; i < copies.size(); i++) {
            Span copy = copies.get(i);
            layout.insertNode(preceding, copy);
            preceding = copy;
            preceding.copyLinksFrom(clones, originals.get(i));
        }
        layout.layoutAll();
    }

    /**
     * The part a split row leaves for the rest of the content now leads it: its cached sizes are
     * dropped so it is measured again where it goes on.
     */
    public static void adjustLeadingBlock(BlockLayoutBox block) throws Exception {
        block.resetCachedSizes();
    }

    /**
     * Ends a field read from RTF by its type, as the WordML reader ends one (AbstractWordParser):
     * an EQ field of the phonetic-guide form (49) becomes its placeholder run, and an
     * INCLUDEPICTURE or IMPORT field (55, 67) becomes its picture unless the load options keep such
     * fields (strictMode). first is the node after the separator: the picture when it is a shape
     * (18), a shape following it (17), or the field end (24), for which an empty 1 x 1 picture is
     * made; everything of the field but the picture then goes.
     */
    public static void finishFieldRange(FieldInstruction2 field, Node2 first, FormatState2 options) throws Exception {
        DocRange range = field.state;
        switch (range.startNode.level) {
            case 49:
                FileUtils.parseFieldCode(range);
                return;
            case 55:
            case 67: {
                if ((options != null && options.strictMode) || range.separatorNode == null)
                    return;
                int type = first != null ? first.getNodeType() : 24;
                DrawingShape shape;
                switch (type) {
                    case 9: {
                        shape = (DrawingShape) first.getPreviousSiblingOfType(18);
                        if (shape == null)
                            return;
                        range.startNode.getParentNode().insertChild(first, range.startNode, false);
                        break;
                    }
                    case 17:
                        if (!(first.nextSibling instanceof DrawingShape))
                            return;
                        shape = (DrawingShape) first.nextSibling;
                        break;
                    case 18:
                        shape = (DrawingShape) first;
                        break;
                    case 24:
                        shape = new DrawingShape(range.startNode.getDocument(), 75);
                        shape.setWidthPublic(1.0D);
                        shape.setHeight(1.0D);
                        shape.setVisibleMode(0);
                        range.separatorNode.getParentNode().insertChild(shape, range.separatorNode, true);
                        break;
                    default:
                        return;
                }
                if (!shape.isFlip()) {
                    shape.setVisibleMode(0);
                }
                if (!shape.getCropping().isEmpty()) {
                    shape.getCropping().setName(TextResult.fromField(range).text);
                }
                Node2 stop = range.endNode.nextSibling;
                for (Node2 node = range.startNode; node != null && node != stop; ) {
                    Node2 next = node.nextSibling;
                    if (node.getNodeType() != 17 && node.getNodeType() != 18) {
                        node.remove();
                    }
                    node = next;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The tab change sprm of a paragraph, as DocSprmHandler reads it back: 50709 when the list keeps
     * the default stops (its cleared stops then carry their counts), else 50701. The cleared stops
     * (kind 7) come first, then the set stops with one type byte each: the kind in bits 0-2, the
     * leader in bits 3-5 and the hidden flag in bit 6.
     */
    public static void writeTabStops(TabStopList2 tabs, ShortPairWriter output) throws Exception {
        java.util.ArrayList<DrawingOptions> cleared = new java.util.ArrayList<DrawingOptions>();
        java.util.ArrayList<DrawingOptions> set = new java.util.ArrayList<DrawingOptions>();
        for (int i = 0; i < tabs.tabStops.size; i++) {
            DrawingOptions tab = tabs.getTabStop(i);
            if (tab.isDefaultKind())
                cleared.add(tab);
            else
                set.add(tab);
        }
        boolean withCounts = tabs.useDefaults;
        int size = 1 + cleared.size() * (withCounts ? 4 : 2) + 1 + set.size() * 3;
        output.writeShort((short) (withCounts ? 50709 : 50701));
        output.writeByte((byte) size);
        output.writeByte((byte) cleared.size());
        for (DrawingOptions tab : cleared)
            output.writeShort((short) tab.twips);
        if (withCounts) {
            for (DrawingOptions tab : cleared)
                output.writeShort((short) tab.count);
        }
        output.writeByte((byte) set.size());
        for (DrawingOptions tab : set)
            output.writeShort((short) tab.twips);
        for (DrawingOptions tab : set)
            output.writeByte((byte) (tab.kind & 7 | (tab.weight & 7) << 3 | (tab.hidden ? 0x40 : 0)));
    }
}
