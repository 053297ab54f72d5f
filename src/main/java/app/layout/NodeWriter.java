package app.layout;

import java.util.ArrayList;

/**
 * Walks the document nodes for a flow exporter (HTML, XAML) and hands each node to the part that
 * writes it: paragraphs, notes, comments, runs and structured tags to the exporter's
 * ElementVisitor4 callbacks, lists to the layout step, fields to the field visitor, bookmarks to
 * the bookmark writer, tables to the table walker and shapes to the shape renderer.
 */
public final class NodeWriter extends Visitor {
    /** Field state on the stack: code being skipped, result written, whole field skipped, nested in a skipped part. */
    private static final int CODE = 0, RESULT = 1, SKIPPED = 2, NESTED = 3;

    public LayoutStep listStep;
    public ElementVisitor4 sink;
    public FieldVisitor fields;
    public StreamVisitor bookmarks;
    public TreeWalker tables;
    public ColorResolver2 colors;
    public ShapeGroupRenderer shapes;
    /** Paragraphs written apart from the walk (dummy paragraphs) whose end is still to be written. */
    public ParagraphTracker paragraphTracker;
    public ArrayList<Integer> fieldStates;
    public boolean stopped;

    public NodeWriter(LayoutStep listStep, ElementVisitor4 sink, FieldVisitor fields, StreamVisitor bookmarks,
            TreeWalker tables, ColorResolver2 colors, ShapeGroupRenderer shapes) {
        this.listStep = listStep;
        this.sink = sink;
        this.fields = fields;
        this.bookmarks = bookmarks;
        this.tables = tables;
        this.colors = colors;
        this.shapes = shapes;
        this.paragraphTracker = new ParagraphTracker();
        this.fieldStates = new ArrayList<>();
    }

    /** Keeps the paragraphs registered by the exporter until the walk reaches the next block. */
    public static final class ParagraphTracker {
        public ArrayList<Paragraph> paragraphs = new ArrayList<>();

        public void register(Paragraph paragraph) {
            paragraphs.add(paragraph);
        }
    }

    /** Stops the walk: every later visit answers 2. */
    public void stop() {
        stopped = true;
    }

    public boolean isSkipping() {
        return stopped;
    }

    /** Writes the start of a paragraph that is not part of the walk. */
    public void writeDummyParagraph(Paragraph paragraph) throws Exception {
        sink.visitPicture(paragraph);
    }

    private int result(int action) {
        return stopped ? 2 : action;
    }

    /** Ends the registered paragraphs before the next block is written. */
    private void endTracked() throws Exception {
        ArrayList<Paragraph> pending = paragraphTracker.paragraphs;
        while (!pending.isEmpty())
            sink.visitTable(pending.remove(0));
    }

    /** True inside a field code or a field result the field visitor writes itself. */
    private boolean inHiddenField() {
        for (int state : fieldStates)
            if (state != RESULT)
                return true;
        return false;
    }

    @Override
    public int visitParagraphStart(Paragraph node) throws Exception {
        endTracked();
        return result(sink.visitPicture(node));
    }

    @Override
    public int visitParagraphEnd(Paragraph node) throws Exception {
        return result(sink.visitTable(node));
    }

    @Override
    public int visitHeaderEnd(HeaderNode node) throws Exception {
        endTracked();
        return result(0);
    }

    @Override
    public int visit(TextSpan2 node) throws Exception {
        if (inHiddenField())
            return result(0);
        return result(sink.visitRun(node));
    }

    @Override
    public int visitNode(CharacterNode node) throws Exception {
        if (!inHiddenField())
            sink.visitNote(node);
        return result(0);
    }

    @Override
    public int visitCommentStart(Comment node) throws Exception {
        return result(sink.visitBlock(node));
    }

    @Override
    public int visitCommentEnd(Comment node) throws Exception {
        return result(sink.countBlock(node));
    }

    @Override
    public int visitBookmarkNoteStart(BookmarkNote node) throws Exception {
        return result(sink.visitParagraph(node));
    }

    @Override
    public int visitBookmarkNoteEnd(BookmarkNote node) throws Exception {
        return result(sink.countParagraph(node));
    }

