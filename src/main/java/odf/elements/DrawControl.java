/*
 * Maps one control shape element to public fields and back: readContent walks the reader's
 * attributes into fields, then its child nodes into title, desc and a list of glue points, and
 * writeContent emits the same data under a caller-chosen prefix and local name. ATTRIBUTES is the
 * lookup table for both attribute names and child element names, and every switch keys off its
 * positions. setDefaults must run before readContent, since it creates the gluePoints list and
 * seeds the sentinels that writeContent tests to decide which optional attributes to omit.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawControl extends ElementBase {
    /**
     * Positions 0 to 2 name child elements and 3 to 24 name attributes; the case labels in
     * readContent are these positions, so inserting or reordering an entry shifts every case below
     * it. For example "svg:width" sits at 6 and is handled by case 6.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
            "title",
            "desc",
            "glue-point",
            "draw:control",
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
    /**
     * Created fresh by setDefaults and appended to once per glue-point child, in document order;
     * writeContent iterates it without a null check, so any path that skips setDefaults must set
     * it.
     */
    public ResizableArray<DrawShapeElement3> gluePoints;
    /**
     *  Required
     */
    public String control;
    public String x;
    public String y;
    public String width;
    public String height;
    /**
     * Held as a long in the unsigned 32-bit range; 0xFFFFFFFF is the unset sentinel seeded by
     * setDefaults, and writeContent omits the attribute for it.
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
     * Three-state: -1 means unset and is not written, 1 is written as true, and any other value as
     * false.
     */
    public byte tableBackground;
    /**
     * 0 means unset and suppresses text:anchor-type on write; other values come from
     * AnchorTypes.fromName.
     */
    public int anchorType;
    /**
     * Same unsigned 32-bit encoding and 0xFFFFFFFF unset sentinel as zIndex.
     */
    public long anchorPageNumber;
    public String textStyleName;
    public String captionId;
    public String title;
    public String desc;

    /**
     * setDefaults runs first so that attributes absent from the input keep their sentinels and
     * gluePoints exists before any glue-point child is appended.
     */
    public DrawControl(XmlReader input) {
        setDefaults();
        readContent(input);
    }

    @Override
    public void readContent(XmlReader input) {
        int t_Loc;
        String str;
        // Saved before the attribute loop so the child loop can recognise the node that closes
        // this element by its name.
        String t_ElementLocalName = input.getName();
        // Each attribute is tried first by local name, then by the prefix-resolved qualified name;
        // names that match neither switch are dropped.
        while (input.hasNextAttribute()) {
            boolean t_IsKnown = false;

            // Namespace declarations carry the xmlns prefix and hold no element data, so they are
            // passed over.
            if (!"xmlns".equals(input.getAttributePrefix())) {
                t_Loc = ATTRIBUTES.indexOf((input.getAttributeLocalName()));
                switch (t_Loc) {
                    case 3:
                        control = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 4:
                        x = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 5:
                        y = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 6:
                        width = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 7:
                        height = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 8:
                        // The mask keeps the low 32 bits as a non-negative long; e.g. an int
                        // result of -2 becomes 4294967294.
                        zIndex = XmlValues.parseUnsignedInt(input.getAttributeValue()) & 0xFFFFFFFFL;
                        t_IsKnown = true;
                        break;
                    case 9:
                        id = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 10:
                        layer = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 11:
                        styleName = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 12:
                        classNames = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 13:
                        presentationStyleName = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 14:
                        presentationClassNames = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 15:
                        transform = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 16:
                        name = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 17:
                        endCellAddress = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 18:
                        endX = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 19:
                        endY = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 20:
                        str = input.getAttributeValue();
                        // The inherited parseBoolean helper supplies the value stored in the
                        // three-state byte.
                        tableBackground = parseBoolean(str);
                        t_IsKnown = true;
                        break;
                    case 21:
                        str = input.getAttributeValue();
                        t_Loc = AnchorTypes.fromName(str);
                        anchorType = t_Loc;
                        t_IsKnown = true;
                        break;
                    case 22:
                        anchorPageNumber = XmlValues.parseUnsignedInt(input.getAttributeValue()) & 0xFFFFFFFFL;
                        t_IsKnown = true;
                        break;
                    case 23:
                        textStyleName = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 24:
                        captionId = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                }
                // Second chance after a local-name miss: the prefix is resolved and the full name,
                // such as "draw:layer", is looked up; these cases mirror the first switch.
                if (!t_IsKnown) {
                    String t_QualifiedName = resolvePrefixedName(input);
                    t_Loc = ATTRIBUTES.indexOf(t_QualifiedName);
                    switch (t_Loc) {
                        case 3:
                            control = input.getAttributeValue();
                            break;
                        case 4:
                            x = input.getAttributeValue();
                            break;
                        case 5:
                            y = input.getAttributeValue();
                            break;
                        case 6:
                            width = input.getAttributeValue();
                            break;
                        case 7:
                            height = input.getAttributeValue();
                            break;
                        case 8:
                            str = input.getAttributeValue();
                            zIndex = XmlValues.parseUnsignedInt(str) & 0xFFFFFFFFL;
                            break;
                        case 9:
                            id = input.getAttributeValue();
                            break;
                        case 10:
                            layer = input.getAttributeValue();
                            break;
                        case 11:
                            styleName = input.getAttributeValue();
                            break;
                        case 12:
                            classNames = input.getAttributeValue();
                            break;
                        case 13:
                            presentationStyleName = input.getAttributeValue();
                            break;
                        case 14:
                            presentationClassNames = input.getAttributeValue();
                            break;
                        case 15:
                            transform = input.getAttributeValue();
                            break;
                        case 16:
                            name = input.getAttributeValue();
                            break;
                        case 17:
                            endCellAddress = input.getAttributeValue();
                            break;
                        case 18:
                            endX = input.getAttributeValue();
                            break;
                        case 19:
                            endY = input.getAttributeValue();
                            break;
                        case 20:
                            str = input.getAttributeValue();
                            tableBackground = parseBoolean(str);
                            break;
                        case 21:
                            str = input.getAttributeValue();
                            t_Loc = AnchorTypes.fromName(str);
                            anchorType = t_Loc;
                            break;
                        case 22:
                            str = input.getAttributeValue();
                            anchorPageNumber = XmlValues.parseUnsignedInt(str) & 0xFFFFFFFFL;
                            break;
                        case 23:
                            textStyleName = input.getAttributeValue();
                            break;
                        case 24:
                            captionId = input.getAttributeValue();
                            break;
                    }
                }
            }
        }
        // An empty element skips the child loop below, leaving title, desc and gluePoints as they
        // were before readContent.
        input.moveToContent();
        boolean t_TempBool;
        if (!input.isEmptyElement()) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            // Each pass handles one node, either advancing the reader or, right after a skip,
            // using the node already current; the loop ends when the reader has no further node or
            // this element's own closing node is reached.
            while (true) {
                // Only end of input is checked after a skip; at end, moveNext still runs and its
                // false result ends the loop.
                if (t_NeedMoveToContent) {
                    t_TempBool = !input.isEof();
                } else {
                    t_TempBool = false;
                }
                t_NeedMoveToContent = false;
                if (!t_TempBool) {
                    t_TempBool = input.moveNext();
                    if (!t_TempBool) {
                        break;
                    }
                }
                // A type-15 node named like this element ends parsing; one with a different name
                // is passed over.
                if (input.getNodeType() == 15) {
                    str = input.getName();
                    t_TempBool = StringUtils.equalsNullSafe(str, t_ElementLocalName);
                    if (t_TempBool) {
                        break;
                    } else {
                        continue;
                    }
                }
                if (input.getNodeType() == 1) {
                    // Child nodes are looked up by name in the same table, so only positions 0 to
                    // 2 lead to a field; any other name, including one matching an attribute
                    // entry, falls to default and is skipped whole.
                    t_Loc = ATTRIBUTES.indexOf((input.getName()));
                    switch (t_Loc) {
                        case 0:
                            // The first text piece is read, then, unless the element was empty,
                            // further pieces are read and joined with concatNonNull until a
                            // type-15 node is current.
                            title = input.readString();
                            boolean t_IsEmpty = input.isEmptyElement();
                            if (t_IsEmpty) {
                                // Returning to the top with the flag clear makes the next pass
                                // call moveNext.
                                continue;
                            } else {
                                while (true) {
                                    t_TempBool = input.getNodeType() == 15;
                                    if (t_TempBool) {
                                        break;
                                    }
                                    input.moveNext();
                                    str = input.readString();
                                    title = StringUtils.concatNonNull(title, str);
                                }
                                continue;
                            }
                        case 1:
                            desc = input.readString();
                            t_IsEmpty = input.isEmptyElement();
                            if (t_IsEmpty) {
                                continue;
                            } else {
                                while (true) {
                                    t_TempBool = input.getNodeType() == 15;
                                    if (t_TempBool) {
                                        break;
                                    }
                                    input.moveNext();
                                    str = input.readString();
                                    desc = StringUtils.concatNonNull(desc, str);
                                }
                                continue;
                            }
                        case 2:
                            // Each glue-point child is parsed by DrawShapeElement3's reader
                            // constructor and appended, so list order follows the document.
                            DrawShapeElement3 t_Instance = new DrawShapeElement3(input);
                            gluePoints.appendItem(t_Instance);
                            break;
                        default:
                            // Unknown children are discarded without reading their content;
                            // setting the flag keeps the next pass from calling moveNext first.
                            input.skipElement();
                            t_NeedMoveToContent = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter output, String localName) {
        // Every attribute is written before the first child element call, keeping them all on this
        // element's start tag.
        output.writeStartElement(prefix, localName, null);
        // control is written unconditionally, in line with its Required note; the other string
        // attributes below are written only when non-null.
        output.writeAttribute("draw:control", control);
        String t_Str2 = x;
        if (t_Str2 != null) {
            output.writeAttribute("svg:x", t_Str2);
        }
        String t_Str3 = y;
        if (t_Str3 != null) {
            output.writeAttribute("svg:y", t_Str3);
        }
        String t_Str4 = width;
        if (t_Str4 != null) {
            output.writeAttribute("svg:width", t_Str4);
        }
        String t_Str5 = height;
        if (t_Str5 != null) {
            output.writeAttribute("svg:height", t_Str5);
        }
        long t_Long2 = zIndex;
        long t_Long3 = 0xFFFFFFFFL;
        // XOR with the mask is zero only when the low 32 bits are all ones, the unset sentinel;
        // e.g. zIndex 3 gives 0xFFFFFFFC, non-zero, so "3" is written, while an input of
        // 4294967295 reads back as the sentinel and is not written.
        boolean t_NeqResult = ((t_Long2 ^ t_Long3) & t_Long3) != 0;
        if (t_NeqResult) {
            String t_Str = XmlValues.formatUnsigned(t_Long2);
            output.writeAttribute("draw:z-index", t_Str);
        }
        t_Str2 = id;
        if (t_Str2 != null) {
            output.writeAttribute("draw:id", t_Str2);
        }
        t_Str2 = layer;
        if (t_Str2 != null) {
            output.writeAttribute("draw:layer", t_Str2);
        }
        t_Str2 = styleName;
        if (t_Str2 != null) {
            output.writeAttribute("draw:style-name", t_Str2);
        }
        t_Str2 = classNames;
        if (t_Str2 != null) {
            output.writeAttribute("draw:class-names", t_Str2);
        }
        t_Str2 = presentationStyleName;
        if (t_Str2 != null) {
            output.writeAttribute("presentation:style-name", t_Str2);
        }
        t_Str2 = presentationClassNames;
        if (t_Str2 != null) {
            output.writeAttribute("presentation:class-names", t_Str2);
        }
        t_Str2 = transform;
        if (t_Str2 != null) {
            output.writeAttribute("draw:transform", t_Str2);
        }
        t_Str2 = name;
        if (t_Str2 != null) {
            output.writeAttribute("draw:name", t_Str2);
        }
        t_Str2 = endCellAddress;
        if (t_Str2 != null) {
            output.writeAttribute("table:end-cell-address", t_Str2);
        }
        t_Str2 = endX;
        if (t_Str2 != null) {
            output.writeAttribute("table:end-x", t_Str2);
        }
        t_Str2 = endY;
        if (t_Str2 != null) {
            output.writeAttribute("table:end-y", t_Str2);
        }
        // Widening the byte keeps its sign, so the -1 sentinel stays -1 and suppresses the
        // attribute.
        int t_Usb2 = (int) tableBackground;
        t_NeqResult = t_Usb2 != -1;
        if (t_NeqResult) {
            t_Str2 = t_Usb2 == 1 ? "true" : "false";
            output.writeAttribute("table:table-background", t_Str2);
        }
        int t_Loc = anchorType;
        // 0 is the unset value seeded by setDefaults.
        if (t_Loc != 0) {
            String t_Str = AnchorTypes.toName(t_Loc);
            output.writeAttribute("text:anchor-type", t_Str);
        }
        long t_Long4 = anchorPageNumber;
        t_Long3 = 0xFFFFFFFFL;
        // Same sentinel test as zIndex: only a value whose low 32 bits are not all ones is
        // written.
        boolean t_NeqResult2 = ((t_Long4 ^ t_Long3) & t_Long3) != 0;
        if (t_NeqResult2) {
            String t_Str = XmlValues.formatUnsigned(t_Long4);
            output.writeAttribute("text:anchor-page-number", t_Str);
        }
        t_Str2 = textStyleName;
        if (t_Str2 != null) {
            output.writeAttribute("draw:text-style-name", t_Str2);
        }
        t_Str2 = captionId;
        if (t_Str2 != null) {
            output.writeAttribute("draw:caption-id", t_Str2);
        }
        t_Str2 = title;
        if (t_Str2 != null) {
            // title and desc go out as svg-prefixed child elements after all attributes, though
            // they were read through the same table as the attributes.
            writeStringElement("svg", output, "title", t_Str2, false);
        }
        t_Str2 = desc;
        if (t_Str2 != null) {
            writeStringElement("svg", output, "desc", t_Str2, false);
        }
        // Each glue point writes itself as draw:glue-point, in list order.
        ResizableArray.ListEnumerator<DrawShapeElement3> t_Iterator = gluePoints.iterator();
        try {
            while (t_Iterator.hasNext()) {
                DrawShapeElement3 t_Current = t_Iterator.next();
                t_Current.writeContent("draw", output, "glue-point");
            }
        } finally {
            Disposable.class.isInstance(t_Iterator);
        }
        boolean t_IsXsiNil2 = false;
        output.writeEndElement(t_IsXsiNil2);
    }

    /**
     * Builds an instance without a reader through the inherited initialize.
     */
    public DrawControl() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // 0xFFFFFFFF and -1 act as not-present markers that writeContent tests before emitting the
        // matching attribute.
        zIndex = 0xFFFFFFFFL;
        tableBackground = (byte) (-1);
        anchorType = 0;
        anchorPageNumber = 0xFFFFFFFFL;
        // A new list on every call, so calling setDefaults again discards any glue points read
        // earlier.
        gluePoints = new ResizableArray<DrawShapeElement3>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
