/*
 * Reads an element with a single dir attribute, kept as an integer code from DirectionValues3, and
 * writes it back. The default is the code for "l", set before parsing and again by setDefaults. A
 * direction equal to the default is left out on write, so an element with dir="l" comes back with
 * no attribute. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class TextDirection2 extends ElementBase
{
    /**
     * Computed once when the class loads from DirectionValues3.parse("l"), so it matches whatever
     * code that parser gives.
     */
    public static final int defaultDir;
    public static final AttributeNames dirAttr;
    public int dir;
    
    public TextDirection2(final XmlReader cntx) {
        this.dir = TextDirection2.defaultDir;
        this.readContent(cntx);
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            // Namespace declarations are not part of the element's data, so they are passed over.
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            switch (TextDirection2.dirAttr.indexOf(cntx.attributeLocalName())) {
                case 0: {
                    this.dir = DirectionValues3.parse(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                switch (TextDirection2.dirAttr.indexOf(resolvePrefixedName(cntx))) {
                    case 0: {
                        this.dir = DirectionValues3.parse(cntx.attributeValue());
                        involvedInError = true;
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // The lookup result is unused; every child is skipped, and skipped stops the loop
                // from advancing the reader a second time.
                TextDirection2.dirAttr.indexOf(cntx.name());
                cntx.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // The check compares against the default rather than a separate unset marker, so an
        // explicit "l" and a missing attribute write the same way.
        if (this.dir != TextDirection2.defaultDir) {
            wrt.writeAttribute("dir", DirectionValues3.nameOf(this.dir));
        }
        wrt.writeEndElement(false);
    }
    
    public TextDirection2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.dir = TextDirection2.defaultDir;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        defaultDir = DirectionValues3.parse("l");
        dirAttr = new AttributeNames("dir");
    }
}
