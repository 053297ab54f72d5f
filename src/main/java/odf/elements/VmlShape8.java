/*
 * Reads and writes a VML stroke-style element that has many optional attributes and up to five
 * VmlStroke children named left, top, right, bottom and column. Reading maps each attribute either
 * to a string field or, for enumerated values, to a code returned by the matching parser class.
 * Writing emits only fields that differ from their not-set value and converts codes back to names.
 * Byte codes use -1 for not set and int codes use 0, so setDefaults must run before reading. The
 * children are written after all attributes, with the o prefix.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * VML element parser.
 * Child element names: left, top, right, bottom, column
 */
public class VmlShape8 extends ElementBase {
    /**
     * Positions 0 to 4 are child names and 5 to 33 are attribute names; the case numbers in
     * readContent follow this order. Entries that carry a prefix, such as o:href and r:id, cannot
     * equal a local name, which has no colon, so only the second lookup can reach them.
     */
    public static final AttributeNames NAMES = new AttributeNames("left", "top", "right", "bottom", "column",
            "id", "on", "weight", "color", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap", "dashstyle",
            "filltype", "src", "imageaspect", "imagesize", "imagealignshape", "color2", "startarrow", "startarrowwidth",
            "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "o:href", "o:althref", "o:title",
            "o:forcedash", "r:id", "insetpen", "o:relid");

    // --- Child elements ---
    /** Left stroke element (0..1) */
    public VmlStroke leftChild;
    /** Top stroke element (0..1) */
    public VmlStroke topChild;
    /** Right stroke element (0..1) */
    public VmlStroke rightChild;
    /** Bottom stroke element (0..1) */
    public VmlStroke bottomChild;
    /** Column stroke element (0..1) */
    public VmlStroke columnChild;

    // --- Attributes ---
    /** Element id */
    public String id;
    /** on attribute */
    public int on;
    /** Line weight */
    public String weight;
    /** Stroke color */
    public String color;
    /** Stroke opacity */
    public String opacity;
    /** Line style */
    public byte linestyle;
    /** Miter limit */
    public String miterlimit;
    /** Join style */
    public byte joinstyle;
    /** End cap */
    public byte endcap;
    /** Dash style */
    public String dashstyle;
    /** Fill type */
    public int filltype;
    /** Image source */
    public String src;
    /** Image aspect */
    public int imageaspect;
    /** Image size */
    public String imagesize;
    /** Image align shape */
    public int imagealignshape;
    /** Color 2 */
    public String color2;
    /** Start arrow type */
    public int startarrow;
    /** Start arrow width */
    public int startarrowwidth;
    /** Start arrow length */
    public int startarrowlength;
    /** End arrow type */
    public int endarrow;
    /** End arrow width */
    public int endarrowwidth;
    /** End arrow length */
    public int endarrowlength;
    /** Hyperlink reference */
    public String hrefAddress;
    /** Alternative hyperlink reference */
    public String althref;
    /** Title */
    public String title;
    /** Force dash */
    public int forceDash;
    /** Relationship id */
    public String relId;
    /** Inset pen */
    public int insetPen;
    /** Relationship id (explicit) */
    public String relid;

    /**
     * setDefaults runs first so that absent enum attributes hold their not-set values;
     * initHandlers is not called, and it is empty for this type.
     */
    public VmlShape8(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public VmlShape8() {
        initialize();
    }

    @Override
    public void initHandlers() { }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // The byte fields linestyle, joinstyle and endcap start at -1 and every int code field
        // starts at 0. writeContent treats these values as absent, so a parsed code equal to one
        // of them is dropped on write.
        on = 0; linestyle = -1; joinstyle = -1; endcap = -1; filltype = 0;
        imageaspect = 0; imagealignshape = 0; startarrow = 0; startarrowwidth = 0;
        startarrowlength = 0; endarrow = 0; endarrowwidth = 0; endarrowlength = 0;
        forceDash = 0; insetPen = 0;
    }

