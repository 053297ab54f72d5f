package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents a presentation declaration with a name, a source and a data style.
 */
public class DataSourceElement2 extends ElementBase
{
    public String name;
    public String dataStyleName;
    public String text;
    public int source;

    /**
     * Initializes the element from the provided XML reader.
     * @param reader The XML reader.
     */
    public DataSourceElement2(XmlReader reader)
    {
        // Only source gets a value before parsing. name, dataStyleName and text stay null unless
        // the element sets them.
        source = 0;
        readContent(reader);
    }

    /**
     * Parses the element attributes and content.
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
            
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 0/*pres-name*/:
                    name = reader.getValue();
                    continue r1attr;

                case 1/*pres-source*/:
                    String val1 = reader.getValue();
                    // A source name that dateTypes does not know leaves source at 0 instead of
                    // failing. A known name stores its dateTypes index.
                    source = DateFieldTypes.dateTypes.containsName(val1) ?
                        DateFieldTypes.dateTypes.indexOf(val1) : 0;
                    continue r1attr;

                case 2/*style-data-style-name*/:
                    dataStyleName = reader.getValue();
                    continue r1attr;

                default:
                    break;
            }

            // not found by its written name: retry with the namespace-resolved name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                case 0/*pres-name*/:
                    name = reader.getValue();
                    continue r1attr;

                case 1/*pres-source*/:
                    String val2 = reader.getValue();
                    source = DateFieldTypes.dateTypes.containsName(val2) ?
                        DateFieldTypes.dateTypes.indexOf(val2) : 0;
                    continue r1attr;

                case 2/*style-data-style-name*/:
                    dataStyleName = reader.getValue();
                    continue r1attr;

                default:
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
                    
                    // Child elements fill no field. The lookup result is discarded and the child
                    // is skipped whole.
                    ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                    reader.skip();
                    skipped = true;
                    break;

                case 3/*Text*/:
                case 13/*SignificantWhitespace*/:
                // Text and whitespace nodes are joined in order. text stays null when the element
                // has no character content, and in that case writeContent writes no text.
                case 14/*Whitespace*/: text = StringUtils.concatNonNull(text, reader.getValue());
                    break;

                default:
                    continue r2elem;
            }
        }
    }

    /**
     * Writes the element content to the provided XML writer.
     * @param currentNamespace The current XML namespace.
     * @param writer The XML writer.
     * @param elementName The name of the element.
     */
    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(currentNamespace, elementName, null);

        // name and source are always written. The data style and the text are written only when
        // they are set.
        writer.writeAttribute("presentation:name", this.name);

        // source holds a dateTypes index. Subtracting baseIndex turns it into a position in names,
        // so it must lie between baseIndex and baseIndex plus the number of names. For example,
        // baseIndex 1 and source 3 read names[2].
        writer.writeAttribute("presentation:source", DateFieldTypes.dateTypes.names[this.source - DateFieldTypes.dateTypes.baseIndex]);

        if (this.dataStyleName != null)
            writer.writeAttribute("style:data-style-name", this.dataStyleName);

        if (this.text != null)
            writer.writeString(this.text);

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults()
    {
        this.source = 0;
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
    }


    public DataSourceElement2()
    {
        initialize();
    }


    /**
     * The order of these names is the order of the case labels 0 to 2 in readContent.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "presentation:name", "presentation:source", "style:data-style-name");
}
