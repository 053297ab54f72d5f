/*
 * Wraps a single frame child element. Reading walks the children up to the wrapper's own end node,
 * builds a DrawFrame3 from a child named frame and skips every other child. Writing emits the
 * wrapper with that frame inside it under the draw prefix. The reading constructor installs a
 * default frame before parsing, so input without a frame child still writes one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DrawFrame4 extends ElementBase
{
    public static final AttributeNames keywords;
    public DrawFrame3 frame;
    
    public DrawFrame4(final XmlReader xmlReader) {
        this.initDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Written without a null check, so frame must be set. initDefaults supplies one, and the
        // reading constructor calls it.
        this.frame.writeContent("draw", xmlWriter, "frame");
        xmlWriter.endElement(false);
    }
    
    public DrawFrame4() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        // An empty wrapper has no children, so the default frame from initDefaults is kept.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            // A node of type 15 whose local name equals the wrapper's own name ends the loop; any
            // other node is examined.
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                skipped = false;
                // Only nodes of type 1 are dispatched by name; all others are passed over.
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                switch (DrawFrame4.keywords.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // A later frame child replaces an earlier one, so only the last is kept.
                        this.frame = new DrawFrame3(xmlReader);
                        continue;
                    }
                    default: {
                        // Unknown children are skipped whole rather than failing the parse.
                        // Setting skipped makes the next loop test look at the current node
                        // without calling hasMoreNodes.
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
            else {
                break;
            }
        }
    }
    
    @Override
    public void initDefaults() {
        this.frame = new DrawFrame3();
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        keywords = new AttributeNames(new String[] { "frame" });
    }
}
