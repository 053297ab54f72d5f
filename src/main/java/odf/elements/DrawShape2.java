/*
 * Reads a drawing-shape element from an XmlReader into public fields and writes those fields back
 * out through an OoxmlRelationshipWriter. The reading constructor calls setDefaults first, so the
 * unset sentinels and the two lists exist, and readContent then maps each attribute through
 * ATTRIBUTES and dispatches the table's first six entries as child elements. writeContent emits
 * the attributes, skipping those still null or at their sentinel, then title, desc, event
 * listeners, glue points and the p and list children. The sentinels set in setDefaults are what
 * let writeContent tell an attribute that was never read from one that was.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShape2 extends ElementBase {
    /**
     * One table serves two roles: entries 0 to 5 are matched against child element names, and
     * entries 6 to 29 are attribute names handled by the switch cases with the same number.
     * Reordering entries breaks both attribute switches, the child dispatch and the child dispatch
     * in writeContent, since all of them key on these positions.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        /* 0 */ "title",
        /* 1 */ "desc",
        /* 2 */ "event-listeners",
        /* 3 */ "glue-point",
        /* 4 */ "p",
        /* 5 */ "list",
        /* 6 */ "draw:concave",
        /* 7 */ "draw:sharpness",
        /* 8 */ "draw:corners",
        /* 9 */ "svg:x",
        /* 10 */ "svg:y",
        /* 11 */ "svg:width",
        /* 12 */ "svg:height",
        /* 13 */ "draw:z-index",
        /* 14 */ "draw:id",
        /* 15 */ "draw:layer",
        /* 16 */ "draw:style-name",
        /* 17 */ "draw:class-names",
        /* 18 */ "presentation:style-name",
        /* 19 */ "presentation:class-names",
        /* 20 */ "draw:transform",
        /* 21 */ "draw:name",
        /* 22 */ "table:end-cell-address",
        /* 23 */ "table:end-x",
        /* 24 */ "table:end-y",
        /* 25 */ "table:table-background",
        /* 26 */ "text:anchor-type",
        /* 27 */ "text:anchor-page-number",
        /* 28 */ "draw:text-style-name",
        /* 29 */ "draw:caption-id"
    );

    /**
     * Concatenated text of a desc child; null when none was read, and then no desc element is
     * written.
     */
    public String desc;
    /**
     * Set from the last event-listeners child read; a second such child replaces the first.
     */
    public EventListenerList eventListeners;
    /**
     * Created by setDefaults; writeContent iterates it without a null check, so setDefaults must
     * have run before writing.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;
    /**
     * p and list children in reading order, each tagged with the element name it came from;
     * writeContent looks that name up in ATTRIBUTES again to choose the cast.
     */
    public ResizableArray<ChildEntry> children;
    /**
     * Index from BoolValues.BOOLEAN_VALUES, or 0 when the read value is not in that table; written
     * back as the table name at concave minus the table's baseIndex.
     */
    public int concave;
    public String sharpness;
    /**
     * Holds the attribute as an unsigned 32-bit value and is always written, unlike zIndex.
     */
    public long corners;
    public String x;
    public String y;
    public String width;
    public String height;
    /**
     * 4294967295 means unset: setDefaults stores it and writeContent omits draw:z-index while the
     * low 32 bits equal it.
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
     * -1 means unset; on writing, a stored 1 becomes true and any other value other than -1
     * becomes false.
     */
    public byte tableBackground;
    /**
     * 0 means unset and is not written; other values come from AnchorTypes.fromName and are turned
     * back into a name by AnchorTypes.toName.
     */
    public int anchorType;
    /**
     * Same unsigned 32-bit encoding and 4294967295 unset sentinel as zIndex.
     */
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;
    /**
     * Concatenated text of the title child, or null if none was read.
     */
    public String title;

    /**
     * setDefaults must run before readContent: readContent appends to gluePoints and children,
     * which setDefaults creates, and the sentinels it sets are overwritten only by attributes
     * actually present.
     */
    public DrawShape2(XmlReader reader) {
        super();
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // The opening tag's name is kept so the child loop can stop at the end node with the same
        // name.
        String tagName = reader.getElementName();
        while (reader.nextAttribute()) {
            // Namespace declarations carry no data for this element and are passed over before any
            // lookup.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // Cases 6 to 29 leave this true; the default branch, reached for names that are not
            // attributes here, including table entries 0 to 5, clears it so the prefix-resolved
            // name gets a second try.
            boolean matched = true;
            switch (ATTRIBUTES.indexOf(reader.getAttributeName())) {
                case 6: {
                    String value = reader.getAttributeValue();
                    // A value found in BoolValues.BOOLEAN_VALUES stores its index there; any other
                    // value stores 0, the same value setDefaults uses.
                    concave = (BoolValues.BOOLEAN_VALUES.containsName(value)) ? BoolValues.BOOLEAN_VALUES.indexOf(value) : 0;
                    break;
                }
                case 7: {
                    sharpness = reader.getAttributeValue();
                    break;
                }
                case 8: {
                    // Masking with 4294967295 keeps the low 32 bits as a non-negative long: a
                    // parsed -1 becomes 4294967295, and a parsed 5 stays 5.
                    long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                    corners = value;
                    break;
                }
                case 9: {
                    String value = reader.getAttributeValue();
                    x = value;
                    break;
                }
                case 10: {
                    String value = reader.getAttributeValue();
                    y = value;
                    break;
                }
                case 11: {
                    String value = reader.getAttributeValue();
                    width = value;
                    break;
                }
                case 12: {
                    String value = reader.getAttributeValue();
                    height = value;
                    break;
                }
                case 13: {
                    // Masked the same way as corners; a parsed -1 lands on 4294967295, the unset
                    // sentinel, so writeContent then omits draw:z-index.
                    long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                    zIndex = value;
                    break;
                }
                case 14: {
                    String value = reader.getAttributeValue();
                    id = value;
                    break;
                }
                case 15: {
                    String value = reader.getAttributeValue();
                    layer = value;
                    break;
                }
                case 16: {
                    String value = reader.getAttributeValue();
                    styleName = value;
                    break;
                }
                case 17: {
                    String value = reader.getAttributeValue();
                    classNames = value;
                    break;
                }
                case 18: {
                    String value = reader.getAttributeValue();
                    presentationStyleName = value;
                    break;
                }
                case 19: {
                    String value = reader.getAttributeValue();
                    presentationClassNames = value;
                    break;
                }
                case 20: {
                    String value = reader.getAttributeValue();
                    transform = value;
                    break;
                }
                case 21: {
                    String value = reader.getAttributeValue();
                    name = value;
                    break;
                }
                case 22: {
                    String value = reader.getAttributeValue();
                    endCellAddress = value;
                    break;
                }
                case 23: {
                    String value = reader.getAttributeValue();
                    endX = value;
                    break;
                }
                case 24: {
                    String value = reader.getAttributeValue();
                    endY = value;
                    break;
                }
                case 25: {
                    // parseBoolean is inherited from ElementBase and returns a byte; writeContent
                    // treats -1 as unset and 1 as true.
                    byte tableBg = parseBoolean(reader.getAttributeValue());
                    tableBackground = tableBg;
                    break;
                }
                case 26: {
                    String value = reader.getAttributeValue();
                    // AnchorTypes.fromName decides the stored int; writeContent omits the
                    // attribute whenever it is 0.
                    anchorType = AnchorTypes.fromName(value);
                    break;
                }
                case 27: {
                    // Masked like zIndex, so a parsed -1 also reads back as unset and is not
                    // written.
                    long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                    anchorPageNumber = value;
                    break;
                }
                case 28: {
                    String value = reader.getAttributeValue();
                    textStyleName = value;
                    break;
                }
                case 29: {
                    String value = reader.getAttributeValue();
                    captionId = value;
                    break;
                }
                default: {
                    matched = false;
                    break;
                }
            }
            // The switch below repeats cases 6 to 29 of the first one case for case; a new
            // attribute must go into both, or it is read only under one of the two name forms.
            if (!matched) {
                // fall back to the prefix-resolved attribute name
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 6: {
                        String value = reader.getAttributeValue();
                        // Same rule as the first case 6: 0 unless the value is in
                        // BoolValues.BOOLEAN_VALUES.
                        int enumVal = 0;
                        if (BoolValues.BOOLEAN_VALUES.containsName(value)) {
                            enumVal = BoolValues.BOOLEAN_VALUES.indexOf(value);
                        }
                        concave = enumVal;
                        break;
                    }
                    case 7: {
                        sharpness = reader.getAttributeValue();
                        break;
                    }
                    case 8: {
                        long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                        corners = value;
                        break;
                    }
                    case 9: {
                        String value = reader.getAttributeValue();
                        x = value;
                        break;
                    }
                    case 10: {
                        String value = reader.getAttributeValue();
                        y = value;
                        break;
                    }
                    case 11: {
                        String value = reader.getAttributeValue();
                        width = value;
                        break;
                    }
                    case 12: {
                        String value = reader.getAttributeValue();
                        height = value;
                        break;
                    }
                    case 13: {
                        long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                        zIndex = value;
                        break;
                    }
                    case 14: {
                        String value = reader.getAttributeValue();
                        id = value;
                        break;
                    }
                    case 15: {
                        String value = reader.getAttributeValue();
                        layer = value;
                        break;
                    }
                    case 16: {
                        String value = reader.getAttributeValue();
                        styleName = value;
                        break;
                    }
                    case 17: {
                        String value = reader.getAttributeValue();
                        classNames = value;
                        break;
                    }
                    case 18: {
                        String value = reader.getAttributeValue();
                        presentationStyleName = value;
                        break;
                    }
                    case 19: {
                        String value = reader.getAttributeValue();
                        presentationClassNames = value;
                        break;
                    }
                    case 20: {
                        String value = reader.getAttributeValue();
                        transform = value;
                        break;
                    }
                    case 21: {
                        String value = reader.getAttributeValue();
                        name = value;
                        break;
                    }
                    case 22: {
                        String value = reader.getAttributeValue();
                        endCellAddress = value;
                        break;
                    }
                    case 23: {
                        String value = reader.getAttributeValue();
                        endX = value;
                        break;
                    }
                    case 24: {
                        String value = reader.getAttributeValue();
                        endY = value;
                        break;
                    }
                    case 25: {
                        byte tableBg = parseBoolean(reader.getAttributeValue());
                        tableBackground = tableBg;
                        break;
                    }
                    case 26: {
                        String value = reader.getAttributeValue();
                        anchorType = AnchorTypes.fromName(value);
                        break;
                    }
                    case 27: {
                        long value = XmlValues.parseInt(reader.getAttributeValue()) & 4294967295L;
                        anchorPageNumber = value;
                        break;
                    }
                    case 28: {
                        String value = reader.getAttributeValue();
                        textStyleName = value;
                        break;
                    }
                    case 29: {
                        String value = reader.getAttributeValue();
                        captionId = value;
                        break;
                    }
                    // Names that match no attribute under either form leave every field unchanged.
                    default: {
                        break;
                    }
                }
            }
        }
        // Returns the reader from the last attribute to the element node, so the self-closing
        // check below applies to this element.
        reader.moveToElement();
        // A self-closing element has no children and no end node to wait for, so reading stops
        // here.
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skipped subtree the reader may already sit on the next node
        boolean skipped = false;
        // Ends at end of input or at a node of type 15 named like tagName; only nodes of type 1
        // reach the child dispatch.
        while ((skipped && !reader.isAtEnd() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), tagName))) {
            // Cleared on each pass, so after a child constructor returns, the next pass calls
            // read() from wherever that constructor left the reader.
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            String childName = reader.getElementName();
            // Child elements are looked up in the same table as attributes; only indexes 0 to 5
            // have handlers here.
            int which = ATTRIBUTES.indexOf(childName);
            if (which == 0) {
                // For a non-empty title, the loop below keeps reading and appends each further
                // text piece with concatNonNull until the current node has type 15.
                title = reader.readText();
                if (!reader.isEmptyElement()) {
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        title = StringUtils.concatNonNull(title, reader.readText());
                    }
                }
            } else if (which == 1) {
                // Collected the same way as title.
                desc = reader.readText();
                if (!reader.isEmptyElement()) {
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        desc = StringUtils.concatNonNull(desc, reader.readText());
                    }
                }
            } else if (which == 2) {
                // A repeated event-listeners child replaces the earlier list.
                eventListeners = new EventListenerList(reader);
            } else if (which == 3) {
                DrawShapeElement3 gluePoint = new DrawShapeElement3(reader);
                // Appended, not replaced, so every glue-point child is kept in document order.
                gluePoints.appendItem(gluePoint);
            } else if (which == 4) {
                MixedContentElement2 mixed = new MixedContentElement2(reader);
                // p and list share one list, tagged by name, so their relative order from the
                // document is kept when writing.
                children.appendItem(new ChildEntry("p", mixed));
            } else if (which == 5) {
                ListElement listElem = new ListElement(reader);
                children.appendItem(new ChildEntry("list", listElem));
            } else {
                // Unknown children are skipped with their subtree; the flag keeps the loop
                // condition from calling read() and stepping past the node skip() left current.
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        // draw:concave is always written; the stored index minus the table's baseIndex gives the
        // array position of its name.
        writer.writeAttribute("draw:concave", BoolValues.BOOLEAN_VALUES.names[concave - BoolValues.BOOLEAN_VALUES.baseIndex]);
        if (sharpness != null) {
            writer.writeAttribute("draw:sharpness", sharpness);
        }
        // draw:corners is written unconditionally, so a shape read without it writes corners as 0.
        writer.writeAttribute("draw:corners", XmlValues.formatLong(corners));
        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }
        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }
        if (width != null) {
            writer.writeAttribute("svg:width", width);
        }
        if (height != null) {
            writer.writeAttribute("svg:height", height);
        }
        // Only the low 32 bits are compared, matching the mask used when reading, so both the
        // setDefaults value and a read -1 are omitted.
        if ((zIndex & 4294967295L) != 4294967295L) {
            writer.writeAttribute("draw:z-index", XmlValues.formatLong(zIndex));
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
        if (name != null) {
            writer.writeAttribute("draw:name", name);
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
        // Example: a stored 1 writes true, a stored 0 writes false, and the -1 left by setDefaults
        // writes nothing.
        if (tableBackground != (byte) -1) {
            writer.writeAttribute("table:table-background", (tableBackground == (byte) 1) ? "true" : "false");
        }
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        if ((anchorPageNumber & 4294967295L) != 4294967295L) {
            writer.writeAttribute("text:anchor-page-number", XmlValues.formatLong(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        // Child elements follow in a fixed order: title, desc, event listeners, all glue points,
        // then p and list children, so glue points always come before p and list output whatever
        // their order when read.
        if (title != null) {
            writeStringElement("svg", writer, "title", title, false);
        }
        if (desc != null) {
            writeStringElement("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        // gluePoints and children are used without a null check, so both rely on setDefaults
        // having created them.
        ResizableArray.ListEnumerator<DrawShapeElement3> gluePointIterator = gluePoints.iterator();
        try {
            while (gluePointIterator.hasNext()) {
                gluePointIterator.next().writeContent("draw", writer, "glue-point");
            }
        } finally {
            Callback.class.isInstance(gluePointIterator);
        }
        ResizableArray.ListEnumerator<ChildEntry> childIterator = children.iterator();
        try {
            while (childIterator.hasNext()) {
                ChildEntry child = childIterator.next();
                // The stored name is mapped back to 4 or 5 to choose the cast; an entry with any
                // other name is not written.
                int which = ATTRIBUTES.indexOf(child.name);
                if (which == 4) {
                    ((MixedContentElement2) child.value).writeContent("text", writer, child.name);
                } else if (which == 5) {
                    ((ListElement) child.value).writeContent("text", writer, child.name);
                }
            }
        } finally {
            Callback.class.isInstance(childIterator);
        }
        writer.endElement(false);
    }

    /**
     * Creates a shape without reading any XML; it calls initialize from ElementBase rather than
     * setDefaults directly.
     */
    public DrawShape2() {
        initialize();
    }

    /**
     * Sets the sentinels that mark concave, zIndex, tableBackground, anchorType and
     * anchorPageNumber as unset and creates empty gluePoints and children lists; string fields are
     * not touched.
     */
    @Override
    public void setDefaults() {
        concave = 0;
        zIndex = 4294967295L;
        tableBackground = (byte) -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new ResizableArray<>();
        children = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}
}
