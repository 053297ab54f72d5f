/*
 * Models an East Asian layout element with an integer id and four values read from attributes:
 * combine, combineBrackets, vert and vertCompress. readContent parses the attributes, converting
 * the flags through BooleanConverter and the bracket value through the LineEndTypes table, then
 * skips every child element up to the matching end tag. writeContent emits each attribute with a
 * w: prefix only when its field is nonzero, so 0 serves both as the default and as not present.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EastAsianLayoutElement extends ElementBase
{
    // Fields
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("w_Id",
        /* Attribute */ "w_Combine",
        /* Attribute */ "w_CombineBrackets",
        /* Attribute */ "w_Vert",
        /* Attribute */ "w_VertCompress");
    /**
     * Positions 0 to 4 of ATTRIBUTE_NAMES match the readContent cases: id, combine,
     * combineBrackets, vert, vertCompress.
     */
    public int id; // [int]
    public int combine;
    /**
     * Holds a LineEndTypes index, or 0 when the attribute was missing or its value is not a name
     * in that table.
     */
    public int combineBrackets;
    public int vert;
    public int vertCompress;

    @Override
    public void initHandlers()
    {
    }

    // Constructors
    public EastAsianLayoutElement(XmlReader reader)
    {
        // All fields are zeroed first, so any attribute absent from the input is omitted again on
        // write.
        this.setDefaults();
        readContent(reader);
    }

    public EastAsianLayoutElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
        id = 0;
        combine = 0;
        combineBrackets = 0;
        vert = 0;
        vertCompress = 0;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean isProcessed = false;
            // The local name is tried first; if it matches nothing, the prefixed name from
            // resolvePrefixedName is tried against the same cases.
            int index = ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName());

            switch (index)
            {
                case 0:
                    this.id = XmlValues.parseInt(reader.getAttributeValue());
                    isProcessed = true;
                    break;
                case 1:
                    this.combine = BooleanConverter.parse(reader.getAttributeValue());
                    isProcessed = true;
                    break;
                case 2:
                    String valLineEndType = reader.getAttributeValue();
                    int parsedValueOfLineEndTypes;
                    // An unknown bracket name falls back to 0 instead of failing, which also
                    // suppresses the attribute on write.
                    parsedValueOfLineEndTypes = LineEndTypes.LINE_END_TYPES.containsName(valLineEndType)
                        ? LineEndTypes.LINE_END_TYPES.indexOf(valLineEndType)
                        : 0;
                    this.combineBrackets = parsedValueOfLineEndTypes;
                    isProcessed = true;
                    break;
                case 3:
                    this.vert = BooleanConverter.parse(reader.getAttributeValue());
                    isProcessed = true;
                    break;
                case 4:
                    this.vertCompress = BooleanConverter.parse(reader.getAttributeValue());
                    isProcessed = true;
                    break;
            }
            if (!isProcessed)
            {
                String qname = resolvePrefixedName(reader);
                index = ATTRIBUTE_NAMES.indexOf(qname);
                switch (index)
                {
                    case 0:
                        this.id = XmlValues.parseInt(reader.getAttributeValue());
                        break;
                    case 1:
                        this.combine = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 2:
                        String valLineEndType = reader.getAttributeValue();
                        int parsedValueOfLineEndTypes;
                        parsedValueOfLineEndTypes = LineEndTypes.LINE_END_TYPES.containsName(valLineEndType)
                        ? LineEndTypes.LINE_END_TYPES.indexOf(valLineEndType)
                        : 0;
                        this.combineBrackets = parsedValueOfLineEndTypes;
                        break;
                    case 3:
                        this.vert = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 4:
                        this.vertCompress = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.moveToElement();

        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
        // When the flag is set and the reader is not at end, short-circuit evaluation leaves
        // hasMore() uncalled, so the node reached by skip() is examined as it is.
        while ((isProcessEmptyElements && !reader.atEnd()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                break;
            }

            // 1: element node
            if (reader.getNodeType() != 1)
            {
                isProcessEmptyElements = false;
                continue;
            }

            int index = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                // Every child element is skipped, whatever its name.
                default:
                    reader.skip();
                    isProcessEmptyElements = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // An id of 0 is treated like a missing id and produces no attribute.
        if (this.id != 0)
        {
            writer.writeAttribute("w:id", XmlValues.formatInt(this.id));
        }

        if (this.combine != 0)
        {
            writer.writeAttribute("w:combine", BooleanConverter.format(this.combine));
        }

        if (this.combineBrackets != 0)
        {
            // The stored index is turned back into a name by subtracting the table's base index.
            // This line is reached only for nonzero values, and parsing takes those values from
            // the same table.
            writer.writeAttribute("w:combineBrackets", LineEndTypes.LINE_END_TYPES.names[this.combineBrackets - LineEndTypes.LINE_END_TYPES.baseIndex]);
        }

        if (this.vert != 0)
        {
            writer.writeAttribute("w:vert", BooleanConverter.format(this.vert));
        }

        if (this.vertCompress != 0)
        {
            writer.writeAttribute("w:vertCompress", BooleanConverter.format(this.vertCompress));
        }

        writer.endElement(false);
    }

}
