/*
 * Holds one float from a "val" attribute, stored as the parsed number divided by 100 and written
 * back multiplied by 100. NaN marks the value as absent: the reader constructor and setDefaults
 * both start it at NaN, and writeContent leaves out val while it is NaN. Children of the element
 * are skipped without being read.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueElement15 extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    /**
     * NaN until a val attribute is read; a parsed 2500 is stored as 25.
     */
    public float value;
    
    static {
        ATTRIBUTES = new AttributeNames("val");
    }
    
    public ValueElement15(final XmlReader r) {
        this.value = Float.NaN;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The local name, compared with end tags to stop the child loop.
        final String name = r.getLocalName();
        while (r.moveToNextAttribute()) {
            int handled = 0;
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            if (ValueElement15.ATTRIBUTES.indexOf(r.getAttributeLocalName()) == 0) {
                this.value = XmlValues.parseFloatValue(r.getValue()) / 100.0f;
                handled = 1;
            }
            // Retries with resolvePrefixedName only when the local-name lookup missed.
            if (handled == 0 && ValueElement15.ATTRIBUTES.indexOf(this.resolvePrefixedName(r)) == 0) {
                this.value = XmlValues.parseFloatValue(r.getValue()) / 100.0f;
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
            // end.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                ValueElement15.ATTRIBUTES.indexOf(r.getLocalName());
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        // An explicit NaN test is needed because NaN never equals itself. A value of 25 goes out
        // through storeEncodedValue as 2500.
        if (!ValueConverter.isFloatNaN(this.value)) {
            RuntimeCalculations.storeEncodedValue(this.value * 100.0f, 14, wr, "val");
        }
        wr.writeEndElement(false);
    }
    
    public ValueElement15() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.value = Float.NaN;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
