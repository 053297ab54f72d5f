/*
 * Builds table-like block content from the XML reader: readBlockContainer opens a TableElement
 * under the builder's current node, and readElements walks the children of the current element,
 * passing each one to readElement. readElement picks a handler by the element's index in
 * BODY_TAG_NAMES, and names not in the table fall through to readElements, so their children are
 * read as if they sat directly in the block. The builder's currentNode is state shared by all
 * handlers and moved by several of them, and later elements are attached wherever it points.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.IntStack2;
import app.codec2.NameTable;

public final class BodyElementReader {
    /**
     * The switch cases in readElement are positions in this list, so adding or reordering names
     * means renumbering those cases.
     */
    public static final NameTable BODY_TAG_NAMES = new NameTable("tblPr", "tblGrid", "p", "tr", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "customXmlDelRangeStart", "customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", "customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd", "sdt", "customXml", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd");

    public static void readElement(AbstractDocumentBuilder context, ParagraphProps props) throws Exception {
        AttributeReader reader = context.getReader();
        ParseState factory = context.parseState;
        switch (BODY_TAG_NAMES.indexOf(reader.currentName())) {
            case 0: {
                TablePropertyWriter.writeTablePropertyChildren(context, props, false);
                return;
            }
            case 1: {
                // When the load state is enabled, tblGrid is consumed without reading (as TableReader2).
                if (context.context.isEnabled()) {
                    reader.finishElement();
                    return;
                }
                // Requires the current node to be a TableElement, because the grid is read into
                // its properties.
                TableGridHandler.readTableGrid(reader, ((TableElement)context.currentNode).getProperties(), factory);
                return;
            }
            case 2: {
                // The current node is closed before the paragraph is read and a new TableElement
                // is made current afterwards, so elements after the paragraph go into a fresh
                // table.
                context.closeNode(5);
                new ParagraphReader(new ParagraphChangeHandler(new RunPropertyReader2(), new SectionPropertiesHandler()), new ElementDispatcher(new HyperlinkHandler(), new SmartTagNames())).read(context);
                TableElement table = new TableElement(context.getDocument());
                context.currentNode.appendChildUnchecked(table);
                context.currentNode = table;
                return;
            }
            case 3: {
                ElementDispatcher3.parseSection(context, props);
                return;
            }
            case 4: {
                app.codec2.UnplacedHelpers.addDrawingShape(context);
                return;
            }
            case 5: {
                app.layout.codec2.ArrayUtil.insertHyperlinkField(context);
                return;
            }
            case 6: {
                CommentsReader.readTagEnd(context);
                return;
            }
            case 7: {
                CommentsReader.readTagStart(context);
                return;
            }
            case 8: {
                NodeUtil.readPermissionStart(context);
                return;
            }
            case 9: {
                NodeUtil.readPermissionEnd(context);
                return;
            }
            // The customXml delete and insert range starts share setRangeChange, the customXml
            // move-from and move-to starts share setRunChange, and all four customXml range ends
            // share clearPending.
            case 10: 
            case 11: {
                RevisionRunWriter.setRangeChange(context);
                return;
            }
            case 12: 
            case 13: {
                RevisionRunWriter.setRunChange(context);
                return;
            }
            case 14: 
            case 15: 
            case 16: 
            case 17: {
                RevisionRunWriter.clearPending(context);
                return;
            }
            case 18: {
                ServiceLocator.createTableWriterLegacy(props).write(context);
                return;
            }
            case 19: {
                ParentNode run = context.currentNode;
                int count = run.getCount();
                ServiceLocator.createTextWriterLegacy(props).write(context);
                // nothing was read into the node: split it with a paragraph and continue in a new table
                if (run == context.currentNode && count == run.getCount()) {
                    // The cast assumes the current node is still a TableElement, and the new
                    // paragraph is placed between it and the new table.
                    TableElement run2 = (TableElement)context.currentNode;
                    context.closeNode(5);
                    Paragraph para = new Paragraph(context.getDocument());
                    context.currentNode.appendChildUnchecked(para);
                    context.currentNode = para;
                    context.closeNode(8);
                    TableElement run3 = new TableElement(context.getDocument());
                    // Properties 5103 and 5107 are copied rather than shared, so later changes to
                    // the new table's values leave the old table's untouched; either one is
                    // skipped when absent.
                    Object property = run2.getProperties().get(5103);
                    if (property != null) {
                        IntStack2 list = new IntStack2();
                        IntStack2 source = (IntStack2)property;
                        int index = list.size;
                        ChartXmlWriter.checkNotNull(source, "list");
                        list.copyFrom(source);
                        run3.getProperties().setAttribute(5103, list);
                    }
                    Object copyable2 = run2.getProperties().get(5107);
                    if (copyable2 != null) {
                        run3.getProperties().setAttribute(5107, ((Copyable3)copyable2).copy());
                    }
                    context.currentNode.appendChildUnchecked(run3);
                    context.currentNode = run3;
                }
                return;
            }
            // The moveFrom markers pass true and the moveTo markers pass false to the same two
            // RevisionRunWriter methods.
            case 20: {
                RevisionRunWriter.writeTrackedGrid(context, true);
                return;
            }
            case 21: {
                RevisionRunWriter.setTableRevision(context, true);
                return;
            }
            case 22: {
                RevisionRunWriter.writeTrackedGrid(context, false);
                return;
            }
            case 23: {
                RevisionRunWriter.setTableRevision(context, false);
                return;
            }
        }
        // Unknown elements are not skipped: their children are read through readElements, which
        // calls back into readElement.
        BodyElementReader.readElements(context, props);
    }

    public static void readElements(AbstractDocumentBuilder context, ParagraphProps props) throws Exception {
        AttributeReader reader = context.getReader();
        reader.consumeEnd();
        // hasMoreChildren is bound to the name captured here, so the loop stops at the end of this
        // element even while nested calls move the reader.
        String element = reader.currentName();
        while (reader.hasMoreChildren(element)) {
            BodyElementReader.readElement(context, props);
        }
    }

    public static void readBlockContainer(AbstractDocumentBuilder context) throws Exception {
        TableElement block = new TableElement(context.getDocument());
        context.currentNode.appendChildUnchecked(block);
        context.currentNode = block;
        // Each container starts with new ParagraphProps marked visible, and these are passed down
        // to every handler that takes props.
        ParagraphProps props = new ParagraphProps();
        props.markVisible();
        BodyElementReader.readElements(context, props);
        // closeNode(5) runs after all children are read, ending the block opened above.
        context.closeNode(5);
    }
}
