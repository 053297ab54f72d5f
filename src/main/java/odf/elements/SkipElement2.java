/*
 * Consumes an element and all its children without keeping anything, then writes it back as an
 * empty element with no attributes or content. readContent never looks at attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SkipElement2 extends ElementBase
{
    public SkipElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    public SkipElement2(final XmlReader xreader)
    {
        readContent(xreader);
    }
    static final public AttributeNames IGNORED_TAGS = new AttributeNames("");
    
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
    
    // The switch has only a default branch, so whatever IGNORED_TAGS.indexOf returns, every child
    // start element is skipped and flagged, and the next pass starts on the following node.
    switch(IGNORED_TAGS.indexOf(xreader.getElementName()))
    {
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
        // Output holds only the start and end of the element, so anything that was read is lost on
        // a round trip.
        xwriter.writeStartElement(namespacePrefix, elementName, null);
        xwriter.endElement(false);
    }
}
