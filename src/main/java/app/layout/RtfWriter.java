/*
 * Writes a document tree out as RTF. RtfWriter is a visitor, and each visit method writes the
 * control words for the node it receives through context.charsetTable. createNode builds a
 * FontContext over an empty body buffer and starts the traversal, so body output collects in
 * buffer. When the document node is left, visitDocumentEnd switches the writer to story and writes
 * the header tables there. These are the stylesheet and list tables (staged in a side buffer),
 * fonts, colours and the other tables, followed by the info groups, then the body bytes, then the
 * trailing groups. The visit methods share state: paragraphState and stateStack track table
 * nesting, pendingNodes holds markers until the next flush, fieldStarts and cellStyles pair each
 * start with its end, and mathDepth counts open math elements.
 */
package app.layout;

import app.codec2.AttributeList;
import app.codec2.ByteStream2;
import app.codec2.FontSpec;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.TextCodec;
import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.FieldOps2;
import app.layout.core.IntDictionary;
import app.codec2.IntObjectMap;
import app.codec2.IntStack2;
import app.codec2.NumberFormats;
import app.codec2.StorageDirectory;
import app.codec2.OpcPackage;
import app.codec2.OrderedMap;
import app.codec2.StreamUtil;
import app.codec2.OpcPackageFinalizer;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Visitor for saving Document to RTF format.
 */
public final class RtfWriter extends Visitor implements NodeFactory
{
    /**
     * Names of open move ranges, keyed by range index. writeRangeStart stores a name and
     * writeRangeEnd removes it, so an end whose start was never seen writes an empty name.
     */
    public java.util.HashMap<Integer, String> moveRangeNames = new java.util.HashMap<>();

    /**
     * Shared output state for one save. Its charsetTable is the keyword writer every visit method
     * goes through, and members such as fontMapper, fontLookup, fontTable and symbolTable write
     * their groups through that same writer.
     */
    public FontContext context;
    /**
     * Receives the body during the traversal. visitDocumentEnd flushes the writer and then appends
     * these bytes to story after the header tables, which it only assembles at the end.
     */
    public ByteBuffer2 buffer;
    /**
     * The final output stream, taken from the CommentStore in createNode; visitDocumentEnd points
     * the keyword writer at it before writing the header.
     */
    public ByteStream2 story;
    /**
     * Writes the section properties at each visitSectionEnd, including the \*\oldsprops group when
     * the section has a revision.
     */
    public SectionWriter sectionWriter;
    /**
     * Table state for the story part now being written: nesting depth in cellBuffer.count, the
     * captured row bytes and the replay flag. Comments, notes and text boxes switch to a writer of
     * their own through pushTableWriter.
     */
    public RtfTableWriter paragraphState;
    /**
     * The stack of RTF table writers to create nested tables.
     */
    public ReverseStack<RtfTableWriter> stateStack;

    /**
     * Set in visitSectionEnd from the document's evenAndOddHeaders setting. visitAlignedCellStart
     * reads it to choose the header or footer keyword, so the value from one section applies to
     * headers written after that section ends.
     */
    public boolean legacyFrames;
    /**
     * True from a type-56 field start that has an embedded object until its separator. While it is
     * set, visitRun appends run text to fieldCode instead of writing it.
     */
    public boolean collectingFieldCode;
    /**
     * Instruction text gathered while collectingFieldCode is set. visit(ContentNode) parses it
     * into the \object link settings and then empties it for the next object field.
     */
    public StringBuilder fieldCode;
    /**
     * Set by the first visitHeaderEnd of a section and cleared by visitSectionEnd, so at most one
     * header per section can return 1.
     */
    public boolean headerFooterVisited;
    /**
     * The outermost type 4 or type 9 field start. At its matching end, visitReversedSymbol parses
     * it into the \xe or \tc group.
     */
    public TextLine currentField;

    /**
     * Incremented/decremented when are entering/leaving the MathElement and used to print out corresponding entities.
     */
    public int mathDepth;

    /**
     * Warning sink taken from the document settings. When it is null, the label-truncation and
     * unsupported-tag warnings are not raised.
     */
    public Visitor3 warnings;
    /**
     * Built lazily by getNodeMapping and then reused for every field separator.
     */
    public ReferenceIndexer mappingCache;
    /**
     * True only while an index entry's text is run through this visitor; writeRun then passes mode
     * 4 to writeText instead of 0.
     */
    public boolean inIndexEntry;

    /**
     * Queued markers whose getCount() is not 6: bookmark starts and ends, annotation range starts
     * and ends, NameToken nodes and PageNumberNode nodes. flushPendingNodes writes them in arrival
     * order.
     */
    public ArrayList<Node2> pendingNodes;
    /**
     * FormulaStart pushes and ReversedSymbol pops.
     */
    public ReverseStack<TextLine> fieldStarts;
    /**
     * One entry per open cell, holding the table-style keywords visitCellStart computed.
     * visitParagraphStart peeks at the top entry and visitCellEnd pops it.
     */
    public ReverseStack<String> cellStyles;
    /**
     * Ids of the comments written so far. visitCommentStart uses their positions to turn a reply's
     * parent id into a relative \atnparent offset.
     */
    public IntStack2 commentIds;

    public RtfWriter()
    {
        // Only collections that do not depend on a document are made here; the writers, buffers
        // and the table-writer stack are created per save in createNode.
        this.pendingNodes = new ArrayList<Node2>();
        this.fieldStarts = new ReverseStack<TextLine>();
        this.cellStyles = new ReverseStack<String>();
        this.commentIds = new IntStack2();
    }

    public static boolean hasEmbeddedObject(Node2 gu)
    {
        // Only node types 22, 23 and 24 can answer true; any other node returns false at once.
        if (gu.getNodeType() != 22 && gu.getNodeType() != 23 && gu.getNodeType() != 24)
            return false;

        // From a type-24 node the walk goes backwards until type 22; from types 22 and 23 it goes
        // forwards until type 24. A type-23 node tests itself first.
        boolean after = gu.getNodeType() == 24;
        Node2 node = gu;
        while (node != null && node.getNodeType() != (after ? 22 : 24))
        {
            // The first type-23 node met decides: true when its style is non-null, false
            // otherwise. A walk that reaches the opposite end marker or null without meeting type
            // 23 returns false.
            if (node.getNodeType() == 23)
            {
                ContentNode run = (ContentNode)node;
                if (run.style != null)
                    return true;
                break;
            }

            node = after ? node.getPreviousNode() : node.getNextNode();
        }

        return false;
    }

    public static boolean isMathPicture(DrawingShape sd)
    {
        // True only when the shape's previous sibling has node type 33 and the shape's attributes
        // contain key 780. visitShapeStart and visitShape use this to wrap the shape in
        // \mmathPict.
        Node2 node = sd.getPreviousNode();
        return node != null && node.getNodeType() == 33 && sd.attributes.contains(780);
    }

