/*
 * Reads and writes a mapping element with optional xml:id, mappingType and mappingRef attributes
 * plus text content. readContent fills the public fields from the attributes, retrying unmatched
 * names after prefix resolution, then appends text nodes to textContent and skips child elements.
 * writeContent writes the attributes that are set and then the text, in that fixed order.
 * mappingType uses the sentinel UNKNOWN_MAPPING, the parsed value of "unknown", to mean no type,
 * and it is never written while in that state.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimMappingElement extends ElementBase
{
    public abstract static class AnimMappingFactory extends MemberInfoBase
    {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);


        if (xmlId != null)
        {
            writer.writeAttribute("xml:id", xmlId);
        }

        if (this.mappingType != UNKNOWN_MAPPING) 
        {
            NameTable2 table = MappingTypeValues.MAPPING_NAMES;
            // Converts the stored index back to its name by subtracting the table's baseIndex
            // before indexing names; for example, with a baseIndex of 1, a mappingType of 2
            // selects names[1].
            writer.writeAttribute("mappingType", table.names[this.mappingType - table.baseIndex]);
        }

        if (mappingRef != null)
        {
            writer.writeAttribute("mappingRef", mappingRef);
        }

        if (textContent != null)
        {
            writer.writeText(textContent);
        }

        writer.writeEndElement(false);
    }

    public AnimMappingElement() 
    {
        initialize();
    }

    public AnimMappingElement(XmlReader reader)
    {
        // The sentinel is set before reading, so an element without a mappingType attribute keeps
        // the no-type value instead of the int default.
        mappingType = UNKNOWN_MAPPING;
        readContent(reader);
    }

    @Override
    public void setDefaults() {

        this.mappingType = UNKNOWN_MAPPING;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) 
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) 
            {
                continue;
            }

            boolean isKnown = false;
            switch (ATTR_NAMES.indexOf(reader.getName()))
            {
                case 0:
                    xmlId = reader.getValue();
                    isKnown = true;
                    break;
                case 1:
                   mappingType = MappingTypeValues.parseMappingType(reader.getValue());
                   isKnown = true;
                   break;
                case 2:
                    mappingRef = reader.getValue();
                    isKnown = true;
                    break;
            }

            if (!isKnown)
            {
                String name = resolvePrefixedName(reader);
                switch (ATTR_NAMES.indexOf(name))
                {
                    case 0:
                        xmlId = reader.getValue();
                        break;
                    case 1:
                       mappingType = MappingTypeValues.parseMappingType(reader.getValue());
                       break;
                    case 2:
                        mappingRef = reader.getValue();
                        break;
                }
            }
        }

        reader.moveToElement();

        if (!reader.isEmptyElement())
        {
            boolean foundUnknown = false;
            // Stops at a node of type 15 carrying this element's name. After skip() has already
            // advanced the reader, foundUnknown prevents a further read().
            while (((foundUnknown && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
            {
                foundUnknown = false;
                switch (reader.getNodeType())
                {
                    case 1: 
                        // child elements are not kept; skip them
                        ATTR_NAMES.indexOf(reader.getLocalName());
                        reader.skip();
                        foundUnknown = true;
                        break;
                    case 3:
                    case 13:
                    case 14:
                       // Text nodes of these three types are appended in document order, so split
                       // text is joined into one string.
                       textContent = StringUtils.concatNonNull(textContent, reader.getValue());
                       break;
                }
            }
        }
    }

    @Override
    public void initHandlers() {
    }

    public static final int UNKNOWN_MAPPING;

    public String xmlId;
    public int mappingType;
    public String mappingRef;
    public String textContent;

    public static final AttributeNames ATTR_NAMES = new AttributeNames("xml:id", "mappingType", "mappingRef");

    static 
    { 
        // Computed once at class load. It relies on parseMappingType giving "unknown" a value that
        // no real mapping type shares, because equality with it decides whether mappingType is
        // written.
        UNKNOWN_MAPPING = MappingTypeValues.parseMappingType("unknown");
    }
}
