package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

/**
  Direction element data.
*/
public class DirectionData extends ElementBase
{
    /**
     DirectionData Setter.
    */
    public abstract static class DirectionSetter extends MemberInfoBase
    {

        /**
        Sets the direction.
         @param data The parse result.
        */
        public abstract void apply(DirectionData data);
    }

    /**
     Text value.
    */
    public String value;

    /**
     Attribute name: dir
    */
    public int direction;

    /**
     * The default is the parsed value of "col". writeContent omits dir when it equals this, so an
     * explicit dir="col" is not written back.
     */
    public static final int defaultDir = ColumnRowAttr.parseColRow("col");

    public static final AttributeNames dirNames = new AttributeNames("dir");

    /**
     Initializes a new instance of this class.
     @param xmlReader Xml reader to read element data.
    */
    public DirectionData(XmlReader xmlReader)
    {
        // Set before reading so that an element without a dir attribute keeps the "col" value.
        direction = defaultDir;
        readContent(xmlReader);
    }

    /**
     Reads element data from the specified stream using specified reader.
     @param xmlReader Xml reader to read element data.
    */
    @Override
    public void readContent(XmlReader xmlReader)
    {
        xmlReader.getLocalName();

        while (xmlReader.hasNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getAttributeName()))
                continue;

            boolean parsed = false;

            switch (dirNames.indexOf(xmlReader.getAttributeLocalName()))
            {
                case 0: 
                    /// Attribute: Direction
                    direction = ColumnRowAttr.parseColRow(xmlReader.getValue());
                    parsed = true;
                    break;
            }

            if (!parsed)
            {
                switch (dirNames.indexOf(resolvePrefixedName(xmlReader)))
                {
                    case 0: 
                        /// Attribute: dir
                        direction = ColumnRowAttr.parseColRow(xmlReader.getValue());
                        break;
                }
            }
        }

        xmlReader.finishAttributes();

        if (xmlReader.isEmptyElement())
            return;

        // Moves to the first child node and takes its value as the text. Only that single node is
        // read; there is no loop over further nodes.
        xmlReader.hasNextChild();

        /// Element: Text value
        value = xmlReader.getValue();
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
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing content:

        /// Attribute: Direction
        if (direction != defaultDir)
        {
            // The names table is indexed from zero, while direction values start at firstValue.
            // The name for a direction is therefore at direction minus firstValue.
            NameTable2 values = ColumnRowAttr.VALUES;
            xmlWriter.writeAttribute("dir", values.names[direction - values.baseIndex]);
        }

        /// Element: Text value
        xmlWriter.writeText(value);

        // value is written unconditionally, unlike the dir attribute above it.
        xmlWriter.writeEndElement(false);
    }

    /**
     Initializes a new instance of this class using default values.
    */
    public DirectionData()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Matches the reading constructor, so both construction paths start from "col".
        direction = defaultDir;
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
