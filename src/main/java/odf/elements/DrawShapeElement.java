/*
 * Reads and writes a drawing shape element with two end points, many attributes and several kinds
 * of child element. The reader constructor applies defaults, then fills the attribute fields
 * through one name table whose first six entries are child element names and the rest attribute
 * names. It then walks the children: title and desc become text, event listeners a single object,
 * glue points their own list, and p and list children a shared ordered list. writeContent writes
 * the attributes, leaving out those still at their unset value, then writes the children in a
 * fixed order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShapeElement extends ElementBase {
    /**
     * Indexes 0 to 5 name child elements and are matched only in the child loop. Indexes 6 to 26
     * name attributes and are matched only in the attribute switches, so an attribute named like a
     * child (for example "p") is ignored. writeContent also looks up p and list here to choose the
     * cast.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("title", "desc", "event-listeners", "glue-point", "p", "list", "svg:x1", "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");
    /**
     * Holds p and list children together in the order they were read. Each is tagged with its
     * element name so writeContent can cast it back.
     */
    public ResizableArray<ChildEntry> textChildren;
    public String x1, y1, x2, y2;
    /**
     * Stored in a long to hold an unsigned 32-bit value. 4294967295 marks it as unset, both here
     * and in anchorPageNumber.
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
    public String endX, endY;
    /**
     * -1 means unset and 1 means true; setDefaults starts it at -1.
     */
    public byte tableBackground;
    /**
     * 0 means no anchor type and is not written.
     */
    public int anchorType;
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;
    public String title, desc;
    public EventListenerList eventListeners;
    /**
     * Glue points are kept apart from textChildren, so their order relative to p and list children
     * is not kept on write.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;

    public DrawShapeElement(XmlReader xmlReader) {
        // Defaults come first so the unset markers and both lists exist before readContent appends
        // children.
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elemName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getLocalName())) {
                boolean handled = false;
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeName())) {
                    case 6:
                        this.x1 = xmlReader.getValue();
                        handled = true;
                        break;
                    case 7:
                        this.y1 = xmlReader.getValue();
                        handled = true;
                        break;
                    case 8:
                        this.x2 = xmlReader.getValue();
                        handled = true;
                        break;
                    case 9:
                        this.y2 = xmlReader.getValue();
                        handled = true;
                        break;
                    case 10:
                        // The parsed value is masked to its low 32 bits, so the long holds 0 to
                        // 4294967295; for example "7" gives 7. An input of 4294967295 equals the
                        // unset marker and is not written back.
                        this.zIndex = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 4294967295L;
                        handled = true;
                        break;
                    case 11:
                        this.id = xmlReader.getValue();
                        handled = true;
                        break;
                    case 12:
                        this.layer = xmlReader.getValue();
                        handled = true;
                        break;
                    case 13:
                        this.styleName = xmlReader.getValue();
                        handled = true;
                        break;
                    case 14:
                        this.classNames = xmlReader.getValue();
                        handled = true;
                        break;
                    case 15:
                        this.presentationStyleName = xmlReader.getValue();
                        handled = true;
                        break;
                    case 16:
                        this.presentationClassNames = xmlReader.getValue();
                        handled = true;
                        break;
                    case 17:
                        this.transform = xmlReader.getValue();
                        handled = true;
                        break;
                    case 18:
                        this.name = xmlReader.getValue();
                        handled = true;
                        break;
                    case 19:
                        this.endCellAddress = xmlReader.getValue();
                        handled = true;
                        break;
                    case 20:
                        this.endX = xmlReader.getValue();
                        handled = true;
                        break;
                    case 21:
                        this.endY = xmlReader.getValue();
                        handled = true;
                        break;
                    case 22:
                        // Unlike the other flags, this uses the unqualified parseBoolean, and its
                        // result is stored as a byte next to the -1 unset value.
                        this.tableBackground = parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 23:
                        // AnchorTypes.fromName turns the name into the int kept here, and
                        // writeContent reverses it with AnchorTypes.toName.
                        this.anchorType = AnchorTypes.fromName(xmlReader.getValue());
                        handled = true;
                        break;
                    case 24:
                        this.anchorPageNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 4294967295L;
                        handled = true;
                        break;
                    case 25:
                        this.textStyleName = xmlReader.getValue();
                        handled = true;
                        break;
                    case 26:
                        this.captionId = xmlReader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // Retry with the name resolvePrefixedName gives when the raw name matched no
                    // case; each case mirrors the switch above.
                    switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                        case 6:
                            this.x1 = xmlReader.getValue();
                            break;
                        case 7:
                            this.y1 = xmlReader.getValue();
                            break;
                        case 8:
                            this.x2 = xmlReader.getValue();
                            break;
                        case 9:
                            this.y2 = xmlReader.getValue();
                            break;
                        case 10:
                            this.zIndex = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 4294967295L;
                            break;
                        case 11:
                            this.id = xmlReader.getValue();
                            break;
                        case 12:
                            this.layer = xmlReader.getValue();
                            break;
                        case 13:
                            this.styleName = xmlReader.getValue();
                            break;
                        case 14:
                            this.classNames = xmlReader.getValue();
                            break;
                        case 15:
                            this.presentationStyleName = xmlReader.getValue();
                            break;
                        case 16:
                            this.presentationClassNames = xmlReader.getValue();
                            break;
                        case 17:
                            this.transform = xmlReader.getValue();
                            break;
                        case 18:
                            this.name = xmlReader.getValue();
                            break;
                        case 19:
                            this.endCellAddress = xmlReader.getValue();
                            break;
                        case 20:
                            this.endX = xmlReader.getValue();
                            break;
                        case 21:
                            this.endY = xmlReader.getValue();
                            break;
                        case 22:
                            this.tableBackground = parseBoolean(xmlReader.getValue());
                            break;
                        case 23:
                            this.anchorType = AnchorTypes.fromName(xmlReader.getValue());
                            break;
                        case 24:
                            this.anchorPageNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 4294967295L;
                            break;
                        case 25:
                            this.textStyleName = xmlReader.getValue();
                            break;
                        case 26:
                            this.captionId = xmlReader.getValue();
                            break;
                    }
                }
            }
        }
        // skipToContent moves past the attributes; an empty element has no children to read.
        xmlReader.skipToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // attrHandled is set after an unknown child was skipped
        boolean attrHandled = false;
        while (true) {
            // The reader is not advanced when the previous child was skipped, because skip already
            // moved it to the next node. A failed advance ends reading.
            if ((attrHandled && !xmlReader.isEof()) || xmlReader.advance()) {
                // Node type 15 carrying this element's name ends the read.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), elemName)) {
                    return;
                }
                boolean attrHandled2 = xmlReader.getNodeType() == 1;
                // Cleared on every node so that only a skipped unknown child lets the next pass
                // reuse the current node. After a child that was parsed, the next pass advances.
                attrHandled = false;
                if (attrHandled2) {
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getElementName())) {
                        case 0:
                            // title starts with the text at the current node. If the element is
                            // not empty, the text of each following node is appended with
                            // concatNonNull until a node of type 15 is reached, so text split
                            // across nodes becomes one string.
                            this.title = xmlReader.getText();
                            if (!xmlReader.isEmptyElement()) {
                                while (xmlReader.getNodeType() != 15) {
                                    xmlReader.advance();
                                    this.title = StringUtils.concatNonNull(this.title, xmlReader.getText());
                                }
                            }
                            break;
                        case 1:
                            this.desc = xmlReader.getText();
                            if (!xmlReader.isEmptyElement()) {
                                while (xmlReader.getNodeType() != 15) {
                                    xmlReader.advance();
                                    this.desc = StringUtils.concatNonNull(this.desc, xmlReader.getText());
                                }
                            }
                            break;
                        case 2:
                            // A later event-listeners child replaces an earlier one; only one is
                            // kept.
                            this.eventListeners = new EventListenerList(xmlReader);
                            break;
                        case 3:
                            DrawShapeElement3 beginChild = new DrawShapeElement3(xmlReader);
                            // Each glue point read is appended, so repeated glue points are all
                            // kept in document order.
                            this.gluePoints.appendItem(beginChild);
                            break;
                        case 4:
                            MixedContentElement2 beginChild2 = new MixedContentElement2(xmlReader);
                            // Tagged "p" so that writeContent finds index 4 in the table and casts
                            // back to MixedContentElement2.
                            this.textChildren.appendItem(new ChildEntry("p", beginChild2));
                            break;
                        case 5:
                            ListElement beginChild3 = new ListElement(xmlReader);
                            this.textChildren.appendItem(new ChildEntry("list", beginChild3));
                            break;
                        default:
                            // Unknown children are skipped whole, and the flag tells the next pass
                            // that the reader already sits on the following node.
                            xmlReader.skip();
                            attrHandled = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter docwriter, String elemName) {
        docwriter.writeStartElement(prefix, elemName, null);
        // The four coordinates are written every time; the attributes after them are written only
        // when set.
        docwriter.writeAttribute("svg:x1", this.x1);
        docwriter.writeAttribute("svg:y1", this.y1);
        docwriter.writeAttribute("svg:x2", this.x2);
        docwriter.writeAttribute("svg:y2", this.y2);
        // 4294967295, all low 32 bits set, is the unset marker. Any other value is written as an
        // unsigned decimal.
        if ((this.zIndex & 4294967295L) != 4294967295L) {
            docwriter.writeAttribute("draw:z-index", XmlValues.formatUnsignedInt(this.zIndex));
        }
        if (this.id != null) {
            docwriter.writeAttribute("draw:id", this.id);
        }
        if (this.layer != null) {
            docwriter.writeAttribute("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            docwriter.writeAttribute("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            docwriter.writeAttribute("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            docwriter.writeAttribute("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            docwriter.writeAttribute("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            docwriter.writeAttribute("draw:transform", this.transform);
        }
        if (this.name != null) {
            docwriter.writeAttribute("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            docwriter.writeAttribute("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            docwriter.writeAttribute("table:end-x", this.endX);
        }
        if (this.endY != null) {
            docwriter.writeAttribute("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            // Any value other than 1 is written as "false".
            docwriter.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }
        if (this.anchorType != 0) {
            docwriter.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
        }
        if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
            docwriter.writeAttribute("text:anchor-page-number", XmlValues.formatUnsignedInt(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            docwriter.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            docwriter.writeAttribute("draw:caption-id", this.captionId);
        }
        // Children follow a fixed order: svg title and desc, office event listeners, draw glue
        // points, then the text paragraphs and lists in their stored order.
        if (this.title != null) {
            writeStringElement("svg", docwriter, "title", this.title, false);
        }
        if (this.desc != null) {
            writeStringElement("svg", docwriter, "desc", this.desc, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeContent("office", docwriter, "event-listeners");
        }
        ResizableArray.ListEnumerator<DrawShapeElement3> iter = this.gluePoints.iterator();
        while (iter.hasNext()) {
            DrawShapeElement3 item = iter.next();
            item.writeContent("draw", docwriter, "glue-point");
        }
        ResizableArray.ListEnumerator<ChildEntry> iter2 = this.textChildren.iterator();
        while (iter2.hasNext()) {
            ChildEntry entry = iter2.next();
            // The entry name selects the cast; an entry named neither p nor list is not written.
            switch (ATTRIBUTE_NAMES.indexOf(entry.name)) {
                case 4:
                    ((MixedContentElement2) entry.value).writeContent("text", docwriter, entry.name);
                    break;
                case 5:
                    ((ListElement) entry.value).writeContent("text", docwriter, entry.name);
                    break;
            }
        }
        docwriter.endElement(false);
    }

    public DrawShapeElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Both unsigned fields start at 4294967295, so writeContent leaves them out until a value
        // is read.
        this.zIndex = 4294967295L;
        this.tableBackground = (byte) -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        // readContent and writeContent use these lists without null checks, so they must be
        // created before either runs.
        this.gluePoints = new ResizableArray<>();
        this.textChildren = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
