/*
 * Reads an element that carries an entityType code and an entityId string, and writes it back.
 * entityType is stored as a LocationTypeNames code, with 0 meaning none. The reading constructor
 * calls readContent without setDefaults, relying on the field initializer for entityType. entityId
 * stays null when its attribute is absent. Any child elements are skipped, so only the two
 * attributes survive a read and write.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EntityRef extends ElementBase {
    /**
     * Position 0 names entityType and position 1 names entityId; both attribute switches in
     * readContent dispatch on these indexes.
     */
    public static final AttributeNames ENTITY_ID = new AttributeNames("entityType", "entityId");
    public int entityType = 0;
    public String entityId;
    
    public EntityRef(XmlReader entityRef) {
        super();
        readContent(entityRef);
    }

    /**
     * entityId is always written. entityType is written only when it holds a type; it stays 0
     * when absent or naming no known type.
     */
    @Override
    public void writeContent(String ooxmlRelationshipWriter, OoxmlRelationshipWriter str, String n1) {
        str.startElement(ooxmlRelationshipWriter, n1, null);
        if (entityType != 0)
            str.writeAttribute("entityType", LocationTypeNames.nameOf(entityType));
        str.writeAttribute("entityId", entityId);
        str.endElement(false);
    }
    
    @Override
    public void readContent(XmlReader xmlElementDataReader) {
        String str = xmlElementDataReader.getElementName();
        while (xmlElementDataReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlElementDataReader.getAttributeName())) {
                continue;
            }
            // The local name is matched first, and a miss falls through to the prefixed-name
            // lookup in the second switch.
            switch (ENTITY_ID.indexOf(xmlElementDataReader.getAttributeLocalName())) {
            case 0:
                entityType = LocationTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 1:
                entityId = xmlElementDataReader.readValue();
                continue;
            }
            switch (ENTITY_ID.indexOf(resolvePrefixedName(xmlElementDataReader))) {
            case 0:
                entityType = LocationTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 1:
                entityId = xmlElementDataReader.readValue();
                continue;
            }
        }
        xmlElementDataReader.moveToContent();
        if (xmlElementDataReader.isEmptyElement()) {
            return;
        }
        // set right after a skip: the reader then already stands on the next node unless it is done
        boolean bool = false;
        for (;;) {
            // The loop leaves when hasNext reports no further node. The exception is a skip that
            // has just positioned the reader on a pending node before the reader is done.
            if ((!bool || xmlElementDataReader.isDone()) && !xmlElementDataReader.hasNext()) {
                break;
            }
            if (xmlElementDataReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlElementDataReader.getElementName(), str)) {
                break;
            }
            // Nodes other than type 1 only clear the flag.
            if (xmlElementDataReader.getNodeType() != 1) {
                bool = false;
                continue;
            }
            // Every child element is skipped because no child name is handled. The flag is set
            // first so that the next pass starts on the node the skip reached.
            bool = true;
            switch (ENTITY_ID.indexOf(xmlElementDataReader.getElementName())) {
            }
            xmlElementDataReader.skipElement();
        }
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
    
    /**
     * Only entityType is reset; entityId keeps whatever it held.
     */
    @Override
    public void setDefaults() {
        entityType = 0;
    }
}
