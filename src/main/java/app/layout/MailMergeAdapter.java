/*
 * Adapts ChartBuilder calls onto an XmlAttributeWriter over a byte stream, with most callbacks
 * mapped to a single writer call. Callers must pair removeElement or setLabel with a later clear
 * or setFormat, because those two end the element. setStyle does nothing, and isEmpty always
 * reports false.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.Utf8Flag;
import app.codec2.XmlWriter;

/**
 * Forwards the {@link ChartBuilder} calls to an {@link XmlAttributeWriter}
 * writing into a {@link ByteStream2}.
 */
public final class MailMergeAdapter implements ChartBuilder
{
    public XmlAttributeWriter writer;

    public MailMergeAdapter(ByteStream2 stream) throws Exception
    {
        // Utf8Flag(FALSE) and the two booleans are passed to the writer as given. reset later
        // closes this writer.
        writer = new XmlAttributeWriter(stream, new Utf8Flag(Boolean.FALSE), true, false);
    }

    @Override
    public void reset()
    {
        writer.close();
    }

    @Override
    public void setStyle(StyleProperties styleInfo)
    {
        // No-op
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void setTitle(String name)
    {
        // setTitle writes a whole element: it starts the element, writes a null text and ends it.
        XmlWriter xmlWriter = writer;
        xmlWriter.startElement(name);
        xmlWriter.writeText(null);
        xmlWriter.endElement(false);
    }

    @Override
    public void setLabel(String label)
    {
        writer.startStandaloneElement(label);
    }

    @Override
    public void setFormat(String format)
    {
        writer.endElement(false);
    }

    @Override
    public void setAttribute(String name, String value)
    {
        writer.writeAttributeValue(name, value);
    }

    @Override
    public void addName(String name)
    {
        writer.writeContent(name, false);
    }

    @Override
    public void removeAttribute(String name)
    {
        writer.writeText(name);
    }

    @Override
    public void removeElement(String name)
    {
        writer.startElement(name);
    }

    @Override
    public void clear()
    {
        writer.endElement(false);
    }
}
