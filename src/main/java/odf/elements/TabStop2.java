/*
 * Reads and writes one element with pos and algn attributes. They are stored as a double offset
 * and an index into TabAlignments.ALIGNMENTS. Reading resets both fields, parses the attributes,
 * then hands each child element to RuntimeCalculations.dispatchAndReset. Writing emits each
 * attribute only when it holds a set value.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TabStop2 extends ElementBase {
    /**
     * NaN marks an unset position. setDefaults sets it, and writeContent omits pos while it stays
     * NaN.
     */
    public double offset;
    /**
     * Index into TabAlignments.ALIGNMENTS. An index of 0 is never written out.
     */
    public int alignment;

    public static final AttributeNames attributeNames = new AttributeNames("pos", "algn");

    public TabStop2(XmlReader reader) {
        // Runs before reading so that an absent pos leaves NaN rather than the Java default 0.0,
        // which would otherwise be written.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();

        while(reader.moveNextAttribute()) {
            boolean ignoreAttribute = false;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            int index = attributeNames.indexOf(reader.getAttributeLocalName());
            switch(index) {
            case 0:
                // The 12700.0 given here is also passed to storeProductEncoded in writeContent, so
                // keep the two equal.
                this.offset = Calculations.divideEncodedField(reader, 12700.0);
                ignoreAttribute = true;
                break;
            case 1:
                String name = reader.getAttributeValue();
                this.alignment = TabAlignments.ALIGNMENTS.indexOf(name);
                ignoreAttribute = true;
                break;
            default:
                break;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                // This fallback runs only when the local-name lookup above matched neither pos nor
                // algn.
                index = attributeNames.indexOf(resolvePrefixedName(reader));
                switch(index) {
                case 0:
                    this.offset = Calculations.divideEncodedField(reader, 12700.0);
                    break;
                case 1:
                    String name = reader.getAttributeValue();
                    this.alignment = TabAlignments.ALIGNMENTS.indexOf(name);
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        nextNode:
        while(true) {
            for (boolean finishedReading = false;
                    (finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), nodeName));
                    finishedReading = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Children are not stored on this object. Each type 1 child is passed, together
                // with the attribute table, to the shared dispatch helper.
                RuntimeCalculations.dispatchAndReset(reader, attributeNames);
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String node) {
        writer.startElement(prefix, node, null);

        if (!Double.isNaN(this.offset)) {
            RuntimeCalculations.storeProductEncoded(this.offset, 12700.0, 14, writer, "pos");
        }

        int align;
        // An alignment of 0 writes no algn. Any other index must lie within names after baseIndex
        // is subtracted, or the lookup throws.
        if ((align = this.alignment) != 0) {
            NameTable2 table = TabAlignments.ALIGNMENTS;
            writer.writeAttribute("algn", table.names[align - table.baseIndex]);
        }

        writer.endElement(false);
    }

    public TabStop2() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.offset = Double.NaN;
        this.alignment = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class TabStopBase extends MemberInfoBase {
    }
}