    @Override
    public int visitCounter(CounterNode node) throws Exception {
        return result(sink.visitTab(node));
    }

    @Override
    public int visitRowMetrics(RowMetrics node) throws Exception {
        return result(sink.visitSpacing(node));
    }

    @Override
    public int visitStructuredDocTagStart(StructuredDocTag node) throws Exception {
        sink.visitLink(node);
        return result(0);
    }

    @Override
    public int visitStructuredDocTagEnd(StructuredDocTag node) throws Exception {
        sink.end();
        return result(0);
    }

    @Override
    public int visitStartNode(FormattedNode node) throws Exception {
        return result(sink.visitMedia(node));
    }

    @Override
    public int visitBookmarkStart(NamedNode node) throws Exception {
        bookmarks.readFrom(node);
        return result(0);
    }

    @Override
    public int visitNamedField(NamedField node) throws Exception {
        bookmarks.writeTo(node);
        return result(0);
    }

    /** Field start: the field visitor writes the start; the code is skipped, and the result too when the field visitor writes it. */
    @Override
    public int visitTextLine(TextLine node) throws Exception {
        if (inHiddenField()) {
            fieldStates.add(NESTED);
            return result(0);
        }
        FieldInstruction2 field = node.getField();
        if (field != null)
            fields.beforeElement(field);
        sink.visitFill(node);
        fieldStates.add(fields.isFieldRelevant(node.level) ? SKIPPED : CODE);
        return result(0);
    }

    @Override
    public int visit(ContentNode node) throws Exception {
        int last = fieldStates.size() - 1;
        if (last >= 0 && fieldStates.get(last) == CODE) {
            fieldStates.set(last, RESULT);
            fields.renderElement(node);
        }
        return result(0);
    }

    @Override
    public int visitReversedSymbol(ReversedSymbol node) throws Exception {
        int last = fieldStates.size() - 1;
        if (last >= 0 && fieldStates.remove(last) == NESTED)
            return result(0);
        fields.afterElement(node);
        return result(0);
    }

    @Override
    public int visit(TextFormField node) throws Exception {
        return result(fields.measureElement(node));
    }

    @Override
    public int visitShapeStart(DrawingShape node) throws Exception {
        if (inHiddenField())
            return result(1);
        return result(shapes.renderNode(node));
    }

    @Override
    public int visitGroupShapeStart(GroupShape node) throws Exception {
        if (inHiddenField())
            return result(1);
        return result(shapes.renderNode(node));
    }

    /** Table start: open lists end before it; the table gets a frame while it is written. */
    @Override
    public int visitTable(TableElement node) throws Exception {
        endTracked();
        listStep.reset();
        tables.frames.push(new TableLayout2(node, 1));
        tables.visitNode(node);
        return result(0);
    }

    @Override
    public int visitTableEnd(TableElement node) throws Exception {
        listStep.reset();
        tables.visitLeaf(node);
        tables.frames.pop();
        return result(0);
    }

    /** Row start. A hidden row (the table walker writes no row element for it) is ended at once, without its cells. */
    @Override
    public int startDocumentElement(DocumentElement node) throws Exception {
        tables.visitEnd(node);
        if (tables.currentFrame().getSettings().hidden) {
            endDocumentElement(node);
            return result(1);
        }
        return result(0);
    }

    @Override
    public int endDocumentElement(DocumentElement node) throws Exception {
        tables.visitStart(node);
        tables.currentFrame().nextRow();
        return result(0);
    }

    /**
     * Cell start: the cell's shading is the background of what it holds. A cell another cell's
     * span covers (a merge continuation) is not written.
     */
    @Override
    public int visitContentNodeStart(ContentNode2 node) throws Exception {
        TableLayout2 frame = tables.currentFrame();
        if (frame.getCellData().firstNumber == 0 || node.properties.getVerticalMerge() == 2) {
            frame.nextCell();
            return result(1);
        }
        tables.advance();
        colors.pushStyle(node.properties.getShading());
        return result(0);
    }

    @Override
    public int visitContentNodeEnd(ContentNode2 node) throws Exception {
        endTracked();
        listStep.reset();
        colors.colorStack.pop();
        tables.finish();
        tables.currentFrame().nextCell();
        return result(0);
    }
}
