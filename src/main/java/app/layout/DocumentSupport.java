package app.layout;

/**
 * How a run-level property resolves for a node that carries run properties.
 */
public final class DocumentSupport {

    private DocumentSupport() {
    }

    /**
     * The node's own value of key; a toggle that refers to the inherited value (kind 128 takes
     * it, kind 129 inverts it), an inherited line or shading (the views CharacterProperties.getBorder
     * and getShading store, which read this value back as their parent) and a missing value are
     * resolved through inheritedValue.
     */
    public static Object resolveInheritedProperty(Hub node, int key) {
        Object own = node.getRoot().getOwnValue(key);
        if (own instanceof LineAttributes && ((LineAttributes) own).isInherited()
                || own instanceof InheritableStyle && ((InheritableStyle) own).isInherited()) {
            return inheritedValue(node, key);
        }
        if (own instanceof BoolExpression && ((BoolExpression) own).kind >= 128) {
            Object inherited = inheritedValue(node, key);
            return ((BoolExpression) own).kind == 129 ? ((BoolExpression) inherited).negate() : inherited;
        }
        return own != null ? own : inheritedValue(node, key);
    }

    /**
     * The value the node's character style gives, else the value in effect for its paragraph, else
     * the document's default run properties.
     */
    public static Object inheritedValue(Hub node, int key) {
        Document2 document = node.getPaint();
        Object value = document.eventDispatcher.getStyle(node.getRoot().getStyleId(), 10).getResolvedValue(key, false);
        if (value != null) {
            return value;
        }
        Paragraph paragraph = node.getStyles();
        return paragraph != null ? paragraph.lookup(key) : document.eventDispatcher.sprmBuffer.getValueOrDefault(key);
    }

    public static int charWidth(char c) {
        return ListUtil.columnWidth(c);
    }