    @Override
    public void readContent(XmlReader reader) {
        // Keeps this element's local name for matching the type-15 event that ends it.
        String ns = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over; other attributes that match no
            // name fall through both lookups and are ignored.
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean processed = false;
            // First lookup by local name. String attributes are stored as given; enumerated ones
            // go through a parser class, and whatever code it returns is kept, even when that code
            // equals the not-set value.
            switch (NAMES.indexOf(reader.getAttributeLocalName())) {
                case 5: { this.id = reader.getAttributeValue(); processed = true; break; }
                // on, imagealignshape and insetpen share BooleanParser, while forcedash uses
                // BooleanValues; writeContent converts each back with the same class.
                case 6: { this.on = BooleanParser.indexOfValue(reader.getAttributeValue()); processed = true; break; }
                case 7: { this.weight = reader.getAttributeValue(); processed = true; break; }
                case 8: { this.color = reader.getAttributeValue(); processed = true; break; }
                case 9: { this.opacity = reader.getAttributeValue(); processed = true; break; }
                case 10: { this.linestyle = CompoundLineTypes2.parse(reader.getAttributeValue()); processed = true; break; }
                case 11: { this.miterlimit = reader.getAttributeValue(); processed = true; break; }
                case 12: { this.joinstyle = LineJoinConverter.parseLineJoin(reader.getAttributeValue()); processed = true; break; }
                case 13: { this.endcap = LineCapCodec.parseLineCap(reader.getAttributeValue()); processed = true; break; }
                case 14: { this.dashstyle = reader.getAttributeValue(); processed = true; break; }
                case 15: { this.filltype = FillType.fillTypeIndex(reader.getAttributeValue()); processed = true; break; }
                case 16: { this.src = reader.getAttributeValue(); processed = true; break; }
                case 17: { this.imageaspect = ConstraintParser.parseConstraint(reader.getAttributeValue()); processed = true; break; }
                case 18: { this.imagesize = reader.getAttributeValue(); processed = true; break; }
                case 19: { this.imagealignshape = BooleanParser.indexOfValue(reader.getAttributeValue()); processed = true; break; }
                case 20: { this.color2 = reader.getAttributeValue(); processed = true; break; }
                // The start and end arrows use the same three parsers, so their codes mean the
                // same thing at both ends.
                case 21: { this.startarrow = ArrowTypeTable.parseValue(reader.getAttributeValue()); processed = true; break; }
                case 22: { this.startarrowwidth = WidthTypes.parseWidth(reader.getAttributeValue()); processed = true; break; }
                // Arrow lengths are parsed by DateFormatCodec.parseName and written by formatName;
                // the pair must stay matched.
                case 23: { this.startarrowlength = DateFormatCodec.parseName(reader.getAttributeValue()); processed = true; break; }
                case 24: { this.endarrow = ArrowTypeTable.parseValue(reader.getAttributeValue()); processed = true; break; }
                case 25: { this.endarrowwidth = WidthTypes.parseWidth(reader.getAttributeValue()); processed = true; break; }
                case 26: { this.endarrowlength = DateFormatCodec.parseName(reader.getAttributeValue()); processed = true; break; }
                case 27: { this.hrefAddress = reader.getAttributeValue(); processed = true; break; }
                case 28: { this.althref = reader.getAttributeValue(); processed = true; break; }
                case 29: { this.title = reader.getAttributeValue(); processed = true; break; }
                case 30: { this.forceDash = BooleanValues.parseValue(reader.getAttributeValue()); processed = true; break; }
                case 31: { this.relId = reader.getAttributeValue(); processed = true; break; }
                case 32: { this.insetPen = BooleanParser.indexOfValue(reader.getAttributeValue()); processed = true; break; }
                // o:relid lands in relid, which is distinct from relId, the field filled from
                // r:id.
                case 33: { this.relid = reader.getAttributeValue(); processed = true; break; }
            }
            if (!processed) {
                // Second lookup for attributes that the local name did not match. Its cases must
                // mirror the first switch, so a new attribute needs a case in both.
                switch (NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 5: { this.id = reader.getAttributeValue(); break; }
                    case 6: { this.on = BooleanParser.indexOfValue(reader.getAttributeValue()); break; }
                    case 7: { this.weight = reader.getAttributeValue(); break; }
                    case 8: { this.color = reader.getAttributeValue(); break; }
                    case 9: { this.opacity = reader.getAttributeValue(); break; }
                    case 10: { this.linestyle = CompoundLineTypes2.parse(reader.getAttributeValue()); break; }
                    case 11: { this.miterlimit = reader.getAttributeValue(); break; }
                    case 12: { this.joinstyle = LineJoinConverter.parseLineJoin(reader.getAttributeValue()); break; }
                    case 13: { this.endcap = LineCapCodec.parseLineCap(reader.getAttributeValue()); break; }
                    case 14: { this.dashstyle = reader.getAttributeValue(); break; }
                    case 15: { this.filltype = FillType.fillTypeIndex(reader.getAttributeValue()); break; }
                    case 16: { this.src = reader.getAttributeValue(); break; }
                    case 17: { this.imageaspect = ConstraintParser.parseConstraint(reader.getAttributeValue()); break; }
                    case 18: { this.imagesize = reader.getAttributeValue(); break; }
                    case 19: { this.imagealignshape = BooleanParser.indexOfValue(reader.getAttributeValue()); break; }
                    case 20: { this.color2 = reader.getAttributeValue(); break; }
                    case 21: { this.startarrow = ArrowTypeTable.parseValue(reader.getAttributeValue()); break; }
                    case 22: { this.startarrowwidth = WidthTypes.parseWidth(reader.getAttributeValue()); break; }
                    case 23: { this.startarrowlength = DateFormatCodec.parseName(reader.getAttributeValue()); break; }
                    case 24: { this.endarrow = ArrowTypeTable.parseValue(reader.getAttributeValue()); break; }
                    case 25: { this.endarrowwidth = WidthTypes.parseWidth(reader.getAttributeValue()); break; }
                    case 26: { this.endarrowlength = DateFormatCodec.parseName(reader.getAttributeValue()); break; }
                    case 27: { this.hrefAddress = reader.getAttributeValue(); break; }
                    case 28: { this.althref = reader.getAttributeValue(); break; }
                    case 29: { this.title = reader.getAttributeValue(); break; }
                    case 30: { this.forceDash = BooleanValues.parseValue(reader.getAttributeValue()); break; }
                    case 31: { this.relId = reader.getAttributeValue(); break; }
                    case 32: { this.insetPen = BooleanParser.indexOfValue(reader.getAttributeValue()); break; }
                    case 33: { this.relid = reader.getAttributeValue(); break; }
                }
            }
        }
        // Returns from the attributes to the element before checking whether it is self-closing.
        reader.moveToContent();
        // A self-closing element ends here, leaving all five children null.
        if (reader.isEmptyElement()) return;
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // After a skip, moveNext is called only at the end of input. The loop
            // stops when the input ends, or at a type-15 event named like this element.
            while ((skipped && !reader.isEof() || reader.moveNext())
                    && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), ns))) {
                // Events other than type 1 restart the outer loop, which clears skipped and
                // advances with moveNext.
                if (reader.getEventType() != 1) continue outer;
                // Each known child is parsed as a VmlStroke by its own constructor. A repeated
                // side replaces the earlier one, and the child's prefix is not checked.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: this.leftChild = new VmlStroke(reader); continue outer;
                    case 1: this.topChild = new VmlStroke(reader); continue outer;
                    case 2: this.rightChild = new VmlStroke(reader); continue outer;
                    case 3: this.bottomChild = new VmlStroke(reader); continue outer;
                    case 4: this.columnChild = new VmlStroke(reader); continue outer;
                }
                // Any other child, including one named like an attribute, is skipped with its
                // subtree.
                reader.skipElement();
                skipped = true;
            }
            return;
        }
    }

    /** Serializes this element to XML. */
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String ns) {
        // ns here is the element name chosen by the parent, not a namespace.
        writer.writeStart(prefix, ns, null);
        if (id != null) writer.writeAttribute("id", id);
        // Attributes are written in table order, each only when its field differs from the not-set
        // value; on goes back through BooleanParser.valueAt.
        if (on != 0) writer.writeAttribute("on", BooleanParser.valueAt(on));
        if (weight != null) writer.writeAttribute("weight", weight);
        if (color != null) writer.writeAttribute("color", color);
        if (opacity != null) writer.writeAttribute("opacity", opacity);
        // Byte codes are mapped through a NameTable2 by subtracting its baseIndex, so a stored
        // linestyle of baseIndex + 1 writes names[1].
        if (linestyle != -1) { NameTable2 t = CompoundLineTypes2.values; writer.writeAttribute("linestyle", t.names[linestyle - t.baseIndex]); }
        if (miterlimit != null) writer.writeAttribute("miterlimit", miterlimit);
        if (joinstyle != -1) { NameTable2 t = LineJoinConverter.lineJoins; writer.writeAttribute("joinstyle", t.names[joinstyle - t.baseIndex]); }
        if (endcap != -1) { NameTable2 t = LineCapCodec.LINE_CAP_TABLE; writer.writeAttribute("endcap", t.names[endcap - t.baseIndex]); }
        if (dashstyle != null) writer.writeAttribute("dashstyle", dashstyle);
        // Int codes are turned back into names by the class that parsed them, so reading and
        // writing must use the same pair.
        if (filltype != 0) writer.writeAttribute("filltype", FillType.fillTypeName(filltype));
        if (src != null) writer.writeAttribute("src", src);
        if (imageaspect != 0) writer.writeAttribute("imageaspect", ConstraintParser.constraintName(imageaspect));
        if (imagesize != null) writer.writeAttribute("imagesize", imagesize);
        if (imagealignshape != 0) writer.writeAttribute("imagealignshape", BooleanParser.valueAt(imagealignshape));
        if (color2 != null) writer.writeAttribute("color2", color2);
        if (startarrow != 0) writer.writeAttribute("startarrow", ArrowTypeTable.valueName(startarrow));
        if (startarrowwidth != 0) writer.writeAttribute("startarrowwidth", WidthTypes.widthName(startarrowwidth));
        if (startarrowlength != 0) writer.writeAttribute("startarrowlength", DateFormatCodec.formatName(startarrowlength));
        if (endarrow != 0) writer.writeAttribute("endarrow", ArrowTypeTable.valueName(endarrow));
        if (endarrowwidth != 0) writer.writeAttribute("endarrowwidth", WidthTypes.widthName(endarrowwidth));
        if (endarrowlength != 0) writer.writeAttribute("endarrowlength", DateFormatCodec.formatName(endarrowlength));
        // The o-prefixed attributes are written with the prefix as part of the attribute name.
        if (hrefAddress != null) writer.writeAttribute("o:href", hrefAddress);
        if (althref != null) writer.writeAttribute("o:althref", althref);
        if (title != null) writer.writeAttribute("o:title", title);
        if (forceDash != 0) writer.writeAttribute("o:forcedash", BooleanValues.valueName(forceDash));
        if (relId != null) {
            // r:id needs the r prefix to be bound: if the writer has no mapping for the
            // relationships namespace, xmlns:r is declared on this element first.
            if (writer.lookupNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttribute("r:id", relId);
        }
        if (insetPen != 0) writer.writeAttribute("insetpen", BooleanParser.valueAt(insetPen));
        // o:relid is a separate field from relId and is written without any namespace check.
        if (relid != null) writer.writeAttribute("o:relid", relid);
        // The children come after all attributes and are written with the o prefix under their
        // side names.
        if (leftChild != null) leftChild.writeContent("o", writer, "left");
        if (topChild != null) topChild.writeContent("o", writer, "top");
        if (rightChild != null) rightChild.writeContent("o", writer, "right");
        if (bottomChild != null) bottomChild.writeContent("o", writer, "bottom");
        if (columnChild != null) columnChild.writeContent("o", writer, "column");
        writer.writeEnd(false);
    }
}
