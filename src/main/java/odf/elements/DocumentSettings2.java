/*
 * Holds the content of a container element whose children are declaration lists, text blocks and
 * three region paragraph lists, plus a boolean read from a style:display attribute. readContent
 * walks the attributes first, then the children, sorting each child by its position in childNames:
 * positions 0–5 fill single fields, 6–21 are appended to otherBlocks as name-tagged entries, and
 * 22–24 fill the region fields. writeContent replays this in a fixed order (attribute, the six
 * declaration fields, otherBlocks in stored order, then the regions), so the output order can
 * differ from the input order. The name stored in each ChildEntry is what ties reading and writing
 * together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DocumentSettings2 extends ElementBase
{
    /**
     * Positions in this table are the case labels used by both switches below, so inserting or
     * reordering a name shifts every case after it; position 25 is matched only as an attribute.
     */
    public static final AttributeNames childNames = new AttributeNames("tracked-changes", "variable-decls", "sequence-decls",
            "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p",
            "list", "table", "section", "table-of-content", "illustration-index", "table-index",
            "object-index", "user-index", "alphabetical-index", "bibliography", "index-title", "change",
            "change-start", "change-end", "region-left", "region-center", "region-right", "style:display");

    /**
     * Set to true by setDefaults and stays true unless a style:display attribute is read;
     * writeContent emits the attribute only when it is false.
     */
    public boolean trackChanges;
    public TrackedChanges trackedChanges;
    public VariableDeclList variableDecls;
    public SequenceDecls sequenceDecls;
    public TextFieldList userFieldDecls;
    public DdeConnectionDeclarations ddeConnectionDecls;
    public Hyperlink4 alphabeticalIndexAutoMark;
    /**
     * Keeps blocks at positions 6–21 in the order they were read; each entry's name selects both
     * the constructor on read and the cast on write.
     */
    public ResizableArray<ChildEntry> otherBlocks;
    public ParagraphList regionLeft;
    public ParagraphList regionCenter;
    public ParagraphList regionRight;

    public DocumentSettings2(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Uses getName, not getLocalName as the other readers here do, both for the closing check
        // and for the child lookup, so names are compared exactly as this reader reports them.
        String markupElementName = reader.getName();
        while (reader.moveToNextAttribute())
        {
            String namespace = reader.getPrefix();
            if (!"xmlns".equals(namespace))
            {
                String attributeName = reader.getLocalName();
                boolean b_handled = false;
                if (!b_handled)
                {
                    switch (childNames.indexOf(attributeName))
                    {

                        case 25:
                            trackChanges = XmlValues.toBoolean(reader.getValue());
                            b_handled = true;
                            break;
                    }
                }
                if (!b_handled)
                {
                    // Reached only when the bare local name did not match position 25; the name
                    // from resolvePrefixedName is then tried against the same table.
                    attributeName = resolvePrefixedName(reader);
                    switch (childNames.indexOf(attributeName))
                    {

                        case 25:
                            trackChanges = XmlValues.toBoolean(reader.getValue());
                            break;
                    }
                }
            }
        }
        // Returns the reader from the last attribute to the element itself, which isEmptyElement
        // and the child loop need.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after a skip the reader already stands on the next node, so it is only read on when at the end
        boolean b_handled = false;
        while ((b_handled && !reader.isEOF()) || reader.read())
        {
            // A node of type 15 returns only when its name equals the name saved at the start; any
            // other node that is not type 1 is passed over.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), markupElementName))
            {
                return;
            }
            b_handled = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            String elementName = reader.getName();
            switch (childNames.indexOf(elementName))
            {

                // Positions 0–5 each hold a single field, so a repeated child replaces the earlier
                // one instead of adding to it.
                case 0:
                    trackedChanges = new TrackedChanges(reader);
                    break;

                case 1:
                    variableDecls = new VariableDeclList(reader);
                    break;

                case 2:
                    sequenceDecls = new SequenceDecls(reader);
                    break;

                case 3:
                    userFieldDecls = new TextFieldList(reader);
                    break;

                case 4:
                    ddeConnectionDecls = new DdeConnectionDeclarations(reader);
                    break;

                case 5:
                    alphabeticalIndexAutoMark = new Hyperlink4(reader);
                    break;

                case 6:
                    // The tag given here must be the same string that writeContent's switch looks
                    // up, and the type must match the cast there, or writing throws a
                    // ClassCastException or drops the entry.
                    otherBlocks.appendItem(new ChildEntry("h", new ListItem(reader)));
                    break;

                case 7:
                    otherBlocks.appendItem(new ChildEntry("p", new MixedContentElement2(reader)));
                    break;

                case 8:
                    otherBlocks.appendItem(new ChildEntry("list", new ListElement(reader)));
                    break;

                case 9:
                    // The table block is built as a TextBody and, unlike its neighbours, is
                    // written back with the table prefix.
                    otherBlocks.appendItem(new ChildEntry("table", new TextBody(reader)));
                    break;

                case 10:
                    otherBlocks.appendItem(new ChildEntry("section", new TextSectionElement(reader)));
                    break;

                case 11:
                    otherBlocks.appendItem(new ChildEntry("table-of-content", new TableOfContentElement(reader)));
                    break;

                case 12:
                    otherBlocks.appendItem(new ChildEntry("illustration-index", new IllustrationIndex(reader)));
                    break;

                case 13:
                    otherBlocks.appendItem(new ChildEntry("table-index", new TableIndex(reader)));
                    break;

                case 14:
                    otherBlocks.appendItem(new ChildEntry("object-index", new ObjectIndex(reader)));
                    break;

                case 15:
                    otherBlocks.appendItem(new ChildEntry("user-index", new TextIndexElement(reader)));
                    break;

                case 16:
                    otherBlocks.appendItem(new ChildEntry("alphabetical-index", new AlphabeticalIndex(reader)));
                    break;

                case 17:
                    otherBlocks.appendItem(new ChildEntry("bibliography", new IndexSourceElement(reader)));
                    break;

                case 18:
                    otherBlocks.appendItem(new ChildEntry("index-title", new IndexTitle(reader)));
                    break;

                case 19:
                    // Positions 19–21 all share ChangeIdAttr; only the stored tag tells them apart
                    // when written.
                    otherBlocks.appendItem(new ChildEntry("change", new ChangeIdAttr(reader)));
                    break;

                case 20:
                    otherBlocks.appendItem(new ChildEntry("change-start", new ChangeIdAttr(reader)));
                    break;

                case 21:
                    otherBlocks.appendItem(new ChildEntry("change-end", new ChangeIdAttr(reader)));
                    break;

                case 22:
                    // Region lists are single fields too; they are written last, after every
                    // otherBlocks entry, whatever their place in the source.
                    regionLeft = new ParagraphList(reader);
                    break;

                case 23:
                    regionCenter = new ParagraphList(reader);
                    break;

                case 24:
                    regionRight = new ParagraphList(reader);
                    break;

                default:
                    // Unknown children, including any child element named style:display since
                    // position 25 has no case here, are skipped with their subtree.
                    reader.skip();
                    b_handled = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // Emitting only when false is enough for a round trip, because a missing attribute reads
        // back as the default true; the value written here is therefore always "false".
        if (!trackChanges)
        {
            writer.writeAttribute("style:display", trackChanges ? "true" : "false");
        }
        // These six are written in a fixed order with the text prefix, each only when present,
        // before any otherBlocks entry.
        if (trackedChanges != null)
        {
            trackedChanges.writeContent("text", writer, "tracked-changes");
        }
        if (variableDecls != null)
        {
            variableDecls.writeContent("text", writer, "variable-decls");
        }
        if (sequenceDecls != null)
        {
            sequenceDecls.writeContent("text", writer, "sequence-decls");
        }
        if (userFieldDecls != null)
        {
            userFieldDecls.writeContent("text", writer, "user-field-decls");
        }
        if (ddeConnectionDecls != null)
        {
            ddeConnectionDecls.writeContent("text", writer, "dde-connection-decls");
        }
        if (alphabeticalIndexAutoMark != null)
        {
            alphabeticalIndexAutoMark.writeContent("text", writer, "alphabetical-index-auto-mark-file");
        }
        ResizableArray.ListEnumerator<ChildEntry> iter = otherBlocks.iterator();
        try
        {
            while (iter.hasNext())
            {
                ChildEntry child = iter.next();
                {
                    String childName = child.name;
                    // Looks the stored tag up again in childNames to choose the cast; an entry
                    // whose tag falls outside 6–21 matches no case and is not written.
                    switch (childNames.indexOf(childName))
                    {
                        case 6:
                            ((ListItem)child.value).writeContent("text", writer, child.name);
                            break;

                        case 7:
                            ((MixedContentElement2)child.value).writeContent("text", writer, child.name);
                            break;

                        case 8:
                            ((ListElement)child.value).writeContent("text", writer, child.name);
                            break;

                        // Only the table entry takes the table prefix; every other block is
                        // written under text.
                        case 9:
                            ((TextBody)child.value).writeContent("table", writer, child.name);
                            break;

                        case 10:
                            ((TextSectionElement)child.value).writeContent("text", writer, child.name);
                            break;

                        case 11:
                            ((TableOfContentElement)child.value).writeContent("text", writer, child.name);
                            break;

                        case 12:
                            ((IllustrationIndex)child.value).writeContent("text", writer, child.name);
                            break;

                        case 13:
                            ((TableIndex)child.value).writeContent("text", writer, child.name);
                            break;

                        case 14:
                            ((ObjectIndex)child.value).writeContent("text", writer, child.name);
                            break;

                        case 15:
                            ((TextIndexElement)child.value).writeContent("text", writer, child.name);
                            break;

                        case 16:
                            ((AlphabeticalIndex)child.value).writeContent("text", writer, child.name);
                            break;

                        case 17:
                            ((IndexSourceElement)child.value).writeContent("text", writer, child.name);
                            break;

                        case 18:
                            ((IndexTitle)child.value).writeContent("text", writer, child.name);
                            break;

                        case 19:
                            ((ChangeIdAttr)child.value).writeContent("text", writer, child.name);
                            break;

                        case 20:
                            ((ChangeIdAttr)child.value).writeContent("text", writer, child.name);
                            break;

                        case 21:
                            ((ChangeIdAttr)child.value).writeContent("text", writer, child.name);
                            break;
                    }
                }
            }
        }
        finally
        {
            Callback.class.isInstance(iter);
        }
        // Regions take the style prefix and follow all other content, so reading and then writing
        // a document moves them to the end.
        if (regionLeft != null)
        {
            regionLeft.writeContent("style", writer, "region-left");
        }
        if (regionCenter != null)
        {
            regionCenter.writeContent("style", writer, "region-center");
        }
        if (regionRight != null)
        {
            regionRight.writeContent("style", writer, "region-right");
        }
        writer.writeEndElement(false);
    }

    //region --- Initializers ---
    public DocumentSettings2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // true is the value kept when no style:display attribute is present; the list must exist
        // before readContent appends to it.
        trackChanges = true;
        otherBlocks = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
    //endregion
}
