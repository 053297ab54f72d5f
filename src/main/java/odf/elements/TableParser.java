/*
 * Reads and writes an element whose attributes use the table prefix: an optional title and a
 * display flag, plus a list of text paragraphs as children. readContent first scans the
 * attributes, then returns the reader to the element and collects each p child as a
 * MixedContentElement2. writeContent emits the attributes under the table prefix and writes each
 * paragraph as text:p.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableParser extends ElementBase
{
    public TableParser(XmlReader ch)
    {
        this.setDefaults();
        this.readContent(ch);
    }

    @Override
    public void readContent(XmlReader ch)
    {
        final String elementName = ch.getLocalName();

        while (ch.hasNextAttribute())
        {
            boolean attrFound = false;
            // Attributes named exactly xmlns are passed over without lookup.
            if ("xmlns".equals(ch.getAttributeName())) {continue;}

            // PARA_NAMES mixes the child name p at index 0 with the attributes at 1 and 2. The
            // list holds prefixed forms, so an attribute whose plain local name finds no match is
            // retried with the name from resolvePrefixedName; e.g. table:display="true" sets
            // display when that name resolves to table:display.
            int idx = TableParser.PARA_NAMES.indexOf(ch.getAttributeLocalName());
            switch (idx)
            {
                case 1:
                {
                    attrFound = true;
                    this.title = ch.getAttributeValue();
                    break;
                }
                case 2:
                {
                    attrFound = true;
                    this.display = XmlValues.parseBoolean(ch.getAttributeValue());
                    break;
                }
            }

            if (!attrFound)
            {
                String prefix = this.resolvePrefixedName(ch);
                switch (TableParser.PARA_NAMES.indexOf(prefix))
                {
                    case 1:
                    {
                        this.title = ch.getAttributeValue();
                        break;
                    }
                    case 2:
                    {
                        this.display = XmlValues.parseBoolean(ch.getAttributeValue());
                        break;
                    }
                }
            }
        }

        // Moves the reader from the attributes back to the element, so the empty-element check and
        // the child loop start from the element itself.
        ch.moveToContent();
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

            int idx = TableParser.PARA_NAMES.indexOf(ch.getLocalName());
            switch (idx)
            {
                case 0:
                {
                    // Paragraphs are kept in reading order; any other child is skipped and so is
                    // lost on output.
                    this.paragraphs.appendItem(new MixedContentElement2(ch));
                    break;
                }
                default:
                {
                    ch.skipElement(); skipped = true; break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String ln)
    {
        wr.writeStartElement(prefix,ln, (String)null);
        if (this.title != null) {wr.writeAttribute("table:title", this.title);}
        // display is written only when true, so an input of false and a missing attribute both
        // produce no attribute.
        if (this.display != false) {wr.writeAttribute("table:display", this.display ? "true" : "false");}

        ResizableArray.ListEnumerator<MixedContentElement2> items = this.paragraphs.iterator();
        while (items.hasNext())
        {
            items.next().writeContent("text", wr, "p");
        }

        wr.writeEndElement(false);
    }

    public static final AttributeNames PARA_NAMES = new AttributeNames("p", "table:title", "table:display");

    @Override
    public void setDefaults()
    {
        this.display = false;
        this.paragraphs = new ResizableArray<MixedContentElement2>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    public String title;
    public boolean display;
    public ResizableArray<MixedContentElement2> paragraphs;
}
