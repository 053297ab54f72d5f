/*
 * Reads and writes an element with three optional string attributes: namespaceUri, name and url.
 * The reader constructor parses at once without calling setDefaults, which is empty here, so
 * absent attributes stay null and writeContent leaves them out. Any child content is passed over,
 * so only the attributes survive a read and write.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NamespaceRef extends ElementBase
{
    public NamespaceRef(XmlReader reader)
    {
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                String attributeName = reader.getName();
                // All three table entries are attribute names. Indexes 0 to 2 each map straight to
                // a field, and any other name goes to the prefix-resolved retry.
                int index = NamespaceRef.attributeNames.indexOf(attributeName);
                boolean handled = false;

                switch (index)
                {
                    case 0:
                        this.namespaceUri = reader.getValue();
                        handled = true;
                        break;

                    case 1:
                        this.name = reader.getValue();
                        handled = true;
                        break;

                    case 2:
                        this.url = reader.getValue();
                        handled = true;
                }

                // Unknown names are retried with the namespace prefix resolved
                if (!handled)
                {
                    attributeName = this.resolvePrefixedName(reader);
                    index = NamespaceRef.attributeNames.indexOf(attributeName);

                    switch (index)
                    {
                        case 0:
                            this.namespaceUri = reader.getValue();
                            break;

                        case 1:
                            this.name = reader.getValue();
                            break;

                        case 2:
                            this.url = reader.getValue();
                    }
                }
            }
        }

        // Moves back from the attributes to the element before testing for emptiness and reading
        // on.
        reader.moveToElement();

        if (!reader.isEmptyElement())
        {
            boolean skipped = false;

            // After skip() the reader already stands on the next node, so no further read is needed
            do
            {
                // Once skipped is set, a read happens only at end of file, where its false result
                // breaks out of the loop.
                if ((!skipped || reader.isEof()) && !reader.read())
                {
                    break;
                }

                // 15 = end element
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break;
                }

                skipped = false;

                // 1 = start element
                if (reader.getNodeType() == 1)
                {
                    AttributeNames names = attributeNames;
                    String childName = reader.getLocalName();
                    int childIndex = names.indexOf(childName);
                    // Every child start element is skipped whatever its name, because no child is
                    // stored. The flag keeps the next pass from reading past the node that skip
                    // moved to.
                    reader.skip();
                    skipped = true;
                }
            }
            while (true);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Attribute names are written without prefixes, matching the plain names that readContent
        // looks up. Each one appears only when its field is non-null.
        writer.writeStartElement(prefix, localName, null);

        if (this.namespaceUri != null)
        {
            writer.writeAttribute("namespaceUri", this.namespaceUri);
        }

        if (this.name != null)
        {
            writer.writeAttribute("name", this.name);
        }

        if (this.url != null)
        {
            writer.writeAttribute("url", this.url);
        }

        writer.writeEndElement(false);
    }

    /**
     * Creates an instance through the inherited initialize, without reading any XML.
     */
    public NamespaceRef()
    {
        this.initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    public static final AttributeNames attributeNames = new AttributeNames(new String[] {"namespaceUri", "name", "url"});
    public String namespaceUri;
    public String name;
    public String url;
}