    public static int measureTextWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
        }
        return width;
    }

    public static int classifyPunctuation(char c) {
        return ListUtil.classifyPunctuation(c);
    }

    public static char getListMarkerChar(int kind) {
        return ListUtil.getListMarkerChar((char) kind).charAt(0);
    }

    /**
     * The markdown block type a paragraph style stands for, from the names the markdown reader
     * gives its styles: 10 "Heading N", 11 "SetextHeadingN", 12 "Quote", 13 "IndentedCode",
     * 14 "FencedCode", 15 "List"; any other style gives 0.
     */
    public static int classifyStyleName(Style style) {
        String name = style == null || style.name == null ? "" : style.name;
        if (name.startsWith("Heading ")) {
            return 10;
        }
        if (name.startsWith("SetextHeading")) {
            return 11;
        }
        if (name.startsWith("Quote")) {
            return 12;
        }
        if (name.equals("IndentedCode")) {
            return 13;
        }
        if (name.startsWith("FencedCode")) {
            return 14;
        }
        return name.startsWith("List") ? 15 : 0;
    }

    public static boolean isSpecialCharCode(int code) {
        return ListUtil.isSpecialCharCode(code);
    }

    /**
     * A new list over the given list definition, or over a new definition of the given list type
     * when there is none yet.
     */
    public static FormatSnapshot createListTemplate(Document document, SheetCell definition, int listType) {
        ListTable table = document.renderer;
        if (definition == null)
            return table.addEntry(listType);
        FormatSnapshot list = new FormatSnapshot(definition, table.nextEntryId());
        table.registerEntry(list);
        return list;
    }

    /**
     * Sets a level's number style (0 Arabic, 2 lowercase roman, 4 lowercase letter...) and level
     * text, as the numbering reader sets numFmt and lvlText; with createLevel a level the list
     * lacks is added first.
     */
    public static void configureListLevelOnDemand(FormatSnapshot list, int level, int numberStyle, String text, boolean createLevel) {
        LevelList levels = list.getDefaultFont();
        while (createLevel && levels.getCount() <= level)
            app.chart2.ByteUtil.addItem(levels.levels, new Font(list.owner, levels.getCount()));
        Font font = levels.getLevel(level);
        font.setCharset(numberStyle);
        font.setName(text);
    }
    /** A new list over a new definition of the given list type (the table's addEntry). */
    public static FormatSnapshot createListTemplateByIndex(ListTable table, int listType) {
        return table.addEntry(listType);
    }

    /**
     * Sets up a list level as configureListLevelOnDemand does (the level is added when missing),
     * then its alignment (lvlJc, as the level reader sets it), its tab stop, and its left and
     * first-line indents (twips; a negative first line hangs).
     */
    public static void configureListLevelDefault(FormatSnapshot list, int level, int numberStyle, String text, int alignment, int tabPosition, int leftIndent, int firstLineIndent) {
        configureListLevelOnDemand(list, level, numberStyle, text, true);
        Font font = list.getDefaultFont().getLevel(level);
        font.setSpacingValue(alignment);
        font.setSizeValue(tabPosition / 20.0);
        font.getGlyphData().setNumberFormat(leftIndent);
        font.getGlyphData().setHeadingLevel(firstLineIndent);
    }

    /**
     * The list label of the cursor's current level: its level text (lvlText), where each level
     * placeholder (the characters 0 to 9 the numbering reader stores for %1 to %10) becomes that
     * level's counter in that level's number style. With a filter, a literal character is kept
     * only when the filter, seeked to its position, accepts it.
     */
    public static String renderLabel(TableCursor cursor, CharCursor2 filter) {
        String text = cursor.currentFont().getName();
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 10) {
                int level = c;
                label.append(OrdinalFormatter.formatNumber(cursor.columnWidth(level), cursor.fontAt(level).getNumberStyle(), false));
            } else {
                if (filter != null) {
                    filter.seek(i);
                    if (!filter.accepts(c)) {
                        continue;
                    }
                }
                label.append(c);
            }
        }
        return label.toString();
    }

    /**
     * Reads one OfficeArt record: the header, then the record its type names with its data. A type
     * with no class of its own keeps its bytes. The stream is left just past the record.
     */
    public static Box readRecord(app.codec2.BinaryReader2 reader, Visitor3 reporter) throws Exception {
        EsHeader header = new EsHeader(reader);
        Box record = createRecord(header.type);
        record.header = header;
        record.source = reporter;
        long end = reader.source.getPosition() + (header.length & 0xFFFFFFFFL);
        record.readData(reader);
        reader.source.setPosition(Math.min(end, reader.source.getLength()));
        return record;
    }

    private static Box createRecord(int type) {
        switch (type) {
            case 0xF000: return new TypedContainer();
            case 0xF001: return new ItemList4();
            case 0xF002: return new ShapeGroup();
            case 0xF003: return new ChartRecord();
            case 0xF004: return new ExtensionAccessor();
            case 0xF005: return new CountingRecord();
            case 0xF006: return new IdClusterRecord();
            case 0xF007: return new PictureRecord();
            case 0xF008: return new DrawingGroupRecord();
            case 0xF009: return new ObjectBounds();
            case 0xF00A: return new ShapeRecord2();
            case 0xF00B: return new OfficeArtPropertyReader();
            case 0xF00D: return new IntRecord();
            case 0xF00F: return new ShapeOffsets();
            case 0xF010: return new EscherIntRecord();
            case 0xF011: return new IntegerRecord();
            case 0xF012: return new DrawingRecord();
            case 0xF014: return new ScaleRecord();
            case 0xF017: return new IntPairBox();
            case 0xF01A: case 0xF01B: case 0xF01C: return new MetafileImage();
            case 0xF01D: case 0xF01E: case 0xF01F: case 0xF029: case 0xF02A: return new ImageChunk();
            case 0xF11E: return new IntArrayRecord();
            case 0xF122: return new OfficeArtPropertyReader(true);
            default: return new ByteArrayProperty();
        }
    }

    /**
     * Unlinks a field: the start mark, the code and the separator go, and so does the end mark, so
     * the result stays as plain content. A field without a separator has no result and goes whole.
     */
    public static void resolveFieldBody(FieldInstruction2 field) throws Exception {
        DocRange range = field.state;
        if (range.separatorNode != null) {
            RangeRemover.removeRangeBetween(range.startNode, true, range.separatorNode, true, 1);
            range.endNode.remove();
        } else {
            RangeRemover.removeRangeBetween(range.startNode, true, range.endNode, true, 1);
        }
    }

    /**
     * Reads an FFData structure (form field data of a FORMTEXT, FORMCHECKBOX or FORMDROPDOWN
     * field) into data: the version, the bit field (type, result, own help/status, protection,
     * size mode, text type, recalculate, list box), the maximum length, the check box size, the
     * name, the default text or default value, the format, help, status and macro strings and the
     * drop-down items.
     */
    public static void readFormFieldData(app.codec2.BinaryReader2 reader, int version, StyleAttributes data) throws Exception {
        reader.readInt();
        int bits = reader.readShort() & 0xffff;
        int type = bits & 3;
        int result = (bits >> 2) & 31;
        data.setUserDefined((bits & 0x80) != 0);
        data.setHidden((bits & 0x100) != 0);
        data.setVisible((bits & 0x200) == 0);
        data.setDefaultOutline((bits & 0x400) == 0);
        data.setOutlineLevel((bits >> 11) & 7);
        data.setQuickFormat((bits & 0x4000) != 0);
        data.setLevel(reader.readShort() & 0xffff);
        data.setPriority(reader.readShort() & 0xffff);
        data.setSubtitle(app.codec2.ChartXmlWriter.readString(reader, true, true));
        if (type == 0) {
            data.setMasterPageName(app.codec2.ChartXmlWriter.readString(reader, true, true));
        } else {
            int defaultValue = reader.readShort() & 0xffff;
            if (type == 1) {
                data.setProtected(defaultValue != 0);
                data.setAutoUpdate(result != 0);
            } else {
                data.setIndent(defaultValue);
                data.setSpacing(result);
            }
        }
        data.setNextStyleName(app.codec2.ChartXmlWriter.readString(reader, true, true));
        data.setFontFamily(app.codec2.ChartXmlWriter.readString(reader, true, true));
        data.setFontName(app.codec2.ChartXmlWriter.readString(reader, true, true));
        data.setDisplayName(app.codec2.ChartXmlWriter.readString(reader, true, true));
        data.setParentName(app.codec2.ChartXmlWriter.readString(reader, true, true));
        if (type == 2) {
            // The drop-down list: an extended string table (0xFFFF, count, extra data size 0).
            reader.readShort();
            int count = reader.readShort() & 0xffff;
            reader.readShort();
            OptionList items = data.getOrCreateTableInfo();
            for (int i = 0; i < count; i++) {
                items.addItem(app.codec2.ChartXmlWriter.readString(reader, true, false));
            }
        }
    }

    /**
     * Writes an FFData structure, the inverse of readFormFieldData: version 0xFFFFFFFF, the bit
     * field, the maximum length, the check box size, the name, the default text (type 0) or the
     * default value word, the format, help, status and macro strings and, for a drop-down (type 2),
     * the item table. type is 0 text input, 1 check box, 2 drop-down.
     */
    public static void writeFormFieldRecord(StyleAttributes data, int type, app.codec2.DataWriter writer) throws Exception {
        writer.writeInt(-1);
        int result = 0;
        if (type == 1) {
            result = data.isAutoUpdateFlag() ? 1 : 0;
        } else if (type == 2) {
            result = data.getSpacing();
        }
        int bits = (type & 3) | ((result & 31) << 2);
        if (data.isUserDefinedFlag()) bits |= 0x80;
        if (data.isHiddenFlag()) bits |= 0x100;
        if (!data.isVisible()) bits |= 0x200;
        if (!data.isDefaultOutlineFlag()) bits |= 0x400;
        bits |= (data.getOutlineLevel() & 7) << 11;
        if (data.isAutoUpdate()) bits |= 0x4000;
        writer.writeShort((short) bits);
        writer.writeShort((short) data.getLevel());
        writer.writeShort((short) data.getPriority());
        writeFormFieldString(writer, data.getName(), true);
        if (type == 0) {
            writeFormFieldString(writer, data.getMasterPageName(), true);
        } else if (type == 1) {
            writer.writeShort((short) (data.isProtectedFlag() ? 1 : 0));
        } else {
            writer.writeShort((short) data.getIndent());
        }
        writeFormFieldString(writer, data.getNextStyleName(), true);
        writeFormFieldString(writer, data.getFontFamily(), true);
        writeFormFieldString(writer, data.getFontName(), true);
        writeFormFieldString(writer, data.getDisplayName(), true);
        writeFormFieldString(writer, data.getParentName(), true);
        if (type == 2) {
            // The drop-down list: an extended string table (0xFFFF, count, extra data size 0).
            OptionList items = data.getOrCreateTableInfo();
            writer.writeShort((short) 0xFFFF);
            writer.writeShort((short) items.getCount());
            writer.writeShort((short) 0);
            for (int i = 0; i < items.getCount(); i++) {
                writeFormFieldString(writer, items.getItem(i), false);
            }
        }
    }

    /** A Unicode string with a 16-bit character count, null-terminated when terminated is set. */
    private static void writeFormFieldString(app.codec2.DataWriter writer, String text, boolean terminated) throws Exception {
        if (text == null) text = "";
        writer.writeShort((short) text.length());
        writer.writeChars(text.toCharArray());
        if (terminated) writer.writeShort((short) 0);
    }

    /**
     * Evaluates a field formula: FormulaParser gives its tokens in postfix order, each token takes
     * its operands off the value stack and leaves its result there. Null when the text holds no
     * formula; the first error result ends the evaluation; a formula that leaves more than one
     * value is a syntax error.
     */
    public static AbstractValueNode parseFormula(PartAccessor accessor, String text, LabelFormatter formatter) throws Exception {
        ItemQueue queue = FormulaParser.parse(accessor, text, formatter);
        if (queue == null || queue.count() == 0) {
            return null;
        }
        ObjectPool pool = new ObjectPool();
        while (queue.count() > 0) {
            AbstractValueNode value = queue.take().transform(pool);
            if (value.getWidth()) {
                return value;
            }
            pool.stack.push(value);
        }
        AbstractValueNode result = pool.acquire();
        return pool.stack.size() == 0 ? result : BookmarkError.syntaxError();
    }

    /** The number a field formula gives, or null when it gives no number. */
    public static CurrencyNumber parseBoolFormula(PartAccessor accessor, String text) throws Exception {
        AbstractValueNode value = parseFormula(accessor, text, new NameResolutionHandler(false));
        return value instanceof CurrencyNumber ? (CurrencyNumber) value : null;
    }

    /**
     * The bytes of a linked resource read again from its path (a file), or null when there is no
     * path or the file cannot be read; callers keep what they hold on null. The load options give
     * no resource callback yet.
     */
    public static byte[] loadData(String path, SpacerHolder options) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (java.io.IOException | java.nio.file.InvalidPathException e) {
            return null;
        }
    }
    /** The run properties in effect for the node under mask (see applyStyleProperties), as a new set. */
    public static ChartDefaults2 createStyleCopy(Hub node, int mask) {
        ChartDefaults2 result = new ChartDefaults2();
        applyStyleProperties(node.getPaint(), node.getStyles(), node.getRoot(), result, mask);
        return result;
    }

    /**
     * The run twin of Paragraph.applyPropertiesTo: fills result with the run properties in effect
     * for own (a run's or a paragraph mark's set) in paragraph. Mask bits as there: 1 starts from
     * the document defaults (0x40 with it from the built-in defaults first), 4 adds the table
     * style's run values for the cell, 0x10/0x20 pick the revision state of the own values
     * (ChartDefaults2.getVariant), 0x80 leaves the own values out. The paragraph style (with
     * 0x100|0x10 the one before a paragraph style change) and the run's character style come in
     * between.
     */
    public static void applyStyleProperties(Document2 document, Paragraph paragraph, ChartDefaults2 own, ChartDefaults2 result, int mask) {
        boolean defaults = (mask & 1) != 0;
        boolean initialize = (mask & 0x40) != 0;
        if (defaults) {
            if (initialize) {
                ChartDefaults2.DEFAULTS.copyAttributesTo(result, null);
            }
            document.eventDispatcher.sprmBuffer.copyAttributesTo(result, null);
        }
        if ((mask & 4) != 0 && paragraph != null) {
            ContentNode2 section = paragraph.getOwnerSection();
            if (section != null) {
                TableElement table = section.getSection().getContainer();
                if (table != null && table.getStyleOfPage() instanceof StyleNode) {
                    ((StyleNode) table.getStyleOfPage()).collectTableText(section, result);
                }
            }
        }
        // Bit 1 was handled above; the styles take the rest without the own-values stop.
        int styleMask = (defaults ? mask & ~1 : mask) & ~0x80;
        if (defaults && initialize) {
            styleMask &= ~0x40;
        }
        if (paragraph != null) {
            ParaProps paraProps = paragraph.paraProps.resolveSection((mask & 0x110) == 0x110 ? 0x10 : 0);
            document.eventDispatcher.getStyle(paraProps.getSectionIndex(), 0).applyTo(result, styleMask);
        }
        ChartDefaults2 props = own.getVariant(mask);
        document.eventDispatcher.getStyle(props.getStyleId(), 10).applyTo(result, styleMask);
        if ((mask & 0x80) == 0) {
            props.copyAttributesTo(result, null);
        }
    }

    /** A copy of the content between the ends of a field argument range; a bounded range gives EMPTY. */
    public static ElementRange normalizeFieldRange(ElementRange range) {
        return new RangeNormalizer(range).result;
    }

    /**
     * The page bounds of a shape's 3-D box, relative to the shape's top-left corner: the eight
     * corners (front face at borderOffset, back face borderSize behind it) turned by the scene
     * rotation about the box centre and projected onto the page. Without a border the rect is
     * empty.
     */
    public static SceneBounds computeShapeBounds(SceneBounds b) {
        SceneBounds result = new SceneBounds();
        result.hasBorder = b.hasBorder;
        result.kind = b.kind;
        result.rect = new app.codec2.FloatRect();
        if (!b.hasBorder) {
            return result;
        }
        double hw = b.halfWidth / 65536.0;
        double hh = b.halfHeight / 65536.0;
        app.codec2.Transform3D rotation = SceneProjection.rotationAbout(0f, 0f, b.rotationZ, b.rotationX, b.rotationY);
        SceneProjection projection = b.horizontalPreset ? SceneProjection.fromScalar(b.presetAngle)
                : new SceneProjection(0.0, 0.0, b.perspective == 0 ? 0.0 : -1.0 / b.perspective);
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            app.codec2.Point2 corner = new app.codec2.Point2((i & 1) == 0 ? -hw : hw, (i & 2) == 0 ? -hh : hh,
                    (i & 4) == 0 ? b.borderOffset : b.borderOffset - b.borderSize);
            long p = projection.project(rotation.transform(corner));
            float x = Float.intBitsToFloat((int) p);
            float y = app.codec2.FontUtils.getY(p);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        result.rect = app.codec2.FloatRect.fromLTRB(left + (float) hw, top + (float) hh, right + (float) hw, bottom + (float) hh);
        result.halfWidth = b.halfWidth;
        result.halfHeight = b.halfHeight;
        return result;
    }

    /**
     * Sets the wrap margins from how far the projected 3-D box reaches past the shape's own box
     * on each side; an axis whose size is relative (to the page or margin) keeps its margins.
     */
    public static void applyWrapBounds(SceneBounds bounds, boolean relativeWidth, boolean relativeHeight, FormatProperties fp) {
        if (bounds.rect == null || !bounds.hasBorder) {
            return;
        }
        float width = 2f * bounds.halfWidth / 65536f;
        float height = 2f * bounds.halfHeight / 65536f;
        if (!relativeWidth) {
            fp.leftMargin = Math.max(0f, -bounds.rect.x);
            fp.rightMargin = Math.max(0f, bounds.rect.x + bounds.rect.width - width);
        }
        if (!relativeHeight) {
            fp.topMargin = Math.max(0f, -bounds.rect.y);
            fp.bottomMargin = Math.max(0f, bounds.rect.y + bounds.rect.height - height);
        }
    }

    /** Whether a stored property value is a nonzero integer (a relative size percentage is set). */
    public static boolean isNonZeroInteger(Object value) {
        return value instanceof Integer && ((Integer) value).intValue() != 0;
    }

    /**
     * The tagged item a drawing is written under: its node type, and as label its alternative
     * text (the description, else the title; null when it has neither).
     */
    public static app.codec2.TaggedItem createFieldInfo(BlockOp block) {
        return new app.codec2.TaggedItem(block.getNode().getNodeType(), block.fontStyle != null ? block.fontStyle : block.fontFamily);
    }

    /**
     * The runs that show the number of an auto-numbering field (AUTONUM, AUTONUMLGL, AUTONUMOUT,
     * LISTNUM: the types isSpecialCharCode admits), which has no stored result: one run with the
     * label the list pass (PatternFormatVisitor) left for the field start in the document's
     * nodeProperties, formatted as the field start with the label's own run properties over it.
     * No runs when the pass has given the field no label.
     */
    public static TextSpan2[] collectLinkedNodes(TextLine start, FieldInstruction2 field) {
        Document document = start.requireMainDocument();
        NamedValue label = document.nodeProperties != null ? document.nodeProperties.get(start) : null;
        if (label == null || label.name == null || label.name.length() == 0) {
            return new TextSpan2[0];
        }
        ChartDefaults2 format = (ChartDefaults2) start.properties.copy();
        if (label.format != null) {
            label.format.copyTo(format, null);
        }
        return new TextSpan2[] { new TextSpan2(document, label.name, format) };
    }

    /**
     * The tab stops a paragraph's line aligns to, in points from the text start: the paragraph's
     * own stops and, with defaults, the document's default stops after them (as
     * TabStopHelper.getTabStops gives them). The stops are the same for every line, so the line
     * index does not change them.
     */
    public static TwipValue[] computeTabPositions(Paragraph paragraph, boolean withDefaults, int lineIndex) {
        TabStopList2 stops = paragraph.computeParaProps(0).getTabStops();
        if (stops == null) {
            stops = new TabStopList2();
        }
        double defaultTabStop = paragraph.getDocument().environment.defaultTabStop / 20.0;
        return TabStopHelper.getTabStops(stops, defaultTabStop, withDefaults ? 1 : 0);
    }

    /**
     * The width a line of the table's section has, in twips: the section's text width (page
     * width less the side margins) and, with several columns, one column's width less its share
     * of the spacing between columns (as DocumentUtils.adjustColumnWidth reads them); 0 outside
     * a section.
     */
    public static int computeLineWidth(TableElement table) {
        Section section = (Section) table.findAncestor(2);
        if (section == null) {
            return 0;
        }
        double width = section.getResolver().getInnerWidth();
        int columns = section.store.getColumnCount();
        if (columns > 1) {
            width = (width - section.store.getColumnSpacing() / 20.0 * (columns - 1)) / columns;
        }
        return (int) Math.round(width * 20.0);
    }

    /**
     * Ends the inline content of an HTML block element (a paragraph or heading, at its end or at a
     * page split): a plain space that ends the block's last text would be dropped by the browser,
     * so it becomes a non-breaking space, or with drop it is removed.
     */
    public static void closeInline(ElementNode4 block, boolean drop) {
        ScopedNode last = block;
        while (last instanceof ElementNode4) {
            ElementList9 children = ((ElementNode4) last).children;
            if (children.getCount() == 0)
                return;
            last = children.itemAt(children.getCount() - 1);
        }
        if (last instanceof StringLabel) {
            StringLabel label = (StringLabel) last;
            if (label.text != null && label.text.endsWith(" "))
                label.text = label.text.substring(0, label.text.length() - 1) + (drop ? "" : ControlChars2.nbspChar);
        } else if (last instanceof BoolAttributeRule) {
            BoolAttributeRule raw = (BoolAttributeRule) last;
            if (raw.label != null && raw.label.endsWith(" "))
                raw.label = raw.label.substring(0, raw.label.length() - 1) + (drop ? "" : "&#xa0;");
        }
    }

    /**
     * Drops the pending layout of a part (LayoutPart.layoutPending), and with deep that of its child
     * parts too (LayoutNode9.moveChildrenTo, before content moves into a split-off column).
     */
    public static void clearPendingLayout(LayoutPart part, boolean deep) {
        part.layoutPending = false;
        if (deep) {
            for (LayoutPart2 child = part.firstChild; child != null; child = child.nextSibling) {
                if (child instanceof LayoutPart) {
                    clearPendingLayout((LayoutPart) child, true);
                }
            }
        }
    }
}
