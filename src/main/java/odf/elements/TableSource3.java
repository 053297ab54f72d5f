/*
 * Holds three attributes of a table source element: name, expression and base cell address.
 * readContent fills them from a reader and skips any child elements; writeContent always writes
 * name and expression and adds the base cell address only when it is non-null. Unlike BulletChar,
 * it matches qualified names with getName, because its name table holds prefixed names.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableSource3 extends ElementBase {
    /**
     * Entries carry the table: prefix, so a bare local name such as name does not match the first
     * lookup; such attributes fall through to the prefixed retry.
     */
    public static final AttributeNames ATTR_NAMES = new AttributeNames("table:name", "table:expression", "table:base-cell-address");
    public String tableName;
    public String expression;
    public String baseCellAddress;
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Qualified name including any prefix, kept so the end-tag test matches the same qualified
        // form.
        final String name = xmlReader.getName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean flag = true;
            // Case numbers follow ATTR_NAMES: 0 is name, 1 is expression, 2 is base-cell-address.
            switch (ATTR_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0: {
                    this.tableName = xmlReader.getAttributeValue();
                    break;
                }
                case 1: {
                    this.expression = xmlReader.getAttributeValue();
                    break;
                }
                case 2: {
                    this.baseCellAddress = xmlReader.getAttributeValue();
                    break;
                }
                default: {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // retry with the prefixed attribute name
                switch (ATTR_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.tableName = xmlReader.getAttributeValue();
                        break;
                    }
                    case 1: {
                        this.expression = xmlReader.getAttributeValue();
                        break;
                    }
                    case 2: {
                        this.baseCellAddress = xmlReader.getAttributeValue();
                        break;
                    }
                }
            }
        }
        xmlReader.moveToElementContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // skip all child elements until the end tag (node type 15) of this element
        boolean advance = false;
        // Compares qualified names, since name was captured with getName; a same-named end tag
        // with a different prefix would not stop the loop.
        while ((advance && !xmlReader.atEnd() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), name))) {
            if (xmlReader.getNodeType() != 1) {
                advance = false;
                continue;
            }
            // No name has a case, so every child element is skipped and nothing nested is kept.
            switch (ATTR_NAMES.indexOf(xmlReader.getName())) {
                default: {
                    xmlReader.skipElement();
                    advance = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Written unconditionally, even if readContent found no such attribute and the field is
        // still null.
        writer.writeAttribute("table:name", this.tableName);
        writer.writeAttribute("table:expression", this.expression);
        if (this.baseCellAddress != null) {
            writer.writeAttribute("table:base-cell-address", this.baseCellAddress);
        }
        writer.writeEndElement(false);
    }
    
    public TableSource3() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    /**
     * Does not call initialize(), unlike the no-argument constructor; the fields are filled only
     * from the reader.
     */
    public TableSource3(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }
}
