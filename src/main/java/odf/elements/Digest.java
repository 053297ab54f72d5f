/*
 * Reads and writes a digest made of a DigestMethod child and a DigestValue text child, both
 * written with an empty prefix and in that order. initDefaults supplies an empty AlgorithmElement
 * for the method. readContent replaces that element when a DigestMethod child is present, and
 * gathers the value text from the DigestValue child.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Digest extends ElementBase
{
    public static final AttributeNames KEYS = new AttributeNames(
        "DigestMethod",
        "DigestValue"
    );

    public AlgorithmElement digestMethod;
    public String digestValue;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        // The method comes before the value on every write, whatever their order in the input.
        digestMethod.writeContent("", writer, "DigestMethod");
        writeStringElement("", writer, "DigestValue", digestValue, false);

        writer.writeEndElement(false);
    }


    public Digest()
    {
        initialize();
    }

    public Digest(XmlReader reader)
    {
        readContent(reader);
    }


    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
        digestMethod = new AlgorithmElement();
    }

    @Override
    public void initHandlers()
    {
    }


    @Override
    public void readContent(XmlReader reader)
    {
        String container = reader.getLocalName();

        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skipped = false;

        // After skip() the reader already sits on the next node, so read() is not called again.
        while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), container)))
        {
            skipped = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String elemName = reader.getLocalName();
            int index = KEYS.indexOf(elemName);

            if (index == 0)
            {
                digestMethod = new AlgorithmElement(reader);
            }
            else if (index == 1)
            {
                // The value starts as the text readString returns. If DigestValue is an empty
                // element, that text is kept and the loop moves on.
                digestValue = reader.readString();

                if (reader.isEmptyElement())
                {
                    continue;
                }

                // Collect the text up to the end tag of the value element.
                while (reader.getNodeType() != 15)
                {
                    reader.read();

                    // concatNonNull joins the pieces, so text split across several nodes ends up
                    // in one string. The loop leaves the reader on the type-15 node, and the outer
                    // read() then moves past it.
                    digestValue = StringUtils.concatNonNull(digestValue, reader.readString());
                }
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }
}
