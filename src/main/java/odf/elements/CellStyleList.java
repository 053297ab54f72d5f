/*
 * Parses and writes a list of cellStyle child elements with an optional unsigned 32-bit count
 * attribute. setDefaults marks count as unset with 4294967295 and starts an empty list.
 * readContent then overwrites count from the attribute and appends one CellStyleElement per
 * cellStyle child in document order, skipping other children. writeContent omits count while it
 * still holds the unset marker, and writes each style under the ssml prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellStyleList extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("cellStyle", "count");
    public long count;
    public ResizableArray<CellStyleElement> cellStyles;

    public CellStyleList(XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        // 4294967295 is 2^32-1, the largest unsigned 32-bit value, and it doubles as the "not
        // present" marker. An explicit count of that value in the input is therefore dropped on
        // write.
        this.count = 4294967295L;
        this.cellStyles = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();

        while(xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                boolean attributeParsed = false;
                // Index 1 of attributeNames is count. The plain local name is tried first, and the
                // prefix-resolved lookup below is a second chance for the same attribute. The mask
                // keeps the parsed value within 0..4294967295.
                if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 1) {
                    this.count = XmlValues.parseUnsigned(xmlReader.readValue()) & 4294967295L;
                    attributeParsed = true;
                }

                if (!attributeParsed) {
                    switch(attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 1:
                            this.count = XmlValues.parseUnsigned(xmlReader.readValue()) & 4294967295L;
                    }
                }
            }
        }

        xmlReader.moveToContent();
        if (!xmlReader.isEmptyElement()) {
            // skip() already leaves the reader on the following node, so no advance is needed after it
            boolean skipped = false;

            // Reading stops at a type-15 node named like the starting element, or when advance
            // returns false, or at EOF right after a skip.
            while(skipped && !xmlReader.isEof() || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
                    break;
                }

                if (xmlReader.getNodeType() != 1) {
                    skipped = false;
                } else {
                    // The same attributeNames table serves both attribute and child lookups here:
                    // index 0 is the cellStyle child. Each match is parsed and appended, so
                    // duplicates are all kept.
                    switch(attributeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            CellStyleElement item = new CellStyleElement(xmlReader);
                            this.cellStyles.appendItem(item);
                            skipped = false;
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        xmlWriter.writeStartElement(prefix, elementKindName, (String)null);
        // The mask keeps the comparison within 32 bits. For example, a count of 5 writes
        // count="5", while the default 4294967295 writes nothing.
        if ((this.count & 4294967295L) != 4294967295L) {
            xmlWriter.writeAttribute("count", XmlValues.formatUnsigned(this.count));
        }

        ResizableArray.ListEnumerator<CellStyleElement> cellStyleEnumerator = this.cellStyles.iterator();

        try {
            while(cellStyleEnumerator.hasNext()) {
                CellStyleElement item = cellStyleEnumerator.next();
                item.writeContent("ssml", xmlWriter, "cellStyle");
            }
        } finally {
            Callback.class.isInstance(cellStyleEnumerator);
        }

        xmlWriter.writeEndElement(false);
    }

    public static abstract class CellStyleFactory extends MemberInfoBase {
    }
}
