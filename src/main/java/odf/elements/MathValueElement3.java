/*
 * Stores one alignment choice as an int index, read from and written to the m:val attribute.
 * readContent maps the attribute text through VerticalAlignEnum.ALIGNMENTS, falls back to 0 for
 * text it does not know, and skips every child element. writeContent turns the index back into a
 * name by offsetting it with the enumeration's baseIndex.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValueElement3 extends ElementBase {

    public static final AttributeNames attributeNames;

    static {
        // The only key carries its prefix, so the second lookup through resolvePrefixedName
        // provides a match when the bare local name does not.
        attributeNames = new AttributeNames(new String[] { "m:val" });
    }

    public int value;

    public MathValueElement3(XmlReader xmlReader) {
        // This is the same reset as setDefaults, done before reading so that a missing attribute
        // leaves 0.
        this.value = 0;
        readContent(xmlReader);
    }

    public MathValueElement3() {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The qualified name from getName is kept here, and the closing check below also compares
        // against getName, so both sides use the same form.
        String parentName = xmlReader.getName();


        boolean processed;

        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getAttributeName())) {

                processed = true;
                int index0 = attributeNames.indexOf(xmlReader.getAttributeLocalName());

                switch (index0) {
                    case 0:
                        String text = xmlReader.readString();
                        // Text that is not among the enumeration's names yields 0 instead of going
                        // through indexOf.
                        value = (VerticalAlignEnum.ALIGNMENTS.containsName(text)) ? VerticalAlignEnum.ALIGNMENTS.indexOf(text): 0;
                        break;
                    default:
                        processed = false;
                        break;
                }
                if (!processed) {
                    int index1 = attributeNames.indexOf(resolvePrefixedName(xmlReader));

                    switch (index1) {
                        case 0:
                            String value0 = xmlReader.readString();
                            this.value = (VerticalAlignEnum.ALIGNMENTS.containsName(value0)) ? VerticalAlignEnum.ALIGNMENTS.indexOf(value0) : 0;
                            break;

                    }
                }
            }
        }

        xmlReader.moveToContent();

        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        for (processed = false; processed && !xmlReader.isAtEnd() || xmlReader.readNext(); ) {
            if (xmlReader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(xmlReader.getName(), parentName)) {
                return;
            }
            if (xmlReader.getNodeType() != 1) {
                processed = false;
            } else {
                attributeNames.indexOf(xmlReader.getName());
                xmlReader.skipElement();
                processed = true;

            }
        }

    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespaceUri, localName, null);

        // The stored index is shifted by baseIndex to address the names array; for example, with
        // baseIndex 1 a value of 3 writes names[2].
        xmlWriter.writeAttribute("m:val", VerticalAlignEnum.ALIGNMENTS.names[this.value - VerticalAlignEnum.ALIGNMENTS.baseIndex]);
        xmlWriter.writeEndElement(false);

    }

    @Override
    public void setDefaults() {
        this.value = 0;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

    public abstract static class Reader2 extends MemberInfoBase {
        public abstract void apply(MathValueElement3 param1);
    }
}
