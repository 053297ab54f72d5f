/*
 * Models a rectangle drawing shape. The reader constructor sets defaults and handlers, then reads
 * attributes into string, coded and unsigned fields. It reads child elements into title and desc
 * text, a single event-listener list, a glue-point list and an ordered children list of paragraph
 * and list entries. writeContent emits only attributes that differ from their unset markers, then
 * title, desc, event listeners, glue points and finally the text children. ATTRIBUTE_NAMES holds
 * child names at 0-5 and prefixed attribute names from 6 on. childFactory creates empty p or list
 * children by name.
 */
package odf.elements;

import app.registry.AttributeNames;

public class RectElement extends ElementBase {

    /**
     * The positions are the case numbers used by readContent, writeContent and childFactory: 0-5
     * are unprefixed child element names, and 6-27 are prefixed attribute names. Inserting or
     * moving an entry shifts every case after it.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "draw:corner-radius",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "draw:transform",
            "draw:name",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            "text:anchor-type",
            "text:anchor-page-number",
            "draw:text-style-name",
            "draw:caption-id");

    public String cornerRadius;
    public String svgX;
    public String svgY;
    public String svgWidth;
    public String svgHeight;
    /**
     * Unsigned 32-bit value held in a long. 0xFFFFFFFF is the unset marker from setDefaults and
     * keeps draw:z-index from being written.
     */
    public long zIndex;
    public String drawId;
    public String layer;
    public String styleName;
    public String classNames;
    public String presentationStyleName;
    public String presentationClassNames;
    public String transform;
    public String drawName;
    public String endCellAddress;
    public String endX;
    public String endY;
    /**
     * Three-state byte. -1, stored as (byte)0xFF, means unset and is not written; 1 is written as
     * "true", and any other value as "false".
     */
    public byte tableBackground;
    /**
     * Code from AnchorTypes.fromName. 0 is the default and leaves text:anchor-type out when
     * writing.
     */
    public int anchorType;
    /**
     * Unsigned 32-bit value held in a long, with 0xFFFFFFFF as its unset marker, the same as
     * zIndex.
     */
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;
    /**
     * Text of the title child, joined from all of its text nodes; null when there is no title
     * child.
     */
    public String title;
    public String desc;
    /**
     * Holds the last event-listeners child read; an earlier one is replaced.
     */
    public EventListenerList eventListeners;
    /**
     * Glue-point children in document order, each read as a DrawShapeElement3 and written back as
     * glue-point under the draw prefix.
     */
    public app.collections2.ResizableArray<odf.elements.DrawShapeElement3> gluePoints;
    /**
     * Paragraph (p) and list children in document order, tagged by name so writeContent can pick
     * the right cast. Title, desc, event listeners and glue points are kept in their own fields
     * instead.
     */
    public app.collections2.ResizableArray<ChildEntry> children;
    /**
     * Assigned in initHandlers, and builds only p and list children.
     */
    public ChildEntry.ElementFactory childFactory;

