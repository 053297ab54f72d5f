/*
 * Holds one drawing-shape element: readContent copies its attributes and children from an
 * XmlReader into public fields, and writeContent writes them back through an
 * OoxmlRelationshipWriter. A single name table, attributeNames, serves both jobs, with indices 0–5
 * for child element names and 6–28 for attribute names, and every switch in the class keys on
 * those indices. setDefaults seeds the numeric fields with "absent" sentinels and creates the two
 * lists, and most optional attributes are written only when non-null or off their sentinel.
 * Paragraph and list children share one ordered list, so their relative order survives a read and
 * write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.collections2.ResizableArray;

public class DrawShape4 extends ElementBase {

    // Attribute and element names
    public static final AttributeNames attributeNames = new AttributeNames(
            "title", "desc", "event-listeners", "glue-point", "p",
            "list", "svg:d", "svg:x", "svg:y", "svg:width", "svg:height",
            "svg:viewBox", "draw:z-index", "draw:id", "draw:layer",
            "draw:style-name", "draw:class-names", "presentation:style-name",
            "presentation:class-names", "draw:transform", "draw:name",
            "table:end-cell-address", "table:end-x", "table:end-y",
            "table:table-background", "text:anchor-type", "text:anchor-page-number",
            "draw:text-style-name", "draw:caption-id");

    // Field declarations
    public String pathData;
    /**
     * Set by readContent when an event-listeners child appears; writeContent writes it only when
     * non-null.
     */
    public EventListenerList eventListeners;
    /**
     * Glue-point children in reading order; created empty by setDefaults, so readContent can
     * append without a null check.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;
    /**
     * Paragraph and list children mixed in one list, each wrapped in a StyleEntry tagged "p" or
     * "list"; the tag later selects the cast and the writeContent call.
     */
    public ResizableArray<StyleEntry> subElements;
    public String svgWidth;
    public String svgHeight;
    public String svgY;
    public String layer;
    public String svgX;
    public String viewBox;
    public String desc;
    public String presentationStyleName;
    public String presentationClassNames;
    public String classNames;
    public String styleName;
    public String transform;
    public String textStyleName;
    public String captionId;
    public String endX;
    public String endY;
    public String endCellAddress;
    public String title;
    public String id;
    public String shapeName;
    /**
     * Three-state flag: -1 means absent (the default), 1 is written as "true" and any other value
     * as "false".
     */
    public byte tableBackground;
    /**
     * Code from AnchorTypes; 0 means absent and suppresses the attribute on output.
     */
    public int anchorType;
    /**
     * Unsigned 32-bit value kept in a long; 0xffffffff is the "absent" sentinel set by
     * setDefaults.
     */
    public long anchorPageNumber;
    /**
     * Same unsigned encoding and sentinel as anchorPageNumber.
     */
    public long zIndex;

    // Constructors
    public DrawShape4(XmlReader reader) {
        // setDefaults must run before readContent: it creates gluePoints and subElements, which
        // readContent appends to, and seeds the sentinels that mark attributes the input lacks.
        this.setDefaults();
        this.readContent(reader);
    }

    public DrawShape4() {
        this.initialize();
    }

    // Reading and writing
    @Override
    public void readContent(XmlReader reader) {

        // Remembered so the child loop stops at this element's own closing event rather than at a
        // child's.
        String elementName = reader.getElementName();

        // Attributes reading
        while (reader.moveNextAttribute()) {
            // Attributes named exactly "xmlns" are ignored. Each other attribute is looked up
            // first by its local name; if that sets no field, the name produced by
            // resolvePrefixedName is tried, and a name found in neither pass is dropped.
            if (!"xmlns".equals(reader.getAttributeName())) {
                int local_index = this.attributeNames.indexOf(reader.getAttributeLocalName());
                boolean matched = false;
                switch (local_index) {
                    case 28: this.captionId = reader.getValue(); matched = true; break;
                    case 27: this.textStyleName = reader.getValue(); matched = true; break;
                    // The mask keeps the parsed value's low 32 bits as a non-negative long, so a
                    // parse result of -1 becomes 4294967295 (0xffffffff), the same value as the
                    // "absent" sentinel, and such an attribute is then not written back.
                    case 26: this.anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL; matched = true; break;
                    case 25: this.anchorType = AnchorTypes.fromName(reader.getValue()); matched = true; break;
                    case 24: this.tableBackground = parseBoolean(reader.getValue()); matched = true; break;
                    case 23: this.endY = reader.getValue(); matched = true; break;
                    case 22: this.endX = reader.getValue(); matched = true; break;
                    case 21: this.endCellAddress = reader.getValue(); matched = true; break;
                    case 20: this.shapeName = reader.getValue(); matched = true; break;
                    case 19: this.transform = reader.getValue(); matched = true; break;
                    case 18: this.presentationClassNames = reader.getValue(); matched = true; break;
                    case 17: this.presentationStyleName = reader.getValue(); matched = true; break;
                    case 16: this.classNames = reader.getValue(); matched = true; break;
                    case 15: this.styleName = reader.getValue(); matched = true; break;
                    case 14: this.layer = reader.getValue(); matched = true; break;
                    case 13: this.id = reader.getValue(); matched = true; break;
                    case 12: this.zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL; matched = true; break;
                    case 11: this.viewBox = reader.getValue(); matched = true; break;
                    case 10: this.svgHeight = reader.getValue(); matched = true; break;
                    case 9: this.svgWidth = reader.getValue(); matched = true; break;
                    case 8: this.svgY = reader.getValue(); matched = true; break;
                    case 7: this.svgX = reader.getValue(); matched = true; break;
                    case 6: this.pathData = reader.getValue(); matched = true; break;
                }
                if (!matched) {
                    // Same assignments as the first pass, repeated for the resolved prefixed form
                    // of the name.
                    String resolvedName = this.resolvePrefixedName(reader);
                    switch (this.attributeNames.indexOf(resolvedName)) {
                        case 28: this.captionId = reader.getValue(); break;
                        case 27: this.textStyleName = reader.getValue(); break;
                        case 26: this.anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL; break;
                        case 25: this.anchorType = AnchorTypes.fromName(reader.getValue()); break;
                        case 24: this.tableBackground = parseBoolean(reader.getValue()); break;
                        case 23: this.endY = reader.getValue(); break;
                        case 22: this.endX = reader.getValue(); break;
                        case 21: this.endCellAddress = reader.getValue(); break;
                        case 20: this.shapeName = reader.getValue(); break;
                        case 19: this.transform = reader.getValue(); break;
                        case 18: this.presentationClassNames = reader.getValue(); break;
                        case 17: this.presentationStyleName = reader.getValue(); break;
                        case 16: this.classNames = reader.getValue(); break;
                        case 15: this.styleName = reader.getValue(); break;
                        case 14: this.layer = reader.getValue(); break;
                        case 13: this.id = reader.getValue(); break;
                        case 12: this.zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL; break;
                        case 11: this.viewBox = reader.getValue(); break;
                        case 10: this.svgHeight = reader.getValue(); break;
                        case 9: this.svgWidth = reader.getValue(); break;
                        case 8: this.svgY = reader.getValue(); break;
                        case 7: this.svgX = reader.getValue(); break;
                        case 6: this.pathData = reader.getValue(); break;
                    }
                }
            }
        }
        // Returns from the attribute list to the element itself so isEmptyElement reports on the
        // element; a self-closing shape has no children to read.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skipElement(), which already leaves the reader on the following node
        boolean skipped = false;
        // Stops at end of input or at an event of type 15 named elementName. Example: an unknown
        // child directly followed by <title>: skipElement leaves the reader on <title>, and
        // calling moveNext again would pass it unread.
        while ((skipped && !reader.isEof() || reader.moveNext())
                && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
            skipped = false;
            // Only events of type 1 are dispatched; all other events are passed over.
            if (reader.getEventType() != 1) {
                continue;
            }
            switch (this.attributeNames.indexOf(reader.getElementName())) {
                // The title is built from readText on the start event plus readText on each
                // following event up to the next event of type 15, joined with concatNonNull.
                case 0:
                    this.title = reader.readText();
                    if (!reader.isEmptyElement()) {
                        while (reader.getEventType() != 15) {
                            reader.moveNext();
                            this.title = StringUtils.concatNonNull(this.title, reader.readText());
                        }
                    }
                    break;
                // Same text gathering as for the title.
                case 1:
                    this.desc = reader.readText();
                    if (!reader.isEmptyElement()) {
                        while (reader.getEventType() != 15) {
                            reader.moveNext();
                            this.desc = StringUtils.concatNonNull(this.desc, reader.readText());
                        }
                    }
                    break;
                // A later event-listeners child replaces an earlier one.
                case 2: this.eventListeners = new EventListenerList(reader); break;
                // Every glue-point child is appended, so several are kept in input order.
                case 3: this.gluePoints.appendItem(new DrawShapeElement3(reader)); break;
                // Paragraphs and lists go into the same list so their order is kept; the tag
                // string must equal the attributeNames entry that writeContent looks up (index 4
                // or 5).
                case 4: this.subElements.appendItem(new StyleEntry("p", new MixedContentElement2(reader))); break;
                case 5: this.subElements.appendItem(new StyleEntry("list", new ListElement(reader))); break;
                // Unknown children are skipped whole, subtree included, and the flag stops the
                // loop condition from advancing past the node the skip landed on.
                default:
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * Writes a start tag named elementName in the given namespace, then attributes in a fixed
     * order, then children in the order title, desc, event-listeners, glue points and the mixed
     * paragraph and list entries, then closes the element.
     */
    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(namespace, elementName, null);
        writer.writeAttribute("svg:d", this.pathData);
        if (this.svgX != null) writer.writeAttribute("svg:x", this.svgX);
        if (this.svgY != null) writer.writeAttribute("svg:y", this.svgY);
        if (this.svgWidth != null) writer.writeAttribute("svg:width", this.svgWidth);
        if (this.svgHeight != null) writer.writeAttribute("svg:height", this.svgHeight);
        writer.writeAttribute("svg:viewBox", this.viewBox);
        // Skipped while zIndex holds the sentinel; only the low 32 bits are compared, so a value
        // such as 0x1ffffffff also counts as absent.
        if ((this.zIndex & 0xffffffffL) != 0xffffffffL) writer.writeAttribute("draw:z-index", XmlValues.formatUnsignedInt(this.zIndex));
        if (this.id != null) writer.writeAttribute("draw:id", this.id);
        if (this.layer != null) writer.writeAttribute("draw:layer", this.layer);
        if (this.styleName != null) writer.writeAttribute("draw:style-name", this.styleName);
        if (this.classNames != null) writer.writeAttribute("draw:class-names", this.classNames);
        if (this.presentationStyleName != null) writer.writeAttribute("presentation:style-name", this.presentationStyleName);
        if (this.presentationClassNames != null) writer.writeAttribute("presentation:class-names", this.presentationClassNames);
        if (this.transform != null) writer.writeAttribute("draw:transform", this.transform);
        if (this.shapeName != null) writer.writeAttribute("draw:name", this.shapeName);
        if (this.endCellAddress != null) writer.writeAttribute("table:end-cell-address", this.endCellAddress);
        if (this.endX != null) writer.writeAttribute("table:end-x", this.endX);
        if (this.endY != null) writer.writeAttribute("table:end-y", this.endY);
        // Only -1 suppresses the attribute; 1 gives "true" and, for example, 0 gives "false".
        if (this.tableBackground != -1) writer.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
        // 0 means no anchor type was read or set.
        if (this.anchorType != 0) writer.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
        if ((this.anchorPageNumber & 0xffffffffL) != 0xffffffffL) writer.writeAttribute("text:anchor-page-number", XmlValues.formatUnsignedInt(this.anchorPageNumber));
        if (this.textStyleName != null) writer.writeAttribute("draw:text-style-name", this.textStyleName);
        if (this.captionId != null) writer.writeAttribute("draw:caption-id", this.captionId);

        // title and desc are written with the svg prefix even though their attributeNames entries
        // carry no prefix.
        if (this.title != null) {
            writeStringElement("svg", writer, "title", this.title, false);
        }
        if (this.desc != null) {
            writeStringElement("svg", writer, "desc", this.desc, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeContent("office", writer, "event-listeners");
        }
        // Glue points are written in list order under the draw prefix with the fixed name
        // glue-point.
        ResizableArray.ListEnumerator<DrawShapeElement3> iter = this.gluePoints.iterator();
        try {
            while (iter.hasNext()) {
                DrawShapeElement3 elem = iter.next();
                elem.writeContent("draw", writer, "glue-point");
            }
        } finally {
            // Disposal check; its result is not used
            Callback.class.isInstance(iter);
        }
        ResizableArray.ListEnumerator<StyleEntry> entryIter = this.subElements.iterator();
        try {
            while (entryIter.hasNext()) {
                StyleEntry entry = entryIter.next();
                // The entry's tag picks the cast: index 4 ("p") writes a MixedContentElement2 and
                // index 5 ("list") a ListElement, both under the text prefix; an entry with any
                // other tag writes nothing, and a value whose type does not match its tag throws
                // ClassCastException.
                switch (this.attributeNames.indexOf(entry.name)) {
                    case 4:
                        ((MixedContentElement2) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 5:
                        ((ListElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(entryIter);
        }
        writer.endElement(false);
    }

    /**
     * Resets only the sentinel fields and replaces both lists with new empty ones; string fields
     * and eventListeners keep their values.
     */
    @Override
    public void setDefaults() {
        this.zIndex = 0xffffffffL;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 0xffffffffL;
        this.gluePoints = new ResizableArray<>();
        this.subElements = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
