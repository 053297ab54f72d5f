/*
 * Reads and writes an element that carries two attributes, a text type stored as an integer code
 * from TextTypeParser and a raw value string, and has no children of its own. Reading matches
 * attribute names against attributeNames, first directly and then through resolvePrefixedName, and
 * skips any child content. Writing emits w:type and w:val only when they are set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TypeValue extends ElementBase {
    public TypeValue(XmlReader reader) {
        // Sets the type to its unset code 0 directly, the same value setDefaults gives.
        this.type = 0;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                boolean handled = false;
                switch(attributeNames.indexOf(reader.getName())) {
                    case 0:
                        // The parsed code is later turned back into a name by indexing
                        // TEXT_TYPE_MAP, so it has to fall within that map's range.
                        this.type = TextTypeParser.parseTextType(reader.getValue());
                        handled = true;
                        break;
                    case 1:
                        this.value = reader.getValue();
                        handled = true;
                }

                if (!handled) {
                    switch(attributeNames.indexOf(this.resolvePrefixedName(reader))) {
                        case 0:
                            this.type = TextTypeParser.parseTextType(reader.getValue());
                            break;
                        case 1:
                            this.value = reader.getValue();
                    }
                }
            }
        }

        reader.moveToElement();
        if (!reader.isEmptyElement()) {
            boolean skipped = false;

            // No child elements are known here: every child is skipped up to the matching end tag
            while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                skipped = false;
                if (reader.getNodeType() == 1) {
                    switch(attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.type != 0) {
            // The stored code is offset by the map's baseIndex to find its name: with a baseIndex
            // of 1, code 3 reads names[2]. Code 0 is the unset marker and is never looked up.
            writer.writeAttribute("w:type", TextTypeParser.TEXT_TYPE_MAP.names[this.type - TextTypeParser.TEXT_TYPE_MAP.baseIndex]);
        }

        // value is written verbatim; null means it was absent on input.
        if (this.value != null) {
            writer.writeAttribute("w:val", this.value);
        }

        writer.writeEndElement(false);
    }

    public TypeValue() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.type = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        // Cases 0 and 1 in readContent refer to positions in this array.
        attributeNames = new AttributeNames(new String[]{"w_Type", "w_Val"});
    }

    public static final AttributeNames attributeNames;
    public int type;
    public String value;
}