    /**
     * setDefaults must run first, because readContent appends to gluePoints and children and
     * compares against the unset markers. initHandlers runs next so that childFactory exists.
     */
    public RectElement(xml.namespace.writer.XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(xml.namespace.writer.XmlReader reader) {
        // Kept so the child loop can recognise this element's own closing node.
        String elementName = reader.getLocalName();
        boolean isAttributeHandled = false;

        // Each attribute is looked up by local name, then, if nothing matched, by
        // resolvePrefixedName's result. xmlns declarations are skipped. Every attribute entry,
        // 6-27, carries a prefix, and an XML local name has no colon, so the second switch does
        // the matching for prefixed names.
        while (reader.moveToNextAttribute()) {
            isAttributeHandled = false;
            if ("xmlns".equals(reader.getAttributeName())) continue;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 6:
                    this.cornerRadius = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 7:
                    this.svgX = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 8:
                    this.svgY = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 9:
                    this.svgWidth = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 10:
                    this.svgHeight = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 11:
                    // The mask keeps the low 32 bits, so zIndex always lies between 0 and
                    // 4294967295.
                    this.zIndex = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    isAttributeHandled = true;
                    break;

                case 12:
                    this.drawId = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 13:
                    this.layer = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 14:
                    this.styleName = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 15:
                    this.classNames = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 16:
                    this.presentationStyleName = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 17:
                    this.presentationClassNames = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 18:
                    this.transform = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 19:
                    this.drawName = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 20:
                    this.endCellAddress = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 21:
                    this.endX = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 22:
                    this.endY = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 23:
                    // Assigning the inherited parseBoolean result to a byte lets the field keep -1
                    // as its unset state, separate from true and false.
                    this.tableBackground = parseBoolean(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 24:
                    // Turns the keyword into the int code that AnchorTypes.toName reverses when
                    // writing.
                    this.anchorType = AnchorTypes.fromName(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 25:
                    this.anchorPageNumber = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    isAttributeHandled = true;
                    break;

                case 26:
                    this.textStyleName = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 27:
                    this.captionId = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

            }

            // Fallback lookup: it repeats the first switch case for case and must be changed
            // together with it.
            if (isAttributeHandled == false) {
                switch (ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(reader))) {

                    case 6:
                        this.cornerRadius = reader.getAttributeValue();
                        break;

                    case 7:
                        this.svgX = reader.getAttributeValue();
                        break;

                    case 8:
                        this.svgY = reader.getAttributeValue();
                        break;

                    case 9:
                        this.svgWidth = reader.getAttributeValue();
                        break;

                    case 10:
                        this.svgHeight = reader.getAttributeValue();
                        break;

                    case 11:
                        this.zIndex = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 12:
                        this.drawId = reader.getAttributeValue();
                        break;

                    case 13:
                        this.layer = reader.getAttributeValue();
                        break;

                    case 14:
                        this.styleName = reader.getAttributeValue();
                        break;

                    case 15:
                        this.classNames = reader.getAttributeValue();
                        break;

                    case 16:
                        this.presentationStyleName = reader.getAttributeValue();
                        break;

                    case 17:
                        this.presentationClassNames = reader.getAttributeValue();
                        break;

                    case 18:
                        this.transform = reader.getAttributeValue();
                        break;

                    case 19:
                        this.drawName = reader.getAttributeValue();
                        break;

                    case 20:
                        this.endCellAddress = reader.getAttributeValue();
                        break;

                    case 21:
                        this.endX = reader.getAttributeValue();
                        break;

                    case 22:
                        this.endY = reader.getAttributeValue();
                        break;

                    case 23:
                        this.tableBackground = parseBoolean(reader.getAttributeValue());
                        break;

                    case 24:
                        this.anchorType = AnchorTypes.fromName(reader.getAttributeValue());
                        break;

                    case 25:
                        this.anchorPageNumber = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 26:
                        this.textStyleName = reader.getAttributeValue();
                        break;

                    case 27:
                        this.captionId = reader.getAttributeValue();
                        break;

                }
            }

        }

        // Moves past the attributes. An empty element has no children, so every list stays empty
        // and title, desc and eventListeners stay null.
        reader.advance();
        if (reader.isEmpty()) return;

        // Set after an unknown element was skipped, which already moved the reader on.
        boolean isElementSkipped = false;

        do {

            // hasNext moves forward unless skipElement has just left the reader on the next node,
            // in which case it is called only if the reader has finished. A false result ends
            // reading.
            if ((isElementSkipped == false || reader.isFinished() == true) && reader.hasNext() == false) return;

            // A type-15 node carrying this element's name ends reading.
            if (reader.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                return;

            isElementSkipped = false;

            // Only type-1 nodes are looked up as children.
            if (reader.getNodeType() != 1) continue;

            ChildEntry entry;

            // Children are matched by local name against entries 0-5. p and list go to children in
            // order, event-listeners replaces eventListeners, and glue-point appends to
            // gluePoints. Any other name is skipped together with its content.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {

                case 4:
                    odf.elements.MixedContentElement2 elem = new MixedContentElement2(reader);
                    entry = new ChildEntry("p", elem);
                    children.appendItem(entry);
                    break;

                case 5:
                    odf.elements.ListElement listElement = new ListElement(reader);
                    entry = new ChildEntry("list", listElement);
                    children.appendItem(entry);
                    break;

                case 2:
                    this.eventListeners = new EventListenerList(reader);
                    break;

                case 0:
                    // readText takes the text at the reader's position. Unless the element is
                    // empty, the loop then steps node by node with hasNext and appends each
                    // further readText result until a type-15 node is reached, so text spread over
                    // several nodes becomes one string.
                    this.title = reader.readText();
                    if (reader.isEmpty()) break;
                    while (reader.getNodeType() != 15) {
                        // moves to the next node
                        reader.hasNext();
                        this.title = app.text.StringUtils.concatNonNull(this.title, reader.readText());
                    }
                    break;

                case 1:
                    // desc is gathered in the same way as title.
                    this.desc = reader.readText();
                    if (reader.isEmpty()) break;
                    while (reader.getNodeType() != 15) {
                        // moves to the next node
                        reader.hasNext();
                        this.desc = app.text.StringUtils.concatNonNull(this.desc, reader.readText());
                    }
                    break;

                case 3:
                    odf.elements.DrawShapeElement3 point = new DrawShapeElement3(reader);
                    gluePoints.appendItem(point);
                    break;

                default:
                    reader.skipElement();
                    isElementSkipped = true;
                    break;

            }

        } while (true);

    }

    /**
     * Writes the start tag, then the attributes that differ from their unset markers, then the
     * children grouped by kind: title, desc, event listeners, glue points, then p and list
     * entries. writeEnd closes the element.
     */
    @Override
    public void writeContent(String prefix, app.media.chunks.OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.cornerRadius != null)
            writer.writeAttribute("draw:corner-radius", this.cornerRadius);

        if (this.svgX != null)
            writer.writeAttribute("svg:x", this.svgX);

        if (this.svgY != null)
            writer.writeAttribute("svg:y", this.svgY);

        if (this.svgWidth != null)
            writer.writeAttribute("svg:width", this.svgWidth);

        if (this.svgHeight != null)
            writer.writeAttribute("svg:height", this.svgHeight);

        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("draw:z-index", xml.namespace.writer.XmlValues.formatUnsigned(this.zIndex));

        if (this.drawId != null)
            writer.writeAttribute("draw:id", this.drawId);

        if (this.layer != null)
            writer.writeAttribute("draw:layer", this.layer);

        if (this.styleName != null)
            writer.writeAttribute("draw:style-name", this.styleName);

        if (this.classNames != null)
            writer.writeAttribute("draw:class-names", this.classNames);

        if (this.presentationStyleName != null)
            writer.writeAttribute("presentation:style-name", this.presentationStyleName);

        if (this.presentationClassNames != null)
            writer.writeAttribute("presentation:class-names", this.presentationClassNames);

        if (this.transform != null)
            writer.writeAttribute("draw:transform", this.transform);

        if (this.drawName != null)
            writer.writeAttribute("draw:name", this.drawName);

        if (this.endCellAddress != null)
            writer.writeAttribute("table:end-cell-address", this.endCellAddress);

        if (this.endX != null)
            writer.writeAttribute("table:end-x", this.endX);

        if (this.endY != null)
            writer.writeAttribute("table:end-y", this.endY);

        // Only a set value is written: 1 produces "true", and any other value except -1 produces
        // "false".
        if (this.tableBackground != -1)
            writer.writeAttribute("table:table-background", (int)this.tableBackground == 1 ? "true" : "false");

        // The default code 0 means no anchor type and is left out.
        if (this.anchorType != 0)
            writer.writeAttribute("text:anchor-type", odf.elements.AnchorTypes.toName(this.anchorType));

        // A page number of 4294967295, the unset marker, is left out.
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("text:anchor-page-number", xml.namespace.writer.XmlValues.formatUnsigned(this.anchorPageNumber));

        if (this.textStyleName != null)
            writer.writeAttribute("draw:text-style-name", this.textStyleName);

        if (this.captionId != null)
            writer.writeAttribute("draw:caption-id", this.captionId);

        // title and desc are written as svg-prefixed child elements before any other child,
        // whatever their position in the input.
        if (this.title != null)
            writeStringElement("svg", writer, "title", this.title, false);

        if (this.desc != null)
            writeStringElement("svg", writer, "desc", this.desc, false);

        if (this.eventListeners != null)
            this.eventListeners.writeContent("office", writer, "event-listeners");

        // Glue points are written before every p and list entry, so a read-write round trip
        // regroups children by kind.
        app.collections2.ResizableArray.ListEnumerator<odf.elements.DrawShapeElement3> enumerator = this.gluePoints.iterator();
        try {
            while (enumerator.hasNext()) {
                odf.elements.DrawShapeElement3 element = enumerator.next();
                element.writeContent("draw", writer, "glue-point");
            }
        } finally {
            app.text.Disposable.class.isInstance(enumerator);
        }

        app.collections2.ResizableArray.ListEnumerator<ChildEntry> enumerator2 = this.children.iterator();
        try {
            while (enumerator2.hasNext()) {
                ChildEntry entry = enumerator2.next();
                // Only names at positions 4 and 5 are written, under the text prefix; other names
                // are passed over.
                switch (ATTRIBUTE_NAMES.indexOf(entry.name)) {

                    case 4:
                        ((odf.elements.MixedContentElement2)entry.value).writeContent("text", writer, entry.name);
                        break;

                    case 5:
                        ((odf.elements.ListElement)entry.value).writeContent("text", writer, entry.name);
                        break;

                }
            }
        } finally {
            app.text.Disposable.class.isInstance(enumerator2);
        }

        writer.writeEnd(false);
    }

