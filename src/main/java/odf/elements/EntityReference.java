/*
 * Reads the entityName, entityId and entityType attributes of one element into public fields and
 * writes them back as an element with no children. readContent looks each attribute up by its
 * local name and, when that fails, by the name resolvePrefixedName gives; child elements are
 * skipped, not stored. entityType holds an index from LocationTypeNames, and 0 is the value
 * writeContent leaves out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EntityReference extends ElementBase {
    /**
     * readContent's case numbers follow this order: 0 is entityName, 1 is entityId and 2 is
     * entityType.
     */
    public static final AttributeNames ENTITY_KEYS = new AttributeNames("entityName", "entityId", "entityType");

    public String entityName;
    public String entityId;
    public int entityType;

    /**
     * entityType starts at 0 before reading, so an element without that attribute writes none
     * back.
     */
    public EntityReference(XmlReader reader) {
        entityType = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localname = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            // Namespace declarations named xmlns match no key and are passed over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            boolean handled = true;
            switch (ENTITY_KEYS.indexOf(reader.getAttributeLocalName())) {
            case 0:
                entityName = reader.getValue();
                break;
            case 1:
                entityId = reader.getValue();
                break;
            case 2:
                entityType = LocationTypeNames.indexOf(reader.getValue());
                break;
            default:
                handled = false;
                break;
            }

            if (!handled) {
                // Second try with the prefixed name; an attribute that neither lookup matches is
                // dropped.
                switch (ENTITY_KEYS.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    entityName = reader.getValue();
                    break;
                case 1:
                    entityId = reader.getValue();
                    break;
                case 2:
                    entityType = LocationTypeNames.indexOf(reader.getValue());
                    break;
                default:
                    break;
                }
            }
        }

        reader.finishStartElement();
        // An empty element has no child nodes to walk, so reading ends here.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skipped child the reader already stands on the next node
        boolean shouldSkip = false;
        while ((shouldSkip && !reader.isFinished()) || reader.hasNext()) {
            if (reader.getNodeType() == 15) {
                // A type-15 node whose local name equals this element's own name ends the walk.
                if (StringUtils.equalsNullSafe(reader.getLocalName(), localname)) {
                    break;
                }
            }

            if (reader.getNodeType() != 1) {
                shouldSkip = false;
                continue;
            }

            ENTITY_KEYS.indexOf(reader.getLocalName());
            shouldSkip = true;
            // Every type-1 child is skipped whole. Setting the flag makes the next loop test check
            // isFinished and, by short-circuit, not call hasNext.
            reader.skipElement();
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // entityName and entityId are written every time, with no unset check. entityType is
        // written only when it holds a type; it stays 0 when absent or naming no known type.
        writer.startElement(prefix, localName, null);
        writer.writeAttribute("entityName", entityName);
        writer.writeAttribute("entityId", entityId);
        if (entityType != 0)
            writer.writeAttribute("entityType", LocationTypeNames.nameOf(entityType));
        writer.endElement(false);
    }

    public EntityReference() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Resets only entityType; entityName and entityId keep whatever they held before.
        entityType = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
