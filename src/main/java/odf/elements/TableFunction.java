/*
 * Maps an element whose only attribute, table:function, is kept as the formula string; children
 * are skipped and not stored. writeContent writes the attribute whether or not a formula was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableFunction extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    public String formula;
    
    static {
        ATTRIBUTES = new AttributeNames("table:function");
    }
    
    public TableFunction(final XmlReader r) {
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is kept so the child loop stops at the matching end tag.
        final String name = r.getName();
        while (r.moveToNextAttribute()) {
            int handled = 0;
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            // Tries the local-name match first; the lookup below retries with resolvePrefixedName
            // only if this one failed.
            if (TableFunction.ATTRIBUTES.indexOf(r.getAttributeLocalName()) == 0) {
                this.formula = r.getValue();
                handled = 1;
            }
            if (handled == 0 && TableFunction.ATTRIBUTES.indexOf(this.resolvePrefixedName(r)) == 0) {
                this.formula = r.getValue();
            }
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag, skipping child elements.
        outer:
        while (true) {
            // skipped prevents a read right after skipElement unless the reader is at an element
            // end. Non-element nodes restart the outer loop with skipped back at 0.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                TableFunction.ATTRIBUTES.indexOf(r.getName());
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        wr.writeAttribute("table:function", this.formula);
        wr.writeEndElement(false);
    }
    
    public TableFunction() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
