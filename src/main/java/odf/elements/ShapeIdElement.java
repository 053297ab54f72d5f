/*
 * Reads and writes an element holding one spid attribute as a raw string. Attributes are matched
 * by local name and then by the resolved prefixed name, and every child element is skipped.
 * Writing always emits spid, with no default or omission rule.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeIdElement extends ElementBase
{
    public static final AttributeNames attributeNames = 
        new AttributeNames("spid");
    
    /**
     * Nothing here assigns a default, so this stays null until a spid attribute is read.
     */
    public String spid;
    
    public ShapeIdElement(XmlReader reader) {
        // Unlike the other constructor, this one skips initialize and reads directly.
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String str = reader.readName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean handled = true;
            switch (ShapeIdElement.attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: {
                    this.spid = reader.getValue();
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) continue;
            // An attribute whose local name isn't spid is checked again under its resolved
            // prefixed name, and one with no match is dropped.
            String str2 = this.resolvePrefixedName(reader);
            switch (ShapeIdElement.attributeNames.indexOf(str2)) {
                case 0: {
                    this.spid = reader.getValue();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            // A type 15 node named like this element stops the loop.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), str)) break;
            if (reader.getNodeType() != 1) continue;
            // No name has a case of its own, so every child, spid-named or not, is skipped and the
            // loop resumes on the node the skip reached.
            switch (ShapeIdElement.attributeNames.indexOf(reader.readName())) {
                default: {
                    reader.skipElement();
                    break;
                }
            }
            // skipping already moved the reader to the next node
            lastResult = true;
        }
    }
    
    @Override
    public void writeContent(String str, OoxmlRelationshipWriter ns, String str2) {
        ns.writeStartElement(str, str2, null);
        ns.writeAttribute("spid", this.spid);
        ns.writeEndElement(false);
    }
    
    public ShapeIdElement() {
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
}
