/*
 * Holds a count attribute and a list of dataRef children, each parsed into an ExternalSheetRef.
 * The reader constructor calls setDefaults first, which sets count to 4294967295 and creates the
 * empty list that readContent appends to. Reading then takes count from the attributes and
 * collects the dataRef children in document order, skipping any other children. writeContent
 * writes count only when it differs from that default, then writes each dataRef with the ssml
 * prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataReferenceElement extends ElementBase {
    public long count;
    public ResizableArray<ExternalSheetRef> dataRefs;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("dataRef", "count");

    public DataReferenceElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The local name is used here, so the end tag matches whatever prefix it carries.
        String elementName = xmlReader.getLocalName();
        boolean isFullName;
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            isFullName = false;
            // Index 1 of ATTRIBUTES is the count attribute. Index 0 names the dataRef child
            // element, which is matched in the loop below.
            if (ATTRIBUTES.indexOf(xmlReader.getAttributeFullName()) == 1) {
                // The mask keeps the low 32 bits as a non-negative long, so a value above
                // Integer.MAX_VALUE, such as 4294967295, does not turn negative.
                this.count = (XmlValues.parseUInt32(xmlReader.readText()) & 0xFFFFFFFFL);
                isFullName = true;
            }
            if (!isFullName && ATTRIBUTES.indexOf(resolvePrefixedName(xmlReader)) == 1) {
                this.count = (XmlValues.parseUInt32(xmlReader.readText()) & 0xFFFFFFFFL);
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // reads dataRef children; others are skipped until the end tag (event 15) of this element
        boolean skipped = false;
        while ((skipped && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
            skipped = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            if (ATTRIBUTES.indexOf(xmlReader.getLocalName()) == 0) {
                // skipped stays false here, so the loop advances from wherever the
                // ExternalSheetRef constructor leaves the reader.
                this.dataRefs.appendItem(new ExternalSheetRef(xmlReader));
                continue;
            }
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        // 4294967295 is the setDefaults value, so an unset count is omitted. A count read as
        // exactly that value is omitted as well.
        if ((this.count & 0xffffffffL) != 4294967295L) {
            relationshipWriter.writeAttribute("count", XmlValues.formatUnsignedLong(this.count));
        }
        final ResizableArray.ListEnumerator<ExternalSheetRef> listEnumerator = this.dataRefs.iterator();
        try {
            while (listEnumerator.hasNext()) {
                listEnumerator.next().writeContent("ssml", relationshipWriter, "dataRef");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        relationshipWriter.finishElement(false);
    }

    @Override
    public void setDefaults() {
        count = 4294967295L;
        this.dataRefs = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
