/*
 * Models a drawn line read from drawing XML. It holds four svg endpoint coordinates; draw,
 * presentation, table and text attributes; an optional title, description and event listener list;
 * any number of glue points; and an ordered mix of paragraph and list children. The reading
 * constructor sets defaults and creates the child lists, builds the element factory, and then lets
 * readContent fill fields from attributes and child elements. writeContent emits everything again
 * in a fixed order and leaves out attributes that still hold their unset markers. Every name is
 * matched through positions in ATTRIBUTE_NAMES, so the cases in readContent, writeContent and the
 * factory all depend on that table's order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class LineElement extends ElementBase {

    /**
     * Positions 0 to 5 are child element local names, from title to list. Positions 6 to 26 are
     * qualified attribute names, and each index is the case number used throughout the class.
     */
    public static final AttributeNames ATTRIBUTE_NAMES;
    public String title;
    public String desc;
    public EventListenerList eventListeners;
    /**
     * Glue points in document order; the list is created by setDefaults.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;
    /**
     * Paragraph and list children, interleaved in document order. Each entry's name, p or list,
     * tells writeContent which type to cast its value to.
     */
    public ResizableArray<ChildEntry> textElements;
    /**
     * Built by initHandlers. It creates an empty p or list child, appends it to textElements and
     * returns it.
     */
    public ChildEntry.ElementFactory elementFactory;
    public String x1;
    public String y1;
    public String x2;
    public String y2;
    /**
     * Unsigned 32-bit value in a long. 4294967295 marks it unset, and writeContent then omits it.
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
     * Three states stored in a byte: -1 is unset and omitted, 1 is written as true, and any other
     * value is written as false.
     */
    public byte tableBackground;
    /**
     * Code produced by AnchorTypes.fromName; the default 0 is not written.
     */
    public int anchorType;
    /**
     * Unsigned 32-bit value in a long; 4294967295 marks it unset, as for zIndex.
     */
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;

    public LineElement(XmlReader reader) {
        // setDefaults must run first because it creates gluePoints and textElements, which
        // readContent appends to. initHandlers sets up elementFactory, which readContent itself
        // does not use.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before the attribute walk moves the reader; an end element with this local name
        // ends the child loop.
        String endElementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped because they carry no line data.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            // Names are first tried as written; for example, svg:x1 is position 6. Unmatched names
            // reach default and get the resolvePrefixedName retry below.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 6:
                    x1 = reader.getValue();
                    handled = true;
                    break;
                case 7:
                    y1 = reader.getValue();
                    handled = true;
                    break;
                case 8:
                    x2 = reader.getValue();
                    handled = true;
                    break;
                case 9:
                    y2 = reader.getValue();
                    handled = true;
                    break;
                case 10:
                    // Masking keeps the low 32 bits as a non-negative long. An int result of -1 is
                    // stored as 4294967295, the same as unset.
                    zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 11:
                    id = reader.getValue();
                    handled = true;
                    break;
                case 12:
                    layer = reader.getValue();
                    handled = true;
                    break;
                case 13:
                    styleName = reader.getValue();
                    handled = true;
                    break;
                case 14:
                    classNames = reader.getValue();
                    handled = true;
                    break;
                case 15:
                    presentationStyleName = reader.getValue();
                    handled = true;
                    break;
                case 16:
                    presentationClassNames = reader.getValue();
                    handled = true;
                    break;
                case 17:
                    transform = reader.getValue();
                    handled = true;
                    break;
                case 18:
                    name = reader.getValue();
                    handled = true;
                    break;
                case 19:
                    endCellAddress = reader.getValue();
                    handled = true;
                    break;
                case 20:
                    endX = reader.getValue();
                    handled = true;
                    break;
                case 21:
                    endY = reader.getValue();
                    handled = true;
                    break;
                case 22:
                    // This parseBoolean is the inherited helper, not XmlValues.parseBoolean, and
                    // its result is stored straight into the byte field.
                    tableBackground = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 23:
                    // AnchorTypes turns the attribute text into the int code that writeContent
                    // later turns back with toName.
                    anchorType = AnchorTypes.fromName(reader.getValue());
                    handled = true;
                    break;
                case 24:
                    anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 25:
                    textStyleName = reader.getValue();
                    handled = true;
                    break;
                case 26:
                    captionId = reader.getValue();
                    handled = true;
                    break;
                default:
                    break;
            }
            if (!handled) {
                // Second lookup for names not matched as written. This switch sets the same fields
                // as the first one, so both must change together.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 6:
                        x1 = reader.getValue();
                        break;
                    case 7:
                        y1 = reader.getValue();
                        break;
                    case 8:
                        x2 = reader.getValue();
                        break;
                    case 9:
                        y2 = reader.getValue();
                        break;
                    case 10:
                        zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 11:
                        id = reader.getValue();
                        break;
                    case 12:
                        layer = reader.getValue();
                        break;
                    case 13:
                        styleName = reader.getValue();
                        break;
                    case 14:
                        classNames = reader.getValue();
                        break;
                    case 15:
                        presentationStyleName = reader.getValue();
                        break;
                    case 16:
                        presentationClassNames = reader.getValue();
                        break;
                    case 17:
                        transform = reader.getValue();
                        break;
                    case 18:
                        name = reader.getValue();
                        break;
                    case 19:
                        endCellAddress = reader.getValue();
                        break;
                    case 20:
                        endX = reader.getValue();
                        break;
                    case 21:
                        endY = reader.getValue();
                        break;
                    case 22:
                        tableBackground = parseBoolean(reader.getValue());
                        break;
                    case 23:
                        anchorType = AnchorTypes.fromName(reader.getValue());
                        break;
                    case 24:
                        anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 25:
                        textStyleName = reader.getValue();
                        break;
                    case 26:
                        captionId = reader.getValue();
                        break;
                }
            }
        }
        // Returns to the element node, so the empty check below tests the element and not its last
        // attribute.
        reader.moveToElement();
        // A self-closing line has no children to read.
        if (reader.isEmptyElement()) {
            return;
        }
        // True right after reader.skip(), which already leaves the reader on the next node, so
        // that pass does not call read() again.
        boolean isSkip = false;
        do {
            // node type 1 is a start element, 15 an end element
            while (((isSkip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
                if (reader.getNodeType() == 1) {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0: {
                            // Text is gathered with readString. If the element is not empty, the
                            // loop advances and appends each further readString result until the
                            // reader sits on an end element, so text split across nodes becomes
                            // one string.
                            this.title = reader.readString();
                            if (!reader.isEmptyElement()) {
                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.title = StringUtils.concatNonNull(this.title, reader.readString());
                                }
                                break;
                            }
                            break;
                        }
                        case 1: {
                            // Same text gathering as for title, applied to desc.
                            this.desc = reader.readString();
                            if (!reader.isEmptyElement()) {
                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.desc = StringUtils.concatNonNull(this.desc, reader.readString());
                                }
                                break;
                            }
                            break;
                        }
                        case 2: {
                            // A later event-listeners element replaces an earlier one.
                            this.eventListeners = new EventListenerList(reader);
                            break;
                        }
                        case 3: {
                            // Each glue-point child becomes its own DrawShapeElement3 and is
                            // appended, so repeated glue points are all kept, in order.
                            final DrawShapeElement3 derivedPart = new DrawShapeElement3(reader);
                            this.gluePoints.appendItem(derivedPart);
                            break;
                        }
                        case 4: {
                            // p and list children share textElements, and each is tagged with its
                            // local name so the mixed order survives to writeContent.
                            final MixedContentElement2 derivedPart2 = new MixedContentElement2(reader);
                            this.textElements.appendItem(new ChildEntry("p", derivedPart2));
                            break;
                        }
                        case 5: {
                            // A list child is stored under the name list, which matches case 5
                            // when written.
                            final ListElement derivedPart3 = new ListElement(reader);
                            this.textElements.appendItem(new ChildEntry("list", derivedPart3));
                            break;
                        }
                        default: {
                            // Unknown children are skipped whole, including their content.
                            reader.skip();
                            isSkip = true;
                            continue;
                        }
                    }
                    // Cleared after a parsed child so the next pass calls read() again.
                    isSkip = false;
                } else {
                    isSkip = false;
                }
            }
            // The outer do loop runs once; this break leaves it when the closing tag is reached or
            // input ends.
            break;
        } while (true);
    }

    /**
     * Writes attributes first, then title and desc as svg elements, event-listeners under office,
     * glue points under draw, and finally paragraphs and lists under text in stored order.
     */
    @Override
    public void writeContent(String prefix, final OoxmlRelationshipWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The four endpoint coordinates are always written; the string attributes after them are
        // written only when not null.
        writer.writeAttribute("svg:x1", x1);
        writer.writeAttribute("svg:y1", y1);
        writer.writeAttribute("svg:x2", x2);
        writer.writeAttribute("svg:y2", y2);
        // Only the low 32 bits are compared with all ones. The unset value 4294967295 is omitted,
        // while 5, for example, is written as draw:z-index="5".
        if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:z-index", XmlValues.formatUnsignedInt(zIndex));
        }
        if (id != null) {
            writer.writeAttribute("draw:id", id);
        }
        if (layer != null) {
            writer.writeAttribute("draw:layer", layer);
        }
        if (styleName != null) {
            writer.writeAttribute("draw:style-name", styleName);
        }
        if (classNames != null) {
            writer.writeAttribute("draw:class-names", classNames);
        }
        if (presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }
        if (transform != null) {
            writer.writeAttribute("draw:transform", transform);
        }
        // this.name is the shape's draw:name value, not the parameter name, which is this
        // element's own tag name.
        if (this.name != null) {
            writer.writeAttribute("draw:name", this.name);
        }
        if (endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }
        if (endX != null) {
            writer.writeAttribute("table:end-x", endX);
        }
        if (endY != null) {
            writer.writeAttribute("table:end-y", endY);
        }
        // For example, -1 writes nothing, 1 writes true, and 0 writes false.
        if (tableBackground != -1) {
            writer.writeAttribute("table:table-background", (tableBackground == 1) ? "true" : "false");
        }
        // Code 0 is left out; other codes are turned back into text by AnchorTypes.toName.
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        if ((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", XmlValues.formatUnsignedInt(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        // title and desc come after all attributes, since they are child elements.
        if (title != null) {
            writeStringElement("svg", writer, "title", title, false);
        }
        if (desc != null) {
            writeStringElement("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        // Each glue point is written as draw:glue-point, in list order.
        final ResizableArray.ListEnumerator<DrawShapeElement3> enumerator = this.gluePoints.iterator();
        try {
            while (enumerator.hasNext()) {
                final DrawShapeElement3 temp = enumerator.next();
                temp.writeContent("draw", writer, "glue-point");
            }
        } finally {
            if (Callback.class.isInstance(enumerator)) {
            } else {
            }
        }
        final ResizableArray.ListEnumerator<ChildEntry> enumerator2 = this.textElements.iterator();
        try {
            while (enumerator2.hasNext()) {
                final ChildEntry childEntry = enumerator2.next();
                final String name2 = childEntry.name;
                // Dispatch uses the entry's name. p (4) casts to MixedContentElement2 and list (5)
                // to ListElement; an entry with any other name matches no case and writes nothing.
                switch (ATTRIBUTE_NAMES.indexOf(name2)) {
                    case 4: {
                        ((MixedContentElement2) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 5: {
                        ((ListElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        continue;
                    }
                }
            }
        } finally {
            if (Callback.class.isInstance(enumerator2)) {
            } else {
            }
        }
        // Closes the line element after all children.
        writer.writeEndElement(false);
    }

    /**
     * Builds an empty line without reading; setup goes through the inherited initialize().
     */
    public LineElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // The unset markers here, 4294967295, -1 and 0, are the values writeContent checks before
        // leaving attributes out.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // Fresh lists are allocated here, so calling setDefaults again drops any glue points and
        // text children already held. The string fields are not reset.
        gluePoints = new ResizableArray<DrawShapeElement3>();
        textElements = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        // The factory appends what it creates, so a caller that appended the returned entry again
        // would hold it twice.
        elementFactory = new ChildEntry.ElementFactory() {
            @Override
            public ChildEntry create(String name) {
                final LineElement rwThis = LineElement.this;
                ChildEntry childEntry;
                // Only p and list are accepted. Any other name throws with the message "Wrong
                // element: " followed by that name.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 4: {
                        childEntry = new ChildEntry("p", new MixedContentElement2());
                        break;
                    }
                    case 5: {
                        childEntry = new ChildEntry("list", new ListElement());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(
                                StringUtils.concatStrings("Wrong element: ", name));
                    }
                }
                (rwThis).textElements.appendItem(childEntry);
                return childEntry;
            }
            
            @Override
            public String getText() {
                // Returns a fixed descriptive text for this factory.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddTextElementsInternal(System.String)";
            }
        };
    }

    static {
        // Order is fixed because readContent, writeContent and the factory all switch on these
        // indices. Inserting a name shifts every case after it.
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "title", "desc", "event-listeners", "glue-point", "p", "list", "svg:x1", "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id" });
    }
}
