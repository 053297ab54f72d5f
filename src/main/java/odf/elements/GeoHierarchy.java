/*
 * Reads a list of geoHierarchyEntity children into entities and writes them back in the same
 * order. The constructor calls setDefaults to create the empty list before readContent appends to
 * it. Children with other names are skipped. No attributes are read or written for the element
 * itself.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoHierarchy extends ElementBase {

    public static final AttributeNames GEO_ENTITY_NAME = new AttributeNames("geoHierarchyEntity");

    /**
     * Geographic Entities.
     */
    public ResizableArray<EntityReference> entities;

    public GeoHierarchy(XmlReader reader)
    {
        // Must come before readContent, which appends to entities without creating the list.
        setDefaults();

        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // content

        ResizableArray.ListEnumerator<EntityReference> iterator = entities.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each entry is written with the "cx" prefix, in list order.
                iterator.next().writeContent("cx", writer, "geoHierarchyEntity");
            }
        }
        finally
        {
            Disposable.class.isInstance(iterator);
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        entities = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        // Asked of the node the reader is on when the constructor is called, since there is no
        // attribute loop to move it.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean contentParsed = false;
        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            contentParsed = false;

            if (reader.getNodeType() != 1) {
                continue;
            }

            // Any other name is skipped, and contentParsed is set so the next loop test does not
            // read past the following node.
            if (GEO_ENTITY_NAME.indexOf(reader.getLocalName()) != 0) {
                reader.skip();
                contentParsed = true;
            } else {
                // EntityReference consumes its own subtree, so the loop resumes with read() after
                // it.
                EntityReference entityReference = new EntityReference(reader);
                entities.appendItem(entityReference);
            }
        }
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
