/*
 * Holds a chart reference element whose only data is a relationship id. readContent takes the id
 * from an attribute named id in the relationships namespace and skips every child element.
 * writeContent emits a c-prefixed element in the chart namespace that carries the id as r:id, and
 * declares the r prefix when the writer has no mapping for that namespace.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartReference extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("id");
    
    public String relationId;
    
    @Override
    public void readContent(XmlReader txt) {
        String elName = txt.getLocalName();
        while (txt.nextAttribute()) {
            // An attribute is kept only when three things hold: it is not a namespace declaration,
            // its local name sits at index 0 of ATTRIBUTE_NAMES, and its namespace is the
            // relationships URI. An id attribute with no namespace is therefore ignored.
            if ("xmlns".equals(txt.getAttributePrefix())
                    || ChartReference.ATTRIBUTE_NAMES.indexOf(txt.getLocalName()) != 0
                    || !"http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(txt.getNamespaceUri())) continue;
            this.relationId = txt.getAttributeValue();
        }
        txt.moveToContent();
        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        // After skipElement sets continueRead, the next pass looks at the node where the skip
        // stopped without calling hasMore, unless isConsumed reports true.
        while ((continueRead && !txt.isConsumed()) || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getLocalName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            ChartReference.ATTRIBUTE_NAMES.indexOf(txt.getLocalName());
            txt.skipElement();
            continueRead = true;
        }
    }
    
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        // The ns argument is not used; the prefix is always c.
        txt.startElement("c", eName, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        String alias = txt.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (alias == null) {
            txt.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        txt.writeAttribute("r:id", this.relationId);
        txt.endElement(false);
    }
    
    /**
     * This constructor reads straight from the reader without calling initialize, unlike the
     * no-argument constructor.
     */
    public ChartReference(XmlReader txt) {
        this.readContent(txt);
    }
    
    public ChartReference() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
    
    public abstract static class ChartReferenceBase extends MemberInfoBase
    {
    }
}
