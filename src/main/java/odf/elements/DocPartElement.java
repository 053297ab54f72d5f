/*
 * Reads and writes an XML element whose only known child is docPart, kept as a ValueElement10.
 * readContent walks the children, builds docPart from a matching child, and skips all others until
 * it reaches the element's own end tag. writeContent emits the wrapper and hands docPart to its
 * own writer under the "w" prefix.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class DocPartElement extends ElementBase
{
    public ValueElement10 docPart;

    public DocPartElement()
    {
        initialize();
    }

    public DocPartElement(final XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "docPart"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __elemRead = false;
        final String elemName = reader.getLocalName();
        // An empty element has no children, so docPart stays as the constructor left it, which is
        // null on the reader path.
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
                    // Each branch ends with break reader, so a start tag never falls through into
                    // the end-tag case. A repeated docPart child replaces the earlier one.
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            this.docPart = new ValueElement10(reader);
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
        writer.writeStartElement(prefix, localName, null);
        // docPart is used without a null check, so it must be set before writing, either by
        // initDefaults or by reading a docPart child.
        this.docPart.writeContent("w", writer, "docPart");
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
        this.docPart = new ValueElement10();
    }

    @Override
    public void initHandlers()
    {
    }
}
