package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents the ColorChangeElement element.
 */
public class ColorChangeElement extends ElementBase
{
    public ColorChoice4 fromColor;
    public ColorChoice4 toColor;
    public boolean useAlpha;

    /**
     * Constructs the ColorChangeElement from an XML reader.
     *
     * @param reader The XML reader.
     */
    public ColorChangeElement(XmlReader reader)
    {
        // useAlpha is set to true before parsing, so an element without useA keeps the default.
        useAlpha = true;
        readContent(reader);
    }


    /**
     * Reads the content of the ColorChangeElement element from an XML reader.
     *
     * @param reader The XML reader.
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        r1attr:
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            
            // One table serves both roles. Index 2 is only matched as an attribute, and indexes 0
            // and 1 only as child elements. An attribute named clrFrom is ignored, and a child
            // named useA is skipped.
            if (ATTRIBUTE_NAMES.indexOf(reader.getName()) == 2/*useA*/)
            {
                useAlpha = XmlValues.parseBoolean(reader.getValue());
                continue r1attr;
            }
            if (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 2/*useA*/)
            {
                useAlpha = XmlValues.parseBoolean(reader.getValue());
                continue r1attr;
            }
        }

        reader.moveToElement();
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0/*clrFrom*/:
                            // If clrFrom appears twice, the later one replaces the earlier one.
                            // The same holds for clrTo.
                            fromColor = new ColorChoice4(reader);
                            continue r2elem;

                        case 1/*clrTo*/:
                            toColor = new ColorChoice4(reader);
                            continue r2elem;

                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                
                default:
                    continue r2elem;
            }
        }
    }


    /**
     * Writes the ColorChangeElement element to an XML writer.
     *
     * @param currentNamespace The current namespace.
     * @param writer The XML writer.
     * @param elementName The element name.
     */
    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(currentNamespace, elementName, null);

        // "useA" is only written when it differs from its default of true
        if (!this.useAlpha)
            writer.writeAttribute("useA", this.useAlpha ? "1" : "0");

        // Both colors must be set before writing. The reader constructor assigns them only when
        // clrFrom and clrTo are present, while initDefaults gives both an empty instance. clrFrom
        // is always written before clrTo.
        this.fromColor.writeContent("a", writer, "clrFrom");
        this.toColor.writeContent("a", writer, "clrTo");

        writer.writeEndElement(false);
    }


    /**
     * Sets default values for the ColorChangeElement element.
     */
    @Override
    public void setDefaults()
    {
        useAlpha = true;
    }


    /**
     * Initializes default values for the ColorChangeElement element.
     */
    @Override
    public void initDefaults()
    {
        fromColor = new ColorChoice4();
        toColor = new ColorChoice4();
    }


    /**
     * Initializes handlers for the ColorChangeElement element.
     */
    @Override
    public void initHandlers()
    {
    }


    /**
     * Constructs a new instance of the ColorChangeElement class.
     */
    public ColorChangeElement()
    {
        initialize();
    }

    /**
     * Indexes 0 and 1 are child element names and index 2 is an attribute. readContent depends on
     * this order.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("clrFrom", "clrTo", "useA");

}
