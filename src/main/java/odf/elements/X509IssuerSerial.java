/*
 * Reads and writes an X509 issuer name and serial number, each carried as the text of its own
 * child element. readContent gathers the text of the X509IssuerName and X509SerialNumber children
 * and skips anything else. writeContent writes both back as string child elements through
 * writeStringElement.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Class for X509 issuer name and serial number.
 */
public class X509IssuerSerial extends ElementBase
{
    /**
     * The X509 Issuer name.
     */
    public String issuerName;

    /**
     * The X509 Serial Number.
     */
    public String serialNumber;

    public X509IssuerSerial()
    {
        initialize();
    }

    public X509IssuerSerial(final XmlReader reader)
    {
        readContent(reader);
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "X509IssuerName", "X509SerialNumber");

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __elemRead = false;
        final String elemName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            // Collects the child's text: it takes the first readText result and,
                            // unless the child is empty, appends further readText results with
                            // concatNonNull until the reader stands on an end node.
                            issuerName = reader.readText();

                            if (reader.isEmptyElement())
                                break reader;

                            // Stopping on the child's end node lets the outer loop's advance move
                            // past it. That end tag's name differs from elemName, so it does not
                            // end the parent.
                            while (reader.getNodeType() != 15)
                            {
                                reader.advance();
                                issuerName = StringUtils.concatNonNull(issuerName, reader.readText());
                            }
                            break reader;
                        case 1:
                            // Gathers the text the same way as for the issuer name.
                            serialNumber = reader.readText();

                            if (reader.isEmptyElement())
                                break reader;

                            while (reader.getNodeType() != 15)
                            {
                                reader.advance();
                                serialNumber = StringUtils.concatNonNull(serialNumber, reader.readText());
                            }
                            break reader;
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        // Both children are written with an empty namespace prefix rather than the caller's
        // prefix.
        final String nsPrefix = "";
        writer.writeStartElement(prefix, localName, null);
        writeStringElement(nsPrefix, writer, "X509IssuerName", this.issuerName, false);
        writeStringElement(nsPrefix, writer, "X509SerialNumber", this.serialNumber, false);
        writer.writeEndElement(false);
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
