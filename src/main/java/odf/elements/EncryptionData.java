/*
 * Holds the algorithm name and initialisation vector read from two manifest attributes of one
 * element, and writes them back as the same two attributes. readContent tries each attribute's
 * literal name first and then its resolved prefixed name, so both spellings land in the same
 * field. Any child elements are skipped without being kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EncryptionData extends ElementBase
{
    /**
     * Both fields stay null when their attribute is absent, because neither the reader constructor
     * nor setDefaults assigns them.
     */
    public String algorithmName;
    public String initVector;

    public static final AttributeNames attributeKeys =
        new AttributeNames("manifest:algorithm-name", "manifest:initialisation-vector");

    public EncryptionData(final XmlReader xmlStreamReader)
    {
        readContent(xmlStreamReader);
    }

    /**
     * Both attributes are written with no null check, whether or not they were read.
     */
    @Override
    public void writeContent(final String xmlns, final OoxmlRelationshipWriter writer, final String elementName)
    {
        writer.writeStartElement(xmlns, elementName, (String)null);
        writer.writeAttribute("manifest:algorithm-name", algorithmName);
        writer.writeAttribute("manifest:initialisation-vector", initVector);
        writer.writeEndElement(false);
    }

    @Override
    public void readContent(final XmlReader xmlStreamReader)
    {
        final String endingElementName = xmlStreamReader.getLocalName();
        // Namespace declarations with the xmlns prefix are passed over; a repeated attribute
        // overwrites the earlier value.
        while (xmlStreamReader.moveToNextAttribute())
        {
            final Object attributePrefix = xmlStreamReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) continue;
            final String attributeName = xmlStreamReader.getName();
            boolean attributeProcessed = false;
            final int keyIndex = attributeKeys.indexOf(attributeName);
            switch (keyIndex)
            {
                case 0:
                    algorithmName = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 1:
                    initVector = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
            }
            // Reached only when the literal name matched neither key; a name that also fails after
            // resolution is ignored.
            if (attributeProcessed) continue;
            final String resolvedName = resolvePrefixedName(xmlStreamReader);
            final int resolvedKeyIndex = attributeKeys.indexOf(resolvedName);
            switch (resolvedKeyIndex)
            {
                case 0:
                    algorithmName = xmlStreamReader.getValue();
                    break;
                case 1:
                    initVector = xmlStreamReader.getValue();
                    break;
            }
        }
        xmlStreamReader.moveToElement();
        if (xmlStreamReader.isEmptyElement()) return;
        // skipped is true right after skip() moves past a child, so the next pass tests isEof
        // instead of reading again and the node skip() landed on is not lost.
        boolean skipped = false;
        while ((skipped && !xmlStreamReader.isEof() || xmlStreamReader.read())
            && (xmlStreamReader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(xmlStreamReader.getLocalName(), endingElementName)))
        {
            if (xmlStreamReader.getNodeType() != 1)
            {
                skipped = false;
                continue;
            }
            final String elementNameS = xmlStreamReader.getLocalName();
            attributeKeys.indexOf(elementNameS);
            xmlStreamReader.skip();
            skipped = true;
        }
    }

    public EncryptionData()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void setDefaults()
    {
    }

}
