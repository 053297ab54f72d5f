/*
 * Reads and writes a text container element: a display flag, declaration blocks, an ordered list
 * of body children and three region paragraph lists. The reader constructor calls setDefaults
 * first, which sets display to true and creates the children list that readContent appends to.
 * Single-instance children go to their own fields, where a repeat replaces the earlier one. Body
 * children from h to change-end are appended in document order under their element names.
 * writeContent emits declarations, then body children in stored order, then regions, using the
 * text prefix for most elements.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextContainer extends ElementBase
{
    /**
     * Positions drive all dispatch: 0 to 5 are the declaration fields, 6 to 21 the body children
     * kept in children, 22 to 24 the regions, and 25 the display attribute. Adding or moving a
     * name shifts the case numbers in readContent and writeContent.
     */
    public static final AttributeNames childNames = new AttributeNames("tracked-changes","variable-decls","sequence-decls","user-field-decls","dde-connection-decls","alphabetical-index-auto-mark-file","h","p","list","table","section","table-of-content","illustration-index","table-index","object-index","user-index","alphabetical-index","bibliography","index-title","change","change-start","change-end","region-left","region-center","region-right","style:display");

    /**
     * True by default, and writeContent writes the attribute only when it is false, so a parsed
     * display="true" is not written back.
     */
    public boolean display;

    public TrackedChanges trackedChanges;

    public VariableDeclList variableDecls;

    public SequenceDecls sequenceDecls;

    public TextFieldList userFieldDecls;

    public DdeConnectionDeclarations ddeConnectionDecls;

    public Hyperlink4 alphabeticalIndexAutoMarkFile;

    /**
     * Created in setDefaults; holds body children in read order, each under its element name, and
     * writeContent walks it in that same order.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * The three region lists are written last, with prefix style.
     */
    public ParagraphList regionLeft;

    public ParagraphList regionCenter;

    public ParagraphList regionRight;

    /**
     * setDefaults must run before readContent because body children are appended to the list it
     * creates; without it, the first body child would hit a null list.
     */
    public TextContainer(final XmlReader xmlReader)
    {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader)
    {
        // Used to find this element's closing node.
        final String qName = xmlReader.getLocalName();

        while (true)
        {
            if (!xmlReader.moveToNextAttribute())
                break;

            if ("xmlns".equals(xmlReader.getAttributePrefix()))
                continue;

            boolean isProcessed = false;
            // Index 25 is the list's only prefixed entry, style:display; the local name is tried
            // first, then the prefix-resolved name, and isProcessed prevents a second parse.
            if (childNames.indexOf(xmlReader.getAttributeLocalName()) == 25)
            {
                // The parsed value replaces the default true.
                display = XmlValues.parseBoolean(xmlReader.getAttributeValue());
                isProcessed = true;
            }
            if (!isProcessed && childNames.indexOf(resolvePrefixedName(xmlReader)) == 25)
            {
                display = XmlValues.parseBoolean(xmlReader.getAttributeValue());
            }
        }
        // Returns to the element from its attributes before the empty check.
        xmlReader.moveToElementContent();

        // A self-closing container keeps the defaults: display true and an empty children list.
        if (xmlReader.isEmptyElement())
            return;

        boolean elementSkipped = false;
        // after skipElement() the reader already stands on the following node
        while ((elementSkipped && !xmlReader.isEof()) || xmlReader.hasNextNode())
        {
            elementSkipped = false;
            // A node of type 15 with this element's name ends the walk; only type 1 nodes are
            // dispatched.
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), qName))
                break;

            if (xmlReader.getNodeType() != 1)
                continue;

            boolean isMatchingElement = false;
            // Cases 0 to 5 and 22 to 24 assign single fields, so a repeated element keeps only the
            // last one, while cases 6 to 21 append, so every repeat survives in order. change,
            // change-start and change-end all parse as ChangeIdAttr and differ only in the stored
            // name; index 25 and unknown elements go to default.
            switch (childNames.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                {
                    trackedChanges = new TrackedChanges(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 1:
                {
                    variableDecls = new VariableDeclList(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 2:
                {
                    sequenceDecls = new SequenceDecls(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 3:
                {
                    userFieldDecls = new TextFieldList(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 4:
                {
                    ddeConnectionDecls = new DdeConnectionDeclarations(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 5:
                {
                    alphabeticalIndexAutoMarkFile = new Hyperlink4(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 6:
                {
                    children.appendItem(new StyleEntry("h", new ListItem(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 7:
                {
                    children.appendItem(new StyleEntry("p", new MixedContentElement2(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 8:
                {
                    children.appendItem(new StyleEntry("list", new ListElement(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 9:
                {
                    children.appendItem(new StyleEntry("table", new Table(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 10:
                {
                    children.appendItem(new StyleEntry("section", new TextSectionElement(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 11:
                {
                    children.appendItem(new StyleEntry("table-of-content", new TableOfContentElement(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 12:
                {
                    children.appendItem(new StyleEntry("illustration-index", new IllustrationIndex(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 13:
                {
                    children.appendItem(new StyleEntry("table-index", new TableIndex(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 14:
                {
                    children.appendItem(new StyleEntry("object-index", new ObjectIndex(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 15:
                {
                    children.appendItem(new StyleEntry("user-index", new TextIndexElement(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 16:
                {
                    children.appendItem(new StyleEntry("alphabetical-index", new AlphabeticalIndex(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 17:
                {
                    children.appendItem(new StyleEntry("bibliography", new IndexSourceElement(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 18:
                {
                    children.appendItem(new StyleEntry("index-title", new IndexTitle(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 19:
                {
                    children.appendItem(new StyleEntry("change", new ChangeIdAttr(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 20:
                {
                    children.appendItem(new StyleEntry("change-start", new ChangeIdAttr(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 21:
                {
                    children.appendItem(new StyleEntry("change-end", new ChangeIdAttr(xmlReader)));
                    isMatchingElement = true;
                    break;
                }
                case 22:
                {
                    regionLeft = new ParagraphList(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 23:
                {
                    regionCenter = new ParagraphList(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 24:
                {
                    regionRight = new ParagraphList(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                default:
                    break;
            }
            // Unknown children are skipped whole, and the flag keeps the loop from advancing past
            // the node the skip left the reader on.
            if (!isMatchingElement)
            {
                xmlReader.skipElement();
                elementSkipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.startElement(prefix, name, null);
        // Only the non-default value is written, so the attribute text here is always "false".
        if (!display)
            relationshipWriter.writeAttribute("style:display", display ? "true" : "false");

        // Declaration blocks come first, in fixed order and with prefix text, each only when
        // present.
        if (trackedChanges != null)
            trackedChanges.writeContent("text", relationshipWriter, "tracked-changes");

        if (variableDecls != null)
            variableDecls.writeContent("text", relationshipWriter, "variable-decls");

        if (sequenceDecls != null)
            sequenceDecls.writeContent("text", relationshipWriter, "sequence-decls");

        if (userFieldDecls != null)
            userFieldDecls.writeContent("text", relationshipWriter, "user-field-decls");

        if (ddeConnectionDecls != null)
            ddeConnectionDecls.writeContent("text", relationshipWriter, "dde-connection-decls");

        if (alphabeticalIndexAutoMarkFile != null)
            alphabeticalIndexAutoMarkFile.writeContent("text", relationshipWriter, "alphabetical-index-auto-mark-file");

        // The enumerator walks children in insertion order, which for parsed content is document
        // order.
        ResizableArray.ListEnumerator<StyleEntry> enumerator = children.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                StyleEntry styleEntry = enumerator.next();
                // Every stored name from 6 to 21 has a case that casts to the class readContent
                // created for it; table is the one body child written with prefix table instead of
                // text.
                switch (childNames.indexOf(styleEntry.name))
                {
                    case 8:
                    {
                        ((ListElement)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 7:
                    {
                        ((MixedContentElement2)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 6:
                    {
                        ((ListItem)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 18:
                    {
                        ((IndexTitle)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 10:
                    {
                        ((TextSectionElement)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 9:
                    {
                        ((Table)styleEntry.value).writeContent("table", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 19:
                    {
                        ((ChangeIdAttr)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 21:
                    {
                        ((ChangeIdAttr)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 20:
                    {
                        ((ChangeIdAttr)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 17:
                    {
                        ((IndexSourceElement)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 16:
                    {
                        ((AlphabeticalIndex)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 15:
                    {
                        ((TextIndexElement)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 11:
                    {
                        ((TableOfContentElement)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 14:
                    {
                        ((ObjectIndex)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 13:
                    {
                        ((TableIndex)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    case 12:
                    {
                        ((IllustrationIndex)styleEntry.value).writeContent("text", relationshipWriter, styleEntry.name);
                        break;
                    }
                    default:
                        break;
                }

            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        // Regions follow the body children and use prefix style.
        if (regionLeft != null)
            regionLeft.writeContent("style", relationshipWriter, "region-left");

        if (regionCenter != null)
            regionCenter.writeContent("style", relationshipWriter, "region-center");

        if (regionRight != null)
            regionRight.writeContent("style", relationshipWriter, "region-right");

        relationshipWriter.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        // The default of true matches the omission rule in writeContent.
        display = true;
        // A fresh list is made on each call, so calling setDefaults drops any children already
        // read.
        children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults()
    {}

    @Override
    public void initHandlers()
    {}
}
