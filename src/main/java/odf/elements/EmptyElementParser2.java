/*
 * Reads an element while discarding everything inside it, and writes it back as a bare start and
 * end tag with no attributes or children. The reading constructor walks the content up to the
 * matching end tag, so the shared reader ends up past this element for whichever parser comes
 * next. Nothing read is kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyElementParser2 extends ElementBase
{
    public EmptyElementParser2(XmlReader ch)
    {
        this.readContent(ch);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String ln)
    {
        wr.writeStartElement(prefix,ln, (String)null);

        wr.writeEndElement(false);
    }

    public EmptyElementParser2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader ch)
    {
        // Captured before the loop because the reader moves on; the closing tag is recognized by
        // comparing its local name against this value.
        final String elementName = ch.getLocalName();
        if (ch.isEmptyElement()) {return;}
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !ch.isAtEnd()) || ch.hasMore())
        {
            // node type 15: end element
            if (ch.getNodeType() == 15 && StringUtils.equalsNullSafe(ch.getLocalName(), elementName)) {return;}
            skipped = false;
            // node type 1: element
            if (ch.getNodeType() != 1) {continue;}

            int idx = EmptyElementParser2.NO_NAMES.indexOf(ch.getLocalName());
            // The switch has only a default branch, so every child element, whatever its name, is
            // skipped whole with skipElement.
            switch (idx)
            {
                default:
                {
                    ch.skipElement(); skipped = true; break;
                }
            }
        }
    }

    @Override
    public void initHandlers()
    {
    }

    public static final AttributeNames NO_NAMES = new AttributeNames("");
}
