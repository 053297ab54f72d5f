package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
  Number format element data.
*/
public class NumberFormatData extends ElementBase
{
    /**
     Attribute name: style:num-format
    */
    public String numFormat;

    /**
     Attribute name: style:num-letter-sync (-1 not set, 1 true, otherwise false).
    */
    public byte letterSync;

    /**
     Text.
    */
    public String text;

    /**
     * Index 0 is style:num-format and index 1 is style:num-letter-sync. No child element names are
     * listed, so every child element is skipped.
     */
    public static final AttributeNames attrNames = new AttributeNames("style:num-format", "style:num-letter-sync");

    /**
     Initializes a new instance of this class.
     @param xmlReader Xml reader to read element data.
    */
    public NumberFormatData(XmlReader xmlReader)
    {
        // -1 marks letterSync as not set. Without this default, an absent attribute would read as
        // 0 and be written back as "false".
        letterSync = (byte)-1;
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
                case 0: 
                    /// Attribute: Number Format
                    numFormat = xmlReader.getValue();
                    parsed = true;
                    break;

                // writeContent writes "true" only for 1. Any other value except -1 is written as
                // "false".
                case 1: 
                    /// Attribute: Letter Synchronization
                    letterSync = parseBoolean(xmlReader.getValue());
                    parsed = true;
                    break;
            }

            if (!parsed)
            {
                switch (attrNames.indexOf(resolvePrefixedName(xmlReader)))
                {
                    case 0: 
                        /// Attribute: style:num-format
                        numFormat = xmlReader.getValue();
                        break;

                    case 1: 
                        /// Attribute: style:num-letter-sync
                        letterSync = parseBoolean(xmlReader.getValue());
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

            // Child elements are skipped whole, and any text inside them is not collected. Node
            // types 3, 13 and 14 at this level are appended to text in document order.
            if (xmlReader.getNodeType() == 1) // start element
            {
                // This switch has only a default, so every child start element takes the skip
                // path.
                switch (attrNames.indexOf(xmlReader.getLocalName()))
                {
                    default: 
                        xmlReader.skipElement();
                        skipped = true;
                    break;
                }
            }
            else if (xmlReader.getNodeType() == 3 ||
                    xmlReader.getNodeType() == 13 ||
                    xmlReader.getNodeType() == 14) // text and whitespace nodes
            {
                // text stays null when the element has no text nodes, and then writeContent emits
                // no text.
                text = StringUtils.concatNonNull(text, xmlReader.getValue());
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
        // Output is the two optional attributes followed by the collected text. Skipped children
        // are lost.
        xmlWriter.writeStartElement(prefix, name, null);
        // Writing content:

        /// Attribute: Number Format
        if (numFormat != null)
            xmlWriter.writeAttribute("style:num-format", numFormat);

        /// Attribute: Letter Synchronization
        if (letterSync != (byte)-1)
            xmlWriter.writeAttribute("style:num-letter-sync", letterSync == (byte)1 ? "true" : "false");

        /// Text content
        if (text != null)
            xmlWriter.writeText(text);

        xmlWriter.writeEndElement(false);
    }

    /**
     Initializes a new instance of this class using default values.
    */
    public NumberFormatData()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        letterSync = (byte)-1;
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
