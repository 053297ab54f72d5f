/*
 * Reads and writes a numeric level: a point count, plus an optional format code and name, all
 * carried as attributes, followed by a list of point children. readContent first walks every
 * attribute, then moves back to the element's content and collects each pt child in order,
 * skipping anything else. One names table serves both steps, with index 0 for the pt child and 1
 * to 3 for the attributes. writeContent always writes ptCount but writes the string attributes
 * only when they are non-null, then each point as cx:pt.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumericLevelElement extends ElementBase {
    /**
     * Held in a long so the full unsigned 32-bit range fits without a sign.
     */
    public long ptCount;
    public String formatCode;
    public String name;
    public ResizableArray<IndexEntry3> points;
    public IndexEntry3.AbstractPart addPointListener;
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            new String[]{"pt", "ptCount", "formatCode", "name"});

    public NumericLevelElement(XmlReader xmlElementReader) {
        setDefaults();
        initHandlers();
        readContent(xmlElementReader);
    }

    @Override
    public void readContent(final XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        while (elementReader.moveToNextAttribute()) {
            if ("xmlns".equals(elementReader.getAttributeQualifiedName())) {
                continue;
            }
            boolean flag;
            // Tried with the attribute's local name first; only positions 1 to 3 count here, so an
            // attribute named pt falls through.
            final int attributeIndex = ATTRIBUTE_NAMES.indexOf(elementReader.getAttributeLocalName());
            switch (attributeIndex) {
                case 1: {
                    // The mask keeps only the low 32 bits as an unsigned value, so an int result
                    // of -1 becomes 4294967295.
                    ptCount = (XmlValues.toUInt32(elementReader.getAttributeValue()) & 0xffffffffL);
                    flag = true;
                    break;
                }
                case 2: {
                    formatCode = elementReader.getAttributeValue();
                    flag = true;
                    break;
                }
                case 3: {
                    name = elementReader.getAttributeValue();
                    flag = true;
                    break;
                }
                default: {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                continue;
            }
            // When the local name did not match, the lookup is retried with the name
            // resolvePrefixedName builds; an attribute matching neither way is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(elementReader))) {
                case 1: {
                    ptCount = (XmlValues.toUInt32(elementReader.getAttributeValue()) & 0xffffffffL);
                    break;
                }
                case 2: {
                    formatCode = elementReader.getAttributeValue();
                    break;
                }
                case 3: {
                    name = elementReader.getAttributeValue();
                    break;
                }
            }
        }
        // Walking the attributes leaves the reader on the last attribute, so it must return to the
        // content node before the empty-element test and the child loop.
        elementReader.moveToContent();
        if (elementReader.isEmptyElement()) {
            return;
        }
        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            final int index = ATTRIBUTE_NAMES.indexOf(elementReader.getLocalName());
            if (index == 0) {
                final var pt = new IndexEntry3(elementReader);
                points.appendItem(pt);
            } else {
                elementReader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
            final String fragmentLocalName) {

        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        // ptCount has no absent state, so it is written even when it is 0.
        elementWriter.writeAttribute("ptCount", XmlValues.formatUnsigned(ptCount));
        if (formatCode != null) {
            elementWriter.writeAttribute("formatCode", formatCode);
        }
        if (name != null) {
            elementWriter.writeAttribute("name", name);
        }
        for (final var entry : points) {
            entry.writeContent("cx", elementWriter, "pt");
        }
        elementWriter.writeEndElement(false);
    }

    public NumericLevelElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        points = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
        // The hook only reports descriptive text; readContent appends points directly without it.
        addPointListener = new IndexEntry3.AbstractPart() {
            @Override
            public String getText() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericLevelElementData.AddPtInternal()";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    /**
     * Empty abstract base for member descriptors; it declares nothing of its own.
     */
    public abstract static class ItemBase extends MemberInfoBase {
    }
}
