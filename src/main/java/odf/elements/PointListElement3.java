/*
 * Reads and writes an element that wraps a single pt child parsed by PointParser. readContent
 * reads no attributes, keeps only the pt child and skips all others. writeContent always writes
 * exactly one pt, with prefix a.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import app.text.StringUtils;

public class PointListElement3 extends ElementBase
{
    static final public AttributeNames POINT_NAME = new AttributeNames("pt");
    public PointParser pointData; // pt

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults()
    {
        // Supplies an empty PointParser so that writeContent, which calls pointData without a null
        // check, has something to write.
        this.pointData = new PointParser();
    }

    @Override
    public void initHandlers()
    {
    }

    public PointListElement3() {
        initialize();
    }

    /**
     * Does not call initialize, so pointData stays null unless the element has a pt child.
     */
    public PointListElement3(XmlReader xreader)
    {
        readContent(xreader);
    }
    
    @Override
    public void readContent(XmlReader xreader)
    {
        final String elementName = xreader.getElementName();
        if (xreader.isEmptyElement()) return;

        // after skipElement the reader already stands on the next node; node types: 1 = start element, 15 = end element
        boolean skipped = false;
        while ((skipped && !xreader.isEndOfElement() || xreader.hasMoreContent())
                && (xreader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xreader.getElementName(), elementName)))
        {
            skipped = false;
            if (xreader.getNodeType() != 1)
            {
                continue;
            }

            // Only index 0, pt, is kept; with several pt children each one replaces the previous,
            // so just the last survives.
            switch (POINT_NAME.indexOf(xreader.getElementName()))
            {
                case 0:
                    this.pointData = new PointParser(xreader);
                    break;
                default:
                    xreader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }
    
    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter xwriter, String elementName)
    {
        xwriter.writeStartElement(namespacePrefix, elementName, null);
        this.pointData.writeContent("a", xwriter, "pt");
        xwriter.endElement(false);
    }
}
