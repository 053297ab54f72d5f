/*
 * Reads the children of a table element from an attribute reader into a document tree. readTable
 * creates a TableElement, makes it the current node and feeds each child element to readElement
 * until the reader leaves the table; closeBlock then closes the table and drops it if it has no
 * rows. readElement matches the child's local name against knownTags: the first group is handled
 * in place, the second group closes the current block and opens a new one, and any other name is
 * logged and its children are read through readElement recursively.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class TableReader2
{
    /**
     * The positions matter: readElement's switch cases use these indexes, from 0 for tblPr through
     * 8 for sectPr.
     */
    public static final NameTable knownTags = new NameTable("tblPr", "tblGrid", "tr", "annotation", "permStart", "permEnd", "tbl", "p", "sectPr");

    public static void readElement(AbstractDocumentBuilder context, ParagraphProps props) throws Exception
    {
        AttributeReader retVal = context.getReader();
        retVal.moveToElement();

        // Inside a list the element is not read at all; a message is logged and the method
        // returns.
        if (context.isInList())
        {
            context.logMessage(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
            return;
        }
        int tag = knownTags.indexOf(retVal.getLocalName());
        switch (tag)
        {
            case 0:

                TablePropertiesParser.readTablePrContent(props, context, false);
                return;

            case 1:

                // The grid is read only when the builder's context is not enabled; otherwise the
                // element is finished unread.
                if (!context.context.isEnabled())
                {
                    TableElement table = (TableElement)context.currentNode;
                    TableGridHandler.readTableGrid(retVal, table.getProperties(), null);
                    return;
                }
                retVal.finishElement();
                return;

            case 2:

                ElementDispatcher2.parseContainer(context, props);
                return;

            case 3:

                WordAnnotationHandler.readRevision(context);
                return;

            case 4:

                NodeUtil.skipElement(context);
                return;

            case 5:

                NodeUtil.skipCurrent(context);
                return;
        }

        // Reached only for tags 6 to 8 or unknown names; the reader is fetched again before the
        // second match.
        retVal = context.getReader();

        int secondTag = knownTags.indexOf(retVal.getLocalName());
        switch (secondTag)
        {
            case 6:

                // For a nested table the current block is closed before readTable consumes the
                // element.
                closeBlock(context);
                readTable(context);
                TableElement table1 = new TableElement(context.getDocument());
                context.currentNode.appendChildUnchecked(table1);
                context.currentNode = table1;
                return;

            case 7:

                closeBlock(context);
                DocumentFactories.numberingWriter.onStart(context);
                TableElement table2 = new TableElement(context.getDocument());
                context.currentNode.appendChildUnchecked(table2);
                context.currentNode = table2;
                return;

            case 8:

                retVal.finishElement();
                return;
        }

        context.logMessage(16777216, 13, StringUtils2.format("Unexpected element '{0}:{1}' at table level while reading WordML file.", new Object[] {
                    retVal.getPrefix(), retVal.getLocalName()}));
        {
            String tagName = retVal.getLocalName();
            // Children of the unexpected element are read one by one with the same props.
            while (retVal.isChildOf(tagName))
            {
                readElement(context, props);
            }
        }

    }

    public static void readTable(AbstractDocumentBuilder context) throws Exception
    {
        TableElement currentTable = new TableElement(context.getDocument());
        context.currentNode.appendChildUnchecked(currentTable);
        context.currentNode = currentTable;

        ParagraphProps props = new ParagraphProps();
        AttributeReader reader = context.getReader();

        String tagName = reader.getLocalName();
        while (reader.isChildOf(tagName))
        {
            readElement(context, props);
        }
        closeBlock(context);
    }

    public static void closeBlock(AbstractDocumentBuilder builder)
    {
        TableElement block = (TableElement)builder.currentNode;
        int opts = 5;
        builder.closeNode(opts);
        // A table that ended up with no rows is removed from the tree after closing.
        if (block.getFirstRow() == null)
        {
            block.remove();
        }
    }
}
