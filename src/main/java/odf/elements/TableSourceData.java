package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
  Table source element data.
*/
public class TableSourceData extends ElementBase
{
    /**
     Child element: connection-resource
    */
    public XlinkHrefElement connection;

    /**
     Attribute name: text:table-name
    */
    public String tableName;

    /**
     Attribute name: text:table-type (0 when not set).
    */
    public int tableType;

    /**
     Attribute name: text:database-name
    */
    public String databaseName;

    /**
     Attribute name: text:condition
    */
    public String condition;

    /**
     Attribute name: text:row-number (4294967295 when not set).
    */
    public long rowNumber;

    /**
     * Index 0 is the child element connection-resource. Indexes 1..5 are the attributes and match
     * the case numbers in readContent. These entries carry the text: prefix, so an attribute whose
     * local name lacks it can only match in the resolvePrefixedName pass.
     */
    public static final AttributeNames attrNames = new AttributeNames("connection-resource", "text:table-name", "text:table-type", "text:database-name", "text:condition", "text:row-number");

    /**
     Initializes a new instance of this class.
     @param xmlReader Xml reader to read element data.
    */
    public TableSourceData(XmlReader xmlReader)
    {
        // setDefaults runs first so that absent attributes keep their "not set" values: tableType
        // 0 and rowNumber 4294967295.
        setDefaults();
        readContent(xmlReader);
    }

    /**
     Reads element data from the specified stream using specified reader.
     @param xmlReader Xml reader to read element data.
    */
    @Override
    public void readContent(XmlReader xmlReader)
    {
        String name = xmlReader.getLocalName();

        while (xmlReader.hasNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getAttributeName()))
                continue;

            boolean parsed = false;

            switch (attrNames.indexOf(xmlReader.getAttributeLocalName()))
            {
                case 1: 
                    /// Attribute: Table Name
                    tableName = xmlReader.getValue();
                    parsed = true;
                    break;

                // A tableType of 0 means not set, and writeContent omits the attribute at 0.
                case 2: 
                    /// Attribute: Table Type
                    tableType = SourceKindAttr.parseSource(xmlReader.getValue());
                    parsed = true;
                    break;

                case 3: 
                    /// Attribute: Database Name
                    databaseName = xmlReader.getValue();
                    parsed = true;
                    break;

                case 4: 
                    /// Attribute: Condition
                    condition = xmlReader.getValue();
                    parsed = true;
                    break;

                // The mask keeps the low 32 bits. A parsed value of 4294967295 (0xffffffff)
                // therefore equals the "not set" marker, and it is not written back.
                case 5: 
                    /// Attribute: Row Number
                    rowNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                    parsed = true;
                    break;
            }

            if (!parsed)
            {
                switch (attrNames.indexOf(resolvePrefixedName(xmlReader)))
                {
                    case 1: 
                        /// Attribute: text:table-name
                        tableName = xmlReader.getValue();
                        break;

                    case 2: 
                        /// Attribute: text:table-type
                        tableType = SourceKindAttr.parseSource(xmlReader.getValue());
                        break;

                    case 3: 
                        /// Attribute: text:database-name
                        databaseName = xmlReader.getValue();
                        break;

                    case 4: 
                        /// Attribute: text:condition
                        condition = xmlReader.getValue();
                        break;

                    case 5: 
                        /// Attribute: text:row-number
                        rowNumber = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                }
            }
        }

        xmlReader.finishAttributes();

        if (xmlReader.isEmptyElement())
            return;

        // After a skipped element the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !xmlReader.isEof()) || xmlReader.hasNextChild())
        {
              if (xmlReader.getNodeType() == 15) // end element
              {
                  if (StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))
                    break;
              }

            skipped = false;

            if (xmlReader.getNodeType() != 1) // not a start element
                continue;

            // Only connection-resource is kept, and a repeated one replaces the earlier one. Every
            // other child is skipped and dropped.
            if (attrNames.indexOf(xmlReader.getLocalName()) == 0) // connection-resource
                connection = new XlinkHrefElement(xmlReader);                
            else
            {
                xmlReader.skipElement();
                skipped = true;
            }
        };
    }

    /**
     Writes element data to stream using specified xml writer.
     @param prefix Xml prefix.
     @param xmlWriter Xml writer.
     @param name Element name.
    */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String name)
    {
        // text:table-name is written unconditionally. The optional attributes after it are omitted
        // at their defaults. connection-resource is written with the "form" prefix, not the prefix
        // argument.
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing content:

        /// Attribute: Table Name
        xmlWriter.writeAttribute("text:table-name", tableName);

        /// Attribute: Table Type
        if (tableType != 0)
            xmlWriter.writeAttribute("text:table-type", SourceKindAttr.nameOf(tableType));

        /// Attribute: Database Name
        if (databaseName != null)
            xmlWriter.writeAttribute("text:database-name", databaseName);

        /// Attribute: Condition
        if (condition != null)
            xmlWriter.writeAttribute("text:condition", condition);

        /// Attribute: Row Number
        if ((rowNumber & 0xffffffffL) != 4294967295L)
            xmlWriter.writeAttribute("text:row-number", XmlValues.formatUnsignedInt(rowNumber));

        /// Element: connection-resource
        if (connection != null)
            connection.writeContent("form", xmlWriter, "connection-resource");

        xmlWriter.writeEndElement(false);
    }

    /**
     Initializes a new instance of this class using default values.
    */
    public TableSourceData()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // These are the same "not set" values that writeContent tests before writing each
        // attribute.
        tableType = 0;
        rowNumber = 4294967295L;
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
