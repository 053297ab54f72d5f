/*
 * Stores a width and height pair read from the cx and cy attributes, each scaled by 12700 on read
 * and multiplied by 12700 again on write. readContent matches attributes first by their raw name
 * and then by the resolved prefixed name, so a prefixed cx or cy is still picked up, while child
 * elements go to a shared dispatcher. Both values start as NaN, which marks them unset until read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class Extent extends ElementBase {
    /**
     * Index 0 is cx and index 1 is cy in both attribute switches.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("cx", "cy");

    public double cx, cy;

    /**
     * Defaults are set first, so an attribute missing from the element leaves its field at NaN.
     */
    public Extent(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public Extent() {
        initialize();
    }

    @Override
    public void setDefaults() {
        cx = Double.NaN;
        cy = Double.NaN;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String enclosingName = reader.getLocalName();

        boolean handled;
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no data and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            handled = true;
            // First try the name exactly as the reader reports it.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    cx = Calculations.divideEncodedField(reader, 12700d);
                    break;
                }
                case 1: {
                    cy = Calculations.divideEncodedField(reader, 12700d);
                    break;
                }
                default:
                    handled = false;
                    break;
            }
            if (!handled) {
                // Fallback: retry with the resolved prefixed name, and ignore anything that still
                // does not match.
                String key = resolvePrefixedName(reader);
                switch (ATTRIBUTE_NAMES.indexOf(key)) {
                    case 0: {
                        cx = Calculations.divideEncodedField(reader, 12700d);
                        break;
                    }
                    case 1: {
                        cy = Calculations.divideEncodedField(reader, 12700d);
                        break;
                    }
                }
            }
        }

        // Moves back from the attributes to the element itself, so isEmptyElement and the child
        // loop start from the right node.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;

        // set after a child element has been passed over, when the reader already stands on the next node
        handled = false;
        while (((handled && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), enclosingName))) {
            handled = false;
            if (reader.getNodeType() != 1)
                continue;

            // Every child element is dispatched the same way, and afterwards the reader is taken
            // to stand on the next node, which is why handled is set.
            RuntimeCalculations.dispatchAndReset(reader, ATTRIBUTE_NAMES);
            handled = true;
        }
    }

    public static abstract class ExtentBuilder extends MemberInfoBase {
        /**
         * Subclasses supply the instance, and create just forwards to this method.
         */
        public abstract Extent createExtent();

        /** The form of {@link #createExtent} that some callers use. */
        public final Extent create() { return createExtent(); }
    }

    @Override
    public void writeContent(String localName, OoxmlRelationshipWriter writer, String namespaceUri) {
        // The namespace URI is passed only when the writer does not already bind the DrawingML
        // main namespace to prefix a; otherwise null lets the existing binding apply.
        writer.writeStartElement(localName, namespaceUri, "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");

        double value = cx;
        RuntimeCalculations.storeProductEncoded(value, 12700d, 14, writer, "cx");
        // cy is multiplied by 12700 and rounded half to even before conversion. For example, cy =
        // 2.5 gives 31750, and cy = 1.00002 gives 12700.254, which rounds to 12700. cx takes the
        // same factor through storeProductEncoded.
        long cyEmu = ObjectConverter.toInt64(ValueConverter.roundHalfToEven(cy * 12700d), 14);
        writer.writeAttribute("cy", XmlValues.toXmlString(cyEmu));
        writer.writeEndElement(false);
    }
}
