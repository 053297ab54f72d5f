/*
 * Holds a database query element: a database name, SQL text and a parse flag. readContent walks
 * the element's attributes into these three fields, then skips every child until the element's own
 * closing node. writeContent always emits the two string attributes, but emits the flag only when
 * it is true. The reader constructor sets the flag to false before parsing, so a missing parse
 * attribute reads as false.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DatabaseQuery extends ElementBase
{
    public String databaseName;
    public String sqlStatement;
    /**
     * False by default and when the attribute is absent; only a true value is ever written back.
     */
    public boolean parseSqlStatement;

    public DatabaseQuery(XmlReader reader)
    {
        parseSqlStatement = false;
        readContent(reader);
    }

    /**
     * List positions matter: indexes 0, 1 and 2 pick the field in both attribute switches of
     * readContent.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "table:database-name",
        "table:sql-statement",
        "table:parse-sql-statement");

    @Override
    public void readContent(XmlReader reader)
    {
        // Saved as the qualified name because the closing check below compares against
        // reader.getName(), not the local name.
        var outerElement = reader.getName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations show up as attributes too; skipping them keeps them out of
            // the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            var attoff = reader.getLocalName();
            var attfound = true;
            switch (attributeNames.indexOf(attoff))
            {
                case 0:
                    this.databaseName = reader.getValue();
                    break;

                case 1:
                    this.sqlStatement = reader.getValue();
                    break;

                case 2:
                    this.parseSqlStatement = XmlValues.parseBoolean(reader.getValue());
                    break;

                default:
                    attfound = false;
                    break;
            }
            if (attfound)
                continue;

            // Fallback when the local name matched no entry: the name from resolvePrefixedName is
            // looked up in the same list, and a name that matches neither lookup is ignored.
            var nsoff = resolvePrefixedName(reader);
            switch (attributeNames.indexOf(nsoff))
            {
                case 0:
                    this.databaseName = reader.getValue();
                    break;

                case 1:
                    this.sqlStatement = reader.getValue();
                    break;

                case 2:
                    this.parseSqlStatement = XmlValues.parseBoolean(reader.getValue());
                    break;

            }
        }
        // Moves back from the last attribute to the element node, so that isEmptyElement reports
        // on the element rather than on an attribute.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // After a skip() (state 1), read() runs only at end of file; otherwise each pass reads the
        // next node.
        while (state != 0 && !reader.isEof() || reader.read())
        {
            state = 0;
            switch (reader.getNodeType())
            {
                case 15:
                    if (StringUtils.equalsNullSafe(reader.getName(), outerElement))
                        return;

                    break;

                case 1:
                    var name = reader.getName();
                    attributeNames.indexOf(name);

                    // Each child is skipped whole, descendants included, so no child content is
                    // kept.
                    reader.skip();
                    state = 1;
                    break;

            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        {
            writer.writeStartElement(prefix, name, null);

            writer.writeAttributeString("table:database-name", this.databaseName);
            writer.writeAttributeString("table:sql-statement", this.sqlStatement);

            // Because only true is written, a false flag round-trips as an absent attribute, and
            // the reader constructor turns that back into false.
            if (this.parseSqlStatement)
                writer.writeAttributeString("table:parse-sql-statement", this.parseSqlStatement ? "true" : "false");

            writer.writeEndElement(false);

        }
    }

    public DatabaseQuery()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        this.parseSqlStatement = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
