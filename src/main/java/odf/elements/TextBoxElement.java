/*
 * Reads a text box element from XML and writes it back: seven attributes kept as text, and an
 * ordered list of child elements of 35 kinds. readContent stores each attribute in a string field,
 * then turns each recognised child into a typed object, wraps it in a ChildEntry with its local
 * name and appends it to children, keeping document order. writeContent emits the attributes and
 * then replays children in that order, choosing the cast and prefix from the stored name.
 * childFactory is a second way to add children, creating empty elements by name. ELEMENT_NAMES
 * ties all of this together by position, and children must exist before anything is appended to
 * it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextBoxElement extends ElementBase
{
    /**
     * Positions 0 to 34 hold child element local names and positions 35 to 41 hold qualified
     * attribute names. readContent, writeContent and the factory each switch on these positions,
     * so all three must change together whenever the list changes. For example "circle" is 21 in
     * every switch and "text:id" is 41. The attribute part carries prefixes and the child part
     * does not; this keeps a child's local name from matching an attribute case and an attribute
     * from being taken as a child.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(
        "h",
        "p",
        "list",
        "numbered-paragraph",
        "table",
        "a",
        "section",
        "soft-page-break",
        "table-of-content",
        "illustration-index",
        "table-index",
        "object-index",
        "user-index",
        "alphabetical-index",
        "bibliography",
        "rect",
        "line",
        "polyline",
        "polygon",
        "regular-polygon",
        "path",
        "circle",
        "ellipse",
        "g",
        "page-thumbnail",
        "frame",
        "measure",
        "caption",
        "connector",
        "control",
        "scene",
        "custom-shape",
        "change",
        "change-start",
        "change-end",
        "draw:chain-next-name",
        "draw:corner-radius",
        "fo:min-height",
        "fo:min-width",
        "fo:max-height",
        "fo:max-width",
        "text:id");

    /**
     * The attribute values are kept as raw text and never parsed. Each field stays null when its
     * attribute is absent and is written back only when non-null, so an absent attribute stays
     * absent after a round trip.
     */
    public String chainNextName;
    public String cornerRadius;
    public String minHeight;
    public String minWidth;
    public String maxHeight;
    public String maxWidth;
    public String id;
    /**
     * Children in document order, each paired with the local name it was read or created under.
     * writeContent picks the cast and output name from that stored name, so an entry's name and
     * value type must agree.
     */
    public ResizableArray<ChildEntry> children;
    /**
     * Installed by initHandlers; create both builds an empty child and appends it to children.
     */
    public ChildEntry.ElementFactory childFactory;

    /**
     * setDefaults creates the children array, which readContent appends to, so it must run first.
     * initHandlers installs childFactory before reading starts.
     */
    public TextBoxElement(XmlReader reader)
    {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean found;
        // Taken before moving to the attributes; the child loop compares closing nodes against it
        // to know where this element ends.
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Attributes with the xmlns prefix declare namespaces; they are never looked up as
            // data.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            found = false;
            // First lookup by the qualified name as written, e.g. "fo:min-width" gives 38. Only
            // positions 35 to 41 have cases, so any other name leaves found false and goes on to
            // the second lookup.
            switch (ELEMENT_NAMES.indexOf(reader.getName()))
            {case 35:
                    chainNextName = reader.getValue();
                    found = true;
                    break;
                case 36:
                    cornerRadius = reader.getValue();
                    found = true;
                    break;
                case 37:
                    minHeight = reader.getValue();
                    found = true;
                    break;
                case 38:
                    minWidth = reader.getValue();
                    found = true;
                    break;
                case 39:
                    maxHeight = reader.getValue();
                    found = true;
                    break;
                case 40:
                    maxWidth = reader.getValue();
                    found = true;
                    break;
                case 41:
                    id = reader.getValue();
                    found = true;
                    break;
            }
            if (found)
            {
                continue;
            }
            // Second lookup, using the name resolvePrefixedName gives for this attribute, with the
            // same seven assignments as the first switch; the two must be kept alike. Attributes
            // matching neither are ignored.
            switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
            {case 35:
                    chainNextName = reader.getValue();
                    break;
                case 36:
                    cornerRadius = reader.getValue();
                    break;
                case 37:
                    minHeight = reader.getValue();
                    break;
                case 38:
                    minWidth = reader.getValue();
                    break;
                case 39:
                    maxHeight = reader.getValue();
                    break;
                case 40:
                    maxWidth = reader.getValue();
                    break;
                case 41:
                    id = reader.getValue();
                    break;
            }
        }
        // Returns from the attribute list to the element node so the emptiness test applies to the
        // element.
        reader.moveToElement();
        // A self-closed text box has no children and no end node; returning keeps children empty
        // and leaves the reader where it is.
        if (reader.isEmptyElement())
        {
            return;
        }
        // From here on found means "the last pass skipped an element, so the reader already stands
        // on the next node".
        found = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((found && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // The end of this element is a type 15 node with the same local name that was taken
            // above.
            if (type == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name))
            {
                break;
            }
            // Nodes whose type is not 1 carry no child element; found is cleared so the next pass
            // reads again.
            if (type != 1)
            {
                found = false;
                continue;
            }
            // Children are matched by local name, so any prefix in the input is accepted. Each
            // case builds its object from the reader and appends it under the same literal that
            // ELEMENT_NAMES holds. For example <text:p> gives index 1, builds a
            // MixedContentElement2 and is stored as "p", which writeContent later looks up again.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {case 0:
                    {
                        // The stored name and the type built here must match the cast used for the
                        // same position in writeContent and the type created in the factory.
                        ListItem value = new ListItem(reader);
                        children.appendItem(new ChildEntry("h", value));
                    }
                    break;
                case 1:
                    {
                        MixedContentElement2 value = new MixedContentElement2(reader);
                        children.appendItem(new ChildEntry("p", value));
                    }
                    break;
                case 2:
                    {
                        ListElement value = new ListElement(reader);
                        children.appendItem(new ChildEntry("list", value));
                    }
                    break;
                case 3:
                    {
                        ListLevel value = new ListLevel(reader);
                        children.appendItem(new ChildEntry("numbered-paragraph", value));
                    }
                    break;
                case 4:
                    {
                        Table value = new Table(reader);
                        children.appendItem(new ChildEntry("table", value));
                    }
                    break;
                case 5:
                    {
                        DrawFrame value = new DrawFrame(reader);
                        children.appendItem(new ChildEntry("a", value));
                    }
                    break;
                case 6:
                    {
                        TextSectionElement value = new TextSectionElement(reader);
                        children.appendItem(new ChildEntry("section", value));
                    }
                    break;
                case 7:
                    {
                        EmptyElement7 value = new EmptyElement7(reader);
                        children.appendItem(new ChildEntry("soft-page-break", value));
                    }
                    break;
                case 8:
                    {
                        TableOfContentElement value = new TableOfContentElement(reader);
                        children.appendItem(new ChildEntry("table-of-content", value));
                    }
                    break;
                case 9:
                    {
                        IllustrationIndex value = new IllustrationIndex(reader);
                        children.appendItem(new ChildEntry("illustration-index", value));
                    }
                    break;
                case 10:
                    {
                        TableIndex value = new TableIndex(reader);
                        children.appendItem(new ChildEntry("table-index", value));
                    }
                    break;
                case 11:
                    {
                        ObjectIndex value = new ObjectIndex(reader);
                        children.appendItem(new ChildEntry("object-index", value));
                    }
                    break;
                case 12:
                    {
                        TextIndexElement value = new TextIndexElement(reader);
                        children.appendItem(new ChildEntry("user-index", value));
                    }
                    break;
                case 13:
                    {
                        AlphabeticalIndex value = new AlphabeticalIndex(reader);
                        children.appendItem(new ChildEntry("alphabetical-index", value));
                    }
                    break;
                case 14:
                    {
                        IndexSourceElement value = new IndexSourceElement(reader);
                        children.appendItem(new ChildEntry("bibliography", value));
                    }
                    break;
                case 15:
                    {
                        RectElement value = new RectElement(reader);
                        children.appendItem(new ChildEntry("rect", value));
                    }
                    break;
                case 16:
                    {
                        LineElement value = new LineElement(reader);
                        children.appendItem(new ChildEntry("line", value));
                    }
                    break;
                case 17:
                    {
                        DrawShape value = new DrawShape(reader);
                        children.appendItem(new ChildEntry("polyline", value));
                    }
                    break;
                case 18:
                    {
                        DrawShape5 value = new DrawShape5(reader);
                        children.appendItem(new ChildEntry("polygon", value));
                    }
                    break;
                case 19:
                    {
                        DrawShape2 value = new DrawShape2(reader);
                        children.appendItem(new ChildEntry("regular-polygon", value));
                    }
                    break;
                case 20:
                    {
                        DrawShape4 value = new DrawShape4(reader);
                        children.appendItem(new ChildEntry("path", value));
                    }
                    break;
                case 21:
                    {
                        Shape value = new Shape(reader);
                        children.appendItem(new ChildEntry("circle", value));
                    }
                    break;
                case 22:
                    {
                        EllipseElement value = new EllipseElement(reader);
                        children.appendItem(new ChildEntry("ellipse", value));
                    }
                    break;
                case 23:
                    {
                        DrawGroup value = new DrawGroup(reader);
                        children.appendItem(new ChildEntry("g", value));
                    }
                    break;
                case 24:
                    {
                        DrawShapeElement2 value = new DrawShapeElement2(reader);
                        children.appendItem(new ChildEntry("page-thumbnail", value));
                    }
                    break;
                case 25:
                    {
                        DrawFrame3 value = new DrawFrame3(reader);
                        children.appendItem(new ChildEntry("frame", value));
                    }
                    break;
                case 26:
                    {
                        DrawShapeElement value = new DrawShapeElement(reader);
                        children.appendItem(new ChildEntry("measure", value));
                    }
                    break;
                case 27:
                    {
                        DrawingShape value = new DrawingShape(reader);
                        children.appendItem(new ChildEntry("caption", value));
                    }
                    break;
                case 28:
                    {
                        LineShape value = new LineShape(reader);
                        children.appendItem(new ChildEntry("connector", value));
                    }
                    break;
                case 29:
                    {
                        DrawControl value = new DrawControl(reader);
                        children.appendItem(new ChildEntry("control", value));
                    }
                    break;
                case 30:
                    {
                        Dr3dScene value = new Dr3dScene(reader);
                        children.appendItem(new ChildEntry("scene", value));
                    }
                    break;
                case 31:
                    {
                        CustomShapeElement value = new CustomShapeElement(reader);
                        children.appendItem(new ChildEntry("custom-shape", value));
                    }
                    break;
                case 32:
                    {
                        // Positions 32, 33 and 34 all build a ChangeIdAttr; only the stored name
                        // ("change", "change-start" or "change-end") tells them apart when
                        // written.
                        ChangeIdAttr value = new ChangeIdAttr(reader);
                        children.appendItem(new ChildEntry("change", value));
                    }
                    break;
                case 33:
                    {
                        ChangeIdAttr value = new ChangeIdAttr(reader);
                        children.appendItem(new ChildEntry("change-start", value));
                    }
                    break;
                case 34:
                    {
                        ChangeIdAttr value = new ChangeIdAttr(reader);
                        children.appendItem(new ChildEntry("change-end", value));
                    }
                    break;
                default:
                    // An unrecognised child, or one whose local name is listed only as an
                    // attribute, is skipped whole and never stored. Setting found makes the next
                    // pass look at the node the skip landed on.
                    reader.skip();
                    found = true;
                    continue;
            }
            found = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        // The element is opened with the caller's prefix and name; the non-null attributes follow,
        // then every child in stored order, then the end tag.
        writer.writeStartElement(prefix, name, null);
        if (chainNextName != null)
        {
            writer.writeAttribute("draw:chain-next-name", chainNextName);
        }
        if (cornerRadius != null)
        {
            writer.writeAttribute("draw:corner-radius", cornerRadius);
        }
        if (minHeight != null)
        {
            writer.writeAttribute("fo:min-height", minHeight);
        }
        if (minWidth != null)
        {
            writer.writeAttribute("fo:min-width", minWidth);
        }
        if (maxHeight != null)
        {
            writer.writeAttribute("fo:max-height", maxHeight);
        }
        if (maxWidth != null)
        {
            writer.writeAttribute("fo:max-width", maxWidth);
        }
        if (id != null)
        {
            writer.writeAttribute("text:id", id);
        }
        // Children are written in list order, so the output keeps the interleaving of the input: a
        // paragraph, then a frame, then a table come back in that same sequence.
        ResizableArray.ListEnumerator<ChildEntry> enumerator = children.iterator();
        while (enumerator.hasNext())
        {
            ChildEntry entry = enumerator.next();
            // The position is found again from the stored name. A name outside positions 0 to 34
            // matches no case, and that entry is left out of the output without an error.
            int index = ELEMENT_NAMES.indexOf(entry.name);
            Object value = entry.value;
            // Each case casts the value to the type readContent built for that name and passes on
            // entry.name as the element name. The prefix is fixed by kind: "text" for paragraphs,
            // lists, sections, indexes and change marks, "table" for tables, "dr3d" for scenes and
            // "draw" for the shapes and frames.
            switch (index)
            {case 0:
                    ((ListItem)value).writeContent("text", writer, entry.name);
                    break;
                case 1:
                    ((MixedContentElement2)value).writeContent("text", writer, entry.name);
                    break;
                case 2:
                    ((ListElement)value).writeContent("text", writer, entry.name);
                    break;
                case 3:
                    ((ListLevel)value).writeContent("text", writer, entry.name);
                    break;
                case 4:
                    ((Table)value).writeContent("table", writer, entry.name);
                    break;
                case 5:
                    ((DrawFrame)value).writeContent("draw", writer, entry.name);
                    break;
                case 6:
                    ((TextSectionElement)value).writeContent("text", writer, entry.name);
                    break;
                case 7:
                    ((EmptyElement7)value).writeContent("text", writer, entry.name);
                    break;
                case 8:
                    ((TableOfContentElement)value).writeContent("text", writer, entry.name);
                    break;
                case 9:
                    ((IllustrationIndex)value).writeContent("text", writer, entry.name);
                    break;
                case 10:
                    ((TableIndex)value).writeContent("text", writer, entry.name);
                    break;
                case 11:
                    ((ObjectIndex)value).writeContent("text", writer, entry.name);
                    break;
                case 12:
                    ((TextIndexElement)value).writeContent("text", writer, entry.name);
                    break;
                case 13:
                    ((AlphabeticalIndex)value).writeContent("text", writer, entry.name);
                    break;
                case 14:
                    ((IndexSourceElement)value).writeContent("text", writer, entry.name);
                    break;
                case 15:
                    ((RectElement)value).writeContent("draw", writer, entry.name);
                    break;
                case 16:
                    ((LineElement)value).writeContent("draw", writer, entry.name);
                    break;
                case 17:
                    ((DrawShape)value).writeContent("draw", writer, entry.name);
                    break;
                case 18:
                    ((DrawShape5)value).writeContent("draw", writer, entry.name);
                    break;
                case 19:
                    ((DrawShape2)value).writeContent("draw", writer, entry.name);
                    break;
                case 20:
                    ((DrawShape4)value).writeContent("draw", writer, entry.name);
                    break;
                case 21:
                    ((Shape)value).writeContent("draw", writer, entry.name);
                    break;
                case 22:
                    ((EllipseElement)value).writeContent("draw", writer, entry.name);
                    break;
                case 23:
                    ((DrawGroup)value).writeContent("draw", writer, entry.name);
                    break;
                case 24:
                    ((DrawShapeElement2)value).writeContent("draw", writer, entry.name);
                    break;
                case 25:
                    ((DrawFrame3)value).writeContent("draw", writer, entry.name);
                    break;
                case 26:
                    ((DrawShapeElement)value).writeContent("draw", writer, entry.name);
                    break;
                case 27:
                    ((DrawingShape)value).writeContent("draw", writer, entry.name);
                    break;
                case 28:
                    ((LineShape)value).writeContent("draw", writer, entry.name);
                    break;
                case 29:
                    ((DrawControl)value).writeContent("draw", writer, entry.name);
                    break;
                // Only the scene kind uses the "dr3d" prefix.
                case 30:
                    ((Dr3dScene)value).writeContent("dr3d", writer, entry.name);
                    break;
                case 31:
                    ((CustomShapeElement)value).writeContent("draw", writer, entry.name);
                    break;
                // The three ChangeIdAttr positions share one type and differ only in the element
                // name taken from the entry.
                case 32:
                    ((ChangeIdAttr)value).writeContent("text", writer, entry.name);
                    break;
                case 33:
                    ((ChangeIdAttr)value).writeContent("text", writer, entry.name);
                    break;
                case 34:
                    ((ChangeIdAttr)value).writeContent("text", writer, entry.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    /**
     * Returns the children as a ChildEntry array, in list order; the zero-length argument only
     * supplies the element type.
     */
    public final ChildEntry[] childArray()
    {
        return children.toArray(new ChildEntry[0]);
    }

    /**
     * Builds an instance without reading input, through initialize.
     */
    public TextBoxElement()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        children = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults()
    {

    }

    @Override
    public void initHandlers()
    {
        // The factory builds children by name rather than from a reader. It uses the same
        // positions as readContent, but calls the no-argument constructors, so each new child
        // starts empty and its caller fills it in.
        childFactory = new ChildEntry.ElementFactory()
        {
            @Override
            public ChildEntry create(String name)
            {
                ChildEntry entry;
                // A name is looked up by local name alone, with no prefix: "p" gives 1 and builds
                // an empty MixedContentElement2 stored as "p", while "text:p" matches no position.
                switch (ELEMENT_NAMES.indexOf(name))
                {case 0:
                        {
                            entry = new ChildEntry("h", new ListItem());
                            break;
                        }
                    case 1:
                        {
                            entry = new ChildEntry("p", new MixedContentElement2());
                            break;
                        }
                    case 2:
                        {
                            entry = new ChildEntry("list", new ListElement());
                            break;
                        }
                    case 3:
                        {
                            entry = new ChildEntry("numbered-paragraph", new ListLevel());
                            break;
                        }
                    case 4:
                        {
                            entry = new ChildEntry("table", new Table());
                            break;
                        }
                    case 5:
                        {
                            entry = new ChildEntry("a", new DrawFrame());
                            break;
                        }
                    case 6:
                        {
                            entry = new ChildEntry("section", new TextSectionElement());
                            break;
                        }
                    case 7:
                        {
                            entry = new ChildEntry("soft-page-break", new EmptyElement7());
                            break;
                        }
                    case 8:
                        {
                            entry = new ChildEntry("table-of-content", new TableOfContentElement());
                            break;
                        }
                    case 9:
                        {
                            entry = new ChildEntry("illustration-index", new IllustrationIndex());
                            break;
                        }
                    case 10:
                        {
                            entry = new ChildEntry("table-index", new TableIndex());
                            break;
                        }
                    case 11:
                        {
                            entry = new ChildEntry("object-index", new ObjectIndex());
                            break;
                        }
                    case 12:
                        {
                            entry = new ChildEntry("user-index", new TextIndexElement());
                            break;
                        }
                    case 13:
                        {
                            entry = new ChildEntry("alphabetical-index", new AlphabeticalIndex());
                            break;
                        }
                    case 14:
                        {
                            entry = new ChildEntry("bibliography", new IndexSourceElement());
                            break;
                        }
                    case 15:
                        {
                            entry = new ChildEntry("rect", new RectElement());
                            break;
                        }
                    case 16:
                        {
                            entry = new ChildEntry("line", new LineElement());
                            break;
                        }
                    case 17:
                        {
                            entry = new ChildEntry("polyline", new DrawShape());
                            break;
                        }
                    case 18:
                        {
                            entry = new ChildEntry("polygon", new DrawShape5());
                            break;
                        }
                    case 19:
                        {
                            entry = new ChildEntry("regular-polygon", new DrawShape2());
                            break;
                        }
                    case 20:
                        {
                            entry = new ChildEntry("path", new DrawShape4());
                            break;
                        }
                    case 21:
                        {
                            entry = new ChildEntry("circle", new Shape());
                            break;
                        }
                    case 22:
                        {
                            entry = new ChildEntry("ellipse", new EllipseElement());
                            break;
                        }
                    case 23:
                        {
                            entry = new ChildEntry("g", new DrawGroup());
                            break;
                        }
                    case 24:
                        {
                            entry = new ChildEntry("page-thumbnail", new DrawShapeElement2());
                            break;
                        }
                    case 25:
                        {
                            entry = new ChildEntry("frame", new DrawFrame3());
                            break;
                        }
                    case 26:
                        {
                            entry = new ChildEntry("measure", new DrawShapeElement());
                            break;
                        }
                    case 27:
                        {
                            entry = new ChildEntry("caption", new DrawingShape());
                            break;
                        }
                    case 28:
                        {
                            entry = new ChildEntry("connector", new LineShape());
                            break;
                        }
                    case 29:
                        {
                            entry = new ChildEntry("control", new DrawControl());
                            break;
                        }
                    case 30:
                        {
                            entry = new ChildEntry("scene", new Dr3dScene());
                            break;
                        }
                    case 31:
                        {
                            entry = new ChildEntry("custom-shape", new CustomShapeElement());
                            break;
                        }
                    case 32:
                        {
                            entry = new ChildEntry("change", new ChangeIdAttr());
                            break;
                        }
                    case 33:
                        {
                            entry = new ChildEntry("change-start", new ChangeIdAttr());
                            break;
                        }
                    case 34:
                        {
                            entry = new ChildEntry("change-end", new ChangeIdAttr());
                            break;
                        }
                    // Unknown names, including the seven attribute names at positions 35 to 41,
                    // throw with the message "Wrong element: " followed by the name, and nothing
                    // is appended.
                    default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The entry is appended before it is returned, so it joins children at the end and
                // a caller that fills the returned object fills the child that will be written.
                children.appendItem(entry);
                return entry;
            }

            @Override
            public String getText()
            {
                // Returns a fixed descriptive string, the same on every call.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_TextBoxElementData.AddContentElementsInternal(System.String)";
            }
        };
    }
}
