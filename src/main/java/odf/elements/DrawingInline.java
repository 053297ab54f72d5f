/*
 * Reads and writes an inline drawing made of four distance attributes and up to five child
 * elements. Each child is handed to its own element class, whose constructor reads that child from
 * the same reader. Distances are kept in longs as unsigned 32-bit values, with 4294967295 as the
 * "not set" value that setDefaults assigns and writeContent skips. writeContent emits the children
 * in a fixed order, whatever order they arrived in, and expects extent, docPr and graphic to be
 * non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawingInline extends ElementBase {
    /**
     * Indexes 0 to 4 name child elements and 5 to 8 name attributes; both switches in readContent
     * depend on this order.
     */
    public static final AttributeNames INLINE_ATTRS = new AttributeNames("extent", "effectExtent", "docPr", "cNvGraphicFramePr", "graphic", "distT", "distB", "distL", "distR");
    /**
     * Holds 0 to 4294967295; the top value marks the attribute as absent.
     */
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public Extent extent;
    public InsetRect effectExtent;
    public NonVisualDrawingProps docPr;
    public GraphicFrameProperties cNvGraphicFramePr;
    public GraphicDataElement graphic;

    /**
     * Only the distances get defaults here. The child fields stay null unless the input contains
     * the matching child.
     */
    public DrawingInline(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                int index = INLINE_ATTRS.indexOf(localName);
                boolean handled = true;
                switch (index) {
                    case 5:
                        // The mask keeps the low 32 bits of the parsed int as an unsigned value,
                        // so a parsed -1 becomes 4294967295 and then equals the absent value.
                        this.distT = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                        break;
                    case 6:
                        this.distB = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                        break;
                    case 7:
                        this.distL = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                        break;
                    case 8:
                        this.distR = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                        break;
                    default:
                        handled = false;
                        break;
                }
                if (!handled) {
                    // Second lookup through resolvePrefixedName when the raw name matched no
                    // distance attribute; any other name is ignored.
                    int index2 = INLINE_ATTRS.indexOf(resolvePrefixedName(reader));
                    switch (index2) {
                        case 5:
                            this.distT = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                            break;
                        case 6:
                            this.distB = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                            break;
                        case 7:
                            this.distL = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                            break;
                        case 8:
                            this.distR = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                            break;
                    }
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader may already stand on the next node; node type 1 is an element, 15 an end element.
        boolean skipped = false;
        while ((skipped && !reader.needsRead() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                String localName2 = reader.getLocalName();
                int index3 = INLINE_ATTRS.indexOf(localName2);
                switch (index3) {
                    case 0:
                        // Each child constructor consumes its element from the reader; a repeated
                        // child overwrites the earlier one.
                        this.extent = new Extent(reader);
                        break;
                    case 1:
                        this.effectExtent = new InsetRect(reader);
                        break;
                    case 2:
                        this.docPr = new NonVisualDrawingProps(reader);
                        break;
                    case 3:
                        this.cNvGraphicFramePr = new GraphicFrameProperties(reader);
                        break;
                    case 4:
                        this.graphic = new GraphicDataElement(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Written only when different from the absent value; for example, distT 0 is written as
        // "0" and distT 4294967295 is left out.
        if ((this.distT & 4294967295L) != 4294967295L) {
            writer.writeAttribute("distT", XmlValues.formatLong(this.distT));
        }
        if ((this.distB & 4294967295L) != 4294967295L) {
            writer.writeAttribute("distB", XmlValues.formatLong(this.distB));
        }
        if ((this.distL & 4294967295L) != 4294967295L) {
            writer.writeAttribute("distL", XmlValues.formatLong(this.distL));
        }
        if ((this.distR & 4294967295L) != 4294967295L) {
            writer.writeAttribute("distR", XmlValues.formatLong(this.distR));
        }
        // There is no null check here: extent, docPr and graphic must be set, either from the
        // input or by initDefaults.
        this.extent.writeContent("wp", writer, "extent");
        if (this.effectExtent != null) {
            this.effectExtent.writeContent("wp", writer, "effectExtent");
        }
        this.docPr.writeContent("wp", writer, "docPr");
        if (this.cNvGraphicFramePr != null) {
            this.cNvGraphicFramePr.writeContent("wp", writer, "cNvGraphicFramePr");
        }
        // The graphic child is written with prefix "a", while the other children use "wp".
        this.graphic.writeContent("a", writer, "graphic");
        writer.writeEndElement(false);
    }

    /**
     * Builds an instance without a reader. The reader constructor never calls initDefaults, which
     * creates the three children writeContent requires.
     */
    public DrawingInline() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.distT = 4294967295L;
        this.distB = 4294967295L;
        this.distL = 4294967295L;
        this.distR = 4294967295L;
    }

    @Override
    public void initDefaults() {
        // Creates the three children that writeContent writes without a null check; the two
        // optional children are left null.
        this.extent = new Extent();
        this.docPr = new NonVisualDrawingProps();
        this.graphic = new GraphicDataElement();
    }

    @Override
    public void initHandlers() {
    }
}
