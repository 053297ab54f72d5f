/*
 * Reads and writes an ellipse drawing element: its attributes go into fields, and its children are
 * title and desc text, event listeners, glue points, and paragraph and list entries. The reader
 * constructor calls setDefaults, then initHandlers, then readContent. readContent matches each
 * attribute first by its written name and then by its prefix-resolved name, and dispatches
 * children by local name. writeContent writes the element back, leaving out each attribute that is
 * null or still holds its sentinel default. Both directions index the shared ATTRIBUTE_NAMES
 * table, so its order ties the switch cases together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EllipseElement
    extends ElementBase
{

    /**
     * Text of the title child; when the child holds several text pieces they are concatenated
     * here.
     */
    public String title;

    public String desc;

    /**
     * Null unless an event-listeners child was read; a later one replaces an earlier one, and
     * writeContent skips it while null.
     */
    public EventListenerList eventListeners;

    /**
     * Glue-point children in document order. setDefaults creates the list, so readContent can
     * append to it right away.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;

    /**
     * Paragraph and list children kept in one list in document order, each tagged with its element
     * name ("p" or "list") so writeContent can pick the right cast.
     */
    public ResizableArray<ChildEntry> textElements;

    /**
     * Set by initHandlers; its create method appends a new empty p or list entry to textElements.
     */
    public ChildEntry.ElementFactory textElementFactory;

    public String cx;

    public String cy;

    /**
     * Shape kind code from ShapeTypeMapper; FULL_KIND is both the default and the value
     * writeContent does not write.
     */
    public int kind;

    /**
     * NaN means the attribute was never read; any parsed number, even 0, is written back.
     */
    public double startAngle;

    public double endAngle;

    public String rx;

    public String ry;

    public String x;

    public String y;

    public String width;

    public String height;

    /**
     * Unsigned 32-bit value held in a long; 4294967295 (all 32 bits set) marks it as unset.
     */
    public long zIndex;

    public String id;

    public String layer;

    public String styleName;

    public String classNames;

    public String presentationStyleName;

    public String presentationClassNames;

    public String transform;

    public String name;

    public String endCellAddress;

    public String endX;

    public String endY;

    /**
     * Three-state flag: -1 is unset, 1 is written as "true" and any other value as "false".
     */
    public byte tableBackground;

    /**
     * 0 means unset and is not written; other codes are converted to names through AnchorTypes.
     */
    public int anchorType;

    /**
     * Same unsigned 32-bit rule as zIndex: 4294967295 means unset.
     */
    public long anchorPageNumber;

    public String textStyleName;

    public String captionId;

    /**
     * Computed once at class load from the name "full"; it serves as the default kind and as the
     * value writeContent compares against.
     */
    public static final int FULL_KIND = ShapeTypeMapper.parseShapeType("full");

    public EllipseElement(XmlReader reader)
    {
        // setDefaults must run before readContent, because reading appends to gluePoints and
        // textElements, which setDefaults creates.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before moving onto the attributes, so the child loop can recognise this
        // element's own name when it stops.
        String selfName = reader.getLocalName();
        // First pass: walk every attribute until moveToNextAttribute reports none left.
        do
        {
            if (!reader.moveToNextAttribute())
                break;
            // Namespace declarations carry no element data and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Indices 6 to 33 are the attribute names. A child name or an unknown name gives an
            // index that no case here handles, so handled stays false.
            int nameIndex = ATTRIBUTE_NAMES.indexOf(reader.getName());
            boolean handled = false;
            switch(nameIndex)
            {
                case 6:
                        cx = reader.getValue();
                        handled = true;
                        break;
                case 7:
                        cy = reader.getValue();
                        handled = true;
                        break;
                case 8:
                        // The value is stored as a ShapeTypeMapper code; a value of "full" gives
                        // FULL_KIND, which is later omitted on write.
                        kind = ShapeTypeMapper.parseShapeType(reader.getValue());
                        handled = true;
                        break;
                case 9:
                        startAngle = parseDouble(reader.getValue());
                        handled = true;
                        break;
                case 10:
                        endAngle = parseDouble(reader.getValue());
                        handled = true;
                        break;
                case 11:
                        rx = reader.getValue();
                        handled = true;
                        break;
                case 12:
                        ry = reader.getValue();
                        handled = true;
                        break;
                case 13:
                        x = reader.getValue();
                        handled = true;
                        break;
                case 14:
                        y = reader.getValue();
                        handled = true;
                        break;
                case 15:
                        width = reader.getValue();
                        handled = true;
                        break;
                case 16:
                        height = reader.getValue();
                        handled = true;
                        break;
                case 17:
                        // The mask keeps only the low 32 bits, so the value is read as unsigned.
                        // For example, a parsed -1 becomes 4294967295, which equals the unset
                        // sentinel and is omitted on write.
                        zIndex = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                        handled = true;
                        break;
                case 18:
                        id = reader.getValue();
                        handled = true;
                        break;
                case 19:
                        layer = reader.getValue();
                        handled = true;
                        break;
                case 20:
                        styleName = reader.getValue();
                        handled = true;
                        break;
                case 21:
                        classNames = reader.getValue();
                        handled = true;
                        break;
                case 22:
                        presentationStyleName = reader.getValue();
                        handled = true;
                        break;
                case 23:
                        presentationClassNames = reader.getValue();
                        handled = true;
                        break;
                case 24:
                        transform = reader.getValue();
                        handled = true;
                        break;
                case 25:
                        name = reader.getValue();
                        handled = true;
                        break;
                case 26:
                        endCellAddress = reader.getValue();
                        handled = true;
                        break;
                case 27:
                        endX = reader.getValue();
                        handled = true;
                        break;
                case 28:
                        endY = reader.getValue();
                        handled = true;
                        break;
                case 29:
                        // parseBoolean gives the byte stored here, which writeContent maps back to
                        // "true", "false" or nothing.
                        tableBackground = parseBoolean(reader.getValue());
                        handled = true;
                        break;
                case 30:
                        anchorType = AnchorTypes.fromName(reader.getValue());
                        handled = true;
                        break;
                case 31:
                        anchorPageNumber = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                        handled = true;
                        break;
                case 32:
                        textStyleName = reader.getValue();
                        handled = true;
                        break;
                case 33:
                        captionId = reader.getValue();
                        handled = true;
                        break;
            }
            if (handled)
                continue;
            // not matched by its raw name: retry with the prefix-resolved name
            nameIndex = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
            // These are the same assignments as in the first switch; an attribute that neither
            // switch matches is ignored.
            switch(nameIndex)
            {
                case 6:
                        cx = reader.getValue();
                        break;
                case 7:
                        cy = reader.getValue();
                        break;
                case 8:
                        kind = ShapeTypeMapper.parseShapeType(reader.getValue());
                        break;
                case 9:
                        startAngle = parseDouble(reader.getValue());
                        break;
                case 10:
                        endAngle = parseDouble(reader.getValue());
                        break;
                case 11:
                        rx = reader.getValue();
                        break;
                case 12:
                        ry = reader.getValue();
                        break;
                case 13:
                        x = reader.getValue();
                        break;
                case 14:
                        y = reader.getValue();
                        break;
                case 15:
                        width = reader.getValue();
                        break;
                case 16:
                        height = reader.getValue();
                        break;
                case 17:
                        zIndex = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                        break;
                case 18:
                        id = reader.getValue();
                        break;
                case 19:
                        layer = reader.getValue();
                        break;
                case 20:
                        styleName = reader.getValue();
                        break;
                case 21:
                        classNames = reader.getValue();
                        break;
                case 22:
                        presentationStyleName = reader.getValue();
                        break;
                case 23:
                        presentationClassNames = reader.getValue();
                        break;
                case 24:
                        transform = reader.getValue();
                        break;
                case 25:
                        name = reader.getValue();
                        break;
                case 26:
                        endCellAddress = reader.getValue();
                        break;
                case 27:
                        endX = reader.getValue();
                        break;
                case 28:
                        endY = reader.getValue();
                        break;
                case 29:
                        tableBackground = parseBoolean(reader.getValue());
                        break;
                case 30:
                        anchorType = AnchorTypes.fromName(reader.getValue());
                        break;
                case 31:
                        anchorPageNumber = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                        break;
                case 32:
                        textStyleName = reader.getValue();
                        break;
                case 33:
                        captionId = reader.getValue();
                        break;
            }
        } while(true);
        // Moves back from the attributes to the element itself, so isEmptyElement refers to it. An
        // empty element has no children to read.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so no read is needed
        boolean skipped = false;
        // The loop ends at end of input, or at a type-15 node whose local name equals selfName.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), selfName)))
        {
            skipped = false;
            // Only type-1 nodes are dispatched; every other node kind is passed over.
            if (reader.getNodeType() != 1)
                continue;
            // Children are looked up by local name without a prefix, so they match table entries 0
            // to 5.
            int entryNameIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
            switch(entryNameIndex)
            {
                case 0: // '\0'
                    // readString returns the first text piece. If the element is not empty,
                    // further pieces are read and appended by concatNonNull until a type-15 node
                    // is reached.
                    title = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        do
                        {
                            if (reader.getNodeType() == 15)
                                break;
                            reader.read();
                            title = StringUtils.concatNonNull(title, reader.readString());
                        } while(true);
                    }
                    break;

                case 1: // '\001'
                    desc = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        do
                        {
                            if (reader.getNodeType() == 15)
                                break;
                            reader.read();
                            desc = StringUtils.concatNonNull(desc, reader.readString());
                        } while(true);
                    }
                    break;

                case 2: // '\002'
                    eventListeners = new EventListenerList(reader);
                    break;

                case 3: // '\003'
                    // Every glue-point child is kept, in the order read.
                    DrawShapeElement3 element = new DrawShapeElement3(reader);
                    gluePoints.appendItem(element);
                    break;

                case 4: // '\004'
                    // p and list children go into the same list, so their relative order survives
                    // a read and write round trip.
                    MixedContentElement2 element4 = new MixedContentElement2(reader);
                    textElements.appendItem(new ChildEntry("p", element4));
                    break;

                case 5: // '\005'
                    ListElement element5 = new ListElement(reader);
                    textElements.appendItem(new ChildEntry("list", element5));
                    break;

                default:
                    // Unknown children are skipped whole. Setting skipped tells the loop condition
                    // not to call read again, since the reader already stands on the next node.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String selfNamespace, OoxmlRelationshipWriter writer, String selfName)
    {
        // Attributes are written in the order of ATTRIBUTE_NAMES, then the children: title, desc,
        // event listeners, glue points and text entries.
        writer.writeStartElement(selfNamespace, selfName, null);
        String value;
        if (cx != null)
            writer.writeAttribute("svg:cx", cx);
        if (cy != null)
            writer.writeAttribute("svg:cy", cy);
        // The default kind is left out; any other code is turned back into its name below.
        if (kind != FULL_KIND)
        {
            NameTable2 kinds = ShapeTypeMapper.shapeTypeNames;
            // The code is offset by the table's baseIndex to index names, so a code equal to
            // baseIndex picks names[0].
            writer.writeAttribute("draw:kind", kinds.names[kind - kinds.baseIndex]);
        }
        if (!Double.isNaN(startAngle))
            writer.writeAttribute("draw:start-angle", XmlValues.formatDouble(startAngle));
        if (!Double.isNaN(endAngle))
            writer.writeAttribute("draw:end-angle", XmlValues.formatDouble(endAngle));
        if (rx != null)
            writer.writeAttribute("svg:rx", rx);
        if (ry != null)
            writer.writeAttribute("svg:ry", ry);
        if (x != null)
            writer.writeAttribute("svg:x", x);
        if (y != null)
            writer.writeAttribute("svg:y", y);
        if (width != null)
            writer.writeAttribute("svg:width", width);
        if (height != null)
            writer.writeAttribute("svg:height", height);
        // The 32-bit mask matches the read-side mask, so only the 4294967295 sentinel is
        // suppressed.
        if ((zIndex & 4294967295L) != 0xffffffffL)
            writer.writeAttribute("draw:z-index", XmlValues.formatLong(zIndex));
        if (id != null)
            writer.writeAttribute("draw:id", id);
        if (layer != null)
            writer.writeAttribute("draw:layer", layer);
        if (styleName != null)
            writer.writeAttribute("draw:style-name", styleName);
        if (classNames != null)
            writer.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null)
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        if (transform != null)
            writer.writeAttribute("draw:transform", transform);
        if (name != null)
            writer.writeAttribute("draw:name", name);
        if (endCellAddress != null)
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        if (endX != null)
            writer.writeAttribute("table:end-x", endX);
        if (endY != null)
            writer.writeAttribute("table:end-y", endY);
        // -1 means unset and nothing is written; otherwise 1 is written as "true" and any other
        // value as "false".
        if (tableBackground != -1)
        {
            if (tableBackground == 1)
                value = "true";
            else
                value = "false";
            writer.writeAttribute("table:table-background", value);
        }
        if (anchorType != 0)
            writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
        if ((anchorPageNumber & 4294967295L) != 0xffffffffL)
            writer.writeAttribute("text:anchor-page-number", XmlValues.formatLong(anchorPageNumber));
        if (textStyleName != null)
            writer.writeAttribute("draw:text-style-name", textStyleName);
        if (captionId != null)
            writer.writeAttribute("draw:caption-id", captionId);
        // title and desc are written as svg-prefixed children, and only when they were set.
        if (title != null)
            writeStringElement("svg", writer, "title", title, false);
        if (desc != null)
            writeStringElement("svg", writer, "desc", desc, false);
        if (eventListeners != null)
            eventListeners.writeContent("office", writer, "event-listeners");
        // Glue points are written in stored order, each as a draw:glue-point child.
        ResizableArray.ListEnumerator<DrawShapeElement3> enumerator2 = gluePoints.iterator();
        try
        {
            while (enumerator2.hasNext())
            {
                DrawShapeElement3 element2 = enumerator2.next();
                element2.writeContent("draw", writer, "glue-point");
            }
        }
        finally
        {
            // type check only; its result is unused
            Disposable.class.isInstance(enumerator2);
        }

        ResizableArray.ListEnumerator<ChildEntry> enumerator3 = textElements.iterator();
        try
        {
            while (enumerator3.hasNext())
            {
                ChildEntry element3 = enumerator3.next();
                // The stored name selects the cast: index 4 ("p") is written as a
                // MixedContentElement2 and index 5 ("list") as a ListElement. An entry with any
                // other name is not written.
                switch(ATTRIBUTE_NAMES.indexOf(element3.name))
                {
                    case 4: // '\004'
                        ((MixedContentElement2)element3.element).writeContent("text", writer, element3.name);
                        break;

                    case 5: // '\005'
                        ((ListElement)element3.element).writeContent("text", writer, element3.name);
                        break;
                }
            }
        }
        finally
        {
            // type check only; its result is unused
            Disposable.class.isInstance(enumerator3);
        }

        writer.writeEndElement(false);
    }

    /**
     * Positions matter: the case labels in readContent, writeContent and TextElementFactory use
     * them, with 0 to 5 for child names and 6 to 33 for attributes. Inserting a name shifts every
     * later case.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[] {
        "title", "desc", "event-listeners", "glue-point", "p", "list", "svg:cx", "svg:cy", "draw:kind", "draw:start-angle", 
        "draw:end-angle", "svg:rx", "svg:ry", "svg:x", "svg:y", "svg:width", 
        "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", 
        "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", 
        "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id"
    });

    /**
     * Creates an empty p or list entry by name and appends it to the enclosing element's
     * textElements, so an entry added this way is written like one that was read.
     */
    class TextElementFactory
        extends ChildEntry.ElementFactory
    {

        @Override
        public ChildEntry create(String name)
        {
            ChildEntry entry = null;
            // Only "p" and "list" are accepted; any other name throws, with the name in the
            // message, before anything is appended.
            switch(ATTRIBUTE_NAMES.indexOf(name))
            {
                case 4: // '\004'
                    entry = new ChildEntry("p", new MixedContentElement2());
                    break;

                case 5: // '\005'
                    entry = new ChildEntry("list", new ListElement());
                    break;

                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }
            textElements.appendItem(entry);
            return entry;
        }

        @Override
        public String getText()
        {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddTextElementsInternal(System.String)";
        }


        TextElementFactory()
        {
        }
    }


    public EllipseElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Each value here is the sentinel that writeContent compares against to leave an attribute
        // out. Both lists are recreated, which drops any earlier children.
        kind = FULL_KIND;
        startAngle = Double.NaN;
        endAngle = Double.NaN;
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new ResizableArray<DrawShapeElement3>();
        textElements = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Runs after setDefaults in the reader constructor; the factory appends to the
        // textElements list that setDefaults created.
        textElementFactory = new TextElementFactory();
    }
}
