/*
 * Models an element whose only data is a text:id attribute. Reading takes that attribute, using
 * the qualified name first and the resolved prefixed name second, and skips any child content.
 * Writing emits an empty element that carries only text:id.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextReference extends ElementBase
{
    public static final AttributeNames TEXT_ID_ATTRIBUTE = new AttributeNames("text:id");

    public String textId;
    
    @Override
    public void setDefaults(){
    }
    
    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * No defaults are applied, so textId stays null when the attribute is missing.
     */
    public TextReference(XmlReader reader)
    {
        readContent(reader);
    }

    public TextReference()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are skipped so they are never mistaken for text:id.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean has = false;
            int index = TEXT_ID_ATTRIBUTE.indexOf(reader.getName());
            switch (index)
            {
                case 0:
                    textId = reader.getValue();
                    has = true;
                    break;
            }
            if (has)
                continue;
            // The fallback lookup lets an attribute match text:id through the name from
            // resolvePrefixedName when the qualified name does not match.
            String name = this.resolvePrefixedName(reader);
            index = TEXT_ID_ATTRIBUTE.indexOf(name);
            switch (index)
            {
                case 0:
                    textId = reader.getValue();
                    break;
            }
        }
        // Returns from the attributes to the element before testing whether it is self-closing.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // Child elements are not used; skip them until the matching end tag.
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // The flag is set only after skip, which already advances the reader, so read is not
            // called twice; any restart through the outer loop clears it.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                TEXT_ID_ATTRIBUTE.indexOf(reader.getLocalName());
                {
                	reader.skip();
                    lastReadSucceeded = true;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // text:id is written unconditionally, even when the input did not supply it.
        writer.writeAttribute("text:id", textId);
        writer.writeEndElement(false);
    }
}