    /**
     * Builds an empty rectangle; it calls initialize instead of calling setDefaults and
     * initHandlers directly.
     */
    public RectElement() {
        this.initialize();
    }

    /**
     * Each marker here is a value that writeContent treats as unset, so a defaulted object writes
     * none of these attributes and has empty lists.
     */
    @Override
    public void setDefaults() {
        this.zIndex = 0xFFFFFFFFL;
        // (byte)0xFF is -1, the unset value that writeContent tests for.
        this.tableBackground = (byte)0xFF;
        this.anchorType = 0;
        this.anchorPageNumber = 0xFFFFFFFFL;
        this.gluePoints = new app.collections2.ResizableArray<>();
        this.children = new app.collections2.ResizableArray<>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // Creates an empty p or list child, appends it to children at once and returns its entry
        // so the caller can fill it. Any other name, including title or glue-point, throws with
        // "Wrong element: " followed by the name.
        childFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String childName) {
                ChildEntry entry;

                switch (ATTRIBUTE_NAMES.indexOf(childName)) {
                    case 4:
                        odf.elements.MixedContentElement2 elem = new odf.elements.MixedContentElement2();
                        entry = new ChildEntry("p", elem);
                        children.appendItem(entry);
                        return entry;

                    case 5:
                        odf.elements.ListElement childElement = new odf.elements.ListElement();
                        entry = new ChildEntry("list", childElement);
                        children.appendItem(entry);
                        return entry;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concatStrings("Wrong element: ", childName));

                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddTextElementsInternal(System.String)";
            }

        };
    }

}
