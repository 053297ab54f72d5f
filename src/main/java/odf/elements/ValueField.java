/*
 * Reads and writes an element carrying one integer attribute, "val". readContent parses it into
 * value and skips every child element, ignoring any other content; writeContent writes it back
 * under the given prefix and tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueField extends ElementBase
{
    /**
     * Declares no members of its own; its only effect is to make MemberInfoBase its supertype.
     */
    public static abstract class Base extends MemberInfoBase
    {
    }

    public int value;

    @Override
    public void setDefaults()
    {
        value = 0;
    }

    public ValueField(
        XmlReader reader
        )
    {
        // Sets the same default as setDefaults, so an element without "val" reads as 0.
        value = 0;
        readContent(reader);
    }

    @Override
    public void readContent(
        XmlReader reader
        )
    {
        String endName = reader.getLocalName();
        while (reader.nextAttribute())
        {
            if (!"xmlns".equals(reader.getAttributeName()))
            {
                boolean processed = false;

                switch (attributes.indexOf(reader.getAttributeLocalName()))
                {
                    case 0:
                        // Looked up by local name first, then by the resolved prefixed name; only
                        // "val" at index 0 is recognised.
                        value = XmlValues.parseInt(reader.getValue());
                        processed = true;
                        break;
                }

                if (!processed)
                {
                    switch (attributes.indexOf(resolvePrefixedName(reader)))
                    {
                        case 0:
                            value = XmlValues.parseInt(reader.getValue());
                            break;
                    }
                }
            }
        }

        reader.finishStartTag();
        if (reader.isEmpty())
        {
            return;
        }

        boolean bEnd = false;
        // Only child elements are handled, each by skipping it; text and other nodes are passed
        // over, since nothing is stored for them.
        while ((bEnd && !reader.isEof() || reader.readNext()) && (reader.getNodeType() != 15 || !(StringUtils.equalsNullSafe(reader.getLocalName(), endName))))
        {
            bEnd = false;
            switch (reader.getNodeType())
            {
                case 1:
                    {
                        // The lookup result is discarded; skip() runs for every child, and bEnd
                        // makes the next pass test the node reached.
                        attributes.indexOf(reader.getLocalName());
                        reader.skip();
                        bEnd = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeContent(
        String prefix,
        OoxmlRelationshipWriter writer,
        String tagName
        )
    {
        writer.startElement(prefix, tagName, null);
        // Written only when nonzero, so the default 0 produces an element
        // without "val".
        if (value != 0)
        {
            writer.writeAttribute("val", XmlValues.formatInt(value));
        }
        writer.endElement(false);
    }

    public static final AttributeNames attributes = new AttributeNames(new String[]
    {
        "val"
    });
    public ValueField()
    {
        initialize();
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
