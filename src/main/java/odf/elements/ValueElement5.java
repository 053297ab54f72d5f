/*
 * Reads a single numeric val attribute and writes it back as the only content of the element.
 * Child elements are skipped and not kept, so writing never reproduces them.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueElement5 extends ElementBase
{
    public static final AttributeNames valueAttributeNames = new AttributeNames("val");
    /**
     * NaN until a val attribute is parsed.
     */
    public double value;

    public ValueElement5(XmlReader reader)
    {
        // NaN marks that no val has been read yet; this constructor sets it directly rather than
        // through setDefaults.
        this.value = Double.NaN;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String element = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean flag = false;
            String attrName = reader.getName();
            int idx = valueAttributeNames.indexOf(attrName);
            if (idx == 0)
            {
                this.value = parseDouble(reader.getValue());
                flag = true;
            }
            if (flag)
            {
                continue;
            }

            // Reached only when the full name was not val; the name from resolvePrefixedName gets
            // a second chance to match.
            attrName = resolvePrefixedName(reader);
            idx = valueAttributeNames.indexOf(attrName);
            if (idx != 0)
            {
                continue;
            }

            this.value = parseDouble(reader.getValue());
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // after skip() the reader already stands on the next node, so no read is needed then
        boolean flag2 = false;
        while ((flag2 && !reader.isEOF()) || reader.read())
        {
            flag2 = false;
            if (reader.getNodeType() == 15)
            {
                String endName = reader.getLocalName();
                if (!StringUtils.equalsNullSafe(endName, element))
                {
                    continue;
                }
                return;
            }
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String childName = reader.getLocalName();
            int childIndex = valueAttributeNames.indexOf(childName);
            // Children are skipped whole. flag makes the next loop test check for EOF instead of
            // reading, since skip has already moved the reader forward.
            reader.skip();
            flag2 = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // val is always written, even when no val attribute was read and value is still NaN; the
        // text for NaN comes from XmlValues.toString.
        writer.writeAttribute("val", XmlValues.toString(this.value));
        writer.writeEndElement(false);
    }

    public ValueElement5()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.value = Double.NaN;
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
