/*
 * Holds a range's database name and database table name, read from attributes and written back as
 * the qualified table: attributes. readContent first walks the attributes, then moves to content
 * and skips every child element until it meets the type-15 node with the element's own name. The
 * reader constructor does not call initialize, unlike the parameterless one, so both fields stay
 * null until a matching attribute is seen.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DatabaseRangeElement2 extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = (new AttributeNames(
        new String[]{"table:database-name", "table:database-table-name" }));

    public String databaseName;
    public String databaseTableName;

    public DatabaseRangeElement2(XmlReader reader)
    {
        readContent(reader);
    }

    public DatabaseRangeElement2()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getName();

        while (reader.moveNextAttribute())
        {
            // Namespace declarations named exactly xmlns carry no data and are passed over.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean handled = false;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
            {
            case 0:
                this.databaseName = reader.getValue();
                handled = true;
                break;
            case 1:
                this.databaseTableName = reader.getValue();
                handled = true;
                break;
            }

            // When the local name matches neither entry, the name from resolvePrefixedName is
            // looked up in the same table; a name that misses there too is ignored.
            if (!handled)
            {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                case 0:
                    this.databaseName = reader.getValue();
                    break;
                case 1:
                    this.databaseTableName = reader.getValue();
                    break;
                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipFlag = false;

        for ( ; ; )
        {
            // The condition lets a skip that ended the content still advance, while a skip
            // mid-content leaves the reader where it is for the checks below.
            if (!skipFlag || reader.isContentEnd())
            {
                if (!reader.hasNext())
                    break;
            }
            if (reader.getNodeType() == 15 
                    && StringUtils.equalsNullSafe(reader.getName(), name))
                return;
            if (reader.getNodeType() == 1)
            {
                // Every branch skips, so no child element is kept, whatever its name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                case 0:
                case 1:
                default:
                    reader.skip();
                    skipFlag = true;
                }

                continue;
            }

            skipFlag = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are written whether or not a value was read.
        writer.writeAttribute("table:database-name", this.databaseName);
        writer.writeAttribute("table:database-table-name", this.databaseTableName);
        writer.endElement(false);
    }

    @Override
    public void setDefaults() { }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
}
