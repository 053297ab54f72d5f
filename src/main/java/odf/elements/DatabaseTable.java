/*
 * Holds a database table reference: a table name plus two tri-state flags, display and
 * show-details. readContent copies recognised attributes into these fields and skips all child
 * elements. writeContent always emits the name, and emits each flag only when it was set. A flag
 * value of -1 means unset, so the reader constructor calls setDefaults before parsing to tell an
 * absent attribute apart from an explicit value.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DatabaseTable extends ElementBase
{
    public String tableName;
    /**
     * -1 means unset; writeContent writes "true" for 1 and "false" for any other set value.
     */
    public byte display;
    public byte showDetails;

    public DatabaseTable(XmlReader reader)
    {
        // Must run before readContent: any flag not named by an attribute keeps -1 and is then
        // left out on write.
        setDefaults();
        readContent(reader);
    }

    public static final AttributeNames attributeNames = new AttributeNames(
        "table:name",
        "table:display",
        "table:show-details");

    @Override
    public void readContent(XmlReader reader)
    {
        // The qualified name is saved because the closing check compares reader.getName().
        var outerElement = reader.getName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            var attoff = reader.getLocalName();
            var attfound = true;
            switch (attributeNames.indexOf(attoff))
            {
                case 0:
                    this.tableName = reader.getValue();
                    break;

                case 1:
                    // The unqualified parseBoolean returns the byte stored here, unlike the
                    // XmlValues.parseBoolean used for plain boolean fields elsewhere.
                    this.display = parseBoolean(reader.getValue());
                    break;

                case 2:
                    this.showDetails = parseBoolean(reader.getValue());
                    break;

                default:
                    attfound = false;
                    break;
            }
            if (attfound)
                continue;

            // Same list, second try: the name from resolvePrefixedName is used when the local name
            // matched nothing.
            var nsoff = resolvePrefixedName(reader);
            switch (attributeNames.indexOf(nsoff))
            {
                case 0:
                    this.tableName = reader.getValue();
                    break;

                case 1:
                    this.display = parseBoolean(reader.getValue());
                    break;

                case 2:
                    this.showDetails = parseBoolean(reader.getValue());
                    break;

            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // After skip() the reader is already on the next node, so read() is called only when state
        // is 0 or at end of file.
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
                    // Every child element, whatever its name, is skipped.
                    attributeNames.indexOf(name);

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

            writer.writeAttributeString("table:name", this.tableName);

            // Example: with no display attribute the field stays -1 and nothing is written; once
            // parsing has set it to 1, display="true" is written.
            if (this.display != -1)
                writer.writeAttributeString("table:display", this.display == 1 ? "true" : "false");

            if (this.showDetails != -1)
                writer.writeAttributeString("table:show-details", this.showDetails == 1 ? "true" : "false");

            writer.writeEndElement(false);

        }
    }

    public DatabaseTable()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // These -1 values are the unset markers that writeContent checks.
        this.display = -1;
        this.showDetails = -1;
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
