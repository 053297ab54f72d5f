/*
 * Reads and writes a manifest key-derivation element, which has four attributes: derivation name,
 * salt, iteration count and key size. readContent matches each attribute by its written name, then
 * by its prefix-resolved name, and skips every child element. writeContent always writes the first
 * three attributes, and writes key-size only when it differs from the unset value 4294967295.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class KeyDerivationElement
    extends ElementBase
{

    public String keyDerivationName;

    public String salt;

    /**
     * Unsigned 32-bit value in a long. It has no unset sentinel, so it is written even when it is
     * 0.
     */
    public long iterationCount;

    /**
     * 4294967295 (all 32 bits set) means unset, and the attribute is then left out.
     */
    public long keySize;

    public KeyDerivationElement(XmlReader reader)
    {
        // The sentinel is set before reading, so a key-size attribute that is absent leaves the
        // value unset.
        keySize = 4294967295L;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Kept so the child loop can recognise this element's own name when it stops.
        String selfName = reader.getLocalName();
        do
        {
            if (!reader.moveToNextAttribute())
                break;
            // Namespace declarations are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            int nameIndex = KEY_ATTRIBUTES.indexOf(reader.getName());
            boolean handled = false;
            switch(nameIndex)
            {
                case 0: // '\0'
                    keyDerivationName = reader.getValue();
                    handled = true;
                    break;

                case 1: // '\001'
                    salt = reader.getValue();
                    handled = true;
                    break;

                case 2: // '\002'
                    // The mask keeps the low 32 bits, so the parsed value is read as unsigned.
                    iterationCount = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                    handled = true;
                    break;

                case 3: // '\003'
                    keySize = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                    handled = true;
                    break;
            }
            if (handled)
                continue;
            // not matched by its raw name: retry with the prefix-resolved name
            nameIndex = KEY_ATTRIBUTES.indexOf(resolvePrefixedName(reader));
            switch(nameIndex)
            {
                case 0: // '\0'
                    keyDerivationName = reader.getValue();
                    break;

                case 1: // '\001'
                    salt = reader.getValue();
                    break;

                case 2: // '\002'
                    iterationCount = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                    break;

                case 3: // '\003'
                    keySize = (XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L);
                    break;
            }
        } while(true);
        // Moves back from the attributes to the element so isEmptyElement refers to it.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // child elements are not kept; after a skip the reader already stands on the next node
        boolean skipped = false;
        // The loop ends at end of input, or at a type-15 node named selfName.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), selfName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            KEY_ATTRIBUTES.indexOf(reader.getLocalName());
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String selfNamespace, OoxmlRelationshipWriter writer, String selfName)
    {
        writer.writeStartElement(selfNamespace, selfName, null);
        // These three attributes are written on every call, whether or not they were read.
        writer.writeAttribute("manifest:key-derivation-name", keyDerivationName);
        writer.writeAttribute("manifest:salt", salt);
        writer.writeAttribute("manifest:iteration-count", XmlValues.formatLong(iterationCount));
        // The 32-bit mask matches the read side, so only the unset sentinel is left out.
        if ((keySize & 4294967295L) != 0xffffffffL)
            writer.writeAttribute("manifest:key-size", XmlValues.formatLong(keySize));
        writer.writeEndElement(false);
    }

    /**
     * Positions 0 to 3 are the case labels used in readContent.
     */
    public static final AttributeNames KEY_ATTRIBUTES = new AttributeNames(new String[] {
        "manifest:key-derivation-name", "manifest:salt", "manifest:iteration-count", "manifest:key-size"
    });



    public KeyDerivationElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        keySize = 4294967295L;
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
