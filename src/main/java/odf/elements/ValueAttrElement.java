/*
 * Reads and writes an element that carries a single val attribute, stored as its index in
 * OverlapMode.values. Child elements are skipped without being read.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import xml.namespace.writer.XmlReader;

public class ValueAttrElement extends ElementBase {
    public static final AttributeNames VALUE_NAME;
    /**
     * 0 when the attribute is missing or its text is not in OverlapMode.values.
     */
    public int value;

    public ValueAttrElement(final XmlReader xmlReader) {
        this.value = 0;
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        this.value = 0;
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean b = true;
            if (ValueAttrElement.VALUE_NAME.indexOf(xmlReader.getAttributeLocalName()) == 0) {
                final String value = xmlReader.getValue();
                // A name found in the table stores its index; any other text falls back to 0.
                this.value = (OverlapMode.values.containsName(value) ? OverlapMode.values.indexOf(value) : 0);
            }
            else {
                b = false;
            }
            // not matched by local name: retry with the prefixed name
            if (!b && ValueAttrElement.VALUE_NAME.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
                final String value2 = xmlReader.getValue();
                this.value = (OverlapMode.values.containsName(value2) ? OverlapMode.values.indexOf(value2) : 0);
            }
        }
        xmlReader.finishStartElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skip() the reader is only advanced again once it is at its end
        boolean b2 = false;
        while ((b2 && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                ValueAttrElement.VALUE_NAME.indexOf(xmlReader.getLocalName());
                xmlReader.skip();
                b2 = true;
            }
            else {
                b2 = false;
            }
        }
    }

    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        ooxmlRelationshipWriter.startElement(s, s2, null);
        final NameTable2 values = OverlapMode.values;
        // val is written on every call, using value minus the table's baseIndex as the array slot,
        // so value must be a valid index here.
        ooxmlRelationshipWriter.writeAttribute("val", values.names[this.value - values.baseIndex]);
        ooxmlRelationshipWriter.endElement(false);
    }

    static {
        VALUE_NAME = new AttributeNames("val");
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public ValueAttrElement() {
        this.initialize();
    }
    
    /**
     * An empty abstract nested type that adds nothing to MemberInfoBase.
     */
    public abstract static class ValueAttrBase extends MemberInfoBase
    {
    }
}
