/*
 * Reads one drawing-shape element from an XmlReader into public fields and writes it back out
 * through an OoxmlRelationshipWriter. DRAW_SHAPE_ATTRS is one lookup table for both directions:
 * indices 0–5 name child elements and 6–29 name attributes. readContent and writeContent both
 * switch on those same positions. setDefaults sets the sentinel values that writeContent treats as
 * absent, and it creates the two lists that readContent appends to, so it has to run before
 * reading. Paragraph and list children share one ordered list, so their interleaving in the
 * document survives a round trip.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawingShape extends ElementBase {
    /**
     * Order matters here because every switch in this class keys on the position indexOf returns.
     * Inserting or reordering a name would shift every case label. Entries 0–5 are matched against
     * child element local names, and 6–29 against attribute names with their prefixes.
     */
    public static final AttributeNames DRAW_SHAPE_ATTRS = new AttributeNames(
            "title", "desc", "event-listeners", "glue-point", "p", "list",
            "draw:caption-point-x", "draw:caption-point-y",
            "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height",
            "draw:z-index", "draw:id", "draw:layer", "draw:style-name",
            "draw:class-names", "presentation:style-name",
            "presentation:class-names", "draw:transform", "draw:name",
            "table:end-cell-address", "table:end-x", "table:end-y",
            "table:table-background", "text:anchor-type",
            "text:anchor-page-number", "draw:text-style-name",
            "draw:caption-id");

    public String title;
    public String desc;
    public EventListenerList eventListeners;
    /**
     * Glue points in document order; setDefaults creates the list and readContent appends to it,
     * keeping duplicates.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;
    /**
     * Paragraph and list children in read order, each tagged with its element name so writeContent
     * can pick the right cast.
     */
    public ResizableArray<ChildEntry> children;
    public String captionPointX;
    public String captionPointY;
    public String cornerRadius;
    public String x;
    public String y;
    public String width;
    public String height;
    /**
     * Unsigned 32-bit value held in a long; 4294967295 means not set and suppresses draw:z-index
     * on write.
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
     * A byte rather than a boolean, so that -1 can mark the attribute as not set.
     */
    public byte tableBackground;
    /**
     * 0 is the setDefaults value and is never written.
     */
    public int anchorType;
    /**
     * Same unsigned 32-bit convention as zIndex, with 4294967295 meaning not set.
     */
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;

    /**
     * setDefaults must come first because readContent appends to gluePoints and children, which
     * setDefaults creates. Reversing the calls would throw a NullPointerException on the first
     * glue point or paragraph.
     */
    public DrawingShape(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured while the reader is still on the element itself, before moveToNextAttribute
        // moves it onto attributes; the child loop compares against it to find this element's own
        // closing node.
        String elementName = reader.getLocalName();

        boolean parsed_0;
        // Each attribute is matched first by its name as written; namespace declarations carrying
        // the xmlns prefix are passed over.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            parsed_0 = true;
            // Cases cover indices 6–29 only. A name that lands on 0–5 or misses the table falls to
            // default and gets a second lookup.
            switch (DRAW_SHAPE_ATTRS.indexOf(reader.getName())) {
                case 6:
                    captionPointX = reader.getValue();
                    break;
                case 7:
                    captionPointY = reader.getValue();
                    break;
                case 8:
                    cornerRadius = reader.getValue();
                    break;
                case 9:
                    x = reader.getValue();
                    break;
                case 10:
                    y = reader.getValue();
                    break;
                case 11:
                    width = reader.getValue();
                    break;
                case 12:
                    height = reader.getValue();
                    break;
                case 13:
                    // Masking to the low 32 bits keeps the result within 0..4294967295; for
                    // example, a parsed -1 becomes 4294967295, which equals the not-set sentinel.
                    zIndex = (XmlValues.parseUInt(reader.getValue()) & 0xffffffffL);
                    break;
                case 14:
                    id = reader.getValue();
                    break;
                case 15:
                    layer = reader.getValue();
                    break;
                case 16:
                    styleName = reader.getValue();
                    break;
                case 17:
                    classNames = reader.getValue();
                    break;
                case 18:
                    presentationStyleName = reader.getValue();
                    break;
                case 19:
                    presentationClassNames = reader.getValue();
                    break;
                case 20:
                    transform = reader.getValue();
                    break;
                case 21:
                    name = reader.getValue();
                    break;
                case 22:
                    endCellAddress = reader.getValue();
                    break;
                case 23:
                    endX = reader.getValue();
                    break;
                case 24:
                    endY = reader.getValue();
                    break;
                case 25:
                    tableBackground = parseBoolean(reader.getValue());
                    break;
                case 26:
                    anchorType = AnchorTypes.fromName(reader.getValue());
                    break;
                case 27:
                    anchorPageNumber = (XmlValues.parseUInt(reader.getValue())
                            & 0xffffffffL);
                    break;
                case 28:
                    textStyleName = reader.getValue();
                    break;
                case 29:
                    captionId = reader.getValue();
                    break;
                default:
                    parsed_0 = false;
                    break;
            }

            // Retries with the name resolvePrefixedName returns; if this lookup also misses, the
            // attribute is dropped without error.
            if (!parsed_0) {
                String fullName = resolvePrefixedName(reader);
                switch (DRAW_SHAPE_ATTRS.indexOf(fullName)) {
                    case 6:
                        captionPointX = reader.getValue();
                        break;
                    case 7:
                        captionPointY = reader.getValue();
                        break;
                    case 8:
                        cornerRadius = reader.getValue();
                        break;
                    case 9:
                        x = reader.getValue();
                        break;
                    case 10:
                        y = reader.getValue();
                        break;
                    case 11:
                        width = reader.getValue();
                        break;
                    case 12:
                        height = reader.getValue();
                        break;
                    case 13:
                        zIndex = (XmlValues.parseUInt(reader.getValue())
                                & 0xffffffffL);
                        break;
                    case 14:
                        id = reader.getValue();
                        break;
                    case 15:
                        layer = reader.getValue();
                        break;
                    case 16:
                        styleName = reader.getValue();
                        break;
                    case 17:
                        classNames = reader.getValue();
                        break;
                    case 18:
                        presentationStyleName = reader.getValue();
                        break;
                    case 19:
                        presentationClassNames = reader.getValue();
                        break;
                    case 20:
                        transform = reader.getValue();
                        break;
                    case 21:
                        name = reader.getValue();
                        break;
                    case 22:
                        endCellAddress = reader.getValue();
                        break;
                    case 23:
                        endX = reader.getValue();
                        break;
                    case 24:
                        endY = reader.getValue();
                        break;
                    case 25:
                        tableBackground = parseBoolean(reader.getValue());
                        break;
                    case 26:
                        anchorType = AnchorTypes.fromName(reader.getValue());
                        break;
                    case 27:
                        anchorPageNumber = (XmlValues.parseUInt(reader
                                .getValue()) & 0xffffffffL);
                        break;
                    case 28:
                        textStyleName = reader.getValue();
                        break;
                    case 29:
                        captionId = reader.getValue();
                        break;
                }
            }
        }

        // Returns from the last attribute to the element node, so isEmptyElement tests the element
        // and not an attribute.
        reader.moveToElement();
        // A self-closing element has no children and no closing node, so the child loop must not
        // start.
        if (reader.isEmptyElement()) {
            return;
        }

        ChildEntry child;

        label124:
        while (true) {
            // parsed_0 is true only right after reader.skip(), which already leaves the reader on
            // the next node. In that case read() is skipped unless at EOF, so no sibling is lost.
            // Every other path restarts this outer loop, which clears the flag so that the next
            // pass calls read().
            parsed_0 = false;
            while ((parsed_0 && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                    || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                // Nodes of any type other than 1 are passed over by restarting the outer loop,
                // which reads the next node.
                if (reader.getNodeType() != 1) {
                    continue label124;
                }

                // Determine element type from name
                switch (DRAW_SHAPE_ATTRS.indexOf(reader.getLocalName())) {
                    case 0:
                        title = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue label124;
                        }
                        // For a non-empty element, reading continues and each further readString
                        // result is appended with concatNonNull until a node of type 15 is
                        // current.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringUtils.concatNonNull(title,
                                    reader.readString());
                        }
                        continue label124;
                    case 1:
                        // Text is gathered the same way as for title.
                        desc = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue label124;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            desc = StringUtils.concatNonNull(desc,
                                    reader.readString());
                        }
                        continue label124;
                    case 2:
                        // Only one field holds the listeners, so a later event-listeners element
                        // replaces an earlier one.
                        eventListeners = new EventListenerList(reader);
                        continue label124;
                    case 3:
                        DrawShapeElement3 gluePoint = new DrawShapeElement3(
                                reader);
                        gluePoints.appendItem(gluePoint);
                        continue label124;
                    case 4:
                        // Paragraphs and lists go into the same children list with their names,
                        // keeping their interleaved order for writeContent.
                        child = new ChildEntry("p",
                                new MixedContentElement2(reader));
                        children.appendItem(child);
                        continue label124;
                    case 5:
                        child = new ChildEntry("list", new ListElement(
                                reader));
                        children.appendItem(child);
                        continue label124;
                    default:
                        // Unrecognised children are skipped whole, including local names that
                        // match attribute entries 6–29; the flag tells the loop header that skip()
                        // has already advanced the reader.
                        reader.skip();
                        parsed_0 = true;
                        break;
                }
            }

            return;
        }
    }

    @Override
    public void writeContent(String element_prefix,
            OoxmlRelationshipWriter writer, String element_name) {
        // Attributes are written in a fixed order, not the order they were read. Each one is
        // omitted while it is null or still at its sentinel.
        writer.writeStartElement(element_prefix, element_name, (String) null);
        if (captionPointX != null) {
            writer.writeAttributeString("draw:caption-point-x", captionPointX);
        }

        if (captionPointY != null) {
            writer.writeAttributeString("draw:caption-point-y", captionPointY);
        }

        if (cornerRadius != null) {
            writer.writeAttributeString("draw:corner-radius", cornerRadius);
        }

        if (x != null) {
            writer.writeAttributeString("svg:x", x);
        }

        if (y != null) {
            writer.writeAttributeString("svg:y", y);
        }

        if (width != null) {
            writer.writeAttributeString("svg:width", width);
        }

        if (height != null) {
            writer.writeAttributeString("svg:height", height);
        }

        // Both sides are masked to 32 bits, so the comparison is against 4294967295. A z-index of
        // exactly that value is never written, because it cannot be told apart from not set.
        if ((0xffffffffL & zIndex) != (0xffffffffL & (long) -1)) {
            writer.writeAttributeString("draw:z-index", XmlValues.formatUInt(zIndex));
        }

        if (id != null) {
            writer.writeAttributeString("draw:id", id);
        }

        if (layer != null) {
            writer.writeAttributeString("draw:layer", layer);
        }

        if (styleName != null) {
            writer.writeAttributeString("draw:style-name", styleName);
        }

        if (classNames != null) {
            writer.writeAttributeString("draw:class-names", classNames);
        }

        if (presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", presentationClassNames);
        }

        if (transform != null) {
            writer.writeAttributeString("draw:transform", transform);
        }

        if (name != null) {
            writer.writeAttributeString("draw:name", name);
        }

        if (endCellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", endCellAddress);
        }

        if (endX != null) {
            writer.writeAttributeString("table:end-x", endX);
        }

        if (endY != null) {
            writer.writeAttributeString("table:end-y", endY);
        }

        // -1 is the not-set value from setDefaults; 1 writes "true", and any other value writes
        // "false".
        if (tableBackground != -1) {
            writer.writeAttributeString("table:table-background", tableBackground == 1 ? "true"
                    : "false");
        }

        if (anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorTypes.toName(anchorType));
        }

        if ((0xffffffffL & anchorPageNumber) != (0xffffffffL & (long) -1)) {
            writer.writeAttributeString("text:anchor-page-number",
                    XmlValues.formatUInt(anchorPageNumber));
        }

        if (textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", textStyleName);
        }

        if (captionId != null) {
            writer.writeAttributeString("draw:caption-id", captionId);
        }

        // Children follow the attributes in a fixed order: title, desc, event-listeners, glue
        // points, then the paragraph and list entries. Each is written under the prefix given
        // here, whatever prefix it was read with.
        if (title != null) {
            writeStringElement("svg", writer, "title", title, false);
        }

        if (desc != null) {
            writeStringElement("svg", writer, "desc", desc, false);
        }

        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }

        // gluePoints is iterated without a null check, so setDefaults must have created it before
        // writing.
        ResizableArray.ListEnumerator enum_6 = gluePoints.iterator();

        try {
            while (enum_6.hasNext()) {
                DrawShapeElement3 item = (DrawShapeElement3) enum_6.next();
                item.writeContent("draw", writer, "glue-point");
            }
        } finally {
            Callback.class.isInstance(enum_6);
        }

        ResizableArray.ListEnumerator childEnum = children.iterator();

        try {
            while (childEnum.hasNext()) {
                ChildEntry child = (ChildEntry) childEnum.next();
                // The name stored with each entry selects the cast: index 4 is a paragraph and 5 a
                // list, and any other name writes nothing.
                switch (DRAW_SHAPE_ATTRS.indexOf(child.name)) {
                    case 4:
                        ((MixedContentElement2) child.value).writeContent("text", writer,
                                child.name);
                        break;
                    case 5:
                        ((ListElement) child.value).writeContent("text", writer, child.name);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(childEnum);
        }

        writer.writeEndElement(false);
    }

    public DrawingShape() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // 4294967295 is the largest unsigned 32-bit value and serves as the not-set marker for
        // zIndex and anchorPageNumber.
        zIndex = 4294967295L;
        tableBackground = (byte) -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // readContent appends rather than replaces, so reading twice without setDefaults in
        // between would pile up glue points and children.
        gluePoints = new ResizableArray<>();
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