    /**
     * Saves the document to the .rtf output format.
     *
     * @param doc The document to convert.
     * @return The type of the saved document.
     */
    @Override
    public final ContentType createNode(CommentStore doc) throws Exception
    {
        doc.prepare();

        // warnings and story come from the CommentStore and are kept for the visit methods and
        // visitDocumentEnd.
        this.warnings = doc.document.settings;
        this.story = doc.stream;

        // A fresh buffer per save, so nothing from an earlier save with this writer carries over
        // into the body.
        this.buffer = new ByteBuffer2(0);
        FontContext context = this.context = new FontContext(doc, this, this.buffer);

        this.sectionWriter = new SectionWriter(context);
        this.paragraphState = new RtfTableWriter(this.context);

        // Nested table writers and field-code collection are reset for each save.
        this.stateStack = new ReverseStack<RtfTableWriter>();

        this.collectingFieldCode = false;
        this.fieldCode = new StringBuilder();

        // For every style of type 1 with basedOnId 4095, the bidi font and bidi size are set to
        // the style's regular font and size before anything is written. This changes the styles in
        // the document itself.
        for (Style r : this.context.document.document.eventDispatcher)
        {
            if (r.styleType == 1 && r.basedOnId == 4095)
            {
                r.getRunProperties().setBidiFont(r.getRunProperties().getFont());
                r.getRunProperties().setBidiFontSize(r.getRunProperties().getFontSize());
            }
        }

        // RTF carries no document defaults here, so non-default document formatting selects run
        // format 1 (expanded over the document defaults) for style and paragraph run properties,
        // else run format 0.
        this.context.hasDefault = doc.document.eventDispatcher.hasNonDefaultFormatting();
        // The traversal calls the visit methods below; visitDocumentEnd runs when the document
        // node is left and writes the complete output to story.
        this.context.document.document.accept(this);
        return new ContentType("application/rtf");
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitFileName(FileNameNode subDocument) throws Exception
    {
        // The number written is the new list size, which is the file's index plus one. The first
        // subdocument gives \subdocument1, matching \fid1 in the \*\filetbl that visitDocumentEnd
        // writes from fontNames.
        ByteUtil.add(this.context.fontNames, subDocument.fileName);
        FontContext context = this.context;
        context.charsetTable.writeKeywordInt("\\subdocument", context.fontNames.size());
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitTableStart(TableElement table) throws Exception
    {
        // Nodes reached while isActive() is true, the span between enter() and leave() for field
        // types 4 and 9, change no table state and write nothing.
        if (isActive())
            return 0;

        RtfTableWriter rt = this.paragraphState;
        // cellBuffer gains one level per table, so its count is the nesting depth used for \itap
        // and \intbl.
        rt.cellBuffer.push(0);
        // rowCount comes back from savedRow, which startDocumentElement stored before capturing
        // the row bytes.
        rt.rowCount = rt.savedRow;
        // Row bytes are marked for replay only for a top-level table, where the count is 1 after
        // the push. For a table nested once the count is 2 and nothing is replayed.
        rt.hasPendingRowProps = rt.cellBuffer.count == 1;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitTableEnd(TableElement table) throws Exception
    {
        if (isActive())
            return 0;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        RtfTableWriter rt = this.paragraphState;
        // The table's level is left. Row state is cleared so no stale row properties are replayed.
        rt.cellBuffer.pop();
        rt.rowCount = 0;
        rt.hasPendingRowProps = false;
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitToggleElement(ToggleElement ns) throws Exception
    {
        // ToggleElement opens a move-to range (kind 1); the matching end arrives as a
        // BookmarkNode.
        writeRangeStart(ns, 1);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitBookmark(BookmarkNode nd) throws Exception
    {
        // BookmarkNode closes the move-to range and writes the name its start stored.
        writeRangeEnd(nd, 1);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitNameSet(NameSet ns) throws Exception
    {
        // NameSet opens a move-from range (kind 0); the matching end arrives as an Int14Field.
        writeRangeStart(ns, 0);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitInt14Field(Int14Field nd) throws Exception
    {
        writeRangeEnd(nd, 0);
        return 0;
    }

    /**
     * Move ranges: kind 1 is a move-to range (\mvtof ... \mvtol), kind 0 a move-from range
     * (\mvfmf ... \mvfml). The end node carries only the range id, so the name its start wrote
     * is kept by id.
     */
    public final void writeRangeStart(ElementBase3 start, int kind) throws Exception
    {
        // Kept so that writeRangeEnd can repeat the same name. A second start with the same index
        // replaces the earlier name.
        this.moveRangeNames.put(start.getIndex(), start.label);
        this.context.charsetTable.writeDestination(kind == 1 ? "\\*\\mvtof" : "\\*\\mvfmf", start.label, 0);
    }

    public final void writeRangeEnd(LayoutNode7 end, int kind) throws Exception
    {
        // The entry is removed rather than read, so its index can serve a later range; a missing
        // entry writes an empty name.
        String name = this.moveRangeNames.remove(end.getIndex());
        this.context.charsetTable.writeDestination(kind == 1 ? "\\*\\mvtol" : "\\*\\mvfml", name != null ? name : "", 0);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitTabStop(TabStopElement g3) throws Exception
    {
        RtfWriter2 writer = this.context.charsetTable;
        // A tab width that tabLeaders does not know gives an empty leader keyword.
        String leader = RtfControlWords2.tabLeaders.lookup(g3.tabWidth, "");
        // The leader keyword and the position keyword share one group.
        writer.startGroup();
        writer.writeKeyword(leader);

        RtfWriter2 tabWriter = this.context.charsetTable;
        int val = g3.tabAlignment;

        // The keyword is built as \p, then ind or mar, then tabql, tabqc or tabqr. For example,
        // tabAlignment 0 with tabStop 1 gives \pindtabqc, and tabAlignment 3 with tabStop 0 gives
        // \pmartabql. Any tabStop other than 1 or 2 gives the left form.
        StringBuilder stringBuilder = Calculations.newStringBuilder("\\p");

        stringBuilder.append(val == 0 ? "ind" : "mar");

        switch (g3.tabStop)
        {
            case 1:
                stringBuilder.append("tabqc");
                break;
            case 2:
                stringBuilder.append("tabqr");
                break;
            default:
                stringBuilder.append("tabql");
                break;
        }

        String s = stringBuilder.toString();

        tabWriter.writeKeyword(s);
        this.context.charsetTable.endGroup();

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitHeaderStart(HeaderNode node) throws Exception
    {
        // Markers queued before the header are written ahead of its content.
        flushPendingNodes();
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitHeaderEnd(HeaderNode node)
    {
        // Only the first header end of a section can return 1; later ones return 0 until
        // visitSectionEnd clears the flag.
        if (this.headerFooterVisited)
            return 0;

        this.headerFooterVisited = true;

        // A header with no children returns 0, yet it still uses up the section's single chance to
        // return 1.
        if (!node.hasChildren())
            return 0;

        return 1;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitNamedField(NamedField bm) throws Exception
    {
        if (isActive())
            return 0;

        // A getCount() of 6 writes \bkmkend immediately. Any other value queues the node, so
        // flushPendingNodes writes it later, for instance after the next paragraph's properties.
        if (bm.getCount() == 6)
            writeBookmarkEnd(bm);
        else
            ByteUtil.add(pendingNodes, bm);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitBookmarkStart(NamedNode bm) throws Exception
    {
        if (isActive())
            return 0;

        // Same rule as NamedField: location 6 now, others queued.
        if (bm.getCount() == 6)
            writeBookmarkStart(bm);
        else
            ByteUtil.add(pendingNodes, bm);
        return 0;
    }

    /**
     * Restores the writer saved by pushTableWriter. Each pop must follow a matching push:
     * CommentStart and Comment, visitBookmarkNoteStart and visitBookmarkNoteEnd, ShapeEnd and Shape for text boxes.
     */
    public final void popTableWriter()
    {
        // After the pop, the earlier writer resumes with the nesting depth and row state it had
        // before pushTableWriter.
        this.paragraphState = this.stateStack.pop();
    }

    public final void pushTableWriter() throws Exception
    {
        // The current writer object is stacked as it is, not copied.
        this.stateStack.push(this.paragraphState);
        this.paragraphState = new RtfTableWriter(this.context);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitCellEnd(ContentNode2 pf)
    {
        // Pops the entry visitCellStart pushed, so the parent cell's keywords are on top again
        // after a nested cell ends.
        cellStyles.pop();
        return 0;
    }

    public final void flushPendingNodes() throws Exception
    {
        // Written in arrival order, each by node type. The list is cleared only after every entry
        // is written; an unexpected type throws before that.
        for (Node2 node : pendingNodes)
        {
            switch (node.getNodeType())
            {
                case 31:
                    // Annotation range starts and ends are written as groups carrying the range
                    // index.
                    this.context.charsetTable.writeIntGroup("\\*\\atrfstart", ((CounterNode)node).getIndex());
                    break;

                case 32:
                    this.context.charsetTable.writeIntGroup("\\*\\atrfend", ((RowMetrics)node).getIndex());
                    break;

                case 9:
                    writeBookmarkStart((NamedNode)node);
                    break;

                case 10:
                    writeBookmarkEnd((NamedField)node);
                    break;

                case 11:
                    ListUtil.writeCellShading(this.context, (NameToken)node);
                    break;

                case 12:
                    ListUtil.writeCellBorders(this.context, (PageNumberNode)node);
                    break;

                default:
                    throw new IllegalStateException("Unexpected node type.");
            }
        }

        pendingNodes.clear();
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitCellStart(ContentNode2 pf)
    {
        Stack<String> stack = this.cellStyles;
        // A null container skips the style lookup and pushes an empty string.
        TableElement table = pf.getSection().getContainer();
        StyleNode styleNode;
        String style;

        // Collects the keyword of every conditional style that applies to this cell, then \yts and
        // the style id unless the id is 11. An empty string is pushed when there are no
        // conditional styles, so every visitCellStart push pairs with the visitCellEnd pop.
        if (table != null && (styleNode = (StyleNode)table.getStyleOfPage()).hasConditionalStyles())
        {
            StringBuilder builder = new StringBuilder();
            for (AttributeHolder selector : styleNode.getConditionalStyles().values())
            {
                // Only conditional styles that matchesOverride accepts for this cell contribute,
                // each with the keyword tableStyleFlags gives its typeId.
                if (styleNode.matchesOverride(pf, selector))
                {
                    int value = selector.typeId;
                    builder.append(RtfTableTokens.tableStyleFlags.lookup(value, null));
                }
            }

            // For example, style id 15 with one matching condition gives that condition's keyword
            // followed by \yts15; style id 11 gives the keyword alone.
            if (styleNode.styleId != 11)
            {
                builder.append("\\yts");
                builder.append(styleNode.styleId);
            }

            style = builder.toString();
        }
        else
        {
            style = "";
        }

        stack.push(style);
        return 0;
    }

    public final void writeNamespace(String keyword, String uri) throws Exception
    {
        // A null or empty uri gives index 0. Otherwise the index registered for the uri in
        // xmlNamespaces is used, the same map the \*\xmlnstbl group is written from.
        int index = StringUtil.isNotEmpty(uri) ? this.context.document.xmlNamespaces.get(uri).intValue() : 0;
        this.context.charsetTable.writeKeywordInt(keyword, index);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitCommentEnd(Comment comment) throws Exception
    {
        if (isActive())
            return 0;

        // Queued markers are flushed before the group closes, so they stay inside the annotation.
        flushPendingNodes();

        // Closes the \*\annotation group that visitCommentStart opened.
        this.context.charsetTable.endGroup();
        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        // Pairs with the pushTableWriter in visitCommentStart.
        popTableWriter();
        return 0;
    }

    public final Map<Node2, FieldInstruction2> getNodeMapping()
    {
        // Built over the whole document on first use and kept for the rest of the save, so later
        // calls do not walk the tree again.
        if (this.mappingCache == null)
        {
            (this.mappingCache = new ReferenceIndexer(23)).visit(this.context.document.document);
        }

        return this.mappingCache.indexByKey;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitRowMetrics(RowMetrics fe) throws Exception
    {
        if (isActive())
            return 0;

        // A getCount() of 6 writes the annotation range end at once; any other value queues it.
        if (fe.getCount() == 6)
            this.context.charsetTable.writeIntGroup("\\*\\atrfend", fe.getIndex());
        else
            ByteUtil.add(pendingNodes, fe);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitCounter(CounterNode f2) throws Exception
    {
        if (isActive())
            return 0;

        // Same rule for the annotation range start.
        if (f2.getCount() == 6)
            this.context.charsetTable.writeIntGroup("\\*\\atrfstart", f2.getIndex());
        else
            ByteUtil.add(pendingNodes, f2);
        return 0;
    }

    public final void writeTableLook(DocumentElement table) throws Exception
    {
        // Bits 0x20, 0x40, 0x80 and 0x100 each add their keyword when set. Bits 0x200 and 0x400
        // work the other way and write the no-banding keywords when clear. For example, flags
        // 0x220 give \tbllkhdrrows and \tbllknocolband.
        int flags = table.properties.getLook();

        if ((flags & 0x20) != 0)
            this.context.charsetTable.writeKeyword("\\tbllkhdrrows");
        if ((flags & 0x40) != 0)
            this.context.charsetTable.writeKeyword("\\tbllklastrow");
        if ((flags & 0x80) != 0)
            this.context.charsetTable.writeKeyword("\\tbllkhdrcols");
        if ((flags & 0x100) != 0)
            this.context.charsetTable.writeKeyword("\\tbllklastcol");
        if ((flags & 0x200) == 0)
            this.context.charsetTable.writeKeyword("\\tbllknorowband");
        if ((flags & 0x400) == 0)
            this.context.charsetTable.writeKeyword("\\tbllknocolband");
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitCommentStart(Comment c) throws Exception
    {
        if (isActive())
            return 0;

        // Tables inside the annotation use a writer of their own until visitCommentEnd pops it.
        pushTableWriter();

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        // The initials and author come before the \chatn mark, and the annotation group follows
        // it.
        this.context.charsetTable.writeDestination("\\*\\atnid", c.initial, 0);
        this.context.charsetTable.writeDestination("\\*\\atnauthor", c.author, 0);
        this.context.charsetTable.writeKeyword("\\chatn");

        this.context.charsetTable.startGroup();
        this.context.charsetTable.writeKeyword("\\*\\annotation");

        // \atnref is written only for comments whose range has both markers.
        if (this.context.document.comments.contains(c))
            this.context.charsetTable.writeIntGroup("\\*\\atnref", c.version);

        // The date is written only when it differs from DateTime.EMPTY, as the packed integer
        // toDttm returns.
        if (!DateTime.areEqual(c.type, DateTime.EMPTY))
        {
            this.context.charsetTable.writeDestination("\\*\\atndate",
                Integer.toString(NumberFormats.toDttm(c.type)), 0);
        }

        // The id is pushed before the parent lookup. With ids [3, 8] after pushing 8, parent 3 is
        // at position 0 and gives 0 - (2 - 1) = -1, an offset back from the current comment.
        commentIds.push(c.version);
        int parentId = c.level;
        if (parentId != -1)
        {
            int index = commentIds.indexOf(parentId);
            this.context.charsetTable.writeIntGroup("\\*\\atnparent", index - (commentIds.size - 1));
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitDocumentEnd(Document document) throws Exception
    {
        // Body bytes still buffered are flushed into buffer before the writer is pointed at story,
        // so none of them land in the header.
        this.context.charsetTable.flush();
        RtfWriter2 mainWriter = this.context.charsetTable;
        mainWriter.stream = this.story;
        mainWriter.position = 0L;

        // The outer group stays open until the final endGroup near the end of this method.
        this.context.charsetTable.startGroup();

        FontContext context = this.context;
        RtfWriter2 header = context.charsetTable;

        header.writeKeyword("\\rtf1");
        header.writeKeyword("\\ansi");
        header.writeKeyword("\\ansicpg1252");
        header.writeKeyword("\\uc0");

        StyleCollection3 styles = context.document.document.eventDispatcher;
        ChartDefaults2 contentDefaults = styles.sprmBuffer;
        // Default fonts for the four character ranges. The east Asian one falls back to a fixed
        // font name when none is set, and \deff uses property 230 of the same defaults.
        header.writeKeywordInt("\\stshfdbch", context.getFontId(contentDefaults.getEastAsiaFont(),
            "MS Mincho"));
        header.writeKeywordInt("\\stshfloch", context.getFontIndex(contentDefaults.getAsciiFont()));
        header.writeKeywordInt("\\stshfhich", context.getFontIndex(contentDefaults.getHighAnsiFont()));
        header.writeKeywordInt("\\stshfbi", context.getFontIndex(contentDefaults.getBidiFontRef()));
        header.writeKeywordInt("\\deff",
            context.getFontIndex((FontReference)styles.sprmBuffer.getValue(230)));
        header.writeKeyword("\\adeff0");

        // Theme languages are written only when hasSymbolFont() holds, the same test that gates
        // \*\themedata later on.
        if (context.hasSymbolFont())
        {
            SizeTriple fonts = context.document.document.environment.shapeOptions;

            RtfDrawingWriter.writeThemeLanguage(context, fonts.sizeX, "\\themelang");
            RtfDrawingWriter.writeThemeLanguage(context, fonts.sizeY, "\\themelangfe");
            RtfDrawingWriter.writeThemeLanguage(context, fonts.sizeZ, "\\themelangcs");
        }

        Document2 documentBase = context.document.document;
        // The settings are updated for the compatibility mode here, before writeDocumentSettings
        // writes them further down.
        documentBase.getSettings().update(documentBase.environment.compatibility.compatMode);

        RtfWriter2 writer = context.charsetTable;
        // The stylesheet and list tables go into tmpBuf instead of the output. The font and colour
        // tables are built from context.fontFamily and context.widthTable after the styles and lists have
        // been written, yet they appear before them in the output.
        writer.flush();
        ByteStream2 savedStream = writer.stream;
        ByteBuffer2 tmpBuf = new ByteBuffer2(0);
        writer.stream = tmpBuf;
        writer.position = 0L;

        context.charsetTable.writeLine(context.charsetTable.lineEnd);

        context.charsetTable.startGroup();
        context.charsetTable.writeKeyword("\\stylesheet");
        StyleCollection3 styleList = context.document.document.eventDispatcher;
        // Styles are walked by id from 0. Styles of type 4 and the style with id 12 are left out,
        // and a basedOnId of 12 is ignored below as well.
        for (int i = 0; i < styleList.stylesById.size; i++)
        {
            Style style = styleList.getStyleById(i);

            if (style.styleType == 4 || style.styleId == 12)
                continue;

            context.charsetTable.writeLine(context.charsetTable.lineEnd);

            context.charsetTable.startGroup();
            // ContentNode2Names gives the keyword for the style type, and the style id follows it
            // as the number.
            context.charsetTable.writeKeywordInt(ContentNode2Names.keywordFor(style.styleType), style.styleId);

            if (style.styleType == 3)
                context.charsetTable.writeKeyword("\\tsrowd");
            if (style.styleType == 2)
                context.charsetTable.writeKeyword("\\additive");

            // A basedOnId of 4095 or 12 writes no \sbasedon.
            if (style.basedOnId != 4095 && style.basedOnId != 12)
                context.charsetTable.writeKeywordInt("\\sbasedon", style.basedOnId);

            if (style.styleType == 1 || style.styleType == 3)
            {
                // \snext is written only for style types 1 and 3, and only when nextId is not
                // 4095.
                if (style.nextId != 4095)
                    context.charsetTable.writeKeywordInt("\\snext", style.nextId);
            }

            if (style.autoRedefine)
                context.charsetTable.writeKeyword("\\sautoupd");
            if (style.hidden)
                context.charsetTable.writeKeyword("\\shidden");
            if (style.linkedId != 4095)
                context.charsetTable.writeKeywordInt("\\slink", style.linkedId);
            if (style.locked)
                context.charsetTable.writeKeyword("\\slocked");
            if (style.personal)
                context.charsetTable.writeKeyword("\\spersonal");
            if (style.personalCompose)
                context.charsetTable.writeKeyword("\\scompose");
            if (style.personalReply)
                context.charsetTable.writeKeyword("\\sreply");
            // rsid 0 writes nothing, and priority 99 writes no \spriority.
            if (style.rsid != 0)
                context.charsetTable.writeKeywordInt("\\styrsid", style.rsid);
            if (style.semiHidden)
                context.charsetTable.writeKeyword("\\ssemihidden");
            if (style.quickStyle)
                context.charsetTable.writeKeyword("\\sqformat");
            if (style.priority != 99)
                context.charsetTable.writeKeywordInt("\\spriority", style.priority);
            if (style.unhideWhenUsed)
                context.charsetTable.writeKeyword("\\sunhideused");

            // Each style type writes its own set of properties. Type 4 was skipped above, so any
            // type other than 1, 2 or 3 that reaches here throws.
            switch (style.styleType)
            {
                case 1:
                    context.fontLookup.writeParagraphProperties(style.getParagraphFormat(3), false, false);
                    // Run format 1 or 0, chosen by the hasDefault flag that createNode set.
                    int runFormatIndex = context.hasDefault ? 1 : 0;
                    context.fontMapper.writeFont(new PropertyList(style.getRunFormat(runFormatIndex)), false);
                    break;

                case 2:
                    context.fontMapper.writeFont(new PropertyList(style.getRunFormat(0)), false);
                    break;

                case 3:
                    // Paragraph, run, table and cell properties come from the expanded copy, while
                    // the conditional styles below come from the unexpanded style.
                    Style expanded = ShapeGroupLayout2.copyShape(style);
                    context.fontLookup.writeParagraphProperties(expanded.paragraphProperties, false, false);
                    context.fontMapper.writeFont(expanded.runProperties, false);
                    StyleNode tableStyle = (StyleNode)expanded;
                    context.fontRegistry.write(tableStyle.tableAttrs, true);
                    context.encodingTable.write(tableStyle.primaryAttrs, true);

                    // For each conditional style, the current group is closed with the style name,
                    // aliases and semicolon. A new group then opens with the same style keyword
                    // and id, \tsrowd, the condition's own formats and its keyword. The name
                    // written after the switch closes the last of these groups.
                    for (AttributeHolder condition : ((StyleNode)style).getConditionalStyles().values())
                    {
                        context.charsetTable.writeText(StyleCollection3.getBuiltInName(style.parentId, style.name), 0);
                        String conditionAliases = style.owner.getAliases(style, false);
                        if (StringUtil.isNotEmpty(conditionAliases))
                        {
                            context.charsetTable.writeText(",", 0);
                            context.charsetTable.writeText(conditionAliases, 0);
                        }

                        context.charsetTable.writeSemicolon();
                        context.charsetTable.endGroup();

                        context.charsetTable.writeLine(context.charsetTable.lineEnd);
                        context.charsetTable.startGroup();
                        context.charsetTable.writeKeywordInt(ContentNode2Names.keywordFor(style.styleType), style.styleId);
                        context.charsetTable.writeKeyword("\\tsrowd");

                        if (condition.hasParagraphFormat())
                            context.fontLookup.writeParagraphProperties(condition.getParagraphFormat(), false, false);
                        if (condition.hasRunFormat())
                            context.fontMapper.writeFont(condition.getRunFormat(), false);
                        if (condition.hasTableFormat())
                            context.encodingTable.write(condition.getTableFormat(), true);
                        if (condition.hasRowFormat())
                            context.encodingTable.write(condition.getRowFormat(), true);
                        if (condition.hasCellFormat())
                            context.fontRegistry.write(condition.getCellFormat(), true);

                        context.charsetTable.writeKeyword(RtfTableTokens.tableStyleFlags.lookup(condition.typeId, null));
                    }
                    break;

                default:
                    throw new IllegalStateException("Unexpected style type.");
            }

            context.charsetTable.writeText(
                StyleCollection3.getBuiltInName(style.parentId,
                    style.name), 0);

            // Aliases, when there are any, follow the name after a comma, and the semicolon ends
            // the entry.
            String nextStyleName = style.owner.getAliases(style, false);
            if (StringUtil.isNotEmpty(nextStyleName))
            {
                context.charsetTable.writeText(",", 0);
                context.charsetTable.writeText(nextStyleName, 0);
            }

            context.charsetTable.writeSemicolon();
            context.charsetTable.endGroup();
        }

        context.charsetTable.endGroup();
        context.charsetTable.writeLine(context.charsetTable.lineEnd);

        // ListLevelWriter writes through the same context, so its output also goes into tmpBuf.
        ListLevelWriter listWriter = new ListLevelWriter();
        listWriter.rtfContext = context;
        // The list tables are written only when the list table reports a count other than 0.
        if (context.document.document.renderer.getCount() != 0)
        {
            RtfWriter2 tableWriter = listWriter.rtfContext.charsetTable;
            tableWriter.startGroup();
            tableWriter.writeKeyword("\\*\\listtable");

            ListTable lists = listWriter.rtfContext.document.document.renderer;
            // Picture bullets are written first, in index order, inside \*\listpicture.
            if (lists.getPictureBulletCount() != 0)
            {
                RtfWriter2 pictureWriter = listWriter.rtfContext.charsetTable;
                pictureWriter.startGroup();
                pictureWriter.writeKeyword("\\*\\listpicture");
                for (int i = 0; i < lists.getPictureBulletCount(); i++)
                {
                    DrawingShape bullet = lists.getPictureBullet(i);
                    listWriter.rtfContext.fontTable.writePictureShape(bullet);
                }

                listWriter.rtfContext.charsetTable.endGroup();
                listWriter.rtfContext.charsetTable.writeLine(listWriter.rtfContext.charsetTable.lineEnd);
            }

            ListTable definitions = listWriter.rtfContext.document.document.renderer;
            for (int i = 0; i < definitions.getDefinitionCount(); i++)
            {
                SheetCell definition = definitions.getDefinition(i);
                RtfWriter2 definitionWriter = listWriter.rtfContext.charsetTable;
                definitionWriter.startGroup();
                definitionWriter.writeKeyword("\\list");
                listWriter.rtfContext.charsetTable.writeKeywordInt("\\listtemplateid", definition.parentIndex);
                // listWriter.level holds definition.index. Values 0 and 1 write \listsimple only
                // when there is a single level, and any other value writes \listhybrid. For
                // example, index 2 with 9 levels gives \listhybrid.
                listWriter.level = definition.index;

                LevelList levels = definition.getLevels();
                int count = levels.getCount();
                int listType = listWriter.level;
                if (listType != 0 && listType != 1)
                    listWriter.rtfContext.charsetTable.writeKeyword("\\listhybrid");
                else if (count == 1)
                    listWriter.rtfContext.charsetTable.writeKeyword("\\listsimple");

                for (int level = 0; level < levels.getCount(); level++)
                    listWriter.writeListLevel(levels.get(level), level, definition.index == 2);

                listWriter.rtfContext.charsetTable.writeNamedGroup("\\listname", definition.name);
                listWriter.rtfContext.charsetTable.writeKeywordInt("\\listid", definition.position);

                // A list-style definition writes its style name. A list-style reference instead
                // writes the position of the definition that its style's frame points to.
                if (definition.isListStyleDefinition())
                    listWriter.rtfContext.charsetTable.writeNamedGroup("\\*\\liststylename", definition.getStyle().name);
                else if (definition.isListStyleReference())
                    listWriter.rtfContext.charsetTable.writeKeywordInt("\\liststyleid", definition.getStyle().getFrame().getDefinition().position);

                if (definition.hidden)
                    listWriter.rtfContext.charsetTable.writeKeyword("\\listrestarthdn");

                listWriter.rtfContext.charsetTable.endGroup();
                listWriter.rtfContext.charsetTable.writeLine(listWriter.rtfContext.charsetTable.lineEnd);
            }

            listWriter.rtfContext.charsetTable.endGroup();
            listWriter.rtfContext.charsetTable.writeLine(listWriter.rtfContext.charsetTable.lineEnd);

            RtfWriter2 overrideWriter = listWriter.rtfContext.charsetTable;
            overrideWriter.startGroup();
            overrideWriter.writeKeyword("\\*\\listoverridetable");

            ListTable overrides = listWriter.rtfContext.document.document.renderer;
            // i is incremented before \ls is written, so overrides are numbered from 1: the first
            // override writes \ls1.
            int i = 0;
            while (i < overrides.getCount())
            {
                RtfWriter2 entryWriter = listWriter.rtfContext.charsetTable;
                entryWriter.startGroup();
                entryWriter.writeKeyword("\\listoverride");

                FormatSnapshot listOverride = overrides.getEntry(i);
                listWriter.rtfContext.charsetTable.writeKeywordInt("\\listid", listOverride.getDefinition().position);
                listWriter.rtfContext.charsetTable.writeKeywordInt("\\listoverridecount", listOverride.entries.getCount());
                RtfWriter2 indexWriter = listWriter.rtfContext.charsetTable;
                i++;
                indexWriter.writeKeywordInt("\\ls", i);

                // A level override: bold marks a start override (value in scale), italic a level
                // override (formatting in font), as FormatSnapshot reads them.
                for (ContextState levelOverride : listOverride.entries)
                {
                    RtfWriter2 levelWriter = listWriter.rtfContext.charsetTable;
                    levelWriter.startGroup();
                    levelWriter.writeKeyword("\\lfolevel");

                    // \levelstartat is written only for a start override without a level override.
                    // With both flags set, only \listoverridestartat is written here, followed by
                    // the full level below.
                    if (levelOverride.bold)
                    {
                        listWriter.rtfContext.charsetTable.writeKeyword("\\listoverridestartat");
                        if (!levelOverride.italic)
                            listWriter.rtfContext.charsetTable.writeKeywordInt("\\levelstartat", levelOverride.scale);
                    }

                    if (levelOverride.italic)
                    {
                        // A level override writes \listoverrideformat 9 and then the whole level
                        // at its own base level index.
                        listWriter.rtfContext.charsetTable.writeKeywordInt("\\listoverrideformat", 9);
                        Font level = levelOverride.font;
                        listWriter.writeListLevel(level, level.getBaseLevel(), listOverride.getDefinition().index == 2);
                    }

                    listWriter.rtfContext.charsetTable.endGroup();
                }

                listWriter.rtfContext.charsetTable.endGroup();
            }

            listWriter.rtfContext.charsetTable.endGroup();
            listWriter.rtfContext.charsetTable.writeLine(listWriter.rtfContext.charsetTable.lineEnd);
        }

        // The flush comes before the stream is restored, so every stylesheet and list byte ends up
        // in tmpBuf.
        writer.flush();
        writer.setStream(savedStream);

        RtfWriter2 writer2 = context.charsetTable;
        writer2.ensureNewLine();
        // The font table is written with code page 1252.
        writer2.encoding = TextCodec.get(1252);
        writer2.startGroup();
        writer2.writeKeyword("\\fonttbl");

        StyleCollection2 fontTable = context.fontFamily;

        // Document fonts take ids from 0 upward, in fontFamily order.
        for (int i = 0; i < fontTable.getCount(); i++)
            writeFontEntry(writer2, i, fontTable.get(i), 0);

        Iterator<Integer> fontIds = context.charCodes.iterator();
        while (fontIds.hasNext())
        {
            int fontOriginalIndex = fontIds.next().intValue();
            // Theme fonts take ids from 31500 by their position in charCodes; the second one is
            // \f31501. Its original index, for example 65537, selects the theme keyword in
            // writeFontEntry.
            writeFontEntry(writer2, context.charCodes.indexOf(fontOriginalIndex) + 31500,
                context.fontEntries.get(Integer.valueOf(fontOriginalIndex)), fontOriginalIndex);
        }

        writer2.endGroup();
        writer2.writeLine(writer2.lineEnd);

        RtfWriter2 colorWriter = context.charsetTable;
        colorWriter.writeLine(colorWriter.lineEnd);

        colorWriter.startGroup();
        colorWriter.writeKeyword("\\colortbl");
        colorWriter.writeSemicolon();

        // Index 0 of context.widthTable is never written. The lone semicolon before the loop is the
        // empty first entry, so colour indices used in the body match positions in context.widthTable.
        for (int i = 1; i < context.widthTable.getCount(); i++)
        {
            Color2 color = context.widthTable.getEntry(i);

            colorWriter.writeKeywordInt("\\red", color.getRed());
            colorWriter.writeKeywordInt("\\green", color.getGreen());
            colorWriter.writeKeywordInt("\\blue", color.getBlue());
            colorWriter.writeSemicolon();
        }

        colorWriter.endGroup();
        colorWriter.writeLine(colorWriter.lineEnd);

        // The file table is written only when visitFileName collected names.
        if (context.fontNames.size() != 0)
        {
            RtfWriter2 writer1 = context.charsetTable;
            writer1.ensureNewLine();
            writer1.startGroup();
            writer1.writeKeyword("\\*\\filetbl");

            for (int i = 0; i < context.fontNames.size(); i++)
            {
                writer1.startGroup();
                writer1.writeKeyword("\\file");
                writer1.writeKeywordInt("\\fid", i + 1);
                writer1.writeText(context.fontNames.get(i), 0);
                writer1.endGroup();
                writer1.writeLine(writer1.lineEnd);
            }

            writer1.endGroup();
            writer1.writeLine(writer1.lineEnd);
        }

        // The flush pushes the buffered font, colour and file tables to the stream first, and the
        // stylesheet and list bytes are then copied directly after them.
        header.flush();
        header.stream.write(tmpBuf.toByteArray(), 0, (int) tmpBuf.getLength());

        StringTable2 protectedUsers = context.outlineTable;
        RtfWriter2 writer3 = context.charsetTable;
        // Each protected user is written as a group of its own.
        if (protectedUsers.count() > 0)
        {
            writer3.writeLine(writer3.lineEnd);
            writer3.startGroup();
            writer3.writeKeyword("\\*\\protusertbl");
            for (int i = 0; i < protectedUsers.count(); i++)
            {
                writer3.startGroup();
                writer3.writeText(protectedUsers.get(i), 0);
                writer3.endGroup();
            }
            writer3.endGroup();
            writer3.writeLine(writer3.lineEnd);
        }

        AuthorList revAuthors = context.glyphTable;
        RtfWriter2 writer4 = context.charsetTable;
        // The revision table is written only when there are at least two authors.
        if (revAuthors.authors.size() >= 2)
        {
            writer4.writeLine(writer4.lineEnd);
            writer4.startGroup();
            writer4.writeKeyword("\\*\\revtbl");

            for (int i = 0; i < revAuthors.authors.size(); i++)
            {
                writer4.startGroup();
                writer4.writeText(revAuthors.getAuthor(i), 0);
                writer4.writeSemicolon();
                writer4.endGroup();
            }

            writer4.endGroup();
            writer4.writeLine(writer4.lineEnd);
        }

        IntSet rsidTable = context.document.document.environment.fontOptions;
        RtfWriter2 writer5 = context.charsetTable;
        if (rsidTable.values.count != 0)
        {
            writer5.writeLine(writer5.lineEnd);
            writer5.startGroup();
            writer5.writeKeyword(StringUtils2.format("\\*{0}", "\\rsidtbl"));

            for (int i = 0; i < rsidTable.values.count; i++)
                writer5.writeKeywordInt("\\rsid", rsidTable.get(i));

            writer5.endGroup();
            writer5.writeLine(writer5.lineEnd);
        }

        CommentStore host = context.document;
        {
            // The paragraph groups are the w:divs entries (Document2.childList), which the RTF
            // reader fills from \pgptbl: \itap is read into version, margins into 1592-1595.
            EntryRegistry pgpTable = host.document.childList;
            if (pgpTable.entries.count != 0)
            {
                RtfWriter2 writer6 = context.charsetTable;
                writer6.ensureNewLine();
                writer6.startGroup();
                writer6.writeKeyword("\\*\\pgptbl");

                for (int i = 0; i < pgpTable.entries.count; i++)
                {
                    PropertyHolder3 entry = pgpTable.entries.valueAt(i);

                    writer6.startGroup();
                    writer6.writeKeyword("\\pgp");
                    // \ipgp is the entry's reference count plus one, the same numbering
                    // visitParagraphEnd uses before \row.
                    writer6.writeKeywordInt("\\ipgp", pgpTable.getRefCount(entry.key) + 1);
                    writer6.writeKeywordInt("\\itap", entry.version);

                    writer6.writeKeywordInt("\\li", (Integer)entry.getProperties().getValue(1592));
                    writer6.writeKeywordInt("\\ri", (Integer)entry.getProperties().getValue(1593));
                    writer6.writeKeywordInt("\\sb", (Integer)entry.getProperties().getValue(1594));
                    writer6.writeKeywordInt("\\sa", (Integer)entry.getProperties().getValue(1595));

                    writePgpBorder(context, "\\brdrt", entry.getProperties().getOwnValue(1350));
                    writePgpBorder(context, "\\brdrl", entry.getProperties().getOwnValue(1360));
                    writePgpBorder(context, "\\brdrb", entry.getProperties().getOwnValue(1370));
                    writePgpBorder(context, "\\brdrr", entry.getProperties().getOwnValue(1380));

                    writer6.endGroup();
                    writer6.writeLine(writer6.lineEnd);
                }

                writer6.endGroup();
                writer6.writeLine(writer6.lineEnd);
            }
        }

        // The generator group is written only when exportGeneratorName is set, and its text is a
        // fixed string.
        if (context.getFontTable().exportGeneratorName)
        {
            header.writeLine(header.lineEnd);
            header.writeNamedGroup("\\*\\generator", "Aspose.Words for Android via Java 20.4");
            header.writeLine(header.lineEnd);
        }

        FontContext infoContext = this.context;
        RtfWriter2 writer8 = infoContext.charsetTable;
        Document document2 = infoContext.document.document;

        writer8.writeLine(writer8.lineEnd);
        writer8.startGroup();
        writer8.writeKeyword("\\info");

        // \title through \operator go through writeInfoText, while \hlinkbase, \category,
        // \keywords and \doccomm go through writeDestination.
        writer8.writeInfoText("\\title", document2.customProperties.getTitle());
        writer8.writeInfoText("\\subject", document2.customProperties.getSubject());
        writer8.writeInfoText("\\author", document2.customProperties.getAuthor());
        writer8.writeInfoText("\\manager", document2.customProperties.getManager());
        writer8.writeInfoText("\\company", document2.customProperties.getCompany());
        writer8.writeDestination("\\hlinkbase", document2.customProperties.getHyperlinkBase(), 0);
        writer8.writeInfoText("\\operator", document2.customProperties.getLastSavedBy());
        writer8.writeDestination("\\category", document2.customProperties.getCategory(), 0);
        writer8.writeDestination("\\keywords", document2.customProperties.getKeywords(), 0);
        writer8.writeDestination("\\doccomm", document2.customProperties.getComments(), 0);

        writer8.writeKeywordInt("\\version", document2.customProperties.getRevisionNumber());
        writer8.writeKeywordInt("\\edmins", document2.customProperties.getTotalEditingTime());
        writer8.writeKeywordInt("\\nofpages", document2.customProperties.getPages());
        writer8.writeKeywordInt("\\nofwords", document2.customProperties.getWords());
        writer8.writeKeywordInt("\\nofchars", document2.customProperties.getCharacters());
        writer8.writeKeywordInt("\\nofcharsws", document2.customProperties.getCharactersWithSpaces());

        RtfDrawingWriter.writeDateTime(writer8, "\\creatim", document2.customProperties.getCreateTime());
        RtfDrawingWriter.writeDateTime(writer8, "\\printim", document2.customProperties.getLastPrinted());
        RtfDrawingWriter.writeDateTime(writer8, "\\revtim", document2.customProperties.getLastSavedTime());

        // A nonzero hashKind is written as hex inside \*\password; zero writes no group.
        int oldPasswordHash = document2.environment.protectionState.hashKind;
        if (oldPasswordHash != 0)
        {
            writer8.startGroup();
            writer8.writeKeyword("\\*\\password");
            writer8.writeHexInt(oldPasswordHash);
            writer8.endGroup();
        }

        ProtectionState docProt = document2.environment.protectionState;
        // deriveHash runs before writeHashGroup reads hashState.
        docProt.deriveHash();
        ListUtil.writeHashGroup(writer8, "\\*\\passwordhash", docProt.hashState);

        writer8.endGroup();
        writer8.writeLine(writer8.lineEnd);

        Document propertiesDocument = infoContext.document.document;
        if (hasUserProperties(propertiesDocument.getCustomProperties()))
        {
            writer8.startGroup();
            writer8.writeKeyword("\\*\\userprops");
            for (DocumentProperty prop : propertiesDocument.getCustomProperties())
            {
                if (isUserPropertyExportable(prop))
                {
                    writer8.writeDestination("\\propname", prop.name, 0);
                    int propertyType = prop.getTypeCode();
                    writer8.writeKeywordString("\\proptype", BorderStyleTable.borderCodes.getString(propertyType));
                    // The readers keep a property's link source in its description.
                    if (StringUtil.isNotEmpty(prop.description))
                        writer8.writeDestination("\\linkval", prop.description, 0);
                    // Type 0 values are written as 1 or 0; every other type uses toString.
                    String value = prop.getTypeCode() == 0
                        ? (prop.getBoolean() ? "1" : "0")
                        : prop.toString();
                    writer8.writeDestination("\\staticval", value, 0);
                }
            }
            writer8.endGroup();
        }

        OrderedMap ns = this.context.document.xmlNamespaces;
        // The namespace table is written only when some namespace index exists; each entry pairs
        // the index with its uri.
        if (ns.count != 0)
        {
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\*\\xmlnstbl");
            for (Iterator iter = ns.iterator(); iter.hasNext(); )
            {
                Map.Entry kvp = (Map.Entry)iter.next();
                this.context.charsetTable.startGroup();
                this.context.charsetTable.writeKeywordInt("\\xmlns", (Integer)kvp.getValue());
                this.context.charsetTable.writeText((String)kvp.getKey(), 0);
                this.context.charsetTable.endGroup();
            }

            this.context.charsetTable.endGroup();
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        }

        // Document settings follow the info and namespace groups, with the warning sink passed
        // along.
        RtfDrawingWriter.writeDocumentSettings(this.context, this.warnings);

        DrawingShape bg = this.context.document.document.background;

        // A background is written as a shape followed by its result, inside \*\background.
        if (bg != null)
        {
            RtfWriter2 writer9 = this.context.charsetTable;
            writer9.writeLine(writer9.lineEnd);
            writer9.startGroup();
            writer9.writeKeyword("\\*\\background");

            ShapeRtfWriter shapeRtfWriter = this.context.fontTable;
            shapeRtfWriter.writeShape(bg, true);
            shapeRtfWriter.writeShapeResult(bg);

            this.context.charsetTable.endGroup();
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        }

        // A blank line is written before and after the variables only when there are any. Each
        // variable becomes {\*\docvar {name}{value}}.
        if (this.context.document.document.properties.entries.size > 0)
        {
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        }

        Iterator<Map.Entry<String, String>> variables = this.context.document.document.properties.iterator();
        while (variables.hasNext())
        {
            Map.Entry<String, String> variable = variables.next();

            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\*\\docvar");

            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeText(variable.getKey(), 0);
            this.context.charsetTable.endGroup();

            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeText(variable.getValue(), 0);
            this.context.charsetTable.endGroup();
            this.context.charsetTable.endGroup();
        }

        if (this.context.document.document.properties.entries.size > 0)
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        // The header is flushed and then the whole body from buffer is appended to story.
        // Everything written after this point (theme data, latent styles, data store and the
        // closing brace) follows the body.
        this.context.charsetTable.flush();
        this.story.write(this.buffer.toByteArray(), 0, (int) this.buffer.getLength());

        if (this.context.hasSymbolFont())
        {
            FontContext dataField = this.context;
            Document doc = dataField.document.document;

            // The theme is written as a package part through a fresh package writer for the same
            // document. The package is then serialised into memory and its bytes written as hex.
            if (doc.themeData != null)
            {
                RtfWriter2 dfWriter = dataField.charsetTable;
                DocxPackageWriter writer10 = new DocxPackageWriter();
                writer10.document = new CommentStore(doc, null, "", new SaveFormatOptions(20));
                writer10.document.parts = writer10.parts;
                MainDocumentPartWriter subDataExporter = new MainDocumentPartWriter(writer10, null);

                MainDocumentPartWriter.writeTheme(doc.themeData, subDataExporter, false);

                StreamUtil.writePackageContent((OpcPackage)writer10.parts, true);
                OpcPackageFinalizer.finish((OpcPackage)writer10.parts, true);

                ByteBuffer2 subDataBuffer = new ByteBuffer2(0);
                writer10.parts.parseContent(subDataBuffer);
                byte[] data = subDataBuffer.toArray();

                dfWriter.startGroup();
                dfWriter.writeKeyword("\\*\\themedata");
                dfWriter.beginHexData();
                // lineLength starts at 10 and a line break comes whenever it reaches 129. The
                // first break therefore follows 119 bytes, and each later break follows 129 bytes.
                for (int i = 0, lineLength = 10; i < data.length; i++)
                {
                    dfWriter.writeHexByte(data[i]);

                    if (++lineLength == 128 + 1)
                    {
                        dfWriter.writeLine(dfWriter.lineEnd);
                        lineLength = 0;
                    }
                }

                dfWriter.endGroup();
                dfWriter.writeLine(dfWriter.lineEnd);
            }
        }

        FontContext ctx = this.context;

        RtfWriter2 latentWriter = ctx.charsetTable;

        ElementRules latentStyles = ctx.document.document.eventDispatcher.lists;

        latentWriter.startGroup();
        latentWriter.writeKeyword("\\*\\latentstyles");

        // These are the latent style defaults. Each exception below writes only the flags that
        // differ from them.
        latentWriter.writeKeywordInt("\\lsdstimax", latentStyles.version);
        latentWriter.writeKeywordString("\\lsdlockeddef", latentStyles.strictMode ? "1" : "0");
        latentWriter.writeKeywordString("\\lsdsemihiddendef", latentStyles.allowText ? "1" : "0");
        latentWriter.writeKeywordString("\\lsdunhideuseddef", latentStyles.allowMixed ? "1" : "0");
        latentWriter.writeKeywordString("\\lsdqformatdef", latentStyles.ignoreUnknown ? "1" : "0");
        latentWriter.writeKeywordInt("\\lsdprioritydef", latentStyles.maxDepth);

        latentWriter.startGroup();
        latentWriter.writeKeyword("\\lsdlockedexcept");

        // Entries whose styleId has no built-in name are skipped. If maxDepth is 99 and an entry
        // has lineIndex 39, it writes \lsdpriority39 before its name.
        for (int i = 0; i < latentStyles.entries.entries.count; i++)
        {
            StyleFlags2 flags = latentStyles.entries.getEntry(i);
            String name = StyleCollection3.getBuiltInName(flags.styleId, "");

            if (StringUtil.isNotEmpty(name))
            {
                if (flags.hasBorder != latentStyles.allowText)
                {
                    latentWriter.writeKeywordString("\\lsdsemihidden", flags.hasBorder ? "1" : "0");
                }
                if (flags.hasFill != latentStyles.allowMixed)
                {
                    latentWriter.writeKeywordString("\\lsdunhideused", flags.hasFill ? "1" : "0");
                }
                if (flags.hasEffect != latentStyles.ignoreUnknown)
                {
                    latentWriter.writeKeywordString("\\lsdqformat", flags.hasEffect ? "1" : "0");
                }
                if (flags.lineIndex != latentStyles.maxDepth)
                {
                    latentWriter.writeKeywordInt("\\lsdpriority", flags.lineIndex);
                }
                if (flags.hasTheme != latentStyles.strictMode)
                {
                    latentWriter.writeKeywordString("\\lsdlocked", flags.hasTheme ? "1" : "0");
                }

                latentWriter.writeText(name, 0);
                latentWriter.writeSemicolon();
            }
        }
        latentWriter.endGroup();

        latentWriter.endGroup();

        // The data store is written when it has entries, encoded by DataStoreCodec, or when it
        // holds raw data, which is copied as it is.
        if (document.getDataStore().getCount() > 0 ||
            document.getDataStore().getRawData() != null)
        {
            this.context.charsetTable.startDataGroup();
            this.context.charsetTable.writeControlWord("\\*\\datastore");
            this.context.getFontEncoder().beginHexData();

            byte[] dataStore = document.getDataStore().getCount() > 0 ? DataStoreCodec.encode(document.getDataStore()) :
                document.getDataStore().getRawData();

            this.context.getFontEncoder().writeHexBytes(dataStore);
            this.context.getFontEncoder().endHexData();
        }

        // Closes the outer group opened at the start of this method.
        this.context.getFontEncoder().endGroup();

        this.context.getFontEncoder().flush();

        return 0;
    }

    /** One side of a paragraph group's border (w:divBdr, keys 1350-1380); an unset side writes nothing. */
    private static void writePgpBorder(FontContext context, String keyword, Object border)
    {
        // Only LineAttributes values are written. Anything else, including null, writes neither
        // the keyword nor a border.
        if (border instanceof LineAttributes)
        {
            context.charsetTable.writeIfNotEmpty(keyword);
            NodeUtil.writeBorder(context, (LineAttributes)border);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitDocumentStart(Document document)
    {
        FontContext context = this.context;
        ShapeRtfWriter sw = context.fontTable;

        // Shapes are first copied out of shapesById into a map ordered by key, and ids are
        // assigned only once the enumeration is complete.
        IntObjectMap shapeMapping = new IntObjectMap();
        IntDictionary shapes = context.document.shapesById;
        int version = shapes.version;
        int index = -1;
        // The version is compared before each step. A change during the enumeration leaves the
        // loop and ends in the exception at the bottom.
        while (version == shapes.version)
        {
            boolean found;
            while (true)
            {
                index++;
                // Past the last slot the index resets to -1 and the enumeration is over.
                if (index >= shapes.count)
                {
                    index = -1;
                    found = false;
                    break;
                }

                // Slots with a negative hash are empty and skipped.
                if (shapes.entryHashes[index] >= 0)
                {
                    found = true;
                    break;
                }
            }

            if (found)
            {
                if (index == -1)
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                int key = shapes.keys[index];
                if (index == -1)
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                shapeMapping.put(key, shapes.values.get(index));
                continue;
            }

            // Roots are visited in shape id order (shapeMapping is sorted by key). shapeIndex grows
            // by one per group root, so later roots get higher id blocks.
            for (int i = 0; i < shapeMapping.size; i++)
            {
                ShapeNode shape = (ShapeNode)shapeMapping.valueAt(i);

                // Only group roots start a block of ids; shapes linked from a root are reached
                // through the chain, not through the mapping.
                if (ShapeRtfWriter.isGroupRoot(shape))
                {
                    // Gives the shape and every shape linked from it consecutive ids.
                    int shapeId = sw.shapeIndex + 1 << 16;
                    // Addition binds before the shift. With shapeIndex 0 the root gets 65536 and
                    // each shape reached through getLinkedShapeId gets 65537, 65538 and so on.
                    // With shapeIndex 2 the block starts at 3 << 16 = 196608.
                    while (shape != null)
                    {
                        int nextId = shapeId + 1;
                        Integer id = shapeId;
                        shape.attributes.set(128, id);
                        int linkedId = shape.getLinkedShapeId();
                        if (linkedId != 0)
                            shape = (DrawingShape)sw.document.document.shapesById.get(linkedId);
                        else
                            shape = null;
                        shapeId = nextId;
                    }

                    sw.shapeIndex++;
                }
            }

            // Returns after the single pass that assigns the ids.
            return 0;
        }

        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitPageNumber(PageNumberNode hq) throws Exception
    {
        // A getCount() of 6 writes through ListUtil.writeCellBorders at once; any other value
        // queues the node.
        if (hq.getCount() == 6)
            ListUtil.writeCellBorders(this.context, hq);
        else
            ByteUtil.add(pendingNodes, hq);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitNameToken(NameToken cellShading) throws Exception
    {
        // A getCount() of 6 writes through ListUtil.writeCellShading at once; any other value
        // queues the node.
        if (cellShading.getCount() == 6)
            ListUtil.writeCellShading(this.context, cellShading);
        else
            ByteUtil.add(pendingNodes, cellShading);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitReversedSymbol(ReversedSymbol b6) throws Exception
    {
        // Clears the flag that visit(ContentNode) set for type 67.
        if (b6.level == 67)
            this.context.hasSymbol = false;

        switch (b6.level)
        {
            default:
                // Fields of any other type close their result through endFieldResult, with locked
                // or dirty passed as a single flag.
                this.context.symbolTable.endFieldResult(
                    b6.locked || b6.isDirty());
                break;

            case 9:
                // leave() pairs with enter() in visitTextLine. Only when isActive() is false again
                // is the outermost field parsed into a \tc group.
                leave();
                if (!isActive())
                {
                    FieldInstruction2 inst = FieldFactory.create(
                        this.currentField, null, b6);

                    // The entry text is the field's first argument; its level is the \l switch,
                    // 1 when there is none.
                    ElementRange text = inst.getCode().rangeFor(inst.getCode().getArgumentValue(0));
                    String col = inst.getCode().getSwitchValue("\\f", false);
                    // A missing or unparsable \l switch gives MIN_VALUE, which becomes level 1;
                    // level 1 writes no \tcl.
                    int row = NumberFormats.parseInt(inst.getCode().getSwitchValue("\\l", true));
                    if (row == Integer.MIN_VALUE)
                        row = 1;
                    boolean last = (inst.getCode().findSwitch("\\n") != null);
                    String contents = null;

                    // Items from index 1 on are joined, each preceded by a space. Items "A", "B",
                    // "C" give " B C"; a null argument adds only the space.
                    if (inst.getCode().items.size() > 1)
                    {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 1; i < inst.getCode().items.size(); i++)
                        {
                            builder.append(' ');
                            String argument = inst.getCode().getArgument(i);
                            if (argument != null)
                                builder.append(argument);
                        }
                        contents = builder.toString();
                    }

                    String elementName = (!last) ? "\\tc" : "\\tcn";

                    this.context.charsetTable.startGroup();
                    this.context.charsetTable.writeKeyword(elementName);

                    // The entry text is written by running its range through this visitor, so its
                    // runs come out through visitRun with their own formatting.
                    text.run(this, null);

                    if (row != 1)
                        this.context.charsetTable.writeKeywordInt("\\tcl", row);
                    // \tcf gets the character code of the switch's first character; "C" gives
                    // \tcf67.
                    if (StringUtil.isNotEmpty(col))
                        this.context.charsetTable.writeKeywordInt("\\tcf", col.charAt(0));
                    if (StringUtil.isNotEmpty(contents))
                        this.context.charsetTable.writeText(contents, 0);
                    this.context.charsetTable.endGroup();
                }

                // Closes the run-property group visitTextLine opened, whether or not the field was
                // parsed.
                this.context.charsetTable.endGroup();
                break;

            case 56:
                // An object field's end closes the \result group and the \object group that
                // visit(ContentNode) opened.
                if (hasEmbeddedObject(b6))
                {
                    this.context.charsetTable.endGroup();
                    this.context.charsetTable.endGroup();
                    break;
                }

                this.context.symbolTable.endFieldResult(
                    b6.locked || b6.isDirty());
                break;

            case 4:
                leave();
                if (!isActive())
                {
                    FieldKeywordRule field = (FieldKeywordRule)FieldFactory.create(
                        this.currentField, null, b6);

                    FieldCode code = field.getCode();
                    ElementRange font = code.rangeFor(code.getArgumentValue(0));
                    field.getCode().getArgumentValue(0);

                    // \b and \i become \bxe and \ixe, and the first character of \f is written as
                    // \xef with its character code.
                    boolean bold = field.getCode().findSwitch("\\b") != null;
                    boolean italic = field.getCode().findSwitch("\\i") != null;
                    String pageReferenceFormat = field.getCode().getSwitchValue("\\f", false);
                    StringUtils2.isNullOrEmpty(pageReferenceFormat);
                    String bookmark = field.getBookmarkName();

                    FieldCode switches = field.getCode();
                    ControlWord tXe = switches.findSwitch("\\t");
                    switches.rangeFor(tXe != null ? tXe.argument : null);

                    String crossReferencedEntry = field.getCode().getSwitchValue("\\t", false);
                    String entryFieldText = field.getCode().getSwitchValue("\\y", false);

                    this.context.charsetTable.startGroup();
                    this.context.charsetTable.writeKeyword("\\xe");

                    // inIndexEntry is set only while the entry text runs, so writeRun uses
                    // writeText mode 4 for it.
                    this.inIndexEntry = true;
                    font.run(this, null);
                    this.inIndexEntry = false;

                    if (bold)
                        this.context.charsetTable.writeKeyword("\\bxe");
                    if (italic)
                        this.context.charsetTable.writeKeyword("\\ixe");
                    if (StringUtil.isNotEmpty(pageReferenceFormat))
                        this.context.charsetTable.writeKeywordInt("\\xef", pageReferenceFormat.charAt(0));

                    if (StringUtil.isNotEmpty(crossReferencedEntry))
                    {
                        this.context.charsetTable.startGroup();
                        this.context.charsetTable.writeKeyword("\\txe");
                        // Cross-reference text and bookmark names are written raw inside their own
                        // groups.
                        this.context.charsetTable.beginRawText();
                        this.context.charsetTable.writeRawText(crossReferencedEntry);
                        this.context.charsetTable.endGroup();
                    }

                    if (StringUtil.isNotEmpty(bookmark))
                    {
                        this.context.charsetTable.startGroup();
                        this.context.charsetTable.writeKeyword("\\rxe");
                        this.context.charsetTable.beginRawText();
                        this.context.charsetTable.writeRawText(bookmark);
                        this.context.charsetTable.endGroup();
                    }

                    if (StringUtil.isNotEmpty(entryFieldText))
                        this.context.charsetTable.writeKeywordString("\\yxe", entryFieldText);
                    this.context.charsetTable.endGroup();
                }

                this.context.charsetTable.endGroup();
                break;
        }

        // The matching start is popped for every field type.
        Node2 endLine = (TextLine)this.fieldStarts.pop();
        Paragraph p1 = (Paragraph)endLine.getAncestor(8);
        Paragraph p2 = (Paragraph)b6.getAncestor(8);
        // When the field began in another paragraph, visitParagraphStart runs for the end's
        // paragraph, so its properties are written again after the field groups.
        if (p1 != p2)
            visitParagraphStart(p2);

        Section s1 = (Section)endLine.getAncestor(2);
        Section s2 = (Section)b6.getAncestor(2);

        // Likewise, a field that spans sections writes the end section's properties through
        // visitSectionEnd.
        if (s1 != s2)
            visitSectionEnd(s2);

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visit(ContentNode cn) throws Exception
    {
        // Sets the flag that visitReversedSymbol clears for type 67.
        if (cn.level == 67)
            this.context.hasSymbol = true;
        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        FieldInstruction2 deff = FieldOps2.find(getNodeMapping(), cn);
        // When the type supports data and the instruction has some, the bytes are written as
        // lowercase hex in \*\datafield.
        if (DataFieldWriter.supportsType(cn.level) && DataFieldWriter.hasData(deff))
        {
            DataWriter d = new DataWriter(new ByteBuffer2(0));

            DataFieldWriter.write(d, FieldOps2.find(getNodeMapping(), cn));

            byte[] buffer = ((ByteBuffer2)d.sink).toArray();

            String buf = StringUtil.toHex(buffer, 0, buffer.length, false);

            this.context.charsetTable.writeDestination("\\*\\datafield", buf.toLowerCase(), 0);
        }

        int type = cn.level;
        // This holds only for type 56 with an embedded object; every other separator opens an
        // ordinary field result.
        if (type == 56 && (type != 56 || hasEmbeddedObject(cn)))
        {
            FontContext context = this.context;
            String code = this.fieldCode.toString();
            OleMimeTypeResolver oleObject = cn.style;
            RtfWriter2 writer = context.charsetTable;
            writer.startGroup();
            writer.writeKeyword("\\object");

            RtfLinkField link = new RtfLinkField();
            // The collected instruction is parsed: argument 0 gives the class, 1 the source and 2
            // the item, each becoming empty when absent.
            FieldCode parser = new FieldCode(code, new EscapeCodeMapper());
            String progId = parser.getArgumentString(0, true, true);
            link.firstParam = progId == null ? "" : progId;
            String source = parser.getArgumentString(1, true, true);
            link.secondParam = source == null ? "" : source;
            String item = parser.getArgumentString(2, true, true);
            link.thirdParam = item != null ? item : "";
            // The \a switch selects \objautlink instead of \objlink.
            link.hasBellFlag = parser.findSwitch("\\a") != null;
            // Integer.MIN_VALUE is treated as no usable \f switch, and link.fontNumber then keeps
            // the value RtfLinkField started with.
            int format = NumberFormats.parseInt(parser.getSwitchValue("\\f", true));
            if (format != Integer.MIN_VALUE)
                link.fontNumber = format;
            link.escapeCount = RtfLinkField.countControlWords(parser.switches);

            writer.writeKeyword(link.hasBellFlag ? "\\objautlink" : "\\objlink");
            // The result kind is written for a result switch other than \p (code 0), and for \p
            // only when the code names it.
            if (link.escapeCount != 0 || StringUtil.contains(code, " \\p ", false))
                ListUtil.writeObjectUpdate(writer, link.escapeCount);

            writer.writeDestination("\\*\\objclass", link.firstParam, 0);
            StorageDirectory storage = oleObject.contentType;
            // Object data is written only when the object has storage.
            if (storage != null)
                ShapeRtfWriter.writeObjectData(writer, new EmbeddedFile(link.firstParam, storage, null));

            // The \result group stays open until the field end closes it together with the \object
            // group.
            writer.startGroup();
            writer.writeKeyword("\\result");
            // Collection stops here, and fieldCode is emptied for the next object field.
            this.collectingFieldCode = false;
            this.fieldCode.setLength(0);
        }
        else
        {
            this.context.symbolTable.beginFieldResult();
        }
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitTextLine(TextLine start) throws Exception
    {
        // Every FormulaStart pushes here and ReversedSymbol pops, so starts and ends must pair one to
        // one.
        this.fieldStarts.push(start);
        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        int type = start.level;
        // Types 4 and 9 open their own run-property group and call enter(). ReversedSymbol calls
        // leave() and closes that group. Type 56 with an embedded object writes no field start:
        // ScriptNode gathers its instruction into fieldCode until ContentNode.
        if (type != 4 && type != 9)
        {
            if (type != 56)
                this.context.symbolTable.beginField(start.locked, start.dirty);
            else if (hasEmbeddedObject(start))
                this.collectingFieldCode = true;
            else
                this.context.symbolTable.beginField(start.locked, start.dirty);
        }
        else
        {
            // Types 4 and 9 keep their run properties in child 0. Key 130 is set to true on those
            // properties before they are written; visitParagraphEnd sets the same key for bidi
            // tables.
            ChartDefaults2 buffer = start.getChild(0);

            this.context.charsetTable.startGroup();
            buffer.setValue(130, BoolExpression.TRUE_VALUE);
            this.context.fontMapper.writeDirect(buffer);

            // currentField keeps the outermost such field while nested ones are entered. ReversedSymbol
            // parses it only once isActive() is false again.
            if (!isActive())
                this.currentField = start;

            enter();
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitBookmarkNoteEnd(BookmarkNote listEnd) throws Exception
    {
        // Queued markers are written inside the note text, before its groups close.
        flushPendingNodes();

        // Closes the \footnote group.
        this.context.charsetTable.endGroup();

        // Only custom marks reach this; auto-numbered notes use \chftn in visitBookmarkNoteStart.
        if (!listEnd.labelEnabled)
        {
            String mark = listEnd.label;
            // Writes the label from its second character on, after the \footnote group and inside
            // the mark group.
            this.context.charsetTable.writeText(mark.substring(1, mark.length() - 1 + 1), 0);
        }

        // Closes the mark group; popTableWriter below pairs with the push in
        // visitBookmarkNoteStart.
        this.context.charsetTable.endGroup();

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        popTableWriter();

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitBookmarkNoteStart(BookmarkNote footnote) throws Exception
    {
        // Two groups open here, the mark group and the \footnote group. visitBookmarkNoteEnd closes both and
        // pops the table writer.
        pushTableWriter();
        int footnoteType = footnote.noteType;

        // noteType 0 and noteType 1 each increment a counter of their own, and any other type
        // throws.
        switch (footnoteType)
        {
            case 0:
                this.context.fontCount++;
                break;

            case 1:
                this.context.fontIndex++;
                break;

            default:
                throw new IllegalStateException("Unknown footnote type.");
        }

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        this.context.charsetTable.startGroup();
        // The mark group opens with the note's run properties from child 0.
        this.context.fontMapper.writeFont(footnote.getChild(0), true);

        if (footnote.labelEnabled)
            this.context.charsetTable.writeKeyword("\\chftn");
        else
        {
            // A label equal to startTextChar writes "\r" as the mark.
            if (StringUtils2.areEqual(footnote.label, ControlChars2.startTextChar))
                this.context.charsetTable.writeKeyword("\r");
            else
            {
                // A label longer than one character warns when warnings is set. Only its first
                // character is written here.
                if (footnote.label.length() > 1 && this.warnings != null)
                    Calculations.dispatchTabStopEntry(1, 12,
                        "RTF format can only store 1 symbol as custom reference mark, other symbols will be truncated.",
                        this.warnings);

                this.context.charsetTable.writeText(Character.toString(footnote.label.charAt(0)), 0);
            }
        }

        this.context.charsetTable.startGroup();
        this.context.charsetTable.writeKeyword("\\footnote");

        // noteType 1 adds \ftnalt to the \footnote group.
        if (footnote.noteType == 1)
            this.context.charsetTable.writeKeyword("\\ftnalt");

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitFormField(TextFormField formField) throws Exception
    {
        if (isActive())
            return 0;

        // Node types that are not form fields return 1 without writing anything.
        if (!app.codec2.TextUtils2.isFormField(formField.getFieldType()))
            return 1;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        RtfWriter2 writer = this.context.symbolTable.rtfContext.charsetTable;
        writer.startGroup();
        writer.writeKeyword("\\*\\formfield");

        StyleAttributes formFieldData = formField.fieldData;

        // The shared settings come first: type code, own help and status flags, protection,
        // recalculation, the names and texts, and \ffres.
        writer.writeKeywordInt("\\fftype", formField.getFieldTypeCode());
        if (formFieldData.hasOwnHelp())
            writer.writeKeyword("\\ffownhelp");
        if (formFieldData.hasOwnStatus())
            writer.writeKeyword("\\ffownstat");
        if (!formFieldData.isEnabled())
            writer.writeKeyword("\\ffprot");
        if (formFieldData.calculateOnExit())
            writer.writeKeyword("\\ffrecalc");

        writer.writeDestination("\\*\\ffname", formFieldData.getName(), 0);
        writer.writeDestination("\\*\\ffhelptext", formFieldData.getHelpText(), 0);
        writer.writeDestination("\\*\\ffstattext", formFieldData.getStatusText(), 0);
        writer.writeDestination("\\*\\ffentrymcr", formFieldData.getEntryMacro(), 0);
        writer.writeDestination("\\*\\ffexitmcr", formFieldData.getExitMacro(), 0);

        writer.writeKeywordInt("\\ffres", FieldCode.getResultIndex(formFieldData, formField.getFieldTypeCode()));

        switch (formField.getFieldType())
        {
            case 70:
                // Text input settings: type, maximum length, default text and format.
                writer.writeKeywordInt("\\fftypetxt", formFieldData.getTextType());
                writer.writeKeywordInt("\\ffmaxlen", formFieldData.getMaxLength());

                writer.writeDestination("\\*\\ffdeftext", formFieldData.getDefaultText(), 0);
                writer.writeDestination("\\*\\ffformat", formFieldData.getTextFormat(), 0);

                break;

            case 71:
                // A check box writes \ffsize1 when it is not auto-sized, followed by its size and
                // its default state as 1 or 0.
                if (!formFieldData.isCheckBoxAutoSize())
                    writer.writeKeyword("\\ffsize1");

                writer.writeKeywordInt("\\ffhps", formFieldData.getCheckBoxSize());
                writer.writeKeywordInt("\\ffdefres", formFieldData.isDefaultChecked() ? 1 : 0);
                break;

            case 83:
                // A drop-down list writes the list box flag, the selected index and its items only
                // when it has items; an empty list writes none of them.
                if (formFieldData.getDropDownItems().getCount() > 0)
                {
                    writer.writeKeyword("\\ffhaslistbox");
                    writer.writeKeywordInt("\\ffdefres", formFieldData.getDropDownSelectedIndex());

                    for (int i = 0; i < formFieldData.getDropDownItems().getCount(); i++)
                    {
                        writer.writeDestination("\\*\\ffl",
                            formFieldData.getDropDownItems().getItem(i), 0);
                    }
                }

                break;

            default:
                throw new IllegalStateException("Unknown form field type.");
        }

        writer.endGroup();

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitGroupShapeEnd(GroupShape shapeStart) throws Exception
    {
        // Both shape ends are skipped inside an active field, so the record and body stay paired.
        if (isActive())
            return 0;

        // Pairs with the writeShapeRecord call in visitGroupShapeStart, which runs first.
        this.context.fontTable.writeShapeBody(shapeStart);

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitGroupShapeStart(GroupShape shapeEnd) throws Exception
    {
        if (isActive())
            return 0;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        // Pairs with the writeShapeBody call in visitGroupShapeEnd.
        this.context.fontTable.writeShapeRecord(shapeEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitAlignedCellEnd(AlignedCell frame) throws Exception
    {
        // Queued markers are written before the header or footer group closes.
        flushPendingNodes();

        if (frame.hasContent())
        {
            // ignoreCase is cleared only when content existed, matching the start, which set it
            // only then.
            this.context.ignoreCase = false;

            this.context.charsetTable.endGroup();
            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitAlignedCellStart(AlignedCell frame) throws Exception
    {
        // Headers and footers without content of their own (linked to the previous section)
        // produce no output at either end, and inFrame is left unchanged.
        if (frame.hasContent())
        {
            this.context.ignoreCase = true;

            this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

            String newStyleName = BorderStyleTable.headerFooterKeyword(frame.getAlignment(), this.legacyFrames);
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword(newStyleName);
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitFormattedEnd(FormattedNode mathParaEnd) throws Exception
    {
        this.context.charsetTable.endGroup();

        mathDepth--;
        if (mathDepth == 0)
            this.context.charsetTable.endGroup();
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitFormattedStart(FormattedNode element) throws Exception
    {
        // The first math element opens \mmath. For an oMath holding a fraction, the depth goes 1
        // then 2, and the second end, back at 0, closes \mmath.
        if (mathDepth == 0)
        {
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\mmath");
        }

        mathDepth++;

        // Each kind opens exactly one group, which visitFormattedEnd closes. Kinds outside 0 to 29
        // throw.
        switch (element.visitor.getKind())
        {
            case 0:
                this.context.charsetTable.startGroup();
                this.context.charsetTable.writeKeyword("\\*\\moMath");
                break;

            case 1:
                this.context.charsetTable.startGroup();
                this.context.charsetTable.writeKeyword("\\*\\moMathPara");

                DefaultProperties3 info = element.visitor;
                // \moMathParaPr is written only when the element has properties.
                if (info.getCount() > 0)
                {
                    this.context.charsetTable.startGroup();
                    this.context.charsetTable.writeKeyword("\\moMathParaPr");
                    writeMathParagraphProperties(info, this.context.charsetTable);
                    this.context.charsetTable.endGroup();
                }

                break;

            case 2:
                writeMathObject(element, this.context, "\\macc");
                break;

            case 3:
                writeMathObject(element, this.context, "\\mbar");
                break;

            case 4:
                writeMathObject(element, this.context, "\\mborderBox");
                break;

            case 5:
                writeMathObject(element, this.context, "\\mbox");
                break;

            case 6:
                writeMathObject(element, this.context, "\\md");
                break;

            case 7:
                writeMathArgument(element, this.context, "\\mdeg");
                break;

            case 8:
                writeMathArgument(element, this.context, "\\me");
                break;

            case 9:
                writeMathObject(element, this.context, "\\meqArr");
                break;

            case 10:
                writeMathObject(element, this.context, "\\mf");
                break;

            case 11:
                writeMathArgument(element, this.context, "\\mden");
                break;

            case 12:
                writeMathArgument(element, this.context, "\\mnum");
                break;

            case 13:
                writeMathObject(element, this.context, "\\mfunc");
                break;

            case 14:
                writeMathArgument(element, this.context, "\\mfName");
                break;

            case 15:
                writeMathObject(element, this.context, "\\mgroupChr");
                break;

            case 16:
                writeMathArgument(element, this.context, "\\mlim");
                break;

            case 17:
                writeMathObject(element, this.context, "\\mlimLow");
                break;

            case 18:
                writeMathObject(element, this.context, "\\mlimUpp");
                break;

            case 19:
                writeMathObject(element, this.context, "\\mm");
                break;

            case 20:
                this.context.charsetTable.startGroup();
                // Kind 20 opens a matrix row group \mmr with no properties group.
                this.context.charsetTable.writeKeyword("\\mmr");
                break;

            case 21:
                writeMathObject(element, this.context, "\\mnary");
                break;

            case 22:
                writeMathObject(element, this.context, "\\mphant");
                break;

            case 23:
                writeMathObject(element, this.context, "\\mrad");
                break;

            case 24:
                writeMathArgument(element, this.context, "\\msub");
                break;

            case 25:
                writeMathArgument(element, this.context, "\\msup");
                break;

            case 26:
                writeMathObject(element, this.context, "\\msPre");
                break;

            case 27:
                writeMathObject(element, this.context, "\\msSub");
                break;

            case 28:
                writeMathObject(element, this.context, "\\msSubSup");
                break;

            case 29:
                writeMathObject(element, this.context, "\\msSup");
                break;

            default:
                throw new IllegalStateException("Please report exception.");
        }
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitParagraphEnd(Paragraph paragraph) throws Exception
    {
        if (isActive())
            return 0;

        // Paragraphs deleted under tracking (kept in the tree but no longer counted) or unlinked
        // write no paragraph mark. The row end below still runs for the last cell of a row.
        if (!NodeUtil.isIgnorable(paragraph) && !paragraph.isMarkedDeleted())
        {
            this.context.charsetTable.startGroup();
            // The mark group carries the run properties of the paragraph break.
            this.context.fontMapper.writeFont(paragraph.getBreakRunProperties(0), true);

            boolean inCell = paragraph.isEndOfCell();
            String paragraphMark = "\\par";
            if (inCell)
            {
                // A nested cell writes \nestcell plus {\nonesttables\par}, the text shown by
                // readers without nested-table support.
                if (this.paragraphState.isNested())
                {
                    this.context.charsetTable.writeKeyword("\\nestcell");
                    this.context.charsetTable.startGroup();
                    this.context.charsetTable.writeKeyword("\\nonesttables");
                    this.context.charsetTable.beginRawText();
                    this.context.charsetTable.writeRawText("\\par");
                    this.context.charsetTable.endGroup();
                }
                else
                {
                    this.context.charsetTable.writeKeyword("\\cell");
                }
            }
            else if (paragraph.isEndOfSection())
            {
                // The last paragraph of a section ends in \sect, except at the end of the
                // document, where it ends in \par.
                this.context.charsetTable.writeKeyword(!paragraph.isEndOfDocument() ? "\\sect" : paragraphMark);
            }
            else
            {
                this.context.charsetTable.writeKeyword("\\par");
            }

            this.context.charsetTable.endGroup();
        }

        // The row end runs when the paragraph ends a cell and isLastInSection() holds for its
        // owner, even for a paragraph whose mark was skipped above.
        if (paragraph.isEndOfCell() && paragraph.getOwnerSection().isLastInSection())
        {
            // The paragraph's grandparent is taken as the element whose properties define the row.
            DocumentElement table = (DocumentElement)paragraph.getParentNode().getParentNode();
            ChartDefaults2 buffer = paragraph.getBreakRunProperties(0);
            table.properties.copyTo(buffer, 12);

            // Key 130 is set for a bidi table and removed otherwise, so a value left in the break
            // properties does not reach the row mark.
            if (table.properties.isBidi())
                buffer.put(130, BoolExpression.TRUE_VALUE);
            else
                buffer.remove(130);

            // Nested rows write their definition and \nestrow inside \*\nesttableprops; top-level
            // rows use a plain group ending in \row.
            if (this.paragraphState.isNested())
            {
                this.context.charsetTable.startGroup();
                this.context.charsetTable.writeKeyword("\\*\\nesttableprops");
                this.paragraphState.writeRowDefinition(table);
                this.context.fontMapper.writeFont(new PropertyList(buffer), true);
                this.context.charsetTable.writeKeyword("\\nestrow");
                this.context.charsetTable.endGroup();
            }
            else
            {
                // Key 5015 holds an index into childList. It writes \pard and \ipgp as that
                // entry's reference count plus one, as in \*\pgptbl.
                if (table.properties.contains(5015))
                {
                    int idx = (Integer)table.properties.get(5015);
                    this.context.charsetTable.writeKeyword("\\pard");
                    this.context.charsetTable.writeKeywordInt("\\ipgp", this.context.document.document.childList.getRefCount(idx) + 1);
                }

                this.context.charsetTable.startGroup();
                this.paragraphState.writeRowDefinition(table);
                // The look keywords are repeated at the row end for top-level rows only.
                writeTableLook(table);
                this.context.fontMapper.writeFont(new PropertyList(buffer), true);

                this.context.charsetTable.writeKeyword("\\row");
                this.context.charsetTable.endGroup();
            }
        }

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitParagraphStart(Paragraph node) throws Exception
    {
        if (isActive())
            return 0;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        RtfTableWriter rt = this.paragraphState;
        // Row bytes captured by startDocumentElement are copied here a second time, before the
        // first paragraph after a top-level table start. Clearing the flag keeps later paragraphs
        // from repeating them.
        if (rt.hasPendingRowProps)
        {
            // The flush comes first so the copied bytes follow everything already buffered.
            rt.document.charsetTable.flush();
            rt.document.charsetTable.stream.write(rt.tableFunction.toByteArray(), 0, (int) rt.tableFunction.getLength());
            rt.hasPendingRowProps = false;
        }

        this.context.charsetTable.writeKeyword("\\pard");
        this.context.charsetTable.writeKeyword("\\plain");

        // \intbl is written only inside a table. \itap is always written: 0 outside tables and 2
        // in a table nested once.
        if (this.paragraphState.cellBuffer.count > 0)
            this.context.charsetTable.writeKeyword("\\intbl");

        this.context.charsetTable.writeKeywordInt("\\itap", this.paragraphState.cellBuffer.count);

        ParaProps ff = node.getProperties(3);
        // When the properties carry a revision, it receives the node's kind-18 properties before
        // they are written.
        if (ff.hasRevision())
            ff.getRevision().revisionProps = node.getProperties(18);
        this.context.fontLookup.writeParagraphProperties(ff, true, false);

        // Only paragraphs with an owner section read the top of cellStyles, the entry of the
        // innermost open cell.
        if (node.getOwnerSection() != null)
            this.context.charsetTable.writeKeyword(this.cellStyles.peek());

        // Run format 1 or 0 is chosen by hasDefault, as in the stylesheet.
        ChartDefaults2 buffer = this.context.hasDefault ? node.getStyle().getRunFormat(1) : node.getStyle().getRunFormat(0);

        this.context.fontMapper.writeFont(new PropertyList(buffer), true);

        if (node.isListItem() || node.hasListFormat())
        {
            if (!node.isListItem())
                node.hasListFormat();

            // List paragraphs get a \listtext group with the rendered label, which readers without
            // list support can show as plain text.
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\listtext");
            this.context.charsetTable.writeKeyword("\\pard");
            this.context.charsetTable.writeKeyword("\\plain");

            Font def = node.getListLevel(false);
            // A style index of 4095 writes no \s.
            if (def.getStyleIndex() != 4095)
                this.context.charsetTable.writeKeywordInt("\\s", def.getStyleIndex());

            this.context.fontLookup.writeParagraphProperties(def.getParagraphFormat(), false, false);

            this.context.fontMapper.writeFont(node.getListLabel().getRunProperties(true, 1), true);

            // The bidi label text is used only when the label has one and the paragraph is not
            // right-to-left.
            String text = node.hasBidiLabel() && !node.isRightToLeft()
                ? node.getListLabel().getBidiText()
                : node.getListLabel().getText();

            this.context.charsetTable.writeText(text, 0);

            int num = def.getTrailingCharacter();
            // Trailing character 0 adds a tab and 1 adds a space; any other value adds nothing.
            switch (num)
            {
                case 0:
                    this.context.charsetTable.writeText(ControlChars2.tabChar, 0);
                    break;
                case 1:
                    this.context.charsetTable.writeText(ControlChars2.spaceChar, 0);
                    break;
            }

            this.context.charsetTable.endGroup();
        }

        // Queued markers come after the paragraph properties and the list text, so they sit inside
        // the paragraph.
        flushPendingNodes();
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int endDocumentElement(DocumentElement table) throws Exception
    {
        if (isActive())
            return 0;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int startDocumentElement(DocumentElement table) throws Exception
    {
        if (isActive())
            return 0;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        RtfTableWriter writer = this.paragraphState;
        if (!writer.isNested())
        {
            // Only top-level rows capture row properties. They are written into tableFunction,
            // which is emptied first, and copied to the main stream at once. ParagraphStart
            // replays the same bytes when BodyStart marks them pending. savedRow lets BodyStart
            // restore rowCount.
            writer.currentRow = table;
            writer.savedRow = writer.rowCount;

            writer.tableFunction.setLength(0L);
            writer.tableFunction.setPosition(0L);
            // Flushing before the streams are swapped keeps bytes still buffered for the main
            // stream out of tableFunction.
            writer.document.charsetTable.flush();

            RtfWriter2 b = writer.document.charsetTable;
            ByteStream2 stream = b.stream;
            b.setStream(writer.tableFunction);

            writer.writeRowProperties(writer.currentRow);
            writer.document.charsetTable.flush();
            writer.document.charsetTable.setStream(stream);
            writer.document.charsetTable.stream.write(writer.tableFunction.toByteArray(), 0, (int) writer.tableFunction.getLength());
        }

        // The look keywords are written for every row, nested ones included.
        writeTableLook(table);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitRun(TextSpan2 run) throws Exception
    {
        if (isActive())
            return 0;

        if (this.collectingFieldCode)
        {
            StringBuilder code = this.fieldCode;
            String text = run.text;
            // A null text adds nothing to the collected instruction.
            if (text != null)
                code.append(text);
        }
        else
        {
            FontContext context = this.context;
            boolean samePair;
            // sameAsPreviousRun is true only when the previous sibling is also of type 21 and both
            // runs carry property 880 (fit text) with equal ids. The first run in its parent always gets
            // false.
            if (run.properties.has(880) && !run.isFirstChild() && run.getPreviousNode().getNodeType() == 21)
            {
                TextSpan2 previous = (TextSpan2)run.getPreviousNode();
                if (previous.properties.has(880))
                {
                    IntPair4 current = (IntPair4)run.properties.get(880);
                    IntPair4 before = (IntPair4)previous.properties.get(880);
                    samePair = current.second == before.second;
                }
                else
                {
                    samePair = false;
                }
            }
            else
            {
                samePair = false;
            }

            // hasAltFont is set for each run just before it is written, so it never carries over
            // from the previous run.
            context.hasAltFont = samePair;
            // Child 1 supplies the run's properties.
            writeRun(run.getChild(1), run.text);
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitSectionStart(Section section) throws Exception
    {
        if (isActive())
            return 0;

        // The section's headers and footers are written first, each visited in turn.
        FormNodeList headersFooters = section.getHelper();
        // Headers and footers are visited from here, so their groups come before the section's
        // body.
        if (headersFooters.getCount() != 0)
            for (AlignedCell headerFooter : headersFooters.toArray2())
                headerFooter.accept(this);

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitSectionEnd(Section section) throws Exception
    {
        if (isActive())
            return 0;

        // Lets the next section's first header end return 1 again.
        this.headerFooterVisited = false;

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        SectionWriter writer = this.sectionWriter;
        LayoutSettings2 props = section.store;
        // With a revision, the revision's properties (the section as changed; the reader keeps
        // the old properties on props itself) are written as the section properties without the
        // revision link, followed by \srauth and \srdate. props itself goes into \*\oldsprops.
        if (props.getRootState() != null)
        {
            LayoutSettings2 original = (LayoutSettings2)props.getRootState().revisionProps;
            original.removeAttribute(10010);
            writer.writeSection(original, true);

            Revision revision = props.getRootState();
            FontContext writerContext = writer.writer;
            RtfWriter2 rtf = writerContext.charsetTable;
            // The author index comes from glyphTable.addAuthor; glyphTable is also the list that
            // \*\revtbl is written from.
            rtf.writeKeywordInt("\\srauth", writerContext.glyphTable.addAuthor(revision.author));
            // \srdate is written as the packed date.
            rtf.writeKeywordInt("\\srdate", TokenTables.packDate(revision.date));
            writer.writer.charsetTable.writeLine(writer.writer.charsetTable.lineEnd);

            rtf.startGroup();
            rtf.writeKeyword("\\*\\oldsprops");
            writer.writeSection(props, false);
            rtf.endGroup();
        }
        else
        {
            writer.writeSection(props, true);
        }

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        // Read when later headers and footers choose their keyword.
        this.legacyFrames = section.getDocument().environment.evenAndOddHeaders;
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitShape(DrawingShape sd) throws Exception
    {
        if (isActive())
            return 0;

        // Pairs with the push in visitShapeStart for text box shapes, so the text box's tables
        // used their own writer.
        if (sd.hasTextBox())
            popTableWriter();

        this.context.fontTable.writeShapeBody(sd);

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        // A math picture closes two groups here, including the \mmathPict group that
        // visitShapeStart opened.
        if (isMathPicture(sd))
        {
            this.context.charsetTable.endGroup();
            this.context.charsetTable.endGroup();
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitShapeStart(DrawingShape sd) throws Exception
    {
        if (isActive())
            return 0;

        // \mmathPict opens before the shape record, so the whole shape sits inside it.
        if (isMathPicture(sd))
        {
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\mmathPict");
        }

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);

        this.context.fontTable.writeShapeRecord(sd);

        // The push comes after the record, so text box contents use a fresh table writer until
        // visitShape pops it.
        if (sd.hasTextBox())
            pushTableWriter();
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitElementEnd(ElementNode3 xmlElement) throws Exception
    {
        // The close marker is written only outside active fields, as the open marker is.
        if (!isActive())
        {
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\*\\xmlclose");
            this.context.charsetTable.endGroup();
        }

        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitElementStart(ElementNode3 xmlElement) throws Exception
    {
        String prefix = xmlElement.uri;
        String name = xmlElement.element;
        RuleList2 attrs = xmlElement.attributes;

        if (!isActive())
        {
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\*\\xmlopen");
            // The element's namespace index comes first, then its name, then one group per
            // attribute with its own namespace index, name and value.
            writeNamespace("\\xmlns", prefix);
            this.context.charsetTable.writeDestination("\\factoidname", name, 0);
            for (XmlAttribute attr : attrs)
            {
                this.context.charsetTable.startGroup();
                this.context.charsetTable.writeKeyword("\\xmlattr");
                writeNamespace("\\xmlattrns", attr.uri);
                this.context.charsetTable.writeDestination("\\xmlattrname", attr.name, 0);
                this.context.charsetTable.writeDestination("\\xmlattrvalue", attr.value, 0);
                this.context.charsetTable.endGroup();
            }

            this.context.charsetTable.endGroup();
        }

        // Queued markers are flushed even inside an active field.
        flushPendingNodes();
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitNode(CharacterNode node) throws Exception
    {
        if (isActive())
            return 0;

        // Child 0 supplies the character node's properties.
        writeRun(node.getChild(0), node.text);
        return 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final int visitStructuredDocTagStart(StructuredDocTag structuredDocTag) throws Exception
    {
        // Only a warning is raised; no markup is written for the tag.
        if (this.warnings != null)
            Calculations.dispatchTabStopEntry(1, 12, "StructuredDocumentTags are not supported by RTF format.", this.warnings);

        return 0;
    }

    public final void writeBookmarkStart(NamedNode bm) throws Exception
    {
        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        this.context.charsetTable.startGroup();
        this.context.charsetTable.writeKeyword("\\*\\bkmkstart");

        // Column bookmarks write the first column and the last column plus one; columns 0 to 2
        // give \bkmkcolf0 and \bkmkcoll3.
        if (bm.isColumnBookmark())
        {
            this.context.charsetTable.writeKeywordInt("\\bkmkcolf", bm.getFirstColumn());
            this.context.charsetTable.writeKeywordInt("\\bkmkcoll", bm.getLastColumn() + 1);
        }

        this.context.charsetTable.writeText(bm.name, 0);
        this.context.charsetTable.endGroup();
    }

    public final void writeBookmarkEnd(NamedField bm) throws Exception
    {
        this.context.charsetTable.startGroup();
        this.context.charsetTable.writeKeyword("\\*\\bkmkend");
        this.context.charsetTable.writeText(bm.name, 0);
        this.context.charsetTable.endGroup();

        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
    }

    public final void writeRun(ChartDefaults2 buffer, String text) throws Exception
    {
        this.context.charsetTable.writeLine(this.context.charsetTable.lineEnd);
        // Each run gets its own group, so its direct properties end with it.
        this.context.charsetTable.startGroup();

        this.context.fontMapper.writeDirect(buffer);

        // Inside math the text also sits in an \mr group with \mnor when the flag is set, \mscr
        // and \msty, and \mbrk when a grid spec exists.
        if (mathDepth > 0)
        {
            this.context.charsetTable.startGroup();
            this.context.charsetTable.writeKeyword("\\mr");

            if (buffer.isEnabledFlag())
                this.context.charsetTable.writeKeyword("\\mnor");
            this.context.charsetTable.writeKeywordInt("\\mscr", buffer.getStyleIndex());
            this.context.charsetTable.writeKeywordInt("\\msty", buffer.getDisplayMode());

            if (buffer.getGridSpec() != null)
            {
                Alpha sourceInfo = buffer.getGridSpec();

                this.context.charsetTable.writeIntGroup("\\mbrk", sourceInfo.alpha);
            }

            StringBuilder sb = new StringBuilder();

            // Mathematical italic small letters (surrogates 0xD835 0xDC4E..0xDC67) are written as plain 'a'..'z'.
            boolean flag = false;
            // For example, the pair 0xD835 0xDC65 becomes 0xDC65 - 0xDC4E + 0x61 = 0x78, the
            // letter 'x'. A 0xD835 followed by anything else is written unchanged before that
            // character.
            for (int i = 0; i < text.length(); i++)
            {
                char c = text.charAt(i);
                if (c == 0xD835)
                {
                    flag = true;
                    continue;
                }

                if (flag && c >= 0xDC4E && c <= 0xDC67)
                {
                    sb.append((char)(c - 0xDC4E + 0x61));
                    flag = false;
                    continue;
                }

                if (flag)
                    sb.append((char)0xD835);

                sb.append(c);
                flag = false;
            }

            text = sb.toString();
        }

        // Mode 4 is used while an index entry's text is written; every other run uses mode 0.
        this.context.charsetTable.writeText(text, inIndexEntry ? 4 : 0);

        // Closes the \mr group before the run group.
        if (mathDepth > 0)
            this.context.charsetTable.endGroup();

        this.context.charsetTable.endGroup();
    }

    /**
     * Opens the group of a math object, e.g. {\\mf{\\mfPr{\\mtype lin}} ..., with its properties
     * group when it has any. The group is closed by visitFormattedEnd.
     */
    public static void writeMathObject(FormattedNode element, FontContext context, String keyword)
    {
        RtfWriter2 rtf = context.charsetTable;
        rtf.startGroup();
        rtf.writeKeyword(keyword);
        if (element.visitor.getCount() > 0)
        {
            rtf.startGroup();
            rtf.writeKeyword(keyword + "Pr");
            writeMathParagraphProperties(element.visitor, rtf);
            rtf.endGroup();
        }
    }

    /** Opens the group of a math argument (\\mnum, \\me ...); it is closed by visitFormattedEnd. */
    public static void writeMathArgument(FormattedNode element, FontContext context, String keyword)
    {
        context.charsetTable.startGroup();
        context.charsetTable.writeKeyword(keyword);
    }

    /** Each math property as a group {\\m<name> value}, with the value OOXML gives it. */
    public static void writeMathParagraphProperties(AttributeSet4 properties, RtfWriter2 rtf)
    {
        for (int i = 0; i < properties.getCount(); i++)
        {
            // The properties are written in key order as stored. For example, key 15050 holding
            // Boolean true gives {\mhideBot on}, with a space between the keyword and the value.
            int key = properties.keyAt(i);
            Object value = properties.valueAt(i);
            String name = mathPropertyName(key);
            // Keys without a name, and null values, are skipped.
            if (name == null || value == null)
                continue;
            String text;
            switch (key)
            {
                // Keys 15010, 15030, 15290, 15300, 15220, 15460 and 15510 map their integer value
                // to a name, empty when unknown. Other values use on/off for Booleans and toString
                // otherwise.
                case 15010: text = OoxmlEnums.justificationNames.getName((Integer) value, ""); break;
                case 15030: case 15290: case 15300: text = NumberUtils.positions.getName((Integer) value, ""); break;
                case 15220: text = NumberUtils.shapes.getName((Integer) value, ""); break;
                case 15460: text = NumberUtils.fractionTypes.getName((Integer) value, ""); break;
                case 15510: text = NumberUtils.limitLocation((Integer) value); break;
                default:
                    text = value instanceof Boolean ? ((Boolean) value ? "on" : "off") : value.toString();
                    break;
            }
            rtf.startGroup();
            rtf.writeKeyword("\\m" + name);
            rtf.writeText(" " + text, 0);
            rtf.endGroup();
        }
    }

    public static String mathPropertyName(int key)
    {
        // Several keys share a name: 15030 and 15290 give pos, and 15040, 15045 and 15280 give
        // chr. Unlisted keys give null, which makes the caller skip them.
        switch (key)
        {
            case 15010: return "jc";
            case 15030: case 15290: return "pos";
            case 15040: case 15045: case 15280: return "chr";
            case 15050: return "hideBot";
            case 15060: return "hideTop";
            case 15070: return "hideLeft";
            case 15080: return "hideRight";
            case 15090: return "strikeBLTR";
            case 15100: return "strikeH";
            case 15110: return "strikeTLBR";
            case 15120: return "strikeV";
            case 15130: return "opEmu";
            case 15140: return "aln";
            case 15160: return "noBreak";
            case 15170: return "diff";
            case 15180: return "begChr";
            case 15190: return "endChr";
            case 15200: return "sepChr";
            case 15210: return "grow";
            case 15220: return "shp";
            case 15240: return "maxDist";
            case 15250: return "objDist";
            case 15260: return "rSp";
            case 15270: return "rSpRule";
            case 15300: return "vertJc";
            case 15310: return "show";
            case 15320: return "transp";
            case 15330: return "zeroAsc";
            case 15340: return "zeroDesc";
            case 15450: return "zeroWid";
            case 15460: return "type";
            case 15470: return "plcHide";
            case 15480: return "cSp";
            case 15490: return "cGpRule";
            case 15500: return "cGp";
            case 15510: return "limLoc";
            case 15520: return "subHide";
            case 15530: return "supHide";
            case 15540: return "degHide";
            case 15550: return "alnScr";
            default: return null;
        }
    }

    /** RTF font family words by font family kind (0 nil to 5 decor), as the RTF font table reader maps them. */
    private static final String[] RTF_FONT_FAMILIES = { "\\fnil", "\\froman", "\\fswiss", "\\fmodern", "\\fscript", "\\fdecor" };

    /**
     * Writes one RTF font table entry, {\fN\froman\fcharsetN\fprqN{\*\panose ..}Name{\*\falt ..};}.
     * A theme font id (major 1, minor 2 in the high 16 bits; latin 1, complex 2, east asian 3, high
     * ANSI 4 in the low bits) first writes its theme word, as \flomajor for 65537; 0 writes none.
     */
    public static void writeFontEntry(RtfWriter2 writer, int id, FileRecord font, int themeFontId) {
        writer.startGroup();
        // For example, themeFontId 0x20003 has theme 2 and script 3 and writes \fdbminor. Other
        // theme or script values write no theme keyword.
        int theme = themeFontId >> 16, script = themeFontId & 0xFFFF;
        if ((theme == 1 || theme == 2) && script >= 1 && script <= 4) {
            writer.writeKeyword("\\f" + new String[] { "lo", "bi", "db", "hi" }[script - 1] + (theme == 1 ? "major" : "minor"));
        }
        writer.writeControlWord("\\f", id);
        // A family kind outside 0 to 5 writes \fnil.
        writer.writeKeyword(font.kind >= 0 && font.kind < RTF_FONT_FAMILIES.length ? RTF_FONT_FAMILIES[font.kind] : "\\fnil");
        // The \fcharset number comes from findIndex and the \fprq pitch from width.
        writer.writeControlWord("\\fcharset", font.findIndex());
        writer.writeControlWord("\\fprq", font.width);
        // PANOSE bytes are written as hex only when the header is non-null.
        if (font.header != null) {
            writer.writeDestination("\\*\\panose", app.codec2.StringUtil.toHex(font.header, 0, font.header.length, true), 0);
        }
        writer.writeText(font.name, 0);
        // An alternative name is written only when it is non-empty.
        if (font.value != null && font.value.length() != 0) {
            writer.writeDestination("\\*\\falt", font.value, 0);
        }
        writer.writeSemicolon();
        writer.endGroup();
    }

    /**
     * \proptype knows only the types 0 to 4 (boolean 11, date 64, double 5, integer 3, string 30 in
     * BorderStyleTable.borderCodes); string lists, arrays and binary values are not written.
     */
    private static boolean isUserPropertyExportable(DocumentProperty prop)
    {
        int type = prop.getTypeCode();
        return type >= 0 && type <= 4;
    }

    private static boolean hasUserProperties(Iterable<DocumentProperty> properties)
    {
        // A null collection gives false; otherwise the answer is true at the first exportable
        // property.
        if (properties == null)
            return false;
        for (DocumentProperty prop : properties)
        {
            if (isUserPropertyExportable(prop))
                return true;
        }
        return false;
    }
}
